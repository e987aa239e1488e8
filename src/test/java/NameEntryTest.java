import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 7: the name entry after a game, and the local top five it goes into. */
public class NameEntryTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start("http://127.0.0.1:9");
    }

    /** A one-bet game that ends with 7300: FIRE twice, and the name entry opens. */
    @Before
    public void finishAGame() {
        toNameEntry();
    }

    static void toNameEntry() {
        // 7000 and one bet left; a 100 bet called out and decided out wins three times: 7000 + 300
        // = 7300, short of 20000, so the game ends.
        PlayTest.toFirstDelivery();
        PlayTest.setMoney(7000, 1);
        PlayTest.bet("100", PlayTest.OUT, 0);
        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.until(() -> GameCanvas.screenState == 0);
        assertEquals(CricketGameScreen.STATE_NAMEENTRY, CricketGameScreen.screenState);
        Phone.onPhone(() -> {
            // The state and table are reset so each test starts alike, whatever ran before.
            CricketGameScreen.nameEntryState = 0;
            System.arraycopy(new String[]{"A", "B", "C", "D", "E"}, 0, ScoreTable.names, 0, 5);
            System.arraycopy(new int[]{60, 50, 40, 30, 20}, 0, ScoreTable.scores, 0, 5);
        });
        Phone.frames(20); // the player reads the screen before the first key
    }

    static String name() {
        return Phone.canvas.menuScreen.nameInput.toString();
    }

    @Test
    public void aNameTypedByMultiTapGoesIntoTheLocalTopFive() {
        // A different key ends the letter at once: 2,2 is b, 6,6,6 is o, 2,2 is b.
        Phone.press('2', '2', '6', '6', '6', '2', '2');
        assertEquals("bob", name());
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, CricketGameScreen.nameEntryState);
        assertEquals("bob", CricketGameScreen.pendingName);
        // NO: not submitted, kept in the local table
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(CricketGameScreen.STATE_MENU, CricketGameScreen.screenState);
        assertEquals("bob", ScoreTable.names[0]);
        assertEquals(7300, ScoreTable.scores[0]);
        // "A" moves down to second place.
        assertEquals("A", ScoreTable.names[1]);
    }

    @Test
    public void multiTapCyclesClearsAndRefusesAnEmptyName() {
        // the same key cycles its letters and digit, then wraps
        Phone.press('2', '2', '2', '2');
        assertEquals("2", name());
        Phone.press('2');
        assertEquals("a", name());
        // once the key has rested, it starts a new letter
        Phone.frames(20);
        Phone.press('2');
        assertEquals("aa", name());
        // CLEAR erases the last letter, and the next press starts a new one
        Phone.press(Phone.CLEAR, '2');
        assertEquals("aa", name());
        Phone.press('7', '7', '7', '7', '7', '9', '1', '1', '0');
        assertEquals("aa7w.0", name());
        // eight letters at most
        Phone.press('3', '4', '5');
        // '3' and '4' fill the eight places; '5' is dropped.
        assertEquals(8, name().length());
        assertTrue(name().startsWith("aa7w.0d"));

        // Nine CLEARs on eight letters: the extra one on an empty name changes nothing.
        for (int i = 0; i < 9; i++) {
            Phone.press(Phone.CLEAR);
        }
        assertEquals("", name());
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, CricketGameScreen.nameEntryState);
        assertEquals(CricketGameScreen.STATE_NAMEENTRY, CricketGameScreen.screenState);
    }

    @Test
    public void aScoreTakesItsPlaceInTheTopFiveAndPushesTheLastOut() {
        // 45 goes between 50 and 40, and 20 drops out.
        ScoreTable.insertScore("x", 45);
        assertArrayEquals(new String[]{"A", "B", "x", "C", "D"}, ScoreTable.names);
        assertArrayEquals(new int[]{60, 50, 45, 40, 30}, ScoreTable.scores);
        ScoreTable.insertScore("y", 60);
        // A tie goes ahead: the new 60 comes before the old one.
        assertArrayEquals(new String[]{"y", "A", "B", "x", "C"}, ScoreTable.names);
    }
}
