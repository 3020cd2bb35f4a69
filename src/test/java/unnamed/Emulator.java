package unnamed;

import static org.junit.Assert.assertTrue;

import com.mg.fishphoto2.main.FishPhoto2MIDlet;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in this JVM in MicroEmulator, headless with memory RMS, as the README's
 * start command does in a window, and drives it by keys through FishGameCanvas.
 */
public abstract class Emulator {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2;

    @BeforeClass
    public static void start() throws Exception {
        if (FishPhoto2MIDlet.instance == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "FishPhoto2.jad",
                    "com.mg.fishphoto2.main.FishPhoto2MIDlet"});
            waitFor(() -> FishGameCanvas.mainScreen instanceof InitialScreen);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Presses and releases a key, each held for a few frames of the game loop.
     */
    static void press(int keyCode) throws InterruptedException {
        FishGameCanvas.getInstance().keyPressed(keyCode);
        Thread.sleep(120);
        FishGameCanvas.getInstance().keyReleased(keyCode);
        Thread.sleep(80);
    }

    /**
     * The screen over the main screen, or null.
     */
    static GameScreen top() throws Exception {
        Field active = FishGameCanvas.class.getDeclaredField("hasActiveScreen");
        Field current = FishGameCanvas.class.getDeclaredField("currentScreen");
        active.setAccessible(true);
        current.setAccessible(true);
        return active.getBoolean(FishGameCanvas.getInstance()) ? (GameScreen) current.get(null) : null;
    }

    static String text(GameScreen dialog) {
        StringBuffer text = new StringBuffer();
        ContentItem[] items = ((TextDialog) dialog).items;
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof TextItem) {
                for (int j = 0; j < ((TextItem) items[i]).texts.length; j++) {
                    text.append(((TextItem) items[i]).texts[j]).append('\n');
                }
            }
        }
        return text.toString();
    }

    static boolean destroyed() {
        return MIDletBridge.getCurrentMIDlet() != FishPhoto2MIDlet.instance;
    }
}
