/*
 * Loads a fixed list of sounds as prefetched media players, then plays, stops or sets the volume
 * of them; soundPaths and mimeTypes are parallel arrays, and count sizes the other arrays. A
 * player that failed to load is left null, which playSound and setVolume check.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {

    static String[] soundPaths = {"/sound/intro.mid"};

    static String[] mimeTypes = {"audio/midi"};

    final static int count = soundPaths.length;
    private static Player[] players = new Player[count];
    public static InputStream[] streams = new InputStream[count];

    public static final void initSounds() {
        for (int i = 0; i < count; i++) {
            try {
                streams[i] = new Object().getClass().getResourceAsStream(soundPaths[i]);
                players[i] = Manager.createPlayer(streams[i], mimeTypes[i]);
                players[i].realize();
                players[i].prefetch();
            } catch (Exception e) {
                System.out.println("SoundPlayer.initSounds() error = " + e);
                try {
                    if (players[i] != null) players[i].close();
                    if (streams[i] != null) streams[i].close();
                } catch (Exception ex) { }
                players[i] = null;
            }
        }
        // Applies CricketGameScreen.volume, which ScoreTable.loadRecords fills from the stored
        // settings, so the saved level takes effect when records are loaded first.
        setVolume(CricketGameScreen.volume);
    }

    public static final void playSound(int i) {
        try {
            if (GameCanvas.soundOn && players[i] != null) {
                // A player already running is left alone rather than restarted, and nothing plays
                // while GameCanvas.soundOn is false.
                if (players[i].getState() != Player.STARTED) {
                    players[i].prefetch();
                    players[i].start();
                }
            }
        } catch (MediaException e) {
            System.out.println("SoundPlayer.playSound(int i) error = " + e);
        }
    }

    public static final void setVolume(int volume) {
        try {
            for (int i = 0; i < count; i++) {
                if (players[i] != null) {
                    VolumeControl volumeControl = (VolumeControl) players[i].getControl("VolumeControl");
                    // VolumeControl levels run from 0 to 100.
                    volumeControl.setLevel(volume);
                }
            }
        } catch (Exception e) {
            System.out.println("SoundPlayer.setVolume() error = " + e);
        }

    }

    public static final void stopSounds() {
        try {
            for (int i = 0; i < count; i++) {
                // An exception from any player ends the loop, leaving later players as they were.
                players[i].stop();
            }
        } catch (Exception e) {
            System.out.println("SoundPlayer.stopSounds() error = " + e);
        }
    }
}//end of SoundPlayer
