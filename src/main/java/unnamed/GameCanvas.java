/*
 * Shows the in-game menu over the paused dive. Key slots move a wrapping selection, and the centre
 * key acts on it. paint draws the dive first through renderOverlay and then the menu box on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game menu over the paused dive: continue, guide, main menu, quit.
 */
final class GameCanvas extends GameScreen {
    private final DiveScreen dive;

    private boolean exiting;

    private int selected;

    GameCanvas(DiveScreen dive) {
        this.dive = dive;
    }

    GameScreen getBaseScreen() {
        return dive;
    }

    static boolean isExiting(GameCanvas canvas) {
        return canvas.exiting;
    }

    static void resetExit(GameCanvas canvas) {
        canvas.exiting = false;
    }

    void refresh() {
        selected = 0;
    }

    public void onKeyPressed(int slot) {
        super.onKeyPressed(slot);
        int count = Texts.gameMenuItems.length;
        // Slots 12 and 14 move up, and 13 and 15 move down, both wrapping. With four items, moving
        // up from 0 selects 3.
        if (slot == 12 || slot == 14) {
            selected = (selected - 1 + count) % count;
        } else if (slot == 13 || slot == 15) {
            selected = (selected + 1) % count;
        } else if (slot == 16) {
            switch (selected) {
            case 0:
                // Continuing makes the dive the main screen again.
                FishGameCanvas.replaceMainScreen(dive, false);
                break;
            case 1:
                FishGameCanvas.showGuide(new CloseDialogListener());
                break;
            // Quit sets the exit flag and then shares the main menu path, where ExitCommand checks
            // the flag.
            case 3:
                exiting = true;
                // falls through: ExitCommand quits when the exit flag is set
            case 2:
                new ExitCommand(this).execute();
                break;
            }
        }
    }

    protected void renderOverlay(Graphics g) {
        dive.paint(g);
    }

    protected void paintContent(Graphics g) {
        int rowHeight = Fonts.highlight.font.getHeight() + 6;
        // Centres the block of rows vertically. Each row is the bold font's height plus 6 px.
        int top = (screenHeight - rowHeight * Texts.gameMenuItems.length) / 2;
        g.setColor(0x002040);
        g.fillRect(20, top - 6, screenWidth - 40, rowHeight * Texts.gameMenuItems.length + 12);
        for (int i = 0; i < Texts.gameMenuItems.length; i++) {
            (i == selected ? Fonts.highlight : Fonts.regular).drawString(g, Texts.gameMenuItems[i], screenWidth / 2, top + i * rowHeight,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }
}
