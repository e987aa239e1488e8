import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {

    public static Display display;
    GameCanvas canvas;
    boolean started; 

    public MainMidlet() {
        display = Display.getDisplay(this);
    }

    public final void startApp() {
        // initialize canvas and show it
        if (!started) {
            try {
                canvas = new GameCanvas(this);
                display.setCurrent(canvas);
                started = true;
            } catch (Exception e) {
            }
        }
    }

    public final void pauseApp() { }

    public final void destroyApp(boolean unconditional) { }
    
    public final void exitApp() { notifyDestroyed();  }
}
