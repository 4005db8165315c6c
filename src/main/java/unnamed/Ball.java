package unnamed;

// The ball in the batting view. aimOffset is the bowler's aim, measured from origin (the point
// the bowler aims at by default, FieldGeometry.pitchOrigin when the match shares it); target is a
// second point the lessons aim at. sprites: track 0 the ball, track 1 the mark where it pitches.
public class Ball {
   // how far the aim may move from the origin: across to the screen's edges (a wide at a good length)
   public static final int AIM_RANGE_X = 120;
   public static final int AIM_RANGE_Y = 60;
   // speed of a ball of power 0, and what each power level adds
   public static final float BASE_SPEED = 6.0F;
   public static final float SPEED_STEP = 1.5F;

   public Point origin;
   public Point aimOffset;
   public Point target;
   public Animator sprites;
   public boolean ballHidden;
   public int power;
   public int spin;
   public float speed;

   public Ball() {
      this.origin = new Point();
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      // Before the screen size is known a 240 x 320 screen is assumed; then the origin is (120,
      // 128).
      this.origin.set(w >> 1, h * 2 / 5);
      this.aimOffset = new Point();
      this.target = new Point();
      this.sprites = new Animator(Animator.BALL);
      this.setPower(0);
      this.reset();
   }

   // aim back at the origin, the ball showing, no spin; the pitch mark shown at the aim
   public void reset() {
      this.aimOffset.set(0, 0);
      this.target.copyFrom(this.origin);
      this.ballHidden = false;
      this.spin = 0;
      Rect r = this.sprites.frameBounds(1, 0);
      // Both tracks are centred on the origin: the pitch mark first, then the ball.
      this.sprites.start(1, 0, this.origin.x - (r.width >> 1), this.origin.y - (r.height >> 1));
      r = this.sprites.frameBounds(0, 0);
      this.sprites.start(0, 0, this.origin.x - (r.width >> 1), this.origin.y - (r.height >> 1));
   }

   // the aim moves by (dx, dy), kept within AIM_RANGE of the origin
   public void moveAim(int dx, int dy) {
      int x = this.aimOffset.x + dx;
      int y = this.aimOffset.y + dy;
      // Each axis is clamped separately. Example: aim x 110 moved by 20 stops at 120.
      x = x < -AIM_RANGE_X ? -AIM_RANGE_X : (x > AIM_RANGE_X ? AIM_RANGE_X : x);
      y = y < -AIM_RANGE_Y ? -AIM_RANGE_Y : (y > AIM_RANGE_Y ? AIM_RANGE_Y : y);
      this.aimOffset.set(x, y);
   }

   // power level (the bowler's level, 0..3): the faster the ball
   public void setPower(int level) {
      this.power = level < 0 ? 0 : level;
      // A negative level counts as 0. Example: level 3 gives 6 + 1.5 * 3 = 10.5.
      this.speed = BASE_SPEED + SPEED_STEP * this.power;
   }

   // sideways turn 0..2; a negative value lets chance pick it (the computer's balls)
   public void setSpin(int s) {
      this.spin = s < 0 ? Game2.random(0, 2) : s;
   }

   public float getSpeed() {
      return this.speed;
   }

   // where the ball is aimed, on the screen (a new Point)
   public Point getPosition() {
      Point p = new Point();
      p.set(this.origin.x + this.aimOffset.x, this.origin.y + this.aimOffset.y);
      return p;
   }

   // draws the ball, or the pitch mark once the ball is hidden
   public void draw() {
      // Only one of the two tracks is drawn at a time.
      this.sprites.draw(this.ballHidden ? 1 : 0);
   }
}
