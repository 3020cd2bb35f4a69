package unnamed;

import com.mg.fishphoto2.main.Action;

/**
 * Continue of the story dialog: shows the loading screen and resumes the saved dive.
 */
final class StoryContinueAction extends Action {
    private final MainMenu menu;

    StoryContinueAction(MainMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        FishGameCanvas.popScreen();
        MainMenuScreen.getInstance().reset();
        FishGameCanvas.replaceMainScreen(MainMenuScreen.getInstance(), false);
        MainMenu.resetInstance(menu);
        new ContinueGameThread(menu).start();
    }
}
