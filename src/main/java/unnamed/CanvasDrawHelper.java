package unnamed;

import javax.microedition.lcdui.Display;

// DrawHelper for the game canvas: vibration through the MIDP Display, fades drawn on the canvas
public class CanvasDrawHelper extends DrawHelper {
   public GameCanvas canvas;
   public Display display;

   public CanvasDrawHelper(GameCanvas canvas, Display display) {
      this.canvas = canvas;
      this.display = display;
      boolean can = false;
      try {
         // In MIDP, vibrate(0) asks whether a vibrator can be controlled and stops any running
         // vibration. Some devices throw here, which counts as no vibration.
         can = display != null && display.vibrate(0);
      } catch (Throwable t) {
         can = false;
      }
      DrawHelper.canVibrate = can;
      // Replaces whatever getInstance() created before, so later calls reach this canvas.
      instance = this;
   }

   public void vibrate() {
      if(DrawHelper.vibrationOn && this.display != null) {
         try {
            this.display.vibrate(200);
         } catch (Throwable t) {
         }
      }
   }

   // a new screen has been entered: no transition, the whole canvas is drawn again
   public void refresh() {
      DrawHelper.transitionKind = 0;
      if(this.canvas != null) {
         this.canvas.repaint();
      }
   }

   // darkens the frozen last frame a little more on each frame of a transition
   public void drawTransition(Surface s) {
      if(DrawHelper.m_bTransition && DrawHelper.transitionKind > 0) {
         // ARGB 0x40000000 is black at alpha 64 of 255. Drawn again each frame over the same
         // frame, the darkening adds up.
         s.fillRect(0, 0, s.width, s.height, 1073741824, true);
      }
   }
}
