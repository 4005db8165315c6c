package unnamed;

// The batsman's shot. direction is the keypad digit of the shot (1..9): 4/6 along the ground to the
// leg / off side, 7/9 fine leg / late cut, 8 straight down the ground, 1/3 lofted to leg / off, 2 lofted
// straight, 5 the shot the line of the ball calls for. Angles are degrees on the field board (0 straight
// back past the bowler, positive to the off side of a right-hander).
public class Stroke {
   public static final int NONE = 0;
   // angle and loft (degrees) of each direction 1..9 for a right-handed batsman
   public static final int[] ANGLE = {0, -45, 0, 45, -70, 0, 65, -140, 0, 135};
   public static final int[] LOFT = {0, 38, 42, 38, 9, 9, 9, 6, 5, 6};

   public int direction;
   // where in the cue's window the key came: -1 at its start (early) .. 1 at its end (late)
   public float timing;
   public boolean swung;
   // the shot as played: angle and loft in degrees, power 0..1
   public float angle;
   public float loft;
   public float power;
   public boolean lofted;
   public boolean edged;

   public Stroke() {
      this.reset();
   }

   public void reset() {
      this.direction = NONE;
      this.timing = 0.0F;
      this.swung = false;
      this.angle = 0.0F;
      this.loft = 0.0F;
      this.power = 0.0F;
      this.lofted = false;
      this.edged = false;
   }

   // the key codes of the match screen: keypad digits 16 + d, game actions 1 up, 6 down, 2 left,
   // 5 right, 8 fire; 0 when the key plays no shot
   public static int directionFor(int key) {
      if(key >= 17 && key <= 25) {
         return key - 16;
      }
      switch(key) {
      case 1:
         return 2;
      case 6:
         return 8;
      case 2:
         return 4;
      case 5:
         return 6;
      case 8:
         return 5;
      default:
         return NONE;
      }
   }

   // the natural shot for a ball on this line (stump widths, positive outside off)
   public static int directionForLine(float line) {
      if(line > 0.9F) {
         return 6;
      } else if(line < -0.4F) {
         return 4;
      } else {
         return 8;
      }
   }

   public static boolean isLofted(int direction) {
      return direction >= 1 && direction <= 3;
   }
}
