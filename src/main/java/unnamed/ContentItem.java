package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A part of a dialog's content, laid out top to bottom.
 */
public abstract class ContentItem {
    public abstract int getHeight(int width);

    public abstract void paint(Graphics g, int x, int y, int width);
}
