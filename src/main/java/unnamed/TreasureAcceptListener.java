package unnamed;

/**
 * Accept of a treasure invitation: a challenge dive that holds more chests.
 */
final class TreasureAcceptListener extends ChallengeAcceptListener {
    TreasureAcceptListener() {
        chests = 6;
    }
}
