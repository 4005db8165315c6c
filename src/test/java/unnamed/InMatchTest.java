package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;
import static unnamed.MatchDriver.*;

import org.junit.Test;

// inside a quick match: the pause menu and the screens it leads to
public class InMatchTest {
   static String text(int id) {
      return Game2.texts[id];
   }

   // the pause menu opened (unless it is up) and the item with this label selected
   static void pick(MatchDriver d, int label) {
      // -1 means no menu is up. YES, the left soft key, opens the pause menu (option 0).
      if(BattingScreen.currentOption == -1) {
         d.key(YES);
      }
      assertEquals(0, BattingScreen.currentOption);
      choose(d, label);
   }

   // the item with this label selected in the menu shown
   static void choose(MatchDriver d, int label) {
      int[] ids = BattingScreen.menu.getItemIds();
      // Moves down until the selected id is the label. Fails if a whole pass over the items finds
      // no such id.
      for(int i = 0; ids[BattingScreen.menu.getSelectedIndex(BattingScreen.currentOption)] != label; ++i) {
         assertTrue("no item " + label, i < ids.length);
         d.key(DOWN);
      }
      d.key(FIRE);
   }

   // the name drawn, or its start as it fits the column
   static boolean sawName(MatchDriver d, String name) {
      for(String t : d.seen.texts) {
         // Texts under 6 characters are skipped, so short strings such as scores cannot match a
         // name's start. startsWith still catches a name cut to fit its column.
         if(t.length() >= 6 && name.startsWith(t)) {
            return true;
         }
      }
      return false;
   }

   // the batting card adds up to the score, the bowling figures to the balls bowled
   static void assertCardsRight() {
      Card c = BattingScreen.innings.scorecard;
      // Batsmen's runs plus extras must equal the score. Bowlers' balls must equal overs*6+balls:
      // 1 over and 2 balls gives 8.
      int runs = c.extras, balls = 0;
      for(int i = 0; i < c.batsmanCount; ++i) {
         runs += c.batters[i].runs;
      }
      for(int i = 0; i < c.bowlerCount; ++i) {
         balls += c.bowlers[i].balls;
      }
      assertEquals(st().runs(), runs);
      assertEquals(st().getOvers() * 6 + st().getBalls(), balls);
   }

   // pixels of this colour drawn above row 100: the charts' field and pitch, not their keys
   static int chartPixels(int argb) {
      Surface s = Game2.graphics;
      int[] px = new int[s.width * 100];
      // Reads the top 100 rows at full width, with the screen width as the scan length.
      s.image.getRGB(px, 0, s.width, 0, 0, s.width, 100);
      int n = 0;
      for(int i = 0; i < px.length; ++i) {
         // Only exact ARGB matches count.
         n += px[i] == argb ? 1 : 0;
      }
      return n;
   }

   // the simulate menu's item (138 over, 139 wicket, 140 innings): the balls are played at once
   static void simulate(MatchDriver d, int item) {
      // Item 92 opens the simulate menu (option 26). Once the pick is made, play resumes with no
      // menu up.
      d.nextBall();
      pick(d, 92);
      assertEquals(26, BattingScreen.currentOption);
      choose(d, item);
      assertEquals(-1, BattingScreen.currentOption);
      assertCardsRight();
   }

   @Test
   public void theLeftSoftKeyPausesWithTheItemsOfYourRoleAndResumeGoesBackToPlay() throws Exception {
      MatchDriver d = play(5, false);
      d.key(YES);
      assertEquals(0, BattingScreen.currentOption);
      d.assertShown(text(66));
      // When bowling, all eight items show between balls.
      assertArrayEquals(new int[]{23, 24, 46, 92, 26, 15, 16, 38}, BattingScreen.menu.getItemIds());
      d.key(FIRE);
      assertEquals(-1, BattingScreen.currentOption);
      assertEquals(1, BattingScreen.state);
      // in play, the ball struck: no change of side, field set nor scorecards
      d.key(MatchDriver.KEY_5);
      d.untilState(3, 200);
      d.steps(10);
      d.key(MatchDriver.KEY_5);
      d.steps(5);
      d.key(MatchDriver.KEY_5);
      d.until("the ball in the field", () -> BattingScreen.state == 6 && !screen().batsmanView, 400);
      d.key(YES);
      // With the ball in the field, 46, 24 and 26 are gone.
      assertArrayEquals(new int[]{23, 92, 15, 16, 38}, BattingScreen.menu.getItemIds());
      d.key(FIRE);
      d.nextBall();
      // Exactly one ball has been counted.
      assertEquals(1, st().balls);
      d = play(3, true);
      d.key(YES);
      // Batting: no 24 and no 46.
      assertArrayEquals(new int[]{23, 92, 26, 15, 16, 38}, BattingScreen.menu.getItemIds());
      d.key(FIRE);
      assertEquals(-1, BattingScreen.currentOption);
      // the in-play overlay: key 10 puts it up, the right soft key takes it down
      d.key(10);
      assertTrue(Game2.overlayVisible);
      d.key(BACK);
      assertFalse(Game2.overlayVisible);
      // Key 18 in the middle of the hitting window scores four on this seed.
      d.bat(18, false);
      assertEquals(4, st().runs());
   }

   @Test
   public void theScorecardsMenuLeadsToBothCardsTheFiguresAndBothCharts() throws Exception {
      MatchDriver d = play(3, true);
      d.bat(18, false);
      d.nextBall();
      pick(d, 26);
      assertEquals(8, BattingScreen.currentOption);
      // The scorecards menu's entries in order: the two cards, the figures, the wagon wheel (22)
      // and the pitch map (23). DOWN after each BACK moves to the next entry.
      int[] screens = {2, 3, 4, 22, 23};
      String[] titles = {text(68), text(69), text(70), Game2.texts[201], Game2.texts[202]};
      for(int i = 0; i < screens.length; ++i) {
         d.key(FIRE);
         assertEquals(screens[i], BattingScreen.currentOption);
         d.step();
         d.assertShown(titles[i]);
         // the four: a line on the wagon wheel, a scoring ball on the pitch map
         if(screens[i] == 22) {
            assertTrue(chartPixels(screen().charts.wheelColors[4]) > 0);
         } else if(screens[i] == 23) {
            assertTrue(chartPixels(screen().charts.pitchColors[1]) > 0);
         }
         if(screens[i] == 2) {
            // the card scrolls down to the last batsman
            Card c = BattingScreen.innings.scorecard;
            String last = ByteUtil.toText(Game2.teams.squads[0].players[c.batters[c.batsmanCount - 1].playerIndex].name);
            // The last batsman is off screen until the card has scrolled once per batsman.
            assertFalse(sawName(d, last));
            for(int j = 0; j < c.batsmanCount; ++j) {
               d.key(DOWN);
            }
            assertTrue(sawName(d, last));
         }
         d.key(BACK);
         assertEquals(8, BattingScreen.currentOption);
         d.key(DOWN);
      }
      d.key(BACK);
      assertEquals(0, BattingScreen.currentOption);
   }

   @Test
   public void helpShowsAndQuitAsksYesForTheMainMenuAndBackForTheMatch() throws Exception {
      MatchDriver d = play(5, false);
      pick(d, 16);
      assertEquals(11, BattingScreen.currentOption);
      d.step();
      d.assertShown(text(57));
      d.key(BACK);
      assertEquals(0, BattingScreen.currentOption);
      pick(d, 38);
      assertEquals(7, BattingScreen.currentOption);
      // FIRE on the quit prompt does nothing; only YES leaves, and BACK returns to the pause menu.
      d.key(FIRE);
      assertEquals(7, BattingScreen.currentOption);
      d.key(BACK);
      assertEquals(0, BattingScreen.currentOption);
      pick(d, 38);
      d.key(YES);
      // The way out to the main menu takes frames, so the test waits for it (budget 60).
      d.until("the main menu", () -> Game2.currentScreen == d.m.game.menuScreen, 60);
      assertEquals(0, MainMenuScreen.currentMenu);
   }

   @Test
   public void setTheFieldPreviewsWithLeftAndRightSelectKeepsItAndBackRestoresTheOld() throws Exception {
      MatchDriver d = play(5, false);
      pick(d, 46);
      assertEquals(5, BattingScreen.currentOption);
      // Game.fieldSet holds the set kept; view.viewMode is the one previewed.
      int old = Game.fieldSet;
      d.key(RIGHT);
      int shown = game().view.viewMode;
      assertTrue(shown != old);
      d.key(FIRE);
      assertEquals(0, BattingScreen.currentOption);
      assertEquals(shown, Game.fieldSet);
      assertEquals(shown, game().view.viewMode);
      pick(d, 46);
      d.key(LEFT);
      assertTrue(game().view.viewMode != shown);
      // BACK drops the preview: both values go back to the set kept.
      d.key(BACK);
      assertEquals(0, BattingScreen.currentOption);
      assertEquals(shown, Game.fieldSet);
      assertEquals(shown, game().view.viewMode);
   }

   @Test
   public void matchSettingsToggleSoundAndSimplifiedControlsAndSaveThem() throws Exception {
      MatchDriver d = play(3, true);
      pick(d, 15);
      assertEquals(6, BattingScreen.currentOption);
      boolean sound = SoundManager.soundOn;
      // FIRE on the first settings item toggles the sound.
      d.key(FIRE);
      assertEquals(6, BattingScreen.currentOption);
      assertEquals(!sound, SoundManager.soundOn);
      int[] ids = BattingScreen.menu.getItemIds();
      // The last item's label follows the setting: 49 while simplified controls are off, 48 once
      // they are on.
      assertEquals(49, ids[ids.length - 1]);
      while(BattingScreen.menu.getSelectedIndex(6) != ids.length - 1) {
         d.key(DOWN);
      }
      d.key(FIRE);
      assertTrue(Game.simpleControls);
      ids = BattingScreen.menu.getItemIds();
      assertEquals(48, ids[ids.length - 1]);
      // saved at once: a restart (without the exit's save) reads it back
      start();
      assertTrue(Game.simpleControls);
   }


   @Test
   public void autoPlayStopsAtTheEndOfTheOverTheNextWicketAndTheEndOfTheInnings() throws Exception {
      MatchDriver d = play(3, true);
      simulate(d, 138);
      assertTrue(st().hasFlag(MatchState.END_OF_OVER));
      assertEquals(1, st().getOvers());
      assertEquals(0, st().getBalls());
      int wickets = st().getWickets();
      // the weakest bowlers (defence 0): a wicket comes before the innings ends
      for(int i = 0; i < Game2.teams.squads[0].players.length; ++i) {
         Game2.teams.squads[0].players[i].defence = Game2.teams.squads[1].players[i].defence = 0;
      }
      simulate(d, 139);
      assertEquals(wickets + 1, st().getWickets());
      assertTrue(st().hasFlag(MatchState.WICKET_FLAGS));
      simulate(d, 140);
      assertTrue(st().hasFlag(MatchState.END_OF_INNINGS));
      // The driver plays 5 overs, so the innings ends at 5 overs or at 10 wickets.
      assertTrue(st().getOvers() == 5 || st().getWickets() == 10);
   }


   // one of the n hints from hints[first] on was shown during the last ball
   static boolean hinted(MatchDriver d, int first, int n) {
      for(int i = first; i < first + n; ++i) {
         if(d.hints.contains(Game2.hints[i])) {
            return true;
         }
      }
      return false;
   }

   // a ball left alone by the user batting; the delivery marked a no-ball (the bowler's overstep)
   // or pitched wide of the crease as the bowling code decides them
   static void leave(MatchDriver d, boolean noBall, boolean wide) {
      Game g = game();
      d.nextBall();
      // Changed only once the delivery is in state 6 with the user batting.
      d.until("delivery", () -> BattingScreen.state == 6 && g.isBatting(), 400);
      g.noBall = noBall;
      if(wide) {
         g.creaseLine = 2.0F;
      }
      d.bat(0, false);
   }

   // a four hit with the team's and the striker's scores set just before the ball
   static void fourFrom(MatchDriver d, int team, int striker) {
      d.nextBall();
      Card c = BattingScreen.innings.scorecard;
      c.score = team;
      // The runs are set on the striker's own entry. A four from 48 makes 52, passing 50.
      c.batters[c.striker].runs = striker;
      d.bat(18, false);
      assertEquals(team + 4, c.score);
      // State 11 comes straight after a four that passes a milestone.
      assertEquals(11, BattingScreen.state);
   }

   @Test
   public void theAnnouncementsShowWidesNoBallsAndFiftiesAndHundreds() throws Exception {
      MatchDriver d = play(3, true);
      leave(d, true, false);
      assertTrue(st().hasFlag(MatchState.NO_BALL));
      // Each event has three possible messages (15..17 for a no-ball, 18..20 for a wide), so any
      // one of them passes.
      assertTrue(d.hints.toString(), hinted(d, 15, 3));
      leave(d, false, true);
      assertTrue(st().hasFlag(MatchState.WIDE));
      assertTrue(d.hints.toString(), hinted(d, 18, 3));
      // the team passes 50: its message with the score, the milestone played, then on
      fourFrom(d, 48, 20);
      // The team's message carries its new score: 48 + 4 = 52.
      assertEquals(Game2.hints[49] + " 52.", hint());
      d.untilState(0, 300);
      // the striker passes 50, then 100: his message, then his card
      fourFrom(d, 80, 48);
      // 80 to 84 passes no team mark; the striker's 48 to 52 gives hint 39 or 40, then his card
      // (option 21).
      assertTrue(hint(), hinted(d, 39, 2));
      d.untilOption(21, 300);
      d.nextBall();
      // The striker goes from 98 to 102: the hundred message, hint 41.
      fourFrom(d, 130, 98);
      assertEquals(Game2.hints[41], hint());
      // both on one ball: the team's message, then the batsman's
      fourFrom(d, 148, 48);
      String h = hint();
      assertTrue(h, h.equals(Game2.hints[49] + " 152. " + Game2.hints[39]) || h.equals(Game2.hints[49] + " 152. " + Game2.hints[40]));
      // a no ball you bowl scrolls in the score bar as one you face
      d = play(5, false);
      d.key(MatchDriver.KEY_5);
      d.untilState(3, 200);
      d.key(MatchDriver.KEY_5);
      d.key(MatchDriver.KEY_5);
      d.until("delivery", () -> BattingScreen.state == 6 && game().isBatting(), 400);
      game().noBall = true;
      d.bat(0, false);
      assertTrue(st().hasFlag(MatchState.NO_BALL));
      // When the user bowls, the no-ball is also put in the scrolling score text.
      assertArrayEquals("NO BALL".getBytes(), screen().scrollText);
   }

   // bowling: a ball bowled, the rest of the first over played out by auto-play, then its result message
   static MatchDriver anOverBowled() throws Exception {
      MatchDriver d = play(5, false);
      d.bowl();
      d.nextBall();
      pick(d, 92);
      choose(d, 138);
      // State 8 is the over's result message.
      d.untilState(8, 50);
      assertTrue(st().hasFlag(MatchState.END_OF_OVER));
      return d;
   }

   @Test
   public void afterAnOverYouBowlTheMapShowsNoSaveGoesOnAndEachBowlerBowlsAtMostAFifth() throws Exception {
      MatchDriver d = anOverBowled();
      int bowler = st().bowlerIndex;
      d.key(MatchDriver.KEY_5);
      // KEY_5 on the result opens the pitch map (option 23).
      assertEquals(23, BattingScreen.currentOption);
      d.step();
      d.assertShown(Game2.texts[202]);
      // the bowled ball is on the map; the simulated ones are not
      assertEquals(4, ShotTracker.ballPath.size());
      assertTrue(chartPixels(screen().charts.pitchColors[((Float)ShotTracker.ballPath.elementAt(3)).intValue()]) > 0);
      d.key(FIRE);
      // FIRE goes on to the save prompt (20); BACK declines the save and moves to option 1.
      assertEquals(20, BattingScreen.currentOption);
      d.key(BACK);
      assertEquals(1, BattingScreen.currentOption);
      d.key(FIRE);
      d.nextBall();
      // The next over has a different bowler.
      assertTrue(st().bowlerIndex != bowler);
      // the over's band is gone: the overlay comes up again
      d.key(10);
      assertTrue(Game2.overlayVisible);
      d.key(BACK);
      pick(d, 92);
      choose(d, 140);
      assertTrue(st().hasFlag(MatchState.END_OF_INNINGS));
      assertCardsRight();
      Card c = BattingScreen.innings.scorecard;
      for(int i = 0; i < c.bowlerCount; ++i) {
         // 5 overs of 6 balls is 30 balls, so no bowler bowls more than 6.
         assertTrue("bowler " + i + " bowled " + c.bowlers[i].balls, c.bowlers[i].balls <= 6);
      }
   }

   @Test
   public void aMatchSavedAtTheEndOfAnOverContinuesFromTheMainMenuWithTheSameScoreCardsAndWagonWheel() throws Exception {
      MatchDriver d = anOverBowled();
      d.key(MatchDriver.KEY_5);
      d.key(FIRE);
      assertEquals(20, BattingScreen.currentOption);
      // YES on the save prompt saves the match into slot 0.
      d.key(YES);
      assertTrue(d.m.game.storage.hasSavedGame(0));
      int runs = st().runs(), wickets = st().getWickets(), balls = st().balls;
      int striker = BattingScreen.innings.scorecard.batters[BattingScreen.innings.scorecard.striker].runs;
      // Copied, since the resumed match rebuilds ShotTracker.strokes.
      java.util.Vector strokes = (java.util.Vector)ShotTracker.strokes.clone();
      d = new MatchDriver(5, true);
      // The resumed match opens either in play or on option 1.
      d.until("play", () -> BattingScreen.state == 1 || BattingScreen.currentOption == 1, 200);
      assertEquals(runs, st().runs());
      assertEquals(wickets, st().getWickets());
      assertEquals(balls, st().balls);
      assertEquals(striker, BattingScreen.innings.scorecard.batters[BattingScreen.innings.scorecard.striker].runs);
      assertCardsRight();
      assertEquals(4, strokes.size());
      assertEquals(strokes, ShotTracker.strokes);
   }

   @Test
   public void aSavedQuickMatchPlayedToItsResultIsNotOfferedAgain() throws Exception {
      MatchDriver d = anOverBowled();
      d.key(MatchDriver.KEY_5);
      d.key(FIRE);
      d.key(YES);
      assertTrue(d.m.game.storage.hasSavedGame(0));
      // Both innings simulated; when the match ends, the saved game is removed.
      simulate(d, 140);
      simulate(d, 140);
      d.untilState(8, 200);
      assertTrue(st().hasFlag(MatchState.END_OF_MATCH));
      assertFalse(d.m.game.storage.hasSavedGame(0));
   }

}
