/*
 * Tests of the Hall of Fame fetch and of score submission against a ScoreServer on this machine.
 * That server binds a free port, the MIDlet is started with its address, and its in-memory tables
 * are emptied before each test so that scores never leak between tests. Scores are seeded straight
 * over HTTP, and the tests then wait on the flags scoreFetching, scoreFetchStarted, scoreFetchDone
 * and submitDone while the fetch runs apart from the event thread. Tests that need a slow or dead
 * server change MainMidlet.scoreServer on the phone's thread and put it back in a finally block.
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 9 and 10: Hall of Fame and score submit, against the score server stand-in on this machine. */
public class OnlineTest {

    static HttpServer server;
    static String address;

    @BeforeClass
    public static void startPhone() throws Exception {
        // Port 0 lets the system choose a free port, and the address is built from the port that
        // was actually bound.
        server = ScoreServer.start(0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        Phone.start(address);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void emptyServer() {
        // The server's handler threads lock the same map, so clearing it under that lock cannot
        // interleave with a request.
        synchronized (ScoreServer.tables) {
            ScoreServer.tables.clear();
        }
    }

    static void openHallOfFame() {
        Phone.toMainMenu();
        // Five DOWNs select item 5, the online score screen.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(CricketGameScreen.SUB_ONLINE_SCORE, CricketGameScreen.menuState);
    }

    @Test
    public void hallOfFameShowsTheSubmittedScoresBestFirst() throws Exception {
        // Each entry carries its own score parameter, so "ann&score=9000" sends name=ann and
        // score=9000, filed under the key "BookieCricket/60".
        for (String entry : new String[]{"ann&score=9000", "cy&score=12000", "dee&score=500"}) {
            InputStream reply = new URL(address + "/wapsite/SubmitScore.asp?game=BookieCricket&name=" + entry + "&series=60").openStream();
            reply.close();
        }
        openHallOfFame();
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(CricketGameScreen.scoreFetching);
        Phone.until(() -> CricketGameScreen.scoreFetchDone);
        // The server keeps each table best first (12000, 9000, 500), and a fourth row with no
        // score shows as "empty" and "--".
        assertArrayEquals(new String[]{"cy", "ann", "dee", "empty"}, java.util.Arrays.copyOf(ScoreTable.playerNames, 4));
        assertArrayEquals(new String[]{"12000", "9000", "500", "--"}, java.util.Arrays.copyOf(ScoreTable.playerScores, 4));
        Phone.frames(2);
        Phone.press(Phone.RIGHT_SOFT);
        // Going back clears scoreFetchDone, so the next visit fetches again.
        assertFalse(CricketGameScreen.scoreFetchDone);
        assertEquals(CricketGameScreen.SUB_MAIN, CricketGameScreen.menuState);
    }

    @Test
    public void aReplyThatArrivesInPiecesIsReadWhole() throws Exception {
        // The reply is sent in two writes 300 ms apart, and the first 8 bytes end inside the first
        // number, so a reader that stops at the first chunk would get the wrong names and scores.
        server.createContext("/slow/wapsite/ShowScore.asp", exchange -> {
            byte[] body = "ann~~9000~~cy~~500~~".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, 8);
            out.flush();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            out.write(body, 8, body.length - 8);
            out.close();
        });
        // With the /slow prefix the request for /wapsite/ShowScore.asp lands on the slow handler
        // above.
        Phone.onPhone(() -> MainMidlet.scoreServer = address + "/slow");
        try {
            openHallOfFame();
            Phone.press(Phone.LEFT_SOFT);
            // Waiting for success or for the fetch to stop means a failed fetch ends the wait
            // early and then fails on the assertions instead of running to the timeout.
            Phone.until(() -> CricketGameScreen.scoreFetchDone || !CricketGameScreen.scoreFetching);
            assertArrayEquals(new String[]{"ann", "cy"}, java.util.Arrays.copyOf(ScoreTable.playerNames, 2));
            assertArrayEquals(new String[]{"9000", "500"}, java.util.Arrays.copyOf(ScoreTable.playerScores, 2));
        } finally {
            // Restoring the address keeps the later tests on the normal handlers.
            Phone.onPhone(() -> MainMidlet.scoreServer = address);
            Phone.press(Phone.RIGHT_SOFT);
        }
    }

    @Test
    public void aFailedFetchReturnsToTheInfoPage() throws Exception {
        // The tests expect no server to answer here, so the fetch fails.
        Phone.onPhone(() -> MainMidlet.scoreServer = "http://127.0.0.1:9");
        try {
            openHallOfFame();
            Phone.press(Phone.LEFT_SOFT);
            // Waiting for the start first matters: scoreFetching may still be false before the
            // fetch begins, which would satisfy the next wait at once.
            Phone.until(() -> CricketGameScreen.scoreFetchStarted);
            Phone.until(() -> !CricketGameScreen.scoreFetching);
            assertFalse(CricketGameScreen.scoreFetchDone);
            assertEquals(CricketGameScreen.SUB_ONLINE_SCORE, CricketGameScreen.menuState);
        } finally {
            Phone.onPhone(() -> MainMidlet.scoreServer = address);
            Phone.press(Phone.RIGHT_SOFT);
        }
    }

    @Test
    public void yesSubmitsTheNameAndScoreAndKeepsThemLocally() {
        NameEntryTest.toNameEntry();
        // The multi-tap keys type "bob", the first LEFT_SOFT confirms the name and the second
        // answers YES to submitting it.
        Phone.press('2', '2', '6', '6', '6', '2', '2', Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        Phone.until(() -> CricketGameScreen.submitDone);
        assertTrue(CricketGameScreen.submitSuccess);
        assertEquals(CricketGameScreen.STATE_MENU, CricketGameScreen.screenState);
        assertEquals("bob", ScoreTable.names[0]);
        assertEquals(7300, ScoreTable.scores[0]);
        synchronized (ScoreServer.tables) {
            // The server table was emptied before the test, so the best entry is the only one
            // submitted.
            String[] submitted = ScoreServer.tables.get("BookieCricket/60").get(0);
            assertArrayEquals(new String[]{"bob", "7300"}, submitted);
        }
    }
}
