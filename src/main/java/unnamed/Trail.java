package unnamed;

// the dotted line of the coming delivery in the batting view: the path of computePath, drawn up to the
// point the ball has reached
public class Trail {
   public Pair[] points;
   public int shown;
   public boolean visible;
   public int color;

   public Trail() {
      this.points = new Pair[0];
      // The alpha is 0x80, so each dot goes through Surface's blending path.
      this.color = 0x80ffffff;
      this.visible = false;
   }

   // the path: a Pair[] (other kinds of path leave the trail empty)
   public void setPath(Object path) {
      if(path instanceof Pair[]) {
         this.points = (Pair[])path;
      } else {
         this.points = new Pair[0];
      }
      this.shown = 0;
      // A path needs at least two points to be shown; null or another kind gives an empty trail.
      this.visible = this.points.length > 1;
   }

   public void clear() {
      this.points = new Pair[0];
      this.shown = 0;
      this.visible = false;
   }

   // shows the path up to the given share (0..1)
   public void reveal(float share) {
      // Example: share 0.5 with 40 points shows 20. Shares outside 0..1 are clamped.
      int n = (int)(share * this.points.length);
      this.shown = MathUtil.clamp(n, 0, this.points.length);
   }

   public void draw(Surface g) {
      if(!this.visible || g == null) {
         return;
      }
      // Every second point is drawn, which makes the line dotted.
      for(int i = 0; i < this.shown; i += 2) {
         Pair p = this.points[i];
         g.fillRect((int)p.x, (int)p.y, 1, 1, this.color, true);
      }
   }
}
