/*
 * Tests of the loading and title screens and the main menu, driven through Phone's key presses and
 * painted frames, with each check read straight from the static state of CricketGameScreen,
 * ScoreTable, FontRenderer and GameCanvas. The emulator starts once for the class, but that state
 * lives in statics and carries over from test to test, so each test first puts the phone back on
 * the main menu with the first item selected. Menu items are reached by counting DOWN presses from
 * the top.
 */
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 1, 2, 3 and 8: the loading and title screens, the main menu, the text screens and Top Score. */
public class MenuTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        // The address goes into the JAD's Score-Server property, and no test here opens the online
        // screens.
        Phone.start("http://127.0.0.1:9");
    }

    @Before
    public void atMainMenu() {
        // Without this reset a test would begin wherever the one before it left the menu.
        Phone.toMainMenu();
    }

    @Test
    public void loadingScreenLoadsEverythingThenTitleLeavesOnFireOrFive() throws Exception {
        // the loading screen read the record store (a new one: the default top five), fonts, images and sound
        assertArrayEquals(new String[]{"A", "B", "C", "D", "E"}, ScoreTable.names);
        assertArrayEquals(new int[]{60, 50, 40, 30, 20}, ScoreTable.scores);
        for (int i = 0; i < 3; i++) {
            assertNotNull(FontRenderer.fontImages[i]);
        }
        assertNotNull(GameCanvas.titleImage);
        assertNotNull(CricketGameScreen.joystickImage);
        // Phone.music() is SoundPlayer's first player, and STARTED shows the loading screen
        // already set the music going.
        assertEquals(Player.STARTED, Phone.music().getState());
        assertFalse(Phone.canvas.menuScreen.aboutLines.isEmpty());

        // The loop runs twice: once with FIRE and once with key code 53, the character code of
        // '5'.
        for (int key : new int[]{Phone.FIRE, 53}) {
            Phone.onPhone(() -> CricketGameScreen.screenState = CricketGameScreen.STATE_TITLE);
            // DOWN and RIGHT_SOFT must leave the title screen where it is, so only the key under
            // test can move it on.
            Phone.press(Phone.DOWN, Phone.RIGHT_SOFT);
            assertEquals(CricketGameScreen.STATE_TITLE, CricketGameScreen.screenState);
            Phone.press(key);
            assertEquals(CricketGameScreen.STATE_MENU, CricketGameScreen.screenState);
        }
    }

    @Test
    public void menuWrapsAndScrollsBothWays() {
        // six rows show: the last two items scroll into view
        int[] offsets = {0, 0, 0, 0, 0, 0, 1, 2};
        for (int i = 1; i <= 8; i++) {
            Phone.press(Phone.DOWN);
            assertEquals(i % 8, CricketGameScreen.selectedIndex);
            assertEquals(offsets[i % 8], CricketGameScreen.scrollOffset);
        }
        // The first UP wraps from item 0 back to item 7 with offset 2, and the rest walk back up
        // to item 0.
        for (int i = 7; i >= 0; i--) {
            Phone.press(Phone.UP);
            assertEquals(i, CricketGameScreen.selectedIndex);
            assertEquals(offsets[i], CricketGameScreen.scrollOffset);
        }
    }

    @Test
    public void fireOpensTheItemAndRightSoftGoesBack() {
        // Four DOWNs select item 4, which opens the local Top Score.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(CricketGameScreen.SUB_LOCAL_SCORE, CricketGameScreen.menuState);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(CricketGameScreen.SUB_MAIN, CricketGameScreen.menuState);
        assertEquals(CricketGameScreen.STATE_MENU, CricketGameScreen.screenState);
    }

    @Test
    public void textScreensAreWrappedAndPaged() {
        CricketGameScreen menu = Phone.canvas.menuScreen;
        for (int item = 0; item < menu.howToLines.size(); item++) {
            // Each wrapped line must fit within 180 pixels less a 10-pixel margin in the bold
            // font.
            assertTrue(GameCanvas.boldFont.stringWidth((String) menu.howToLines.elementAt(item)) < 180 - 10);
        }
        // How 2 Play: six lines a page
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(CricketGameScreen.SUB_HELP, CricketGameScreen.menuState);
        // Index of the last page at six lines a page: 13 lines give (13 - 1) / 6 = 2, so pages 0
        // to 2.
        int lastPage = (menu.howToLines.size() - 1) / 6;
        assertTrue(lastPage > 0);
        // Two presses more than there are pages show that paging stops at the last page and does
        // not wrap; the UP loop checks the same at page 0.
        for (int i = 0; i < lastPage + 2; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(lastPage, menu.pageIndex);
        for (int i = 0; i < lastPage + 2; i++) {
            Phone.press(Phone.UP);
        }
        assertEquals(0, menu.pageIndex);
        Phone.press(Phone.RIGHT_SOFT);

        // About: '^' breaks the line where it stands
        assertTrue(menu.aboutLines.contains("Bookie Cricket "));
        assertTrue(menu.aboutLines.contains(" CREDITS "));
    }

    @Test
    public void topScoreShowsTheLocalTopFive() {
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        // Three painted frames let the Top Score screen draw before its table is read.
        Phone.frames(3);
        assertEquals(CricketGameScreen.SUB_LOCAL_SCORE, CricketGameScreen.menuState);
        // These are the defaults written to a new record store: names A to E with scores 60 down
        // to 20.
        assertEquals("A", ScoreTable.names[0]);
        assertEquals(20, ScoreTable.scores[4]);
    }
}
