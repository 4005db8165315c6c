/*
 * Drives CricketMidlet with emulated keys from the main menu into a new world cup: the intro in
 * menu 7 at stage 0, back to the main menu, then the team choice in menu 9, menu 8 and menu 13 and
 * back, and on to menu 14, with team and mode kept.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import Default.CricketMidlet;
import org.junit.Test;

// world cup from the main menu: new or continue, the intro, your team, the groups, the settings, the start
public class WorldCupTest {
   @Test
   public void aNewWorldCupGoesFromTheIntroThroughTeamAndGroupsToTheStart() throws Exception {
      CricketMidlet m = fresh();
      keys(m, DOWN, FIRE);
      assertEquals(1, m.game.selectedMode);
      assertEquals(7, menu());
      assertEquals(0, Game2.tournament.getStage());
      assertEquals(Game2.texts[158], new String(Game2.textBox.text));
      assertEquals(Game2.hints[44], hint());
      keys(m, BACK);
      assertEquals(0, menu());
      // Three RIGHT presses in the team menu pick team 3.
      keys(m, FIRE, FIRE, RIGHT, RIGHT, RIGHT);
      assertEquals(9, menu());
      assertEquals(3, Game2.playerTeam);
      keys(m, FIRE);
      assertEquals(8, menu());
      assertEquals(Game2.hints[57], hint());
      keys(m, FIRE);
      assertEquals(13, menu());
      keys(m, BACK);
      assertEquals(8, menu());
      keys(m, BACK);
      assertEquals(9, menu());
      keys(m, FIRE, FIRE, FIRE);
      assertEquals(14, menu());
      assertEquals(3, Game2.playerTeam);
      assertEquals(1, m.game.selectedMode);
   }
}
