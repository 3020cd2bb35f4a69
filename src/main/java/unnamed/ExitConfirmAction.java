/*
 * Asks for confirmation. Yes runs ExitAction, and no closes the dialog through
 * CloseDialogListener.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;

/**
 * Asks before the MIDlet ends.
 */
final class ExitConfirmAction extends Action {
    ExitConfirmAction(MainMenu menu) {
    }

    public final void execute() {
        FishGameCanvas.showChoiceDialog(Texts.exitLabel[0], Texts.exitConfirm[0], Texts.yesLabels[0], new ExitAction(this), Texts.noLabels[0],
                new CloseDialogListener(), 1);
    }
}
