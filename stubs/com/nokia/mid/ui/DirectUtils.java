// Stand-in for Nokia's UI API (not served by any registry): only what Tool calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils
{
    // Draws through MIDP 2's drawRegion with the Sprite transform that gives the same picture.
    public static DirectGraphics getDirectGraphics(final Graphics g)
    {
        return new DirectGraphics()
        {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation)
            {
                // Sprite transforms: bit 0 flips y, bit 1 flips x, then bit 2 swaps the axes.
                int deg = manipulation & 0x1ff;
                int t = deg == ROTATE_90 ? 6 : deg == ROTATE_180 ? 3 : deg == ROTATE_270 ? 5 : 0;
                // After a swap, a flip of the drawn picture flips the other source axis.
                int swap = t >> 2;
                if ((manipulation & FLIP_VERTICAL) != 0)
                    t ^= 1 << swap;
                if ((manipulation & FLIP_HORIZONTAL) != 0)
                    t ^= 2 >> swap;
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), t, x, y, anchor);
            }
        };
    }
}
