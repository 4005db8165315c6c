package unnamed;

// the two teams picked for a match: side 0 the player's, side 1 the opponent's,
// with the team's five rating bars (MainMenuScreen.m_iSpeedBarWidths_new, 0..10)
public class CategoryPreview {
   public int[] teams = new int[]{-1, -1};

   public void setCategory(int side, int team) {
      if(side < 0 || side > 1) {
         return;
      }
      if(team < 0 || team >= 12) {
         team = -1;
      }
      this.teams[side] = team;
   }

   public int getCategory(int side) {
      return side >= 0 && side <= 1 ? this.teams[side] : -1;
   }

   public int getBar(int side, int bar) {
      int team = this.getCategory(side);
      if(team < 0 || MainMenuScreen.m_iSpeedBarWidths_new == null) {
         return 0;
      }
      int[] bars = MainMenuScreen.m_iSpeedBarWidths_new[team];
      return bar >= 0 && bar < bars.length ? bars[bar] : 0;
   }

   // mean of the five bars, 0..10
   public int getRating(int side) {
      int team = this.getCategory(side);
      if(team < 0) {
         return 0;
      }
      int[] bars = MainMenuScreen.m_iSpeedBarWidths_new[team];
      int sum = 0;
      for(int i = 0; i < bars.length; ++i) {
         sum += bars[i];
      }
      return sum / bars.length;
   }

   public void reset() {
      this.teams[0] = -1;
      this.teams[1] = -1;
   }
}
