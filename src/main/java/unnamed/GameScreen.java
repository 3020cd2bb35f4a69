package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen that FishGameCanvas shows. Key hits are handed to onKeyPressed by slot
 * (see FishGameCanvas.keyPressed); slots 17, 18 and 16 run the left, right and centre commands.
 */
public abstract class GameScreen {
    public MenuCommand leftCommand;

    public MenuCommand rightCommand;

    public MenuCommand centerCommand;

    public int screenWidth = FishGameCanvas.screenWidth;

    public int screenHeight = FishGameCanvas.screenHeight;

    public void init() {
    }

    public void showScreen() {
    }

    public void dispose() {
    }

    /**
     * Runs once a frame, after the key hits.
     */
    protected void onLeave() {
    }

    protected void renderOverlay(Graphics g) {
    }

    protected void paintContent(Graphics g) {
    }

    public void paint(Graphics g) {
        renderOverlay(g);
        paintContent(g);
        int y = screenHeight - 2;
        if (leftCommand != null) {
            Fonts.regular.drawString(g, leftCommand.label, 2, y, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (centerCommand != null) {
            Fonts.regular.drawString(g, centerCommand.label, screenWidth / 2, y, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (rightCommand != null) {
            Fonts.regular.drawString(g, rightCommand.label, screenWidth - 2, y, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    public void update() {
        for (int i = 0; i < FishGameCanvas.keyHit.length; i++) {
            if (FishGameCanvas.keyHit[i] > 0) {
                FishGameCanvas.keyHit[i] = 0;
                onKeyPressed(i);
            }
        }
        onLeave();
    }

    public void onKeyPressed(int slot) {
        run(slot == 17 ? leftCommand : slot == 18 ? rightCommand : slot == 16 ? centerCommand : null);
    }

    /**
     * A tap on the bottom line runs the command of its third: left, centre or right.
     */
    public void onPointerPressed(int x, int y) {
        if (y > screenHeight - Fonts.regular.font.getHeight() - 4) {
            run(x < screenWidth / 3 ? leftCommand : x > screenWidth * 2 / 3 ? rightCommand : centerCommand);
        }
    }

    private static void run(MenuCommand command) {
        if (command != null) {
            command.listener.execute();
        }
    }

    public void pointerPressed(int x, int y) {
        onPointerPressed(x, y);
    }

    public void pointerReleased(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }
}
