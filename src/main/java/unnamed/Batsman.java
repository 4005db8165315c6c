package unnamed;

// one line of the batting card
public class Batsman {
   public int playerIndex;
   public int runs;
   // runs before the last ball (milestones)
   public int previousTally;
   public int ballsFaced;
   public int fours;
   public int sixes;
   // texts id: 108 not out, 109 bowled, 110 caught, 111 run out, 112 lbw, 113 stumped
   public int dismissal;

   public Batsman() {
      this.reset(-1);
   }

   public void reset(int playerIndex) {
      this.playerIndex = playerIndex;
      this.runs = 0;
      this.previousTally = 0;
      this.ballsFaced = 0;
      this.fours = 0;
      this.sixes = 0;
      this.dismissal = MatchState.TEXT_NOT_OUT;
   }
}
