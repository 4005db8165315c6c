package unnamed;

// the delivery's flight seen in the batting view: the highest point (screen y, before the offset of
// the field) and where along the pitch it bounces and how high it rises after
public class Flight {
   public float peakY;
   // metres from the release to the bounce
   public float pitchAt;
   // height of the ball over the ground in pixels: at release, and at its highest after the bounce
   public float releaseHeight;
   public float bounceHeight;

   public Flight() {
      this.peakY = 0.0F;
      this.pitchAt = 15.0F;
      this.releaseHeight = 30.0F;
      this.bounceHeight = 12.0F;
   }

   // height in pixels at s metres: falling from the hand to the bounce, then rising towards the batsman
   public float heightAt(float s, float length) {
      if(s <= this.pitchAt) {
         float t = this.pitchAt > 0.0F ? s / this.pitchAt : 1.0F;
         // a throw from the hand: a little rise, then the drop to the pitch
         return this.releaseHeight * (1.0F - t * t) + 6.0F * t * (1.0F - t);
      }
      float rest = length + 2.0F - this.pitchAt;
      float t = rest > 0.0F ? (s - this.pitchAt) / rest : 1.0F;
      if(t > 1.0F) {
         t = 1.0F;
      }
      return this.bounceHeight * (2.0F * t - t * t);
   }
}
