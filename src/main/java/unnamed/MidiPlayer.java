/*
 * Plays MIDI resources through MMAPI using numbered slots, each holding one prefetched Player, and
 * two channels that each point at a slot or at -1. prepare loads a slot. play on a channel then
 * stops whatever that channel had, rewinds the slot's player, applies its stored volume and starts
 * it. Every public method is synchronized on the instance. The constructor registers the instance
 * with Music, so Music.stop reaches stopAll.
 */
package unnamed;

import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

// MIDI sounds over MMAPI. A machine without audio keeps running: every failure is caught and the sound is skipped.
public class MidiPlayer extends Channel {
   public static final int CHANNELS = 2;
   public MIDlet midlet;
   public Player[] players;
   public int[] resources;
   /**
    * Stored as given; a count of 0 is turned into 1 only when it is handed to the Player.
    */
   public int[] loops;
   /**
    * Per-slot level for VolumeControl.setLevel, kept even while the slot has no player so that a
    * later play applies it.
    */
   public int[] volumes;
   public int[] channelSlot;

   public MidiPlayer(MIDlet midlet, int slotCount) {
      this.midlet = midlet;
      this.players = new Player[slotCount];
      this.resources = new int[slotCount];
      this.loops = new int[slotCount];
      this.volumes = new int[slotCount];
      for(int i = 0; i < slotCount; ++i) {
         this.resources[i] = -1;
         this.loops[i] = 1;
         this.volumes[i] = 100;
      }
      this.channelSlot = new int[CHANNELS];
      for(int i = 0; i < CHANNELS; ++i) {
         this.channelSlot[i] = -1;
      }
      // Music keeps only the most recently registered player.
      Music.register(this);
   }

   private boolean validSlot(int slot) {
      return slot >= 0 && slot < this.players.length;
   }

   public synchronized void prepare(int slot, int resourceId, int loopCount, int flags) {
      if(!this.validSlot(slot)) {
         return;
      }
      // Closes any player already in the slot, so preparing a slot again frees the old one.
      this.release(slot);
      this.resources[slot] = resourceId;
      this.loops[slot] = loopCount;
      InputStream in = null;
      try {
         in = this.getClass().getResourceAsStream("/" + resourceId + ".mid");
         if(in == null) {
            return;
         }
         Player p = Manager.createPlayer(in, "audio/midi");
         p.realize();
         p.prefetch();
         // MMAPI rejects a loop count of 0, so 0 plays once; -1 would loop forever.
         p.setLoopCount(loopCount == 0 ? 1 : loopCount);
         this.players[slot] = p;
      } catch (Throwable t) {
         this.players[slot] = null;
         if(in != null) {
            try {
               in.close();
            } catch (Throwable e) {
            }
         }
      }
   }

   private void release(int slot) {
      Player p = this.players[slot];
      this.players[slot] = null;
      if(p != null) {
         try {
            p.close();
         } catch (Throwable t) {
         }
      }
   }

   public synchronized boolean isPlaying(int channel) {
      if(channel < 0 || channel >= CHANNELS) {
         return false;
      }
      int slot = this.channelSlot[channel];
      if(!this.validSlot(slot) || this.players[slot] == null) {
         return false;
      }
      try {
         return this.players[slot].getState() == Player.STARTED;
      } catch (Throwable t) {
         return false;
      }
   }

   public synchronized void play(int channel, int slot) {
      if(channel < 0 || channel >= CHANNELS || !this.validSlot(slot)) {
         return;
      }
      this.stop(channel);
      // Recorded even when the slot has no player; isPlaying then reports false for this channel.
      this.channelSlot[channel] = slot;
      Player p = this.players[slot];
      if(p == null) {
         return;
      }
      try {
         // Rewinds so every play starts from the beginning.
         p.setMediaTime(0L);
         this.applyVolume(slot);
         p.start();
      } catch (Throwable t) {
      }
   }

   public synchronized void setVolume(int slot, int volume) {
      if(this.validSlot(slot)) {
         this.volumes[slot] = volume;
         this.applyVolume(slot);
      }
   }

   private void applyVolume(int slot) {
      Player p = this.players[slot];
      if(p == null) {
         return;
      }
      try {
         VolumeControl vc = (VolumeControl)p.getControl("VolumeControl");
         if(vc != null) {
            vc.setLevel(this.volumes[slot]);
         }
      } catch (Throwable t) {
      }
   }

   public synchronized void stop(int channel) {
      if(channel < 0 || channel >= CHANNELS) {
         return;
      }
      int slot = this.channelSlot[channel];
      // The mapping is cleared before the player check, so the channel is freed even when its slot
      // is empty.
      this.channelSlot[channel] = -1;
      if(!this.validSlot(slot) || this.players[slot] == null) {
         return;
      }
      try {
         this.players[slot].stop();
         this.players[slot].setMediaTime(0L);
      } catch (Throwable t) {
      }
   }

   public synchronized void stopAll() {
      for(int i = 0; i < CHANNELS; ++i) {
         this.stop(i);
      }
   }

   public synchronized void close() {
      this.stopAll();
      // Releases every slot, not just those on a channel; prepare can load them again afterwards.
      for(int i = 0; i < this.players.length; ++i) {
         this.release(i);
      }
   }
}
