package unnamed;

// the deliveries of the over in progress (BattingScreen.innings.record, also Game.record): one result code per ball
// (MatchState.code: runs + 16 * flags); count is the number of deliveries so far, wides and no balls included
public class Record {
   /**
    * The number of codes kept per over. count keeps counting past it.
    */
   public static final int CAPACITY = 32;

   public int count;
   public int[] codes;
   // the innings data this record belongs to (its card decides who may bowl next)
   public InningsData owner;

   public Record(InningsData owner) {
      this.owner = owner;
      this.codes = new int[CAPACITY];
      this.count = 0;
   }

   public void clear() {
      this.count = 0;
   }

   public void add(int code) {
      if(this.count < CAPACITY) {
         // Past CAPACITY the code is dropped but still counted, so count is the real number of
         // deliveries while size() never exceeds 32.
         this.codes[this.count] = code;
      }
      ++this.count;
   }

   public int size() {
      return this.count < CAPACITY ? this.count : CAPACITY;
   }

   // runs conceded in the over so far (penalty runs included)
   public int runs() {
      int sum = 0;
      for(int i = 0; i < this.size(); ++i) {
         sum += MatchState.codeTotal(this.codes[i]);
      }
      return sum;
   }

   // "1 0 4 W NB 6": one token per delivery
   public String describe() {
      StringBuffer sb = new StringBuffer();
      for(int i = 0; i < this.size(); ++i) {
         if(i > 0) {
            sb.append(' ');
         }
         int code = this.codes[i];
         int flags = MatchState.codeFlags(code);
         int runs = MatchState.codeRuns(code);
         // A wicket shows as W even on a wide or a no ball, and its runs are not shown.
         if((flags & MatchState.WICKET_FLAGS) != 0) {
            sb.append('W');
         } else if((flags & MatchState.WIDE) != 0) {
            sb.append("WD");
            if(runs > 0) {
               sb.append('+').append(runs);
            }
         } else if((flags & MatchState.NO_BALL) != 0) {
            sb.append("NB");
            if(runs > 0) {
               sb.append('+').append(runs);
            }
         } else {
            sb.append(runs);
         }
      }
      return sb.toString();
   }

   public void copyFrom(Record r) {
      this.count = r.count;
      // All CAPACITY codes are copied, stale ones past count too. owner stays as it was.
      System.arraycopy(r.codes, 0, this.codes, 0, CAPACITY);
   }
}
