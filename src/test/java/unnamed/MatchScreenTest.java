/*
 * These tests play a seeded five-over quick match through MatchDriver, entirely with keys. They
 * read BattingScreen's static state and currentOption, the MatchState of the game, the texts drawn
 * since the last clear, the shared textBox and the hints collected during a ball. Between them
 * they cover the toss, the tutorial, batting and bowling, the score bar, the over and innings
 * summaries, the result and the post-match cards.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;
import static unnamed.MatchDriver.*;

import org.junit.Test;

// the match screen's jobs in a quick match of 5 overs, played with keys from the main menu
public class MatchScreenTest {
   static String text(int id) {
      return Game2.texts[id];
   }

   /**
    * Text is read only up to ByteUtil.length and its whitespace is collapsed, so it compares equal
    * to the single-line form the driver records for drawn text.
    */
   static String shown(TextWindow w) {
      return new String(w.text, 0, ByteUtil.length(w.text)).replaceAll("\\s+", " ").trim();
   }

   // one of the three hints from hints[first] on was shown during the last ball
   static boolean hinted(MatchDriver d, int first) {
      // Hints come in groups of three, and d.hints holds only those shown since finishBall cleared
      // it at the start of the last ball.
      return d.hints.contains(Game2.hints[first]) || d.hints.contains(Game2.hints[first + 1]) || d.hints.contains(Game2.hints[first + 2]);
   }

   /**
    * playUntil checks this condition after each ball, so a flag that is set and cleared in the
    * middle of a ball is never seen.
    */
   static Cond flag(int f) {
      return () -> st().hasFlag(f);
   }

   @Test
   public void aLostTossShowsTheOpponentsChoiceThenTheIntro() throws Exception {
      MatchDriver d = new MatchDriver(1);
      d.step();
      // A step has to run first so that the toss screen is drawn and its texts are recorded.
      d.assertShown(text(62), text(42), text(43));
      d.toss(THEY_BAT);
      d.step();
      d.assertShown(text(64));
      // The seed THEY_BAT makes the opponent win and bat, which puts its name and texts[132] in
      // the textBox under hints[55].
      assertEquals(text(161 + Game2.opponentTeam) + " " + text(132), shown(Game2.textBox));
      assertEquals(Game2.hints[55], hint());
      d.key(FIRE);
      // Option 17 is the teams line, "player VS opponent", which comes before the tutorial.
      assertEquals(17, BattingScreen.currentOption);
      assertEquals(text(161 + Game2.playerTeam) + " VS " + text(161 + Game2.opponentTeam), shown(Game2.textBox));
      d.key(FIRE);
      d.untilState(10, 50);
      assertEquals(Game2.opponentTeam, st().battingTeam);
      d.step();
      // Heading 91 goes with the tutorial for the bowling side, and 90 with the one for batting,
      // as the next test shows.
      d.assertShown(text(91) + " " + text(65));
   }

   @Test
   public void aWonTossLetsYouChooseToBowl() throws Exception {
      MatchDriver d = new MatchDriver(1);
      // RIGHT moves the call on option 15 to its second choice before the coin is thrown.
      d.key(RIGHT);
      assertEquals(1, BattingScreen.menu.getSelectedIndex(15));
      d.toss(WON);
      d.step();
      d.assertShown(text(63), text(44), text(45));
      assertEquals(Game2.hints[11], hint());
      // On the won toss, the second choice is to bowl, so the opponent bats.
      d.key(RIGHT);
      d.key(FIRE);
      assertEquals(17, BattingScreen.currentOption);
      d.key(FIRE);
      d.untilState(10, 50);
      assertEquals(Game2.opponentTeam, st().battingTeam);
   }

   @Test
   public void theTutorialForYourRolePlaysItsLessonsUntilTheRightSoftKeySkipsIt() throws Exception {
      MatchDriver d = new MatchDriver(1);
      d.toss(THEY_BOWL);
      d.key(FIRE);
      d.key(FIRE);
      d.untilState(10, 50);
      d.step();
      // The tutorial opens on lesson text 209 and moves to 211 by itself, within 200 frames.
      d.assertShown(text(90) + " " + text(65));
      assertEquals(text(209), shown(Game2.textBox));
      d.until("the second lesson", () -> Game2.textBox.text != null && shown(Game2.textBox).equals(text(211)), 200);
      // BACK returns to state 1 at once, and the heading is no longer drawn even after 5 more
      // frames.
      d.key(BACK);
      assertEquals(1, BattingScreen.state);
      // The drawn texts are cleared here so that saw() only counts frames after the skip.
      d.seen.texts.clear();
      d.steps(5);
      assertFalse(d.saw(text(90) + " " + text(65)));
   }

   @Test
   public void battingTheComputerBowlsAndYourShotsGiveDotsRunsFoursSixesAndWickets() throws Exception {
      MatchDriver d = play(3, true);
      Game g = game();
      MatchState st = st();
      // the computer bowls by itself; a ground shot to the off side and no run: a dot
      d.bat(RIGHT, false);
      // A ground shot with no run called is still a hit but a dot ball: no runs, one ball and no
      // replay.
      assertTrue(g.hit);
      assertEquals(0, st.runs());
      assertEquals(1, st.balls);
      assertEquals(0, d.replayFrames);
      // the same shot, and 5 when the screen says "Press 5 to run"
      d.nextBall();
      d.bat(RIGHT, true);
      assertEquals(1, st.runs());
      assertEquals(0, d.replayFrames);
      // lofted straight (keypad 2): four, with its replay; lofted to the off (keypad 3): six
      d.nextBall();
      // The four takes the score from 1 to 5 with a replay and one of hints 27 to 29, and the six
      // that follows takes it from 5 to 11 with one of hints 24 to 26.
      d.bat(18, false);
      assertEquals(5, st.runs());
      assertTrue(d.replayFrames > 0);
      assertTrue(hinted(d, 27));
      d.nextBall();
      d.bat(19, false);
      assertEquals(11, st.runs());
      assertTrue(d.replayFrames > 0);
      assertTrue(hinted(d, 24));
      // balls left alone until one is out: the out card, then the next batsman
      d.playUntil("a wicket", () -> st().getWickets() == 1, 0, 12);
      // Option 21 is the out card, and dismissedIndex indexes card.batters.
      d.untilOption(21, 100);
      Card card = BattingScreen.innings.scorecard;
      int out = st.dismissedIndex;
      d.step();
      // The batsman's name is looked up in squads[0], the user's side in this match.
      d.assertShown(ByteUtil.toText(Game2.teams.squads[0].players[card.batters[out].playerIndex].name));
      d.key(KEY_5);
      assertEquals(-1, BattingScreen.currentOption);
      d.nextBall();
      // Batsman index 2, the third in the order, comes in at one of the ends.
      assertTrue(card.striker == 2 || card.nonStriker == 2);
      // a shot caught off a no ball: no wicket, and the screen does not take it for one
      d.until("delivery", () -> BattingScreen.state == 6 && g.isBatting(), 400);
      d.until("the middle of the window", () -> Game.ballTimer.getPosition() >= (g.windowStart() + g.windowEnd()) / 2.0F, 100);
      d.key(18);
      d.until("the shot", () -> !screen().batsmanView, 20);
      // This makes the ball a catch off a no ball, and the test requires the wicket count to stay
      // at 1 and wasOut to stay false.
      g.noBall = true;
      g.planKind = Game.PLAN_CATCH;
      d.finishBall(false);
      assertEquals(1, st.getWickets());
      assertFalse(st.wasOut);
   }

   @Test
   public void withSimpleControlsAWellTimedFiveDrivesStraightAndCanReachTheRope() throws Exception {
      MatchDriver d = play(3, true);
      // as the pause menu's SIMPLE item sets them
      Game.simpleControls = true;
      d.playUntil("a four", flag(MatchState.FOUR), KEY_5, 6);
      // With simple controls, KEY_5 plays direction 8, and the four is reached with power below 1.
      assertEquals(8, game().stroke.direction);
      assertTrue(game().stroke.power < 1.0F);
      // a ball left alone: "HIT NOW!" comes with the hitting window and goes with it
      d.nextBall();
      d.bat(0, false);
      // texts[97] is drawn during the hitting window, and awaitingInput is false again once the
      // ball is dead.
      assertTrue(d.saw(text(97)));
      assertFalse(BattingScreen.awaitingInput);
   }

   @Test
   public void threeDotBallsFillTheMomentumBarARunEmptiesItAndAFullBarAddsHalfToTheNextShot() throws Exception {
      MatchDriver d = play(3, true);
      Game g = game();
      d.bat(RIGHT, false);
      // A shot that scores nothing counts as a dot, and a run resets the count to 0.
      assertEquals(1, screen().momentumDots);
      d.nextBall();
      d.bat(RIGHT, true);
      assertEquals(0, screen().momentumDots);
      // three balls left alone (a wicket among them)
      for(int i = 0; i < 3; ++i) {
         assertFalse(BattingScreen.momentumFull);
         d.nextBall();
         d.bat(0, false);
      }
      // The bar fills on the third dot in a row, the ball that ends in a wicket included.
      assertTrue(BattingScreen.momentumFull);
      // the shot's power goes past what timing alone gives (at most 1), and the bar is spent
      d.nextBall();
      d.bat(18, false);
      // The spent bar pushes the power above the limit of 1 that timing alone allows.
      assertTrue(g.stroke.power > 1.0F);
      assertFalse(BattingScreen.momentumFull);
   }

   @Test
   public void theFieldViewFollowsTheStruckBall() throws Exception {
      MatchDriver d = play(3, true);
      Game g = game();
      d.until("delivery", () -> BattingScreen.state == 6 && g.isBatting(), 400);
      d.until("the middle of the window", () -> Game.ballTimer.getPosition() >= (g.windowStart() + g.windowEnd()) / 2.0F, 100);
      d.key(18);
      // drawPoint is read through this one reference throughout the loop below.
      Point ball = screen().camera.drawPoint;
      int scrolled = 0;
      for(int i = 0; i < 60; ++i) {
         d.step();
         if(!screen().batsmanView && BattingScreen.state == 6) {
            // While the field view is up in state 6, the ball's position minus viewOffset has to
            // lie within the screen.
            assertTrue(ball.x - Game.viewOffset.x >= 0 && ball.x - Game.viewOffset.x < Game2.screenWidth);
            assertTrue(ball.y - Game.viewOffset.y >= 0 && ball.y - Game.viewOffset.y < Game2.screenHeight);
            // Scrolling is measured as the distance viewOffset.x goes past 250, and it must exceed
            // 100 at some point in the 60 frames.
            scrolled = Math.max(scrolled, Game.viewOffset.x - 250);
         }
      }
      assertTrue(scrolled > 100);
   }

   @Test
   public void bowlingYouAimAndStopBothMetersThenTheComputerBatsAndTheBallIsFielded() throws Exception {
      MatchDriver d = play(5, false);
      Game g = game();
      Point aim = new Point();
      // The aim is copied before the keys move it, and LEFT and DOWN each move it by one
      // KeyTarget.STEP.
      aim.copyFrom(g.ball.getPosition());
      d.key(LEFT);
      d.key(DOWN);
      assertEquals(aim.x - KeyTarget.STEP, g.ball.getPosition().x);
      assertEquals(aim.y + KeyTarget.STEP, g.ball.getPosition().y);
      // a slow aim (6 s): each meter still waits for 5
      d.steps(150);
      d.key(KEY_5);
      d.untilState(3, 200);
      // State 3 is the first meter, state 4 the second and state 5 the delivery.
      d.steps(60);
      assertEquals(3, BattingScreen.state);
      d.key(KEY_5);
      assertEquals(4, BattingScreen.state);
      d.steps(60);
      assertEquals(4, BattingScreen.state);
      d.key(KEY_5);
      assertEquals(5, BattingScreen.state);
      // The speed shown is 80 for bowling style 0 or 50 otherwise, plus 5 for each frame of meter
      // 2, so style 0 with frame 3 shows "95KM".
      int kmh = (g.bowler.getBowlingStyle() == 0 ? 80 : 50) + 5 * screen().meters.getFrame(2);
      d.steps(20);
      d.assertShown(kmh + "KM");
      d.until("the throw", () -> game().thrown, 300);
      assertTrue(g.hit);
      assertEquals(Game.PLAN_FIELD, g.planKind);
      assertTrue(g.fielders.distanceTo(g.planFielder, g.planX, g.planY) < Game.REACH_PX);
      // a run under way at the throw may still be completed
      d.until("the ball dead", () -> game().dead, 300);
      int runs = g.runsCompleted;
      d.nextBall();
      assertEquals(1, st().balls);
      assertEquals(runs, st().runs());
   }

   @Test
   public void theScoreBarShowsRunsWicketsOversAndTheTargetInTheChase() throws Exception {
      MatchDriver d = play(3, true);
      String team = text(175 + Game2.playerTeam);
      d.bat(18, false);
      // The bar uses the short team names from texts[175] on, not the full names from texts[161]
      // on used in the intro.
      d.assertShown(team, "4", "/0", "OVER: 0.1");
      d.playUntil("a wicket", () -> st().getWickets() == 1, 0, 12);
      // The over is shown without ".0": 2 overs and 0 balls show "OVER: 2", and 2 overs and 3
      // balls show "OVER: 2.3".
      d.assertShown("/1", "OVER: " + st().getOvers() + (st().getBalls() > 0 ? "." + st().getBalls() : ""));
      d.playUntil("the end of the innings", flag(MatchState.END_OF_INNINGS), 0, 40);
      // The bar's target is one more than the first-innings total, while st().target holds the
      // total itself.
      int target = st().runs() + 1;
      d.nextBall();
      d.bowl();
      d.assertShown(text(175 + Game2.opponentTeam), "TAR: " + target);
   }

   @Test
   public void anOverEndsTheInningsEndsAtTheLastOverAndTheChaseEndsInAResult() throws Exception {
      MatchDriver d = play(5, false);
      String team = text(175 + Game2.opponentTeam);
      int bowler = st().bowlerIndex;
      d.playUntil("the end of the over", flag(MatchState.END_OF_OVER), 0, 6);
      d.untilState(8, 200);
      d.step();
      d.assertShown("END OF THE 1ST OVER " + team + " ON " + st().runs() + " / " + st().getWickets());
      // the bowling side: the pitch map, the save prompt (not saved), the next bowler
      d.key(KEY_5);
      // After the over, KEY_5 opens the pitch map (23), FIRE opens the save prompt (20), BACK
      // skips saving, and option 1 is the choice of the next bowler.
      assertEquals(23, BattingScreen.currentOption);
      d.key(FIRE);
      assertEquals(20, BattingScreen.currentOption);
      d.key(BACK);
      assertEquals(1, BattingScreen.currentOption);
      d.key(FIRE);
      d.nextBall();
      assertEquals(1, st().getOvers());
      assertTrue(st().bowlerIndex != bowler);
      d.playUntil("the end of the innings", flag(MatchState.END_OF_INNINGS), 0, 30);
      // The innings ends with the fifth over complete.
      assertEquals(5, st().getOvers());
      int total = st().runs();
      d.untilState(8, 200);
      d.step();
      d.assertShown(text(119) + " " + team + " " + total + " / " + st().getWickets());
      // the wagon wheel, the save prompt (not saved), the batting card and stats, the bowling figures
      int[] keys = {KEY_5, FIRE, BACK, FIRE, FIRE};
      // Each key must open the next option in order: the wagon wheel, the save prompt, then the
      // batting card, the stats and the bowling figures.
      int[] screens = {22, 20, 2, 3, 4};
      for(int i = 0; i < keys.length; ++i) {
         d.key(keys[i]);
         assertEquals(screens[i], BattingScreen.currentOption);
      }
      d.key(FIRE);
      d.untilState(10, 100);
      d.step();
      d.assertShown(text(90) + " " + text(65));
      d.key(BACK);
      // The user now bats second, and the target equals the first-innings total.
      assertTrue(userBats() && st().chasing);
      assertEquals(total, st().target);
      // sixes until the target is passed
      d.playUntil("the result", flag(MatchState.END_OF_MATCH), 17, 30);
      d.untilState(8, 200);
      d.step();
      assertEquals(MatchState.RESULT_WON, st().result);
      // The margin is 10 minus the wickets lost, so 2 down shows "Won by 8 Wickets".
      d.assertShown(text(120) + " " + text(175 + Game2.playerTeam) + " Won by " + (10 - st().getWickets()) + " Wickets");
   }

   @Test
   public void afterTheMatchTheScorecardsAndTheManOfTheMatchLeadBackToTheMainMenu() throws Exception {
      // every ball left alone while batting: out cheaply, and the chase is short
      MatchDriver d = play(3, true);
      d.playUntil("the result", flag(MatchState.END_OF_MATCH), 0, 90);
      d.untilState(8, 200);
      String total = "TOTAL: " + st().runs() + "/" + st().getWickets();
      int[] titles = {68, 69, 70};
      for(int i = 0; i < 3; ++i) {
         // The first key is KEY_5 and the next two are FIRE, opening options 2, 3 and 4 with
         // titles 68, 69 and 70, and each of them shows the same total.
         d.key(i == 0 ? KEY_5 : FIRE);
         assertEquals(2 + i, BattingScreen.currentOption);
         d.assertShown(text(titles[i]), total);
      }
      d.key(FIRE);
      // Option 12 is the award, and the player's name comes from squads[1], since the award goes
      // to the opponent here.
      assertEquals(12, BattingScreen.currentOption);
      InningsData info = BattingScreen.innings;
      assertEquals(Game2.opponentTeam, info.awardTeam);
      // The award line is the player's name followed by the team's full name in parentheses.
      assertEquals(ByteUtil.toText(Game2.teams.squads[1].players[info.awardPlayer].name) + " ( " + text(161 + info.awardTeam) + " )", shown(Game2.textBox));
      d.key(FIRE);
      // One FIRE on the award screen leads back to the main menu, on menu 0, within 30 frames.
      d.until("the main menu", () -> Game2.currentScreen == d.m.game.menuScreen, 30);
      assertEquals(0, MainMenuScreen.currentMenu);
   }
}
