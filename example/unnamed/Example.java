// Example MIDlet: one screen that shows each thing Tool does.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Example extends MIDlet
{
    /**
     * Loaded once per MIDlet instance; the tests expect getImage to add ".png" to the name and
     * give null when the file is absent.
     */
    private Image sheet = Tool.getImage("/sheet");
    /**
     * Four status lines, filled by the constructor and painted under the rotated tiles.
     */
    private String[] info = new String[4];

    public Example()
    {
        // Counted once a start and kept in the record store.
        int[] val = Tool.readData("example");
        // With no record yet, as on a first start, readData gives null, so a fresh record of five
        // zero ints is made.
        if (val == null)
            val = new int[5];
        // Only slot 0 is used, as the start count; the other four are written back unchanged.
        val[0]++;
        Tool.writeData("example", val);
        info[0] = "Starts: " + val[0];
        info[1] = "Roll 1-6: " + Tool.getRandomIn(1, 6);
        // The boxes share the edge x = 10, and touching edges count, so this shows true.
        info[2] = "Boxes collide: " + Tool.checkCollide(0, 0, 10, 10, 10, 5, 10, 10);
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // The short gives the length in chars, not bytes: five chars, which writeChars puts
            // out as ten bytes.
            dos.writeShort(5);
            dos.writeChars("Hello");
            info[3] = "Read back: " + Tool.readString(new DataInputStream(new ByteArrayInputStream(baos.toByteArray())));
        }
        catch (Exception e)
        {
        }
    }

    protected void startApp()
    {
        Canvas canvas = new Canvas()
        {
            protected void paint(Graphics g)
            {
                g.setColor(0x336699);
                g.fillRect(0, 0, getWidth(), getHeight());
                Font font = g.getFont();
                String[] lines = Tool.cutString(font, "Welcome! This notice is cut into lines that fit the width of the screen.|A bar starts a new line.", 230);
                int y = 4;
                for (int i = 0; i < lines.length; i++, y += font.getHeight())
                    Tool.drawString(g, lines[i], 5, y, 0);
                // The 30x20 region right of the sheet's first column, in each rotate 0 to 7.
                for (int r = 0; r < 8; r++)
                    Tool.drawPartImg(g, sheet, 10 + r % 4 * 40, y + 8 + r / 4 * 40, 10, 0, 30, 20, r);
                // Skips the two tile rows: the second row, rotates 4 to 7, is drawn 20 wide and 30
                // tall from y + 48, ending 78 below, so the info text starts 18 pixels lower.
                y += 96;
                for (int i = 0; i < info.length; i++, y += font.getHeight())
                    Tool.drawString(g, info[i], 5, y, 0);
            }
        };
        canvas.setFullScreenMode(true);
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
