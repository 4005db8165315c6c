/*
 * Plays short sounds through one MidiPlayer channel object. loadSounds prepares six sounds,
 * numbered 0 to 5, each from its own resource id, and playSound starts one on channel 0 unless
 * that channel is already playing. Loading and playing are synchronized on this manager, so a load
 * and a play never overlap.
 */
package unnamed;

import Default.CricketMidlet;

public class SoundManager
{
    public Channel soundPlayer;
    public static byte activeSound;
    public static boolean soundOn;
    
    public SoundManager() {
        this.soundPlayer = new MidiPlayer(CricketMidlet.instance, 6);
    }
    
    public synchronized void loadSounds() {
        this.loadSound((byte)0);
        this.loadSound((byte)1);
        this.loadSound((byte)2);
        this.loadSound((byte)3);
        this.loadSound((byte)4);
        this.loadSound((byte)5);
    }
    
    /**
     * Values outside 0 to 5 prepare nothing, though Music.collectGarbage still runs; sound 0
     * differs from the rest only in passing -1 instead of 1 as the third argument.
     */
    public synchronized void loadSound(final byte sound) {
        switch (sound) {
            case 0: {
                this.soundPlayer.prepare(sound, 35843, -1, 0);
                break;
            }
            case 1: {
                this.soundPlayer.prepare(sound, 35842, 1, 0);
                break;
            }
            case 2: {
                this.soundPlayer.prepare(sound, 35841, 1, 0);
                break;
            }
            case 3: {
                this.soundPlayer.prepare(sound, 35840, 1, 0);
                break;
            }
            case 4: {
                this.soundPlayer.prepare(sound, 35845, 1, 0);
                break;
            }
            case 5: {
                this.soundPlayer.prepare(sound, 35844, 1, 0);
                break;
            }
        }
        Music.collectGarbage();
    }
    
    /**
     * A sound requested while channel 0 is playing is dropped, neither queued nor cut in;
     * otherwise the channel is stopped, the new sound started, its volume set to 60 and its number
     * kept in activeSound.
     */
    public synchronized void playSound(final byte sound) {
        if (this.soundPlayer.isPlaying(0)) {
            return;
        }
        this.stopPlayback();
        this.soundPlayer.play(0, sound);
        this.soundPlayer.setVolume(sound, 60);
        SoundManager.activeSound = sound;
    }
    
    public void stopPlayback() {
        this.soundPlayer.stop(0);
    }
    
    static {
        SoundManager.activeSound = -1;
        SoundManager.soundOn = false;
    }
}
