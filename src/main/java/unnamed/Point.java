/*
 * Mutable integer point, changed in place through set, add, reset and copyFrom.
 */
package unnamed;

public class Point {
   public int x;
   public int y;

   public Point() {
      this.reset();
   }

   public Point(int x, int y) {
      this.set(x, y);
   }

   public void reset() {
      this.x = 0;
      this.y = 0;
   }

   public void set(int x, int y) {
      this.x = x;
      this.y = y;
   }

   // moves the point by p
   public void add(Point p) {
      // A null p leaves the point unchanged.
      if(p != null) {
         this.x += p.x;
         this.y += p.y;
      }
   }

   public void copyFrom(Point p) {
      // A null source zeroes the point instead of throwing.
      if(p == null) {
         this.reset();
      } else {
         this.x = p.x;
         this.y = p.y;
      }
   }
}
