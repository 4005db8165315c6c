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

   public void set(Point p) {
      this.copyFrom(p);
   }

   // moves the point by p
   public void add(Point p) {
      if(p != null) {
         this.x += p.x;
         this.y += p.y;
      }
   }

   // the match screen's other name for add (Rect.setTo copies; this one adds)
   public void setTo(Point p) {
      this.add(p);
   }

   // the match screen's name for copyFrom
   public void setFrom(Point p) {
      this.copyFrom(p);
   }

   public void copyFrom(Point p) {
      if(p == null) {
         this.reset();
      } else {
         this.x = p.x;
         this.y = p.y;
      }
   }
}
