package unnamed;

// The fielding side: where its eleven stand on the field board for each field set, and the set-up
// before a delivery (the computer picks its aim and waits for the field to settle; the user's aim is
// confirmed with KeyTarget). Slot 0 is the keeper, 1 the bowler, 2..10 the fielders.
// Board: pixels, 5 to the metre; the batsman's crease at Game.creasePosition, the ball hit straight
// goes to +x, the off side of a right-hander is +y.
public class Fielders {
   public static final int COUNT = 11;
   public static final int KEEPER = 0;
   public static final int BOWLER = 1;
   public static final float PX_PER_METRE = 5.0F;
   // seconds the field takes to settle before the computer bowls
   public static final float SETUP_TIME = 0.8F;
   // (angle in degrees from straight, positive to the off side; metres from the striker) per field set
   public static final int[][] SETS = {
      // slip cordon
      {165, 5, 157, 6, 149, 7, 125, 10, 95, 22, 55, 25, 20, 26, -20, 26, -150, 45},
      // ring field
      {90, 22, 55, 25, 32, 26, 12, 26, -14, 26, -55, 25, -90, 22, -140, 24, 140, 24},
      // spread field
      {90, 48, 55, 52, 14, 54, -16, 54, -55, 52, -90, 48, -150, 46, 150, 46, 45, 25},
      // attacking
      {165, 5, 155, 6, 125, 10, -100, 6, 80, 6, 55, 25, 20, 26, -20, 26, -150, 45},
      // balanced
      {160, 5, 90, 22, 55, 25, 20, 26, -20, 26, -60, 25, -95, 22, -150, 45, 150, 45},
      // defensive
      {90, 22, 50, 25, 62, 52, 14, 54, -16, 54, -60, 52, -95, 22, -150, 46, 150, 46}
   };
   // metres: no more than two fielders beyond this during a power play
   public static final int RING = 27;

   public Game game;
   public float[] homeX;
   public float[] homeY;
   public float[] x;
   public float[] y;
   public boolean started;
   public boolean done;
   public float clock;
   public int fieldSet;
   public boolean leftHanded;
   public boolean powerPlay;

   public Fielders(Game game) {
      this.game = game;
      this.homeX = new float[COUNT];
      this.homeY = new float[COUNT];
      this.x = new float[COUNT];
      this.y = new float[COUNT];
      this.layout(0, false, false);
      this.goHome();
   }

   // a new delivery to set up
   public void resetSetup() {
      this.started = false;
      this.done = false;
      this.clock = 0.0F;
   }

   // the computer sets the delivery up: its aim now, done once the field has settled
   public void start() {
      // The computer picks its aim once per delivery; after done, nothing happens until
      // resetSetup().
      if(this.done) {
         return;
      }
      if(!this.started) {
         this.started = true;
         this.clock = 0.0F;
         if(this.game != null) {
            this.game.chooseComputerAim();
         }
      }
   }

   // the user's aim is set
   public void confirm() {
      // The user's confirmation skips the settle time.
      this.started = true;
      this.done = true;
   }

   public boolean isDone() {
      return this.done;
   }

   public void update(float dt) {
      if(this.started && !this.done) {
         this.clock += dt;
         // At 30 frames a second this is about 24 frames.
         if(this.clock >= SETUP_TIME) {
            this.done = true;
         }
      }
   }

   // board point at angle a (degrees, off side positive for a right-hander) and d metres from the striker
   public static void polar(float a, float d, boolean leftHanded, Pair out) {
      double r = Math.toRadians(a);
      // Angle 0 points straight down +x; a positive angle goes to +y. E.g. (90, 22) is 110 px
      // straight to the off side.
      float px = (float)Math.cos(r) * d * PX_PER_METRE;
      float py = (float)Math.sin(r) * d * PX_PER_METRE;
      // A left-hander mirrors the field across the line of the pitch.
      if(leftHanded) {
         py = -py;
      }
      out.set(Game.creasePosition.x + px, Game.creasePosition.y + py);
   }

   public void layout(int set, boolean leftHanded, boolean powerPlay) {
      // A set outside SETS is clamped to the nearest one.
      this.fieldSet = MathUtil.clamp(set, 0, SETS.length - 1);
      this.leftHanded = leftHanded;
      this.powerPlay = powerPlay;
      Pair p = new Pair();
      // The keeper stands 3 m (15 px) straight behind the striker.
      polar(180.0F, 3.0F, leftHanded, p);
      this.homeX[KEEPER] = p.x;
      this.homeY[KEEPER] = p.y;
      // the bowler follows through down the pitch
      polar(-4.0F, 18.0F, leftHanded, p);
      this.homeX[BOWLER] = p.x;
      this.homeY[BOWLER] = p.y;
      int[] s = SETS[this.fieldSet];
      int deep = 0;
      // Nine (angle, distance) pairs fill slots 2..10. Deep ones are counted in array order, so
      // the first two beyond RING stay. E.g. spread field in a power play: 48 and 52 stay, the
      // next six come in to 24, and 25 is unchanged.
      for(int i = 0; i < 9; ++i) {
         int d = s[2 * i + 1];
         if(d > RING) {
            ++deep;
            // the power play keeps all but two inside the ring
            if(powerPlay && deep > 2) {
               d = RING - 3;
            }
         }
         polar(s[2 * i], d, leftHanded, p);
         Game.keepInside(p, 0.93F);
         this.homeX[2 + i] = p.x;
         this.homeY[2 + i] = p.y;
      }
   }

   public void goHome() {
      for(int i = 0; i < COUNT; ++i) {
         this.x[i] = this.homeX[i];
         this.y[i] = this.homeY[i];
      }
   }

   // moves fielder i towards (tx, ty) at speed px/s; true once there
   public boolean moveTowards(int i, float tx, float ty, float speed, float dt) {
      float dx = tx - this.x[i];
      float dy = ty - this.y[i];
      float len = (float)Math.sqrt(dx * dx + dy * dy);
      float step = speed * dt;
      // Snaps onto the target within one step, so it never overshoots. The 0.01 floor avoids
      // dividing by a near-zero length.
      if(len <= step || len < 0.01F) {
         this.x[i] = tx;
         this.y[i] = ty;
         return true;
      }
      // Moves exactly speed * dt pixels along the direction to the target.
      this.x[i] += dx * step / len;
      this.y[i] += dy * step / len;
      return false;
   }

   public float distanceTo(int i, float px, float py) {
      float dx = px - this.x[i];
      float dy = py - this.y[i];
      return (float)Math.sqrt(dx * dx + dy * dy);
   }
}
