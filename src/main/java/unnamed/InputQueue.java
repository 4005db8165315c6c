package unnamed;

// the keys pressed and not yet handed to the screen, oldest first (GameCanvas.inputQueue).
// reset() drops them: a screen that changes its state calls it so that keys pressed during the old
// state do not act on the new one.
public class InputQueue {
   private int[] codes = new int[32];
   private int head;
   private int count;

   public synchronized void reset() {
      this.head = 0;
      this.count = 0;
   }

   // key codes <= 0 (keys the game does not use) are not kept; a full queue drops the new key
   public synchronized void put(int code) {
      if(code > 0 && this.count < this.codes.length) {
         this.codes[(this.head + this.count) % this.codes.length] = code;
         ++this.count;
      }
   }

   // the oldest key, or -1 when there is none
   public synchronized int take() {
      if(this.count == 0) {
         return -1;
      }
      int code = this.codes[this.head];
      this.head = (this.head + 1) % this.codes.length;
      --this.count;
      return code;
   }
}
