package unnamed;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// the engine: frame loop, keys, and the static state every screen draws with.
// Key codes given to BaseScreen.handleKey: 1 up, 6 down, 2 left, 5 right, 8 fire (MIDP game actions),
// 16 + digit for the keypad digits, 27 left soft key, 29 right soft key, 10 the '#' key (in-play overlay),
// 26 the '*' key.
public class GameCanvas extends Canvas implements Runnable {
   public static final int KEY_LEFT_SOFT = 27;
   public static final int KEY_RIGHT_SOFT = 29;
   public static final int KEY_OVERLAY = 10;
   public static final int KEY_STAR_CODE = 26;
   public static final int BACKGROUND = -14783954;
   public static final int BACKGROUND_STRIPE = -14451403;

   public static Surface graphics;
   public static TextRenderer font;
   public static String[] texts = new String[0];
   public static String[] hints = new String[0];
   public static int screenWidth;
   public static int screenHeight;
   public static HintBar hintBar;
   public static TextWindow textBox;
   public static TextStyle panelStyle;
   public static FrameStyle winShadow;
   public static FrameTimer timer;
   public static Rect fullRect = new Rect();
   public static Rect topBar = new Rect();
   // the footer: the hint line above the soft key band
   public static Rect bottomBar = new Rect();
   // the soft key band at the bottom
   public static Rect softkeyBar = new Rect();
   public static BaseScreen currentScreen;
   // overs per innings chosen in the match settings (5..20)
   public static int chosenOvers = 5;
   // row selected in the list drawn last
   public static int selectedItem;
   public static Random rnd = new Random();
   // the keys pressed and not yet handled
   public static InputQueue inputQueue = new InputQueue();
   // the caption area of the match intro, above the soft keys (the menu and the message window use it)
   public static Rect dialogRect = new Rect();

   public MIDlet midlet;
   public CanvasDrawHelper drawHelper;
   public Thread thread;
   public volatile boolean running;
   public boolean hidden;
   public Object lock = new Object();

   public GameCanvas(MIDlet midlet) {
      this.midlet = midlet;
      this.setFullScreenMode(true);
      this.initScreen(this.getWidth(), this.getHeight());
      font = new TextRenderer();
      hintBar = new HintBar();
      textBox = new TextWindow();
      panelStyle = new TextStyle();
      winShadow = new FrameStyle();
      timer = new FrameTimer();
      this.drawHelper = new CanvasDrawHelper(this, Display.getDisplay(midlet));
      this.layoutBars();
   }

   public void initScreen(int w, int h) {
      // A size that is not known yet (0 or less) falls back to 240 x 320; sizeChanged corrects it
      // later.
      if(w <= 0 || h <= 0) {
         w = 240;
         h = 320;
      }
      screenWidth = w;
      screenHeight = h;
      fullRect.set(0, 0, w, h);
      graphics = new Surface(w, h);
      // -16777216 is opaque black in ARGB.
      graphics.clear(-16777216);
   }

   public void layoutBars() {
      // Example: a soft key font 14 px high gives skh 20. On a 320 px screen the soft key band is
      // y 300..320 and the footer is y 280..320, so the footer includes the soft key band.
      int skh = softKeyHeight();
      softkeyBar.set(0, screenHeight - skh, screenWidth, skh);
      bottomBar.set(0, screenHeight - 2 * skh, screenWidth, 2 * skh);
      topBar.set(0, 0, screenWidth, font.getHeight(1) + 2 * skh);
      int captionH = 2 * (font.getHeight(2) + font.lineSpacing) + 8;
      // The caption block sits 4 px above the soft key band. Each of its two lines is font 2's
      // height plus the line spacing, and 8 px are added.
      dialogRect.set(0, screenHeight - skh - captionH - 4, screenWidth, captionH);
   }

   // ---- frame loop ----

   public void start() {
      // Only one loop thread is started. stop() clears the field, so a later start() makes a new
      // thread.
      if(this.thread == null) {
         this.running = true;
         this.thread = new Thread(this);
         this.thread.start();
      }
   }

   public void stop() {
      this.running = false;
      this.thread = null;
   }

   public void run() {
      while(this.running) {
         long begin = System.currentTimeMillis();
         // While suspended, the loop does not step but still sleeps, so it does not spin.
         if(!DrawHelper.isSuspended()) {
            try {
               this.step();
            } catch (Throwable t) {
               t.printStackTrace();
            }
         }
         // Example: frameDelay 50 and a step of 20 ms give a 30 ms sleep. A step of 70 ms gives at
         // least 1 ms. Without the limit the loop sleeps 1 ms.
         long wait = Timing.limitFrameRate ? Timing.frameDelay - (System.currentTimeMillis() - begin) : 1L;
         if(wait < 1L) {
            wait = 1L;
         }
         try {
            Thread.sleep(wait);
         } catch (InterruptedException e) {
         }
      }
   }

   // one frame: the keys that came in, the screen's update (it draws onto graphics), the fade, the flush
   public void step() {
      // Holds the same lock as sizeChanged, hideNotify and showNotify, so the surface and the
      // screen are not swapped in the middle of a frame.
      synchronized(this.lock) {
         int key;
         // All queued keys are handled before the update, so a frame sees every press made since
         // the previous one.
         while((key = this.nextKey()) != -1) {
            if(currentScreen != null) {
               currentScreen.handleKey(key);
            }
         }
         if(currentScreen != null) {
            currentScreen.update();
         }
         this.drawHelper.drawTransition(graphics);
      }
      // once the MIDlet has ended (exit) there is no screen to paint on
      if(this.running) {
         this.repaint();
         this.serviceRepaints();
      }
   }

   protected void paint(Graphics g) {
      if(graphics != null) {
         g.drawImage(graphics.image, 0, 0, Graphics.TOP | Graphics.LEFT);
      }
   }

   protected void sizeChanged(int w, int h) {
      // Zero, negative or unchanged sizes are ignored, so the surface is rebuilt only on a real
      // change.
      if(w > 0 && h > 0 && (w != screenWidth || h != screenHeight)) {
         synchronized(this.lock) {
            this.initScreen(w, h);
            this.layoutBars();
         }
      }
   }

   protected void hideNotify() {
      synchronized(this.lock) {
         // A repeated hide is ignored. The images are released once with their state kept, and
         // showNotify re-enters with enter(true).
         if(!this.hidden) {
            this.hidden = true;
            DrawHelper.setSuspended(true);
            if(currentScreen != null) {
               currentScreen.releaseImages(true);
            }
         }
      }
   }

   protected void showNotify() {
      synchronized(this.lock) {
         if(this.hidden) {
            this.hidden = false;
            DrawHelper.setSuspended(false);
            if(currentScreen != null) {
               currentScreen.enter(true);
            }
         }
      }
   }

   // ---- keys ----

   protected void keyPressed(int keyCode) {
      this.queueKey(this.mapKey(keyCode));
   }

   protected void keyRepeated(int keyCode) {
      int code = this.mapKey(keyCode);
      // only moving keys repeat
      if(code == 1 || code == 2 || code == 5 || code == 6 || code == 18 || code == 20 || code == 22 || code == 24) {
         this.queueKey(code);
      }
   }

   // the digits come first, so keypad 2/4/5/6/8 give 16 + digit and only the arrow keys give 1/2/5/6/8
   public int mapKey(int keyCode) {
      if(keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
         return 16 + (keyCode - Canvas.KEY_NUM0);
      }
      // These are two sets of raw soft key codes in common use; other handsets are matched by key
      // name below.
      if(keyCode == -6 || keyCode == -21) {
         return KEY_LEFT_SOFT;
      }
      if(keyCode == -7 || keyCode == -22) {
         return KEY_RIGHT_SOFT;
      }
      if(keyCode == Canvas.KEY_POUND) {
         return KEY_OVERLAY;
      }
      if(keyCode == Canvas.KEY_STAR) {
         return KEY_STAR_CODE;
      }
      // getKeyName may throw for an unknown code; that is ignored and the game action is tried
      // instead.
      try {
         String name = this.getKeyName(keyCode);
         if(name != null) {
            name = name.toUpperCase();
            if(name.indexOf("SOFT1") >= 0 || name.indexOf("SOFT 1") >= 0 || name.indexOf("LEFT SOFT") >= 0) {
               return KEY_LEFT_SOFT;
            }
            if(name.indexOf("SOFT2") >= 0 || name.indexOf("SOFT 2") >= 0 || name.indexOf("RIGHT SOFT") >= 0) {
               return KEY_RIGHT_SOFT;
            }
         }
      } catch (Exception e) {
      }
      int action = 0;
      try {
         action = this.getGameAction(keyCode);
      } catch (Exception e) {
         action = 0;
      }
      // The result is a MIDP game action constant, or 0 when the key has none or the lookup
      // throws.
      return action;
   }

   public void queueKey(int code) {
      inputQueue.put(code);
   }

   public int nextKey() {
      return inputQueue.take();
   }

   // ---- static drawing helpers ----

   public static int softKeyHeight() {
      // The label font's height plus 6 px of padding.
      return TextRenderer.getFont(3).getHeight() + 6;
   }

   // room kept free above the soft keys under a message
   public static int footerPadding() {
      return softKeyHeight() >> 1;
   }

   // a new page: the whole surface black, clips reset
   public static void clearScreen() {
      graphics.resetClip();
      graphics.clear(-16777216);
      font.setClip(fullRect);
   }

   // the menu background: striped grass, with the menu's header bar at MenuList.headerY
   public static void drawBackground() {
      graphics.resetClip();
      graphics.clear(BACKGROUND);
      // Example: 240 px wide gives 40 px stripes at x 0, 80 and 160. A screen narrower than 6 px
      // gets 40 px stripes.
      int stripe = screenWidth / 6;
      if(stripe <= 0) {
         stripe = 40;
      }
      for(int x = 0; x < screenWidth; x += 2 * stripe) {
         graphics.fillRect(x, 0, stripe, screenHeight, BACKGROUND_STRIPE, true);
      }
      if(MenuList.headerSprite != null && MenuList.headerSprite.isLoaded()) {
         graphics.drawRegion(MenuList.headerSprite, 0, MenuList.headerY, 0, 0, MenuList.headerSprite.width, MenuList.headerSprite.height, 0, 1);
      }
      // the hint bar stays showing (the team pages draw the background over their menu)
      hintBar.draw(graphics);
   }

   // soft key labels texts[left] / texts[right] (-1 = none); bar true fills the soft key band black
   public static void drawSoftkeys(int left, int right, boolean bar, Surface g) {
      if(g == null) {
         return;
      }
      // Both the surface clip and the renderer's font, colour and clip are saved and restored, so
      // the caller's drawing state is unchanged.
      Rect saved = new Rect();
      saved.copyFrom(g.clip);
      g.resetClip();
      if(bar) {
         g.fillRect(softkeyBar, -16777216, true);
      }
      TextRenderer r = font;
      int oldFont = r.font;
      int oldColor = r.color;
      Rect oldClip = new Rect();
      oldClip.copyFrom(r.clip);
      r.setFont(3);
      r.setColor(-1);
      Rect band = new Rect();
      // Labels are kept 4 px in from each side of the band.
      band.set(softkeyBar.x + 4, softkeyBar.y, softkeyBar.width - 8, softkeyBar.height);
      r.setClip(band);
      byte[] label = softkeyLabel(left);
      if(label != null) {
         int w = r.getWidth(label, 3);
         // Without the bar, only a black box just wider than each label is filled, so the screen
         // behind shows around it.
         if(!bar) {
            g.fillRect(band.x - 3, band.y + 1, w + 6, band.height - 2, -16777216, true);
         }
         r.drawText(g, 0, 0, label, 0, TextRenderer.LEFT | TextRenderer.VCENTER);
      }
      label = softkeyLabel(right);
      if(label != null) {
         int w = r.getWidth(label, 3);
         if(!bar) {
            g.fillRect(band.x + band.width - w - 3, band.y + 1, w + 6, band.height - 2, -16777216, true);
         }
         r.drawText(g, 0, 0, label, 0, TextRenderer.RIGHT | TextRenderer.VCENTER);
      }
      r.setFont(oldFont);
      r.setColor(oldColor);
      r.setClip(oldClip);
      g.setClip(saved);
   }

   private static byte[] softkeyLabel(int id) {
      // -1, an out-of-range id, a null entry or an empty text all mean no label is drawn.
      if(id < 0 || id >= texts.length || texts[id] == null || texts[id].length() == 0) {
         return null;
      }
      return texts[id].getBytes();
   }

   public static void setFont(TextRenderer r, int fontId, int color) {
      r.setFont(fontId);
      r.setColor(color);
   }

   public static void setFont(TextRenderer r, int fontId) {
      r.setFont(fontId);
   }

   public static void setFontColor(TextRenderer r, int color) {
      r.setColor(color);
   }

   // the layout rect of a renderer: x and y of drawText are relative to it, centring and wrapping use it
   public static void setClip(TextRenderer r, Rect rect) {
      r.setClip(rect);
   }

   // the area of a message window
   public static void setClip(TextWindow w, Rect rect) {
      w.setArea(rect);
   }

   // drawing starts over on the whole screen: the surface and the renderer's layout rect are the full
   // screen again; nothing is cleared
   public static void resetDrawState() {
      graphics.resetClip();
      font.setClip(fullRect);
   }

   // the renderer lays out its next texts inside rect (when given) in font fontId
   public static void layoutText(TextRenderer r, Rect rect, byte fontId) {
      if(rect != null) {
         r.setClip(rect);
      }
      r.setFont(fontId);
   }

   // a label style (TextWindow.style) takes colour behind the text, text colour and font
   public static void configure(TextStyle label, int background, int color, byte fontId) {
      label.innerAreaColor = background;
      label.textColor = color;
      label.font = fontId;
   }

   // a label style covers rect: its window is drawn there
   public static void fitTo(TextStyle label, Rect rect) {
      label.area.copyFrom(rect);
   }

   public static void resetWidget(TextRenderer r) {
      r.reset();
   }

   public static void resetWidget(TextWindow w) {
      w.reset();
   }

   // the full-width block a text needs in the given font: word-wrapped as a framed message window
   // draws it (screen width less 32), with padding pixels above and below
   public static Rect textBounds(byte[] text, int fontId, int padding) {
      Rect r = new Rect();
      int width = screenWidth - 32;
      // The layout gives two entries per line. Example: 3 lines in a 12 px font with 2 px spacing
      // and padding 4 give a height of 3*14 + 8 = 50.
      int lines = font.layout(text, 0, ByteUtil.length(text), TextRenderer.getFont(fontId), width, true).size() / 2;
      if(lines < 1) {
         lines = 1;
      }
      r.set(0, 0, screenWidth, lines * (font.getHeight(fontId) + font.lineSpacing) + 2 * padding);
      return r;
   }

   // 0 .. n-1
   public static int random(int n) {
      // n of 0 or less gives 0, not an exception.
      if(n <= 0) {
         return 0;
      }
      // nextInt() % n can be negative, so the sign is dropped to keep the result in 0..n-1.
      int v = rnd.nextInt() % n;
      return v < 0 ? -v : v;
   }

   // lo .. hi, both included
   public static int random(int lo, int hi) {
      // Bounds given in the wrong order are swapped, not rejected.
      if(hi < lo) {
         int t = lo;
         lo = hi;
         hi = t;
      }
      return lo + random(hi - lo + 1);
   }

   // a string table: line N (from 0) is entry N
   public static String[] loadStrings(String name) {
      Vector v = new Vector();
      InputStream in = null;
      try {
         in = GameCanvas.class.getResourceAsStream(name);
         if(in != null) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while((n = in.read(buf)) > 0) {
               bytes.write(buf, 0, n);
            }
            // The file is read as UTF-8.
            String all = new String(bytes.toByteArray(), "UTF-8");
            int start = 0;
            // "<=" keeps a last line that has no newline. An empty piece after a final newline is
            // dropped, while empty lines in the middle are kept so the ids stay in line. Example:
            // "a\r\nb\n" gives {"a","b"}.
            while(start <= all.length()) {
               int end = all.indexOf('\n', start);
               if(end < 0) {
                  end = all.length();
               }
               String line = all.substring(start, end);
               if(line.endsWith("\r")) {
                  line = line.substring(0, line.length() - 1);
               }
               if(end == all.length() && line.length() == 0) {
                  break;
               }
               v.addElement(line);
               start = end + 1;
            }
         }
      } catch (Exception e) {
      } finally {
         if(in != null) {
            try {
               in.close();
            } catch (Exception e) {
            }
         }
      }
      String[] out = new String[v.size()];
      v.copyInto(out);
      return out;
   }
}
