package unnamed;

// the batting and bowling card of one innings
public class Card {
   public Batsman[] batters;
   public Bowler[] bowlers;
   public int bowlerCount;
   public int batsmanCount;
   // card rows of the two batsmen in and of the bowler of the current over (-1 when none)
   public int striker;
   public int nonStriker;
   public int bowlerIndex;
   public int extras;
   // team total now and before the last ball (team milestones)
   public int score;
   public int previousScore;
   public int wickets;
   // bowler rows in the order the captain turns to them
   public int[] bowlingOrder;
   public int battingTeam;
   public int fieldingTeam;

   public Card() {
      this.batters = new Batsman[Team.SIZE];
      for(int i = 0; i < this.batters.length; ++i) {
         this.batters[i] = new Batsman();
      }
      this.bowlers = new Bowler[Team.BOWLERS];
      for(int i = 0; i < this.bowlers.length; ++i) {
         this.bowlers[i] = new Bowler();
      }
      this.bowlingOrder = new int[Team.BOWLERS];
      this.clear();
   }

   public void clear() {
      this.battingTeam = -1;
      this.fieldingTeam = -1;
      this.batsmanCount = this.batters.length;
      this.bowlerCount = this.bowlers.length;
      for(int i = 0; i < this.batters.length; ++i) {
         this.batters[i].reset(i);
      }
      for(int i = 0; i < this.bowlers.length; ++i) {
         // Bowler row i is squad slot Team.SIZE - Team.BOWLERS + i, the last BOWLERS players of
         // the squad. The bowling order starts as rows 0, 1, 2 and so on.
         this.bowlers[i].reset(Team.SIZE - Team.BOWLERS + i);
         this.bowlingOrder[i] = i;
      }
      // The first two in the batting order open.
      this.striker = 0;
      this.nonStriker = 1;
      this.bowlerIndex = 0;
      this.extras = 0;
      this.score = 0;
      this.previousScore = 0;
      this.wickets = 0;
   }

   // a fresh card for batting against fielding: batting order as in the squad, the fielding side's six
   // bowlers, the best of them first in the bowling order
   public void setup(int batting, int fielding) {
      this.clear();
      this.battingTeam = batting;
      this.fieldingTeam = fielding;
      Team team = TeamDB.get().squadOf(fielding);
      if(team != null) {
         // insertion sort of the rows by bowling rating, best first (stable)
         for(int i = 1; i < this.bowlingOrder.length; ++i) {
            int row = this.bowlingOrder[i];
            int j = i - 1;
            // Strict < keeps bowlers of equal rating in their row order.
            while(j >= 0 && this.rating(team, this.bowlingOrder[j]) < this.rating(team, row)) {
               this.bowlingOrder[j + 1] = this.bowlingOrder[j];
               --j;
            }
            this.bowlingOrder[j + 1] = row;
         }
      }
      // The best rated bowler opens. With no squad found, the order stays as cleared and row 0
      // opens.
      this.bowlerIndex = this.bowlingOrder[0];
   }

   private int rating(Team team, int row) {
      int p = this.bowlers[row].playerIndex;
      // A player index outside the squad rates 0, so that row sorts last.
      return p >= 0 && p < team.players.length ? team.players[p].defence : 0;
   }

   public boolean hasStarted() {
      if(this.score > 0 || this.wickets > 0) {
         return true;
      }
      for(int i = 0; i < this.bowlers.length; ++i) {
         // Any delivery, legal or not, means the innings is under way even with no runs on the
         // card.
         if(this.bowlers[i].balls + this.bowlers[i].wides + this.bowlers[i].noBalls > 0) {
            return true;
         }
      }
      return false;
   }

   // may `row` bowl the next over? not twice running, at most a fifth of the overs each (maxOvers)
   public boolean canBowl(int row, int lastRow, int maxOvers, int ballsPerOver) {
      // Rows beyond bowlerCount, empty rows (playerIndex -1) and the bowler of the last over are
      // never picked.
      if(row < 0 || row >= this.bowlerCount || this.bowlers[row].playerIndex == -1 || row == lastRow) {
         return false;
      }
      // Only legal balls count as overs. ballsPerOver must be above 0. With 6 balls and maxOvers
      // 4: 23 balls is 3 overs and may bowl, 24 may not.
      return this.bowlers[row].balls / ballsPerOver < maxOvers;
   }

   // the captain's choice: the first bowler in the order among those with the fewest overs
   public int pickBowler(int lastRow, int maxOvers, int ballsPerOver) {
      int best = -1;
      for(int i = 0; i < this.bowlingOrder.length; ++i) {
         int row = this.bowlingOrder[i];
         if(this.canBowl(row, lastRow, maxOvers, ballsPerOver)) {
            // Strict < keeps the earlier bowler in the order on a tie of balls bowled.
            if(best == -1 || this.bowlers[row].balls < this.bowlers[best].balls) {
               best = row;
            }
         }
      }
      if(best == -1) {
         // every bowler has used his share: anyone but the last bowler
         for(int i = 0; i < this.bowlingOrder.length && best == -1; ++i) {
            if(this.bowlingOrder[i] != lastRow) {
               best = this.bowlingOrder[i];
            }
         }
      }
      // Returns lastRow only when the order holds no other row.
      return best == -1 ? lastRow : best;
   }

   /**
    * Copies values into this card's own Batsman and Bowler objects, so the cards share none. c's
    * arrays must be at least as long as these.
    */
   public void copyFrom(Card c) {
      for(int i = 0; i < this.batters.length; ++i) {
         Batsman a = this.batters[i];
         Batsman b = c.batters[i];
         a.playerIndex = b.playerIndex;
         a.runs = b.runs;
         a.previousTally = b.previousTally;
         a.ballsFaced = b.ballsFaced;
         a.fours = b.fours;
         a.sixes = b.sixes;
         a.dismissal = b.dismissal;
      }
      for(int i = 0; i < this.bowlers.length; ++i) {
         Bowler a = this.bowlers[i];
         Bowler b = c.bowlers[i];
         a.playerIndex = b.playerIndex;
         a.balls = b.balls;
         a.wides = b.wides;
         a.noBalls = b.noBalls;
         a.runsConceded = b.runsConceded;
         a.wickets = b.wickets;
      }
      System.arraycopy(c.bowlingOrder, 0, this.bowlingOrder, 0, this.bowlingOrder.length);
      this.bowlerCount = c.bowlerCount;
      this.batsmanCount = c.batsmanCount;
      this.striker = c.striker;
      this.nonStriker = c.nonStriker;
      this.bowlerIndex = c.bowlerIndex;
      this.extras = c.extras;
      this.score = c.score;
      this.previousScore = c.previousScore;
      this.wickets = c.wickets;
      this.battingTeam = c.battingTeam;
      this.fieldingTeam = c.fieldingTeam;
   }
}
