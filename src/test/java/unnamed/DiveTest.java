/*
 * Exercises the game from the main menu: starting, scoring and ending a dive, photo scoring and
 * poison on a dive built directly, and saving and resuming a dive through the in-game menu. The
 * tests set DiveScreen fields directly to place the fish, seaweed, chests and camera, then check
 * score, time left and stored records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class DiveTest extends Emulator {
    @Before
    public void toMainMenu() {
        mainMenu();
    }

    static DiveScreen newDive() throws Exception {
        choose(0);
        waitFor(() -> FishGameCanvas.mainScreen instanceof DiveScreen);
        return (DiveScreen) FishGameCanvas.mainScreen;
    }

    /**
     * Leaves one still fish of the given species in the frame's centre, the others at rest off
     * the screen, and no seaweed.
     */
    static void only(DiveScreen dive, int id) {
        // Every fish goes to x -25 with no motion, and seaweed tops go to 1000; i % length keeps
        // the seaweed index inside weedTop.
        for (int i = 0; i < dive.fishId.length; i++) {
            dive.fishX[i] = -25;
            dive.fishDx[i] = 0;
            dive.weedTop[i % dive.weedTop.length] = 1000;
        }
        dive.fishId[0] = id;
        dive.fishX[0] = dive.camX;
        dive.fishY[0] = dive.camY;
    }

    @Test
    public void aDiveScoresAPhotoAndItsEndSavesTheRecords() throws Exception {
        int plays = FishGameCanvas.playCount;
        DiveScreen dive = newDive();
        // NewGameThread counts the play and saves it to RMS "COUNTPLAYING" before the dive becomes
        // the main screen.
        assertEquals(plays + 1, ByteUtils.toInt(RecordStorage.load("COUNTPLAYING")));
        only(dive, 1);
        // 53 is the 5 key code; one photo of the single species-1 fish must score exactly its
        // points.
        press(53);
        assertEquals(FishData.fishPoints[1], dive.score);
        // 48 is the 0 key code, which the test expects to end the dive.
        press(48);
        assertTrue(dive.ended);
        press(FIRE);
        waitFor(() -> FishGameCanvas.mainScreen instanceof MainMenu);
        // Zeroing first proves that the value comes back from RMS rather than from memory.
        Records.getInstance().bestScore[0] = 0;
        Records.getInstance().load();
        assertEquals(FishData.fishPoints[1], Records.getInstance().bestScore[0]);
        assertEquals(FishData.fishPoints[1], Records.getInstance().bestPhoto[0]);
        assertNotNull(GameData.getBestPhoto());
        assertFalse(GameData.hasGame());
    }

    @Test
    public void photoScoresFollowTheGuidesFourRulesAndDangerousFishBite() {
        DiveScreen dive = new DiveScreen(0, null);
        only(dive, 1);
        dive.fishX[0] = -25;
        dive.shoot();
        assertEquals(0, dive.score);
        only(dive, 1);
        dive.fishX[1] = dive.camX;
        dive.fishY[1] = dive.camY;
        dive.fishId[1] = 1;
        dive.shoot();
        // Two species-1 fish in the frame score twice its points.
        assertEquals(2 * FishData.fishPoints[1], dive.score);
        dive.fishId[1] = 2;
        dive.shoot();
        // Swapping the second fish for species 2 adds species 1's points plus species 2's points
        // times one plus its rarity, all doubled; the score accumulates over shots.
        int rare = (FishData.fishPoints[1] + FishData.fishPoints[2] * (1 + FishData.fishRarity[2])) * 2;
        assertEquals(2 * FishData.fishPoints[1] + rare, dive.score);
        dive.weedX[0] = dive.camX;
        dive.weedTop[0] = dive.camY;
        dive.shoot();
        // Seaweed in the frame adds half again, rare * 3 / 2 with integer division.
        assertEquals(2 * FishData.fishPoints[1] + rare + rare * 3 / 2, dive.score);

        only(dive, FishData.dangerousFishIds[1]);
        int time = dive.timeLeft;
        dive.shoot();
        assertTrue(dive.timeLeft < time);
    }

    @Test
    public void poisonSpeedsSlowsOrReversesTheCameraFor30Seconds() {
        DiveScreen dive = new DiveScreen(1, null);
        FishGameCanvas.resetKeys();
        FishGameCanvas.dirStates[1] = true;
        // Camera step per onLeave with dirStates[1] held, for poison modes 0, 1 and 2.
        int[] steps = {4, 9, 1};
        for (int mode = 0; mode < 3; mode++) {
            dive.poisonMode = mode;
            dive.camX = 100;
            dive.onLeave();
            assertEquals(100 + steps[mode], dive.camX);
        }
        dive.poison(3);
        FishGameCanvas.resetKeys();
        FishGameCanvas.getInstance().keyPressed(54);
        // Under mode 3, key 54 (the 6 key) sets the rotated flag and dirStates[0].
        assertTrue(FishGameCanvas.rotated && FishGameCanvas.dirStates[0]);
        // With one tick left, the next onLeave ends the poison, clearing the mode and the
        // rotation.
        dive.poisonTicks = 1;
        dive.onLeave();
        assertFalse(FishGameCanvas.rotated);
        assertEquals(0, dive.poisonMode);
        FishGameCanvas.resetKeys();

        dive.camX = dive.chestX[0];
        dive.camY = dive.chestY[0];
        int time = dive.timeLeft;
        dive.shoot();
        // A chest either adds time or poisons, so either outcome passes.
        assertTrue(dive.chestOpen[0] && (dive.timeLeft > time || dive.poisonMode > 0));
    }

    @Test
    public void theMainMenuItemOfTheInGameMenuSavesTheDiveAndPlayResumesIt() throws Exception {
        DiveScreen dive = newDive();
        dive.score = 77;
        press(RIGHT_SOFT);
        assertTrue(FishGameCanvas.mainScreen instanceof GameCanvas);
        // Two DOWN presses reach the third item, which the test name calls the main-menu item.
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitFor(() -> GameData.hasGame() && FishGameCanvas.mainScreen instanceof MainMenu);
        Thread.sleep(200);
        // Item 1 of the main menu, then FIRE, leads back into the saved dive, whose score must
        // still be 77.
        choose(1);
        press(FIRE);
        waitFor(() -> FishGameCanvas.mainScreen instanceof DiveScreen);
        assertEquals(77, ((DiveScreen) FishGameCanvas.mainScreen).score);
    }
}
