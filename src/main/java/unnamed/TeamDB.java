package unnamed;

// the squads of a match: squads[0] the player's side, squads[1] the opponent's; all 12 teams are built once
public class TeamDB {
   public static final int TEAM_COUNT = 12;
   // the last database made (Game2.teams); Game reads player ratings through it
   public static TeamDB instance;

   public Team[] all;
   public Team[] squads;
   // team id of each side, -1 when none
   public int[] teamIds;

   public TeamDB() {
      this.all = new Team[TEAM_COUNT];
      for(int i = 0; i < TEAM_COUNT; ++i) {
         this.all[i] = new Team(i);
      }
      this.squads = new Team[2];
      this.teamIds = new int[]{-1, -1};
      this.select(0, 0);
      this.select(1, 1);
      instance = this;
   }

   public static TeamDB get() {
      if(instance == null) {
         new TeamDB();
      }
      return instance;
   }

   // side 0 = the player's team, 1 = the opponent
   public void select(int side, int team) {
      if(side < 0 || side > 1 || team < 0 || team >= TEAM_COUNT) {
         return;
      }
      this.squads[side] = this.all[team];
      this.teamIds[side] = team;
   }

   public Team team(int id) {
      return id >= 0 && id < TEAM_COUNT ? this.all[id] : null;
   }

   // the squad of a team id: the side's squad when the team plays, else the team itself
   public Team squadOf(int teamId) {
      for(int i = 0; i < 2; ++i) {
         if(this.teamIds[i] == teamId && this.squads[i] != null) {
            return this.squads[i];
         }
      }
      return this.team(teamId);
   }

   public TeamPlayer player(int teamId, int index) {
      Team t = this.squadOf(teamId);
      if(t == null || index < 0 || index >= t.players.length) {
         return null;
      }
      return t.players[index];
   }
}
