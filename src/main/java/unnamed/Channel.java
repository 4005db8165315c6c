package unnamed;

// a sound player with numbered slots (loaded sounds) and channels that play them
public abstract class Channel {
   // loads resource /<resourceId>.mid into the slot; loopCount -1 loops forever
   public abstract void prepare(int slot, int resourceId, int loopCount, int flags);

   public abstract boolean isPlaying(int channel);

   /**
    * Starts the sound prepared in slot on the given channel. Slots and channels are numbered
    * apart.
    */
   public abstract void play(int channel, int slot);

   // volume 0..100
   public abstract void setVolume(int slot, int volume);

   public abstract void stop(int channel);

   public abstract void stopAll();
}
