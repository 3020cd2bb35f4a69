/*
 * Draws an image centred across its row with a 2-pixel margin above and below. The height ignores
 * the width, so a 30-pixel-high image takes 34.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture, centred.
 */
public final class PictureItem extends ContentItem {
    private final Image image;

    public PictureItem(Image image) {
        this.image = image;
    }

    public int getHeight(int width) {
        return image.getHeight() + 4;
    }

    public void paint(Graphics g, int x, int y, int width) {
        g.drawImage(image, x + width / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
    }
}
