package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// The score and the state of the innings and of the ball (Game.gameState). A ball goes: reset() (set-up)
// -> the delivery, its outcome and flags filled in by Game -> selectMode(MODE_DEAD) or Game's finish
// -> update() scores it (isScored() from then on) -> the screen records it (innings.recordBall, settle(),
// movePlayersOn) -> reset().
public class MatchState {
   // ---- ball / innings flags (hasFlag) ----
   public static final int ORDINARY = 1;
   public static final int BOWLED = 2;
   public static final int CAUGHT = 4;
   public static final int RUN_OUT = 8;
   public static final int STUMPED = 16;
   public static final int LBW = 32;
   public static final int NO_BALL = 64;
   public static final int WIDE = 128;
   public static final int FOUR = 256;
   public static final int SIX = 512;
   public static final int END_OF_OVER = 1024;
   public static final int END_OF_INNINGS = 2048;
   public static final int END_OF_MATCH = 4096;
   // the chase in numbers (target, or runs needed off balls left), at an innings break or an over's end
   public static final int CHASE_UPDATE = 8192;
   // an over with no run conceded
   public static final int MAIDEN = 16384;
   // the last over, ball by ball, shown when the next over is set up
   public static final int RECAP = 32768;
   /**
    * score() keeps at most one of these bits per ball.
    */
   public static final int WICKET_FLAGS = BOWLED | CAUGHT | RUN_OUT | STUMPED | LBW;
   // ---- results (isResult) ----
   public static final int RESULT_NONE = 0;
   public static final int RESULT_TIE = 1;
   public static final int RESULT_WON = 2;
   public static final int RESULT_LOST = 4;
   // ---- texts ids of the dismissals ----
   public static final int TEXT_NOT_OUT = 108;
   public static final int TEXT_BOWLED = 109;
   public static final int TEXT_CAUGHT = 110;
   public static final int TEXT_RUN_OUT = 111;
   public static final int TEXT_LBW = 112;
   public static final int TEXT_STUMPED = 113;
   // ---- delivery modes (selectMode, tracks of strikeSheet) and their length in ms ----
   public static final int MODE_DEAD = 0;
   public static final int MODE_READY = 1;
   public static final int MODE_DELIVERY = 2;
   /**
    * Indexed by mode. A 0 entry makes isComplete() true at once.
    */
   public static final int[] MODE_TIME = {900, 0, 700, 400, 0, 0};
   // ---- phases of a ball (setPhase / Game.getPhase) ----
   public static final int PHASE_LIVE = 0;
   public static final int PHASE_HIT = 2;
   public static final int PHASE_SETUP = 5;
   public static final int PHASE_RUNUP = 6;
   public static final int PHASE_DEAD = 7;
   public static final int BALLS_PER_OVER = 6;
   public static final int WICKETS = 10;

   // ---- flags ----
   public int flags;
   public int result;

   // ---- score ----
   private int total;
   private int wickets;
   // legal balls of the innings
   public int balls;
   public int ballsPerOver = BALLS_PER_OVER;
   // overs per innings
   public int overs;
   // first-innings total (the chasing side needs target + 1)
   public int target;
   public boolean chasing;
   // 0 first innings, 1 second
   public int inningsNumber;
   // completed overs of the innings (power-play trackers)
   public int progress;

   // ---- teams ----
   public int battingTeam;
   public int fieldingTeam;

   // ---- players: card rows ----
   public int strikerIndex;
   public int nonStrikerIndex;
   public int bowlerIndex;
   // bowler of the over before, and the next batsman to come in
   public int lastBowler;
   public int nextBatsman;
   public boolean bowlerChanged;
   // card row of the batsman out on the last ball, -1 none
   public int dismissedIndex;

   // ---- the ball's result ----
   // before update(): the runs of the ball; after: its result code for the cards (code()); after settle(): -1
   public int outcome;
   // the players of the ball (card rows: striker, non-striker, bowler); after settle() those of the next ball
   public int ballStriker;
   public int ballNonStriker;
   public int ballBowler;
   // the batsman at the non-striker's end is the one run out
   public boolean nonStrikerOut;
   private int nextStriker;
   private int nextNonStriker;
   private int nextBowler;
   private boolean settled;
   private boolean scored;
   private String recap;

   // ---- booleans ----
   public boolean pendingSetup;
   public boolean showRecap;
   public boolean raisedHigh;
   public boolean raisedFar;
   public boolean wicketTaken;
   public boolean boundaryHit;
   // a delivery is on its way and its result is not scored yet
   public boolean ballLive;
   // the result of the live ball is final: update() scores it
   public boolean resultFinal;
   public boolean caught;
   public boolean runOut;
   // a delivery is under way: the line-up may not be changed
   public boolean locked;
   public boolean canPause;
   public boolean started;
   // the batsman has a shot lined up / the ball was hit / he is out / he missed
   public boolean hitOk;
   public boolean hadHit;
   public boolean wasOut;
   public boolean missed;
   // the ball has left the bowler's hand
   public boolean moving;

   // ---- ints ----
   public int currentMode;
   public int focusRow;
   public int phase;
   private int modeTime;

   // ---- sprites ----
   // the bowler's end sheet: its track follows the delivery mode (selectMode)
   public Animator strikeSheet;
   // the toss / score board
   public Animator scoreboard;
   // the over in progress (BattingScreen.innings.record)
   public Record record;

   public MatchState() {
      // Teams are -1 until they are set. With no record yet, the first bowler is row 0.
      this.newMatch(-1, -1);
   }

   // ---- result codes: runs in the low 4 bits, flags above, bit 24 = the non-striker is out ----
   public static int code(int runs, int flags, boolean nonStrikerOut) {
      // Flags take bits 4..19, so only the low 16 flag bits survive. For example, a four is 4 |
      // FOUR << 4 = 4100.
      return (runs & 15) | (flags & 0xffff) << 4 | (nonStrikerOut ? 1 << 24 : 0);
   }

   public static int codeRuns(int code) {
      return code & 15;
   }

   public static int codeFlags(int code) {
      return code >> 4 & 0xffff;
   }

   public static boolean codeNonStrikerOut(int code) {
      return (code & 1 << 24) != 0;
   }

   // runs the ball adds to the total: a wide or a no ball gives one more
   public static int codeTotal(int code) {
      // For example, a wide with 1 run adds 2.
      return codeRuns(code) + ((codeFlags(code) & (WIDE | NO_BALL)) != 0 ? 1 : 0);
   }

   public static int dismissalText(int kind) {
      // When several bits are set, the first match in this order decides the text.
      if((kind & BOWLED) != 0) {
         return TEXT_BOWLED;
      } else if((kind & CAUGHT) != 0) {
         return TEXT_CAUGHT;
      } else if((kind & RUN_OUT) != 0) {
         return TEXT_RUN_OUT;
      } else if((kind & LBW) != 0) {
         return TEXT_LBW;
      } else {
         return (kind & STUMPED) != 0 ? TEXT_STUMPED : TEXT_NOT_OUT;
      }
   }

   // ---- the match ----

   // a new match between two teams; overs per innings from the match settings
   public void newMatch(int batting, int fielding) {
      this.battingTeam = batting;
      this.fieldingTeam = fielding;
      // Overs per innings are 1..50 whatever the settings hold.
      this.overs = MathUtil.clamp(Game2.chosenOvers, 1, 50);
      this.ballsPerOver = BALLS_PER_OVER;
      this.inningsNumber = 0;
      this.target = 0;
      this.chasing = false;
      this.result = RESULT_NONE;
      // startInnings() runs before the flags are cleared, so pickBowler() cannot see old flags.
      this.startInnings();
      this.flags = 0;
      this.started = false;
      this.canPause = true;
      this.pendingSetup = false;
   }

   private void startInnings() {
      this.total = 0;
      this.wickets = 0;
      this.balls = 0;
      this.progress = 0;
      this.strikerIndex = 0;
      this.nonStrikerIndex = 1;
      this.nextBatsman = 2;
      this.lastBowler = -1;
      // Row 0 when there is no card yet.
      this.bowlerIndex = this.pickBowler(-1);
      this.bowlerChanged = false;
      this.dismissedIndex = -1;
      if(this.record != null) {
         this.record.clear();
      }
      this.clearBall();
   }

   public void setBattingTeam(int team) {
      this.battingTeam = team;
   }

   // the fielding side
   public void setBowlingTeam(int team) {
      this.fieldingTeam = team;
   }

   public void setBowler(int row) {
      this.bowlerIndex = row;
      this.ballBowler = row;
      this.bowlerChanged = true;
   }

   // ---- the score ----

   public int runs() {
      return this.total;
   }

   public int getWickets() {
      return this.wickets;
   }

   // balls bowled in the over in progress
   public int getBalls() {
      // For example, 20 legal balls make 3 overs and 2 balls.
      return this.balls % this.ballsPerOver;
   }

   public int getOvers() {
      return this.balls / this.ballsPerOver;
   }

   public int ballsLeft() {
      return this.overs * this.ballsPerOver - this.balls;
   }

   public boolean hasFlag(int flag) {
      return (this.flags & flag) != 0;
   }

   public boolean isResult(short r) {
      return this.result == r;
   }

   // ---- players ----

   // card row of the batsman just out (for his card), -1 when nobody is out
   public int dismissedBatsman() {
      return this.dismissedIndex;
   }

   // a batsman's innings ended on the last ball
   public boolean hasDismissal() {
      return this.dismissedIndex != -1;
   }

   private int maxOversPerBowler() {
      // A fifth of the overs, at least 1. 20 overs allow 4 each, 50 allow 10, and 4 allow 1.
      int m = this.overs * 2 / 10;
      return m < 1 ? 1 : m;
   }

   // the next bowler: the captain's choice on the card when there is one
   private int pickBowler(int last) {
      if(this.record != null && this.record.owner != null) {
         return this.record.owner.scorecard.pickBowler(last, this.maxOversPerBowler(), this.ballsPerOver);
      }
      // Without a card, bowlers take turns through the rows, starting at 0.
      return last < 0 ? 0 : (last + 1) % Team.BOWLERS;
   }

   // ---- one ball ----

   private void clearBall() {
      this.outcome = 0;
      this.ballStriker = this.strikerIndex;
      this.ballNonStriker = this.nonStrikerIndex;
      this.ballBowler = this.bowlerIndex;
      this.nonStrikerOut = false;
      this.nextStriker = this.strikerIndex;
      this.nextNonStriker = this.nonStrikerIndex;
      this.nextBowler = this.bowlerIndex;
      this.settled = false;
      this.scored = false;
      this.showRecap = false;
      this.raisedHigh = false;
      this.raisedFar = false;
      this.wicketTaken = false;
      this.boundaryHit = false;
      this.ballLive = false;
      this.resultFinal = false;
      this.caught = false;
      this.runOut = false;
      this.locked = false;
      this.hitOk = false;
      this.hadHit = false;
      this.wasOut = false;
      this.missed = false;
      this.moving = false;
      this.dismissedIndex = -1;
      this.phase = PHASE_SETUP;
      this.currentMode = MODE_READY;
      this.modeTime = 0;
      this.recap = null;
   }

   // the next ball is set up. After an innings break the second innings starts; after an over the
   // record of that over is kept for the recap and a new one begins.
   public void reset() {
      // The score and the flags are kept, so the result stays readable. Only the ball state is
      // cleared.
      if(this.hasFlag(END_OF_MATCH)) {
         this.clearBall();
         return;
      }
      String lastOver = null;
      if(this.hasFlag(END_OF_INNINGS)) {
         int t = this.battingTeam;
         this.battingTeam = this.fieldingTeam;
         this.fieldingTeam = t;
         // The target must be taken before startInnings() sets the total back to 0.
         this.target = this.total;
         this.chasing = true;
         this.inningsNumber = 1;
         this.startInnings();
      } else if(this.hasFlag(END_OF_OVER)) {
         if(this.record != null) {
            // The over is described before it is cleared. Its text becomes the recap below.
            lastOver = this.record.describe();
            this.record.clear();
         }
         // a new over: the captain's choice unless a bowler was picked
         if(!this.bowlerChanged) {
            this.bowlerIndex = this.pickBowler(this.lastBowler);
         }
      } else if(this.balls == 0 && this.total == 0 && this.wickets == 0 && !this.bowlerChanged) {
         // the first ball of the innings: the card is set up by now
         this.bowlerIndex = this.pickBowler(-1);
      }
      // Any choice made by setBowler() applies to one over only.
      this.bowlerChanged = false;
      // The flags of the last ball go here. The recap flag is set again below, after this clear.
      this.flags = 0;
      this.clearBall();
      if(this.record != null && this.record.owner != null) {
         this.record.owner.setPlayers(this.strikerIndex, this.nonStrikerIndex, this.bowlerIndex);
      }
      if(lastOver != null && lastOver.length() > 0) {
         this.recap = "LAST OVER: " + lastOver;
         this.flags |= RECAP;
         this.showRecap = true;
      }
   }

   public void setPhase(int p) {
      this.phase = p;
      // Only the live phase marks the ball live, moving and locked. Other phases change nothing
      // else.
      if(p == PHASE_LIVE) {
         this.ballLive = true;
         this.moving = true;
         this.locked = true;
      }
   }

   // plays a delivery mode on the sheet; MODE_DEAD calls the live ball dead, so its result is final
   public void selectMode(int mode) {
      this.currentMode = mode;
      this.modeTime = 0;
      if(this.strikeSheet != null) {
         this.strikeSheet.setFrame(mode, 0);
         // The delivery mode is held on its first frame. Every other mode plays.
         this.strikeSheet.setPlaying(mode != MODE_DELIVERY);
      }
      // Dead mode before any delivery leaves nothing to score.
      if(mode == MODE_DEAD && this.ballLive) {
         this.resultFinal = true;
      }
   }

   // the ball's result has been scored
   public boolean isScored() {
      return this.scored;
   }

   // the mode on the sheet has played out
   public boolean isComplete() {
      // Modes outside the table count as played out at once.
      int len = this.currentMode >= 0 && this.currentMode < MODE_TIME.length ? MODE_TIME[this.currentMode] : 0;
      return this.modeTime >= len;
   }

   public boolean isMoving() {
      return this.moving;
   }

   // per frame: the sheet's clock runs while it plays, and a final result is scored once
   public void update(long ms) {
      // The mode clock runs only while the sheet plays, or always when there is no sheet.
      if(this.strikeSheet == null || this.strikeSheet.isPlaying()) {
         this.modeTime += (int)ms;
         if(this.strikeSheet != null) {
            this.strikeSheet.advance(ms, this.currentMode);
         }
      }
      // score() clears ballLive, so each ball is scored once.
      if(this.ballLive && this.resultFinal) {
         this.score();
      }
   }

   // the live ball's outcome (runs) and flags go on the score
   private void score() {
      this.ballLive = false;
      this.resultFinal = false;
      this.moving = false;
      // End-of-over, innings, chase and recap bits belong to the previous ball and are recomputed
      // below.
      int f = this.flags & ~(END_OF_OVER | END_OF_INNINGS | END_OF_MATCH | CHASE_UPDATE | MAIDEN | RECAP);
      // A six wins over a four when both are set. Boundary runs are set before the wide and
      // no-ball filter below.
      if((f & SIX) != 0) {
         this.outcome = 6;
         f &= ~FOUR;
      } else if((f & FOUR) != 0) {
         this.outcome = 4;
      }
      // Runs are kept to 0..7, which the 4-bit runs field of code() holds.
      int runs = MathUtil.clamp(this.outcome, 0, 7);
      // a no ball can only bring a run out; a wide a run out or a stumping
      if((f & WIDE) != 0) {
         f &= ~(NO_BALL | BOWLED | CAUGHT | LBW | FOUR | SIX);
      } else if((f & NO_BALL) != 0) {
         f &= ~(BOWLED | CAUGHT | LBW | STUMPED);
      }
      int kind = f & WICKET_FLAGS;
      // one way out only
      if(kind != 0) {
         // Keeps the lowest wicket bit: bowled, caught, run out, stumped, then lbw. For example,
         // CAUGHT | RUN_OUT becomes CAUGHT.
         int k = BOWLED;
         while((kind & k) == 0) {
            k <<= 1;
         }
         f = f & ~WICKET_FLAGS | k;
         kind = k;
      }
      // A dot ball, with no extra, boundary or wicket.
      if(kind == 0 && (f & (WIDE | NO_BALL | FOUR | SIX)) == 0 && runs == 0) {
         f |= ORDINARY;
      }
      boolean legal = (f & (WIDE | NO_BALL)) == 0;
      // For example, a no ball with 2 runs run adds 3.
      int added = runs + (legal ? 0 : 1);
      this.total += added;
      // The cards show the players as they were before this ball.
      this.ballStriker = this.strikerIndex;
      this.ballNonStriker = this.nonStrikerIndex;
      this.ballBowler = this.bowlerIndex;
      int striker = this.strikerIndex;
      int other = this.nonStrikerIndex;
      // an odd number of runs run changes the strike (boundaries are not run)
      if((f & (FOUR | SIX)) == 0 && runs % 2 == 1) {
         // 1 or 3 runs run swap the ends, extras included.
         int t = striker;
         striker = other;
         other = t;
      }
      this.dismissedIndex = -1;
      if(kind != 0) {
         ++this.wickets;
         this.wicketTaken = true;
         this.wasOut = true;
         this.caught = kind == CAUGHT;
         this.runOut = kind == RUN_OUT;
         // The out batsman's row is read before any swap. The comparison below uses the ends after
         // the run swap, so the new man takes the end the out batsman reached.
         int out = kind == RUN_OUT && this.nonStrikerOut ? this.nonStrikerIndex : this.strikerIndex;
         this.dismissedIndex = out;
         // No one comes in at the tenth wicket or when the card has no batsman left. That end is
         // then -1.
         int in = this.nextBatsman < Team.SIZE && this.wickets < WICKETS ? this.nextBatsman : -1;
         if(in != -1) {
            ++this.nextBatsman;
         }
         // the new batsman takes the place of the one out
         if(striker == out) {
            striker = in;
         } else {
            other = in;
         }
      }
      if((f & (FOUR | SIX)) != 0) {
         this.boundaryHit = true;
      }
      if(legal) {
         // Only legal balls count toward overs and balls left.
         ++this.balls;
      }
      this.flags = f;
      if(this.record != null) {
         // The record gets the ball without the end-of-over and later bits.
         this.record.add(code(runs, f, this.nonStrikerOut));
      }
      int bowler = this.bowlerIndex;
      // A wide or no ball never ends an over, even after the sixth legal ball.
      boolean overDone = legal && this.balls % this.ballsPerOver == 0;
      boolean allOut = this.wickets >= WICKETS;
      boolean oversDone = this.balls >= this.overs * this.ballsPerOver;
      boolean chaseWon = this.chasing && this.total > this.target;
      if(overDone) {
         this.flags |= END_OF_OVER;
         this.progress = this.balls / this.ballsPerOver;
         // The record already holds this ball, so runs() covers the whole over.
         if(this.record != null && this.record.runs() == 0 && this.record.size() > 0) {
            this.flags |= MAIDEN;
         }
         // At an over's end the ends swap again. For example, a single off the last ball keeps the
         // striker on strike.
         int t = striker;
         striker = other;
         other = t;
      }
      if(allOut || oversDone || chaseWon) {
         // The first innings ending hands over to the chase. The second innings ending ends the
         // match.
         if(this.inningsNumber == 0) {
            this.flags |= END_OF_INNINGS | CHASE_UPDATE;
         } else {
            this.flags |= END_OF_MATCH;
            this.decideResult();
         }
      } else if(overDone) {
         // the bowler stays on the card until the next ball is set up: the fielding side may pick
         // the next one (setBowler) and may not pick him again
         this.lastBowler = bowler;
         this.bowlerChanged = false;
         if(this.chasing) {
            this.flags |= CHASE_UPDATE;
         }
      }
      this.nextStriker = striker;
      this.nextNonStriker = other;
      this.nextBowler = bowler;
      // Unlike the record, the ball's code here includes the end bits.
      this.outcome = code(runs, this.flags, this.nonStrikerOut);
      this.phase = PHASE_DEAD;
      this.locked = false;
      this.settled = false;
      this.scored = true;
   }

   private void decideResult() {
      int winner;
      // The batting side wins by passing the target. Equal totals give a tie.
      if(this.total > this.target) {
         winner = this.battingTeam;
      } else if(this.total < this.target) {
         winner = this.fieldingTeam;
      } else {
         this.result = RESULT_TIE;
         return;
      }
      // The result is relative to the player's team.
      this.result = winner == Game2.playerTeam ? RESULT_WON : RESULT_LOST;
   }

   // the ball is on the cards: the players move on to the next ball (strike, new batsman, new bowler)
   public void settle() {
      // This moves the players only after the ball is scored, and only once.
      if(!this.scored || this.settled) {
         return;
      }
      this.settled = true;
      // -1 shows that the ball is on the cards.
      this.outcome = -1;
      this.strikerIndex = this.nextStriker;
      this.nonStrikerIndex = this.nextNonStriker;
      this.bowlerIndex = this.nextBowler;
      this.ballStriker = this.strikerIndex;
      this.ballNonStriker = this.nonStrikerIndex;
      this.ballBowler = this.bowlerIndex;
   }

   // the text that goes with a flag of the last ball, null when the flag is not set
   public byte[] flagText(int flag) {
      if(!this.hasFlag(flag)) {
         return null;
      }
      String s = null;
      switch(flag) {
      case NO_BALL:
         s = "NO BALL";
         break;
      case WIDE:
         s = "WIDE";
         break;
      case FOUR:
         s = "FOUR";
         break;
      case SIX:
         s = "SIX";
         break;
      case MAIDEN:
         s = "MAIDEN OVER";
         break;
      case CHASE_UPDATE:
         if(this.hasFlag(END_OF_INNINGS)) {
            // Set while the first innings has just ended, so the total is that innings'. For
            // example, 149 gives "TARGET 150".
            s = "TARGET " + (this.total + 1) + " OFF " + this.overs + " OVERS";
         } else {
            // For example, target 150 and total 140 give "NEED 11 RUNS".
            int need = this.target + 1 - this.total;
            s = "NEED " + need + (need == 1 ? " RUN" : " RUNS") + " OFF " + this.ballsLeft() + " BALLS";
         }
         break;
      case RECAP:
         s = this.recap;
         break;
      default:
         if((flag & WICKET_FLAGS) != 0) {
            s = Game2.text(dismissalText(flag));
         }
      }
      // An empty text also gives null. Bytes use the platform default charset.
      return s == null || s.length() == 0 ? null : s.getBytes();
   }

   // ---- saved games ----

   public void write(DataOutputStream out) throws IOException {
      // read() must take the fields in this same order. ballsPerOver, the over's record and the
      // ball in progress are not written.
      out.writeInt(this.flags);
      out.writeInt(this.result);
      out.writeInt(this.total);
      out.writeInt(this.wickets);
      out.writeInt(this.balls);
      out.writeInt(this.overs);
      out.writeInt(this.target);
      out.writeBoolean(this.chasing);
      out.writeInt(this.inningsNumber);
      out.writeInt(this.progress);
      out.writeInt(this.battingTeam);
      out.writeInt(this.fieldingTeam);
      out.writeInt(this.strikerIndex);
      out.writeInt(this.nonStrikerIndex);
      out.writeInt(this.bowlerIndex);
      out.writeInt(this.lastBowler);
      out.writeInt(this.nextBatsman);
      out.writeBoolean(this.started);
   }

   public void read(DataInputStream in) throws IOException {
      this.flags = in.readInt();
      this.result = in.readInt();
      this.total = in.readInt();
      this.wickets = in.readInt();
      this.balls = in.readInt();
      this.overs = in.readInt();
      this.target = in.readInt();
      this.chasing = in.readBoolean();
      this.inningsNumber = in.readInt();
      this.progress = in.readInt();
      this.battingTeam = in.readInt();
      this.fieldingTeam = in.readInt();
      this.strikerIndex = in.readInt();
      this.nonStrikerIndex = in.readInt();
      this.bowlerIndex = in.readInt();
      this.lastBowler = in.readInt();
      this.nextBatsman = in.readInt();
      this.started = in.readBoolean();
      // A loaded game starts between balls, with the ball cleared.
      this.clearBall();
      // Marked settled, so settle() cannot move the loaded players on.
      this.settled = true;
   }
}
