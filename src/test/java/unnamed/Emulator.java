package unnamed;

import Default.CricketMidlet;
import java.io.InputStream;
import javax.microedition.rms.RecordStore;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

// MicroEmulator's device with no window, set up once per JVM as org.microemu.app.Headless does,
// and the MIDlet started on it with its frame loop stopped: tests drive keys and frames themselves.
final class Emulator {
   /**
    * Key codes as the screens' handleKey takes them.
    */
   static final int UP = 1, DOWN = 6, LEFT = 2, RIGHT = 5, FIRE = 8, YES = 27, BACK = 29;
   private static boolean ready;

   private Emulator() {
   }

   /**
    * Synchronized, with the ready flag, so the device is set up only once per JVM even if tests
    * run on several threads.
    */
   private static synchronized void setUp() {
      if(ready) {
         return;
      }
      final DisplayComponent display = new NoUiDisplayComponent();
      final InputMethod input = new J2SEInputMethod();
      final FontManager fonts = new J2SEFontManager();
      EmulatorContext ctx = new EmulatorContext() {
         // The device display is built on this context, so it draws through the display component
         // above.
         private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);

         public DisplayComponent getDisplayComponent() {
            return display;
         }

         public InputMethod getDeviceInputMethod() {
            return input;
         }

         public DeviceDisplay getDeviceDisplay() {
            return this.deviceDisplay;
         }

         public FontManager getDeviceFontManager() {
            return fonts;
         }

         // The MIDlet's resources are read from the tests' classpath.
         public InputStream getResourceAsStream(String name) {
            return Emulator.class.getResourceAsStream(name);
         }

         public boolean platformRequest(String url) {
            return false;
         }
      };
      java.util.List params = new java.util.ArrayList();
      // Record stores are kept in memory. They survive start() within one JVM and go when the JVM
      // ends.
      params.add("--rms");
      params.add("memory");
      new Common(ctx).initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
      ready = true;
   }

   // deletes every record store: no settings and no saved games
   static void wipe() throws Exception {
      setUp();
      String[] names = RecordStore.listRecordStores();
      // listRecordStores returns null when there are no stores.
      for(int i = 0; names != null && i < names.length; ++i) {
         RecordStore.deleteRecordStore(names[i]);
      }
   }

   // the MIDlet as the device starts it (statics as a fresh JVM has them; record stores kept),
   // on the main menu with the frame loop stopped
   static CricketMidlet start() throws Exception {
      setUp();
      // The MIDlet keeps its state in statics, which would otherwise carry over from one test to
      // the next in the same JVM.
      LevelProgress.reset();
      Game.m_bCheatEnabled = false;
      Game.matchType = 0;
      Game2.cheatEntered = false;
      Game2.scriptedMode = false;
      BattingScreen.debugMode = false;
      GameCanvas.chosenOvers = 5;
      DrawHelper.setSuspended(false);
      CricketMidlet m = new CricketMidlet();
      m.startApp();
      // The loop thread is read before stop() and joined for up to 2 s, so none of its frames run
      // alongside the ones the test steps.
      Thread loop = m.game.thread;
      m.game.stop();
      if(loop != null) {
         loop.join(2000L);
      }
      return m;
   }

   // a first start: no record stores
   static CricketMidlet fresh() throws Exception {
      wipe();
      return start();
   }

   // each key handled as the menu screen gets it, followed by one frame while the MIDlet runs
   // (an ended MIDlet's canvas gets no more paints: serviceRepaints would wait for ever)
   static void keys(CricketMidlet m, int... codes) {
      for(int i = 0; i < codes.length; ++i) {
         m.game.menuScreen.handleKey(codes[i]);
         if(!m.destroyed) {
            m.game.step();
         }
      }
   }

   // the sound slot started on the music channel, -1 when it is stopped
   static int music(CricketMidlet m) {
      // Channel 0 is the music channel.
      return ((MidiPlayer)m.game.m_Audio.soundPlayer).channelSlot[0];
   }

   static int menu() {
      return MainMenuScreen.currentMenu;
   }

   // the item id of the selected row of the current menu
   static int item(CricketMidlet m) {
      MenuList v = m.game.menuScreen.menuView;
      // Rows are indexed by menu number; each row's index selects an item slot.
      return v.itemSlots[v.rows[menu()].index].id;
   }

   // the text the hint bar shows, or null when it is off
   static String hint() {
      return Game2.hintBar.isActive() ? new String(Game2.hintBar.text) : null;
   }
}
