package unnamed;

// a squad of 11 in batting order; generated from the team id, so a team is the same on every run
public class Team {
   public static final int SIZE = 11;
   // the squad's bowlers, best first: card slots 6..10 bowl, 5 bowls a little
   public static final int BOWLERS = 6;

   private static final String[] FIRST = {"A", "B", "C", "D", "F", "G", "H", "J", "K", "L", "M", "N", "P", "R", "S", "T", "V", "W"};
   private static final String[] START = {"AN", "BA", "CO", "DE", "FA", "GU", "HA", "JA", "KA", "LO", "MA", "NI", "PA", "RA", "SA", "TA", "VA", "WI", "MO", "BE", "KU", "SI", "DA", "RO"};
   private static final String[] MIDDLE = {"", "", "R", "N", "L", "LI", "RA", "NE", "TO", "DI", "MA", "KE"};
   private static final String[] END = {"ON", "ER", "AN", "AR", "ES", "IN", "Y", "EY", "AM", "ID", "OR", "HA", "AL", "EN", "IS", "OT"};

   public int id;
   public TeamPlayer[] players;

   public Team(int id) {
      this.id = id;
      this.players = new TeamPlayer[SIZE];
      this.generate();
   }

   // a small linear congruential sequence seeded by the team id
   private int seed;

   private int next(int n) {
      // The int overflow wraps on purpose. The unsigned shift drops the weak low bits and keeps
      // the result non-negative, so the result of % n lies in 0..n-1.
      this.seed = this.seed * 1103515245 + 12345;
      return (this.seed >>> 8) % n;
   }

   // rating bar b of the team (0..10), 5 when the table has no entry
   public int bar(int b) {
      int[][] bars = MainMenuScreen.teamRatings;
      if(bars == null || this.id < 0 || this.id >= bars.length || b < 0 || b >= bars[this.id].length) {
         return 5;
      }
      return bars[this.id][b];
   }

   private void generate() {
      // Every squad detail comes from this one sequence, so adding, removing or reordering a
      // next() call changes every team.
      this.seed = 7919 * (this.id + 1);
      // team strength: batting from bars 0 and 3, bowling from bars 1 and 4 (0..10)
      int batting = (this.bar(0) + this.bar(3)) / 2;
      int bowling = (this.bar(1) + this.bar(4)) / 2;
      for(int i = 0; i < SIZE; ++i) {
         String surname = START[this.next(START.length)] + MIDDLE[this.next(MIDDLE.length)] + END[this.next(END.length)];
         String full = FIRST[this.next(FIRST.length)] + ". " + surname;
         // batsmen at the top of the order, bowlers at the bottom
         int bat = i < 6 ? 4 - i / 3 : (i < 8 ? 2 : 1);
         // Base bowling by slot: 5-7 give 3, 8-10 give 4, slot 4 gives 1, the rest 0.
         int bowl = i >= SIZE - BOWLERS ? (i >= 8 ? 4 : 3) : (i == 4 ? 1 : 0);
         // (batting - 6) / 2 truncates toward zero: strength 10 gives +2, 6 gives 0, 1 gives -2.
         // The two draws add a random -1, 0 or +1.
         bat += (batting - 6) / 2 + this.next(2) - this.next(2);
         // Only slots 5..10 draw random bowling numbers; the others draw none, which keeps the
         // sequence in step.
         bowl += (bowling - 6) / 2 + (i >= SIZE - BOWLERS ? this.next(2) - this.next(2) : 0);
         bat = MathUtil.clamp(bat, 0, 4);
         bowl = MathUtil.clamp(bowl, 0, 4);
         int flags = 0;
         if(this.next(4) == 0) {
            flags |= TeamPlayer.LEFT_HANDED;
         }
         if(i == 5) {
            flags |= TeamPlayer.KEEPER;
         }
         if(i == 0) {
            flags |= TeamPlayer.CAPTAIN;
         }
         int style = TeamPlayer.STYLE_PACE;
         if(i >= SIZE - BOWLERS || i == 4) {
            // two spinners among the last three, pace for the rest
            if(i >= SIZE - 3 && this.next(3) != 0 && i != SIZE - 1) {
               style = TeamPlayer.STYLE_SPIN;
               flags |= this.next(2) == 0 ? TeamPlayer.OFF_SPIN : TeamPlayer.LEG_SPIN;
            } else {
               flags |= bowl >= 3 ? TeamPlayer.FAST : TeamPlayer.MEDIUM;
            }
         }
         this.players[i] = new TeamPlayer(full.getBytes(), bat, bowl, style, flags);
      }
   }
}
