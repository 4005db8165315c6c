package unnamed;

import Default.CricketMidlet;
import javax.microedition.lcdui.Display;

// the game: its screens, audio, storage, teams, the world cup and the modes
public class Game2 extends GameCanvas {
   public static final int SCREEN_MENU = 1;
   public static final int SCREEN_MATCH = 2;
   // image of the 12 team flags, side by side
   public static final int FLAGS_IMAGE = 30720;
   // texts index of the record holder shown before any record is set
   public static final int TEXT_NO_RECORD = 157;

   public static Game2 instance;

   // ---- screens ----
   public MainMenuScreen menuScreen;
   public BaseScreen matchScreen;
   // menu opened and its row selected when the menu screen is entered
   public static int backButtonTarget;
   public static int backSelectedIndex;

   // ---- modes ----
   // -1 none, 0 quick match, 1 world cup, 2 challenges
   public int selectedMode;
   // the match continues a saved game
   public boolean m_bContinueGame;
   // set by the cheat on the high score screen
   public static boolean cheatEntered;

   // ---- audio and vibration ----
   public SoundManager m_Audio;
   public Rumble rumble;

   // ---- storage ----
   public static Storage storage;
   public String m_strHighscoreHolderName;
   public int m_iHighscore;

   // ---- options: each holds the texts id shown for its toggle ----
   public static int OPTIONS_SOUND = 19;
   public static int OPTIONS_HINTS = 21;
   public static int OPTIONS_VIBRATION = 51;
   public static int OPTIONS_CONTROLS = 48;

   // ---- teams ----
   // the squads of the twelve teams; squads[0] plays for the player, squads[1] against
   public static TeamDB teams;
   public static int playerTeam;
   public static int opponentTeam;
   public static CategoryPreview m_CategoryPreview;
   public static Bitmap flagsImage;
   public static int[] m_LENGTH_MOV_CATEGORY = new int[14];

   // ---- the match in progress ----
   // the sides after the toss (or the challenge's set order), -1 before it
   public static int battingTeam = -1;
   public static int bowlingTeam = -1;
   // overs per innings of the match: the menu's chosenOvers when a new match is entered, or the saved game's
   public static int matchLength = 5;
   // the in-play overlay is up (key 10): the match stands still
   public static boolean overlayVisible;
   // world cup: the player's team is out of the next round; the matches are only watched
   public static boolean eliminated;
   // the debug keys of the match (keypad 1 / 3) work: the cheat of the records screen was entered
   public static boolean debugEnabled;
   // simulated balls follow the debug script instead of the dice
   public static boolean scriptedMode;
   // pitch, weather and field set view of the saved game just loaded (restoreGame hands them on)
   public static int pitchSetting;
   public static int weatherSetting;
   public static int savedViewMode;
   // the first innings' man-of-the-match pick until the match ends, -1 none
   public static int pendingAwardTeam = -1;
   public static int pendingAwardPlayer = -1;
   // the line-up picks of the two sides, -1 none; the match screen clears them when an innings starts
   public static int selectedHome = -1;
   public static int selectedAway = -1;
   // runs and wickets kept across the matches of a session; the match screen clears them when it is left
   // (option 10); nothing adds to them
   public static int totalRuns;
   public static int totalWickets;
   // cleared when the pause menu opens (option 0); nothing reads it
   public static boolean tickerVisible;
   // the match state row (MatchState.focusRow) that takes the "run" prompt below the top panel
   public static int focusIndex;

   // ---- match screen look ----
   // image drawn in the top right corner of the match intro and the toss
   public static final int CORNER_IMAGE = 21508;
   public static Bitmap cornerImage;
   // draw offsets of the two captains in the toss (left and right); the toss places them itself
   public static Point primaryAnchor = new Point();
   public static Point secondaryAnchor = new Point();
   // the award screens (options 12 and 13) draw the menu background behind their list
   public static boolean showBackground = true;
   // a black line above the score band of the play screen
   public static boolean showTopLine = true;
   // fonts: the soft key arrow, the standings table, the hint drawn over play
   public static byte fontRef = 3;
   public static byte defaultFace = 0;
   public static byte overlayFont = 0;
   // challenge mode's clock, ticked while the match intro runs (getProgress(): seconds since its reset)
   public static FrameTimer challengeTimer = new FrameTimer();

   // ---- world cup ----
   public static SearchState tournament;
   // true: on equal points the player's team is not moved up
   public static boolean strictTieOrder;

   public Game2(CricketMidlet midlet) {
      super(midlet);
      instance = this;
      // The texts are loaded first, because text(TEXT_NO_RECORD) below reads them.
      texts = loadStrings("/texts.txt");
      hints = loadStrings("/hints.txt");
      // Starts as the identity order 0..13, one entry per index.
      for(int i = 0; i < m_LENGTH_MOV_CATEGORY.length; ++i) {
         m_LENGTH_MOV_CATEGORY[i] = i;
      }
      this.selectedMode = -1;
      this.m_bContinueGame = false;
      SoundManager.soundOn = true;
      // These defaults are set before storage.loadSettings, and syncOptionLabels runs after it, so
      // the labels follow whatever the load leaves.
      OPTIONS_HINTS = 21;
      DrawHelper.vibrationOn = DrawHelper.canVibrate;
      Game.simpleControls = true;
      this.m_strHighscoreHolderName = text(TEXT_NO_RECORD);
      this.m_iHighscore = 0;
      storage = new Storage(this);
      storage.loadSettings();
      syncOptionLabels();
      tournament = new SearchState();
      m_CategoryPreview = new CategoryPreview();
      playerTeam = 0;
      opponentTeam = 1;
      teams = new TeamDB();
      flagsImage = new Bitmap();
      flagsImage.load(FLAGS_IMAGE, null);
      this.m_Audio = new SoundManager();
      this.m_Audio.loadSounds();
      this.rumble = new Rumble(Display.getDisplay(midlet));
      cornerImage = new Bitmap();
      cornerImage.load(CORNER_IMAGE, null);
      backButtonTarget = 0;
      backSelectedIndex = 0;
      this.menuScreen = new MainMenuScreen();
      this.changeScreen(SCREEN_MENU, false);
   }

   public static String text(int id) {
      // An id outside the table, including a negative one, gives "" rather than an exception.
      return id >= 0 && id < texts.length ? texts[id] : "";
   }

   // the option labels follow the settings
   public static void syncOptionLabels() {
      OPTIONS_SOUND = SoundManager.soundOn ? 19 : 20;
      // The hints label is not taken from a setting: 22 stays 22, and any other value becomes 21.
      OPTIONS_HINTS = OPTIONS_HINTS == 22 ? 22 : 21;
      OPTIONS_VIBRATION = DrawHelper.vibrationOn ? 51 : 52;
      OPTIONS_CONTROLS = Game.simpleControls ? 48 : 49;
   }

   // a finished innings: a new best score is kept and saved
   public void submitScore(String holder, int runs) {
      // Only a strictly higher score replaces the record, so a tie keeps the earlier holder, and
      // storage is written only on a change.
      if(runs > this.m_iHighscore) {
         this.m_iHighscore = runs;
         this.m_strHighscoreHolderName = holder;
         storage.saveSettings();
      }
   }

   // leaves the current screen (releaseImages(keepState)) and enters screenId (enter(false))
   public void changeScreen(int screenId, boolean keepState) {
      BaseScreen next = this.screenFor(screenId);
      if(next == null) {
         // no such screen: the main menu opens again
         next = this.menuScreen;
         // The fallback menu is entered fresh and opens on its first menu and first row.
         keepState = false;
         backButtonTarget = 0;
         backSelectedIndex = 0;
      }
      // The match is set up only when it is entered from another screen. Changing to the match
      // while it is already current does not reset it. This runs before the old screen lets go of
      // its images.
      if(screenId == SCREEN_MATCH && next == this.matchScreen && next != currentScreen) {
         this.enterMatch();
      }
      BaseScreen old = currentScreen;
      if(old != null) {
         old.releaseImages(keepState);
      }
      currentScreen = next;
      // A new screen starts with no fade in progress.
      DrawHelper.m_bTransition = false;
      // Entering by a change always passes false; showNotify passes true when the canvas is shown
      // again.
      next.enter(false);
   }

   // a match is entered from the menus: it takes the menu's settings (a saved game, when continued,
   // brings its own back with Storage.loadQuick / loadSeries)
   protected void enterMatch() {
      // matchLength is overwritten here on every entry, so a continued game must bring its own
      // back after this.
      matchLength = chosenOvers;
      debugEnabled = Game.m_bCheatEnabled;
      battingTeam = -1;
      bowlingTeam = -1;
      overlayVisible = false;
      pendingAwardTeam = -1;
      pendingAwardPlayer = -1;
      challengeTimer.reset();
      inputQueue.reset();
   }

   // swaps entries i and j of a (nothing when either is not an index of a)
   public void swapEntries(int[] a, int i, int j) {
      // An out-of-range index or a null array leaves the array unchanged.
      if(a == null || i < 0 || j < 0 || i >= a.length || j >= a.length) {
         return;
      }
      int t = a[i];
      a[i] = a[j];
      a[j] = t;
   }

   // the squad (0 the player's team, 1 the opponent's) of a side of the ball: side 2 the batting side,
   // 1 the bowling side; userFields is the match's getUserRole(): 0 the player's team bats, 1 it fields
   public int getTeamIndex(int side, int userFields) {
      // Example: the player fields (userFields 1). The batting side (2) is then squad 1 and the
      // bowling side (1) is squad 0. With userFields 0 it is the other way round.
      int battingSquad = userFields == 1 ? 1 : 0;
      return side == 2 ? battingSquad : 1 - battingSquad;
   }

   protected BaseScreen screenFor(int screenId) {
      switch(screenId) {
      case SCREEN_MENU:
         return this.menuScreen;
      case SCREEN_MATCH:
         // the match screen is created here, once; it creates its parts when it is entered
         if(this.matchScreen == null) {
            this.matchScreen = new BattingScreen();
         }
         return this.matchScreen;
      default:
         return null;
      }
   }

   // the MIDlet is paused by the system
   public void pause() {
      // Pausing is handled like the canvas being hidden: images are released with their state
      // kept.
      this.hideNotify();
   }

   public void resume() {
      this.showNotify();
   }

   public void shutdown() {
      // The frame loop is told to end first; a frame already running still finishes.
      this.stop();
      storage.saveSettings();
      if(this.m_Audio != null) {
         this.m_Audio.stopPlayback();
      }
      // The player is closed only when it is a MidiPlayer.
      if(Music.player instanceof MidiPlayer) {
         ((MidiPlayer)Music.player).close();
      }
   }
}
