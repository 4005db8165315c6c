package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;

// draws byte texts with MIDP fonts. Font ids: 0 small plain, 1 medium bold, 2 large bold, 3 small bold.
// Anchors (own constants): 8 left at x, 16 right edge at the clip's right + x, 32 centred in the clip + x;
// 2 centred vertically in the clip, 4 bottom of the clip; 64 word-wraps at the clip width.
// x and y are relative to the clip's top left. A new line starts at '\n'.
// Bytes 0xB1..0xB4 draw arrows up, down, left, right. "\f" c "=" switches the colour:
// c = 0 the colour set by setColor, 1 the highlight colour, 2 white, 3 black. A 0 byte ends the text.
public class TextRenderer {
   public static final int TOP = 0;
   public static final int VCENTER = 2;
   public static final int BOTTOM = 4;
   public static final int LEFT = 8;
   public static final int RIGHT = 16;
   public static final int HCENTER = 32;
   public static final int WRAP = 64;
   public static final int ARROW_UP = 177;
   public static final int ARROW_DOWN = 178;
   public static final int ARROW_LEFT = 179;
   public static final int ARROW_RIGHT = 180;
   public static Font[] fonts;

   public int font;
   public int color;
   public int highlightColor;
   public int lineSpacing;
   public Rect clip = new Rect();
   private int drawColor;
   private char[] buffer = new char[64];

   public TextRenderer() {
      this.reset();
   }

   public void reset() {
      this.font = 0;
      this.color = -1;
      // Both defaults are opaque; an alpha of 0 would make drawRun skip the text.
      this.highlightColor = -3137536;
      this.lineSpacing = 1;
      this.clip.set(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
   }

   public static Font getFont(int id) {
      // Unknown ids fall back to font 0.
      if(id < 0 || id >= fonts.length) {
         id = 0;
      }
      return fonts[id];
   }

   public void setFont(int id) {
      this.font = id;
   }

   public void setColor(int argb) {
      this.color = argb;
   }

   public void setClip(Rect r) {
      this.clip.copyFrom(r);
   }

   public int getHeight(int id) {
      return getFont(id).getHeight();
   }

   // height of the current font
   public int getHeight() {
      return getFont(this.font).getHeight();
   }

   public int getLineHeight() {
      return this.getHeight() + this.lineSpacing;
   }

   // width of the widest line of the text in font id
   public int getWidth(byte[] b, int id) {
      if(b == null) {
         return 0;
      }
      Font f = getFont(id);
      int n = ByteUtil.length(b);
      int widest = 0;
      int start = 0;
      for(int i = 0; i <= n; ++i) {
         // The i == n case measures the last line when the text has no trailing newline. Empty
         // text gives 0.
         if(i == n || b[i] == 10) {
            int w = this.runWidth(f, b, start, i);
            if(w > widest) {
               widest = w;
            }
            start = i + 1;
         }
      }
      return widest;
   }

   // width of the text from off to its end, as one line, in the current font
   public int measure(byte[] b, int off) {
      return this.substringWidth(b, off, ByteUtil.length(b) - off);
   }

   // writes the renderer's font, colour and layout rect into s
   public void getStyle(TextStyle s) {
      s.font = this.font;
      s.textColor = this.color;
      s.area.copyFrom(this.clip);
   }

   // takes font, colour and layout rect from s
   public void setStyle(TextStyle s) {
      this.font = s.font;
      this.color = s.textColor;
      this.clip.copyFrom(s.area);
   }

   // width of len bytes from off in the current font
   public int substringWidth(byte[] b, int off, int len) {
      if(b == null) {
         return 0;
      }
      int end = off + len;
      int n = ByteUtil.length(b);
      // Only the end is clamped; an off past the end leaves an empty run of width 0.
      if(end > n) {
         end = n;
      }
      return this.runWidth(getFont(this.font), b, off, end);
   }

   // height of the text from off, len bytes long, word-wrapped at the clip width, in the current font
   public int measureText(byte[] b, int off, int len) {
      Vector lines = this.layout(b, off, off + len, getFont(this.font), this.clip.width, true);
      int count = lines.size() / 2;
      if(count == 0) {
         return 0;
      }
      // Spacing falls only between lines. Example: 3 lines of a 12 px font with spacing 1 give
      // 3*13-1 = 38.
      return count * this.getLineHeight() - this.lineSpacing;
   }

   public void drawText(Surface s, int x, int y, byte[] b, int off, int anchor) {
      if(b == null || s == null) {
         return;
      }
      Font f = getFont(this.font);
      int end = ByteUtil.length(b);
      if(off >= end) {
         return;
      }
      boolean wrap = (anchor & WRAP) != 0;
      Vector lines = this.layout(b, off, end, f, this.clip.width, wrap);
      int count = lines.size() / 2;
      int lineH = f.getHeight() + this.lineSpacing;
      int blockH = count * lineH - this.lineSpacing;
      int top = this.clip.y + y;
      if((anchor & VCENTER) != 0) {
         // The shift binds looser than the minus, so this is half of (clip height - block height).
         // It is negative when the text is taller than the clip, which moves the text up.
         top += this.clip.height - blockH >> 1;
      } else if((anchor & BOTTOM) != 0) {
         top += this.clip.height - blockH;
      }
      // The colour starts at the base colour on each call; a "\f" switch then carries across the
      // lines of this call.
      this.drawColor = this.color;
      for(int i = 0; i < count; ++i) {
         int from = ((Integer)lines.elementAt(2 * i)).intValue();
         int to = ((Integer)lines.elementAt(2 * i + 1)).intValue();
         int w = this.runWidth(f, b, from, to);
         int left = this.clip.x + x;
         if((anchor & RIGHT) != 0) {
            // The right edge sits at the clip's right + x, so a negative x moves the text inward.
            left = this.clip.x + this.clip.width + x - w;
         } else if((anchor & HCENTER) != 0) {
            left += this.clip.width - w >> 1;
         }
         this.drawRun(s, f, b, from, to, left, top + i * lineH);
      }
   }

   // draws the bytes [from, to) as one line with its top left at (x, y) on the surface, no layout
   public void drawLine(Surface s, byte[] b, int from, int to, int x, int y) {
      this.drawColor = this.color;
      this.drawRun(s, getFont(this.font), b, from, to, x, y);
   }

   // splits [off, end) into lines; returns start and end offsets in pairs
   public Vector layout(byte[] b, int off, int end, Font f, int width, boolean wrap) {
      Vector v = new Vector();
      if(b == null) {
         return v;
      }
      int n = ByteUtil.length(b);
      if(end > n) {
         end = n;
      }
      int start = off;
      while(start < end) {
         int stop = start;
         while(stop < end && b[stop] != 10) {
            ++stop;
         }
         // A line is scanned for a break point only when it is too wide.
         if(wrap && width > 0 && this.runWidth(f, b, start, stop) > width) {
            int lastSpace = -1;
            int i = start;
            while(i < stop) {
               if(b[i] == 32) {
                  lastSpace = i;
               }
               // The i > start test keeps at least one character per line, so a single character
               // wider than the width cannot stall the loop.
               if(this.runWidth(f, b, start, i + 1) > width && i > start) {
                  break;
               }
               ++i;
            }
            if(i < stop) {
               // The line breaks at the last space after start. Without one it is cut hard before
               // the character that overflowed.
               int cut = lastSpace > start ? lastSpace : i;
               v.addElement(new Integer(start));
               v.addElement(new Integer(cut));
               start = cut;
               // Spaces at the break are skipped, so the next line does not start with them.
               while(start < end && b[start] == 32) {
                  ++start;
               }
               continue;
            }
         }
         v.addElement(new Integer(start));
         v.addElement(new Integer(stop));
         // stop + 1 steps past the newline. A trailing newline adds no empty line, but a newline
         // right after another gives an empty (start, start) pair.
         start = stop + 1;
      }
      return v;
   }

   public static int arrowWidth(Font f) {
      // Example: a font height of 12 gives 12*2/3+2 = 10 px.
      return f.getHeight() * 2 / 3 + 2;
   }

   public int runWidth(Font f, byte[] b, int from, int to) {
      int w = 0;
      int i = from;
      while(i < to) {
         int c = b[i] & 255;
         if(c == 12) {
            // A colour code takes three bytes ("\f", index, "=") and has no width.
            i += 3;
            continue;
         }
         if(c >= ARROW_UP && c <= ARROW_RIGHT) {
            w += arrowWidth(f);
         } else if(c >= 32) {
            w += f.charWidth((char)c);
         } else if(c != 10) {
            // a padding code: the match screen's tables put a width in pixels below 32 into the text
            w += c;
         }
         ++i;
      }
      return w;
   }

   private int paletteColor(int index) {
      switch(index) {
      case 1:
         return this.highlightColor;
      case 2:
         return -1;
      case 3:
         return -16777216;
      default:
         return this.color;
      }
   }

   private void drawRun(Surface s, Font f, byte[] b, int from, int to, int x, int y) {
      s.g.setFont(f);
      int count = 0;
      int i = from;
      while(i <= to) {
         // The -1 at i == to is a sentinel that flushes the characters still buffered.
         int c = i < to ? b[i] & 255 : -1;
         boolean special = c == -1 || c == 12 || c >= ARROW_UP && c <= ARROW_RIGHT || c < 32;
         if(special && count > 0) {
            // Text with alpha 0 is not drawn, but x still advances, so the rest of the line keeps
            // its place.
            if(this.drawColor >>> 24 != 0) {
               s.drawChars(this.buffer, 0, count, x, y, this.drawColor);
            }
            x += f.charsWidth(this.buffer, 0, count);
            count = 0;
         }
         if(c == -1) {
            break;
         }
         if(c == 12) {
            if(i + 1 < to) {
               // The colour is picked by the raw byte value after "\f". A code at the very end of
               // the run switches nothing.
               this.drawColor = this.paletteColor(b[i + 1]);
            }
            i += 3;
            continue;
         }
         if(c >= ARROW_UP && c <= ARROW_RIGHT) {
            x += this.drawArrow(s, f, c, x, y);
         } else if(c < 32 && c != 10) {
            x += c;
         } else if(c >= 32) {
            if(count == this.buffer.length) {
               // The buffer doubles when full, so any run length fits.
               char[] bigger = new char[count * 2];
               System.arraycopy(this.buffer, 0, bigger, 0, count);
               this.buffer = bigger;
            }
            this.buffer[count++] = (char)c;
         }
         ++i;
      }
   }

   private int drawArrow(Surface s, Font f, int c, int x, int y) {
      int w = arrowWidth(f);
      int h = f.getHeight();
      // The triangle is half the font height and centred in the arrow cell. Example: height 12
      // gives a cell 10 wide and a triangle 6 px across.
      int size = h / 2;
      int cx = x + (w >> 1);
      int cy = y + (h >> 1);
      int half = size >> 1;
      switch(c) {
      case ARROW_UP:
         s.fillTriangle(cx, cy - half, cx - half, cy + half, cx + half, cy + half, this.drawColor);
         break;
      case ARROW_DOWN:
         s.fillTriangle(cx, cy + half, cx - half, cy - half, cx + half, cy - half, this.drawColor);
         break;
      case ARROW_LEFT:
         s.fillTriangle(cx - half, cy, cx + half, cy - half, cx + half, cy + half, this.drawColor);
         break;
      default:
         s.fillTriangle(cx + half, cy, cx - half, cy - half, cx - half, cy + half, this.drawColor);
      }
      return w;
   }

   static {
      // The order of this array defines the font ids 0..3.
      fonts = new Font[]{
         Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
         Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
         Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE),
         Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL)};
   }
}
