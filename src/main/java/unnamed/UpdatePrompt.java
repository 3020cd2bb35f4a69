package unnamed;

/**
 * Offers the update of an invalidated copy: yes requests it, no ends the MIDlet.
 */
final class UpdatePrompt {
    UpdatePrompt() {
        FishGameCanvas.showChoiceDialog(Texts.updateTitle[0], Texts.updateMessage[0], Texts.yesLabels[0], new UpdateJadAction(this),
                Texts.noLabels[0], new ExitAppAction(this), 1);
    }
}
