package unnamed;

// The batting view's field layer: clearFrame() draws the ground behind the actors (the stands,
// the grass and the pitch running up the screen to the bowler's end, and the batsman's-end stumps).
// bounds is the band beside the batsman where the meters stand, position its top left.
// scoreSheet track scoreIndex is the score sheet strip, drawn twice side by side (mirrored);
// sprites track 0 is the batsman's end, which the pitch-map page also draws at anchor.
public class FieldLayer {
   /**
    * Opaque ARGB colours (alpha byte 0xFF, hence negative ints); -1 is white.
    */
   public static final int STANDS = -15066598;
   public static final int GRASS = -14783954;
   public static final int GRASS_STRIPE = -14451403;
   public static final int PITCH = -3100495;
   public static final int CREASE = -1;

   public Point position;
   public Rect bounds;
   public Animator scoreSheet;
   public int scoreIndex;
   public Point anchor;
   public Animator sprites;
   // the pitch: its far (top) and near (bottom) edges, half widths at each
   public int farY;
   public int nearY;
   public int farHalf;
   public int nearHalf;

   public FieldLayer() {
      this.position = new Point();
      this.bounds = new Rect();
      this.anchor = new Point();
      this.scoreSheet = new Animator(Animator.SCORE_SHEET);
      this.sprites = new Animator(Animator.PITCH_END);
      this.scoreIndex = 0;
      this.layout();
   }

   // places everything for the screen size
   public void layout() {
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      // On 240x320: farY 53, nearY 280, farHalf 20, nearHalf 48. The meter band starts at y 200
      // and is 80 high.
      this.farY = h / 6;
      this.nearY = h * 7 / 8;
      this.farHalf = w / 12;
      this.nearHalf = w / 5;
      this.bounds.set(0, h * 5 / 8, w, h / 4);
      this.position.set(this.bounds.x, this.bounds.y);
      Rect s = this.sprites.frameBounds(0, 0);
      // The batsman's-end sprite is centred, its bottom on the pitch's near edge.
      this.anchor.set(w - s.width >> 1, this.nearY - s.height);
      this.sprites.start(0, 0, this.anchor.x, this.anchor.y);
      Rect sheet = this.scoreSheet.frameBounds(this.scoreIndex, 0);
      // The score sheet's bottom lines up with the band's bottom.
      this.scoreSheet.start(this.scoreIndex, 0, 0, this.bounds.y + this.bounds.height - sheet.height);
   }

   // the ground of the batting view, drawn over the whole screen
   public void clearFrame() {
      Surface g = Game2.graphics;
      if(g == null) {
         return;
      }
      // No 240x320 fallback here; drawing only happens once graphics exist.
      int w = Game2.screenWidth;
      int h = Game2.screenHeight;
      g.resetClip();
      g.clear(GRASS);
      // Stripes 12 high every 24 from farY down. The pitch, creases and stumps drawn afterwards
      // cover them, so this order matters.
      for(int y = this.farY; y < h; y += 24) {
         g.fillRect(0, y, w, 12, GRASS_STRIPE, true);
      }
      g.fillRect(0, 0, w, this.farY, STANDS, true);
      int cx = w >> 1;
      // the pitch narrows towards the bowler's end
      g.fillTriangle(cx - this.farHalf, this.farY, cx - this.nearHalf, this.nearY, cx + this.nearHalf, this.nearY, PITCH);
      g.fillTriangle(cx - this.farHalf, this.farY, cx + this.farHalf, this.farY, cx + this.nearHalf, this.nearY, PITCH);
      // The far crease is a tenth of the pitch below its far edge, the near one an eighth above
      // its near edge. On 240x320: y 75 and 252.
      int farCrease = this.farY + (this.nearY - this.farY) / 10;
      int nearCrease = this.nearY - (this.nearY - this.farY) / 8;
      // Roughly the pitch's half width at that height plus a few pixels, so the crease overhangs
      // the pitch. On 240x320: 26, then 51.
      int half = this.farHalf + (this.nearHalf - this.farHalf) / 10 + 4;
      g.drawHorizontalLine(cx - half, 2 * half, farCrease, CREASE);
      half = this.nearHalf - (this.nearHalf - this.farHalf) / 8 + 6;
      g.drawHorizontalLine(cx - half, 2 * half, nearCrease, CREASE);
      // Stumps last, so they sit on top of the pitch.
      this.sprites.draw(0);
   }
}
