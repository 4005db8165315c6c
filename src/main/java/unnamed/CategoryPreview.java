package unnamed;

// the two teams picked for a match: side 0 the player's, side 1 the opponent's,
// with the team's five rating bars (MainMenuScreen.teamRatings, 0..10)
public class CategoryPreview {
   public int[] teams = new int[]{-1, -1};

   public void setTeam(int side, int team) {
      if(side < 0 || side > 1) {
         return;
      }
      // A team outside 0..TEAM_COUNT-1 is stored as -1, no team; a bad side is ignored.
      if(team < 0 || team >= TeamDB.TEAM_COUNT) {
         team = -1;
      }
      this.teams[side] = team;
   }
}
