package unnamed;

// the fielding restriction in force: mode is the power-play block of the innings that is running
// (Tracker.phase 1..3, set by the match screen as the overs pass) or 4 for none. The match screen shows
// texts[127] + mode while a block runs.
// deviceType: the handset family; family 4 has the full field editor (all six field sets outside the
// challenges). This build is family 0.
public class PieceSource {
   public static final int NO_RESTRICTION = 4;
   public static int deviceType = 0;
   public static int mode = NO_RESTRICTION;

   public static void setMode(int m) {
      mode = m;
   }
}
