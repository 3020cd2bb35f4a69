package unnamed;

import static org.junit.Assert.assertTrue;

import com.mg.fishphoto2.main.FishPhoto2MIDlet;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in this JVM in MicroEmulator, headless with memory RMS, as the README's
 * start command does in a window, and drives it by keys through FishGameCanvas.
 */
public abstract class Emulator {
    /**
     * The context of the MIDlet that asked to end, or null.
     */
    static volatile MIDletContext context;

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2;

    @BeforeClass
    public static void start() throws Exception {
        if (FishPhoto2MIDlet.instance == null) {
            File[] pushed = org.microemu.cldc.sms.Connection.folder("17525").listFiles();
            for (int i = 0; i < pushed.length; i++) {
                pushed[i].delete();
            }
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "FishPhoto2.jad",
                    "com.mg.fishphoto2.main.FishPhoto2MIDlet"});
            // A fresh RMS holds no licence: the registration prompt follows the start screen.
            waitFor(() -> FishGameCanvas.mainScreen instanceof InitialScreen && top() != null);
            MusicPlayer.getInstance().enabled = false;
            MicroEmulator host = MIDletBridge.getMicroEmulator();
            MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                    new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                        if (method.getName().equals("notifyDestroyed")) {
                            context = (MIDletContext) args[0];
                        }
                        return method.getName().equals("notifyDestroyed") || method.getName().equals("destroyMIDletContext") ? null
                                : method.invoke(host, args);
                    }));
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
     * Presses a key, holds it until the game loop took it and began its next frame (or the
     * canvas was hidden), and releases it.
     */
    static void press(int keyCode) throws Exception {
        FishGameCanvas.getInstance().keyPressed(keyCode);
        waitFor(() -> {
            for (int i = 0; i < FishGameCanvas.keyHit.length; i++) {
                if (FishGameCanvas.keyHit[i] > 0) {
                    return false;
                }
            }
            return true;
        });
        long frame = frameStart();
        waitFor(() -> frameStart() != frame || !FishGameCanvas.getInstance().isShown());
        Thread.sleep(50);
        FishGameCanvas.getInstance().keyReleased(keyCode);
    }

    /**
     * When the game loop began its latest frame.
     */
    static long frameStart() throws Exception {
        Field frameStart = FishGameCanvas.class.getDeclaredField("frameStart");
        frameStart.setAccessible(true);
        return frameStart.getLong(FishGameCanvas.getInstance());
    }

    /**
     * Makes a new main menu the main screen, with nothing over it.
     */
    static void mainMenu() {
        FishGameCanvas.clearScreens();
        MainMenu.resetInstance(null);
        FishGameCanvas.setMainScreen(MainMenu.getInstance());
    }

    /**
     * Runs the main menu's item on a row (of the trial's main list, or of the "Thêm" list) with 5.
     */
    static void choose(int row) throws Exception {
        Field selected = MainMenu.class.getDeclaredField("selected");
        selected.setAccessible(true);
        selected.setInt(FishGameCanvas.mainScreen, row);
        press(FIRE);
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

    /**
     * Waits until the MIDlet asked to end, then gives its context back to the emulator, which was
     * kept from ending it, so that the next test runs on.
     */
    static void expectEnd() throws Exception {
        waitFor(() -> context != null);
        MIDletBridge.registerMIDletContext(context);
        context = null;
    }

}
