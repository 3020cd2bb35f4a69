package unnamed;

/**
 * Saves the dive that the in-game menu left, then builds the main menu anew so that it offers to
 * resume it.
 */
final class ExitThread extends Thread {
    private final ExitCommand command;

    ExitThread(ExitCommand command) {
        this.command = command;
    }

    public void run() {
        GameData.saveGame(((DiveScreen) command.owner.getBaseScreen()).save());
        GameData.refreshMenu();
    }
}
