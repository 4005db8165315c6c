/*
 * Plays five-over matches ball by ball with AutoPlay, with the user batting first or second. It
 * reads the END_OF_INNINGS and END_OF_MATCH flags that ball and dots return, the result in the
 * match state, the status text and the man of the match award.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.MatchState.*;

import org.junit.Test;

// the chase, the result and its margin, the man of the match
public class ResultRulesTest {
   // the first innings: 10 for 0 in five overs
   private static AutoPlay tenInFiveOvers(boolean userBats) throws Exception {
      // A four and a six make 10 in two balls. Then 28 dots bring the innings to 30 balls, five
      // overs, and end it.
      AutoPlay a = new AutoPlay(5, userBats);
      a.ball(4, FOUR);
      a.ball(6, SIX);
      assertTrue((a.dots(28) & END_OF_INNINGS) != 0);
      return a;
   }

   @Test
   public void theChaseIsWonOnceTheTargetIsPassedByTheWicketsInHand() throws Exception {
      // Runs once with each side chasing. The user's side is BAN in the status text, so its Won or
      // Lost flips with chase.
      for(int chase = 0; chase < 2; ++chase) {
         AutoPlay a = tenInFiveOvers(chase == 1);
         // One wicket down, then a 4 and a 6 only level the target of 10. The single makes 11 and
         // wins with 10 - 1 = 9 wickets in hand.
         a.ball(0, BOWLED);
         a.ball(4, FOUR);
         assertFalse((a.ball(6, SIX) & END_OF_MATCH) != 0);
         assertTrue((a.ball(1, 0) & END_OF_MATCH) != 0);
         assertEquals(chase == 0 ? RESULT_WON : RESULT_LOST, a.st.result);
         assertEquals("MATCH OVER\n BAN " + (chase == 0 ? "Won" : "Lost") + " by 9 Wickets", AutoPlay.status());
      }
   }

   @Test
   public void aChaseAllOutOrOutOfOversShortOfTheTargetIsLostByTheRunsMissing() throws Exception {
      for(int chase = 0; chase < 2; ++chase) {
         AutoPlay a = tenInFiveOvers(chase == 1);
         // The chase scores 4 and then stops: either 29 dots fill the 30 balls or ten wickets
         // fall. Either way it is 10 - 4 = 6 runs short.
         a.ball(4, FOUR);
         int f;
         if(chase == 0) {
            assertFalse((a.dots(28) & END_OF_MATCH) != 0);
            f = a.dots(1);
         } else {
            for(int i = 0; i < 9; ++i) {
               assertFalse((a.ball(0, BOWLED) & END_OF_MATCH) != 0);
            }
            f = a.ball(0, BOWLED);
         }
         assertTrue((f & END_OF_MATCH) != 0);
         assertEquals(chase == 0 ? RESULT_LOST : RESULT_WON, a.st.result);
         assertEquals("MATCH OVER\n BAN " + (chase == 0 ? "Lost" : "Won") + " by 6 Runs", AutoPlay.status());
      }
   }

   @Test
   public void levelScoresAfterTheLastOverAreATie() throws Exception {
      AutoPlay a = tenInFiveOvers(true);
      // 4 off the first ball, 28 dots, and a six off the 30th ball reach exactly 10, level at the
      // end.
      a.ball(4, FOUR);
      a.dots(28);
      assertTrue((a.ball(6, SIX) & END_OF_MATCH) != 0);
      assertEquals(RESULT_TIE, a.st.result);
      assertEquals("MATCH TIED", AutoPlay.status());
   }

   @Test
   public void theManOfTheMatchIsTheWinnersPickOfAFiveWicketBowlerElseTheTopScorer() throws Exception {
      // the user's side bats first and loses: the opponent's bowler took five in the first over
      AutoPlay a = new AutoPlay(5, true);
      BattingScreen screen = new BattingScreen();
      // First innings: a 4, five wickets to one bowler, then 24 dots make 30 balls. The opponent
      // then wins off a single six, 6 against 4.
      a.ball(4, FOUR);
      int bowler = a.card().bowlers[a.card().bowlerIndex].playerIndex;
      for(int i = 0; i < 5; ++i) {
         a.ball(0, BOWLED);
      }
      a.dots(24);
      // Called at the innings break and again after the last ball. The award is read only after
      // the match has ended.
      screen.pickManOfTheMatch();
      assertTrue((a.ball(6, SIX) & END_OF_MATCH) != 0);
      screen.pickManOfTheMatch();
      assertEquals(2, a.info.awardTeam);
      assertEquals(bowler, a.info.awardPlayer);
      // the user's side bats first and wins: its top scorer, the second batsman
      a = new AutoPlay(5, true);
      screen = new BattingScreen();
      // The single changes ends, so the six belongs to batsman 1. His 7 runs stand after the 30
      // scoreless balls of the chase.
      a.ball(1, 0);
      a.ball(6, SIX);
      a.dots(28);
      screen.pickManOfTheMatch();
      a.dots(30);
      screen.pickManOfTheMatch();
      assertEquals(RESULT_WON, a.st.result);
      assertEquals(1, a.info.awardTeam);
      assertEquals(1, a.info.awardPlayer);
   }
}
