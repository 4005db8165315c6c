package unnamed;

import static org.junit.Assert.fail;
import static unnamed.Emulator.*;

import Default.CricketMidlet;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

// a quick match of 5 overs started from the main menu as the player starts it, keys handed to the
// screen as Game2 hands them, on a clock that moves one 40 ms frame a step and a seeded
// GameCanvas.rnd: each run of a test plays the same match. Every wait has a frame budget.
final class MatchDriver {
   // keypad 5 (the other keys are Emulator's)
   static final int KEY_5 = 21;
   // GameCanvas.rnd seeds for the coin: toss won; toss lost and the opponent bats; lost and it bowls
   static final long WON = 1, THEY_BAT = 0, THEY_BOWL = 6;

   interface Cond {
      boolean holds();
   }

   // the frame clock: each tick is one frame of Timing.frameDelay
   static final class Clock extends FrameTimer {
      long now;

      public void reset() {
         // Progress is measured from the last reset.
         this.startTime = this.lastTick = this.now;
         this.elapsed = 0L;
      }

      public void tick() {
         // Time moves only on tick(), one frameDelay each, whatever the wall clock does.
         this.now += Timing.frameDelay;
         this.elapsed = this.now - this.lastTick;
         this.lastTick = this.now;
      }

      public float getProgress() {
         // Seconds since the reset: 25 ticks of 40 ms give 1.0.
         return (float)(this.now - this.startTime) / 1000.0F;
      }
   }

   // the screen's font, keeping the texts drawn since the last clear
   static final class Seen extends TextRenderer {
      final Set<String> texts = new HashSet<String>();

      public void drawText(Surface s, int x, int y, byte[] b, int off, int anchor) {
         if(b != null && off < ByteUtil.length(b)) {
            // Colour codes are removed and whitespace is collapsed, so tests compare plain text.
            // The text is still drawn below.
            this.texts.add(new String(b, off, ByteUtil.length(b) - off).replaceAll("\f.=", "").replaceAll("\\s+", " ").trim());
         }
         super.drawText(s, x, y, b, off, anchor);
      }
   }

   final CricketMidlet m;
   final Seen seen = new Seen();
   // frames the last ball spent in the replay (state 7), and the hints shown during it
   int replayFrames;
   final Set<String> hints = new HashSet<String>();

   // main menu: quick match, your team, the opponent, the settings (5 overs, standard controls),
   // start; returns on the toss call (option 15)
   MatchDriver(long seed) throws Exception {
      this(seed, false);
      keys(this.m, FIRE, FIRE, FIRE, DOWN, RIGHT, FIRE);
      this.until("the toss call", () -> Game2.currentScreen instanceof BattingScreen && BattingScreen.currentOption == 15, 50);
   }

   // resumed: the MIDlet started again (record stores kept) and the saved quick match continued
   // from the main menu; returns once the match screen is up
   MatchDriver(long seed, boolean resumed) throws Exception {
      // A new match wipes the record stores; a resumed one keeps them so the saved match can be
      // found.
      this.m = resumed ? start() : fresh();
      // Seed, clock and font are replaced after the MIDlet starts and before any frame the test
      // steps.
      GameCanvas.rnd = new Random(seed);
      Game2.timer = new Clock();
      Game2.font = this.seen;
      if(resumed) {
         keys(this.m, FIRE, DOWN, FIRE);
         this.until("the match", () -> Game2.currentScreen instanceof BattingScreen, 50);
      }
   }

   // the toss called and the coin thrown, landing as the roll seeds it; then the toss result (16)
   void toss(long roll) {
      this.key(FIRE);
      // Reseeded after the call and before the coin lands, so only the roll decides the result.
      GameCanvas.rnd = new Random(roll);
      this.untilOption(16, 100);
   }

   // the toss lost, the opponent's choice taken, the intro and the tutorial skipped: the first ball
   static MatchDriver play(long seed, boolean userBats) throws Exception {
      MatchDriver d = new MatchDriver(seed);
      d.toss(userBats ? THEY_BOWL : THEY_BAT);
      d.key(FIRE);
      d.key(FIRE);
      // State 10 is the tutorial; BACK skips it to play (state 1).
      d.untilState(10, 50);
      d.key(BACK);
      d.untilState(1, 10);
      return d;
   }

   static Game game() {
      return BattingScreen.game;
   }

   static MatchState st() {
      return BattingScreen.game.gameState;
   }

   static BattingScreen screen() {
      return (BattingScreen)Game2.currentScreen;
   }

   static boolean userBats() {
      return game().getUserRole() == 0;
   }

   void step() {
      this.m.game.step();
      if(hint() != null) {
         this.hints.add(hint());
      }
   }

   // a key as Game2 hands it to the screen, then a frame drawn afresh
   void key(int k) {
      Game2.currentScreen.handleKey(k);
      // Cleared after the key, so `seen` holds only what the next frame draws.
      this.seen.texts.clear();
      this.step();
   }

   void steps(int n) {
      for(int i = 0; i < n; ++i) {
         this.step();
      }
   }

   // frames until the condition holds; fails after the budget
   void until(String what, Cond c, int budget) {
      for(int i = 0; !c.holds(); ++i) {
         // The condition is checked before each frame, so it fails after `budget` frames.
         if(i == budget) {
            fail("no " + what + " after " + budget + " frames: " + where());
         }
         this.step();
      }
   }

   void untilState(int state, int budget) {
      // A state counts only while no menu is up.
      this.until("state " + state, () -> BattingScreen.currentOption == -1 && BattingScreen.state == state, budget);
   }

   void untilOption(int option, int budget) {
      this.until("option " + option, () -> BattingScreen.currentOption == option, budget);
   }

   boolean saw(String text) {
      return this.seen.texts.contains(text);
   }

   // fails unless each text was drawn since the last key or ball
   void assertShown(String... texts) {
      for(int i = 0; i < texts.length; ++i) {
         if(!this.saw(texts[i])) {
            fail("\"" + texts[i] + "\" not shown; shown: " + this.seen.texts + " at " + where());
         }
      }
   }

   // the screens between balls answered as a player does (out card, charts and bowler choice with
   // 8, no save, 21 on the summary, the tutorial skipped) up to the next ball or the result
   void nextBall() {
      // Answers at most 3000 screens or frames before failing.
      for(int i = 0; i < 3000; ++i) {
         int opt = BattingScreen.currentOption;
         int state = BattingScreen.state;
         // Stops on play (state 1), or on the result once the match has ended.
         if(opt == -1 && (state == 1 || state == 8 && st().hasFlag(MatchState.END_OF_MATCH))) {
            this.seen.texts.clear();
            return;
         }
         // The save prompt (20) is declined. Option 9 is left to run on frames alone.
         if(opt == 20) {
            this.key(BACK);
         } else if(opt != -1 && opt != 9) {
            this.key(FIRE);
         } else if(opt == -1 && state == 8) {
            this.key(KEY_5);
         } else if(opt == -1 && state == 10) {
            this.key(BACK);
         } else {
            this.step();
         }
      }
      fail("no next ball: " + where());
   }

   // one ball as the batsman: shotKey played in the middle of the hitting window (0: left alone), and a
   // run called with 5 once the screen asks for it when run is set; returns once the ball is dead
   void bat(int shotKey, boolean run) {
      Game g = game();
      this.until("delivery", () -> BattingScreen.state == 6 && g.isBatting(), 400);
      if(shotKey != 0) {
         // The middle of the window: a window from 0.4 to 0.6 is hit at 0.5.
         this.until("the middle of the window", () -> Game.ballTimer.getPosition() >= (g.windowStart() + g.windowEnd()) / 2.0F, 100);
         this.key(shotKey);
      }
      this.finishBall(run);
   }

   // one ball as the bowler: the aim taken as it is, the meters stopped after 10 and 5 frames
   void bowl() {
      this.key(KEY_5);
      this.untilState(3, 200);
      this.steps(10);
      this.key(KEY_5);
      this.steps(5);
      this.key(KEY_5);
      this.finishBall(false);
   }

   void ball(int shotKey) {
      if(userBats()) {
         this.bat(shotKey, false);
      } else {
         this.bowl();
      }
   }

   void finishBall(boolean run) {
      // Cleared per ball, so the counters and sets cover only this one.
      this.replayFrames = 0;
      this.hints.clear();
      this.seen.texts.clear();
      boolean ran = false;
      // States 5..7 run from the delivery to the replay. The ball is dead once the state leaves
      // that range or a menu opens; the loop fails after 1500 frames.
      for(int i = 0; BattingScreen.state >= 5 && BattingScreen.state <= 7 && BattingScreen.currentOption == -1; ++i) {
         if(i == 1500) {
            fail("the ball is not dead: " + where());
         }
         if(BattingScreen.state == 7) {
            ++this.replayFrames;
         }
         // The run key is pressed once, on the first frame the prompt shows.
         if(run && !ran && this.saw("Press 5 to run")) {
            this.key(KEY_5);
            ran = true;
         } else {
            this.step();
         }
      }
   }

   // balls (answering what comes between them) until the condition holds after one
   void playUntil(String what, Cond c, int shotKey, int balls) {
      for(int b = 0; b < balls; ++b) {
         this.nextBall();
         // If the match ends before the condition holds, the loop breaks and the call fails.
         if(BattingScreen.state == 8) {
            break;
         }
         this.ball(shotKey);
         if(c.holds()) {
            return;
         }
      }
      fail("no " + what + " after " + balls + " balls: " + where());
   }

   static String where() {
      if(!(Game2.currentScreen instanceof BattingScreen)) {
         return "menu " + MainMenuScreen.currentMenu;
      }
      String s = "state " + BattingScreen.state + " option " + BattingScreen.currentOption;
      // game is null until a match has been joined.
      if(BattingScreen.game != null) {
         MatchState ms = st();
         s += " score " + ms.runs() + "/" + ms.getWickets() + " over " + ms.getOvers() + "." + ms.getBalls() + " flags " + ms.flags;
      }
      return s;
   }
}
