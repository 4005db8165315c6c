package unnamed;

// the match class; only the statics the menus set are here, the match itself is filled in later
public class Game {
   public static boolean m_bSFX;
   public static int m_iDifficultyLevel_type;
   public static boolean m_bCheatEnabled;
}
