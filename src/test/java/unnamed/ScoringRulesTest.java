/*
 * Feeds single balls to a five-over AutoPlay with the user batting and checks where each kind of
 * ball lands. The places checked are the striker's card, the bowler's figures, the card's total
 * and extras, the match state's runs, balls and wickets, and the ball record's text. The kinds of
 * ball are runs, fours and sixes, wides, no-balls and five kinds of dismissal.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.MatchState.*;

import org.junit.Test;

// each kind of ball on the batting and bowling cards and on the score
public class ScoringRulesTest {
   @Test
   public void dotsRunsFoursAndSixesGoToTheStrikerTheBowlerAndTheTotal() throws Exception {
      AutoPlay a = new AutoPlay(5, true);
      // Only even runs are scored, so batsman 0 keeps the strike: 0 + 2 + 4 + 6 = 12 from four
      // balls, for him, the bowler and the total.
      a.ball(0, 0);
      a.ball(2, 0);
      a.ball(4, FOUR);
      a.ball(6, SIX);
      Card c = a.card();
      Batsman s = c.batters[0];
      Bowler b = c.bowlers[c.bowlerIndex];
      assertEquals(12, s.runs);
      assertEquals(4, s.ballsFaced);
      assertEquals(1, s.fours);
      assertEquals(1, s.sixes);
      assertEquals(4, b.balls);
      assertEquals(12, b.runsConceded);
      assertEquals(12, c.score);
      assertEquals(0, c.extras);
      assertEquals(12, a.st.runs());
      assertEquals(4, a.st.getBalls());
      assertEquals("0 2 4 6", a.info.record.describe());
   }

   @Test
   public void aWideIsAnExtraOnTheBowlerNotABallOfTheOverNorOneFaced() throws Exception {
      AutoPlay a = new AutoPlay(5, true);
      // Each wide adds one extra plus the runs taken, 1 + 2 = 3 in all. None go to the batsman,
      // and no ball is counted.
      a.ball(0, WIDE);
      a.ball(1, WIDE);
      Card c = a.card();
      Bowler b = c.bowlers[c.bowlerIndex];
      assertEquals(3, a.st.runs());
      assertEquals(3, c.score);
      assertEquals(3, c.extras);
      assertEquals(2, b.wides);
      assertEquals(3, b.runsConceded);
      assertEquals(0, b.balls);
      assertEquals(0, a.st.balls);
      assertEquals(0, c.batters[0].runs);
      assertEquals(0, c.batters[0].ballsFaced);
      // the run taken off the wide changed ends
      assertEquals(1, c.striker);
   }

   @Test
   public void aNoBallIsOneExtraTheRunsOffTheBatAreTheStrikersAndOnlyARunOutCounts() throws Exception {
      AutoPlay a = new AutoPlay(5, true);
      // First 2 off the bat plus 1 extra, then 1 extra with a bowled that does not count. That
      // makes 4 in all, 2 extras, and 2 runs from 2 balls faced for the striker.
      a.ball(2, NO_BALL);
      a.ball(0, NO_BALL | BOWLED);
      Card c = a.card();
      Batsman s = c.batters[0];
      Bowler b = c.bowlers[c.bowlerIndex];
      assertEquals(4, a.st.runs());
      assertEquals(4, c.score);
      assertEquals(2, c.extras);
      assertEquals(2, s.runs);
      assertEquals(2, s.ballsFaced);
      assertEquals(TEXT_NOT_OUT, s.dismissal);
      assertEquals(0, a.st.getWickets());
      assertEquals(2, b.noBalls);
      assertEquals(4, b.runsConceded);
      assertEquals(0, b.balls);
      assertEquals(0, a.st.balls);
      // A run out off a no-ball does count, as a wicket in the match but not for the bowler.
      a.ball(0, NO_BALL | RUN_OUT);
      assertEquals(TEXT_RUN_OUT, s.dismissal);
      assertEquals(1, a.st.getWickets());
      assertEquals(0, b.wickets);
   }

   @Test
   public void eachWicketIsOnTheCardOfTheBatsmanOutAndAllButRunOutsOnTheBowlers() throws Exception {
      AutoPlay a = new AutoPlay(5, true);
      int[] kinds = {BOWLED, CAUGHT, LBW, STUMPED, RUN_OUT};
      int[] texts = {TEXT_BOWLED, TEXT_CAUGHT, TEXT_LBW, TEXT_STUMPED, TEXT_RUN_OUT};
      Card c = a.card();
      for(int i = 0; i < kinds.length; ++i) {
         // The first dismissal removes batsman 0, and each later one the new batsman in, 2 to 5,
         // while batsman 1 stays at the other end.
         int striker = i == 0 ? 0 : i + 1;
         a.ball(0, kinds[i]);
         assertEquals(texts[i], c.batters[striker].dismissal);
         assertEquals(i + 1, c.wickets);
         assertEquals(i + 1, a.st.getWickets());
         // the next batsman in takes his place
         assertEquals(i + 2, c.striker);
         assertEquals(1, c.nonStriker);
      }
      Bowler b = c.bowlers[c.bowlerIndex];
      // The sixth ball, with the extra true argument, runs out batsman 1, who is at the
      // non-striker's end here.
      a.ball(0, RUN_OUT, true);
      assertEquals(TEXT_RUN_OUT, c.batters[1].dismissal);
      // the new batsman goes to the run-out one's end; the over has ended, so he faces the next ball
      assertEquals(7, c.striker);
      assertEquals(6, c.nonStriker);
      assertEquals(TEXT_NOT_OUT, c.batters[6].dismissal);
      assertEquals(6, c.wickets);
      // Four of the five wickets in the loop are the bowler's. Neither run out counts for him, and
      // six balls make his over.
      assertEquals(4, b.wickets);
      assertEquals(6, b.balls);
   }
}
