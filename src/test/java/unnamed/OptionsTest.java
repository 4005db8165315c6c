/*
 * Drives the whole MIDlet with Emulator key presses into the options menu (three downs and fire
 * from the main menu). It checks each toggle by the item id its label switches to, its hint, the
 * music playing and SoundManager's flags. The settings record in Storage must be written, read
 * back after destroyApp and start, and ignored when its version differs.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import Default.CricketMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.Test;

// the options menu and the settings record
public class OptionsTest {
   @Test
   public void soundOffStopsTheMusicAndOnStartsItAgain() throws Exception {
      CricketMidlet m = fresh();
      keys(m, DOWN, DOWN, DOWN, FIRE);
      assertEquals(5, menu());
      assertEquals(-1, music(m));
      assertEquals(Game2.hints[45], hint());
      // Turning sound off swaps the label from 19 to 20. Music stays off here and after going back
      // to the main menu.
      keys(m, FIRE);
      assertFalse(SoundManager.soundOn);
      assertEquals(20, item(m));
      keys(m, BACK);
      assertEquals(0, menu());
      assertEquals(-1, music(m));
      // The second fire reopens options and turns sound back on. That plays sound 3 there and
      // music 0 back on the main menu.
      keys(m, FIRE, FIRE);
      assertTrue(SoundManager.soundOn);
      assertEquals(19, item(m));
      assertEquals(3, SoundManager.activeSound);
      keys(m, BACK);
      assertEquals(0, music(m));
   }

   @Test
   public void theSecondAndThirdTogglesFlipTheirLabels() throws Exception {
      CricketMidlet m = fresh();
      keys(m, DOWN, DOWN, DOWN, FIRE, DOWN);
      assertEquals(Game2.hints[46], hint());
      keys(m, FIRE);
      assertEquals(22, item(m));
      keys(m, FIRE);
      assertEquals(21, item(m));
      assertArrayEquals(new int[]{19, 21}, m.game.menuScreen.menuView.getItemIds());
      // With canVibrate set, the vibration entry is reached with two downs, labelled 52 and
      // switching to 51.
      DrawHelper.canVibrate = true;
      keys(m, BACK, FIRE, DOWN, DOWN);
      assertEquals(52, item(m));
      assertEquals(Game2.hints[62], hint());
      keys(m, FIRE);
      assertEquals(51, item(m));
      // Toggling leaves a settings record in Storage.
      assertNotNull(Storage.readRecord(Storage.SETTINGS));
      keys(m, FIRE);
      assertEquals(52, item(m));
   }

   @Test
   public void settingsSurviveARestart() throws Exception {
      CricketMidlet m = fresh();
      keys(m, DOWN, DOWN, DOWN, FIRE, FIRE, DOWN, FIRE);
      // With sound off and the second toggle flipped, the MIDlet is destroyed and started again
      // without a wipe.
      m.destroyApp(false);
      m = start();
      assertFalse(SoundManager.soundOn);
      assertEquals(-1, music(m));
      keys(m, DOWN, DOWN, DOWN, FIRE);
      assertArrayEquals(new int[]{20, 22}, m.game.menuScreen.menuView.getItemIds());
   }

   @Test
   public void aSettingsRecordOfAnotherVersionIsIgnored() throws Exception {
      wipe();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      // A record whose version is one above Storage.VERSION, with both flags false. After start,
      // sound is still on, so the record was not applied.
      out.writeInt(Storage.VERSION + 1);
      out.writeBoolean(false);
      out.writeBoolean(false);
      Storage.writeRecord(Storage.SETTINGS, bytes.toByteArray());
      start();
      assertTrue(SoundManager.soundOn);
      assertEquals(21, Game2.OPTIONS_HINTS);
   }
}
