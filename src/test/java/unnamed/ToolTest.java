/*
 * Boots a headless phone emulator once, then checks each Tool helper against exact outputs: line
 * cutting, image loading, record storage, outlined text, random ranges, region drawing under each
 * rotate, length-prefixed strings and box collision. Drawing tests paint into mutable images and
 * compare ARGB pixels, where -1 is the untouched opaque white.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ToolTest
{
    @BeforeClass
    public static void startPhone()
    {
        System.setProperty("java.awt.headless", "true");
        // Must run before any test, since Font, Image and the record store need a running device;
        // records are kept in memory, so names like "never" start absent.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.Example"});
    }

    private static int[] pixels(Image img)
    {
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return rgb;
    }

    @Test
    public void cutStringFitsWidthAndEndsLinesAtBar()
    {
        Font font = Font.getDefaultFont();
        // With room for exactly four chars, "abcdabcdab" splits as abcd, abcd, ab, and the bar
        // ends that line before cd; empty text still gives one empty line.
        int width = font.stringWidth("abcd");
        assertArrayEquals(new String[] {"abcd", "abcd", "ab", "cd"}, Tool.cutString(font, "abcdabcdab|cd", width));
        assertArrayEquals(new String[] {""}, Tool.cutString(font, "", width));
    }

    @Test
    public void getImageAddsPngAndGivesNullWhenMissing()
    {
        assertEquals(40, Tool.getImage("/sheet").getWidth());
        assertEquals(20, Tool.getImageFromStream("/sheet.png").getHeight());
        assertNull(Tool.getImage("/none"));
    }

    @Test
    public void rwDOCKeepsOneRecord()
    {
        // The first argument picks reading; writing null and reading an absent record both give
        // null, and a second write replaces the first.
        assertNull(Tool.rwDOC(false, null, "never"));
        assertNull(Tool.rwDOC(true, null, "never"));
        Tool.rwDOC(false, new byte[] {1, 2}, "doc");
        Tool.rwDOC(false, new byte[] {3}, "doc");
        assertArrayEquals(new byte[] {3}, Tool.rwDOC(true, null, "doc"));
    }

    @Test
    public void dataKeepsFiveInts()
    {
        assertNull(Tool.readData("nothing"));
        // A negative value and one above 16 bits check that full ints are kept.
        int[] val = {1, -2, 3, 400000, 5};
        Tool.writeData("save", val);
        assertArrayEquals(val, Tool.readData("save"));
        // Sixteen bytes is short of the twenty that five ints need, so this record reads as null.
        Tool.rwDOC(false, new byte[16], "short");
        assertNull(Tool.readData("short"));
    }

    @Test
    public void drawStringOutlinesWhiteTextInBlack()
    {
        // The same text drawn plain marks where Tool must put white, and its four neighbours black.
        Image plain = Image.createImage(40, 30), out = Image.createImage(40, 30);
        plain.getGraphics().drawString("Hi", 10, 8, 0);
        Graphics g = out.getGraphics();
        g.setColor(0x808080);
        g.fillRect(0, 0, 40, 30);
        g.setClip(0, 0, 5, 5);
        Tool.drawString(g, "Hi", 10, 8, 0);
        // Tool is expected to leave a clip 320 high, so the 5x5 clip set above does not cut the
        // text or its outline.
        assertEquals(320, g.getClipHeight());
        int[] text = pixels(plain), got = pixels(out);
        for (int i = 0; i < got.length; i++)
        {
            int x = i % 40;
            // A pixel is outline when any of its four neighbours in the plain image is text, that
            // is, not white.
            boolean edge = x > 0 && text[i - 1] != -1 || x < 39 && text[i + 1] != -1
                || i >= 40 && text[i - 40] != -1 || i + 40 < got.length && text[i + 40] != -1;
            int want = text[i] != -1 ? 0xffffff : edge ? 0 : 0x808080;
            assertEquals("pixel " + i, want, got[i] & 0xffffff);
        }
    }

    @Test
    public void randomNumbersStayInRange()
    {
        boolean low = false, high = false;
        for (int i = 0; i < 1000; i++)
        {
            assertTrue(Tool.getRandom() >= 0);
            int r = Tool.getRandomIn(3, 5);
            assertTrue(r >= 3 && r <= 5);
            low |= r == 3;
            high |= r == 5;
        }
        assertTrue(low && high);
    }

    @Test
    public void drawPartImgPlacesRegionForEachRotate()
    {
        // Every pixel of the 5x4 source differs; the region (1, 1, 3, 2) goes to (2, 3).
        int[] src = new int[20];
        for (int i = 0; i < 20; i++)
            src[i] = 0xff000000 | i * 0x0c0a08;
        Image sheet = Image.createRGBImage(src, 5, 4, false);
        for (int r = 0; r <= 8; r++)
        {
            // Rotate 8 is expected to draw as rotate 0; rotates 4 to 7 swap the axes, so the 3x2
            // region lands 2 wide and 3 tall.
            int q = r > 7 ? 0 : r, w = q < 4 ? 3 : 2, h = q < 4 ? 2 : 3;
            Image out = Image.createImage(10, 10);
            Graphics g = out.getGraphics();
            g.setClip(1, 2, 8, 7);
            Tool.drawPartImg(g, sheet, 2, 3, 1, 1, 3, 2, r);
            // The clip set before the call must come back unchanged.
            assertEquals(1, g.getClipX());
            assertEquals(7, g.getClipHeight());
            int[] got = pixels(out);
            for (int i = 0; i < 100; i++)
            {
                int u = i % 10 - 2, v = i / 10 - 3, a = q < 4 ? u : v, b = q < 4 ? v : u;
                // Bit 1 mirrors x and bit 0 mirrors y; for q = 3 the pixel at (2, 3) has u = v =
                // 0, giving sx = 2, sy = 1 and src[13].
                int sx = (q & 2) != 0 ? 2 - a : a, sy = (q & 1) != 0 ? 1 - b : b;
                int want = u >= 0 && u < w && v >= 0 && v < h ? src[(sy + 1) * 5 + sx + 1] : -1;
                assertEquals("rotate " + r + " pixel " + i, want, got[i]);
            }
        }
    }

    @Test
    public void readStringCountsChars() throws Exception
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The count is in chars, so two chars take four bytes and the trailing byte 7 must still
        // be unread afterwards.
        dos.writeShort(2);
        dos.writeChars("\u4e2da");
        dos.writeByte(7);
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(baos.toByteArray()));
        assertEquals("\u4e2da", Tool.readString(dis));
        assertEquals(7, dis.readByte());
    }

    @Test
    public void checkCollideCountsTouchingEdges()
    {
        assertTrue(Tool.checkCollide(0, 0, 10, 10, 5, 5, 10, 10));
        assertTrue(Tool.checkCollide(0, 0, 10, 10, 10, 0, 10, 10));
        // Boxes meeting only at the corner (3, 3) still collide; a 2-pixel gap does not.
        assertTrue(Tool.checkCollide(0, 0, 3, 3, 3, 3, 2, 2));
        assertFalse(Tool.checkCollide(0, 0, 10, 10, 12, 0, 10, 10));
        assertFalse(Tool.checkCollide(0, 0, 10, 10, 0, 12, 10, 10));
    }
}
