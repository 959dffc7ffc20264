// Stand-in for Nokia's UI API (not served by any registry): only what Tool calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics
{
    // manipulation: degrees counter-clockwise, or'ed with 0x2000 (flip horizontal) and 0x4000 (flip vertical)
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
