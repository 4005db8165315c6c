package unnamed;

// a line of text over the view: the match's messageText in a black band, at the top (mode 0) or
// above the score bar (mode 1)
public class MessagePanel {
   public Game game;
   public int background;
   public int color;

   public MessagePanel(Game game) {
      this.game = game;
      this.background = 0xc0000000;
      this.color = -1;
   }

   public void draw(int mode) {
      String s = this.game != null ? this.game.messageText : null;
      Surface g = Game2.graphics;
      TextRenderer r = Game2.font;
      if(s == null || s.length() == 0 || g == null || r == null) {
         return;
      }
      byte[] text = s.getBytes();
      int h = r.getHeight() + 4;
      int y = mode == 0 ? 2 : Game2.screenHeight - Game2.softKeyHeight() - 2 * h;
      g.fillRect(0, y, Game2.screenWidth, h, this.background, true);
      Rect band = new Rect(0, y, Game2.screenWidth, h);
      Game2.setClip(r, band);
      Game2.setFontColor(r, this.color);
      r.drawText(g, 0, 0, text, 0, TextRenderer.HCENTER | TextRenderer.VCENTER);
      Game2.setClip(r, Game2.fullRect);
   }
}
