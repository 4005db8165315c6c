package unnamed;

// A marker of the fielder screen: a point that can move with a velocity (pixels per second) and
// carry a height (shown as a lift). The ball marker is a small ball, the bat marker a short bar.
public class Marker {
   public static final int BALL = 0;
   public static final int BAT = 1;

   public int kind;
   public float x;
   public float y;
   public float z;
   public float vx;
   public float vy;
   public float vz;
   // where it went back to on reset()
   public float homeX;
   public float homeY;
   public boolean active;
   public boolean visible;
   public int color;

   public Marker(int kind, int color) {
      this.kind = kind;
      this.color = color;
      // Home is still (0, 0) here, so a new marker sits at the origin until setHome().
      this.reset();
   }

   // back home, still and hidden
   public void reset() {
      this.x = this.homeX;
      this.y = this.homeY;
      this.z = 0.0F;
      this.vx = 0.0F;
      this.vy = 0.0F;
      this.vz = 0.0F;
      this.active = false;
      this.visible = false;
   }

   // the place it starts from and goes back to
   public void setHome(float hx, float hy) {
      // Velocity, active and visible are left as they are.
      this.homeX = hx;
      this.homeY = hy;
      this.x = hx;
      this.y = hy;
      this.z = 0.0F;
   }

   public void moveTo(float nx, float ny, float nz) {
      this.x = nx;
      this.y = ny;
      this.z = nz;
   }

   public void setActive(boolean on) {
      this.active = on;
   }

   public void setVisible(boolean on) {
      this.visible = on;
   }

   // pixels per second across, down and up
   public void setVelocity(int dx, int dy, int dz) {
      // Whole pixels per second, kept as floats so update() can move by fractions.
      this.vx = dx;
      this.vy = dy;
      this.vz = dz;
   }

   // moves by its velocity while active; the height never goes below the ground
   public void update(float dt) {
      if(!this.active) {
         return;
      }
      this.x += this.vx * dt;
      this.y += this.vy * dt;
      this.z += this.vz * dt;
      // Landing stops the vertical motion, so the marker never bounces. Across and down movement
      // goes on.
      if(this.z < 0.0F) {
         this.z = 0.0F;
         this.vz = 0.0F;
      }
   }

   // draws it at (px, py) (its ground point, lifted by the height times scale); big for the focused one
   public void draw(Surface g, int px, int py, float scale, boolean big) {
      if(!this.visible || g == null) {
         return;
      }
      // Pixels above the ground point, e.g. height 10 at scale 0.5 lifts it 5.
      int lift = (int)(this.z * scale);
      int s = big ? 2 : 1;
      if(this.kind == BAT) {
         int w = 2 * s;
         int h = 8 * s;
         // A black box one pixel larger on every side is drawn first, so the colour leaves a
         // 1-pixel outline.
         g.fillRect(px - (w >> 1) - 1, py - h - lift - 1, w + 2, h + 2, -16777216, true);
         g.fillRect(px - (w >> 1), py - h - lift, w, h, this.color, true);
      } else {
         // 4 pixels across, or 6 when big.
         int d = 2 + 2 * s;
         if(lift > 0) {
            // The ground shadow is drawn only while the ball is in the air.
            g.fillRect(px - (d >> 1), py - 1, d, 2, 0x80000000, true);
         }
         g.fillRect(px - (d >> 1) - 1, py - (d >> 1) - lift - 1, d + 2, d + 2, -16777216, true);
         g.fillRect(px - (d >> 1), py - (d >> 1) - lift, d, d, this.color, true);
      }
   }
}
