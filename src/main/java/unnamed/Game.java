package unnamed;

// The match in play (BattingScreen.game): the delivery in the batting view, the shot, the field view
// with the fielders, the batsmen's runs, and the ball's outcome, which goes to gameState (MatchState)
// for the score. The statics simpleControls, matchType and m_bCheatEnabled are the menus'.
//
// A ball: reset() sets it up (phase SETUP); the aim is set (fielders.start() for the computer,
// aimControl.onKey for the user); makeDelivery(settings) turns the bowling meters into the delivery and
// startRunUp() starts the bowler's stride (phase RUNUP); the screen sets phase LIVE when the ball
// leaves the hand. update(0, ..) moves it down the pitch; resolveSwing() is true on the frame the bat meets
// it, and the screen then shoots the ball (shootBall) and calls launchShot(), which sends the ball
// along the shot and plans the fielding; update(1, ..) runs the fielding and the batsmen's runs
// (callRun() is the user's call for a run) until the ball is dead. A ball that passes the bat
// is called dead by the screen (gameState.selectMode(0)) once Game has judged it.
public class Game {
   // ---- the menus' settings ----
   // the batting controls: true SIMPLE (5 plays the shot), false EXPERT
   public static boolean simpleControls;
   // 0 day, 1 night, 2 day/night (floodlights in the second innings)
   public static int matchType;
   public static boolean m_bCheatEnabled;

   // ---- field board (field view), pixels, 5 to the metre ----
   public static final int BOARD_CX = 350;
   public static final int BOARD_CY = 268;
   // half the length of the pitch between the creases
   public static final int CREASE_HALF = 50;
   public static final int BOUNDARY_RX = 300;
   public static final int BOUNDARY_RY = 250;
   // ---- the delivery (metres, seconds) ----
   // the bat comes through this long after the key
   public static final float SWING_DELAY = 0.1F;
   // how far off his stance line the batsman can reach the ball
   public static final float REACH = 1.0F;
   // beyond this off the middle stump an unplayed ball is a wide
   public static final float WIDE_LINE = 0.9F;
   public static final float STUMP_HALF = 0.14F;
   public static final float STUMP_HEIGHT = 0.75F;
   public static final float STANCE_STEP = 0.15F;
   public static final float STANCE_MAX = 0.6F;
   // ---- the fielding (board pixels, seconds) ----
   public static final float RUN_LENGTH = 100.0F;
   /**
    * 180 px/s is 36 m/s. A throw from 90 px away arrives 0.3 + 0.5 = 0.8 s after the fielder lets
    * go.
    */
   public static final float THROW_SPEED = 180.0F;
   public static final float THROW_RELEASE = 0.3F;
   // seconds a fielder takes to gather the ball before he throws
   public static final float GATHER = 0.45F;
   public static final float REACTION = 0.3F;
   public static final float REACH_PX = 6.0F;
   public static final float CATCH_HEIGHT = 14.0F;
   public static final float PICKUP_HEIGHT = 5.0F;
   // a runner this close to the crease when the ball arrives is in
   public static final float SAFE_PX = 12.0F;
   /**
    * The forecast path's step. MAX_SAMPLES samples cover at most 400 * 0.04 = 16 s of the ball.
    */
   public static final float SAMPLE = 0.04F;
   public static final int MAX_SAMPLES = 400;
   // ---- plans of the fielding side ----
   public static final int PLAN_STOP = 0;
   public static final int PLAN_CATCH = 1;
   public static final int PLAN_FIELD = 2;
   public static final int PLAN_BOUNDARY = 3;
   // ---- poses (animator tracks) ----
   public static final int POSE_STAND = 0;
   public static final int POSE_SWING = 1;
   /**
    * The bowler's delivery and the batsman's swing use the same track number, each on his own
    * actor.
    */
   public static final int POSE_DELIVER = 1;
   // ---- layers (clearLayer) ----
   public static final int LAYER_FIELDERS = 0;
   public static final int LAYER_PLAYERS = 1;
   public static final int LAYER_BALL = 2;
   /**
    * layerVisible holds 5 entries so that this index fits.
    */
   public static final int LAYER_RUNNERS = 4;

   // ---- statics the screen reads ----
   // the field view's scroll, the lessons' view target, where the batsman stands in the batting view
   public static Point viewOffset = new Point(250, 121);
   public static Point viewTarget = new Point();
   public static Point batterSpot = new Point();
   // the batsman's crease on the field board
   public static Pair creasePosition = new Pair(BOARD_CX - CREASE_HALF, BOARD_CY);
   public static BallTimer ballTimer = new BallTimer();
   public static Physics physics;
   // the field set (0..5, labels 195..200)
   public static int fieldSet;
   public static Record record;

   // ---- the parts ----
   public MatchState gameState;
   public FieldLayer fieldLayer;
   public FieldGeometry field;
   public ViewControl view;
   public Ball ball;
   public Pitch pitch;
   public Actor batter;
   public Actor bowler;
   public Actor keeper;
   public Actor nonStriker;
   public Actor[] batsmen;
   public Actor[] actors;
   public Actor[] fieldActors;
   public Animator battingAnim;
   public Fielders fielders;
   public Player[] players;
   public Tracker primaryTracker;
   public Tracker secondaryTracker;
   public Tracker tertiaryTracker;
   public Trail trail;
   public MessagePanel messagePanel;
   public KeyTarget aimControl;
   public Stroke stroke;
   public SizeInfo previewSize;
   public LevelInfo cpuLevel;
   public BoardGrid camera;
   // a second board on which the fielding side works out where the struck ball will go
   public BoardGrid forecast;

   public int activeRunner;
   // the bowler's side of the wicket: -1 / 0 over, 1 round
   public int wicketSide;
   // the ball was a wide: it is dead at once
   public boolean wideBall;
   public boolean pitchReady;
   // the computer plays the user's part (bowling meters, set-up)
   public boolean autoPlay;
   public String messageText;

   // ---- the delivery ----
   public float deliverySpeed;
   public int deliveryKmh;
   public float releaseLine;
   public float pitchLine;
   public float creaseLine;
   public boolean noBall;
   public boolean released;
   // the ball has gone past the batsman: the keeper has it
   public boolean passed;
   public float stance;
   public float swingClock;
   // where the ball was when the key was pressed: the bat comes through SWING_DELAY later
   public float swingStart;
   public boolean swingResolved;
   // the computer batsman's plan: swing or leave, the shot, and how late the key comes (in halves of the cue's window)
   public boolean cpuSwing;
   public int cpuDirection;
   public float cpuError;
   public boolean hit;
   // where in the cue's window (-1..1 within it) a missed swing came
   public float missOffset;
   public Point ballScreen;
   public float ballHeight;

   // ---- the fielding ----
   public float clock;
   public int planKind;
   public int planFielder;
   public float planTime;
   public float planX;
   public float planY;
   public boolean planSix;
   public boolean thrown;
   public float throwArrive;
   public boolean throwToStriker;
   public boolean dead;
   public int runsCompleted;
   public boolean running;
   public boolean wantMore;
   public float runProgress;
   public float runnerSpeed;
   public float fielderSpeed;
   public float[] pathX;
   public float[] pathY;
   public float[] pathZ;
   public int[] pathBounces;
   public int pathLength;

   // ---- the screen ----
   public boolean disabled;
   public boolean[] buttonEnabled;
   public boolean[] buttonVisible;
   public boolean[] layerVisible;
   // the walk out before the match (intro)
   public boolean walkingOut;

   public Game() {
      if(physics == null) {
         physics = new Physics();
      }
      this.gameState = new MatchState();
      this.gameState.strikeSheet = new Animator(Animator.DELIVERY);
      this.gameState.scoreboard = new Animator(Animator.TOSS_BOARD);
      this.fieldLayer = new FieldLayer();
      this.field = new FieldGeometry();
      this.view = new ViewControl();
      this.ball = new Ball();
      this.pitch = new Pitch();
      this.batter = new Actor(Animator.BATSMAN);
      this.nonStriker = new Actor(Animator.BATSMAN);
      this.bowler = new Actor(Animator.BOWLER);
      this.keeper = new Actor(Animator.KEEPER);
      this.batsmen = new Actor[]{this.batter, this.nonStriker};
      this.fieldActors = new Actor[Fielders.COUNT];
      for(int i = 0; i < Fielders.COUNT; ++i) {
         this.fieldActors[i] = new Actor(Animator.FIELDER);
      }
      this.actors = new Actor[]{this.batter, this.nonStriker, this.bowler, this.keeper};
      this.battingAnim = new Animator(Animator.BAT_SWING);
      this.fielders = new Fielders(this);
      this.players = new Player[]{new Player(), new Player()};
      this.primaryTracker = new Tracker(1);
      this.secondaryTracker = new Tracker(2);
      this.tertiaryTracker = new Tracker(3);
      this.trail = new Trail();
      this.messagePanel = new MessagePanel(this);
      this.aimControl = new KeyTarget(this);
      this.stroke = new Stroke();
      this.previewSize = new SizeInfo(72, 54);
      this.cpuLevel = new LevelInfo();
      this.forecast = new BoardGrid();
      this.ballScreen = new Point();
      this.pathX = new float[MAX_SAMPLES];
      this.pathY = new float[MAX_SAMPLES];
      this.pathZ = new float[MAX_SAMPLES];
      this.pathBounces = new int[MAX_SAMPLES];
      this.buttonEnabled = new boolean[4];
      this.buttonVisible = new boolean[4];
      // Five entries so that LAYER_RUNNERS (4) is a valid index. All layers start visible.
      this.layerVisible = new boolean[]{true, true, true, true, true};
      this.activeRunner = -1;
      this.messageText = "";
      // Must run last: reset() uses the stroke, timer, aim control, fielders, trail and actors
      // built above.
      this.reset();
   }

   // ---- statics ----

   public static boolean intersects(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
      // Edges that only touch do not count: a box from x 0 with width 10 and one at x2 10 give 10
      // < 10, false.
      return x < x2 + w2 && x2 < x + w && y < y2 + h2 && y2 < y + h;
   }

   // is the board point inside the boundary (share 1.0 = on the rope)?
   public static boolean insideBoundary(float x, float y, float share) {
      // An ellipse test. Share 0.5 halves both radii, to 150 by 125 px round the board centre.
      float dx = (x - BOARD_CX) / (BOUNDARY_RX * share);
      float dy = (y - BOARD_CY) / (BOUNDARY_RY * share);
      return dx * dx + dy * dy <= 1.0F;
   }

   // pulls the point in to the given share of the boundary
   public static void keepInside(Pair p, float share) {
      float dx = (p.x - BOARD_CX) / (BOUNDARY_RX * share);
      float dy = (p.y - BOARD_CY) / (BOUNDARY_RY * share);
      float d = (float)Math.sqrt(dx * dx + dy * dy);
      // Dividing by d puts the point on the scaled ellipse along its ray from the centre. Points
      // already inside, the centre included, are left as they are.
      if(d > 1.0F) {
         p.x = BOARD_CX + (p.x - BOARD_CX) / d;
         p.y = BOARD_CY + (p.y - BOARD_CY) / d;
      }
   }

   private static float rnd() {
      return Game2.random(10000) / 10000.0F;
   }

   private static float clampf(float v, float lo, float hi) {
      return v < lo ? lo : (v > hi ? hi : v);
   }

   // ---- roles and players ----

   // 0: the user's side bats, 1: it bowls
   public int getUserRole() {
      return this.gameState.battingTeam == Game2.playerTeam ? 0 : 1;
   }

   // gives the user's side the role (0 bat, 1 bowl)
   public void setUserRole(int role) {
      // Swapping only on a change means asking twice for the same role changes nothing.
      if(role != this.getUserRole()) {
         int t = this.gameState.battingTeam;
         this.gameState.battingTeam = this.gameState.fieldingTeam;
         this.gameState.fieldingTeam = t;
      }
   }

   public int getPhase() {
      return this.gameState.phase;
   }

   // the card the innings is written on, null before attach()
   public Card card() {
      // record is static, so every Game reads the card of the last attach().
      return record != null && record.owner != null ? record.owner.scorecard : null;
   }

   public TeamPlayer strikerPlayer() {
      int row = this.gameState.strikerIndex;
      Card c = this.card();
      // Without a card, or with a row beyond it, the row is used as the player index itself.
      int p = c != null && row >= 0 && row < c.batsmanCount ? c.batters[row].playerIndex : row;
      return TeamDB.get().player(this.gameState.battingTeam, p);
   }

   public TeamPlayer bowlerPlayer() {
      int row = this.gameState.bowlerIndex;
      Card c = this.card();
      // The fallback takes bowlers from the last Team.BOWLERS places of the team, row 0 first.
      int p = c != null && row >= 0 && row < c.bowlerCount ? c.bowlers[row].playerIndex : Team.SIZE - Team.BOWLERS + row;
      return TeamDB.get().player(this.gameState.fieldingTeam, p);
   }

   public boolean strikerLeftHanded() {
      TeamPlayer p = this.strikerPlayer();
      return p != null && p.hasFlag(TeamPlayer.LEFT_HANDED);
   }

   // a new match on the screen's camera and innings record
   public void attach(BoardGrid grid, Record rec) {
      this.camera = grid;
      record = rec;
      this.gameState.record = rec;
      // A preset batting side (Game2.battingTeam >= 0) is used as it is. Otherwise the player's
      // team bats against the opponent.
      this.gameState.newMatch(Game2.battingTeam >= 0 ? Game2.battingTeam : Game2.playerTeam, Game2.battingTeam >= 0 ? Game2.bowlingTeam : Game2.opponentTeam);
      Team cpu = TeamDB.get().team(Game2.opponentTeam);
      // A missing team leaves the level at 5. Otherwise it is the integer mean of five bars: 6, 7,
      // 7, 8, 9 give 37 / 5 = 7.
      int rating = 5;
      if(cpu != null) {
         rating = 0;
         for(int b = 0; b < 5; ++b) {
            rating += cpu.bar(b);
         }
         rating /= 5;
      }
      this.cpuLevel.set(rating, -1);
      this.disabled = false;
      // Runs after newMatch(), so the first ball is set up for the new striker and bowler.
      this.reset();
   }

   // ---- per ball ----

   // the next ball is set up
   public void reset() {
      this.gameState.reset();
      // Set after gameState.reset(), so the ball always starts in SETUP whatever that reset
      // leaves.
      this.gameState.phase = MatchState.PHASE_SETUP;
      // the band of the last ball is gone: the overlay may come up again
      this.setResultShown(false);
      this.stroke.reset();
      ballTimer.reset();
      this.wideBall = false;
      this.pitchReady = false;
      this.hit = false;
      this.missOffset = 0.0F;
      this.released = false;
      this.passed = false;
      this.noBall = false;
      this.dead = false;
      this.thrown = false;
      this.running = false;
      this.wantMore = false;
      this.runsCompleted = 0;
      this.runProgress = 0.0F;
      this.swingClock = 0.0F;
      this.swingResolved = false;
      this.cpuSwing = false;
      this.clock = 0.0F;
      this.stance = 0.0F;
      this.planKind = PLAN_STOP;
      this.planFielder = -1;
      this.pathLength = 0;
      this.activeRunner = -1;
      // the bowler comes over the wicket until CHANGE SIDE moves him
      if(this.wicketSide == -1) {
         this.wicketSide = 0;
      }
      this.aimControl.reset();
      this.fielders.resetSetup();
      this.trail.clear();
      this.messageText = "";
      for(int i = 0; i < this.layerVisible.length; ++i) {
         this.layerVisible[i] = true;
      }
      // The new players' sprites must be in place before placeBattingView() measures them.
      TeamPlayer s = this.strikerPlayer();
      TeamPlayer b = this.bowlerPlayer();
      this.batter.setPlayer(s, true);
      this.bowler.setPlayer(b, false);
      int skill = s != null ? s.attack : 2;
      // A missing striker counts as attack 2: 80 px/s, so one run of 100 px takes 1.25 s.
      this.runnerSpeed = 70.0F + 5.0F * skill;
      // Fielders gain 4 px/s a level: level 2 gives 68 px/s.
      this.fielderSpeed = 60.0F + 4.0F * this.cpuLevel.getLevel();
      this.placeBattingView();
   }

   // batsman, bowler and non-striker where the batting view shows them
   public void placeBattingView() {
      Rect r = this.batter.sprites.frameBounds(POSE_STAND, 0);
      // An unloaded frame has height 0. The fallback heights keep the feet near the crease line.
      int h = r.height > 0 ? r.height : 40;
      // The sprite stands 0.3 m to one side of the stance line, mirrored for a left-hander.
      // onKey() uses the same offset and must stay in step.
      int x = physics.screenX(Physics.LENGTH, this.stance + (this.strikerLeftHanded() ? 0.3F : -0.3F));
      batterSpot.set(x, physics.nearY - h + 4);
      this.batter.setPose(Actor.READY, POSE_STAND, batterSpot);
      r = this.bowler.sprites.frameBounds(POSE_STAND, 0);
      h = r.height > 0 ? r.height : 20;
      Point p = new Point(physics.screenX(0.0F, this.sideLine()), physics.farY - h + 2);
      this.bowler.setPose(Actor.READY, POSE_STAND, p);
      r = this.nonStriker.sprites.frameBounds(POSE_STAND, 0);
      h = r.height > 0 ? r.height : 20;
      // The non-striker stands twice as far out as the bowler's line, on the other side: 1.2 m.
      p.set(physics.screenX(0.0F, -this.sideLine() * 2.0F), physics.farY - h + 2);
      this.nonStriker.setPose(Actor.READY, POSE_STAND, p);
      this.keeper.setVisible(false);
   }

   // the line the bowler runs in on: over the wicket left of the stumps, round the wicket right
   private float sideLine() {
      return this.wicketSide == 1 ? 0.6F : -0.6F;
   }

   // the batsmen back in their creases on the board (mini-map)
   public void resetRunners() {
      this.players[0].placeAt(creasePosition.x, creasePosition.y + 4.0F);
      // 2 * CREASE_HALF puts him on the other crease, and the 4 px up or down keeps the two
      // runners apart. spawn() and moveRunners() use the same offsets.
      this.players[1].placeAt(creasePosition.x + (2 * CREASE_HALF), creasePosition.y - 4.0F);
      this.running = false;
      this.runProgress = 0.0F;
      this.activeRunner = -1;
   }

   // the fielders back to the field set, mirrored for a left-hander, inside the ring in a power play
   public void resetFielders() {
      // A power play is on while the first tracker has a target and covers the current progress.
      // refresh() makes the same test.
      boolean pp = this.primaryTracker.target > 0 && this.primaryTracker.covers(this.gameState.progress);
      this.fielders.layout(fieldSet, this.strikerLeftHanded(), pp);
      this.fielders.goHome();
      this.placeFieldActors();
   }

   // the walk-on picture of the lessons and the intro: everyone at home
   public void resetField() {
      this.view.setViewMode(fieldSet);
      this.resetRunners();
      this.resetFielders();
      this.walkingOut = false;
   }

   private void placeFieldActors() {
      for(int i = 0; i < Fielders.COUNT; ++i) {
         this.moveActor(this.fieldActors[i], this.fielders.x[i], this.fielders.y[i]);
      }
   }

   // an actor's board position is the centre of his feet; his sprite stands on it
   private void moveActor(Actor a, float x, float y) {
      Rect r = a.sprites.frameBounds(a.pose, 0);
      int w = r.width;
      int h = r.height;
      // position keeps x at the feet but y at the sprite's top. The sprite's own x is shifted left
      // by half its width.
      a.position.set((int)x, (int)y - h);
      a.sprites.setPosition(a.pose, (int)x - (w >> 1), (int)y - h);
   }

   // the runners (3 striker, 4 non-striker) or fielder n come on to the field view
   public void spawn(int which) {
      // 3 and 4 are tested first, so they always mean the runners, whatever Fielders.COUNT is.
      if(which == 3 || which == 4) {
         Player p = this.players[which - 3];
         float x = which == 3 ? creasePosition.x : creasePosition.x + (2 * CREASE_HALF);
         p.placeAt(x, creasePosition.y + (which == 3 ? 4.0F : -4.0F));
         this.layerVisible[LAYER_RUNNERS] = true;
      } else if(which >= 0 && which < Fielders.COUNT) {
         this.fieldActors[which].setVisible(true);
         this.moveActor(this.fieldActors[which], this.fielders.x[which], this.fielders.y[which]);
      }
   }

   // ---- the set-up and the delivery ----

   // the computer's aim: a good length around off stump, tighter at a higher level
   public void chooseComputerAim() {
      int level = this.cpuLevel.getLevel();
      // The random miss in pixels either way: 18 at level 0, 10 at level 2.
      int spread = 18 - 4 * level;
      // a good length is about 8 m short of the batsman
      int goodY = physics.screenY(Physics.LENGTH - 7.5F, 0.0F);
      float line = Game2.random(0, 20) / 100.0F;
      int off = physics.screenX(Physics.LENGTH - 7.5F, this.strikerLeftHanded() ? -line : line);
      // moveAim takes a shift, so the target is made relative to the current aim (origin plus
      // offset).
      int dx = off - (this.ball.origin.x + this.ball.aimOffset.x) + Game2.random(-spread, spread);
      int dy = goodY - (this.ball.origin.y + this.ball.aimOffset.y) + Game2.random(-spread, spread);
      this.ball.moveAim(dx, dy);
      this.aimChanged();
   }

   // the aim moved: the pitch mark follows it
   public void aimChanged() {
      Point p = this.ball.getPosition();
      Rect r = this.ball.sprites.frameBounds(1, 0);
      this.ball.sprites.setPosition(1, p.x - (r.width >> 1), p.y - (r.height >> 1));
   }

   // the path of a delivery pitched at `at` (screen) to the batsman: Pair[] from the pitching point on;
   // sets physics.flight.peakY, the highest point the ball reaches on the screen
   public Object computePath(Point at, int skill) {
      // Clamped so the ball pitches at least 3 m out and at least 0.5 m short of the batsman.
      float s0 = clampf(physics.metresAt(at.y), 3.0F, Physics.LENGTH - 0.5F);
      float line0 = physics.lineAt(at.x, s0);
      Flight f = physics.flight;
      f.pitchAt = s0;
      // a better batsman is shown a flatter, truer path
      f.bounceHeight = 0.5F + (Physics.LENGTH - s0) * 0.06F + (Settings.MAX_SKILL - MathUtil.clamp(skill, 0, Settings.MAX_SKILL)) * 0.05F;
      // PATH_POINTS must be at least 2, because the step below divides by n - 1.
      int n = FielderScreen.PATH_POINTS;
      Pair[] path = new Pair[n];
      Point pt = new Point();
      // Screen y grows downwards, so the highest point is the smallest y.
      float peak = physics.screenY(s0, 0.0F);
      for(int i = 0; i < n; ++i) {
         float s = s0 + (Physics.LENGTH - s0) * (float)i / (float)(n - 1);
         float h = f.heightAt(s, Physics.LENGTH);
         physics.place(s, line0, h, pt);
         path[i] = new Pair(pt.x, pt.y);
         if(pt.y < peak) {
            peak = pt.y;
         }
      }
      // the hand at the far end is higher still
      int hand = physics.screenY(0.0F, f.releaseHeight);
      // Whichever is higher on screen, the hand or the path, becomes peakY.
      f.peakY = hand < peak ? hand : peak;
      return path;
   }

   // the bowling meters (settings) and the aim make the delivery: pace, line, length, bounce, no ball
   public void makeDelivery(Settings s) {
      TeamPlayer bp = this.bowlerPlayer();
      int skill = bp != null ? bp.defence : 2;
      int style = this.bowler.getBowlingStyle();
      // Clamped to the meter's frames. Pace adds 5 km/h a frame to 80 and spin adds it to 50: pace
      // at frame 10 bowls 130 km/h, deliverySpeed 13.
      float frame = clampf(s.frame, 0.0F, Settings.METER_FRAMES - 1);
      this.deliveryKmh = (style == TeamPlayer.STYLE_PACE ? 80 : 50) + (int)(5.0F * frame);
      this.deliverySpeed = this.deliveryKmh / 10.0F;
      // rhythm: the middle beat is true, the others stray
      float stray = clampf((s.timing - Settings.MAX_BEATS / 2.0F) / (Settings.MAX_BEATS / 2.0F), -1.0F, 1.0F);
      if(stray < 0.0F) {
         stray = -stray;
      }
      Point aim = this.ball.getPosition();
      float pitchAt = physics.metresAt(aim.y);
      float line = physics.lineAt(aim.x, pitchAt);
      // The stray moves the line up to stray * wobble metres either way and the length up to 1.5 *
      // stray metres. Skill 5 cuts the wobble to 0.3.
      float wobble = 0.7F - 0.08F * skill;
      line += (rnd() - 0.5F) * 2.0F * stray * wobble;
      pitchAt += (rnd() - 0.5F) * 3.0F * stray;
      this.pitchLine = line;
      physics.flight.pitchAt = clampf(pitchAt, 3.0F, Physics.LENGTH - 0.3F);
      // movement off the pitch: seam for pace (the lean), turn for spin (the ball's spin)
      float move;
      if(style == TeamPlayer.STYLE_PACE) {
         move = (rnd() - 0.5F) * 0.08F * s.lean;
      } else {
         // spin 1 gives no turn. The turn grows with the bowler's defence.
         move = (this.ball.spin - 1) * 0.25F * (0.6F + 0.1F * skill);
      }
      if(this.strikerLeftHanded()) {
         move = -move;
      }
      // The movement grows with the pitch left after the bounce: a ball pitched halfway moves the
      // crease line by 1.5 times move.
      float after = (Physics.LENGTH - physics.flight.pitchAt) / Physics.LENGTH;
      this.creaseLine = line + move * after * 3.0F;
      this.releaseLine = this.sideLine();
      // bounce: the meter's height (pixels 0..40) and the length
      physics.flight.releaseHeight = 2.2F;
      // With a meter height of 40, pitched 6 m short: 0.2 + 0.33 + 0.24 = 0.77 m, kept within
      // 0.2..2.
      physics.flight.bounceHeight = clampf(0.2F + s.height / 120.0F + (Physics.LENGTH - physics.flight.pitchAt) * 0.04F, 0.2F, 2.0F);
      // a push on the speed meter's red end risks overstepping
      this.noBall = false;
      if(frame >= 14.0F) {
         // The risk starts at frame 14. Frame 15 with skill 2 gives 2 * 0.09 * 0.7 = 0.126.
         float risk = (frame - 13.0F) * 0.09F * (1.0F - 0.15F * skill);
         this.noBall = rnd() < risk;
      }
      // Runs last, because the computer batsman's plan reads the creaseLine set above.
      this.planComputerShot();
   }

   // the computer batsman's answer to the delivery: leave it, or a shot and how well he times it
   private void planComputerShot() {
      this.cpuSwing = false;
      // The user bats himself unless autoPlay hands the innings to the computer.
      if(this.getUserRole() == 0 && !this.autoPlay) {
         return;
      }
      TeamPlayer p = this.strikerPlayer();
      int attack = p != null ? p.attack : 2;
      int level = this.cpuLevel.getLevel();
      float line = this.creaseLine;
      boolean lefty = this.strikerLeftHanded();
      float offLine = lefty ? -line : line;
      // leaves balls well outside off, and plays at the rest
      if(offLine > 0.75F && rnd() < 0.6F) {
         return;
      }
      this.cpuSwing = true;
      this.cpuDirection = Stroke.directionForLine(offLine);
      // the better the batsman, the more he goes over the top
      if(rnd() < 0.04F + 0.03F * attack + 0.02F * level) {
         this.cpuDirection = this.cpuDirection == 4 ? 1 : (this.cpuDirection == 6 ? 3 : 2);
      }
      // With attack 2, level 2 and deliverySpeed 13: 1.8 - 0.44 - 0.24 + 0.18 = 1.3.
      float spread = 1.8F - 0.22F * attack - 0.12F * level + (this.deliverySpeed - 10.0F) * 0.06F;
      spread = clampf(spread, 0.35F, 2.0F);
      // Two draws summed give a triangle peaked at 0. resolveSwing() reads this same value as off,
      // so whenever spread exceeds 1 some swings land outside ±1 and miss.
      this.cpuError = (rnd() + rnd() - 1.0F) * spread;
   }

   // the delivery on the pitch-map page: from the hand to where it pitched, on a pitch from under the
   // page's name bar to its stumps (the page draws the balls top + 27 rows down, the stumps at top + 54)
   public void recordDelivery(ShotTracker t) {
      // A fresh Physics, so setting the page's creases leaves the shared one untouched.
      Physics p = new Physics();
      p.setCreases(Game2.screenWidth >> 1, -5, 27);
      Point a = new Point();
      Point b = new Point();
      p.place(0.0F, this.releaseLine, 0.0F, a);
      p.place(physics.flight.pitchAt, this.pitchLine, 0.0F, b);
      // deliverySpeed * 10 turns it back into km/h.
      t.addBallPath(new Pair(a.x, a.y), new Pair(b.x, b.y), this.deliverySpeed * 10.0F);
   }

   // the bowler's stride: the sheet waits for him to be ready, then plays the delivery
   public void startRunUp() {
      this.gameState.phase = MatchState.PHASE_RUNUP;
      this.gameState.locked = true;
      this.bowler.setPose(Actor.BUSY, POSE_DELIVER, this.bowler.getPosition());
      // update() marks the bowler ready 0.45 s into this clock.
      this.bowlerClock = 0.0F;
      this.gameState.selectMode(MatchState.MODE_DELIVERY);
      this.released = false;
   }

   private float bowlerClock;

   // the ball leaves the hand (phase LIVE was set by the screen)
   private void release() {
      this.released = true;
      ballTimer.start(this.deliverySpeed);
      this.gameState.hitOk = !this.autoPlay;
      this.gameState.ballLive = true;
      this.trail.visible = true;
      this.ball.ballHidden = false;
      this.aimChanged();
   }

   // where the delivery is at s metres: line and height
   private float lineAt(float s) {
      float p = physics.flight.pitchAt;
      if(s <= p) {
         // The line runs straight from hand to pitch, then straight from pitch to crease. With
         // release -0.6 and pitch 0.1 at 15 m, the line at 7.5 m is -0.25. The p > 0 test guards
         // the division.
         return this.releaseLine + (this.pitchLine - this.releaseLine) * (p > 0.0F ? s / p : 1.0F);
      }
      float rest = Physics.LENGTH - p;
      return this.pitchLine + (this.creaseLine - this.pitchLine) * (rest > 0.0F ? (s - p) / rest : 1.0F);
   }

   private float heightAt(float s) {
      return physics.flight.heightAt(s, Physics.LENGTH);
   }

   // ---- the batsman ----

   // before the ball: 4 / 6 move the batsman across his crease
   public void onKey(int key) {
      // No moving across once the ball is hit or dead.
      if(this.hit || this.getPhase() == MatchState.PHASE_DEAD) {
         return;
      }
      float step = 0.0F;
      switch(key) {
      // Keys 2 and 20 step -0.15 m, 5 and 22 step +0.15 m; any other key does nothing.
      case 2:
      case 20:
         step = -STANCE_STEP;
         break;
      case 5:
      case 22:
         step = STANCE_STEP;
         break;
      default:
         return;
      }
      // Kept within ±0.6 m, so four steps from the middle reach either end.
      this.stance = clampf(this.stance + step, -STANCE_MAX, STANCE_MAX);
      Rect r = this.batter.sprites.frameBounds(this.batter.getPose(), 0);
      int x = physics.screenX(Physics.LENGTH, this.stance + (this.strikerLeftHanded() ? 0.3F : -0.3F));
      batterSpot.x = x;
      Point p = this.batter.getPosition();
      p.x = x;
      // The sprite keeps its y; only x follows the stance.
      this.batter.position.copyFrom(p);
      this.batter.sprites.setPosition(this.batter.getPose(), x - (r.width >> 1), p.y);
   }

   // while the ball comes: a key plays the shot that way (5 the shot the line calls for)
   public void onActionKey(int key) {
      // User batting only, one swing a ball, and only while the ball is coming.
      if(this.getUserRole() != 0 || this.stroke.swung || !this.isBatting()) {
         return;
      }
      int dir = Stroke.directionFor(key);
      if(dir == Stroke.NONE) {
         return;
      }
      // 5 takes the shot the crease line calls for, mirrored for a left-hander.
      if(dir == 5) {
         float offLine = this.strikerLeftHanded() ? -this.creaseLine : this.creaseLine;
         dir = Stroke.directionForLine(offLine);
      }
      // The ball's position at the key is kept; the bat arrives SWING_DELAY later.
      this.swing(dir, ballTimer.getPosition());
   }

   private void swing(int dir, float from) {
      this.swingStart = from;
      this.stroke.direction = dir;
      this.stroke.lofted = Stroke.isLofted(dir);
      this.stroke.swung = true;
      this.swingClock = 0.0F;
      this.swingResolved = false;
      this.batter.setPose(Actor.BUSY, POSE_SWING, this.batter.getPosition());
      this.battingAnim.setFrame(0, 0);
   }

   // the batsman faces the ball and has not played it yet
   public boolean isBatting() {
      return this.getPhase() == MatchState.PHASE_LIVE && this.released && !this.hit && !this.passed;
   }

   // the frame the bat meets the ball: the shot is worked out and put on the camera's swing
   public boolean resolveSwing() {
      // Resolves once only, and not before SWING_DELAY has passed since the key.
      if(!this.isBatting() || !this.stroke.swung || this.swingResolved || this.swingClock < SWING_DELAY) {
         return false;
      }
      this.swingResolved = true;
      // where in the cue's window the key came: -1 at its start, 0 in its middle, 1 at its end
      float start = this.windowStart();
      float half = (this.windowEnd() - start) / 2.0F;
      // For a window of 14..18 m and a key with the ball at 17 m: half is 2 and off is (17 - 14 -
      // 2) / 2 = 0.5, a little late.
      float off = (this.swingStart - start - half) / half;
      // How far across the ball is from the stance. More than REACH and it is out of reach.
      float reach = this.creaseLine - this.stance;
      if(reach < 0.0F) {
         reach = -reach;
      }
      if(off < -1.0F || off > 1.0F || reach > REACH) {
         // swung and missed; only a near thing takes the edge: just early, just late or just out of reach
         this.stroke.edged = off >= -1.3F && off <= 1.3F && reach < REACH + 0.2F;
         this.missOffset = off;
         this.gameState.missed = true;
         return false;
      }
      // Stretch is 0..1 here, since reach is at most REACH.
      this.playShot(off, reach / REACH);
      return true;
   }

   // the window the screen's "HIT NOW!" cue marks (BattingScreen, play state 6): from 2 m before
   // pitch.stumpsDistance (1 m for a slow ball) to 2 m past it, 2.5 or 3 m when the player's team's bars average 7 or 9
   public float windowStart() {
      // A ball slower than 8 (deliverySpeed) gets a window that starts only 1 m before the stumps.
      return this.pitch.stumpsDistance - (ballTimer.getSpeed() < 8.0F ? 1.0F : 2.0F);
   }

   public float windowEnd() {
      // Read from the player's team whichever side bats. bars must not be empty, because of the
      // division below.
      int[] bars = MainMenuScreen.teamRatings[Game2.playerTeam];
      int mean = 0;
      for(int i = 0; i < bars.length; ++i) {
         mean += bars[i];
      }
      // This is an integer mean: 8, 8, 7, 6, 6 give 7, so the window ends 2.5 m past.
      mean /= bars.length;
      return this.pitch.stumpsDistance + (mean >= 9 ? 3.0F : (mean >= 7 ? 2.5F : 2.0F));
   }

   // late (positive) or early timing, -1..1, and how far he reached, 0..1
   private void playShot(float late, float stretch) {
      TeamPlayer p = this.strikerPlayer();
      int attack = p != null ? p.attack : 2;
      int dir = this.stroke.direction;
      float q = late < 0.0F ? -late : late;
      // 35° per unit of lateness, plus up to ±8° of chance.
      float angle = Stroke.ANGLE[dir] + late * 35.0F + (rnd() - 0.5F) * 16.0F;
      float loft = Stroke.LOFT[dir];
      // Perfect timing, attack 2, speed 8 and no stretch give 0.15 + 0.45 + 0.1 = 0.7.
      float power = 0.15F + 0.45F * (1.0F - q) + 0.05F * attack + 0.1F * (this.deliverySpeed - 8.0F) / 7.0F - 0.2F * stretch * stretch;
      power = clampf(power, 0.1F, 1.0F);
      if(q > 0.7F) {
         // a mistimed shot goes up
         loft = this.stroke.lofted ? 55.0F : 24.0F + 20.0F * rnd();
         power *= 0.6F;
      }
      if(this.strikerLeftHanded()) {
         angle = -angle;
      }
      this.stroke.timing = late;
      this.stroke.angle = angle;
      this.stroke.loft = loft;
      this.stroke.power = power;
      this.hit = true;
      this.gameState.hadHit = true;
      this.gameState.missed = false;
      this.gameState.phase = MatchState.PHASE_HIT;
      // The delivery stops here. The board ball in launchShot() takes over.
      ballTimer.stop();
      this.ball.ballHidden = true;
      this.trail.clear();
      this.batter.setPose(Actor.BUSY, POSE_SWING, this.batter.getPosition());
      if(this.camera != null) {
         // the swing in batting-view terms: from the bat up the screen (straight) or across
         Pair from = new Pair(batterSpot.x, batterSpot.y + 20);
         double a = Math.toRadians(angle);
         Pair to = new Pair(from.x + (float)Math.sin(a) * 60.0F, from.y - (float)Math.cos(a) * 60.0F);
         this.camera.aim(from, to, loft, power);
      }
   }

   // ---- the ball past the bat ----

   // the ball has reached the stumps without being hit: bowled, lbw, stumped, caught behind, wide or dot
   private void judgePass() {
      this.passed = true;
      MatchState st = this.gameState;
      float line = this.creaseLine;
      // The height 0.2 m short of the crease decides whether the ball would clear the stumps.
      float h = this.heightAt(Physics.LENGTH - 0.2F);
      // On the stumps means within 0.14 m of middle and below 0.75 m.
      boolean onStumps = line > -STUMP_HALF && line < STUMP_HALF && h < STUMP_HEIGHT;
      // his front pad is a little to the leg side of his stance
      float pad = line - (this.stance + (this.strikerLeftHanded() ? 0.25F : -0.25F));
      if(pad < 0.0F) {
         pad = -pad;
      }
      // Within 0.18 m of the pad counts as hitting it.
      boolean padInLine = pad < 0.18F;
      int flags = 0;
      // Order matters. A wide is only called when no shot was offered, and a straight ball that
      // meets the pad is lbw or not out, never bowled.
      if(!this.stroke.swung && (line > WIDE_LINE || line < -WIDE_LINE)) {
         flags |= MatchState.WIDE;
         this.wideBall = true;
      } else if(this.stroke.edged && rnd() < (fieldSet == 0 || fieldSet == 3 ? 0.3F : 0.18F)) {
         // taken by the keeper or the slips
         flags |= MatchState.CAUGHT;
      } else if(onStumps && padInLine) {
         // a straight ball on the pad: out unless it pitched outside leg (and the umpire agrees)
         boolean outsideLeg = this.strikerLeftHanded() ? this.pitchLine > 0.2F : this.pitchLine < -0.2F;
         if(!outsideLeg && rnd() < 0.75F) {
            flags |= MatchState.LBW;
         }
      } else if(onStumps) {
         flags |= MatchState.BOWLED;
      } else if(this.stroke.swung && this.bowler.getBowlingStyle() == TeamPlayer.STYLE_SPIN && this.missOffset < -1.0F && rnd() < 0.3F + 0.1F * this.cpuLevel.getLevel()) {
         // an early swing at a spinner has him out of his ground
         flags |= MatchState.STUMPED;
      }
      if(this.noBall) {
         flags |= MatchState.NO_BALL;
      }
      // A ball that passes the bat scores no runs off the bat.
      st.outcome = 0;
      st.flags |= flags;
      // On a no ball none of these four dismissals makes wasOut, though the flags still record
      // them.
      st.wasOut = (flags & MatchState.WICKET_FLAGS & ~(this.noBall ? MatchState.BOWLED | MatchState.LBW | MatchState.CAUGHT | MatchState.STUMPED : 0)) != 0;
      // missed marks a ball that was not out.
      st.missed = !st.wasOut;
      st.phase = MatchState.PHASE_DEAD;
      // A wide shows first. A no ball shows only when the ball was not wide.
      this.messageText = (flags & MatchState.WIDE) != 0 ? "WIDE" : (this.noBall ? "NO BALL" : "");
   }

   // ---- after the shot: the field ----

   // the ball leaves the bat along the shot; the fielding side works out its plan
   public void launchShot() {
      this.clock = 0.0F;
      this.dead = false;
      this.thrown = false;
      this.running = false;
      this.wantMore = false;
      this.runsCompleted = 0;
      this.runProgress = 0.0F;
      this.gameState.phase = MatchState.PHASE_HIT;
      // Without a camera no path is sampled and no fielding plan is made.
      if(this.camera == null) {
         return;
      }
      // the power of the screen's shot (shootBall), BattingScreen.shotPowerScale included
      this.stroke.power = this.camera.getPower();
      this.shoot(this.camera);
      this.camera.setActive(true);
      this.camera.setVisible(true);
      // The forecast board is shot the same way but kept hidden; only its samples are used.
      this.shoot(this.forecast);
      this.forecast.setActive(true);
      this.forecast.setVisible(false);
      this.pathLength = 0;
      // One sample per SAMPLE seconds, at most MAX_SAMPLES; at least one is always kept.
      while(this.pathLength < MAX_SAMPLES) {
         int i = this.pathLength++;
         this.pathX[i] = this.forecast.x;
         this.pathY[i] = this.forecast.y;
         this.pathZ[i] = this.forecast.z;
         this.pathBounces[i] = this.forecast.bounces;
         // Checked after storing, so the first sample past the rope is kept and planFielding()
         // finds the boundary on it.
         if(this.forecast.isSettled() || !insideBoundary(this.forecast.x, this.forecast.y, 1.0F)) {
            break;
         }
         this.forecast.update(SAMPLE);
      }
      this.planFielding();
      // where the ball was gathered, caught or crossed the rope: the end of the wagon wheel's line
      ShotTracker.endX = this.planX;
      ShotTracker.endY = this.planY;
      this.fielders.goHome();
   }

   // sends a board's ball from the batsman along the shot: the carry the timing earned, then on along the ground
   private void shoot(BoardGrid b) {
      Stroke st = this.stroke;
      double a = Math.toRadians(st.angle);
      float carry;
      // A loft of 20° or more carries 100 + 280 * power: power 0.7 carries 296.
      if(st.loft >= 20.0F) {
         carry = 100.0F + 280.0F * st.power;
      } else {
         // a ground shot runs on about four to five times its carry, one down the ground a little more
         float straight = Math.max(0.0F, (float)Math.cos(a));
         // A square ground shot (cos 0) with power 0.5 and loft 5 carries (40 + 130) / 5 = 34.
         carry = (40.0F + 260.0F * st.power) * (1.0F + 0.05F * straight * straight) / (st.loft <= 7.0F ? 5.0F : 4.2F);
      }
      b.aim(b.getStart(), b.getEnd(), st.loft, st.power);
      float len = carry / (BoardGrid.SHOT_SCALE * (0.5F + b.getPower()));
      // The ball starts 6 px from the striker's crease, towards the other one.
      Pair from = new Pair(creasePosition.x + 6.0F, creasePosition.y);
      // Board angle 0 points along +x, towards the other crease.
      Pair to = new Pair(from.x + (float)Math.cos(a) * len, from.y + (float)Math.sin(a) * len);
      b.setGravity(true);
      b.setBounce(true);
      b.setHeight(0.0F);
      b.shoot(from, to, st.loft, 4.0F);
   }

   // the earliest a fielder can get to the ball: a catch, a stop, or the ball over the rope
   private void planFielding() {
      this.planKind = PLAN_STOP;
      this.planFielder = -1;
      this.planSix = false;
      int last = this.pathLength - 1;
      // fielders the ball has already beaten (a misfield)
      boolean[] beaten = new boolean[Fielders.COUNT];
      for(int i = 0; i <= last; ++i) {
         float t = i * SAMPLE;
         float x = this.pathX[i];
         float y = this.pathY[i];
         float z = this.pathZ[i];
         if(!insideBoundary(x, y, 1.0F)) {
            this.planKind = PLAN_BOUNDARY;
            this.planTime = t;
            this.planX = x;
            this.planY = y;
            // A six only if the ball crosses the rope before its first bounce and is still off the
            // ground.
            this.planSix = this.pathBounces[i] == 0 && z > 0.0F;
            return;
         }
         // The first sample, on the bat, never counts as a catch.
         boolean air = this.pathBounces[i] == 0 && z > 0.0F && i > 0;
         // Too high to catch in the air, or above pick-up height on the bounce: nobody can take it
         // here.
         if(air && z > CATCH_HEIGHT || !air && z > PICKUP_HEIGHT) {
            continue;
         }
         int best = -1;
         float bestD = 0.0F;
         for(int f = 0; f < Fielders.COUNT; ++f) {
            // the keeper only goes for balls behind the wicket
            if(beaten[f] || f == Fielders.KEEPER && x > creasePosition.x + 10.0F) {
               continue;
            }
            float d = this.fielders.distanceTo(f, x, y);
            // The earliest sample someone can reach wins, and among the fielders who make it, the
            // nearest takes it.
            float need = REACTION + (d - REACH_PX) / this.fielderSpeed;
            if(need <= t && (best == -1 || d < bestD)) {
               best = f;
               bestD = d;
            }
         }
         if(best != -1) {
            this.planFielder = best;
            this.planTime = t;
            this.planX = x;
            this.planY = y;
            if(air) {
               // how comfortably he got there decides the catch
               float spare = t - (REACTION + (bestD - REACH_PX) / this.fielderSpeed);
               // With 0.6 s to spare at level 2 the chance is 0.6 + 0.3 + 0.06 = 0.96. Above 10 px
               // high it is 0.1 less.
               float chance = 0.6F + 0.5F * clampf(spare, 0.0F, 0.6F) + 0.03F * this.cpuLevel.getLevel() - (z > 10.0F ? 0.1F : 0.0F);
               if(rnd() < chance) {
                  this.planKind = PLAN_CATCH;
               } else {
                  // put down: it drops at his feet and he gathers it
                  this.planKind = PLAN_FIELD;
                  // A dropped catch is gathered 0.7 s later at the same spot.
                  this.planTime = t + 0.7F;
               }
               return;
            }
            // a hard-hit ball may beat a fielder who has to move for it
            float v = i > 0 ? this.dist(this.pathX[i - 1], this.pathY[i - 1], x, y) / SAMPLE : 0.0F;
            // There is no chance below 120 px/s, rising to 0.5 from 370 px/s. A fielder within 8
            // px is beaten at 0.3 of that. At 245 px/s, a far fielder at level 0 is beaten with a
            // chance of 0.25.
            float miss = clampf((v - 120.0F) / 500.0F, 0.0F, 0.5F) * (bestD > 8.0F ? 1.0F : 0.3F) * (1.0F - 0.1F * this.cpuLevel.getLevel());
            if(rnd() < miss) {
               beaten[best] = true;
               // The scan goes on to the next sample without him.
               this.planFielder = -1;
               continue;
            }
            this.planKind = PLAN_FIELD;
            return;
         }
      }
      // nobody gets there before it stops: the nearest fielder runs to it
      float x = this.pathX[last < 0 ? 0 : last];
      float y = this.pathY[last < 0 ? 0 : last];
      int best = 0;
      // Here the keeper may go too, wherever the ball is.
      for(int f = 1; f < Fielders.COUNT; ++f) {
         if(this.fielders.distanceTo(f, x, y) < this.fielders.distanceTo(best, x, y)) {
            best = f;
         }
      }
      float arrive = REACTION + this.fielders.distanceTo(best, x, y) / this.fielderSpeed;
      float stop = (last < 0 ? 0 : last) * SAMPLE;
      this.planKind = PLAN_FIELD;
      this.planFielder = best;
      // He picks it up when he arrives or when it stops, whichever is later.
      this.planTime = arrive > stop ? arrive : stop;
      this.planX = x;
      this.planY = y;
   }

   // where the fielder who picked the ball up throws it: the crease nearer to him unless a run is on
   private boolean chooseStrikerEnd(float x, float y) {
      float ds = this.dist(x, y, creasePosition.x, creasePosition.y);
      float db = this.dist(x, y, creasePosition.x + (2 * CREASE_HALF), creasePosition.y);
      // A tie goes to the striker's end.
      return ds <= db;
   }

   private float dist(float ax, float ay, float bx, float by) {
      float dx = bx - ax;
      float dy = by - ay;
      return (float)Math.sqrt(dx * dx + dy * dy);
   }

   // the batsmen set off for a run (the user's call; again while running: one more)
   public void callRun() {
      if(this.getPhase() != MatchState.PHASE_HIT || this.dead) {
         return;
      }
      if(this.running) {
         this.wantMore = true;
      } else {
         this.running = true;
         this.runProgress = 0.0F;
         // After an even number of runs the striker is back at his own end, so he is runner 0.
         this.activeRunner = (this.runsCompleted & 1) == 0 ? 0 : 1;
      }
   }

   // the computer's batsmen run while the ball is far enough away
   private void computerRuns() {
      if(this.running || this.dead) {
         return;
      }
      float runTime = RUN_LENGTH / this.runnerSpeed;
      float deadAt = this.expectedDead();
      // The margin shrinks with level and turns negative from level 4, so a better side runs
      // riskier.
      float margin = 0.15F - 0.04F * this.cpuLevel.getLevel();
      // The computer never runs while a catch is planned.
      if(this.planKind == PLAN_CATCH) {
         return;
      }
      // At 1.25 s a run with the level 2 margin of 0.07, a run starts only if the ball will be
      // dead more than 1.34 s from now.
      if(this.clock + runTime * (1.0F + margin) < deadAt) {
         this.callRun();
      }
   }

   // when the ball will reach a crease
   private float expectedDead() {
      if(this.thrown) {
         return this.throwArrive;
      }
      if(this.planKind == PLAN_BOUNDARY) {
         // This is far past any ball, so the computer always runs while a boundary is coming.
         return 1000.0F;
      }
      float d = this.chooseStrikerEnd(this.planX, this.planY) ? this.dist(this.planX, this.planY, creasePosition.x, creasePosition.y) : this.dist(this.planX, this.planY, creasePosition.x + (2 * CREASE_HALF), creasePosition.y);
      // The plan time, plus the 0.45 s gather, plus the 0.3 s release, plus the throw at 180 px/s.
      return this.planTime + GATHER + THROW_RELEASE + d / THROW_SPEED;
   }

   // one frame of the ball in the field
   private void updateField(float dt) {
      if(this.dead) {
         return;
      }
      this.clock += dt;
      // the batsmen
      if(this.running) {
         this.runProgress += this.runnerSpeed * dt / RUN_LENGTH;
         if(this.runProgress >= 1.0F) {
            ++this.runsCompleted;
            this.runProgress = 0.0F;
            // The batsmen only go on if another run was called during this one.
            this.running = this.wantMore;
            this.wantMore = false;
         }
      }
      // The computer runs when the user bowls or under autoPlay.
      if(this.getUserRole() == 1 || this.autoPlay) {
         this.computerRuns();
      }
      this.moveRunners();
      // the fielders: the chaser to the ball, keeper and bowler to the stumps
      for(int f = 0; f < Fielders.COUNT; ++f) {
         if(f == this.planFielder && !this.thrown) {
            float left = this.planTime - this.clock;
            float d = this.fielders.distanceTo(f, this.planX, this.planY);
            // He paces himself to arrive at planTime, never above fielderSpeed. In the last 0.05 s
            // he simply goes flat out.
            float speed = left > 0.05F ? d / left : this.fielderSpeed;
            // He stands still for the first REACTION seconds.
            if(this.clock >= REACTION) {
               this.fielders.moveTowards(f, this.planX, this.planY, speed > this.fielderSpeed ? this.fielderSpeed : speed, dt);
            }
         } else if(f == Fielders.KEEPER) {
            // The keeper waits 4 px behind the striker's crease; the bowler waits 4 px past the
            // other.
            this.fielders.moveTowards(f, creasePosition.x - 4.0F, creasePosition.y, this.fielderSpeed, dt);
         } else if(f == Fielders.BOWLER) {
            this.fielders.moveTowards(f, creasePosition.x + (2 * CREASE_HALF) + 4.0F, creasePosition.y, this.fielderSpeed, dt);
         }
      }
      this.placeFieldActors();
      // the ball's fate
      if(!this.thrown && this.clock >= this.planTime) {
         switch(this.planKind) {
         case PLAN_BOUNDARY:
            // Only the boundary's runs count; runs already run are not added.
            this.finish(this.planSix ? 6 : 4, this.planSix ? MatchState.SIX : MatchState.FOUR, false);
            return;
         case PLAN_CATCH:
            // A catch scores nothing.
            this.finish(0, MatchState.CAUGHT, false);
            return;
         default:
            // he has the ball: the camera's ball stays in his hands until the throw
            if(this.camera != null && !this.camera.isSettled()) {
               // The camera ball is parked at the pick-up point until the throw.
               this.camera.setOrigin(new Pair(this.planX, this.planY));
               this.camera.launch(0.0F, 0.0F, 0.0F, 0.0F);
            }
            // He throws GATHER seconds after reaching the ball.
            if(this.clock >= this.planTime + GATHER) {
               this.throwIn();
            }
         }
      }
      if(this.thrown && this.clock >= this.throwArrive) {
         this.ballArrives();
      } else if(this.clock > 20.0F) {
         this.finish(this.runsCompleted, 0, false);
      }
   }

   // the fielder has the ball and throws it to a crease
   private void throwIn() {
      this.thrown = true;
      float x = this.planX;
      float y = this.planY;
      if(this.running) {
         // at the end the nearer of the two, both batsmen being as far from home
         this.throwToStriker = this.chooseStrikerEnd(x, y);
      } else {
         // With nobody running, the throw goes to the striker's end.
         this.throwToStriker = true;
      }
      float tx = this.throwToStriker ? creasePosition.x : creasePosition.x + (2 * CREASE_HALF);
      float ty = creasePosition.y;
      this.throwArrive = this.clock + THROW_RELEASE + this.dist(x, y, tx, ty) / THROW_SPEED;
      if(this.camera != null) {
         Pair from = new Pair(x, y);
         Pair to = new Pair(tx, ty);
         // The height is raised only for the launch, then set back to 0.
         this.camera.setHeight(6.0F);
         this.camera.launchBetween(from, to, THROW_SPEED, 0.0F);
         this.camera.setHeight(0.0F);
         this.camera.setActive(true);
      }
   }

   // the throw reaches the crease: a batsman short of it is run out
   private void ballArrives() {
      int runs = this.runsCompleted;
      if(this.running) {
         // The pixels of the run still to go. Within SAFE_PX, the last 12% of the run, the run
         // counts.
         float left = (1.0F - this.runProgress) * RUN_LENGTH;
         if(left <= SAFE_PX) {
            ++runs;
            this.finish(runs, 0, false);
         } else {
            // run number k: the striker of the ball heads for the bowler's end when k is odd
            boolean oddRun = (this.runsCompleted & 1) == 0;
            // On an odd run the non-striker heads for the striker's end, so a throw there runs him
            // out.
            boolean strikerOut = this.throwToStriker ? !oddRun : oddRun;
            // A run out scores only the runs completed.
            this.finish(runs, MatchState.RUN_OUT, !strikerOut);
         }
      } else {
         this.finish(runs, 0, false);
      }
   }

   // the ball is dead: its outcome goes to the score
   private void finish(int runs, int flags, boolean nonStrikerOut) {
      this.dead = true;
      this.running = false;
      MatchState st = this.gameState;
      st.outcome = runs;
      st.flags |= flags | (this.noBall ? MatchState.NO_BALL : 0);
      st.nonStrikerOut = nonStrikerOut;
      // On a no ball a catch is not out, but a run out still is.
      st.wasOut = (flags & MatchState.WICKET_FLAGS & ~(this.noBall ? MatchState.CAUGHT : 0)) != 0;
      st.resultFinal = true;
      st.ballLive = true;
      st.phase = MatchState.PHASE_DEAD;
      if((flags & MatchState.SIX) != 0) {
         this.messageText = "SIX!";
      } else if((flags & MatchState.FOUR) != 0) {
         this.messageText = "FOUR!";
      } else if((flags & MatchState.CAUGHT) != 0) {
         this.messageText = "CAUGHT!";
      } else if((flags & MatchState.RUN_OUT) != 0) {
         this.messageText = "RUN OUT!";
      } else {
         // No runs reads "0 RUNS".
         this.messageText = runs == 1 ? "1 RUN" : runs + " RUNS";
      }
   }

   // the two runners on the board follow the run in progress
   private void moveRunners() {
      float a = creasePosition.x;
      float b = creasePosition.x + (2 * CREASE_HALF);
      // after an even number of runs the striker of the ball is at his own end
      boolean home = (this.runsCompleted & 1) == 0;
      float p = this.running ? this.runProgress : 0.0F;
      // On even counts the striker runs from his own end, and on odd counts back from the far end;
      // the non-striker always runs the other way.
      float sx = home ? a + (b - a) * p : b - (b - a) * p;
      float nx = home ? b - (b - a) * p : a + (b - a) * p;
      this.players[0].placeAt(sx, creasePosition.y + 4.0F);
      this.players[1].placeAt(nx, creasePosition.y - 4.0F);
   }

   // ---- the frame ----

   // mode 0: the batting view (set-up, delivery), 1: the field view after the shot
   public void update(int mode, float dt, long ms) {
      if(this.disabled) {
         return;
      }
      this.fielders.update(dt);
      this.animateActors(ms);
      MatchState st = this.gameState;
      if(st.phase == MatchState.PHASE_RUNUP) {
         this.bowlerClock += dt;
         // 0.45 s into the run-up the bowler is ready and the sheet may play the delivery.
         if(this.bowlerClock >= 0.45F) {
            this.bowler.state = Actor.READY;
         }
      }
      if(st.phase == MatchState.PHASE_LIVE) {
         // The first LIVE frame releases the ball.
         if(!this.released) {
            this.release();
         }
         this.updateDelivery(dt);
      } else if(st.phase == MatchState.PHASE_DEAD && this.passed && !this.hit) {
         // the keeper takes it
         if(ballTimer.getPosition() < Physics.LENGTH + 2.5F) {
            ballTimer.update(dt);
            this.placeBall();
         } else {
            this.ball.ballHidden = true;
         }
      }
      // The field runs only in the field view, and never during set-up.
      if(mode == 1 && st.phase != MatchState.PHASE_SETUP) {
         this.updateField(dt);
         for(int i = 0; i < this.players.length; ++i) {
            this.players[i].update(dt);
         }
      }
      st.update(ms);
   }

   private void updateDelivery(float dt) {
      ballTimer.update(dt);
      if(this.stroke.swung) {
         this.swingClock += dt;
      }
      // the computer batsman swings cpuError (a share of the window's half) off its middle
      if(this.cpuSwing && !this.stroke.swung) {
         float start = this.windowStart();
         float end = this.windowEnd();
         // due is the window's middle shifted by cpuError halves, which matches how resolveSwing()
         // measures off.
         float due = (start + end + this.cpuError * (end - start)) / 2.0F;
         if(ballTimer.getPosition() >= due) {
            this.swing(this.cpuDirection, due);
         }
      }
      this.placeBall();
      // the ball has passed once the window is over and no swing is on its way
      if(!this.hit && ballTimer.getPosition() >= this.windowEnd() && (!this.stroke.swung || this.swingResolved)) {
         this.judgePass();
      }
   }

   private void placeBall() {
      float s = ballTimer.getPosition();
      this.ballHeight = this.heightAt(s);
      physics.place(s, this.lineAt(s), this.ballHeight, this.ballScreen);
      Rect r = this.ball.sprites.frameBounds(0, 0);
      this.ball.sprites.setPosition(0, this.ballScreen.x - (r.width >> 1), this.ballScreen.y - (r.height >> 1));
      // The trail reveals the part past the pitch. The 0.01 keeps the divisor above 0.
      this.trail.reveal(clampf((s - physics.flight.pitchAt) / (Physics.LENGTH - physics.flight.pitchAt + 0.01F), 0.0F, 1.0F));
   }

   private void animateActors(long ms) {
      this.batter.sprites.advance(ms, this.batter.getPose());
      this.bowler.sprites.advance(ms, this.bowler.getPose());
      this.nonStriker.sprites.advance(ms, this.nonStriker.getPose());
      this.battingAnim.advance(ms, 0);
      // The swing pose goes back to READY when its strip finishes.
      if(this.batter.state == Actor.BUSY && this.batter.sprites.isFinished(this.batter.getPose())) {
         this.batter.state = Actor.READY;
      }
      for(int i = 0; i < Fielders.COUNT; ++i) {
         this.fieldActors[i].sprites.advance(ms, this.fieldActors[i].getPose());
      }
   }

   // ---- the intro and the lessons (field view without a ball) ----

   // the field walks out from the pavilion to its places
   public void startWalkOut(float dt, long ms) {
      if(!this.walkingOut) {
         this.walkingOut = true;
         for(int f = 0; f < Fielders.COUNT; ++f) {
            this.fielders.x[f] = BOARD_CX;
            // The walk starts on the centre line, 10 px inside the top of the boundary.
            this.fielders.y[f] = BOARD_CY - BOUNDARY_RY + 10;
         }
      }
   }

   public void update(float dt, long ms) {
      if(this.disabled) {
         return;
      }
      if(this.walkingOut) {
         for(int f = 0; f < Fielders.COUNT; ++f) {
            // They walk at 60 px/s.
            this.fielders.moveTowards(f, this.fielders.homeX[f], this.fielders.homeY[f], 60.0F, dt);
         }
      }
      for(int i = 0; i < this.players.length; ++i) {
         this.players[i].update(dt);
      }
   }

   public void animate(float dt, long ms) {
      this.animateActors(ms);
      this.placeFieldActors();
   }

   // the walk is over once everyone is in place
   public void checkWalkOutDone() {
      if(!this.walkingOut) {
         return;
      }
      for(int f = 0; f < Fielders.COUNT; ++f) {
         // The walk is done only when every fielder is exactly at home.
         if(this.fielders.x[f] != this.fielders.homeX[f] || this.fielders.y[f] != this.fielders.homeY[f]) {
            return;
         }
      }
      this.walkingOut = false;
   }

   // ---- drawing ----

   // the people and the ball over the view drawn behind them: 0 the batting view, 1 the field view
   public void draw(int mode) {
      Surface g = Game2.graphics;
      if(g == null) {
         return;
      }
      if(mode == 0) {
         if(this.layerVisible[LAYER_PLAYERS]) {
            this.bowler.draw(0, 0);
            this.nonStriker.draw(0, 0);
         }
         if(this.layerVisible[LAYER_BALL]) {
            // The pitch mark shows only before release.
            if(!this.released) {
               // the pitch mark of the aim
               this.ball.sprites.draw(1);
            }
            this.trail.draw(g);
         }
         if(this.layerVisible[LAYER_PLAYERS]) {
            // Drawn after the bowler, the non-striker and the trail, so the batsman stands in
            // front of them.
            this.batter.draw(0, 0);
         }
         if(this.layerVisible[LAYER_BALL] && this.released && !this.hit && !this.ball.ballHidden) {
            // shadow, then the ball
            Point sh = new Point();
            float s = ballTimer.getPosition();
            physics.place(s, this.lineAt(s), 0.0F, sh);
            // The shadow sits at height 0 under the ball.
            g.fillRect(sh.x - 1, sh.y, 3, 2, 0x60000000, true);
            if(this.loaded(this.ball.sprites)) {
               this.ball.sprites.draw(0);
            } else {
               // Without sprites the ball is a square that grows with the pitch's scale at that
               // distance.
               int r = (int)(2.0F + physics.scale(s) / 60.0F);
               g.fillRect(this.ballScreen.x - r / 2, this.ballScreen.y - r / 2, r, r, -1, true);
            }
         }
      } else {
         int ox = viewOffset.x;
         int oy = viewOffset.y;
         // the pitch strip between the creases
         g.fillRect((int)creasePosition.x - 8 - ox, (int)creasePosition.y - 7 - oy, 2 * CREASE_HALF + 16, 14, FieldLayer.PITCH, true);
         this.drawFielders();
         if(this.layerVisible[LAYER_RUNNERS]) {
            for(int i = 0; i < this.players.length; ++i) {
               if(this.loaded(this.players[i].sprite)) {
                  this.players[i].draw();
               } else {
                  g.fillRect((int)this.players[i].position.x - 2 - ox, (int)this.players[i].position.y - 5 - oy, 4, 8, -1, true);
               }
            }
         }
         if(this.layerVisible[LAYER_BALL] && this.camera != null) {
            this.camera.draw(ox, oy, -1);
         }
         if(this.buttonVisible[1] && this.buttonEnabled[1] && this.getUserRole() == 0 && this.hit && !this.dead) {
            // the run call: how many runs so far
            this.messageText = this.runsCompleted + (this.running ? "+" : "") + (this.runsCompleted == 1 ? " RUN" : " RUNS");
         }
         // the runs so far, or how the ball ended
         this.messagePanel.draw(0);
      }
   }

   private boolean loaded(Animator a) {
      return a != null && a.strips != null && a.strips.length > 0 && a.strips[0] != null && a.strips[0].isLoaded();
   }

   public void drawFielders() {
      if(!this.layerVisible[LAYER_FIELDERS]) {
         return;
      }
      Surface g = Game2.graphics;
      int ox = viewOffset.x;
      int oy = viewOffset.y;
      for(int f = 0; f < Fielders.COUNT; ++f) {
         Actor a = this.fieldActors[f];
         if(this.loaded(a.sprites)) {
            a.draw(ox, oy);
         } else if(g != null) {
            // Without sprites each fielder is a small block, with the keeper in his own colour.
            g.fillRect((int)this.fielders.x[f] - 2 - ox, (int)this.fielders.y[f] - 6 - oy, 5, 8, f == Fielders.KEEPER ? -16776961 : -65536, true);
         }
      }
   }

   // the field-set preview: the ground in miniature with the fielders of the field set on view
   public void drawFieldSetPreview(int x, int y) {
      Surface g = Game2.graphics;
      if(g == null) {
         return;
      }
      int w = this.previewSize.getWidth();
      int h = this.previewSize.getHeight();
      if(x + w > Game2.screenWidth) {
         // The subtraction binds before the shift, so this is (screenWidth - w) / 2: a screen 240
         // wide gives 84.
         x = Game2.screenWidth - w >> 1;
      }
      g.fillRect(x, y, w, h, FieldLayer.GRASS, true);
      // A separate layout, so previewing a field set never moves the fielders in play.
      Fielders preview = new Fielders(null);
      preview.layout(this.view.viewMode, this.strikerLeftHanded(), false);
      // 72 px across 600 px of board gives 0.12 px per board pixel.
      float sx = (float)w / (float)(2 * BOUNDARY_RX);
      float sy = (float)h / (float)(2 * BOUNDARY_RY);
      int cx = x + (w >> 1);
      int cy = y + (h >> 1);
      g.fillRect(cx + (int)((creasePosition.x - BOARD_CX) * sx), cy - 1, (int)((2 * CREASE_HALF) * sx) + 1, 2, FieldLayer.PITCH, true);
      for(int f = 0; f < Fielders.COUNT; ++f) {
         int px = cx + (int)((preview.homeX[f] - BOARD_CX) * sx);
         int py = cy + (int)((preview.homeY[f] - BOARD_CY) * sy);
         g.fillRect(px - 1, py - 1, 3, 3, f == Fielders.KEEPER ? -16776961 : -1, true);
      }
   }

   // ---- the screen's switches ----

   // the field set on view (view.viewMode) is applied
   public void refresh() {
      boolean pp = this.primaryTracker.target > 0 && this.primaryTracker.covers(this.gameState.progress);
      this.fielders.layout(this.view.viewMode, this.strikerLeftHanded(), pp);
      // Fielders snap home only when no ball is in play.
      if(this.getPhase() == MatchState.PHASE_SETUP || this.getPhase() == MatchState.PHASE_DEAD) {
         this.fielders.goHome();
         this.placeFieldActors();
      }
   }

   // hides a layer until the next ball (0 fielders, 1 batsmen and bowler, 2 ball, 4 runners)
   public void clearLayer(int layer) {
      // Out-of-range layers are ignored, and reset() shows all layers again.
      if(layer >= 0 && layer < this.layerVisible.length) {
         this.layerVisible[layer] = false;
      }
   }

   // the batsman or fielder plays a pose once
   public void setAction(Actor a, int pose) {
      if(a != null) {
         a.setPose(Actor.BUSY, pose, a.getPosition());
      }
   }

   // on-screen buttons: 0 the bowl button, 1 the run button
   public void setButtonEnabled(int button, boolean on) {
      if(button >= 0 && button < this.buttonEnabled.length) {
         this.buttonEnabled[button] = on;
      }
   }

   public void setButtonVisible(int button, boolean on) {
      if(button >= 0 && button < this.buttonVisible.length) {
         this.buttonVisible[button] = on;
      }
   }

   // the screen is suppressed: nothing moves
   public void setDisabled(boolean on) {
      this.disabled = on;
   }

   // the result band is up: no pause overlay meanwhile
   public void setResultShown(boolean on) {
      // canPause is off while the band is up.
      this.gameState.canPause = !on;
   }

   public boolean isDisabled() {
      return this.disabled;
   }

   // waiting on the batsman: before the delivery or while it comes
   public boolean isReady() {
      int p = this.getPhase();
      // && binds first, so LIVE counts only before the hit.
      return p == MatchState.PHASE_SETUP || p == MatchState.PHASE_RUNUP || p == MatchState.PHASE_LIVE && !this.hit;
   }

   // the hint over the batting view
   public String getStatusText() {
      switch(this.getPhase()) {
      case MatchState.PHASE_SETUP:
      case MatchState.PHASE_RUNUP:
         // simplified controls: the batsman does not move, 5 plays the shot
         return simpleControls ? "" : "4 / 6: MOVE ACROSS";
      case MatchState.PHASE_LIVE:
         return this.hit ? "5: RUN" : (simpleControls ? "5: PLAY A SHOT" : "2 4 6 8: PLAY A SHOT");
      default:
         return "";
      }
   }

   // is the ball (batting view) inside the rectangle?
   public boolean isInside(Rect r) {
      // True only while the delivery is in the air and not hit.
      return r != null && this.released && !this.hit && r.contains(this.ballScreen.x, this.ballScreen.y);
   }
}
