package unnamed;

// the size of the field-set preview (a small picture of the ground with its fielders)
public class SizeInfo {
   public int width;
   public int height;

   public SizeInfo(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }
}
