/*
 * Wraps a mutable offscreen Image and its Graphics so the game can draw with ARGB colours through
 * MIDP calls that take RGB only. The Rect clip mirrors the clip last set on the Graphics, so clear
 * can widen the clip to the whole image and then put it back. Filled rectangles with partial alpha
 * are blended through drawRGB rows, while other shapes drop the alpha and draw opaque.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// the drawing surface: an offscreen image and its Graphics. Colours are ARGB ints.
public class Surface {
   public Image image;
   public Graphics g;
   public int width;
   public int height;
   public Rect clip = new Rect();
   /**
    * A reused row of pixels for blending, grown to the surface width when it is too short.
    */
   private int[] row;

   public Surface(int width, int height) {
      this.width = width;
      this.height = height;
      this.image = Image.createImage(width, height);
      this.g = this.image.getGraphics();
      this.resetClip();
   }

   public Graphics getGraphics() {
      return this.g;
   }

   public void setClip(Rect r) {
      this.setClip(r.x, r.y, r.width, r.height);
   }

   public void setClip(int x, int y, int w, int h) {
      this.clip.set(x, y, w, h);
      this.g.setClip(x, y, w, h);
   }

   public void resetClip() {
      this.setClip(0, 0, this.width, this.height);
   }

   public void setColor(int argb) {
      // MIDP setColor takes RGB only, so the alpha byte is masked off and translucency is lost for
      // lines, triangles and text.
      this.g.setColor(argb & 16777215);
   }

   public void clear(int argb) {
      // The fill must cover the whole image whatever clip is set; the saved clip is restored after
      // it.
      this.g.setClip(0, 0, this.width, this.height);
      this.setColor(argb);
      this.g.fillRect(0, 0, this.width, this.height);
      this.g.setClip(this.clip.x, this.clip.y, this.clip.width, this.clip.height);
   }

   public void fillRect(Rect r, int argb, boolean fill) {
      this.fillRect(r.x, r.y, r.width, r.height, argb, fill);
   }

   // fill false draws the outline only; alpha 0 draws nothing, alpha below 255 blends
   public void fillRect(int x, int y, int w, int h, int argb, boolean fill) {
      if(w <= 0 || h <= 0) {
         return;
      }
      int alpha = argb >>> 24;
      if(alpha == 0) {
         return;
      }
      if(!fill) {
         this.setColor(argb);
         // drawRect spans w + 1 by h + 1 pixels, so passing w - 1 and h - 1 makes the outline
         // cover exactly w by h.
         this.g.drawRect(x, y, w - 1, h - 1);
      } else if(alpha == 255) {
         this.setColor(argb);
         this.g.fillRect(x, y, w, h);
      } else {
         this.blendRect(x, y, w, h, argb);
      }
   }

   private void blendRect(int x, int y, int w, int h, int argb) {
      // Clips to the surface so the row buffer, sized to the surface width, always holds w pixels;
      // for example x = -5, w = 20 becomes x = 0, w = 15.
      if(x < 0) {
         w += x;
         x = 0;
      }
      if(y < 0) {
         h += y;
         y = 0;
      }
      if(x + w > this.width) {
         w = this.width - x;
      }
      if(y + h > this.height) {
         h = this.height - y;
      }
      if(w <= 0 || h <= 0) {
         return;
      }
      if(this.row == null || this.row.length < w) {
         this.row = new int[this.width];
      }
      for(int i = 0; i < w; ++i) {
         this.row[i] = argb;
      }
      for(int j = 0; j < h; ++j) {
         // Draws one row at a time with processAlpha true, so the colour blends over what is
         // already there; scanlength w suits the single row reused for every line.
         this.g.drawRGB(this.row, 0, w, x, y + j, w, 1, true);
      }
   }

   public void drawHorizontalLine(int x, int width, int y, int argb) {
      if(width > 0 && argb >>> 24 != 0) {
         this.setColor(argb);
         // The end point is inclusive, so x + width - 1 draws exactly width pixels; alpha only
         // matters when it is 0.
         this.g.drawLine(x, y, x + width - 1, y);
      }
   }

   // copies the region (srcX, srcY, w, h) of the bitmap's current frame to (dstX, dstY), top left.
   // transform: 0 none, 1 mirrored left to right, 2 mirrored top to bottom, 3 turned half round.
   // The last argument is kept for the callers; both values draw the same way.
   public void drawRegion(Bitmap bmp, int dstX, int dstY, int srcX, int srcY, int w, int h, int transform, int anchorFlag) {
      if(bmp == null || bmp.image == null) {
         return;
      }
      int frameX = bmp.getFrameX();
      // In a strip of several frames only the current frame's width is valid, and frameX is its
      // left edge in the image.
      int maxW = bmp.frameCount > 1 ? bmp.width : bmp.image.getWidth();
      int maxH = bmp.image.getHeight();
      if(srcX < 0) {
         // Cutting off a negative source edge moves the destination by the same amount, so the
         // rest lands where it would have; srcX = -3, w = 10, dstX = 0 becomes srcX = 0, w = 7,
         // dstX = 3.
         w += srcX;
         dstX -= srcX;
         srcX = 0;
      }
      if(srcY < 0) {
         h += srcY;
         dstY -= srcY;
         srcY = 0;
      }
      if(srcX + w > maxW) {
         w = maxW - srcX;
      }
      if(srcY + h > maxH) {
         h = maxH - srcY;
      }
      if(w <= 0 || h <= 0) {
         return;
      }
      int t = Sprite.TRANS_NONE;
      switch(transform) {
      case 1:
         t = Sprite.TRANS_MIRROR;
         break;
      case 2:
         // Mirroring and then turning half round flips the region top to bottom.
         t = Sprite.TRANS_MIRROR_ROT180;
         break;
      case 3:
         t = Sprite.TRANS_ROT180;
         break;
      }
      // With TOP | LEFT the top left of the transformed region lands on the destination point.
      this.g.drawRegion(bmp.image, frameX + srcX, srcY, w, h, t, dstX, dstY, Graphics.TOP | Graphics.LEFT);
   }

   public void drawBitmap(Bitmap bmp, int x, int y) {
      if(bmp != null) {
         // Draws the whole current frame with no transform.
         this.drawRegion(bmp, x, y, 0, 0, bmp.width, bmp.height, 0, 1);
      }
   }

   // filled triangle used for the arrow glyphs
   public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argb) {
      this.setColor(argb);
      this.g.fillTriangle(x1, y1, x2, y2, x3, y3);
   }

   public void drawChars(char[] c, int off, int len, int x, int y, int argb) {
      this.setColor(argb);
      this.g.drawChars(c, off, len, x, y, Graphics.TOP | Graphics.LEFT);
   }
}
