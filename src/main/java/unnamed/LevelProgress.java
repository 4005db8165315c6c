package unnamed;

// challenge mode progress: 20 levels, 0..19; saved with the settings
public class LevelProgress {
   // highest level that may be played; every level above it is locked
   public static int lastUnlockedLevel;
   // the level picked in the challenge list
   public static byte selectedLevel;
   // true while the header row (controls toggle) has the focus, not the level list
   public static boolean headerFocused;
   // true once the last level has been won
   public static boolean lastLevelWon;

   /**
    * Level 0 stays playable and the header row takes the focus.
    */
   public static void reset() {
      lastUnlockedLevel = 0;
      selectedLevel = 0;
      headerFocused = true;
      lastLevelWon = false;
   }

   static {
      // Sets the defaults once, on first use of the class.
      reset();
   }
}
