package unnamed;

// The view of the lessons and the field set. viewMode: the field set picked (0..5, the labels
// 195..200); overlay: the fielding-restriction phase marked on the field (0: none). moveTo() sends
// the view from one point to another and starts a clip of sprites (the batting lesson's clips,
// tracks 0..11) standing on the view's anchor. sprites is also called soundPlayer.
public class ViewControl {
   public static final int FIELD_SETS = 6;

   public int viewMode;
   public int overlay;
   public Point anchor;
   public Point destination;
   // pixels a second (0: at once)
   public int speed;
   public int track;
   public Animator sprites;
   public Animator soundPlayer;

   public ViewControl() {
      this.anchor = new Point();
      this.destination = new Point();
      this.sprites = new Animator(Animator.DEMO);
      this.soundPlayer = this.sprites;
      this.track = 0;
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      this.anchor.set(w >> 1, h * 3 / 4);
      this.destination.copyFrom(this.anchor);
   }

   // the field set shown (kept in range); Game.viewMode keeps the one chosen
   public void setViewMode(int mode) {
      this.viewMode = mode < 0 ? 0 : (mode >= FIELD_SETS ? FIELD_SETS - 1 : mode);
   }

   public void setOverlay(int phase) {
      this.overlay = phase < 0 ? 0 : phase;
   }

   // the view goes from `from` to `to` at pxPerFrame pixels a frame (0: it is there at once);
   // clip `clip` of sprites starts at frame `frame`, hanging (top centre) from the view's anchor
   public void moveTo(int how, Point from, Point to, int pxPerFrame, int clip, int frame) {
      this.anchor.copyFrom(from);
      this.destination.copyFrom(to);
      this.speed = pxPerFrame * 1000 / (Timing.frameDelay > 0 ? (int)Timing.frameDelay : 50);
      if(pxPerFrame <= 0 || how != 0) {
         this.anchor.copyFrom(to);
      }
      if(clip >= 0 && clip < this.sprites.trackCount) {
         this.track = clip;
         this.sprites.start(clip, frame, this.anchor.x, this.anchor.y, (byte)TextRenderer.HCENTER);
      }
   }

   public void launch(int how, Point from, Point to, int pxPerFrame, int clip, int frame) {
      this.moveTo(how, from, to, pxPerFrame, clip, frame);
   }

   // moves the anchor towards the destination; the running clip goes with it
   public void update(float dt) {
      int dx = this.destination.x - this.anchor.x;
      int dy = this.destination.y - this.anchor.y;
      if(dx == 0 && dy == 0) {
         return;
      }
      float len = (float)Math.sqrt((double)(dx * dx + dy * dy));
      float step = (float)this.speed * dt;
      Point p = this.sprites.getPosition(this.track);
      int ox = this.anchor.x;
      int oy = this.anchor.y;
      if(step >= len || this.speed <= 0) {
         this.anchor.copyFrom(this.destination);
      } else {
         this.anchor.set(ox + (int)((float)dx * step / len), oy + (int)((float)dy * step / len));
      }
      this.sprites.setPosition(this.track, p.x + this.anchor.x - ox, p.y + this.anchor.y - oy);
   }

   // where the view is (a new Point)
   public Point getAnchor() {
      Point p = new Point();
      p.copyFrom(this.anchor);
      return p;
   }
}
