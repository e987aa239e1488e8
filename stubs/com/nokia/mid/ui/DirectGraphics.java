// Stand-in for the Nokia UI API's com.nokia.mid.ui.DirectGraphics, which no package registry serves.
// Only the call Bookie Cricket makes: drawImage with a manipulation (180 rotates, 0x4000 flips vertically).
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Unlike Nokia's interface, this declares no other methods or constants.
 */
public interface DirectGraphics {

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
