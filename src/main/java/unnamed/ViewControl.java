package unnamed;

// The view of the lessons and the field set. viewMode: the field set picked (0..5, the labels
// 195..200); overlay: the fielding-restriction phase marked on the field (0: none). moveTo() places
// the view and starts a clip of sprites (the batting lesson's clips, tracks 0..11) on the view's
// anchor.
public class ViewControl {
   /**
    * Six field sets; setViewMode clamps to 0..FIELD_SETS-1.
    */
   public static final int FIELD_SETS = 6;

   public int viewMode;
   public int overlay;
   public Point anchor;
   public int track;
   public Animator sprites;

   public ViewControl() {
      this.anchor = new Point();
      this.sprites = new Animator(Animator.DEMO);
      this.track = 0;
      // The screen size can still be 0 when this runs, so 240x320 stands in. The anchor goes at
      // the horizontal centre, three quarters down: 240x320 gives (120, 240).
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      this.anchor.set(w >> 1, h * 3 / 4);
   }

   // the field set shown (kept in range); Game.fieldSet keeps the one chosen
   public void setViewMode(int mode) {
      // Out-of-range modes are clamped, not refused: -1 gives 0 and 9 gives 5.
      this.viewMode = mode < 0 ? 0 : (mode >= FIELD_SETS ? FIELD_SETS - 1 : mode);
   }

   public void setOverlay(int phase) {
      this.overlay = phase < 0 ? 0 : phase;
   }

   // the view is put at `to` (at `from` when it is sent at pxPerFrame pixels a frame: nothing moves it on);
   // clip `clip` of sprites starts at frame `frame`, hanging (top centre) from the view's anchor
   public void moveTo(int how, Point from, Point to, int pxPerFrame, int clip, int frame) {
      // With a speed of 0 or less, or any `how` but 0, the view goes straight to `to`.
      this.anchor.copyFrom(pxPerFrame <= 0 || how != 0 ? to : from);
      // A clip number outside the sprites' tracks starts nothing and leaves `track` as it was.
      if(clip >= 0 && clip < this.sprites.trackCount) {
         this.track = clip;
         this.sprites.start(clip, frame, this.anchor.x, this.anchor.y, (byte)TextRenderer.HCENTER);
      }
   }

   // where the view is (a new Point)
   public Point getAnchor() {
      Point p = new Point();
      p.copyFrom(this.anchor);
      return p;
   }
}
