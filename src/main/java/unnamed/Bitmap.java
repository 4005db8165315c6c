package unnamed;

import java.io.InputStream;
import javax.microedition.lcdui.Image;

// an image loaded from /<id>.png. A strip whose frames are picked with setFrame holds
// square frames (height x height) side by side; once a frame is picked, width is one frame's width.
public class Bitmap {
   public Image image;
   public int id;
   public int width;
   public int height;
   public int frame;
   public int frameCount;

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

   // x of the current frame inside the image
   public int getFrameX() {
      return this.frameCount > 1 ? this.frame * this.width : 0;
   }
}
