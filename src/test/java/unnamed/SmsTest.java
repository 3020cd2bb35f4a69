/*
 * Feeds messages to the game's SMS port 17525 by writing files into that port's folder, which the
 * connection's receive polls and reads by sorted name, and checks what the game shows or starts.
 * Payloads are a type, an id, a name and a text separated by "|". The tests cover challenge and
 * treasure invitations, record and mini messages over a running dive, ignored malformed messages,
 * and the retry after a failed send.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class SmsTest extends Emulator {
    /**
     * Static, so file names keep counting up across the tests in this JVM.
     */
    static int pushed;

    @Before
    public void toMainMenu() {
        mainMenu();
    }

    /**
     * Drops a message from the game server into the SMS port's folder.
     */
    static void push(String payload) throws Exception {
        // Written under another name beside the port folder and renamed in, so the port folder
        // gets only the complete file.
        File file = new File(Connection.folder("17525").getParentFile(), "push.tmp");
        Files.write(file.toPath(), payload.getBytes("UTF-8"));
        file.renameTo(new File(Connection.folder("17525"), (pushed++) + ".txt"));
    }

    /**
     * Pushes an invitation and accepts it.
     */
    static void accept(String payload) throws Exception {
        push(payload);
        waitFor(() -> top() != null);
        press(FIRE);
        // FIRE accepts the invitation, which starts a dive.
        waitFor(() -> FishGameCanvas.mainScreen instanceof DiveScreen);
    }

    static DiveScreen dive() throws Exception {
        // A dive set up directly, with no invitation behind it.
        FishGameCanvas.setMainScreen(new DiveScreen(2, null));
        return (DiveScreen) FishGameCanvas.mainScreen;
    }

    @Test
    public void aChallengeStartsADiveIgnoresASecondInviteAndEndsWithTheChallengeInfo() throws Exception {
        accept("chal|7|Lan|Lan: 500");
        push("trea|8|Minh|x");
        // receive polls every 200 ms, so this leaves it time to take the second invite, which must
        // show no dialog.
        Thread.sleep(600);
        assertNull(top());
        // The dive keeps the first challenge's id of 7.
        assertEquals(7, FishGameCanvas.challengeId);

        // These keys leave the dive; the first dialog then holds the challenge payload's text, and
        // the next offers the site link or quit.
        press(RIGHT_SOFT);
        press(UP);
        press(FIRE);
        assertTrue(text(top()).indexOf("Lan: 500") >= 0);
        press(FIRE);
        assertTrue(top().leftCommand.listener instanceof SiteLinkCommand);
        assertTrue(top().rightCommand.listener instanceof QuitCommand);
    }

    @Test
    public void aTreasureDiveHoldsMoreChests() throws Exception {
        accept("treasure|9|Minh|x");
        // A treasure dive has six chest positions.
        assertEquals(6, ((DiveScreen) FishGameCanvas.mainScreen).chestX.length);
    }

    @Test
    public void aFriendsRecordIsShownBesideTheOwnThenTheSameDiveReturns() throws Exception {
        DiveScreen dive = dive();
        // Own best set to 40, so the dialog lists the sender's record and this one.
        Records.getInstance().bestScore[0] = 40;
        push("reco0|7|Lan|1500");
        waitFor(() -> top() != null);
        assertTrue(text(top()).indexOf("Lan 1500, " + Texts.ownRecord[0] + " 40") >= 0);
        // The dialog comes over the same dive object; the main screen is not replaced.
        assertSame(dive, FishGameCanvas.mainScreen);
    }

    @Test
    public void aMiniMessageIsShownOverTheSameDive() throws Exception {
        DiveScreen dive = dive();
        push("mini|7|Lan|Chao ban");
        waitFor(() -> top() != null);
        assertTrue(text(top()).indexOf("Lan: Chao ban") >= 0);
        assertSame(dive, FishGameCanvas.mainScreen);
    }

    @Test
    public void otherOrMalformedMessagesAreIgnored() throws Exception {
        dive();
        // Three messages that must be dropped go before a valid one, so the first dialog shown
        // must carry the valid one's text.
        push("rec|7|Lan|1");
        push("hello|7|Lan|1");
        push("no separators");
        push("mini|7|Lan|after");
        waitFor(() -> top() != null);
        assertTrue(text(top()).indexOf("Lan: after") >= 0);
    }

    @Test
    public void aFailedSendOffersARetryWhoseYesSendsAgainAndNoCloses() throws Exception {
        // 0987 is no 8x31 number, so the send goes through and the sent message follows.
        File folder = Connection.folder("0987");
        int sent = folder.list().length;
        SendStatus.send(new Registration("x", "0987", null));
        waitFor(() -> folder.list().length == sent + 1);
        waitFor(() -> text(top()).indexOf(Texts.sentMessage[0]) >= 0);
        press(FIRE);
        waitFor(() -> top() == null);

        // This send is refused, as the retry command shows; left soft retries and brings the retry
        // dialog back, and right soft closes it.
        SendStatus.send(new Registration("x", "5", null));
        waitFor(() -> top() != null && top().leftCommand != null);
        assertTrue(top().leftCommand.listener instanceof RetrySendCommand);
        press(LEFT_SOFT);
        waitFor(() -> top() != null && top().leftCommand != null);
        press(RIGHT_SOFT);
        waitFor(() -> top() == null);
    }
}
