package unnamed;

// frame clock: tick() once per frame; reset() restarts the progress count
public class FrameTimer {
   public long startTime;
   public long lastTick;
   public long elapsed;

   public FrameTimer() {
      this.reset();
   }

   public void reset() {
      this.startTime = System.currentTimeMillis();
      this.lastTick = this.startTime;
      this.elapsed = 0L;
   }

   public void tick() {
      long now = System.currentTimeMillis();
      this.elapsed = now - this.lastTick;
      // A clock that steps back gives an elapsed of 0, so getDelta() is never negative.
      if(this.elapsed < 0L) {
         this.elapsed = 0L;
      }
      // a long stall (pause, debugger) counts as one normal frame
      if(this.elapsed > 1000L) {
         this.elapsed = Timing.frameDelay;
      }
      this.lastTick = now;
   }

   // milliseconds between the last two ticks
   public long getElapsed() {
      return this.elapsed;
   }

   // seconds between the last two ticks
   public float getDelta() {
      return this.elapsed / 1000.0F;
   }

   // seconds since reset()
   public float getProgress() {
      // Reads the clock itself rather than lastTick, so it keeps moving between ticks.
      return (System.currentTimeMillis() - this.startTime) / 1000.0F;
   }
}
