package unnamed;

import com.mg.fishphoto2.main.Action;

/**
 * Yes of the retry dialog: closes it and sends the failed message again.
 */
final class RetrySendCommand extends Action {
    private final Registration registration;

    RetrySendCommand(SmsSender sender, Registration registration) {
        this.registration = registration;
    }

    public final void execute() {
        FishGameCanvas.popScreen();
        SendStatus.send(registration);
    }
}
