package unnamed;

// The fielder screen's panel: a small picture of the field that slides up to its place
// (restY) and shows the fielder screen's markers in miniature.
public class Panel {
   /**
    * Pixels the panel rises per unit of dt.
    */
   public static final int SPEED = 140;
   public static final int GRASS = -14451403;
   public static final int PITCH = -3100495;

   public Rect bounds;
   public int restY;
   public FielderScreen screen;

   public Panel(FielderScreen screen) {
      this.screen = screen;
      this.bounds = new Rect();
   }

   // below the screen, ready to slide up to restY
   public void place(int x, int width, int height, int rest) {
      // Height 320 is used while Game2.screenHeight is 0 or less.
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      this.bounds.set(x, h, width, height);
      this.restY = rest;
   }

   public void update(float dt) {
      if(this.bounds.y > this.restY) {
         // At least one pixel per update, so a short frame never stalls the slide: 140 * 0.005 =
         // 0.7 truncates to 0 and becomes 1.
         int step = (int)(SPEED * dt);
         if(step < 1) {
            step = 1;
         }
         this.bounds.y -= step;
         // Never overshoots restY.
         if(this.bounds.y < this.restY) {
            this.bounds.y = this.restY;
         }
      }
   }

   // the grass, the pitch strip down the middle, the creases and the markers
   public void draw(Surface g) {
      if(g == null) {
         return;
      }
      Rect b = this.bounds;
      g.fillRect(b, GRASS, true);
      g.fillRect(b, -1, false);
      int pw = b.width / 6;
      // The shift binds after the minus, so the strip is centred: width 120 gives pw 20 and px = x
      // + 50.
      int px = b.x + (b.width - pw >> 1);
      g.fillRect(px, b.y + 4, pw, b.height - 8, PITCH, true);
      // Crease lines sit 4 pixels in from the strip's ends and reach 2 pixels past each side.
      g.drawHorizontalLine(px - 2, pw + 4, b.y + 8, FieldLayer.CREASE);
      g.drawHorizontalLine(px - 2, pw + 4, b.y + b.height - 9, FieldLayer.CREASE);
      if(this.screen != null) {
         this.screen.drawMarkers(g, b);
      }
   }
}
