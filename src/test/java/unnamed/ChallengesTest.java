/*
 * Drives the main menu by key presses from a first start and checks the challenge list (menu 10,
 * mode 2): twenty rows under a header that toggles Game.simpleControls, and selection limited to
 * unlocked levels.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import Default.CricketMidlet;
import org.junit.Test;

// the challenge list: 20 levels, the header toggle, locked levels, starting a level
public class ChallengesTest {
   @Test
   public void theListOfTwentySitsBelowAHeaderThatTogglesTheControls() throws Exception {
      CricketMidlet m = fresh();
      keys(m, DOWN, DOWN, FIRE);
      assertEquals(10, menu());
      assertEquals(2, m.game.selectedMode);
      assertEquals(20, m.game.menuScreen.menuView.rows[10].count);
      assertTrue(LevelProgress.headerFocused);
      keys(m, DOWN, RIGHT);
      assertEquals(0, m.game.menuScreen.menuView.rows[10].index);
      assertFalse(Game.simpleControls);
      keys(m, LEFT, FIRE);
      assertTrue(Game.simpleControls);
      assertFalse(LevelProgress.headerFocused);
      keys(m, RIGHT);
      assertTrue(Game.simpleControls);
      // The first BACK only returns focus to the header inside menu 10; the second leaves for the
      // main menu.
      keys(m, BACK);
      assertEquals(10, menu());
      assertTrue(LevelProgress.headerFocused);
      keys(m, BACK);
      assertEquals(0, menu());
   }

   @Test
   public void onlyUnlockedLevelsCanBePickedAndPickingOneStartsIt() throws Exception {
      CricketMidlet m = fresh();
      // two levels won
      LevelProgress.lastUnlockedLevel = 2;
      keys(m, DOWN, DOWN, FIRE, FIRE, DOWN, DOWN);
      assertEquals(2, m.game.menuScreen.menuView.rows[10].index);
      // With lastUnlockedLevel 2 only rows 0..2 can be reached: DOWN from row 2 wraps to row 0,
      // and UP from row 0 wraps back to row 2.
      keys(m, DOWN);
      assertEquals(0, m.game.menuScreen.menuView.rows[10].index);
      keys(m, UP, FIRE);
      assertEquals(2, LevelProgress.selectedLevel);
      assertEquals(14, menu());
      // Picking a level starts it as a new game in menu 14, not as a continued one.
      assertFalse(m.game.m_bContinueGame);
   }
}
