package unnamed;

import com.mg.fishphoto2.main.Action;

/**
 * Returns the menu from the second list to the main one.
 */
final class BackAction extends Action {
    private final MainMenu menu;

    BackAction(MainMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        MainMenu.restoreMainItems(menu, 0);
    }
}
