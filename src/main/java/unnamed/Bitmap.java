package unnamed;

import java.io.InputStream;
import javax.microedition.lcdui.Image;

// an image loaded from /<id>.png. A strip whose frames are picked with setFrame holds
// square frames (height x height) side by side; once a frame is picked, width is one frame's width.
// setMode(1) draws a dimmed copy of the image (controls that are not available), setMode(0) the image.
public class Bitmap {
   public static final int MODE_NORMAL = 0;
   public static final int MODE_DIMMED = 1;
   public Image image;
   public int id;
   public int width;
   public int height;
   public int frame;
   public int frameCount;
   public int mode;
   // the image as loaded and its dimmed copy (made on first use)
   private Image normalImage;
   private Image dimmedImage;

   public Bitmap() {
      this.image = null;
      this.id = -1;
      this.width = 0;
      this.height = 0;
      this.frame = 0;
      this.frameCount = 1;
   }

   // name, when given, is the resource name to load instead of /<resId>.png
   public boolean load(int resId, String name) {
      this.destroy();
      this.id = resId;
      String path = name != null ? name : "/" + resId + ".png";
      if(!path.startsWith("/")) {
         path = "/" + path;
      }
      InputStream in = null;
      try {
         in = this.getClass().getResourceAsStream(path);
         if(in != null) {
            this.image = Image.createImage(in);
         }
      } catch (Exception e) {
         this.image = null;
      } finally {
         if(in != null) {
            try {
               in.close();
            } catch (Exception e) {
            }
         }
      }
      if(this.image == null) {
         System.out.println("image missing: " + path);
         return false;
      }
      this.width = this.image.getWidth();
      this.height = this.image.getHeight();
      return true;
   }

   public boolean isLoaded() {
      return this.image != null;
   }

   public void destroy() {
      this.image = null;
      this.normalImage = null;
      this.dimmedImage = null;
      this.mode = MODE_NORMAL;
      this.width = 0;
      this.height = 0;
      this.frame = 0;
      this.frameCount = 1;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }

   // splits the image into count equal frames side by side
   public void setFrames(int count) {
      if(this.image != null && count > 0) {
         this.frameCount = count;
         this.width = this.image.getWidth() / count;
         if(this.frame >= count) {
            this.frame = 0;
         }
      }
   }

   public void setFrame(int f) {
      if(this.image == null) {
         return;
      }
      if(this.frameCount == 1 && this.height > 0 && this.image.getWidth() >= 2 * this.height) {
         this.setFrames(this.image.getWidth() / this.height);
      }
      if(f < 0 || f >= this.frameCount) {
         f = 0;
      }
      this.frame = f;
   }

   public void setMode(int m) {
      if(this.normalImage == null) {
         this.normalImage = this.image;
      }
      if(this.normalImage == null) {
         return;
      }
      if(m == MODE_DIMMED) {
         if(this.dimmedImage == null) {
            this.dimmedImage = dim(this.normalImage);
         }
         this.image = this.dimmedImage;
      } else {
         m = MODE_NORMAL;
         this.image = this.normalImage;
      }
      this.mode = m;
   }

   // the image at half brightness, transparency kept
   public static Image dim(Image src) {
      int w = src.getWidth();
      int h = src.getHeight();
      int[] argb = new int[w * h];
      src.getRGB(argb, 0, w, 0, 0, w, h);
      for(int i = argb.length - 1; i >= 0; --i) {
         int c = argb[i];
         argb[i] = c & 0xff000000 | c >> 1 & 0x7f7f7f;
      }
      return Image.createRGBImage(argb, w, h, true);
   }

   // x of the current frame inside the image
   public int getFrameX() {
      return this.frameCount > 1 ? this.frame * this.width : 0;
   }
}
