package unnamed;

// challenge mode progress: 20 levels, 0..19; saved with the settings
public class LevelProgress {
   // highest level that may be played; every level above it is locked
   public static int unlockedLevels;
   // the level picked in the challenge list
   public static byte selectedLevel;
   // true while the header row (controls toggle) has the focus, not the level list
   public static boolean selectionLocked;
   // true once the last level has been won
   public static boolean currentCompleted;

   public static void reset() {
      unlockedLevels = 0;
      selectedLevel = 0;
      selectionLocked = true;
      currentCompleted = false;
   }

   static {
      reset();
   }
}
