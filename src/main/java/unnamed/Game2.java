package unnamed;

import Default.CricketMidlet;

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
   public int m_iSelectedToAction;
   // the match continues a saved game
   public boolean m_bContinueGame;
   // set by the cheat on the high score screen
   public static boolean m_continueGame;

   // ---- audio ----
   public SoundManager m_Audio;

   // ---- storage ----
   public static Storage storage;
   // MainMenuScreen's name for the same storage
   public static Storage m_Storage;
   public String m_strHighscoreHolderName;
   public int m_iHighscore;

   // ---- options: each holds the texts id shown for its toggle ----
   public static int OPTIONS_SOUND = 19;
   public static int OPTIONS_HINTS = 21;
   public static int OPTIONS_LOW_QUALITY = 51;
   public static int OPTIONS_SFX = 48;

   // ---- teams ----
   public static int playerTeam;
   public static int opponentTeam;
   public static CategoryPreview m_CategoryPreview;
   public static Bitmap m_temp;
   // the match screen's name for the same flags
   public static Bitmap flagsImage;
   public static int[] m_LENGTH_MOV_CATEGORY = new int[14];

   // ---- world cup ----
   public static SearchState tournament;
   // MainMenuScreen's name for the same world cup
   public static SearchState m_Plot;
   // true: on equal points the player's team is not moved up
   public static boolean strictTieOrder;

   public Game2(CricketMidlet midlet) {
      super(midlet);
      instance = this;
      LineStrings = strings = texts = loadStrings("/texts.txt");
      HintStrings = messages = loadStrings("/hints.txt");
      for(int i = 0; i < m_LENGTH_MOV_CATEGORY.length; ++i) {
         m_LENGTH_MOV_CATEGORY[i] = i;
      }
      this.m_iSelectedToAction = -1;
      this.m_bContinueGame = false;
      SoundManager.playing = true;
      OPTIONS_HINTS = 21;
      DrawHelper.lowQuality = DrawHelper.lowQualitySupported;
      Game.m_bSFX = true;
      this.m_strHighscoreHolderName = text(TEXT_NO_RECORD);
      this.m_iHighscore = 0;
      m_Storage = storage = new Storage(this);
      storage.loadSettings();
      syncOptionLabels();
      m_Plot = tournament = new SearchState();
      m_CategoryPreview = new CategoryPreview();
      playerTeam = 0;
      opponentTeam = 1;
      flagsImage = m_temp = new Bitmap();
      m_temp.load(FLAGS_IMAGE, (String)null);
      this.m_Audio = new SoundManager();
      this.m_Audio.stopAll();
      backButtonTarget = 0;
      backSelectedIndex = 0;
      this.menuScreen = new MainMenuScreen();
      this.changeScreen(SCREEN_MENU, false);
   }

   public static String text(int id) {
      return id >= 0 && id < texts.length ? texts[id] : "";
   }

   // the option labels follow the settings
   public static void syncOptionLabels() {
      OPTIONS_SOUND = SoundManager.playing ? 19 : 20;
      OPTIONS_HINTS = OPTIONS_HINTS == 22 ? 22 : 21;
      OPTIONS_LOW_QUALITY = DrawHelper.lowQuality ? 51 : 52;
      OPTIONS_SFX = Game.m_bSFX ? 48 : 49;
   }

   // a finished innings: a new best score is kept and saved
   public void submitScore(String holder, int runs) {
      if(runs > this.m_iHighscore) {
         this.m_iHighscore = runs;
         this.m_strHighscoreHolderName = holder;
         storage.saveSettings();
      }
   }

   // leaves the current screen (releaseImages(keepState)) and enters screenId (exitMenu(false))
   public void changeScreen(int screenId, boolean keepState) {
      BaseScreen next = this.screenFor(screenId);
      if(next == null) {
         // no such screen yet: the main menu opens again
         next = this.menuScreen;
         keepState = false;
         backButtonTarget = 0;
         backSelectedIndex = 0;
      }
      BaseScreen old = currentScreen;
      if(old != null) {
         old.releaseImages(keepState);
      }
      currentScreen = next;
      DrawHelper.m_bTransition = false;
      next.exitMenu(false);
   }

   protected BaseScreen screenFor(int screenId) {
      switch(screenId) {
      case SCREEN_MENU:
         return this.menuScreen;
      case SCREEN_MATCH:
         // THE ONE PLACE that creates the match screen. BattingScreen is not compiled yet, so there is
         // none and changeScreen stays on the menu. Once it is:
         //    if(this.matchScreen == null) { this.matchScreen = new BattingScreen(); }
         return this.matchScreen;
      default:
         return null;
      }
   }

   // the MIDlet is paused by the system
   public void pause() {
      this.hideNotify();
   }

   public void resume() {
      this.showNotify();
   }

   public void shutdown() {
      this.stop();
      storage.saveAll();
      if(this.m_Audio != null) {
         this.m_Audio.stopPlayback();
      }
      if(Music.player instanceof MidiPlayer) {
         ((MidiPlayer)Music.player).close();
      }
   }
}
