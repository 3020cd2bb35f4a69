package unnamed;

/**
 * Puts the dive back as the main screen and shows the sender's message over it.
 */
final class MiniGameTask extends RecordTask {
    MiniGameTask(GameScreen dive) {
        super(dive, 0);
    }

    String text() {
        return FishGameCanvas.challengeName + ": " + FishGameCanvas.challengeInfo;
    }
}
