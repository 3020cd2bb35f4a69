package unnamed;

/**
 * The notice shown while SmsSender sends a message. Once finished it closes itself as soon as it
 * is the top screen again, so a dialog opened over it (the retry or the sent notice) stays.
 */
final class SendStatus extends MessageScreen {
    private static SendStatus shown;

    private boolean done;

    private SendStatus() {
        super(Texts.titles[0], Texts.sendingMessage[0], null, null, 0);
    }

    /**
     * Shows the notice and hands the registration to SmsSender.
     */
    static void send(Registration registration) {
        shown = new SendStatus();
        FishGameCanvas.getInstance().pushScreen(shown);
        FishGameCanvas.pendingDialogTimer = 2000;
        SmsSender.getInstance().submit(registration);
    }

    static boolean isActive() {
        return shown != null;
    }

    static void onSent() {
        finish();
        FishGameCanvas.showConfirm(Texts.noticeTitles[0], Texts.sentMessage[0]);
    }

    static void finish() {
        if (shown != null) {
            shown.done = true;
            shown = null;
        }
    }

    public void update() {
        if (done) {
            FishGameCanvas.popScreen();
        } else {
            super.update();
        }
    }
}
