package unnamed;

// The pitch in the field view: the 22-yard strip (area) running left to right, the stumps at its
// two ends (leftBase at the bowler's end, rightBase at the batsman's, each the top left of its
// stumps sprite) and their sprites. stumpsDistance is the length between the stumps in metres, the unit
// of the ball timer's position.
public class Pitch {
   /**
    * The same strip length as Physics.LENGTH. WIDTH and HEIGHT are the strip's size in pixels.
    */
   public static final float LENGTH = 20.12F;
   public static final int WIDTH = 160;
   public static final int HEIGHT = 14;

   public Rect area;
   public float stumpsDistance;
   public Point leftBase;
   public Point rightBase;
   public Animator leftMarker;
   public Animator rightMarker;

   public Pitch() {
      this.area = new Rect();
      this.leftBase = new Point();
      this.rightBase = new Point();
      this.leftMarker = new Animator(Animator.STUMPS);
      this.rightMarker = new Animator(Animator.STUMPS);
      this.reset();
   }

   // the strip in the middle of the screen, the stumps standing on its two ends
   public void reset() {
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      // Centred across the screen, 20 pixels below its middle: a 240 x 320 screen gives x 40, y
      // 180.
      this.area.set(w - WIDTH >> 1, (h >> 1) + 20, WIDTH, HEIGHT);
      this.stumpsDistance = LENGTH;
      Rect s = this.leftMarker.frameBounds(0, 0);
      // The stumps' bottom rests on the strip's middle row, and both ends use this top.
      int top = this.area.y + (this.area.height >> 1) - s.height;
      // Each stumps sprite is centred on its end of the strip.
      this.leftBase.set(this.area.x - (s.width >> 1), top);
      s = this.rightMarker.frameBounds(1, 0);
      this.rightBase.set(this.area.right() - (s.width >> 1), top);
      this.leftMarker.start(0, 0, this.leftBase.x, this.leftBase.y, (byte)TextRenderer.LEFT);
      this.rightMarker.start(1, 0, this.rightBase.x, this.rightBase.y, (byte)TextRenderer.LEFT);
   }
}
