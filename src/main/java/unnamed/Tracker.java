package unnamed;

// A power-play block of an innings: `target` overs from over `start` with the fielding restrictions
// of mode `phase` (PieceSource.mode). The first block covers the first three tenths of the overs
// (6 of 20); the second and third blocks exist only in innings of 40 overs or more.
public class Tracker {
   public int number;
   public int phase;
   public int start;
   public int target;
   // overs of the block bowled so far
   public int progress;
   public boolean active;
   public boolean complete;

   public Tracker(int number) {
      this.number = number;
      this.reset();
   }

   public void reset() {
      this.phase = this.number;
      this.start = 0;
      this.target = 0;
      this.progress = 0;
      this.active = false;
      this.complete = false;
   }

   // lays the block out over an innings of `overs` overs
   public void setLength(int overs) {
      this.progress = 0;
      this.complete = false;
      int first = overs * 3 / 10;
      if(first < 1) {
         first = 1;
      }
      switch(this.number) {
      case 1:
         this.start = 0;
         this.target = first;
         break;
      case 2:
         this.start = first;
         this.target = overs >= 40 ? overs / 10 : 0;
         break;
      default:
         this.start = first + (overs >= 40 ? overs / 10 : 0);
         this.target = overs >= 40 ? overs / 10 : 0;
      }
      if(this.target == 0) {
         this.complete = true;
      }
   }

   // is over number `over` (0 = the first) inside the block?
   public boolean covers(int over) {
      return over >= this.start && over < this.start + this.target;
   }
}
