// Stand-in for the Nokia UI API's com.nokia.mid.ui.FullCanvas, which no package registry serves.
// Only what Bookie Cricket uses: a MIDP 2.0 Canvas that puts itself in full-screen mode.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    /**
     * Commands stay allowed here; Nokia's FullCanvas throws on addCommand.
     */
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
