package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// BattingScreen.innings: the cards of the match (the innings in progress in scorecard, the first innings kept
// in firstInnings once the second has begun), the over record, award picks and the screen's selections
public class InningsData {
   // the card of the innings in progress
   public Card scorecard;
   public Card firstInnings;
   // 0 first innings, 1 second
   public int inningsIndex;
   public Record record;

   // man of the match and of the series, and the candidate of each innings
   public int awardTeam;
   public int awardPlayer;
   public int seriesTeam;
   public int seriesPlayer;
   public int firstAwardTeam;
   public int firstAwardPlayer;
   public int secondAwardTeam;
   public int secondAwardPlayer;
   // card row of the batsman who scored off the last ball (milestones), -1 none
   public int scoringBatsman;
   public int selectedBatsman;
   public int markedHome;
   public int previousHome;
   public int markedAway;
   public int previousAway;
   public int pendingHome;
   public int pendingAway;
   public int queuedHome;
   public int queuedAway;
   public int pitchSetting;
   public int weatherSetting;
   public boolean animating;
   // the last ball was a wide or a no ball: one more ball is due in the over
   public boolean extraBall;
   // recordBall has put a ball on the card and movePlayersOn has not yet moved the players on
   private boolean moveOnPending;

   public InningsData() {
      this.scorecard = new Card();
      this.firstInnings = new Card();
      this.record = new Record(this);
      this.reset();
   }

   // a new match
   public void reset() {
      this.scorecard.clear();
      this.firstInnings.clear();
      this.inningsIndex = 0;
      this.record.clear();
      this.awardTeam = -1;
      this.awardPlayer = -1;
      this.seriesTeam = -1;
      this.seriesPlayer = -1;
      this.firstAwardTeam = -1;
      this.firstAwardPlayer = -1;
      this.secondAwardTeam = -1;
      this.secondAwardPlayer = -1;
      this.scoringBatsman = -1;
      this.selectedBatsman = -1;
      this.markedHome = -1;
      this.previousHome = -1;
      this.markedAway = -1;
      this.previousAway = -1;
      this.pendingHome = -1;
      this.pendingAway = -1;
      this.queuedHome = -1;
      this.queuedAway = -1;
      this.animating = false;
      this.extraBall = false;
      this.moveOnPending = false;
   }

   // the innings of batting against fielding begins. When the first innings has been played and the sides
   // swap, it is kept in firstInnings and the second innings starts; otherwise the match starts again.
   public void setTeams(int batting, int fielding) {
      Card c = this.scorecard;
      // The card is kept as the first innings only when it has started and the sides have swapped.
      // Any other pairing starts the match over from the first innings.
      if(this.inningsIndex == 0 && c.battingTeam == fielding && c.fieldingTeam == batting && batting != fielding && c.hasStarted()) {
         this.firstInnings.copyFrom(c);
         this.inningsIndex = 1;
      } else if(this.inningsIndex == 1 && c.battingTeam == batting && c.fieldingTeam == fielding) {
         // the second innings is set up again (resume): keep it
         return;
      } else {
         this.firstInnings.clear();
         this.inningsIndex = 0;
      }
      c.setup(batting, fielding);
      this.record.clear();
      this.scoringBatsman = -1;
      this.extraBall = false;
      this.moveOnPending = false;
   }

   // the two batsmen in and the bowler of the over (card rows)
   public void setPlayers(int striker, int nonStriker, int bowler) {
      Card c = this.scorecard;
      // A row outside the card clears that batsman (-1), while an invalid bowler leaves the
      // current one in place.
      c.striker = striker >= 0 && striker < c.batsmanCount ? striker : -1;
      c.nonStriker = nonStriker >= 0 && nonStriker < c.batsmanCount ? nonStriker : -1;
      if(bowler >= 0 && bowler < c.bowlerCount) {
         c.bowlerIndex = bowler;
      }
   }

   // puts one ball on the card. code is MatchState's result code (runs + 16 * flags, -1 = nothing to record);
   // striker, nonStriker and bowler are the card rows of the players of that ball
   public void recordBall(int code, int striker, int nonStriker, int bowler) {
      if(code < 0) {
         return;
      }
      Card c = this.scorecard;
      int runs = MatchState.codeRuns(code);
      int flags = MatchState.codeFlags(code);
      // The score and tallies before the ball are kept so that what this ball added can be read
      // off later.
      c.previousScore = c.score;
      // An invalid striker or bowler row falls back to the card's current one.
      if(striker < 0 || striker >= c.batsmanCount) {
         striker = c.striker;
      }
      if(bowler < 0 || bowler >= c.bowlerCount) {
         bowler = c.bowlerIndex;
      }
      Bowler b = bowler >= 0 ? c.bowlers[bowler] : null;
      Batsman bat = striker >= 0 ? c.batters[striker] : null;
      for(int i = 0; i < c.batsmanCount; ++i) {
         c.batters[i].previousTally = c.batters[i].runs;
      }
      this.scoringBatsman = -1;
      this.extraBall = false;
      int total = runs;
      // Example: a wide with 2 runs gives total 3. Extras and the bowler's runs conceded rise by
      // 3, no ball is counted for the bowler, and the batsman faces none.
      if((flags & MatchState.WIDE) != 0) {
         // every run off a wide is an extra
         total = runs + 1;
         c.extras += total;
         this.extraBall = true;
         if(b != null) {
            ++b.wides;
            b.runsConceded += total;
         }
      } else {
         // Example: a no ball hit for 4 gives total 5. Extras rise by 1, the batsman gets 4 runs
         // and a ball faced, and the bowler concedes 5 but is not counted a ball.
         if((flags & MatchState.NO_BALL) != 0) {
            // one extra; the runs off the bat are the batsman's
            total = runs + 1;
            ++c.extras;
            this.extraBall = true;
            if(b != null) {
               ++b.noBalls;
               b.runsConceded += total;
            }
         } else if(b != null) {
            ++b.balls;
            b.runsConceded += runs;
         }
         if(bat != null) {
            ++bat.ballsFaced;
            bat.runs += runs;
            // FOUR is tested first, so a code carrying both flags counts only as a four.
            if((flags & MatchState.FOUR) != 0) {
               ++bat.fours;
            } else if((flags & MatchState.SIX) != 0) {
               ++bat.sixes;
            }
            if(runs > 0) {
               this.scoringBatsman = striker;
            }
         }
      }
      int kind = flags & MatchState.WICKET_FLAGS;
      if(kind != 0) {
         int out = MatchState.codeNonStrikerOut(code) ? nonStriker : striker;
         // The card's wickets rise even when the dismissed row is invalid.
         if(out >= 0 && out < c.batsmanCount) {
            c.batters[out].dismissal = MatchState.dismissalText(kind);
            this.inningsEnded(out);
         }
         ++c.wickets;
         // A run out counts against the side but is not credited to the bowler.
         if(b != null && kind != MatchState.RUN_OUT) {
            ++b.wickets;
         }
      }
      if((flags & (MatchState.END_OF_INNINGS | MatchState.END_OF_MATCH)) != 0) {
         // A batsman out on the last ball is submitted twice. This is harmless, since submitScore
         // keeps only a strictly higher score.
         this.inningsEnded(striker);
         this.inningsEnded(nonStriker);
      }
      c.score += total;
      // This lets exactly one movePlayersOn through for this ball.
      this.moveOnPending = true;
   }

   // a batsman's innings has ended (out, or not out at the innings' end): one of the player's batsmen may hold the record
   private void inningsEnded(int row) {
      Card c = this.scorecard;
      // Only the player's side batting counts, and nothing counts once it is out of the world cup.
      if(c.battingTeam == Game2.playerTeam && !Game2.eliminated && row >= 0 && row < c.batsmanCount) {
         Game2.instance.submitScore(ByteUtil.toText(TeamDB.get().player(c.battingTeam, c.batters[row].playerIndex).name), c.batters[row].runs);
      }
   }

   // after the ball: the batsmen and the bowler of the next ball (strike changed, new batsman in, new over)
   public void movePlayersOn(int striker, int nonStriker, int bowler) {
      // A second call for the same ball, or a call after read, changes nothing.
      if(!this.moveOnPending) {
         return;
      }
      this.moveOnPending = false;
      this.setPlayers(striker, nonStriker, bowler);
   }

   public int bowlingOrderLength() {
      return this.scorecard.bowlingOrder.length;
   }

   public void write(DataOutputStream out) throws IOException {
      // read takes the fields back in exactly this order, so both must change together. All
      // Record.CAPACITY codes are written whatever the count. The series and second-innings picks
      // and the selections are not saved.
      out.writeInt(this.inningsIndex);
      writeCard(out, this.firstInnings);
      writeCard(out, this.scorecard);
      out.writeInt(this.record.count);
      for(int i = 0; i < Record.CAPACITY; ++i) {
         out.writeInt(this.record.codes[i]);
      }
      out.writeInt(this.firstAwardTeam);
      out.writeInt(this.firstAwardPlayer);
      out.writeInt(this.awardTeam);
      out.writeInt(this.awardPlayer);
      out.writeInt(this.pitchSetting);
      out.writeInt(this.weatherSetting);
   }

   public void read(DataInputStream in) throws IOException {
      this.inningsIndex = in.readInt();
      readCard(in, this.firstInnings);
      readCard(in, this.scorecard);
      this.record.count = in.readInt();
      for(int i = 0; i < Record.CAPACITY; ++i) {
         this.record.codes[i] = in.readInt();
      }
      this.firstAwardTeam = in.readInt();
      this.firstAwardPlayer = in.readInt();
      this.awardTeam = in.readInt();
      this.awardPlayer = in.readInt();
      this.pitchSetting = in.readInt();
      this.weatherSetting = in.readInt();
      // A loaded game never moves the players on before its next ball is recorded.
      this.moveOnPending = false;
   }

   public static void writeCard(DataOutputStream out, Card c) throws IOException {
      out.writeInt(c.battingTeam);
      out.writeInt(c.fieldingTeam);
      out.writeInt(c.striker);
      out.writeInt(c.nonStriker);
      out.writeInt(c.bowlerIndex);
      out.writeInt(c.extras);
      out.writeInt(c.score);
      out.writeInt(c.wickets);
      // The card's array lengths set the record layout. A card with other lengths cannot read this
      // data.
      for(int i = 0; i < c.batters.length; ++i) {
         Batsman b = c.batters[i];
         out.writeInt(b.playerIndex);
         out.writeInt(b.runs);
         out.writeInt(b.ballsFaced);
         out.writeInt(b.fours);
         out.writeInt(b.sixes);
         out.writeInt(b.dismissal);
      }
      for(int i = 0; i < c.bowlers.length; ++i) {
         Bowler b = c.bowlers[i];
         out.writeInt(b.playerIndex);
         out.writeInt(b.balls);
         out.writeInt(b.wides);
         out.writeInt(b.noBalls);
         out.writeInt(b.runsConceded);
         out.writeInt(b.wickets);
         // Order entry i is stored next to bowler i, so bowlingOrder must be at least as long as
         // bowlers.
         out.writeInt(c.bowlingOrder[i]);
      }
   }

   public static void readCard(DataInputStream in, Card c) throws IOException {
      c.battingTeam = in.readInt();
      c.fieldingTeam = in.readInt();
      c.striker = in.readInt();
      c.nonStriker = in.readInt();
      c.bowlerIndex = in.readInt();
      c.extras = in.readInt();
      c.score = in.readInt();
      c.previousScore = c.score;
      c.wickets = in.readInt();
      for(int i = 0; i < c.batters.length; ++i) {
         Batsman b = c.batters[i];
         b.playerIndex = in.readInt();
         b.runs = in.readInt();
         b.previousTally = b.runs;
         b.ballsFaced = in.readInt();
         b.fours = in.readInt();
         b.sixes = in.readInt();
         b.dismissal = in.readInt();
      }
      for(int i = 0; i < c.bowlers.length; ++i) {
         Bowler b = c.bowlers[i];
         b.playerIndex = in.readInt();
         b.balls = in.readInt();
         b.wides = in.readInt();
         b.noBalls = in.readInt();
         b.runsConceded = in.readInt();
         b.wickets = in.readInt();
         c.bowlingOrder[i] = in.readInt();
      }
   }
}
