/*
 * These tests drive AutoPlay one delivery at a time, with no screen, and read the MatchState flags
 * it returns together with the live Card. They check strike changes, the six-legal-ball over with
 * the change of bowler, and both ways an innings ends. They also check the swap to the chase,
 * where the first innings is kept in info.firstInnings.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.MatchState.*;

import org.junit.Test;

// the strike, overs and balls, the bowlers, the end of an innings
public class InningsRulesTest {
   @Test
   public void oddRunsChangeTheStrikeAndSoDoesTheEndOfTheOver() throws Exception {
      AutoPlay a = new AutoPlay(5, true);
      // Runs 1 and 3 swap the ends and 2 keeps them, so the striker goes 1, 1, 0, 0, 0. The sixth
      // ball is a single that swaps to 1, but it also ends the over, which swaps back to 0.
      int[] runs = {1, 2, 3, 0, 0, 1};
      int[] striker = {1, 1, 0, 0, 0, 0};
      for(int i = 0; i < runs.length; ++i) {
         a.ball(runs[i], 0);
         assertEquals(striker[i], a.card().striker);
         assertEquals(1 - striker[i], a.card().nonStriker);
      }
   }

   @Test
   public void anOverIsSixLegalBallsThenAnotherBowlerTakesOver() throws Exception {
      AutoPlay a = new AutoPlay(5, true);
      a.dots(2);
      // The wide and the no ball are not legal balls, so 2 dots plus 3 dots leave the over at 0.5.
      a.ball(0, WIDE);
      a.ball(1, NO_BALL);
      assertFalse((a.dots(3) & END_OF_OVER) != 0);
      assertEquals(0, a.st.getOvers());
      assertEquals(5, a.st.getBalls());
      Card c = a.card();
      int first = c.bowlerIndex;
      assertTrue((a.dots(1) & END_OF_OVER) != 0);
      assertEquals(1, a.st.getOvers());
      assertEquals(0, a.st.getBalls());
      // The bowler sent down eight deliveries but is credited with only the six legal ones.
      assertEquals(6, c.bowlers[first].balls);
      // The new bowler only shows in the card once the next ball is bowled.
      a.dots(1);
      assertTrue(c.bowlerIndex != first);
   }

   @Test
   public void theInningsEndsAtTheTenthWicketThenTheSidesSwapToChaseTheTotal() throws Exception {
      AutoPlay a = new AutoPlay(5, true);
      // The innings total of 4 comes only from this boundary, because the ten wickets that follow
      // add nothing.
      a.ball(4, FOUR);
      for(int i = 0; i < 9; ++i) {
         assertFalse((a.ball(0, BOWLED) & END_OF_INNINGS) != 0);
      }
      assertTrue((a.ball(0, CAUGHT) & END_OF_INNINGS) != 0);
      assertEquals(10, a.st.getWickets());
      // This ball already belongs to the second innings, which is why balls reads 1 and the score
      // 0.
      a.ball(0, 0);
      assertEquals(2, a.st.battingTeam);
      assertEquals(1, a.st.fieldingTeam);
      assertTrue(a.st.chasing);
      // The target holds the first-innings total itself, 4, not one more than it.
      assertEquals(4, a.st.target);
      assertEquals(0, a.st.runs());
      assertEquals(0, a.st.getWickets());
      assertEquals(1, a.st.balls);
      Card first = a.info.firstInnings;
      assertEquals(1, first.battingTeam);
      assertEquals(4, first.score);
      assertEquals(10, first.wickets);
      assertEquals(2, a.card().battingTeam);
      assertEquals(0, a.card().score);
   }

   @Test
   public void theInningsEndsWithTheLastBallOfTheLastOver() throws Exception {
      // Five overs make 30 legal balls, so the wide after 29 dots leaves the innings open and the
      // 30th legal ball closes it.
      AutoPlay a = new AutoPlay(5, false);
      assertFalse((a.dots(29) & END_OF_INNINGS) != 0);
      assertFalse((a.ball(0, WIDE) & END_OF_INNINGS) != 0);
      assertTrue((a.dots(1) & END_OF_INNINGS) != 0);
   }
}
