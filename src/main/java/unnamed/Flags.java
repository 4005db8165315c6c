package unnamed;

// switches of the match view.
// freeCamera: the view follows the ball's screen point everywhere, also inside the middle zone and when
// the view has reached the edge of the board (a debugging aid; off in play).
// mode: the kind of the ball being set up; the match screen sets 8 (a normal delivery) for every new ball.
public class Flags {
   public static boolean freeCamera = false;
   public static int mode;
}
