/*
 * Pairs the system font in medium size with a colour. There are two shared styles: plain white and
 * bold yellow.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font with its colour.
 */
public final class Fonts {
    public static final Fonts regular = new Fonts(Font.STYLE_PLAIN, 0xFFFFFF);

    public static final Fonts highlight = new Fonts(Font.STYLE_BOLD, 0xFFE040);

    public final Font font;

    private final int color;

    private Fonts(int style, int color) {
        font = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM);
        this.color = color;
    }

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(color);
        // Anchor 0 is taken as top-left. Other values are passed through as they are.
        g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }
}
