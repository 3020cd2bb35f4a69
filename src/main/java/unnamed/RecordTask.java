package unnamed;

/**
 * Puts the dive back as the main screen and shows the friend's record over it, beside the
 * player's own record of that kind.
 */
class RecordTask extends Thread {
    private final GameScreen dive;

    private final int kind;

    RecordTask(GameScreen dive, int kind) {
        this.dive = dive;
        this.kind = kind;
    }

    public void run() {
        FishGameCanvas.replaceMainScreen(dive, false);
        FishGameCanvas.showDialog(Texts.noticeTitles[0], text(), Texts.okLabels[0], new CloseDialogListener(), 1);
    }

    String text() {
        Records records = Records.getInstance();
        return Texts.recordKinds[kind] + ": " + records.friendName + " " + records.friendInfo + ", " + Texts.ownRecord[0] + " "
                + records.own(kind);
    }
}
