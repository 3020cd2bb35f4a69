/*
 * Runs the licence flow in name order, since each test builds on the state the one before it
 * leaves: purchase prompts that are refused, a paid purchase, a changed key that makes the licence
 * pending, and the start screen's exit. The SMS connection refuses sends to 8x31 numbers unless
 * Connection.paid is set, so tests control billing through that flag. Each test that ends the
 * MIDlet calls expectEnd so the later ones still run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

/**
 * NAME_ASCENDING keeps t1 to t4 in order; t2 stores the licence that t3 then invalidates.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LicenceTest extends Emulator {
    /**
     * Waits for a dialog whose left command is a send retry, declines it with the right soft key,
     * and waits until nothing is over the main screen.
     */
    static void expectRetry() throws Exception {
        waitFor(() -> top() != null && top().leftCommand != null && top().leftCommand.listener instanceof RetrySendCommand);
        press(RIGHT_SOFT);
        waitFor(() -> top() == null);
    }

    @Test
    public void t1_theStartAndMenuPromptsSendThePurchaseWhichTheBillingStandInRefuses() throws Exception {
        // Accepts the registration prompt left from start; its send fails because paid is false,
        // so a retry is offered.
        press(LEFT_SOFT);
        expectRetry();
        mainMenu();
        // Row 1 asks to unlock first; the right soft key declines without sending.
        choose(1);
        assertEquals(Texts.unlockYes[0], top().leftCommand.label);
        press(RIGHT_SOFT);
        assertNull(top());
        choose(1);
        press(LEFT_SOFT);
        expectRetry();
        assertFalse(GameData.isFullVersion());
    }

    @Test
    public void t2_aPaidPurchaseStoresTheLicenceAndPlayNeedsNoUnlock() throws Exception {
        // Reset in finally so a failed assertion cannot leave later sends paid.
        Connection.paid = true;
        try {
            mainMenu();
            choose(1);
            press(LEFT_SOFT);
            waitFor(() -> GameData.isFullVersion());
            assertEquals(1, RecordStorage.load("LICENSE")[0]);
            File[] sent = Connection.folder("8531").listFiles();
            assertEquals("FP2 MG", new String(Files.readAllBytes(sent[sent.length - 1].toPath()), "UTF-8"));
        } finally {
            Connection.paid = false;
        }
        mainMenu();
        // With the licence stored, row 0 goes straight to the dive with no prompt over it.
        choose(0);
        waitFor(() -> FishGameCanvas.mainScreen instanceof DiveScreen);
        assertNull(top());
    }

    @Test
    public void t3_aMismatchedDigestInvalidatesAndTheNextStartOffersTheUpdate() throws Exception {
        // Changes one key entry only while the Registration is built, then restores it.
        FishGameCanvas.keysA[5][0]++;
        new Registration("x", "5", null);
        FishGameCanvas.keysA[5][0]--;
        assertTrue(LicenseManager.isPending());
        expectEnd();

        Field prompted = LicenseManager.class.getDeclaredField("prompted");
        prompted.setAccessible(true);
        // Resets LicenseManager's prompted flag before process() is called again.
        prompted.setBoolean(null, false);
        LicenseManager.process();
        assertTrue(top().leftCommand.listener instanceof UpdateJadAction);
        assertTrue(top().rightCommand.listener instanceof ExitAppAction);
        press(LEFT_SOFT);
        expectEnd();
    }

    @Test
    public void t4_theStartScreensExitEndsTheMidletOrShowsRecord3First() throws Exception {
        FishGameCanvas.clearScreens();
        FishGameCanvas.setMainScreen(new InitialScreen());
        press(RIGHT_SOFT);
        expectEnd();

        // Once record "3" holds a text, exit shows it first and ends only after FIRE.
        byte[] text = "Hen gap lai".getBytes();
        RecordStorage.save("3", text, 0, text.length);
        press(RIGHT_SOFT);
        assertTrue(text(top()).indexOf("Hen gap lai") >= 0);
        assertNull(context);
        press(FIRE);
        expectEnd();
    }
}
