package unnamed;

import com.mg.fishphoto2.main.Action;

/**
 * The paid full version, kept in RMS "LICENSE": 1 when paid, 2 when this copy was invalidated.
 * Run as an action, it marks the licence paid (after the purchase message was sent).
 */
public final class LicenseManager extends Action {
    private static final String SERIAL = "5";

    private static boolean prompted;

    /**
     * True when paid; with allowTrial, also when no registration prompt is left.
     */
    public static boolean verify(boolean allowTrial) {
        byte[] license = RecordStorage.load("LICENSE");
        return license != null && license[0] == 1 || allowTrial && !RegistrationState.enabled;
    }

    public static boolean isPending() {
        byte[] license = RecordStorage.load("LICENSE");
        return license != null && license[0] == 2;
    }

    public static void invalidate() {
        RecordStorage.save("LICENSE", new byte[] {2}, 0, 1);
    }

    /**
     * Shows one prompt a run: the update prompt for an invalidated copy, else the registration
     * prompt, which uses up one of the REGIS counter's prompts.
     */
    public static void process() {
        if (prompted) {
            return;
        }
        prompted = true;
        if (isPending()) {
            new UpdatePrompt();
            return;
        }
        FishGameCanvas.saveRegistration(true);
        FishGameCanvas.showChoiceDialog(Texts.unlockTitle[0], Texts.unlockMessage[0], Texts.unlockYes[0], new UnlockAction(null),
                Texts.unlockNo[0], new CloseDialogListener(), 1);
    }

    /**
     * Sends the purchase message; its delivery marks the licence paid.
     */
    static void purchase() {
        SendStatus.send(new Registration("FP2 " + AppConfig.distributor, SERIAL, new LicenseManager()));
    }

    public void execute() {
        RecordStorage.save("LICENSE", new byte[] {1}, 0, 1);
        GameData.refreshMenu();
    }
}
