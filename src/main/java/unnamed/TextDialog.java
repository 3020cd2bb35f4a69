/*
 * Paints the main screen underneath through renderOverlay, then a framed panel with the title. The
 * items are stacked below it, clipped to the panel and shifted up by scroll. Each paint calls
 * getHeight on an item before painting it, which TextItem needs to wrap its lines, and records
 * maxScroll for the key handler.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog over the main screen: a title and content items that scroll with up and down.
 */
public class TextDialog extends GameScreen {
    private final String title;

    final ContentItem[] items;

    private int scroll;

    private int maxScroll;

    public TextDialog(String title, ContentItem[] items) {
        this.title = title;
        this.items = items;
    }

    public void onKeyPressed(int slot) {
        super.onKeyPressed(slot);
        if (slot == 12) {
            // Up and down move 12 pixels, clamped to 0 through maxScroll. maxScroll comes from the
            // last paint, so before the first paint, down does nothing.
            scroll = Math.max(0, scroll - 12);
        } else if (slot == 13) {
            scroll = Math.min(maxScroll, scroll + 12);
        }
    }

    protected void renderOverlay(Graphics g) {
        if (FishGameCanvas.mainScreen != null) {
            FishGameCanvas.mainScreen.paint(g);
        }
    }

    protected void paintContent(Graphics g) {
        int lineHeight = Fonts.highlight.font.getHeight();
        int top = 6 + lineHeight + 6;
        int width = screenWidth - 24;
        g.setColor(0x002040);
        g.fillRect(6, 6, screenWidth - 12, screenHeight - 30);
        g.setColor(0x80C0FF);
        // drawRect covers width+1 by height+1 pixels, so these sizes make the outline match the
        // filled panel.
        g.drawRect(6, 6, screenWidth - 13, screenHeight - 31);
        g.setColor(0);
        g.fillRect(0, screenHeight - 22, screenWidth, 22);
        Fonts.highlight.drawString(g, title, screenWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
        g.setClip(8, top, screenWidth - 16, screenHeight - 30 - top);
        int y = top - scroll;
        for (int i = 0; i < items.length; i++) {
            int h = items[i].getHeight(width);
            items[i].paint(g, 12, y, width);
            y += h;
        }
        // y + scroll is where the content ends when unscrolled. With screenHeight 320 and content
        // ending at 428, maxScroll is 428 - 290 = 138.
        maxScroll = Math.max(0, y + scroll - (screenHeight - 30));
        g.setClip(0, 0, screenWidth, screenHeight);
    }
}
