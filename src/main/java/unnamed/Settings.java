package unnamed;

// The bowling meters turned into a delivery (BattingScreen.delivery). The rhythm meter gives a
// beat count (0..MAX_BEATS), the speed meter a frame (0..METER_FRAMES-1); the statics turn them,
// with the bowler's skill (0..MAX_SKILL), into the delivery's timing, pace frame, bounce height and lean.
// beatTarget and frameTarget are where the computer stops the two meters when it bowls.
public class Settings {
   public static final int MAX_BEATS = 4;
   // frames of the speed meter (track 2 of the meter animator, see anims.txt)
   public static final int METER_FRAMES = 20;
   // TeamPlayer ratings are 0..4
   public static final int MAX_SKILL = 4;

   // the delivery
   public float frame;
   public float timing;
   public float height;
   public float lean;
   // the computer's stops on the meters
   public int beatTarget;
   public int frameTarget;
   // once locked, configure() leaves the delivery as it is
   public boolean locked;
   // the limits configure() set: pace (percent of the meter), angle (degrees), lowest bounce
   public float pace;
   public float angle;
   public float baseHeight;

   public Settings() {
      this.reset();
   }

   // a new ball: nothing chosen, not locked, new computer stops
   public void reset() {
      // pace, angle and baseHeight are kept, so the new stops still aim at the last configured
      // pace.
      this.frame = 0.0F;
      this.timing = 0.0F;
      this.height = 0.0F;
      this.lean = 0.0F;
      this.locked = false;
      this.chooseTargets();
   }

   // the ball's limits: the pace the computer aims at (percent of the speed meter), the angle of
   // the run-up in degrees, the lowest bounce and the widest lean. The delivery starts from them.
   public void configure(float pacePercent, float angleDegrees, float lowestHeight, float widestLean) {
      // A locked ball keeps both its delivery and its computer stops.
      if(this.locked) {
         return;
      }
      // Only pace is clamped; angle and height go in as given.
      this.pace = clamp(pacePercent, 0.0F, 100.0F);
      this.angle = angleDegrees;
      this.baseHeight = lowestHeight;
      // Pace 50 gives frame 50 * 19 / 100 = 9.5.
      this.frame = this.pace * (METER_FRAMES - 1) / 100.0F;
      this.timing = MAX_BEATS / 2.0F;
      this.height = this.baseHeight;
      this.lean = 0.0F;
      this.chooseTargets();
   }

   // the computer stops the rhythm meter on beat 0 or 1 (the meter wraps after 4 - difficulty beats,
   // difficulty 0..3, so both are always reached) and the speed meter around its pace
   private void chooseTargets() {
      this.beatTarget = Game2.random(0, 1);
      int aim = (int)(this.pace * (METER_FRAMES - 1) / 100.0F);
      // Pace 0 aims at the middle frame, 10.
      if(this.pace <= 0.0F) {
         aim = METER_FRAMES / 2;
      }
      int t = aim + Game2.random(-3, 3);
      // The stop is held to the meter's frames 0..19.
      this.frameTarget = t < 0 ? 0 : (t > METER_FRAMES - 1 ? METER_FRAMES - 1 : t);
   }

   public void setLocked(boolean on) {
      this.locked = on;
   }

   // ---- meters to delivery ----

   // rhythm: the middle beat is the best; a skilled bowler's timing strays less from it (0..MAX_BEATS)
   public static float timingFor(int beats, int skill) {
      float mid = MAX_BEATS / 2.0F;
      // steady runs from 1 at skill 0 to 0.5 at skill 4. Beats 4 with skill 4 give 2 + 2 * 0.5 =
      // 3.
      float steady = 1.0F - (float)clampSkill(skill) / (float)(2 * MAX_SKILL);
      return clamp(mid + (beats - mid) * steady, 0.0F, MAX_BEATS);
   }

   // speed meter frame to pace frame: a weak bowler loses up to a third of the meter
   public static float frameFor(int frame, int skill) {
      // keep runs from 0.67 to 1.0: frame 19 at skill 0 becomes 12.73.
      float keep = 0.67F + 0.33F * clampSkill(skill) / MAX_SKILL;
      return clamp(frame * keep, 0.0F, METER_FRAMES - 1);
   }

   // bounce height in pixels: a faster ball bounces higher, and so does one pitched short
   // (higher up the batting view, smaller y); skill adds a little
   public static float heightFor(float speed, int y, int skill) {
      int h = Game2.screenHeight > 0 ? Game2.screenHeight : 320;
      float shortness = clamp((float)(h - y) / (float)h, 0.0F, 1.0F);
      // Only the size of speed counts, not its sign. Example with screen 320, speed 20, y 160,
      // skill 2: 12 + 10 + 2.5 = 24.5. The result is at most 40.
      float bounce = (speed < 0.0F ? -speed : speed) * 0.6F + shortness * 20.0F + clampSkill(skill) * 1.25F;
      return clamp(bounce, 0.0F, 40.0F);
   }

   // how far the batsman leans for a ball of that height: a lean step per 8 pixels, at most 5
   public static float leanFor(float height) {
      // A height of 24.5 gives a lean of 3.06.
      return clamp(height / 8.0F, 0.0F, 5.0F);
   }

   private static int clampSkill(int skill) {
      return skill < 0 ? 0 : (skill > MAX_SKILL ? MAX_SKILL : skill);
   }

   private static float clamp(float v, float lo, float hi) {
      return v < lo ? lo : (v > hi ? hi : v);
   }
}
