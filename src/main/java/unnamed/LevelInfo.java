package unnamed;

// the computer's level 0..3: how well its batsmen time the ball and how tight its bowlers are
public class LevelInfo {
   public static final int MAX_LEVEL = 3;
   public int level;

   public LevelInfo() {
      this.level = 1;
   }

   public int getLevel() {
      return this.level;
   }

   // from the computer's team rating (0..10) and the challenge number (0..19, -1 outside challenges)
   public void set(int teamRating, int challenge) {
      // Rating 4 or 5 gives 0 and 10 gives 3. In a challenge, levels 0..4 give 0 and 15..19 give
      // 3.
      int newLevel = (teamRating - 4) / 2;
      if(challenge >= 0) {
         newLevel = challenge / 5;
      }
      this.level = MathUtil.clamp(newLevel, 0, MAX_LEVEL);
   }
}
