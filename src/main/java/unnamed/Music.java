package unnamed;

// static access to the sound player that is in use
public class Music {
   public static Channel player;

   public static void register(Channel c) {
      player = c;
   }

   // stops every channel
   public static void stop() {
      if(player != null) {
         player.stopAll();
      }
   }

   public static void collectGarbage() {
      System.gc();
   }
}
