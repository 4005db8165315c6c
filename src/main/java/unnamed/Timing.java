package unnamed;

// frame pacing of the engine loop
public class Timing {
   public static long frameDelay = 40L;
   public static boolean limitFrameRate = true;
}
