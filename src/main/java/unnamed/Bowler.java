package unnamed;

// one line of the bowling card; balls counts legal deliveries only
public class Bowler {
   public int playerIndex;
   public int balls;
   public int wides;
   public int noBalls;
   public int runsConceded;
   public int wickets;

   public Bowler() {
      this.reset(-1);
   }

   public void reset(int playerIndex) {
      this.playerIndex = playerIndex;
      this.balls = 0;
      this.wides = 0;
      this.noBalls = 0;
      this.runsConceded = 0;
      this.wickets = 0;
   }
}
