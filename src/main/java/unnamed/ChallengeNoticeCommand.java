package unnamed;

import com.mg.fishphoto2.main.Action;

/**
 * After the challenge's info: offers the game portal, or to quit.
 */
final class ChallengeNoticeCommand extends Action {
    ChallengeNoticeCommand(ExitCommand command) {
    }

    public final void execute() {
        FishGameCanvas.popScreen();
        FishGameCanvas.showChoiceDialog(Texts.noticeTitles[0], Texts.portalMessage[0], Texts.yesLabels[0], new SiteLinkCommand(this),
                Texts.noLabels[0], new QuitCommand(), 1);
    }
}
