/*
 * Draws the animated water behind the menus and the dive, as one shared instance. update moves
 * twelve bubbles upward only while setActive(true) holds. paint draws the bands and light rays as
 * the back layer, and paintFront draws the bubbles over everything painted between the two calls.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * The animated water behind the menus: bands of blue with swaying light and rising bubbles.
 */
public final class Background {
    private static Background instance;

    /**
     * Gives each respawned bubble a random column and start depth.
     */
    private final Random random = new Random();

    /**
     * Bubble i is drawn at (bubbleX[i], bubbleY[i]). All twelve start at 0, so the first active
     * update sends each one below the screen.
     */
    private final int[] bubbleX = new int[12];

    private final int[] bubbleY = new int[12];

    private boolean active;

    private int tick;

    public static Background getInstance() {
        if (instance == null) {
            instance = new Background();
        }
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void update() {
        if (!active) {
            return;
        }
        tick++;
        for (int i = 0; i < bubbleX.length; i++) {
            // Bubbles rise 1, 2 or 3 px per update, cycling by index, so neighbours drift apart.
            bubbleY[i] -= 1 + i % 3;
            if (bubbleY[i] < 0) {
                // A bubble that leaves the top comes back at a random x and 0 to 59 px below the
                // bottom edge. The max(1, ...) keeps the modulus positive.
                bubbleX[i] = Math.abs(random.nextInt()) % Math.max(1, FishGameCanvas.screenWidth);
                bubbleY[i] = FishGameCanvas.screenHeight + Math.abs(random.nextInt()) % 60;
            }
        }
    }

    public void paint(Graphics g) {
        int w = FishGameCanvas.screenWidth;
        int h = FishGameCanvas.screenHeight;
        for (int band = 0; band < 8; band++) {
            // Each band is darker than the one above it: band 0 is 0x0060A0 and band 7 is
            // 0x001A30.
            g.setColor(0x0060A0 - band * 0x000A10);
            // The +1 px overlap stops integer division from leaving gaps between bands.
            g.fillRect(0, band * h / 8, w, h / 8 + 1);
        }
        g.setColor(0x4090D0);
        for (int ray = 0; ray < 4; ray++) {
            // Each ray sways 0 to 19 px right of its quarter of the width. The sway advances once
            // every four ticks, and each ray has its own phase.
            int x = ray * w / 4 + (tick / 4 + ray * 7) % 20;
            g.drawLine(x, 0, x - 30, h / 2);
        }
    }

    public void paintFront(Graphics g) {
        g.setColor(0xC0E0FF);
        for (int i = 0; i < bubbleX.length; i++) {
            g.drawArc(bubbleX[i], bubbleY[i], 3 + i % 4, 3 + i % 4, 0, 360);
        }
    }
}
