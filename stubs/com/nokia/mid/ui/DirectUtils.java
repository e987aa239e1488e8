// Stand-in for the Nokia UI API's com.nokia.mid.ui.DirectUtils, which no package registry serves.
// getDirectGraphics wraps a MIDP 2.0 Graphics and draws the manipulated image through drawRegion.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                // Any other manipulation, even combined flags Nokia accepts, draws unchanged.
                int transform = Sprite.TRANS_NONE;
                if (manipulation == 180) {
                    transform = Sprite.TRANS_ROT180;
                } else if (manipulation == 0x4000) {
                    transform = Sprite.TRANS_MIRROR_ROT180;
                }
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
            }
        };
    }
}
