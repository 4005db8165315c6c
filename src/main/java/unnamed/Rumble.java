package unnamed;

import javax.microedition.lcdui.Display;

// vibration pulses of the match (boundaries, wickets): pulse(1) a short one, pulse(2) a strong one.
// Nothing happens when the device cannot vibrate or vibration is switched off (DrawHelper.vibrationOn).
public class Rumble {
   public static final int PULSE_MS = 150;
   public Display display;

   public Rumble(Display display) {
      this.display = display;
   }

   public void pulse(byte strength) {
      if(strength <= 0 || this.display == null || !DrawHelper.canVibrate || !DrawHelper.vibrationOn) {
         return;
      }
      try {
         // 150 ms per unit of strength: 150 for a short pulse, 300 for a strong one. Failures are
         // ignored.
         this.display.vibrate(PULSE_MS * strength);
      } catch (Throwable t) {
      }
   }
}
