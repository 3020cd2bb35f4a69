package unnamed;

/**
 * Resumes the saved dive, or starts a new one when there is none.
 */
final class ContinueGameThread extends Thread {
    ContinueGameThread(MainMenu menu) {
    }

    public void run() {
        DiveScreen dive = new DiveScreen(2, null);
        byte[] saved = GameData.loadGame();
        if (saved != null) {
            dive.restore(saved);
        }
        FishGameCanvas.setMainScreen(dive);
    }
}
