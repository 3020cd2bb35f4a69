package unnamed;

import com.mg.fishphoto2.main.Action;

/**
 * Yes of the unlock prompt: closes it and sends the purchase message.
 */
final class UnlockAction extends Action {
    UnlockAction(MainMenu menu) {
    }

    public final void execute() {
        FishGameCanvas.popScreen();
        LicenseManager.purchase();
    }
}
