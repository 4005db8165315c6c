package unnamed;

// challenge mode progress: 20 levels, 0..19; saved with the settings
public class LevelProgress {
   public static final int LEVEL_COUNT = 20;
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

   public static boolean isUnlocked(int level) {
      return level >= 0 && level <= unlockedLevels;
   }

   // called when a level is won: the next one opens, the last one completes the set
   public static void levelWon(int level) {
      if(level >= LEVEL_COUNT - 1) {
         currentCompleted = true;
         unlockedLevels = LEVEL_COUNT - 1;
      } else if(level + 1 > unlockedLevels) {
         unlockedLevels = level + 1;
      }
   }

   static {
      reset();
   }
}
