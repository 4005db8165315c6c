package unnamed;

// a match joined as BattingScreen joins it (Game on the screen's innings data, the cards set up at the
// first ball and at the innings change as play state 1 does), its balls fed as the auto-play loop feeds
// them: reset, outcome and flags, update, innings.recordBall, settle, innings.movePlayersOn
final class AutoPlay {
   final Game game;
   final MatchState st;
   final InningsData info;

   // overs per innings; the user's team 1 against team 2, batting first or bowling first
   AutoPlay(int overs, boolean userBats) throws Exception {
      Emulator.start();
      Game2.chosenOvers = overs;
      Game2.playerTeam = 1;
      Game2.opponentTeam = 2;
      // Both are put in BattingScreen's statics so that code reading the screen's game and innings
      // sees this match.
      this.info = BattingScreen.innings = new InningsData();
      this.game = BattingScreen.game = new Game();
      this.game.attach(new BoardGrid(), this.info.record);
      this.st = this.game.gameState;
      // the toss
      this.st.setBattingTeam(userBats ? 1 : 2);
      this.st.setBowlingTeam(userBats ? 2 : 1);
      // The card takes its teams from the state after the toss has set them.
      this.info.setTeams(this.st.battingTeam, this.st.fieldingTeam);
   }

   // the card of the innings in progress
   Card card() {
      return this.info.scorecard;
   }

   int ball(int runs, int flags) {
      return this.ball(runs, flags, false);
   }

   // one delivery; the flags of its result
   int ball(int runs, int flags, boolean nonStrikerOut) {
      // Checked before reset, on the flags the previous ball left. The side that fielded now bats,
      // so the card's teams are swapped for the second innings.
      if(this.st.hasFlag(MatchState.END_OF_INNINGS)) {
         this.info.setTeams(this.st.fieldingTeam, this.st.battingTeam);
      }
      this.st.reset();
      this.st.flags = flags;
      this.st.outcome = runs;
      this.st.nonStrikerOut = nonStrikerOut;
      this.st.ballLive = true;
      this.st.resultFinal = true;
      this.st.update(0L);
      // The card records the ball between update and settle, with the striker, non-striker and
      // bowler of this ball.
      this.info.recordBall(this.st.outcome, this.st.ballStriker, this.st.ballNonStriker, this.st.ballBowler);
      this.st.settle();
      this.info.movePlayersOn(this.st.ballStriker, this.st.ballNonStriker, this.st.ballBowler);
      return this.st.flags;
   }

   // n dot balls; the flags of the last
   int dots(int n) {
      int f = 0;
      for(int i = 0; i < n; ++i) {
         f = this.ball(0, 0);
      }
      return f;
   }

   // the text the screen shows at an over's, innings' or match's end, colour codes left out
   static String status() {
      byte[] b = new BattingScreen().buildStatusText();
      // "\f.=" is a colour code: form feed, one character, '='. Removing the codes can leave runs
      // of spaces, which are then collapsed to one. Null when the screen builds no text.
      return b == null ? null : new String(b).replaceAll("\f.=", "").replaceAll(" +", " ");
   }
}
