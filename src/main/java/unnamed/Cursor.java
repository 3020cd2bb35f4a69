package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The menu pointer: a small fish left of the selected row that glides to it and bobs.
 */
public final class Cursor {
    private int x;

    private int y;

    private int targetY;

    private int tick;

    public Cursor(int x, int y) {
        moveTo(x, y);
        this.y = y;
    }

    public void moveTo(int x, int y) {
        this.x = x;
        targetY = y;
    }

    public void update() {
        y += (targetY - y) / 2;
        if (Math.abs(targetY - y) < 2) {
            y = targetY;
        }
        tick++;
    }

    public void paint(Graphics g) {
        int cx = x - 14 + (tick / 3) % 3;
        int cy = y + Fonts.regular.font.getHeight() / 2;
        g.setColor(0xFF8020);
        g.fillTriangle(cx - 8, cy - 5, cx - 8, cy + 5, cx, cy);
        g.fillArc(cx - 4, cy - 4, 10, 8, 0, 360);
    }
}
