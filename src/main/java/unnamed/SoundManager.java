package unnamed;

import Default.CricketMidlet;

public class SoundManager
{
    public Channel soundPlayer;
    public static byte activeSound;
    public static boolean playing;
    
    public SoundManager() {
        this.soundPlayer = new MidiPlayer(CricketMidlet.instance, 6);
    }
    
    public synchronized void stopAll() {
        this.configureChannel((byte)0);
        this.configureChannel((byte)1);
        this.configureChannel((byte)2);
        this.configureChannel((byte)3);
        this.configureChannel((byte)4);
        this.configureChannel((byte)5);
    }
    
    public synchronized void configureChannel(final byte b) {
        switch (b) {
            case 0: {
                this.soundPlayer.prepare(b, 35843, -1, 0);
                break;
            }
            case 1: {
                this.soundPlayer.prepare(b, 35842, 1, 0);
                break;
            }
            case 2: {
                this.soundPlayer.prepare(b, 35841, 1, 0);
                break;
            }
            case 3: {
                this.soundPlayer.prepare(b, 35840, 1, 0);
                break;
            }
            case 4: {
                this.soundPlayer.prepare(b, 35845, 1, 0);
                break;
            }
            case 5: {
                this.soundPlayer.prepare(b, 35844, 1, 0);
                break;
            }
        }
        Music.collectGarbage();
    }
    
    public synchronized void playSound(final byte b) {
        if (this.soundPlayer.isPlaying(0)) {
            return;
        }
        this.stopPlayback();
        this.soundPlayer.play(0, b);
        this.soundPlayer.setChannelVolume(b, 60);
        SoundManager.activeSound = b;
    }
    
    public void stopPlayback() {
        this.soundPlayer.stop(0);
    }
    
    static {
        SoundManager.activeSound = -1;
        SoundManager.playing = false;
    }
}
