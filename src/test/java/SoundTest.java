/*
 * Tests of the Sound Settings screen and of the music: volume steps and limits, the mute row, and
 * the state of the music player as the menus change. The player is read from SoundPlayer's own
 * players array through Phone, and the tests assert that GameCanvas.soundOn follows the volume and
 * the mute toggle.
 */
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 4 and 12: Sound Settings and the music. */
public class SoundTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start("http://127.0.0.1:9");
    }

    @Before
    public void atMainMenu() {
        Phone.toMainMenu();
    }

    @Test
    public void volumeStepsByTenWithinBoundsAndZeroMutes() throws Exception {
        // Three DOWNs select item 3, Sound Settings.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(CricketGameScreen.SUB_SOUND, CricketGameScreen.menuState);
        Phone.press(Phone.RIGHT);
        assertEquals(100, CricketGameScreen.volume);
        // Eleven LEFT presses go 90, 80 and on down to 0, and the eleventh stays at 0: max(0, 100
        // - 110) = 0.
        for (int step = 1; step <= 11; step++) {
            Phone.press(Phone.LEFT);
            assertEquals(Math.max(0, 100 - step * 10), CricketGameScreen.volume);
        }
        // At volume 0 sound is off, and the music drops from STARTED back to PREFETCHED.
        assertFalse(GameCanvas.soundOn);
        assertEquals(Player.PREFETCHED, Phone.music().getState());
        Phone.press(Phone.RIGHT);
        assertEquals(10, CricketGameScreen.volume);
        assertTrue(GameCanvas.soundOn);
        assertEquals(Player.STARTED, Phone.music().getState());

        // FIRE on the volume row does nothing; DOWN then FIRE toggles mute
        Phone.press(Phone.FIRE);
        assertTrue(GameCanvas.soundOn);
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertFalse(GameCanvas.soundOn);
        // A few frames pass before the player is checked after the mute toggle.
        Phone.frames(5);
        assertEquals(Player.PREFETCHED, Phone.music().getState());
        Phone.press(Phone.FIRE);
        assertTrue(GameCanvas.soundOn);
        assertEquals(Player.STARTED, Phone.music().getState());
    }

    @Test
    public void musicPlaysOnTheMenusAndStopsOnTheExitQuestion() throws Exception {
        Phone.frames(1);
        assertEquals(Player.STARTED, Phone.music().getState());
        Phone.press(Phone.UP, Phone.FIRE);
        // One UP from the first item wraps to the last, Exit, whose question stops the music.
        assertEquals(CricketGameScreen.SUB_EXIT, CricketGameScreen.menuState);
        assertEquals(Player.PREFETCHED, Phone.music().getState());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(Player.STARTED, Phone.music().getState());
    }

    @Test
    public void theMenusGoOnWhenTheMusicFailedToLoad() throws Exception {
        // This is SoundPlayer's own array, so the null in slot 0 acts as music that failed to
        // load, and the finally block puts the player back for later tests.
        Player[] players = Phone.players();
        Player music = players[0];
        players[0] = null;
        try {
            GameCanvas.soundOn = true;
            // With sound on and no music player, the menu must still move its selection.
            Phone.press(Phone.DOWN);
            assertEquals(1, CricketGameScreen.selectedIndex);
        } finally {
            players[0] = music;
        }
    }
}
