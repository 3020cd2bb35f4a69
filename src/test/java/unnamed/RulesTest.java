/*
 * Checks rules that need no full screen flow: the number keys' key and direction states, the
 * dialog builder's markup, the counter of registration prompts, and the game loop's resume after
 * the canvas is hidden and shown. The tests call FishGameCanvas, Registration and LicenseManager
 * directly on the running MIDlet and reset the key state they change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RulesTest extends Emulator {
    @Test
    public void numberKeysMapToDirectionsAndFireAndReversalMirrorsThem() {
        FishGameCanvas canvas = FishGameCanvas.getInstance();
        FishGameCanvas.resetKeys();
        // Key code 50, the ASCII '2', sets keyDown slot 12 and direction 2 while held; 53 and 49
        // ('5' and '1') set slots 16 and 1.
        canvas.keyPressed(50);
        assertTrue(FishGameCanvas.keyDown[12] && FishGameCanvas.dirStates[2]);
        canvas.keyReleased(50);
        assertFalse(FishGameCanvas.dirStates[2]);
        canvas.keyPressed(53);
        canvas.keyPressed(49);
        assertTrue(FishGameCanvas.keyDown[16] && FishGameCanvas.keyDown[1]);

        // With rotated set, '4' sets direction 1; swapDirections(true) clears rotated and moves
        // that state to direction 0.
        FishGameCanvas.rotated = true;
        canvas.keyPressed(52);
        assertTrue(FishGameCanvas.dirStates[1]);
        FishGameCanvas.swapDirections(true);
        assertFalse(FishGameCanvas.rotated);
        assertTrue(FishGameCanvas.dirStates[0] && !FishGameCanvas.dirStates[1]);
        FishGameCanvas.resetKeys();
    }

    @Test
    public void createDialogFillsPlaceholdersSplitsAtSignsAndHighlightsStars() {
        ObjectList strings = new ObjectList();
        strings.add("A");
        ObjectList items = new ObjectList();
        PictureItem picture = new PictureItem(Image.createImage(1, 1));
        items.add(picture);
        MenuCommand ok = new MenuCommand("OK", null);
        // Traced: "@" splits five items; "{s}" takes strings in turn, so the first becomes "A" and
        // the second, with none left, stays; the first "{i}" takes the picture, the second finds
        // none and stays text; "*bold" gives a highlighted "bold", a lone "*" a regular item.
        TextDialog dialog = Registration.createDialog("T", "x {s} y {s}@{i}@*bold@*@{i}", strings, items, ok, null);

        assertEquals(5, dialog.items.length);
        assertEquals("x A y {s}", ((TextItem) dialog.items[0]).texts[0]);
        assertSame(picture, dialog.items[1]);
        assertEquals("bold", ((TextItem) dialog.items[2]).texts[0]);
        assertSame(Fonts.highlight, ((TextItem) dialog.items[2]).font);
        assertSame(Fonts.regular, ((TextItem) dialog.items[3]).font);
        assertEquals("{i}", ((TextItem) dialog.items[4]).texts[0]);
        // One command goes to the centre; with two, they go left and right.
        assertSame(ok, dialog.centerCommand);

        MenuCommand no = new MenuCommand("No", null);
        dialog = Registration.createDialog("T", "x", null, null, ok, no);
        assertSame(ok, dialog.leftCommand);
        assertSame(no, dialog.rightCommand);
    }

    @Test
    public void theRegisCounterAllowsThreePromptsThenLetsTheTrialPass() {
        // saveRegistration(false) sets the counter to 3 and each true call lowers it: at 1 the
        // prompt is still on and verify(true) fails; at 0 it is off, verify(true) passes and
        // verify(false) does not.
        FishGameCanvas.saveRegistration(false);
        assertEquals(3, RecordStorage.load("REGIS")[0]);
        FishGameCanvas.saveRegistration(true);
        FishGameCanvas.saveRegistration(true);
        assertTrue(RegistrationState.enabled);
        assertFalse(LicenseManager.verify(true));
        FishGameCanvas.saveRegistration(true);
        assertEquals(0, RecordStorage.load("REGIS")[0]);
        assertFalse(RegistrationState.enabled);
        assertTrue(LicenseManager.verify(true));
        assertFalse(LicenseManager.verify(false));
    }

    @Test
    public void theLoopRunsOnWhenTheCanvasIsShownAgainBeforeItWaits() throws Exception {
        FishGameCanvas canvas = FishGameCanvas.getInstance();
        Field lock = FishGameCanvas.class.getDeclaredField("pauseLock");
        lock.setAccessible(true);
        // Hidden, the loop stops at the pause lock; shown again before it gets in, it must not wait.
        synchronized (lock.get(canvas)) {
            canvas.hideNotify();
            // Looks for a BLOCKED thread with a FishGameCanvas frame on top, the loop trying to
            // enter the lock.
            waitFor(() -> {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    StackTraceElement[] stack = thread.getStackTrace();
                    if (thread.getState() == Thread.State.BLOCKED && stack.length > 0 && stack[0].getClassName().equals(FishGameCanvas.class.getName())) {
                        return true;
                    }
                }
                return false;
            });
            canvas.showNotify();
        }
        long shown = System.currentTimeMillis();
        // A frame begun after showNotify shows the loop went on; if it stays waiting, waitFor
        // fails after ten seconds.
        waitFor(() -> frameStart() >= shown);
    }
}
