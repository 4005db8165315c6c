/*
 * Tests the world cup rules that SearchState keeps: twelve teams in four round-robin groups of
 * three, two points for a win and one for a draw, the top two of each group going into two groups
 * of four, then semi-finals, a final and the end. Each test sets the shared static
 * Game2.playerTeam through cup() before building a state, because advance() plays every fixture
 * without that team and returns that team's next opponent, or -1 when the stage has no fixture
 * left.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.HashSet;
import org.junit.Test;

// the world cup in SearchState: groups, super eight, semi-finals, final, points, opponents, the end
public class WorldCupRulesTest {
   /**
    * The player's team is set before construction so the state built afterwards sees the chosen
    * team.
    */
   private static SearchState cup(int player) {
      Game2.playerTeam = player;
      SearchState s = new SearchState();
      s.setStage(0);
      return s;
   }

   /**
    * Searches by id rather than by index, since nodes can be reordered by score; gives null for an
    * unknown id.
    */
   private static Node node(SearchState s, int id) {
      for(int i = 0; i < s.nodeCount; ++i) {
         if(s.nodes[i].id == id) {
            return s.nodes[i];
         }
      }
      return null;
   }

   // the distinct pairs of the stage's fixtures, each pair checked with same(a, b)
   private static int pairs(SearchState s, int[] side) {
      // The min/max key counts A-B and B-A once, and the assert fails on any fixture joining two
      // sides.
      HashSet set = new HashSet();
      for(int i = 0; i < s.edgeCount; ++i) {
         Edge e = s.edges[i];
         assertEquals(side[e.nodeA], side[e.nodeB]);
         set.add(Math.min(e.nodeA, e.nodeB) + "-" + Math.max(e.nodeA, e.nodeB));
      }
      return set.size();
   }

   @Test
   public void theGroupStageIsFourRoundRobinsOfThree() {
      SearchState s = cup(0);
      assertEquals(12, s.nodeCount);
      // Ids 0-2 form group 0, 3-5 group 1, and so on; three fixtures in each of four groups make
      // 12.
      for(int id = 0; id < 12; ++id) {
         assertEquals(id / 3, node(s, id).group);
      }
      assertEquals(12, pairs(s, new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}));
   }

   @Test
   public void advancePlaysTheOtherMatchesReturnsThePlayersOpponentAndEndsTheStage() {
      SearchState s = cup(0);
      assertEquals(1, s.advance());
      // With team 0 playing 1 first, advance() has played one match in each other group, which
      // involves teams 3, 4, 9, 11, 7 and 8.
      int[] played = {3, 4, 9, 11, 7, 8};
      int points = 0;
      for(int i = 0; i < played.length; ++i) {
         assertEquals(1, node(s, played[i]).playedCount);
         points += node(s, played[i]).score;
      }
      // Every match hands out two points in all, whether won or drawn, so three matches give 6.
      assertEquals(6, points);
      assertEquals(0, node(s, 0).playedCount);
      s.recordResult(0, 1, 2);
      assertEquals(2, s.advance());
      assertEquals(1, node(s, 6).playedCount);
      s.recordResult(0, 2, 2);
      // By now every team has played both of its group matches.
      assertEquals(-1, s.advance());
      assertTrue(s.isFinished());
      for(int id = 0; id < 12; ++id) {
         assertEquals(2, node(s, id).playedCount);
      }
   }

   @Test
   public void aWinIsWorthTwoATieOneALossNothing() {
      // Team 11 is the player, so group 0 holds only computer teams and its results can be
      // recorded by hand.
      SearchState s = cup(11);
      // A result of 2 is a win for the first team, 1 a draw, 0 a win for the second.
      s.recordResult(0, 1, 2);
      s.recordResult(1, 2, 1);
      s.recordResult(0, 2, 0);
      assertEquals(2, node(s, 0).score);
      assertEquals(1, node(s, 0).winCount);
      assertEquals(1, node(s, 0).lossCount);
      assertEquals(1, node(s, 1).score);
      assertEquals(1, node(s, 1).drawCount);
      assertEquals(3, node(s, 2).score);
      // Team 2, on 3 points, is now stored ahead of team 0, on 2.
      assertEquals(2, s.nodes[0].id);
      assertEquals(0, s.nodes[1].id);
      // A team against itself and an unknown id 99 both leave the table unchanged.
      s.recordResult(0, 0, 2);
      s.recordResult(0, 99, 2);
      assertEquals(2, node(s, 0).score);
      assertEquals(2, node(s, 0).playedCount);
   }

   @Test
   public void onEqualPointsThePlayersTeamGoesThrough() {
      SearchState s = cup(2);
      s.recordResult(0, 1, 1);
      s.recordResult(0, 2, 1);
      s.recordResult(1, 2, 1);
      // All three drew and have 2 points each; the player's team 2 is ranked first.
      s.setStage(1);
      assertEquals(2, s.nodeIds[0]);
   }

   @Test
   public void theTopTwoOfEachGroupMakeTwoSuperEightGroupsOfFour() {
      SearchState s = cup(0);
      // The lower id always wins, so ids 0, 1, 3, 4, 6, 7, 9 and 10 go through.
      for(int i = 0; i < 12; ++i) {
         Edge e = s.edges[s.edgeOrder[i]];
         s.recordResult(Math.min(e.nodeA, e.nodeB), Math.max(e.nodeA, e.nodeB), 2);
      }
      s.setStage(1);
      assertArrayEquals(new int[]{0, 1, 3, 4, 6, 7, 9, 10, -1, -1, -1, -1}, s.nodeIds);
      assertEquals(8, s.nodeCount);
      // Even ids {0, 4, 6, 10} and odd ids {1, 3, 7, 9} make two groups of four with six fixtures
      // each.
      assertEquals(12, pairs(s, new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1}));
      assertEquals(0, node(s, 0).group);
      // The group field still holds each team's first-round group.
      assertEquals(3, node(s, 10).group);
   }

   @Test
   public void theBestFourMeetInTheSemisTheWinnersInTheFinalThenTheCupEnds() {
      SearchState s = cup(4);
      s.setStage(1);
      int[] ids = {0, 1, 3, 4, 6, 7, 9, 10};
      // This ranks 9 (6), 1 (5), 4 (4) and 6 (3), so the semis pair first with third and second
      // with fourth.
      int[] points = {2, 5, 1, 4, 3, 0, 6, 2};
      for(int i = 0; i < 8; ++i) {
         node(s, ids[i]).score = points[i];
      }
      s.setStage(2);
      assertEquals(9, s.edges[0].nodeA);
      assertEquals(4, s.edges[0].nodeB);
      assertEquals(1, s.edges[1].nodeA);
      assertEquals(6, s.edges[1].nodeB);
      assertEquals(9, s.advance());
      s.recordResult(4, 9, 2);
      assertEquals(-1, s.advance());
      s.setStage(3);
      assertEquals(1, s.edgeCount);
      // the final's fixture is asked for only once advance() has moved onto it
      assertEquals(-1, s.currentEdge().nodeA);
      int other = s.advance();
      // The other semi-final was played by advance(), and this test does not fix its winner.
      assertTrue(other == 1 || other == 6);
      assertEquals(other + 4, s.edges[0].nodeA + s.edges[0].nodeB);
      s.recordResult(4, other, 2);
      assertEquals(-1, s.advance());
      assertTrue(s.isFinished());
      s.setStage(4);
      assertEquals(-1, s.advance());
      // the ended cup, copied both ways, keeps the final's teams and points
      SearchState copy = new SearchState();
      copy.copyFrom(s);
      SearchState back = new SearchState();
      copy.copyTo(back);
      assertEquals(4, back.getStage());
      assertEquals(node(s, 4).score, node(back, 4).score);
      assertEquals(node(s, other).score, node(back, other).score);
   }
}
