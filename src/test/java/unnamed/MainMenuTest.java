/*
 * Drives the main menu's rows through the emulator, each test starting on a new main menu with
 * nothing over it. Each row is checked by what it leaves behind: a dialog's text, an RMS record, a
 * file in the SMS folder of the typed number, or the MIDlet asking to end. choose(4) opens a
 * second list whose rows the next choose call runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mg.fishphoto2.main.FishPhoto2MIDlet;

import java.io.File;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

public class MainMenuTest extends Emulator {
    /**
     * The main menu that toMainMenu put in place.
     */
    MainMenu menu;

    @Before
    public void toMainMenu() {
        mainMenu();
        menu = (MainMenu) FishGameCanvas.mainScreen;
    }

    @Test
    public void recordsShowTheSavedRecordsAndBestPhoto() throws Exception {
        // The score is saved and then zeroed in memory, so the dialog's 1234 can only come from
        // the saved record.
        Records.getInstance().bestScore[0] = 1234;
        Records.getInstance().save();
        Records.getInstance().bestScore[0] = 0;
        GameData.setBestPhoto(Image.createImage(4, 3));
        GameData.init();
        choose(2);
        String text = text(top());
        assertTrue(text.indexOf("1234") >= 0 && text.indexOf("ch\u01b0a c\u00f3") >= 0);
        // Item 3 of the records dialog holds the best photo set above.
        assertTrue(((TextDialog) top()).items[3] instanceof PictureItem);
        press(FIRE);
        assertNull(top());
    }

    @Test
    public void infoShowsTheInfoLines() throws Exception {
        choose(4);
        choose(3);
        assertTrue(text(top()).indexOf(Texts.infoLines[0][1]) >= 0);
        press(FIRE);
        assertNull(top());
    }

    @Test
    public void optionsTurnTheMusicOffAndOn() throws Exception {
        choose(4);
        choose(2);
        boolean on = MusicPlayer.getInstance().enabled;
        press(FIRE);
        assertEquals(!on, MusicPlayer.getInstance().enabled);
        // SOUND holds 0 after the music is turned off and 1 after it is turned on.
        assertEquals(on ? 0 : 1, RecordStorage.load("SOUND")[0]);
        press(FIRE);
        assertEquals(on, MusicPlayer.getInstance().enabled);
        press(RIGHT_SOFT);
        assertNull(top());
    }

    @Test
    public void invitationIsSentToTheNumberTyped() throws Exception {
        choose(3);
        TextBox box = (TextBox) FishPhoto2MIDlet.display.getCurrent();
        box.setString("0912345678");
        File folder = new File(System.getProperty("sms.folder"), "0912345678");
        // Counts earlier files, so the wait below sees exactly one new send.
        int sent = folder.exists() ? folder.list().length : 0;
        // Calls the text box's listener directly with an OK command, as its send command would.
        new InputListener(menu, box).commandAction(new Command("Gui", Command.OK, 1), box);
        waitFor(() -> folder.list() != null && folder.list().length == sent + 1);
        // After the send, the canvas is current again.
        assertSame(FishGameCanvas.getInstance(), FishPhoto2MIDlet.display.getCurrent());
        waitFor(() -> FishGameCanvas.getInstance().isShown());
    }

    @Test
    public void webLinksAndExitAskThenEndTheMidlet() throws Exception {
        choose(4);
        choose(0);
        // The right soft key declines the link's question: nothing over the menu and no end
        // request.
        press(RIGHT_SOFT);
        assertNull(top());
        assertNull(context);
        choose(0);
        press(LEFT_SOFT);
        expectEnd();

        mainMenu();
        choose(4);
        // This row ends the MIDlet with no question.
        choose(1);
        expectEnd();

        mainMenu();
        // Right soft asks to exit, a second right soft declines, a third asks again and left soft
        // confirms.
        press(RIGHT_SOFT);
        press(RIGHT_SOFT);
        assertNull(top());
        press(RIGHT_SOFT);
        press(LEFT_SOFT);
        expectEnd();
    }
}
