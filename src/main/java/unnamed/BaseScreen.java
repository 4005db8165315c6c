package unnamed;

// a screen of the game. The engine calls update() once a frame and handleKey(code) for each key.
// Entering a screen calls enter(keepState) on it, leaving it calls releaseImages(keepState);
// keepState false is a fresh enter / full release, true a resume after a pause / images only.
public class BaseScreen {
   // the message window this screen's menus lay out and draw (GameCanvas.textBox)
   public TextWindow messageWindow;

   public BaseScreen() {
      // The window is taken once here; a later change to GameCanvas.textBox does not reach this
      // screen.
      this.messageWindow = GameCanvas.textBox;
   }

   public Game2 getGame() {
      return Game2.instance;
   }

   // 1 the main menu, 2 the match
   public void changeScreen(int screenId, boolean keepState) {
      Game2.instance.changeScreen(screenId, keepState);
   }

   public void update() {
   }

   public void handleKey(int key) {
   }

   public void reset() {
   }

   public void destroy() {
   }

   public void enter(boolean keepState) {
   }

   // leave callback
   public void releaseImages(boolean keepState) {
   }

   // a list moved: 1 up, 2 down. Scrolls the message window when its text is longer than the window.
   public void onNavigate(int dir) {
      // A screen without a window ignores navigation.
      if(this.messageWindow != null) {
         this.messageWindow.scroll(dir);
      }
   }

   // draws the message window of the current menu
   public void drawCaption(Surface g) {
      if(this.messageWindow != null) {
         // The window is moved on by the frame's elapsed time before it is drawn, so its text runs
         // with the game's clock.
         this.messageWindow.update(GameCanvas.timer.getElapsed());
         this.messageWindow.draw(g);
      }
   }
}
