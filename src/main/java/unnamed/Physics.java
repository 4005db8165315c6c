package unnamed;

// The batting view's delivery: where a ball s metres down the pitch, l metres off the middle stump
// (positive to the off side of a right-hander) and h metres up shows on the screen. The camera stands
// behind the batsman, so the far end is small (a perspective of 1 / distance). Game.physics.
public class Physics {
   // metres between the creases, and from the camera to the batsman's crease
   public static final float LENGTH = 20.12F;
   public static final float CAMERA = 8.0F;
   public Flight flight;
   // screen rows of the bowler's and the batsman's crease, the screen's centre column
   public int farY;
   public int nearY;
   public int centreX;
   // y = horizon + depth / distance, x = centreX + depth * l / distance
   public float horizon;
   public float depth;

   public Physics() {
      this.flight = new Flight();
      int w = Game2.screenWidth > 0 ? Game2.screenWidth : 240;
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      // the creases as FieldLayer draws them
      int far = h / 6;
      int near = h * 7 / 8;
      // Example h = 320: far is 53 and near is 280, so the creases land on rows 53 + 22 = 75 and
      // 280 - 28 = 252.
      this.setCreases(w >> 1, far + (near - far) / 10, near - (near - far) / 8);
   }

   /**
    * Fits the perspective to two rows. s = 0 (distance 28.12) shows at farCrease and s = LENGTH
    * (distance 8) at nearCrease. With rows 75 and 252, depth is about 1979 and horizon about 4.6.
    */
   public void setCreases(int centreX, int farCrease, int nearCrease) {
      this.centreX = centreX;
      this.farY = farCrease;
      this.nearY = nearCrease;
      float a = 1.0F / (CAMERA + LENGTH);
      float b = 1.0F / CAMERA;
      this.depth = (nearCrease - farCrease) / (b - a);
      this.horizon = farCrease - this.depth * a;
   }

   private float distance(float s) {
      float d = CAMERA + LENGTH - s;
      // Distance is held at 1 m or more, so points at or behind the camera neither divide by zero
      // nor flip over.
      return d < 1.0F ? 1.0F : d;
   }

   // pixels per metre at s metres down the pitch
   public float scale(float s) {
      return this.depth / this.distance(s);
   }

   public int screenX(float s, float line) {
      return this.centreX + (int)(line * this.scale(s));
   }

   public int screenY(float s, float height) {
      // Height is scaled like the ground, so a ball h metres up sits h * scale pixels above its
      // ground point.
      return (int)(this.horizon + this.scale(s) - height * this.scale(s));
   }

   // the metres down the pitch shown at screen row y (ground level)
   public float metresAt(int y) {
      // Rows up to horizon + 1, and rows above the far crease, read 0. Rows below the near crease
      // give more than LENGTH.
      float v = y - this.horizon;
      if(v <= 1.0F) {
         return 0.0F;
      }
      float s = CAMERA + LENGTH - this.depth / v;
      return s < 0.0F ? 0.0F : s;
   }

   // metres off the middle stump shown at column x, s metres down
   public float lineAt(int x, float s) {
      // The inverse of screenX, apart from screenX's truncation to whole pixels.
      return (x - this.centreX) / this.scale(s);
   }

   public void place(float s, float line, float height, Point out) {
      out.set(this.screenX(s, line), this.screenY(s, height));
   }
}
