package unnamed;

// The delivery along the pitch: position in metres from the bowler's release, speed in metres a second
// (game pace: a tenth of the km/h shown on the speed meter). Game.ballTimer.
public class BallTimer {
   public float speed;
   public float position;
   public boolean running;

   public BallTimer() {
      this.reset();
   }

   public void reset() {
      this.speed = 0.0F;
      this.position = 0.0F;
      this.running = false;
   }

   public void start(float metresPerSecond) {
      this.speed = metresPerSecond;
      this.position = 0.0F;
      this.running = true;
   }

   public void stop() {
      this.running = false;
   }

   public void update(float dt) {
      if(this.running && dt > 0.0F) {
         this.position += this.speed * dt;
      }
   }

   public float getSpeed() {
      return this.speed;
   }

   public float getPosition() {
      return this.position;
   }
}
