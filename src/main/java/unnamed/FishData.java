package unnamed;

/**
 * Per fish id (its sprite is /graphics/fish/<id>.png): the frame count, the points a photo of it
 * is worth, and its rarity (0 common; a rare fish is seen less and worth more).
 */
final class FishData {
    static final int[] fishFrameCounts = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};

    static final int[] fishPoints = {30, 10, 25, 10, 15, 20, 10, 15, 20, 10, 5, 5, 30, 10, 15, 20, 15, 10, 5, 15, 20, 10, 5, 10, 40, 30};

    static final int[] fishRarity = {0, 0, 2, 0, 0, 1, 0, 0, 1, 0, 0, 0, 2, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 3, 0};

    /**
     * The fish that attack the camera.
     */
    static final int[] dangerousFishIds = {0, 25};
}
