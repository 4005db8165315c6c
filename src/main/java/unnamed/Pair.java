/*
 * Mutable float point or vector: set, add and subtract change this object in place rather than
 * making a new one.
 */
package unnamed;

// a point or vector with float coordinates
public class Pair {
   public float x;
   public float y;

   public Pair() {
      this.x = 0.0F;
      this.y = 0.0F;
   }

   public Pair(float x, float y) {
      this.x = x;
      this.y = y;
   }

   /**
    * Copies p's two coordinates, so later changes to either object leave the other unchanged.
    */
   public Pair(Pair p) {
      this.set(p);
   }

   public void set(float x, float y) {
      this.x = x;
      this.y = y;
   }

   public void set(Pair p) {
      this.x = p.x;
      this.y = p.y;
   }

   public void add(Pair p) {
      this.x += p.x;
      this.y += p.y;
   }

   public void subtract(Pair p) {
      this.x -= p.x;
      this.y -= p.y;
   }
}
