/*
 * Cuts one image into equal-width frames and draws the current one through
 * FishGameCanvas.drawImageAnchored. As a content item it advances one frame each time it is
 * painted, so the animation rate follows the repaint rate.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated picture: frames of equal width side by side in one image.
 */
public final class SpriteImage extends ContentItem {
    private final Image image;

    private final int frames;

    int frame;

    public final int width;

    public final int height;

    public SpriteImage(String path, int frames, int firstFrame) throws IOException {
        image = Image.createImage(path);
        this.frames = frames;
        frame = firstFrame;
        // frames must be positive. A 96-pixel-wide strip of 4 frames gives width 24, and frame 2
        // is drawn from x 48. Pixels left over from an uneven split are never drawn.
        width = image.getWidth() / frames;
        height = image.getHeight();
    }

    public void update() {
        frame = (frame + 1) % frames;
    }

    public void draw(Graphics g, int x, int y, int anchor) {
        FishGameCanvas.drawImageAnchored(g, image, frame * width, 0, width, height, x, y, anchor);
    }

    public int getHeight(int width) {
        return height + 4;
    }

    public void paint(Graphics g, int x, int y, int width) {
        // Here width is the row-width parameter, while draw uses the frame-width field.
        draw(g, x + width / 2, y + 2, Graphics.HCENTER);
        update();
    }
}
