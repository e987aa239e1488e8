import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 11: Exit asks first; YES saves the settings and the top five, and the next start reads them back. */
public class ExitTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        // No score server is wanted here; OnlineTest uses this same address for a fetch that is
        // expected to fail.
        Phone.start("http://127.0.0.1:9");
    }

    @Test
    public void yesSavesSettingsAndTopFiveForTheNextStart() throws Exception {
        Phone.toMainMenu();
        // Sound Settings is the fourth item; two LEFTs of ten each leave the volume at 80, DOWN
        // and FIRE mute, RIGHT_SOFT goes back.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT, Phone.LEFT, Phone.DOWN, Phone.FIRE, Phone.RIGHT_SOFT);
        assertEquals(80, CricketGameScreen.volume);
        assertFalse(GameCanvas.soundOn);
        // 55 falls between 60 and 50, so "zed" takes second place.
        Phone.onPhone(() -> ScoreTable.insertScore("zed", 55));

        // NO goes back to the menu
        Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
        // The selection stayed on Sound Settings (index 3); four UPs reach Exit, the last of eight
        // items.
        assertEquals(CricketGameScreen.SUB_EXIT, CricketGameScreen.menuState);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(CricketGameScreen.SUB_MAIN, CricketGameScreen.menuState);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);

        // YES: saved, and the MIDlet ends
        Phone.press(Phone.FIRE, Phone.LEFT_SOFT);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
        // false: opening throws instead of creating the store, so this fails if the exit saved
        // nothing.
        RecordStore store = RecordStore.openRecordStore("recGameSet", false);
        assertEquals(8, store.getNumRecords());
        store.closeRecordStore();

        // the loading screen of the next start reads them back
        GameCanvas.soundOn = true;
        // Overwriting these means the checks below pass only if loadRecords reads the saved values
        // back.
        CricketGameScreen.volume = 100;
        ScoreTable.names[1] = "?";
        ScoreTable.scores[1] = 0;
        ScoreTable.loadRecords();
        assertEquals(80, CricketGameScreen.volume);
        assertFalse(GameCanvas.soundOn);
        assertEquals(1, GameCanvas.level);
        assertArrayEquals(new String[]{"A", "zed", "B", "C", "D"}, ScoreTable.names);
        assertArrayEquals(new int[]{60, 55, 50, 40, 30}, ScoreTable.scores);
    }
}
