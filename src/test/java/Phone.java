/*
 * Runs the real MainMidlet in MicroEmulator without a window and gives the tests the ways to drive
 * it. start writes a temporary JAD with the score server address, launches the emulator with
 * record stores held in memory, waits for the GameCanvas, and then paints frames into a 176x208
 * off-screen image until the title screen shows. Every key press, frame and state change goes
 * through onPhone, which runs the work through Display.callSerially and blocks until it is done,
 * so the tests never race the game's own painting and key handling. press paints one frame after
 * each key, and until paints in batches of ten while it polls a condition.
 */
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Starts the real MainMidlet in MicroEmulator without a window and drives it as a player would. */
final class Phone {

    /**
     * Key codes handed to keyPressed: STAR and POUND are the character codes of '*' and '#', and
     * the negative codes stand for the arrows, FIRE, the soft keys and CLEAR.
     */
    static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8, STAR = 42, POUND = 35;

    /**
     * Set by start, and it stays in place because the test classes only read and drive it
     * afterwards.
     */
    static GameCanvas canvas;
    static Image screenImage;
    static Graphics screen;

    /** Starts the MIDlet with the given score server and runs the loading screen to the title. */
    static GameCanvas start(String scoreServer) throws Exception {
        File jad = File.createTempFile("bookie", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        // MIDlet-1 names the class with an empty icon field, and Score-Server carries the address
        // passed in.
        out.write("MIDlet-1: Bookie Cricket,,MainMidlet\nScore-Server: " + scoreServer + "\n");
        out.close();
        // Loading the MIDlet with the system class loader lets the tests see the same static
        // fields the game changes, and memory-backed record stores mean each JVM begins with a new
        // store.
        Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory", "MainMidlet", "--propertiesjad", jad.getPath()});
        // The wait polls up to 500 times at 10 ms, about five seconds, for the display to show a
        // GameCanvas.
        for (int i = 0; i < 500 && !(MainMidlet.display != null && MainMidlet.display.getCurrent() instanceof GameCanvas); i++) {
            Thread.sleep(10);
        }
        canvas = (GameCanvas) MainMidlet.display.getCurrent();
        screenImage = Image.createImage(176, 208);
        screen = screenImage.getGraphics();
        until(() -> CricketGameScreen.screenState == CricketGameScreen.STATE_TITLE);
        return canvas;
    }

    /** Runs work on the phone's event thread, where it paints and takes keys, and waits for it. */
    static void onPhone(Runnable work) {
        // One-element arrays let the lambda pass its error and its completion back to the waiting
        // test thread.
        final Throwable[] failure = new Throwable[1];
        final boolean[] done = new boolean[1];
        MainMidlet.display.callSerially(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                // Any Throwable, JUnit assertion errors included, is caught here and thrown again
                // on the test thread wrapped in a RuntimeException.
                failure[0] = t;
            }
            synchronized (done) {
                done[0] = true;
                done.notifyAll();
            }
        });
        // The loop waits again on wake-ups that come before done is set, so the method returns
        // only after the work has run.
        synchronized (done) {
            while (!done[0]) {
                try {
                    done.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }

    /** Puts the phone on the main menu, first item selected. */
    static void toMainMenu() {
        onPhone(() -> {
            // The screen states are set directly, with no key presses, so the result does not
            // depend on where the last test left the game.
            GameCanvas.screenState = 0;
            CricketGameScreen.screenState = CricketGameScreen.STATE_MENU;
            CricketGameScreen.menuState = CricketGameScreen.SUB_MAIN;
            CricketGameScreen.selectedIndex = 0;
            CricketGameScreen.scrollOffset = 0;
            CricketGameScreen.settingsRow = 0;
        });
    }

    /** SoundPlayer's own players, one a sound. */
    static Player[] players() throws Exception {
        // The field is private and static, so it is opened by reflection and read with a null
        // instance.
        Field players = SoundPlayer.class.getDeclaredField("players");
        players.setAccessible(true);
        return (Player[]) players.get(null);
    }

    /** The player that SoundPlayer made for /sound/intro.mid. */
    static Player music() throws Exception {
        return players()[0];
    }

    static void press(int... keys) {
        for (int key : keys) {
            onPhone(() -> canvas.keyPressed(key));
            // One painted frame after each key lets the game act on that key before the next one
            // arrives.
            frames(1);
        }
    }

    static void frames(int count) {
        onPhone(() -> {
            for (int i = 0; i < count; i++) {
                canvas.paint(screen);
            }
        });
    }

    /** Paints frames until the condition holds; fails after 5000 frames or 20 seconds. */
    static void until(BooleanSupplier condition) {
        // Up to 500 rounds of at most ten frames each give the 5000-frame limit, and the 20-second
        // deadline stops it sooner if frames are slow.
        long end = System.currentTimeMillis() + 20000;
        boolean[] met = new boolean[1];
        for (int i = 0; i < 500 && !met[0] && System.currentTimeMillis() < end; i++) {
            onPhone(() -> {
                // The condition is checked before each frame, so a condition that already holds
                // paints nothing.
                for (int f = 0; f < 10 && !(met[0] = condition.getAsBoolean()); f++) {
                    canvas.paint(screen);
                }
            });
            if (!met[0]) {
                try {
                    // The short sleep between rounds leaves the event thread free, so work such as
                    // a network fetch can deliver its result.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // If neither limit lets the condition come true, the test fails with this message.
        assertTrue("the phone never got there", met[0]);
    }
}
