package unnamed;

// The user's bowling aim before a delivery (Game.aimControl): 2/4/6/8 (or the arrows) move the aim on
// the pitch, 5 or fire confirms it and the field is set (Game.fielders then reports done).
public class KeyTarget {
   public static final int STEP = 4;
   public Game game;
   public boolean confirmed;

   public KeyTarget(Game game) {
      this.game = game;
   }

   public void reset() {
      this.confirmed = false;
   }

   public void onKey(int key) {
      // Keys do nothing once the aim is confirmed (until reset()) and while there is no game or
      // ball.
      if(this.confirmed || this.game == null || this.game.ball == null) {
         return;
      }
      switch(key) {
      case 1:
      case 18:
         this.game.ball.moveAim(0, -STEP);
         break;
      case 6:
      case 24:
         this.game.ball.moveAim(0, STEP);
         break;
      case 2:
      case 20:
         this.game.ball.moveAim(-STEP, 0);
         break;
      case 5:
      case 22:
         this.game.ball.moveAim(STEP, 0);
         break;
      case 8:
      case 21:
         // Set before the field is confirmed, so any later key returns above and the field is
         // confirmed only once.
         this.confirmed = true;
         this.game.fielders.confirm();
         break;
      default:
         return;
      }
      // Only a move or the confirm gets here; every other key returns without calling
      // aimChanged().
      this.game.aimChanged();
   }
}
