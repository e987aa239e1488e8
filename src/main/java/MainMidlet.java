/*
 * Entry point: keeps the shared Display, reads the score server address, and on first start
 * creates and shows the game canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {

    public static Display display;
    static String scoreServer; // base address of the score server, the Score-Server property
    GameCanvas canvas;
    boolean started; 

    public MainMidlet() {
        display = Display.getDisplay(this);
        scoreServer = getAppProperty("Score-Server");
    }

    public final void startApp() {
        // initialize canvas and show it
        if (!started) {
            try {
                canvas = new GameCanvas(this);
                display.setCurrent(canvas);
                // Set only after the canvas is shown, so a failed start is retried on the next
                // startApp and a resume never builds a second canvas.
                started = true;
            } catch (Exception e) {
            }
        }
    }

    public final void pauseApp() { }

    public final void destroyApp(boolean unconditional) { }
    
    public final void exitApp() { notifyDestroyed();  }
}
