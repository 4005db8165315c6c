/*
 * Walks quick match, the main menu's first entry, by key presses. With no save it opens your
 * team's carousel (menu 9); with a save it first offers new or continue (menu 6). The team
 * carousels lead to the opponent (12), the match settings (13) and the start screen (14). The next
 * step ends the start screen's transition once half a second has passed. Each test reads the
 * current menu, the hint, and the team and setting statics in Game2 and Game.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import Default.CricketMidlet;
import org.junit.Test;

// quick match: new or continue, your team, the opponent, the match settings, the start
public class QuickMatchTest {
   @Test
   public void withoutASaveQuickMatchGoesStraightToTheTeams() throws Exception {
      CricketMidlet m = fresh();
      keys(m, FIRE);
      assertEquals(0, m.game.selectedMode);
      assertEquals(9, menu());
      assertFalse(m.game.m_bContinueGame);
      keys(m, BACK);
      assertEquals(0, menu());
   }

   @Test
   public void continueIsOfferedWithASaveAndGoesStraightToTheStart() throws Exception {
      // a match saved at the end of an over, the MIDlet started again
      MatchDriver d = InMatchTest.anOverBowled();
      // Key 5, fire and yes on the match screen save the match. start() is used rather than
      // fresh(), so the new MIDlet finds that save.
      d.key(MatchDriver.KEY_5);
      d.key(FIRE);
      d.key(YES);
      CricketMidlet m = start();
      keys(m, FIRE);
      assertEquals(6, menu());
      assertArrayEquals(new int[]{39, 40}, m.game.menuScreen.menuView.getItemIds());
      assertEquals(Game2.hints[47], hint());
      // New, the first item, goes to the team carousel without continuing. Back and down then pick
      // continue, which skips straight to menu 14.
      keys(m, FIRE);
      assertEquals(9, menu());
      assertFalse(m.game.m_bContinueGame);
      keys(m, BACK, DOWN);
      assertEquals(6, menu());
      assertEquals(Game2.hints[48], hint());
      keys(m, FIRE);
      assertTrue(m.game.m_bContinueGame);
      assertEquals(14, menu());
   }

   @Test
   public void yourTeamIsChosenOnACarouselThatWraps() throws Exception {
      CricketMidlet m = fresh();
      // Right moves your team from 0 to 1. Two lefts go to 0 and then wrap to 11, the last of
      // twelve.
      keys(m, FIRE, RIGHT);
      assertEquals(1, Game2.playerTeam);
      keys(m, LEFT, LEFT);
      assertEquals(11, Game2.playerTeam);
      assertEquals(Game2.hints[7], hint());
      keys(m, FIRE);
      assertEquals(12, menu());
   }

   @Test
   public void theOpponentCarouselLeavesYourTeamOut() throws Exception {
      CricketMidlet m = fresh();
      // Your team is 1, so the opponent carousel has eleven ids starting at 0. Eleven rights go
      // round them without landing on 1 and end back on 0.
      keys(m, FIRE, RIGHT, FIRE);
      assertEquals(12, menu());
      assertEquals(0, Game2.opponentTeam);
      assertEquals(11, m.game.menuScreen.menuView.getItemIds().length);
      for(int i = 0; i < 11; ++i) {
         keys(m, RIGHT);
         assertTrue(Game2.opponentTeam != 1);
      }
      assertEquals(0, Game2.opponentTeam);
      keys(m, LEFT);
      assertEquals(11, Game2.opponentTeam);
      keys(m, BACK);
      assertEquals(9, menu());
   }

   @Test
   public void matchSettingsWrapTheOversAndToggleControlsAndMatchType() throws Exception {
      CricketMidlet m = fresh();
      // Values set before entering the settings screen are reset there to 5 overs and simple
      // controls.
      Game2.chosenOvers = 20;
      Game.simpleControls = false;
      keys(m, FIRE, FIRE, FIRE);
      assertEquals(13, menu());
      assertEquals(5, Game2.chosenOvers);
      assertTrue(Game.simpleControls);
      // Three rights take the overs from 5 to 20, and a fourth wraps back to 5, so 20 is the last
      // choice.
      keys(m, RIGHT, RIGHT, RIGHT);
      assertEquals(20, Game2.chosenOvers);
      keys(m, RIGHT);
      assertEquals(5, Game2.chosenOvers);
      keys(m, LEFT);
      assertEquals(20, Game2.chosenOvers);
      keys(m, DOWN, RIGHT);
      assertFalse(Game.simpleControls);
      assertEquals(49, Game2.OPTIONS_CONTROLS);
      keys(m, LEFT);
      assertTrue(Game.simpleControls);
      // Match type runs 0, 1, 2: two rights reach 2, a third wraps to 0, and a left wraps back to
      // 2.
      keys(m, DOWN, RIGHT, RIGHT);
      assertEquals(2, Game.matchType);
      keys(m, RIGHT);
      assertEquals(0, Game.matchType);
      keys(m, LEFT);
      assertEquals(2, Game.matchType);
      assertEquals(20, Game2.chosenOvers);
      keys(m, BACK);
      assertEquals(12, menu());
   }

   @Test
   public void startHandsOverToTheMatchAfterHalfASecond() throws Exception {
      CricketMidlet m = fresh();
      // Fire, two rights and fire choose team 2. Left and fire wrap the opponent to 11. Left and
      // fire wrap the overs to 20, and the last fire starts the match.
      keys(m, FIRE, RIGHT, RIGHT, FIRE, LEFT, FIRE, LEFT, FIRE);
      assertEquals(14, menu());
      assertEquals(2, Game2.playerTeam);
      assertEquals(11, Game2.opponentTeam);
      assertEquals(20, Game2.chosenOvers);
      assertTrue(DrawHelper.m_bTransition);
      assertEquals(-1, music(m));
      assertEquals(0, m.game.selectedMode);
      // 600 ms is past the half second, so the next step ends the transition.
      Thread.sleep(600L);
      m.game.step();
      assertFalse(DrawHelper.m_bTransition);
   }
}
