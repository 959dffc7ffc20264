/*
 * Static helpers for a J2ME game: wrapping and outlined drawing of text, PNG loading, drawing a
 * flipped or rotated part of an image through Nokia DirectGraphics, random ints, rectangle overlap
 * tests, and saving int arrays in a record store. writeData packs the ints with DataOutputStream
 * and passes the bytes to rwDOC, which keeps them as the store's first record. readData reads that
 * record back through rwDOC and decodes five ints from it.
 */
package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class Tool
{
    // 生成随机函数
    private static Random random = new Random();
    // DirectGraphics 的翻转/旋转参数，按 rotate 下标取用
    static int[] rots=new int[]{0, DirectGraphics.FLIP_VERTICAL, DirectGraphics.FLIP_HORIZONTAL,
        DirectGraphics.ROTATE_180, DirectGraphics.FLIP_HORIZONTAL|DirectGraphics.ROTATE_270,
        DirectGraphics.ROTATE_270, DirectGraphics.ROTATE_90, DirectGraphics.FLIP_HORIZONTAL|DirectGraphics.ROTATE_90};
    
    // 根据游戏页面 分隔通知字符串数组
    public static String[] cutString(Font sysFont, String text, int width)
    {
        String dest[] = null;
        Vector strings = new Vector();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            // Greedy wrap: a char joins the current line while the line still fits the width and
            // the char is not '|', so "ab|c" yields "ab" and "c", and "||" yields an empty line.
            if (sysFont.stringWidth(sb.toString() + text.charAt(i)) <= width && text.charAt(i) != '|')
            {
                sb.append(text.charAt(i));
            }
            else
            {
                strings.addElement(sb.toString());
                sb.delete(0, sb.length());
                if(text.charAt(i) != '|')
                //每行的第一个可能就是换行符
                sb.append(text.charAt(i));
            }
        }
        // The last line is always added, so empty text gives one empty string.
        strings.addElement(sb.toString());
        dest = new String[strings.size()];
        strings.copyInto(dest);
        return dest;
    }
    
    // 创建图片
    public static Image getImage(String path)
    {
        Image image = null;
        try
        {
            // Any path already containing ".png" is left alone, and any load failure returns null.
            if (path.indexOf(".png") == -1)
                path += ".png";
            image = Image.createImage(path);
        }
        catch (Exception e)
        {
        }
        return image;
    }
    
    // 获取图片，与 getImage 相同
    public static Image getImageFromStream(String path)
    {
        return getImage(path);
    }
    
    // 读写记录存储
    public static byte[] rwDOC(boolean isReadRecord, byte[] data, String rmsName)
    {
        byte[] tempData = null;
        if(data == null && !isReadRecord)
            return null;
        if(!isReadRecord)
            try
            {
                // Writing deletes the whole store first, so the reopened store is empty and the
                // data is added as a new record.
                RecordStore.deleteRecordStore(rmsName);
            }
            catch(Exception e)
            {
            }
        RecordStore recordStore = null;
        try
        {
            recordStore = RecordStore.openRecordStore(rmsName, true);
            // A read of an empty or new store leaves tempData null; reads only ever return record
            // 1.
            if (recordStore.getNumRecords() == 0)
            {
                if(!isReadRecord)
                    recordStore.addRecord(data, 0, data.length);
            }
            else
            {
                if(isReadRecord)
                    tempData = recordStore.getRecord(1);
                else
                    recordStore.setRecord(1, data, 0, data.length);
            }
            // A write that got here returns its data, so null tells the caller it failed.
            if(!isReadRecord)
                tempData = data;
        }
        catch (Exception e)
        {
        }
        finally
        {
            // The store is closed even when adding, reading or setting the record failed.
            try
            {
                recordStore.closeRecordStore();
            }
            catch (Exception e)
            {
            }
        }
        return tempData;
    }
    
    // 画字符串
    public static void drawString(Graphics g, String text, int x, int y, int anchor)
    {
        // The clip is forced to a 240x320 area and is not restored afterwards.
        g.setClip(0, 0, 240, 320);
        g.setColor(0);
        // Black copies one pixel left, right, up and down, then white on top, give an outlined
        // label.
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(0xffffff);
        g.drawString(text, x, y, anchor);
    }

    public static int getRandom()
    {
       // Shifting left then unsigned right clears the sign bit, so the range is 0 to 2^31-1; for
       // example -1 becomes 0x7fffffff.
       return random.nextInt()<<1>>>1;
    }
    public static int getRandomIn(int start,int end)
    {
        // Both ends are included: (3,5) takes a value mod 3 plus 3, giving 3 to 5. end must not be
        // below start.
        return getRandom()%(end-start+1)+start;
    }
    // 按旋转方式绘制图片的局部区域
    public static void drawPartImg(Graphics g,Image img,int paintx,int painty,
			int srcX,int srcY,int w,int h, int rotate)
    {
      // The caller's clip is saved so it can be restored after each branch.
      int ox=g.getClipX();
	  int oy=g.getClipY();
	  int ow=g.getClipWidth();
	  int oh=g.getClipHeight();

	  if (rotate>7) rotate=0;
	  int srcx=srcX, srcy=srcY;
	  // Clipping to the destination rectangle lets only the chosen w by h region of the whole
	  // image show.
	  g.setClip(paintx,painty,w,h);
	  
	  if (rotate == 0)
	  {
	  	g.drawImage(img, paintx-srcx, painty-srcy, 0);
	  	g.setClip(ox, oy, ow, oh);
	    return;
	  }
	  
	  // Flips mirror the region inside the image: with height 100, srcY 10 and h 20, the flipped
	  // top is 70.
	  if (rotate == 1)
	    srcy=img.getHeight()-srcY-h;
	  else if (rotate == 2)
	    srcx=img.getWidth()-srcX-w;
	  else if (rotate == 3)
	  {	    srcy=img.getHeight()-srcY-h;
	    	srcx=img.getWidth()-srcX-w;	}
	  else if (rotate == 4)
	  {	   	g.setClip(paintx,painty,h,w);
	        srcx=srcY;
	        srcy=srcX;	}
	  else if (rotate == 5)
	  {
	    g.setClip(paintx,painty,h,w);
	    srcx=img.getHeight()-srcY-h;
	    srcy=srcX;	}
		
	  else if (rotate == 6)
	  {
	    g.setClip(paintx,painty,h,w);
	    srcx=srcY;
	    srcy=img.getWidth()-srcX-w;	}
		
	  else if (rotate == 7)
	  {
		g.setClip(paintx,painty,h,w);
		srcx=img.getHeight()-srcY-h;
		srcy=img.getWidth()-srcX-w;
	  }
		
      DirectGraphics dg =DirectUtils.getDirectGraphics(g);
	  // The whole transformed image is drawn, offset so the region lands at (paintx, painty)
	  // inside the clip.
	  dg.drawImage(img, paintx-srcx, painty-srcy, 0, rots[rotate]);
	  g.setClip(ox, oy, ow, oh);
	}
    
	public static String readString(DataInputStream dis) throws Exception
	{
		// An unsigned 16-bit length prefix is followed by that many two-byte chars.
		int length=dis.readUnsignedShort();
		StringBuffer sb=new StringBuffer(length);
		for (int i=0;i<length;++i)
			sb.append(dis.readChar());
		return sb.toString();
	}
	
	public static boolean checkCollide(int sx,int sy,int sw,int sh,int dx,int dy,int dw,int dh)
	{
		// Both centres are doubled, so the bound is the sum of the sizes.
		int hspace=Math.abs((sx*2+sw)-(dx*2+dw));
		int vspace=Math.abs((sy*2+sh)-(dy*2+dh));
		// Touching edges count as a hit: (0,0,10,10) against (10,0,10,10) gives hspace 20, which
		// is not more than 20.
		if (hspace<=sw+dw&&vspace<=sh+dh)
			return true;
		return false;
	}

	// 读取存档
    public static int[] readData(String name)
    {
        // Null here means the store is missing, empty or unreadable.
        byte[] data = rwDOC(true, null, name);
        if(data == null)
            return null;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis=new DataInputStream(bais);
        try
        {
            // Exactly five ints are read; a shorter record throws and returns null, and extra
            // bytes are ignored.
            int[] val = new int[5];
            for(int i=0;i<val.length;++i)
                val[i]=dis.readInt();
            return val;
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
	// 写入存档   
    public static boolean writeData(String name, int[] val)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos=new DataOutputStream(baos);
        try
        {
            // Every element is written, so the record holds 4 bytes per int; a null array throws
            // and returns false.
            for (int i = 0; i < val.length; ++i)
                dos.writeInt(val[i]);
            byte[] data = baos.toByteArray();
            // False when the save failed: rwDOC gives null then.
            return rwDOC(false, data, name) != null;
        }
        catch(Exception e)
        {
            return false;
        }
    }
}
