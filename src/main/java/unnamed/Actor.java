package unnamed;

// A cricketer on the screen: his poses are the tracks of his animator (sprites; setFrame(kit) on it
// picks the team's kit), his position is the top centre of his
// frame. State 1: he is doing something (a pose that has not finished); 0: he is ready.
// Skill, level and bowling style come from his TeamPlayer.
public class Actor {
   public static final int READY = 0;
   public static final int BUSY = 1;

   public Animator sprites;
   public Point position;
   public int pose;
   public int state;
   public int skill;
   public int level;
   public int bowlingStyle;
   public boolean visible;

   public Actor(int animId) {
      this.sprites = new Animator(animId);
      this.position = new Point();
      this.visible = true;
      this.state = READY;
   }

   // the player he is: batting uses his attack rating as skill, bowling his defence
   public void setPlayer(TeamPlayer p, boolean batting) {
      // A null player changes nothing; the earlier skill, level and bowling style stay.
      if(p == null) {
         return;
      }
      this.skill = batting ? p.attack : p.defence;
      this.level = p.difficulty;
      this.bowlingStyle = p.bowlingStyle;
   }

   public int getSkill() {
      return this.skill;
   }

   public int getLevel() {
      return this.level;
   }

   public int getPose() {
      return this.pose;
   }

   public int getState() {
      return this.state;
   }

   // 0 pace, 1 spin
   public int getBowlingStyle() {
      return this.bowlingStyle;
   }

   public boolean isReady() {
      return this.state == READY;
   }

   // where he stands (a new Point)
   public Point getPosition() {
      Point p = new Point();
      p.copyFrom(this.position);
      return p;
   }

   // state (READY/BUSY), the pose to play from its first frame, and where (top centre)
   public void setPose(int newState, int newPose, Point at) {
      this.state = newState;
      this.pose = newPose;
      if(at != null) {
         this.position.copyFrom(at);
      }
      // HCENTER makes position the top centre: the frame's left edge is drawn at position.x minus
      // half the track's width.
      this.sprites.start(newPose, 0, this.position.x, this.position.y, (byte)TextRenderer.HCENTER);
      // start() always makes the animator visible again, so this puts back the actor's own flag; a
      // hidden actor stays hidden through a new pose.
      this.sprites.setVisible(this.visible);
   }

   public void setVisible(boolean on) {
      this.visible = on;
      this.sprites.setVisible(on);
   }

   // draws him, the view scrolled by (offsetX, offsetY)
   public void draw(int offsetX, int offsetY) {
      if(!this.visible) {
         return;
      }
      if(offsetX == 0 && offsetY == 0) {
         this.sprites.draw(this.pose);
         return;
      }
      Point p = this.sprites.getPosition(this.pose);
      // The scroll is applied to the track for this one draw only and undone right after, so the
      // stored position is never shifted by it.
      this.sprites.setPosition(this.pose, p.x - offsetX, p.y - offsetY);
      this.sprites.draw(this.pose);
      this.sprites.setPosition(this.pose, p.x, p.y);
   }
}
