package unnamed;

// A runner on the field board (board pixels, centre of his sprite), seen in the mini-map and in
// the field view. He runs towards a destination at a speed, his frame cycling while he runs.
public class Player {
   // seconds a running frame lasts
   public static final float FRAME_TIME = 0.12F;

   public Pair position;
   public Pair destination;
   public float speed;
   public float width;
   public float height;
   public int frame;
   public float frameClock;
   public Animator sprite;

   public Player() {
      this.sprite = new Animator(Animator.MINI_PLAYER);
      // The size of the first frame, used to draw him centred on position.
      Rect r = this.sprite.frameBounds(0, 0);
      this.width = r.width;
      this.height = r.height;
      this.position = new Pair();
      this.destination = new Pair();
   }

   // stands at (x, y)
   public void placeAt(float x, float y) {
      // Destination is set to the same point, so he stops running; frameClock carries over.
      this.position.set(x, y);
      this.destination.set(x, y);
      this.frame = 0;
   }

   public boolean isRunning() {
      return this.position.x != this.destination.x || this.position.y != this.destination.y;
   }

   public void update(float dt) {
      if(!this.isRunning()) {
         this.frame = 0;
         return;
      }
      float dx = this.destination.x - this.position.x;
      float dy = this.destination.y - this.position.y;
      float len = (float)Math.sqrt(dx * dx + dy * dy);
      // Example: from (0, 0) to (30, 40), len is 50; speed 100 and dt 0.1 step 10 to (6, 8). A
      // step that reaches the target, or no speed at all, lands him exactly on it.
      float step = this.speed * dt;
      if(step >= len || this.speed <= 0.0F) {
         this.position.set(this.destination);
      } else {
         this.position.set(this.position.x + dx * step / len, this.position.y + dy * step / len);
      }
      this.frameClock += dt;
      // A long dt advances several frames. A track with no frames keeps frame 0.
      while(this.frameClock >= FRAME_TIME) {
         this.frameClock -= FRAME_TIME;
         int n = this.sprite.frameCount(0);
         this.frame = n > 0 ? (this.frame + 1) % n : 0;
      }
   }

   // draws him in the field view, the board scrolled by Game.viewOffset
   public void draw() {
      // No view offset means the board is not scrolled.
      int ox = Game.viewOffset != null ? Game.viewOffset.x : 0;
      int oy = Game.viewOffset != null ? Game.viewOffset.y : 0;
      int x = (int)(this.position.x - this.width / 2.0F) - ox;
      int y = (int)(this.position.y - this.height / 2.0F) - oy;
      this.sprite.drawFrame(this.frame, x, y);
   }
}
