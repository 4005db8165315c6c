package unnamed;

// Where things are in the lessons' field view. offset: where the view's origin is on the screen
// (it moves as the view scrolls); origin and scrollStart: where it was when a lesson began;
// creasePosition: the crease mark (top left, from the origin); pitchOrigin: the point the bowler
// aims from; hitOrigin: the point the batsman hits from. sprites track 0 is the crease mark.
public class FieldGeometry {
   public Point offset;
   public Point origin;
   public Point creasePosition;
   public Point scrollStart;
   public Point pitchOrigin;
   public Point hitOrigin;
   public Animator sprites;

   public FieldGeometry() {
      this.offset = new Point();
      this.origin = new Point();
      this.creasePosition = new Point();
      this.scrollStart = new Point();
      this.pitchOrigin = new Point();
      this.hitOrigin = new Point();
      this.sprites = new Animator(Animator.CREASE);
      this.reset();
   }

   // the view back at the screen's origin, the points placed for the screen size
   public void reset() {
      // Falls back to 240x320 while the screen size is not yet known (0 or less).
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      this.offset.set(0, 0);
      this.origin.set(0, 0);
      this.scrollStart.set(0, 0);
      Rect r = this.sprites.frameBounds(0, 0);
      // >> binds looser than -, so (w - r.width) / 2 centres the crease mark. E.g. w 240, mark 40
      // wide gives x 100; h 320 gives y 240.
      this.creasePosition.set(w - r.width >> 1, h * 3 / 4);
      this.pitchOrigin.set(w >> 1, h * 2 / 5);
      // The hit point is 20 pixels above the crease's height.
      this.hitOrigin.set(w >> 1, h * 3 / 4 - 20);
   }
}
