/*
 * Lays out and draws a framed, scrollable block of byte text inside the label style's area. The
 * frame thickness shrinks that area to an inner text rectangle. layout() splits the text into line
 * offsets through the TextRenderer and caches them until width, frame flags or font change;
 * setText, setArea, copyFrameFrom and reset drop the cache. scroll() and update() move firstLine,
 * and draw() paints the frame, the visible lines and the overflow marks, then restores the surface
 * clip.
 */
package unnamed;

import java.util.Vector;

// the message window: a framed block of text inside the area given with GameCanvas.setClip(window, rect)
// or with its label style (the area is the style's area, so copying a style in moves the window).
// Up and down (scroll(1) / scroll(2)) move through text longer than the window.
public class TextWindow {
   public TextStyle style = new TextStyle();
   public FrameStyle frame = new FrameStyle();
   public byte[] text;
   public Bitmap icon;
   public int firstLine;
   public long scrollTime;
   public TextRenderer renderer = new TextRenderer();
   /**
    * Two Integers per laid-out line, start offset then end offset into text, so size()/2 is the
    * line count; null means layout must run again.
    */
   private Vector lines;
   private int layoutWidth = -1;
   private int layoutFlags = -1;
   private int layoutFont = -1;

   public TextWindow() {
      this.reset();
   }

   public void reset() {
      this.style.reset();
      this.frame.reset();
      this.text = null;
      this.icon = null;
      this.firstLine = 0;
      this.scrollTime = 0L;
      this.lines = null;
      this.style.area.set(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
   }

   public void copyFrameTo(FrameStyle s) {
      s.copyFrom(this.frame);
   }

   public void copyFrameFrom(FrameStyle s) {
      this.frame.copyFrom(s);
      this.lines = null;
   }

   public void setArea(Rect r) {
      this.style.area.copyFrom(r);
      this.lines = null;
   }

   // icon, when given, is drawn at the top left of the text
   public void setText(byte[] b, Bitmap icon) {
      this.text = b;
      this.icon = icon;
      this.firstLine = 0;
      this.scrollTime = 0L;
      this.lines = null;
   }

   public boolean hasText() {
      return this.text != null && ByteUtil.length(this.text) > 0;
   }

   public int innerX() {
      // Worked example: area x 10, width 100, thickness 2 gives innerX 14 and innerWidth 100 - 2*4
      // = 92; vertically only one pixel of margin is added, so a height of 50 gives 44.
      return this.style.area.x + this.frame.thickness + 2;
   }

   public int innerWidth() {
      return this.style.area.width - 2 * (this.frame.thickness + 2);
   }

   public int innerY() {
      return this.style.area.y + this.frame.thickness + 1;
   }

   public int innerHeight() {
      return this.style.area.height - 2 * (this.frame.thickness + 1);
   }

   public int lineCount() {
      this.layout();
      return this.lines.size() / 2;
   }

   public int visibleLines() {
      this.renderer.setFont(this.style.font);
      int h = this.renderer.getLineHeight();
      // The last line needs no spacing below it, so lineSpacing is added back before dividing:
      // inner height 44, spacing 2, line height 12 gives (44+2)/12 = 3; a zero line height yields
      // 0 instead of dividing by zero.
      return h > 0 ? (this.innerHeight() + this.renderer.lineSpacing) / h : 0;
   }

   // 1 = up, 2 = down
   public void scroll(int dir) {
      // max is negative when all lines fit, so down never moves firstLine then.
      int max = this.lineCount() - this.visibleLines();
      if(dir == 1 && this.firstLine > 0) {
         --this.firstLine;
      } else if(dir == 2 && this.firstLine < max) {
         ++this.firstLine;
      }
   }

   private void layout() {
      // The icon and its 2-pixel gap take width from every line, matching the shift draw()
      // applies.
      int width = this.innerWidth() - (this.icon != null ? this.icon.width + 2 : 0);
      // Relayout only when the wrap width, frame flags (which hold WORD_WRAP) or font differ from
      // the cached values.
      if(this.lines != null && width == this.layoutWidth && this.frame.flags == this.layoutFlags && this.style.font == this.layoutFont) {
         return;
      }
      this.layoutWidth = width;
      this.layoutFlags = this.frame.flags;
      this.layoutFont = this.style.font;
      boolean wrap = (this.frame.flags & FrameStyle.WORD_WRAP) != 0;
      this.lines = this.renderer.layout(this.text, 0, ByteUtil.length(this.text), TextRenderer.getFont(this.style.font), width, wrap);
   }

   public void update(long delta) {
      if(!this.frame.autoScroll) {
         return;
      }
      this.scrollTime += delta;
      // Every 1500 accumulated delta the view steps down one line; at the last position it returns
      // to the top only with loopScroll, otherwise it stays.
      if(this.scrollTime >= 1500L) {
         this.scrollTime = 0L;
         int max = this.lineCount() - this.visibleLines();
         if(this.firstLine < max) {
            ++this.firstLine;
         } else if(this.frame.loopScroll) {
            this.firstLine = 0;
         }
      }
   }

   public void draw(Surface s) {
      if(this.style.area.width <= 0 || this.style.area.height <= 0) {
         return;
      }
      // The whole area is filled with the outer colour, then the inset by thickness is refilled
      // with the inner colour, leaving a border.
      if(this.frame.thickness > 0) {
         s.fillRect(this.style.area, this.frame.outerAreaColor, true);
         s.fillRect(this.style.area.x + this.frame.thickness, this.style.area.y + this.frame.thickness, this.style.area.width - 2 * this.frame.thickness, this.style.area.height - 2 * this.frame.thickness, this.frame.innerAreaColor, true);
      } else {
         s.fillRect(this.style.area, this.frame.innerAreaColor, true);
      }
      // The frame is painted even when there is no text.
      if(!this.hasText()) {
         return;
      }
      this.layout();
      TextRenderer r = this.renderer;
      r.setFont(this.style.font);
      r.setColor(this.style.textColor);
      int lineH = r.getLineHeight();
      int shown = this.visibleLines();
      int total = this.lines.size() / 2;
      int from = this.firstLine;
      int to = from + shown;
      if(to > total) {
         to = total;
      }
      int x = this.innerX();
      int y = this.innerY();
      int w = this.innerWidth();
      int h = this.innerHeight();
      // Height of the shown block without the trailing spacing: 3 lines of 12 with spacing 2 is
      // 34, so in an inner height of 44 VCENTER moves y down by (44-34)>>1 = 5.
      int blockH = (to - from) * lineH - r.lineSpacing;
      if((this.frame.flags & TextRenderer.VCENTER) != 0 && blockH < h) {
         y += h - blockH >> 1;
      }
      Rect saved = new Rect();
      saved.copyFrom(s.clip);
      // Text, icon and marks are clipped to the window's area; the caller's clip saved above is
      // put back at the end.
      s.setClip(this.style.area.x, this.style.area.y, this.style.area.width, this.style.area.height);
      if(this.icon != null) {
         s.drawBitmap(this.icon, x, y);
         x += this.icon.width + 2;
         w -= this.icon.width + 2;
      }
      Rect lineRect = new Rect();
      int anchor = this.frame.flags & (TextRenderer.LEFT | TextRenderer.RIGHT | TextRenderer.HCENTER);
      // With no horizontal anchor flag set, lines are left-aligned.
      if(anchor == 0) {
         anchor = TextRenderer.LEFT;
      }
      for(int i = from; i < to; ++i) {
         int start = ((Integer)this.lines.elementAt(2 * i)).intValue();
         int end = ((Integer)this.lines.elementAt(2 * i + 1)).intValue();
         int lineW = r.runWidth(TextRenderer.getFont(this.style.font), this.text, start, end);
         int lx = x;
         if((anchor & TextRenderer.RIGHT) != 0) {
            lx = x + w - lineW;
         } else if((anchor & TextRenderer.HCENTER) != 0) {
            lx = x + (w - lineW >> 1);
         }
         int ly = y + (i - from) * lineH;
         // Each line's background is one pixel wider on both sides than its text.
         s.fillRect(lx - 1, ly, lineW + 2, lineH, this.style.innerAreaColor, true);
         r.drawLine(s, this.text, start, end, lx, ly);
      }
      // arrows show that more text lies above or below
      if(from > 0 || to < total) {
         byte[] mark = new byte[1];
         // The marks are placed against the right edge, inset past the frame, and vertically
         // inside the frame; the top mark shows when lines are hidden above, the bottom one when
         // lines remain below.
         lineRect.set(this.style.area.x, this.style.area.y + this.frame.thickness, this.style.area.width - this.frame.thickness - 2, this.style.area.height - 2 * this.frame.thickness);
         r.setClip(lineRect);
         if(from > 0) {
            mark[0] = -79;
            r.drawText(s, 0, 0, mark, 0, TextRenderer.RIGHT);
         }
         if(to < total) {
            mark[0] = -78;
            r.drawText(s, 0, 0, mark, 0, TextRenderer.RIGHT | TextRenderer.BOTTOM);
         }
      }
      s.setClip(saved);
   }
}
