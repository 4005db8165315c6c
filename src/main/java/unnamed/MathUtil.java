/*
 * Small integer helpers and degree-based sine and cosine, each a stateless static method.
 */
package unnamed;

public class MathUtil {

   public static int abs(int v) {
      return v < 0 ? -v : v;
   }

   public static int max(int a, int b) {
      return a > b ? a : b;
   }

   /**
    * Checks lo first, so clamp(-3, 0, 10) gives 0, clamp(15, 0, 10) gives 10, and in-range values
    * come back unchanged.
    */
   public static int clamp(int v, int lo, int hi) {
      if(v < lo) {
         return lo;
      } else {
         return v > hi ? hi : v;
      }
   }

   // angles in degrees, as BoardGrid.angleBetween gives them
   public static float sin(float a) {
      return (float)Math.sin(Math.toRadians(a));
   }

   public static float cos(float a) {
      return (float)Math.cos(Math.toRadians(a));
   }
}
