/*
 * Full-screen canvas that routes painting and key presses to one of two screen objects chosen by
 * the static screenState, and in state 2 saves the records and exits instead. A repaint thread
 * runs while the canvas is shown: showNotify starts it and hideNotify stops it by clearing
 * animThread.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas implements Runnable, KeyCharMap {

    MainMidlet midlet;
    CricketGameScreen menuScreen;
    BettingScreen gameScreen;



    static Image menuTileImage, arrowImage, titleImage;

    /**
     * 0 selects the menu screen, 1 the game screen, 2 saves and exits; any other value paints
     * nothing and ignores keys.
     */
    static int screenState = 0;

    static {
        // plain font is fetched but not kept
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    static int gameProgress = 0;

    static int level = 1;
    static int score = 0;
    
    /**
     * Incremented once each time an animation thread starts, not per frame.
     */
    static int tickCount;

    static boolean soundOn = true;

    static boolean paused = false;

    public GameCanvas(MainMidlet midlet) {
	   this.midlet = midlet;
	   menuScreen = new CricketGameScreen();
     gameScreen = new BettingScreen();
    }//end of contructor

    /**
     * volatile so the loop in run sees hideNotify's write and stops within one frame.
     */
    volatile Thread animThread;

    protected final void hideNotify() {
        animThread = null;
    }//end of hideNotify

    protected final void showNotify() {
	    animThread = new Thread(this);
      	animThread.start();
    }//end of showNotify

    public final void run() {
	 long tickOne, tickTwo;
     tickCount++; 
    Thread currentThread = Thread.currentThread();
	    // Comparing with the current thread lets an old thread end even after showNotify has
	    // started a new one.
	    while (animThread == currentThread) {
	       try {

            tickOne = System.currentTimeMillis();
            repaint();
            tickTwo = System.currentTimeMillis();
            // Aims for a 60 ms frame; if repainting took longer, the sleep time is negative, sleep
            // throws, and the catch simply starts the next frame.
            Thread.sleep(60L - (tickTwo - tickOne));
            } catch (Exception ie) {
	  }//end of catch
	}//end of while
    }//end of run

    public final void paint(Graphics graphics) {
        switch(screenState) 
        {
        case 0 : menuScreen.paint(graphics);
                 break;
        case 1 : gameScreen.paintScreen(graphics);
                 break;
        case 2 : saveAndExit();
                 break;
        default: break;
        }
    }//end of paint

    public final void keyPressed(int keyCode)
    {
       switch (screenState) 
       {
        case 0 : menuScreen.handleKey(keyCode);
                 break;
        case 1 : gameScreen.onKeyAction(keyCode);
                 break;
        default : break;
        }//end of switch
    }//end of keyPressed

   public final void saveAndExit()
   {
    ScoreTable.saveRecords();
    midlet.exitApp();
   }//end of saveAndExit   
}//end of gameCanvas
