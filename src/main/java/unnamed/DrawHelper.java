package unnamed;

// device effects and screen transitions.
// canVibrate: the device can vibrate; vibrationOn: vibration on (options 51/52);
// m_bTransition: a screen change is under way, the engine fades the last frame out;
// transitionKind: the kind of transition (0 none, 1 fade to black).
public class DrawHelper {
   public static boolean canVibrate;
   public static boolean vibrationOn;
   public static boolean m_bTransition;
   public static int transitionKind;
   // set while leaving the match is not allowed
   public static boolean exitBlocked;
   protected static DrawHelper instance;
   protected static boolean suspended;

   /**
    * Until a CanvasDrawHelper is built, a plain DrawHelper is used. Its vibrate() and refresh() do
    * nothing.
    */
   public static DrawHelper getInstance() {
      if(instance == null) {
         instance = new DrawHelper();
      }
      return instance;
   }

   // true while the MIDlet is paused or hidden
   public static boolean isSuspended() {
      return suspended;
   }

   /**
    * Set when the MIDlet is paused or hidden, cleared when it is shown again.
    */
   public static void setSuspended(boolean b) {
      suspended = b;
   }

   // a short vibration pulse when vibration is on
   public void vibrate() {
   }

   /**
    * Nothing to redraw here; CanvasDrawHelper repaints its canvas.
    */
   public void refresh() {
   }
}
