package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import Default.CricketMidlet;
import java.util.Random;
import org.junit.Test;

// across matches: the world cup from round to round (table, next round, next toss), knocked out, the
// champion, a saved world cup continued, and the challenge levels. Every innings is auto-played with
// SIMULATE -> TO END OF INNINGS (option 29); GameCanvas.rnd is seeded and each wait has a frame budget.
public class WorldCupAndChallengeTest {
   /**
    * Decides, for each newly shown option, whether play() returns.
    */
   interface Stop {
      boolean at(int option);
   }

   CricketMidlet m;
   boolean save;
   // the options shown, in order, each once per showing
   final StringBuilder shown = new StringBuilder();

   /**
    * Seeding the shared random source makes each auto-played match come out the same on every run.
    */
   void begin(CricketMidlet midlet, long seed) {
      this.m = midlet;
      GameCanvas.rnd = new Random(seed);
      Game2.timer = new MatchDriver.Clock();
   }

   // world cup from the main menu: intro, team 0, groups, settings (5 overs), start
   void worldCup(long seed) throws Exception {
      this.begin(fresh(), seed);
      keys(this.m, DOWN, FIRE, FIRE, FIRE, FIRE, DOWN, RIGHT, FIRE);
      assertEquals(1, this.m.game.selectedMode);
   }

   // the match screen answered as a player does (toss, charts, cards, awards, tables with fire; the
   // tutorial skipped; each innings simulated to its end) until stop holds on a newly shown option,
   // or the main menu is back
   void play(Stop stop, int budget) {
      // -99 means the match screen has not been seen yet, so any earlier screens are only stepped
      // through rather than ending the loop.
      int last = -99;
      for(int i = 0; i < budget; ++i) {
         if(!(Game2.currentScreen instanceof BattingScreen)) {
            if(last != -99) {
               return;
            }
            this.m.game.step();
            continue;
         }
         int opt = BattingScreen.currentOption;
         int st = BattingScreen.state;
         if(opt != last) {
            last = opt;
            if(opt != -1) {
               this.shown.append(opt).append(' ');
            }
            if(stop != null && stop.at(opt)) {
               return;
            }
         }
         // Keys go in only every third frame so that screens get frames to settle; options 9 and
         // 10 are always stepped through, and state 1 with no option shown has its innings
         // simulated to the end.
         if(i % 3 != 0 || opt == 9 || opt == 10) {
            this.m.game.step();
         } else if(opt == 20) {
            // Option 20 is answered yes only when save is set, and backed out of otherwise.
            this.key(this.save ? YES : BACK);
         } else if(opt == 30 || opt == 32) {
            this.key(YES);
         } else if(opt != -1) {
            this.key(FIRE);
         } else if(st == 10) {
            this.key(BACK);
         } else if(st == 1) {
            ((BattingScreen)Game2.currentScreen).activateOption(29, true);
            this.m.game.step();
         } else if(st == 8) {
            this.key(21);
         } else {
            this.m.game.step();
         }
      }
      // The options shown so far reveal where the match got stuck.
      fail("still on the match screen after " + budget + " frames; options shown: " + this.shown);
   }

   void key(int k) {
      Game2.currentScreen.handleKey(k);
      this.m.game.step();
   }

   static Stop option(final int o) {
      return new Stop() {
         public boolean at(int option) {
            return option == o;
         }
      };
   }

   /**
    * Looks a team up by id because the node order changes with the standings; returns null for a
    * team not in the current stage.
    */
   static Node node(int team) {
      SearchState s = Game2.tournament;
      for(int i = 0; i < s.getNodeCount(); ++i) {
         if(s.nodes[i].id == team) {
            return s.nodes[i];
         }
      }
      return null;
   }

   @Test
   public void afterYourMatchComeManOfTheMatchTheTableAndTheTossAgainstTheNextOpponent() throws Exception {
      this.worldCup(2L);
      this.play(option(12), 400);
      assertEquals(0, Game2.tournament.getStage());
      Node you = node(0);
      // your result is in the table once: win 2, tie 1, loss 0
      assertEquals(1, you.playedCount);
      // Result 4 scores 0 points, result 1 scores 1, and any other result scores 2.
      int expected = BattingScreen.game.gameState.isResult((short)4) ? 0 : BattingScreen.game.gameState.isResult((short)1) ? 1 : 2;
      assertEquals(expected, you.score);
      int next = Game2.opponentTeam;
      Edge e = Game2.tournament.currentEdge();
      // The next fixture is the current edge, with the player's team on either side.
      assertTrue(e.nodeA == 0 && e.nodeB == next || e.nodeB == 0 && e.nodeA == next);
      this.play(option(15), 50);
      assertTrue(this.shown.toString().endsWith("12 18 15 "));
      assertEquals(next, Game2.opponentTeam);
      // two wins: the group stage ends with the next round (19), the super eight
      this.play(option(19), 400);
      assertEquals(1, Game2.tournament.getStage());
   }

   @Test
   public void knockedOutTheRestIsPlayedOutUpToTheChampion() throws Exception {
      this.worldCup(1L);
      this.play(option(14), 2000);
      assertTrue(Game2.eliminated);
      assertEquals(4, Game2.tournament.getStage());
      // the final was played: its winner is the champion shown
      Node a = Game2.tournament.nodes[0];
      Node b = Game2.tournament.nodes[1];
      // Points start afresh each stage, so the two finalists share only the final's 2 points.
      assertEquals(2, a.score + b.score);
      assertEquals(a.score >= b.score ? a.id : b.id, BattingScreen.innings.awardTeam);
      assertTrue(this.shown.toString().contains("12 13 14"));
      this.play(null, 2000);
      assertEquals(0, menu());
   }

   @Test
   public void winningEveryMatchEndsWithManOfTheSeriesTheChampionsAndTheMainMenu() throws Exception {
      this.worldCup(3L);
      // the records screen's cheat: keypad 1 has the simulated balls go your way
      Game.m_bCheatEnabled = true;
      BattingScreen.debugMode = true;
      this.play(option(13), 3000);
      assertFalse(Game2.eliminated);
      assertEquals(4, Game2.tournament.getStage());
      this.play(option(14), 50);
      assertEquals(0, Game2.playerTeam);
      this.play(null, 2000);
      assertEquals(0, menu());
      String s = this.shown.toString();
      // groups: two matches; super eight: three; semi-final; final
      assertEquals(s, 7, s.split("12 ").length - 1);
      assertTrue(s, s.contains("12 18 15 16 17 22 20 2 3 4 2 3 4 12 18 19 15 16 17 22 20 2 3 4 2 3 4 12 18 15 16 17 22 20 2 3 4 2 3 4 12 18 15 "));
      assertTrue(s, s.contains("12 19 15 16 17 22 20 2 3 4 2 3 4 12 13 "));
      assertTrue(s, s.endsWith("14 "));
   }

   @Test
   public void aSavedWorldCupContinuesWithTheSameRoundTableAndOpponent() throws Exception {
      this.worldCup(2L);
      // the first match played, the second saved at its innings break
      this.play(option(18), 400);
      this.play(option(16), 100);
      assertEquals(1, node(0).playedCount);
      this.save = true;
      this.play(option(20), 400);
      this.play(option(2), 200);
      int stage = Game2.tournament.getStage();
      int opp = Game2.opponentTeam;
      // A snapshot of the table to compare against after the restart.
      int[] ids = new int[12];
      int[] scores = new int[12];
      for(int i = 0; i < 12; ++i) {
         ids[i] = Game2.tournament.nodes[i].id;
         scores[i] = Game2.tournament.nodes[i].score;
      }
      // start() rather than fresh(): the saved world cup must survive the restart.
      this.begin(start(), 5L);
      // new (the world cup's intro) or continue
      keys(this.m, DOWN, FIRE);
      assertEquals(6, menu());
      assertEquals(75, this.m.game.menuScreen.menuView.rows[6].textId);
      keys(this.m, FIRE);
      assertEquals(7, menu());
      assertFalse(this.m.game.m_bContinueGame);
      keys(this.m, BACK, DOWN, FIRE);
      assertTrue(this.m.game.m_bContinueGame);
      assertEquals(14, menu());
      // Up to 50 frames are allowed for the continued match to reach its screen.
      for(int i = 0; i < 50 && !(Game2.currentScreen instanceof BattingScreen); ++i) {
         this.m.game.step();
      }
      assertTrue(Game2.currentScreen instanceof BattingScreen);
      assertEquals(stage, Game2.tournament.getStage());
      assertEquals(opp, Game2.opponentTeam);
      for(int i = 0; i < 12; ++i) {
         assertEquals(ids[i], Game2.tournament.nodes[i].id);
         assertEquals(scores[i], Game2.tournament.nodes[i].score);
      }
      // the continued match ends with its result in the table, once
      this.play(option(12), 400);
      assertEquals(2, node(0).playedCount);
   }

   @Test
   public void aChallengeWonUnlocksTheNextLevelWithItsOwnTeamsAndALostOneIsRetried() throws Exception {
      this.begin(fresh(), 1L);
      keys(this.m, DOWN, DOWN, FIRE, FIRE, FIRE);
      assertEquals(2, this.m.game.selectedMode);
      Game.m_bCheatEnabled = true;
      // With debugMode off, the first attempt is lost: the level stays locked at 0 and the same
      // level is selected again.
      BattingScreen.debugMode = false;
      this.play(option(30), 200);
      assertEquals(0, LevelProgress.lastUnlockedLevel);
      this.play(option(17), 20);
      assertTrue(this.shown.toString().endsWith("30 17 "));
      assertEquals(0, LevelProgress.selectedLevel);
      BattingScreen.debugMode = true;
      this.play(option(32), 200);
      assertEquals(1, LevelProgress.lastUnlockedLevel);
      assertEquals(1, LevelProgress.selectedLevel);
      this.play(option(17), 20);
      // the next level's teams, as SearchState.prepareRound gives them for level 1
      assertEquals(1, Game2.playerTeam);
      assertEquals(0, Game2.opponentTeam);
      // the progress is saved: a restarted MIDlet's challenge list has level 1 open
      this.begin(start(), 1L);
      assertEquals(1, LevelProgress.lastUnlockedLevel);
      keys(this.m, DOWN, DOWN, FIRE, FIRE, DOWN);
      assertEquals(1, this.m.game.menuScreen.menuView.rows[10].index);
   }

   @Test
   public void theLastLevelWonEndsTheChallenges() throws Exception {
      this.begin(fresh(), 1L);
      // the records screen's cheat opens every level; the last one picked
      keys(this.m, UP, UP, FIRE, 17, 20, 24, 17, BACK, DOWN, DOWN, DOWN, DOWN, FIRE, FIRE, UP, FIRE);
      assertEquals(19, LevelProgress.selectedLevel);
      BattingScreen.debugMode = true;
      this.play(option(33), 200);
      assertTrue(LevelProgress.lastLevelWon);
      this.play(null, 200);
      assertEquals(0, menu());
   }
}
