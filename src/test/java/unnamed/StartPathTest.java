package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class StartPathTest extends Emulator {
    @Test
    public void startsToTheMainMenuWhoseItemsRunAndWhoseExitEndsTheMidlet() throws Exception {
        // The first start of an unpaid copy prompts for registration, using up one of three prompts.
        assertEquals(Texts.unlockYes[0], top().leftCommand.label);
        assertEquals(2, RecordStorage.load("REGIS")[0]);
        press(RIGHT_SOFT);
        assertNull(top());

        press(LEFT_SOFT);
        waitFor(() -> FishGameCanvas.mainScreen instanceof MainMenu);
        MainMenu menu = (MainMenu) FishGameCanvas.mainScreen;

        // Up from the first row wraps to the last, "Thêm", whose list has a back command.
        press(UP);
        press(53);
        assertEquals(Texts.backLabel[0], menu.rightCommand.label);
        press(RIGHT_SOFT);
        assertEquals(Texts.exitLabel[0], menu.rightCommand.label);

        // The third row, records: a tap selects it, a second tap runs it.
        Field itemsY = MainMenu.class.getDeclaredField("itemsY");
        itemsY.setAccessible(true);
        int y = itemsY.getInt(menu) + 2 * 25 + 5;
        FishGameCanvas.getInstance().pointerPressed(40, y);
        assertNull(top());
        FishGameCanvas.getInstance().pointerPressed(40, y);
        assertTrue(text(top()).indexOf("ch\u01b0a c\u00f3") >= 0);
        press(FIRE);
        assertNull(top());

        press(RIGHT_SOFT);
        press(LEFT_SOFT);
        expectEnd();
    }
}
