/*
 * Runs the game's lifecycle: the first startApp builds the Game2 canvas and later calls resume it,
 * then each call shows and starts it. pauseApp pauses it; destroyApp shuts it down.
 */
package Default;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import unnamed.Game2;

public class CricketMidlet extends MIDlet {
   public static CricketMidlet instance;
   public Game2 game;
   public boolean destroyed;

   public CricketMidlet() {
      instance = this;
   }

   public static CricketMidlet getInstance() {
      return instance;
   }

   public void startApp() {
      instance = this;
      if(this.game == null) {
         this.game = new Game2(this);
      } else {
         this.game.resume();
      }
      Display.getDisplay(this).setCurrent(this.game);
      this.game.start();
   }

   public void pauseApp() {
      if(this.game != null) {
         this.game.pause();
      }
   }

   public void destroyApp(boolean unconditional) {
      // A repeated destroyApp returns here, so shutdown and notifyDestroyed run only once.
      if(this.destroyed) {
         return;
      }
      this.destroyed = true;
      if(this.game != null) {
         this.game.shutdown();
      }
      this.notifyDestroyed();
   }
}
