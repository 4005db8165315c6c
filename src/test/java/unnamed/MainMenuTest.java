/*
 * These tests start the MIDlet through Emulator, press keys and read back the menu shown, the
 * selected item id, the hint, the sound and music state, the challenge unlocks and the stored
 * records. fresh() starts from nothing, while start() keeps the record stores, which lets the high
 * score be checked across a restart.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import Default.CricketMidlet;
import org.junit.Test;

// start, the main menu, help, high score with the cheat, exit
public class MainMenuTest {
   @Test
   public void startsOnTheMainMenuWithItsMusic() throws Exception {
      CricketMidlet m = fresh();
      assertSame(m.game.menuScreen, GameCanvas.currentScreen);
      assertEquals(0, menu());
      // The items in order from the top, so the cursor positions in the tests below follow from
      // this list.
      assertArrayEquals(new int[]{14, 31, 50, 15, 16, 17, 18}, m.game.menuScreen.menuView.getItemIds());
      // The main menu sets activeSound to 0 and music(m) to 0, and the exit tests check that
      // music(m) changes on the confirmation and comes back to 0 on return.
      assertEquals(0, SoundManager.activeSound);
      assertEquals(0, music(m));
   }

   @Test
   public void upAndDownMoveAndWrapAndFireSelects() throws Exception {
      CricketMidlet m = fresh();
      // From 14, DOWN gives 31, UP twice goes back to 14 and then wraps to the last item, 18, and
      // DOWN from 18 wraps to 14.
      keys(m, DOWN);
      assertEquals(31, item(m));
      keys(m, UP, UP);
      assertEquals(18, item(m));
      keys(m, DOWN);
      assertEquals(14, item(m));
      // UP three times from 14 lands on 16, the item the help test below reaches with four DOWNs,
      // so menu 2 is the help screen.
      keys(m, UP, UP, UP, FIRE);
      assertEquals(2, menu());
   }

   @Test
   public void theMainMenuShowsNoHint() throws Exception {
      CricketMidlet m = fresh();
      assertNull(hint());
      keys(m, DOWN);
      assertNull(hint());
   }

   @Test
   public void helpShowsItsTextScrollsAndGoesBack() throws Exception {
      CricketMidlet m = fresh();
      keys(m, DOWN, DOWN, DOWN, DOWN, FIRE);
      assertEquals(2, menu());
      // Help fills the shared textBox with texts[153] and shows hints[4], and DOWN and UP move
      // firstLine one line at a time.
      assertEquals(Game2.texts[153], new String(Game2.textBox.text));
      assertEquals(Game2.hints[4], hint());
      keys(m, DOWN, DOWN);
      assertEquals(2, Game2.textBox.firstLine);
      keys(m, UP);
      assertEquals(1, Game2.textBox.firstLine);
      keys(m, BACK);
      assertEquals(0, menu());
      assertEquals(0, music(m));
   }

   @Test
   public void theHighScoreScreenShowsTheBestInningsOfYourBatsmenKeptOverARestart() throws Exception {
      // your innings: every ball lofted to the off
      MatchDriver d = MatchDriver.play(3, true);
      // The shot key is 19, lofted to the off, and the driver allows up to 40 balls to reach the
      // end of the innings.
      d.playUntil("the end of the innings", () -> MatchDriver.st().hasFlag(MatchState.END_OF_INNINGS), 19, 40);
      Card c = BattingScreen.innings.scorecard;
      Batsman best = c.batters[0];
      // The strict comparison keeps the earlier batsman when two have the same score.
      for(int i = 1; i < c.batsmanCount; ++i) {
         best = c.batters[i].runs > best.runs ? c.batters[i] : best;
      }
      assertTrue(best.runs > 0);
      // The record line is built as the player's name, texts[155], the runs and texts[156].
      String record = ByteUtil.toText(Game2.teams.player(c.battingTeam, best.playerIndex).name) + Game2.texts[155] + best.runs + Game2.texts[156];
      // destroyApp followed by start() keeps the record stores, so the record has to survive the
      // restart.
      d.m.destroyApp(true);
      CricketMidlet m = start();
      // UP twice from 14 passes 18 and stops on 17, and FIRE opens menu 3.
      keys(m, UP, UP, FIRE);
      assertEquals(3, menu());
      assertEquals(record, new String(Game2.textBox.text));
   }

   @Test
   public void theCheatOnTheHighScoreScreenUnlocksAllChallenges() throws Exception {
      CricketMidlet m = fresh();
      // Keyed on the main menu, the sequence has no effect.
      keys(m, 17, 20, 24, 17);
      assertEquals(0, LevelProgress.lastUnlockedLevel);
      // A sequence with a different last key has no effect on the screen opened here either.
      keys(m, UP, UP, UP, FIRE, 17, 20, 24, 18);
      assertEquals(0, LevelProgress.lastUnlockedLevel);
      keys(m, 17, 20, 24, 17);
      // Only the full sequence, keyed on that screen, raises lastUnlockedLevel to 19 and sets the
      // cheat flag.
      assertEquals(19, LevelProgress.lastUnlockedLevel);
      assertTrue(Game.m_bCheatEnabled);
      // After going back, the newly unlocked last challenge can be selected, and that leads to
      // menu 14.
      keys(m, BACK, DOWN, DOWN, DOWN, DOWN, FIRE, FIRE, UP, FIRE);
      assertEquals(19, LevelProgress.selectedLevel);
      assertEquals(14, menu());
   }

   @Test
   public void exitAsksFirstNoGoesBackYesSavesAndEnds() throws Exception {
      CricketMidlet m = fresh();
      // UP from 14 wraps to 18, the exit item, and opens the confirmation as menu 4 with music(m)
      // at -1.
      keys(m, UP, FIRE);
      assertEquals(4, menu());
      assertEquals(-1, music(m));
      keys(m, FIRE);
      assertEquals(4, menu());
      assertFalse(m.destroyed);
      keys(m, BACK);
      assertEquals(0, menu());
      assertEquals(0, music(m));
      // Only YES on the confirmation ends the MIDlet, and the settings record must already be
      // written by then.
      keys(m, FIRE, YES);
      assertTrue(m.destroyed);
      assertNotNull(Storage.readRecord(Storage.SETTINGS));
   }
}
