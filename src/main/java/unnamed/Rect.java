/*
 * Mutable integer rectangle given by its top-left corner and size, with helpers for containment
 * and for the far edges.
 */
package unnamed;

public class Rect {
   public int x;
   public int y;
   public int width;
   public int height;

   public Rect() {
      this.reset();
   }

   public Rect(int x, int y, int width, int height) {
      this.set(x, y, width, height);
   }

   public void reset() {
      this.x = 0;
      this.y = 0;
      this.width = 0;
      this.height = 0;
   }

   public void set(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public void copyFrom(Rect r) {
      // A null source resets to an empty rectangle at the origin.
      if(r == null) {
         this.reset();
      } else {
         this.set(r.x, r.y, r.width, r.height);
      }
   }

   /**
    * Half-open: Rect(0, 0, 10, 5) contains (9, 4) but not (10, 4) or (9, 5).
    */
   public boolean contains(int px, int py) {
      return px >= this.x && py >= this.y && px < this.x + this.width && py < this.y + this.height;
   }

   /**
    * The first column past the rectangle, not its last column.
    */
   public int right() {
      return this.x + this.width;
   }

   public int bottom() {
      return this.y + this.height;
   }
}
