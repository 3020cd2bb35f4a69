package unnamed;

import com.mg.fishphoto2.main.DialogListener;

/**
 * Accept of a challenge invitation: starts a challenge dive with the challenger's name shown.
 */
class ChallengeAcceptListener implements DialogListener {
    protected int chests = 2;

    public void execute() {
        FishGameCanvas.clearScreens();
        MainMenu.resetInstance(null);
        FishGameCanvas.setMainScreen(new DiveScreen(chests, FishGameCanvas.challengeName));
    }
}
