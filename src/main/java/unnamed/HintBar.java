/*
 * Shows one line of text on a coloured band and scrolls it right to left when asked or when it is
 * too wide for the band. showBytes measures the text against the current bounds, so setBounds must
 * come before it. update turns elapsed time into whole-pixel steps, wraps the text when it has
 * fully left the band, then draws. draw fills the band and clips text to it, restoring the
 * surface's previous clip afterwards.
 */
package unnamed;

// the hint line at the bottom: one line of text on a band, scrolling right to left when it is wider
// than the band (or when asked to scroll). update(delta) moves and draws it while it is active.
public class HintBar {
   public Rect bounds = new Rect();
   public int background;
   public int font;
   public int color;
   public boolean active;
   public boolean scrolling;
   public byte[] text;
   public int textWidth;
   public int offset;
   public long elapsed;
   public int speed;
   public TextRenderer renderer = new TextRenderer();

   public HintBar() {
      this.background = -16777216;
      this.font = 3;
      this.color = -1;
      // Pixels moved per 1000 units of accumulated delta.
      this.speed = 40;
      this.reset();
   }

   public void reset() {
      this.active = false;
      this.text = null;
      this.textWidth = 0;
      this.offset = 0;
      this.elapsed = 0L;
   }

   public void setActive(boolean b) {
      this.active = b;
   }

   public boolean isActive() {
      // A bar switched on with no text still counts as inactive, so update and draw do nothing.
      return this.active && this.text != null;
   }

   public void setBounds(int x, int y, int w, int h) {
      this.bounds.set(x, y, w, h);
   }

   public void setBackground(int argb) {
      this.background = argb;
   }

   public void setStyle(byte font, int color) {
      this.font = font;
      this.color = color;
   }

   // scroll true: the text runs through the band from the right edge
   public void show(String s, boolean scroll) {
      this.showBytes(s == null ? null : s.getBytes(), scroll);
   }

   public void showBytes(byte[] b, boolean scroll) {
      this.reset();
      // Null or empty input leaves the bar reset and hidden.
      if(b == null || ByteUtil.length(b) == 0) {
         return;
      }
      this.text = b;
      this.textWidth = this.renderer.getWidth(b, this.font);
      // Example: band 100 wide, text 120 wide; 120 > 96, so it scrolls, starting at offset 100,
      // just past the right edge.
      this.scrolling = scroll || this.textWidth > this.bounds.width - 4;
      this.offset = this.scrolling ? this.bounds.width : 0;
      this.active = true;
   }

   public void appendText(String s) {
      if(this.text == null) {
         this.show(s, false);
      } else {
         // Showing the joined text again restarts any scroll from the right edge.
         this.showBytes((ByteUtil.toText(this.text) + " " + s).getBytes(), this.scrolling);
      }
   }

   public void update(long delta) {
      if(!this.isActive()) {
         return;
      }
      if(this.scrolling) {
         this.elapsed += delta;
         // Example: speed 40, elapsed 60 gives step 2; elapsed drops by 50 to 10, so the leftover
         // time carries into the next frame.
         int step = (int)(this.elapsed * this.speed / 1000L);
         if(step > 0) {
            this.elapsed -= step * 1000L / this.speed;
            this.offset -= step;
            // The text has fully left the left edge, so it restarts at the right edge.
            if(this.offset < -this.textWidth) {
               this.offset = this.bounds.width;
            }
         }
      }
      this.draw(GameCanvas.graphics);
   }

   public void draw(Surface s) {
      if(!this.isActive() || s == null) {
         return;
      }
      s.fillRect(this.bounds, this.background, true);
      // Saved so the caller's clip is put back after drawing.
      Rect saved = new Rect();
      saved.copyFrom(s.clip);
      s.setClip(this.bounds);
      this.renderer.setFont(this.font);
      this.renderer.setColor(this.color);
      this.renderer.setClip(this.bounds);
      if(this.scrolling) {
         this.renderer.drawText(s, this.offset, 0, this.text, 0, TextRenderer.LEFT | TextRenderer.VCENTER);
      } else {
         this.renderer.drawText(s, 0, 0, this.text, 0, TextRenderer.HCENTER | TextRenderer.VCENTER);
      }
      s.setClip(saved);
   }
}
