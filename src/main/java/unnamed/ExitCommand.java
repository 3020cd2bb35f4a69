/*
 * Action that runs when the canvas reports it is exiting: it ends the MIDlet, or first shows a
 * challenge notice when challengeId is positive. Otherwise it returns to the main menu and starts
 * an ExitThread.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

final class ExitCommand extends Action {

    final GameCanvas owner;

    ExitCommand(GameCanvas canvas)
    {
        owner = canvas;
    }

    @Override
    public final void execute()
    {
        if(GameCanvas.isExiting(owner))
        {
            // The notice's OK action wraps this command, so the MIDlet is not destroyed in this
            // branch.
            if(FishGameCanvas.challengeId > 0)
            {
                FishGameCanvas.showDialog(Texts.noticeTitles[0], FishGameCanvas.challengeInfo, Texts.okLabels[0], new ChallengeNoticeCommand(this), 1);
            } else
            {
                FishPhoto2MIDlet.instance.notifyDestroyed();
            }
        } else
        {
            // The menu is initialised before it becomes the main screen. The other screens are
            // cleared only after the exit flag is reset and the canvas refreshed.
            MainMenu.getInstance().init();
            FishGameCanvas.setMainScreen(MainMenu.getInstance());
            GameCanvas.resetExit(owner);
            owner.refresh();
            (new ExitThread(this)).start();
            FishGameCanvas.clearScreens();
        }
    }
}
