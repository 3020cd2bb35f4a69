package unnamed;

/**
 * Counts a play and starts a new dive in place of any saved one.
 */
final class NewGameThread extends Thread {
    NewGameThread(MainMenu menu) {
    }

    public void run() {
        FishGameCanvas.playCount++;
        FishGameCanvas.savePlayCount();
        GameData.saveGame(null);
        FishGameCanvas.setMainScreen(new DiveScreen(2, null));
    }
}
