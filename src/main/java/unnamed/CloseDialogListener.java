/*
 * Pops the top screen, which closes a dialog when one is shown.
 */
package unnamed;

import com.mg.fishphoto2.main.DialogListener;

/**
 * Closes the top screen.
 */
public final class CloseDialogListener implements DialogListener {
    public void execute() {
        FishGameCanvas.popScreen();
    }
}
