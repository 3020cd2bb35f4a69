/*
 * getHeight wraps the texts into lines for a given width, and paint draws those stored lines, so
 * getHeight must run before each paint, as TextDialog ensures. Each line takes the set font's
 * height plus 2 pixels.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to the dialog's width. With heading set, the first text is drawn in the highlight
 * font. Align 0 is left, 1 is centred.
 */
public final class TextItem extends ContentItem {
    final String[] texts;

    private final boolean heading;

    private final int align;

    Fonts font = Fonts.regular;

    private Vector lines;

    private int headingLines;

    public TextItem(String text, int align) {
        this(new String[] {text}, false, align);
    }

    public TextItem(String[] texts, boolean heading, int align) {
        this.texts = texts;
        this.heading = heading;
        this.align = align;
    }

    public void setFont(Fonts font) {
        this.font = font;
    }

    /**
     * Breaks at spaces, and each word keeps its trailing space. A new line starts when adding the
     * word would exceed width as measured with the highlight font, whatever font is set. A line
     * never starts empty, so a word wider than width stands alone on an overlong line. An empty
     * text still adds one empty line. headingLines counts the first text's lines, or is 0 without
     * heading.
     */
    private void wrap(int width) {
        lines = new Vector();
        for (int t = 0; t < texts.length; t++) {
            String line = "";
            String rest = texts[t];
            while (rest.length() > 0) {
                int space = rest.indexOf(' ');
                String word = space < 0 ? rest : rest.substring(0, space + 1);
                rest = space < 0 ? "" : rest.substring(space + 1);
                if (line.length() > 0 && Fonts.highlight.stringWidth(line + word) > width) {
                    lines.addElement(line);
                    line = "";
                }
                line += word;
            }
            lines.addElement(line);
            if (t == 0) {
                headingLines = heading ? lines.size() : 0;
            }
        }
    }

    public int getHeight(int width) {
        wrap(width);
        return lines.size() * (font.font.getHeight() + 2);
    }

    public void paint(Graphics g, int x, int y, int width) {
        // Heading lines switch to the highlight font but keep the line spacing of the set font.
        for (int i = 0; i < lines.size(); i++) {
            (i < headingLines ? Fonts.highlight : font).drawString(g, (String) lines.elementAt(i), align == 1 ? x + width / 2 : x,
                    y + i * (font.font.getHeight() + 2), Graphics.TOP | (align == 1 ? Graphics.HCENTER : Graphics.LEFT));
        }
    }
}
