/*
 * Shows the sound state and flips it on each press of the centre key; the right key closes the
 * screen through CloseDialogListener.
 */
package unnamed;

import com.mg.fishphoto2.main.DialogListener;

import javax.microedition.lcdui.Graphics;

/**
 * Turns the music on and off.
 */
final class OptionsScreen extends GameScreen implements DialogListener {
    OptionsScreen(MainMenu menu) {
        centerCommand = new MenuCommand(Texts.okLabels[0], this);
        rightCommand = new MenuCommand(Texts.backLabel[0], new CloseDialogListener());
    }

    public void execute() {
        // setEnabled saves the new state to RMS and stops or restarts the music at once; the next
        // paint shows soundLabels[1] when on and [0] when off.
        MusicPlayer.getInstance().setEnabled(!MusicPlayer.getInstance().enabled);
    }

    protected void paintContent(Graphics g) {
        Background.getInstance().paint(g);
        Fonts.highlight.drawString(g, Texts.optionsLabel[0], screenWidth / 2, 20, Graphics.TOP | Graphics.HCENTER);
        Fonts.regular.drawString(g, Texts.soundLabels[MusicPlayer.getInstance().enabled ? 1 : 0], screenWidth / 2, screenHeight / 2,
                Graphics.TOP | Graphics.HCENTER);
    }
}
