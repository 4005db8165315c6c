package unnamed;

import java.util.Vector;

// The camera on the field board and the flight of the ball over it. The ball has a ground point
// (x, y, in board pixels) and a height z; drawPoint is where it shows: the ground point raised by
// the height (scaled by the zoom). Before a shot the board holds the batsman's swing: a start and
// an end point in the batting view, a loft angle (degrees) and a power (0..1), set with aim().
// Angles are in degrees throughout.
public class BoardGrid {
   // pixels per second per second
   public static final float GRAVITY = 300.0F;
   // slowing down of a ball running along the ground, pixels per second per second
   public static final float FRICTION = 140.0F;
   // share of the falling speed kept by a bounce, and of the ground speed
   public static final float RESTITUTION = 0.45F;
   public static final float GROUND_KEEP = 0.8F;
   // a ball slower than this on the ground has stopped
   public static final float STOP_SPEED = 3.0F;
   // no flight lasts longer than this many seconds
   public static final float MAX_TIME = 12.0F;
   // carry of a shot: the swing length times this, times (0.5 + power)
   public static final float SHOT_SCALE = 2.5F;
   public static final float DEFAULT_ZOOM = 4.0F;
   public static final int TRAIL_LENGTH = 24;

   // the ball where it shows
   public Point drawPoint;

   // the swing
   public Pair start;
   public Pair end;
   public float angle;
   public float power;

   // the flight
   public Pair origin;
   public float x;
   public float y;
   public float z;
   public float vx;
   public float vy;
   public float vz;
   public float launchHeight;
   public float flightTime;
   // > 0: the flight ends after this much ground distance
   public float range;
   public float travelled;
   public int bounces;
   public boolean gravity;
   public boolean bounce;
   public boolean trail;
   public boolean active;
   public boolean visible;
   public boolean settled;
   public float zoom;
   // the ball's size and its shadow's offset, for draw()
   public int ballWidth;
   public int ballHeight;
   public int shadowX;
   public int shadowY;
   // recent shown points, x and y as Integers, oldest first
   public Vector trailPoints;

   public BoardGrid() {
      this.drawPoint = new Point();
      this.start = new Pair();
      this.end = new Pair();
      this.origin = new Pair();
      this.trailPoints = new Vector();
      this.zoom = DEFAULT_ZOOM;
      this.gravity = true;
      this.bounce = true;
      this.ballWidth = 2;
      this.ballHeight = 2;
      this.shadowX = 1;
      this.shadowY = 1;
      this.reset();
   }

   // the ball at rest at its start point, no flight, the swing back to a straight drive up the screen
   public void reset() {
      this.active = false;
      this.visible = false;
      this.settled = true;
      this.vx = 0.0F;
      this.vy = 0.0F;
      this.vz = 0.0F;
      this.z = 0.0F;
      this.launchHeight = 0.0F;
      this.flightTime = 0.0F;
      this.range = 0.0F;
      this.travelled = 0.0F;
      this.bounces = 0;
      this.trailPoints.removeAllElements();
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      this.start.set(w >> 1, h * 7 / 10);
      this.end.set(w >> 1, h / 5);
      this.angle = 30.0F;
      this.power = 0.5F;
      this.x = this.origin.x;
      this.y = this.origin.y;
      this.place();
   }

   // the ball back on the batsman's mark (Game.creasePosition), at rest
   public void recenter() {
      // With no crease position set the previous origin is kept.
      if(Game.creasePosition != null) {
         this.origin.set(Game.creasePosition);
      }
      this.x = this.origin.x;
      this.y = this.origin.y;
      this.z = 0.0F;
      this.vx = 0.0F;
      this.vy = 0.0F;
      this.vz = 0.0F;
      this.settled = true;
      this.trailPoints.removeAllElements();
      this.place();
   }

   // the batsman's swing: from start to end in the batting view, loft in degrees, power 0..1
   public void aim(Pair from, Pair to, float loft, float strength) {
      this.start.set(from);
      this.end.set(to);
      this.angle = loft;
      this.power = strength < 0.0F ? 0.0F : (strength > 1.0F ? 1.0F : strength);
   }

   public Pair getStart() {
      return this.start;
   }

   public Pair getEnd() {
      return this.end;
   }

   public float getAngle() {
      return this.angle;
   }

   public float getPower() {
      return this.power;
   }

   public float getZoom() {
      return this.zoom;
   }

   // how much the height lifts the shown point: DEFAULT_ZOOM shows it one to one
   public void setZoom(float z) {
      // The zoom is clamped to 1 .. 12.
      this.zoom = z < 1.0F ? 1.0F : (z > 12.0F ? 12.0F : z);
      this.place();
   }

   // the ball's drawn size and the offset of its shadow
   public void setView(int width, int height, int shadowDx, int shadowDy) {
      this.ballWidth = width;
      this.ballHeight = height;
      this.shadowX = shadowDx;
      this.shadowY = shadowDy;
   }

   public void setActive(boolean on) {
      this.active = on;
   }

   public void setVisible(boolean on) {
      this.visible = on;
   }

   // where the next launch() starts
   public void setOrigin(Pair p) {
      this.origin.set(p);
      this.x = p.x;
      this.y = p.y;
      this.place();
   }

   public void setGravity(boolean on) {
      this.gravity = on;
   }

   public void setTrail(boolean on) {
      this.trail = on;
      if(!on) {
         this.trailPoints.removeAllElements();
      }
   }

   public void setBounce(boolean on) {
      this.bounce = on;
   }

   // the height the next flight starts at
   public void setHeight(float h) {
      this.launchHeight = h < 0.0F ? 0.0F : h;
   }

   // ---- launching ----

   private void begin(float sx, float sy, float sz) {
      this.x = sx;
      this.y = sy;
      this.z = sz;
      this.flightTime = 0.0F;
      this.travelled = 0.0F;
      this.range = 0.0F;
      this.bounces = 0;
      this.settled = false;
      this.trailPoints.removeAllElements();
      this.place();
   }

   // from the start point at speed along the direction (dx, dy, dz); starts at height h
   public void launch(float speed, float dx, float dy, float h) {
      float len = (float)Math.sqrt(dx * dx + dy * dy);
      this.begin(this.origin.x, this.origin.y, h + this.launchHeight);
      if(len <= 0.0001F) {
         this.vx = 0.0F;
         // A zero-length direction sends the ball straight along -y at the given speed.
         this.vy = -speed;
      } else {
         this.vx = speed * dx / len;
         this.vy = speed * dy / len;
      }
      this.vz = 0.0F;
   }

   // a struck ball: from start towards end, lofted by angle degrees, starting at height h.
   // It first lands SHOT_SCALE * |end - start| * (0.5 + power) away, then bounces and runs on.
   public void shoot(Pair from, Pair to, float loft, float h) {
      float dx = to.x - from.x;
      float dy = to.y - from.y;
      float len = distance(from, to);
      // the screen's shot may be stronger (simplified controls, the momentum meter)
      this.power *= BattingScreen.shotPowerScale;
      // Example: a 40-pixel swing at power 0.5 and scale 1 carries 40 * 2.5 * 1.0 = 100 pixels.
      float carry = len * SHOT_SCALE * (0.5F + this.power);
      float speed = computeSpeed(carry, loft);
      this.begin(from.x, from.y, h);
      this.origin.set(from);
      double a = Math.toRadians(loft);
      float ground = speed * (float)Math.cos(a);
      if(len <= 0.0001F) {
         this.vx = 0.0F;
         this.vy = 0.0F;
      } else {
         this.vx = ground * dx / len;
         this.vy = ground * dy / len;
      }
      // Without gravity the ball keeps its starting height and moves only along the ground.
      this.vz = this.gravity ? speed * (float)Math.sin(a) : 0.0F;
   }

   // a delivery: from `from` at ground speed `speed`, pitching at `to`, and on for factor times
   // that distance again before the flight counts as finished
   public void launchBetween(Pair from, Pair to, float speed, float factor) {
      float dx = to.x - from.x;
      float dy = to.y - from.y;
      float len = distance(from, to);
      this.begin(from.x, from.y, this.launchHeight);
      this.origin.set(from);
      if(speed <= 0.0F) {
         speed = 1.0F;
      }
      if(len <= 0.0001F) {
         this.vx = 0.0F;
         this.vy = 0.0F;
         this.vz = 0.0F;
      } else {
         this.vx = speed * dx / len;
         this.vy = speed * dy / len;
         // reach the ground exactly at `to`: z + vz t - g t^2 / 2 = 0 with t = len / speed
         float t = len / speed;
         // Example: 100 pixels at speed 200 takes 0.5 s; from height 0 that needs vz = 300 * 0.5 /
         // 2 = 75.
         this.vz = this.gravity ? GRAVITY * t / 2.0F - this.z / t : 0.0F;
      }
      // Example: 100 pixels with factor 0.5 finishes after 150 pixels of ground travel; a negative
      // factor counts as 0.
      this.range = len * (1.0F + (factor < 0.0F ? 0.0F : factor));
   }

   // ---- moving ----

   public void update(float dt) {
      if(!this.active || this.settled || dt <= 0.0F) {
         return;
      }
      while(dt > 0.0F && !this.settled) {
         // Steps of at most 0.02 s keep bounces and friction from being skipped on a long frame.
         // Example: dt 0.05 runs as 0.02, 0.02, 0.01.
         float h = dt > 0.02F ? 0.02F : dt;
         dt -= h;
         this.move(h);
      }
      this.place();
   }

   private void move(float h) {
      this.flightTime += h;
      float ox = this.x;
      float oy = this.y;
      this.x += this.vx * h;
      this.y += this.vy * h;
      if(this.gravity) {
         this.vz -= GRAVITY * h;
         this.z += this.vz * h;
      }
      if(this.z <= 0.0F) {
         this.z = 0.0F;
         if(this.vz < 0.0F) {
            // A bounce needs a rebound above 20 pixels per second; a softer landing ends the
            // vertical motion and the ball runs along the ground.
            if(this.bounce && -this.vz * RESTITUTION > 20.0F) {
               this.vz = -this.vz * RESTITUTION;
               this.vx *= GROUND_KEEP;
               this.vy *= GROUND_KEEP;
               ++this.bounces;
            } else {
               this.vz = 0.0F;
            }
         }
         if(this.vz == 0.0F) {
            // running along the ground
            float s = (float)Math.sqrt(this.vx * this.vx + this.vy * this.vy);
            float ns = s - FRICTION * h;
            // Friction is applied to the ground speed; once it drops to STOP_SPEED or below the
            // ball is at rest.
            if(ns <= STOP_SPEED) {
               this.vx = 0.0F;
               this.vy = 0.0F;
               this.settled = true;
            } else {
               this.vx = this.vx * ns / s;
               this.vy = this.vy * ns / s;
            }
         }
      }
      float mx = this.x - ox;
      float my = this.y - oy;
      // Only ground movement counts towards range; height is not included.
      this.travelled += (float)Math.sqrt(mx * mx + my * my);
      // MAX_TIME ends any flight, even one that never slows, such as a ball with gravity off held
      // above the ground.
      if(this.range > 0.0F && this.travelled >= this.range || this.flightTime >= MAX_TIME) {
         this.settled = true;
      }
   }

   // the shown point follows the ball; the trail keeps the last points
   private void place() {
      this.drawPoint.x = round(this.x);
      // The height lifts the shown point by z * zoom / 4: at zoom 4 a height of 10 lifts it 10
      // pixels, at zoom 8 it lifts it 20.
      this.drawPoint.y = round(this.y - this.z * this.zoom / DEFAULT_ZOOM);
      if(this.trail && !this.settled) {
         this.trailPoints.addElement(new Integer(this.drawPoint.x));
         this.trailPoints.addElement(new Integer(this.drawPoint.y));
         // x and y are stored as a pair, so they are removed two at a time, keeping at most 48
         // elements.
         while(this.trailPoints.size() > 2 * TRAIL_LENGTH) {
            this.trailPoints.removeElementAt(0);
            this.trailPoints.removeElementAt(0);
         }
      }
   }

   // the ball has come to rest (or was never launched)
   public boolean isSettled() {
      return this.settled;
   }

   // draws the shadow, the trail and the ball on Game2.graphics, the board scrolled by (offsetX, offsetY)
   public void draw(int offsetX, int offsetY, int color) {
      Surface g = Game2.graphics;
      if(!this.visible || g == null) {
         return;
      }
      int gx = round(this.x) - offsetX;
      int gy = round(this.y) - offsetY;
      // The shadow sits on the ground point, not lifted by the height, so the gap to the ball
      // shows how high it is.
      g.fillRect(gx - (this.ballWidth >> 1) + this.shadowX, gy - (this.ballHeight >> 1) + this.shadowY, this.ballWidth, this.ballHeight, 0x80000000, true);
      for(int i = 0; i + 1 < this.trailPoints.size(); i += 2) {
         int tx = ((Integer)this.trailPoints.elementAt(i)).intValue() - offsetX;
         int ty = ((Integer)this.trailPoints.elementAt(i + 1)).intValue() - offsetY;
         // Trail dots keep the ball's colour at half alpha.
         g.fillRect(tx, ty, 1, 1, color & 0x00ffffff | 0x80000000, true);
      }
      g.fillRect(this.drawPoint.x - offsetX - (this.ballWidth >> 1), this.drawPoint.y - offsetY - (this.ballHeight >> 1), this.ballWidth, this.ballHeight, color, true);
   }

   // ---- statics ----

   public static float distance(Pair a, Pair b) {
      float dx = b.x - a.x;
      float dy = b.y - a.y;
      return (float)Math.sqrt(dx * dx + dy * dy);
   }

   // direction from a to b in degrees, 0 along +x, 90 along +y
   public static float angleBetween(Pair a, Pair b) {
      return (float)Math.toDegrees(atan2(b.y - a.y, b.x - a.x));
   }

   // launch speed that carries a ball `dist` pixels at loft `loftDegrees` before it first lands;
   // a flat ball (loft near 0) gets the speed that runs it `dist` along the ground
   public static float computeSpeed(float dist, float loftDegrees) {
      if(dist <= 0.0F) {
         return 0.0F;
      }
      float s = (float)Math.sin(Math.toRadians(2.0F * loftDegrees));
      // When sin 2a is under 0.1 (a loft under about 3 degrees or over about 87) the carry formula
      // would blow up, so the ball runs dist along the ground under friction: v = sqrt(2 * 140 *
      // dist).
      if(s < 0.1F) {
         return (float)Math.sqrt(2.0F * FRICTION * dist);
      }
      // From range = v^2 sin 2a / g. Example: 100 pixels at 45 degrees gives sqrt(100 * 300) =
      // about 173.
      return (float)Math.sqrt(dist * GRAVITY / s);
   }

   // CLDC 1.1 has no Math.atan/atan2
   public static double atan2(double y, double x) {
      if(x == 0.0) {
         if(y > 0.0) {
            return Math.PI / 2.0;
         }
         return y < 0.0 ? -Math.PI / 2.0 : 0.0;
      }
      double a;
      // atan() is used only with a ratio of at most 1, taking the smaller coordinate over the
      // larger; the quadrant corrections give a result in (-pi, pi].
      if(Math.abs(x) >= Math.abs(y)) {
         a = atan(y / x);
         if(x < 0.0) {
            a += y >= 0.0 ? Math.PI : -Math.PI;
         }
      } else {
         a = Math.PI / 2.0 - atan(x / y);
         if(y < 0.0) {
            a -= Math.PI;
         }
      }
      return a;
   }

   // arctangent for |t| <= 1, by a series after halving the angle twice
   private static double atan(double t) {
      boolean neg = t < 0.0;
      if(neg) {
         t = -t;
      }
      // atan(t) = 2 atan(t / (1 + sqrt(1 + t^2)))
      double u = t / (1.0 + Math.sqrt(1.0 + t * t));
      // After two halvings of an angle of at most 45 degrees, u is at most tan(pi/16), about 0.2,
      // so 12 series terms are ample; the factor 4 undoes both halvings.
      u = u / (1.0 + Math.sqrt(1.0 + u * u));
      double u2 = u * u;
      double term = u;
      double sum = 0.0;
      for(int k = 0; k < 12; ++k) {
         sum += term / (2 * k + 1);
         term = -term * u2;
      }
      sum *= 4.0;
      return neg ? -sum : sum;
   }

   private static int round(float v) {
      // Rounds halves away from zero, since the int cast cuts towards zero. Example: -2.5 gives
      // -3.
      return v >= 0.0F ? (int)(v + 0.5F) : -((int)(-v + 0.5F));
   }
}
