/*
 * Runs a single full-screen canvas with its own frame loop that updates and paints either the top
 * overlay screen or the main screen into a back buffer, then copies that buffer to the display.
 * Overlay screens form a stack: opening a dialog pushes the current overlay, and popScreen
 * disposes the top and restores the one beneath. Key events are remapped per device into shared
 * static arrays (keyDown, keyHit and four direction flags) that screens poll, while pointer events
 * are forwarded directly. Small counters kept in record storage, incoming message actions and the
 * pause/resume cycle are handled here too. screenWidth and screenHeight must be set before init or
 * getInstance, because the constructor sizes the back buffer from them.
 */
package unnamed;

import com.mg.fishphoto2.main.DialogListener;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

import java.io.IOException;
import java.util.Stack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishGameCanvas extends Canvas implements Runnable {

    public final Image getBackBuffer() {
        return backBuffer;
    }

    /**
     * Created lazily by init or getInstance; the constructor also starts the loop thread, so
     * construction happens through those two methods only.
     */
    private static FishGameCanvas instance;

    public static boolean developerMode = false;
    public static final byte[][] keysA = new byte[][]{
            {(byte) 103, (byte) 3, (byte) 138, (byte) 170},
            {(byte) 189, (byte) 157, (byte) 197, (byte) 140},
            {(byte) 32, (byte) 4, (byte) 224, (byte) 242},
            {(byte) 7, (byte) 108, (byte) 205, (byte) 147},
            {(byte) 246, (byte) 149, (byte) 67, (byte) 160},
            {(byte) 116, (byte) 154, (byte) 142, (byte) 108},
            {(byte) 71, (byte) 56, (byte) 168, (byte) 246},
            {(byte) 128, (byte) 169, (byte) 239, (byte) 211},
            {(byte) 191, (byte) 67, (byte) 52, (byte) 162},
            {(byte) 50, (byte) 184, (byte) 146, (byte) 61},
    };
    public static final byte[][] keysB = new byte[][]{
            {(byte) 131, (byte) 12, (byte) 255, (byte) 176},
            {(byte) 186, (byte) 195, (byte) 100, (byte) 174},
            {(byte) 146, (byte) 211, (byte) 166, (byte) 175},
            {(byte) 242, (byte) 55, (byte) 7, (byte) 152},
            {(byte) 219, (byte) 211, (byte) 238, (byte) 238},
            {(byte) 119, (byte) 86, (byte) 219, (byte) 35},
            {(byte) 153, (byte) 174, (byte) 150, (byte) 49},
            {(byte) 226, (byte) 53, (byte) 17, (byte) 146},
            {(byte) 170, (byte) 23, (byte) 98, (byte) 158},
            {(byte) 154, (byte) 103, (byte) 86, (byte) 74},
    };
    public static final byte[][] keysC = new byte[][]{
            {(byte) 5, (byte) 255, (byte) 172, (byte) 81},
            {(byte) 122, (byte) 249, (byte) 6, (byte) 205},
            {(byte) 183, (byte) 70, (byte) 85, (byte) 238},
            {(byte) 173, (byte) 104, (byte) 190, (byte) 81},
            {(byte) 241, (byte) 177, (byte) 200, (byte) 68},
            {(byte) 35, (byte) 24, (byte) 49, (byte) 239},
            {(byte) 250, (byte) 185, (byte) 55, (byte) 216},
            {(byte) 124, (byte) 98, (byte) 203, (byte) 222},
            {(byte) 66, (byte) 28, (byte) 84, (byte) 78},
            {(byte) 194, (byte) 32, (byte) 35, (byte) 208},
    };
    public static final byte[][] keysD = new byte[][]{
            {(byte) 68, (byte) 65, (byte) 248, (byte) 195},
            {(byte) 221, (byte) 76, (byte) 8, (byte) 72},
            {(byte) 107, (byte) 219, (byte) 102, (byte) 38},
            {(byte) 142, (byte) 147, (byte) 73, (byte) 6},
            {(byte) 48, (byte) 234, (byte) 4, (byte) 4},
            {(byte) 11, (byte) 67, (byte) 89, (byte) 200},
            {(byte) 190, (byte) 171, (byte) 17, (byte) 111},
            {(byte) 152, (byte) 58, (byte) 67, (byte) 214},
            {(byte) 82, (byte) 2, (byte) 156, (byte) 161},
            {(byte) 29, (byte) 69, (byte) 210, (byte) 16},
    };
    /**
     * paint decrements this only while it is zero or more, and destroys the MIDlet once it reaches
     * zero; the negative start keeps it idle.
     */
    private static int exitCountdown = -1000;
    /**
     * Top overlay screen; screenStack holds the overlays beneath it, with the most recently
     * covered one on top.
     */
    private static GameScreen currentScreen;
    /**
     * When true and currentScreen is non-null, update, paint and pointer events go to
     * currentScreen instead of mainScreen.
     */
    private boolean hasActiveScreen = false;
    private static Stack screenStack;
    private long frameStart;
    private long frameEnd;
    private boolean isSieEl71 = false;
    private boolean useDefaultKeys = true;
    private static boolean running;
    /**
     * Slots 0 to 9 are digits, 10 star, 11 pound, 12 code -1, 13 code -2, 14 code -3, 15 code -4,
     * 16 fire (-5, 10, 13), 17 code -6, 18 code -7, 19 code -8 or 8, 20 code -11. keyHit is set to
     * 1 on press and zeroed for every slot on any release; keyDown is cleared only by resetKeys.
     */
    public static boolean[] keyDown = new boolean[21];
    public static int[] keyHit = new int[21];
    public static boolean softKeyMapped = false;
    private static String platformName = "";
    /**
     * 0 Nokia, 1 Sony, 2 a device reporting -20 for FIRE, 3 unknown or empty, 4 RIM. Within this
     * class only 0 (with "NokiaN" in the name) and 4 change key handling.
     */
    private static int platformId = 0;
    public static GameScreen mainScreen;
    public static boolean extraFlag = false;
    public static int actionCount = 0;
    /**
     * Decremented once per paint. On NokiaN devices a press of code -6 or -7 is accepted only when
     * this is zero and then sets it to 5, so further presses within the next five paints are
     * dropped.
     */
    private static int cooldownTicks = 0;
    public static boolean challengeStarted = false;
    public static boolean menuShown = false;
    public static int challengeId;
    public static String challengeName;
    public static String challengeInfo = null;
    public static boolean flagS = false;
    /**
     * Counted down once per paint while positive; reaching zero shows the timeout dialog. 2000
     * paints is about 80 seconds when paint runs once per 40 ms frame.
     */
    public static int pendingDialogTimer = 0;
    /**
     * -1 or 0 means idle. vibrate sets 25 and the loop decrements it each frame, stopping the
     * vibration when it reaches 0.
     */
    private static int vibrateTicks = -1;
    /**
     * Size of the back buffer; viewWidth and viewHeight are the area paint fills on the real
     * canvas.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int viewWidth;
    public static int viewHeight;
    /**
     * Added to every pointer x before it is forwarded to a screen.
     */
    public static int pointerOffset = 0;
    private Image backBuffer;
    /**
     * Indices set by keyPressed when not rotated: code -3 gives 0, -4 gives 1, -1 gives 2, -2
     * gives 3; when rotated, 0 and 1 swap and 2 and 3 swap. dirStatesPrev is a copy taken at the
     * start of each key event, so screens can compare old and new.
     */
    public static boolean[] dirStates;
    public static boolean[] dirStatesPrev;
    public static boolean rotated = false;
    /**
     * Guards the wait in run and the notify in showNotify; paused is the flag both sides check.
     */
    private Object pauseLock = new Object();
    private boolean paused;
    public static boolean hasPointer = false;
    /**
     * Set by hideNotify when a challenge has started and no overlay is shown.
     */
    public static boolean resumePending;
    private Graphics backGraphics;
    public static int playCount = 0;
    public static boolean bgmPaused;
    public static final MenuCommand closeCommand = new MenuCommand(Texts.commandLabels[0], new CloseDialogListener());

    protected FishGameCanvas() {
        // The registration byte in "REGIS" is written as 3 when the record is missing; a stored
        // value of zero or less disables registration.
        if (FishPhoto2MIDlet.smsPushEnabled) {
            RegistrationState.enabled = true;
            byte[] idx;
            if ((idx = RecordStorage.load("REGIS")) != null) {
                if (idx[0] <= 0) {
                    RegistrationState.enabled = false;
                }
            } else {
                saveRegistration(false);
            }
        }

        if (FishPhoto2MIDlet.smsPushEnabled) {
            playCount = 0;
            byte[] pc;
            // The count is read only from a record of at least four bytes; anything shorter leaves
            // it at 0.
            if ((pc = RecordStorage.load("COUNTPLAYING")) != null && pc.length >= 4) {
                playCount = ByteUtils.toInt(pc);
            }
            Log.write(new StringBuffer("Played times: ").append(playCount).toString());
        }

        // Image.createImage rejects a zero or negative size, so screenWidth and screenHeight must
        // be positive here.
        backBuffer = Image.createImage(screenWidth, screenHeight);
        backGraphics = backBuffer.getGraphics();
        MainMenuScreen.getInstance();
        Log.write("Khoi tao GUIManager");
        setFullScreenMode(true);
        // The property may be null; it is replaced with "null" further down so later string checks
        // on platformName see a non-null value.
        platformName = System.getProperty("microedition.platform");
        isSieEl71 = platformName != null && platformName.indexOf("SIE-EL71") >= 0;

        // A device reporting -20 for FIRE is classed as 2, and that check wins over any vendor
        // string. An empty or unrecognised platform falls to 3.
        if (getKeyCode(FIRE) == -20) {
            platformId = 2;
        } else if (platformName == null || platformName.length() == 0) {
            platformId = 3;
        } else if (platformName.indexOf("Nokia") != -1) {
            platformId = 0;
        } else if (platformName.indexOf("Sony") != -1) {
            platformId = 1;
        } else if (platformName.indexOf("RIM") != -1) {
            platformId = 4;
        } else {
            platformId = 3;
        }

        Log.write(new StringBuffer("Vendor: ").append(platformName).append(" detected as ").append(platformId).toString());

        if (platformName == null) {
            platformName = "null";
        }

        // Same test as the platformId 2 branch; when true, keyPressed and keyReleased use
        // mapSoftKeyMappedKeys instead of the SIE-EL71 mapping.
        softKeyMapped = getKeyCode(FIRE) == -20;
        screenStack = new Stack();
        dirStates = new boolean[4];
        dirStatesPrev = new boolean[4];
        dirStates[3] = dirStates[2] = dirStates[1] = dirStates[0] = false;
        dirStatesPrev[3] = dirStatesPrev[2] = dirStatesPrev[1] = dirStatesPrev[0] = false;
        hasPointer = hasPointerEvents();
        // Started last, after every field run and the key handlers read has been set.
        new Thread(this).start();
    }

    protected final void paint(Graphics graphics) {
        // The clip is reset each frame so a clip left by the previous frame's drawing can't hide
        // part of this one.
        backGraphics.setClip(0, 0, screenWidth, screenHeight);
        if (hasActiveScreen && currentScreen != null) {
            currentScreen.paint(backGraphics);
        } else if (mainScreen != null) {
            mainScreen.paint(backGraphics);
        }

        // These timers tick in paint, once per repaint, not in the loop thread.
        if (cooldownTicks > 0) {
            cooldownTicks--;
        }

        // The decrement happens only while the timer is positive, so the dialog appears exactly
        // once, when it goes from 1 to 0.
        if (pendingDialogTimer > 0 && --pendingDialogTimer == 0) {
            showDialog(Texts.noticeTitles[0], Texts.timeoutMessages[0], Texts.okLabels[0], new CloseDialogListener(), 1);
        }

        if (exitCountdown >= 0 && --exitCountdown <= 0) {
            FishPhoto2MIDlet.instance.notifyDestroyed();
        }

        graphics.setColor(0);
        graphics.fillRect(0, 0, viewWidth, viewHeight);
        // The back buffer is centered horizontally and bottom-aligned inside the view, and the
        // black fill covers any margin.
        graphics.drawImage(backBuffer, viewWidth / 2, viewHeight, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public static void init() {
        if (instance == null) {
            instance = new FishGameCanvas();
        }
    }

    public final void run() {
        running = false;
        paused = false;

        // Any exception escaping the inner loop, such as an interrupt during sleep or wait, is
        // logged and the loop starts again, so the thread never ends.
        while (true) {
            try {
                while (true) {
                    if (!paused) {
                        frameStart = System.currentTimeMillis();

                        try {
                            // Stops the vibration started by vibrate once its frame count runs
                            // out.
                            if (vibrateTicks > 0 && --vibrateTicks == 0) {
                                FishPhoto2MIDlet.display.vibrate(0);
                            }

                            // A failure in update or repaint is caught per frame, so one bad frame
                            // doesn't leave the inner loop.
                            if (hasActiveScreen && currentScreen != null) {
                                currentScreen.update();
                            } else if (mainScreen != null) {
                                mainScreen.update();
                            }

                            repaint();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        // keep a frame time of at least 40 ms
                        frameEnd = System.currentTimeMillis();
                        // For example, a frame that took 15 ms sleeps 25 ms; one that took 60 ms
                        // doesn't sleep at all.
                        if (frameEnd - frameStart <= 40L) {
                            Thread.sleep(40L - (frameEnd - frameStart));
                        }
                    } else {
                        // While paused, the thread blocks here until showNotify calls notify. paused
                        // is checked again under the lock, so a notify that came first isn't lost.
                        synchronized (pauseLock) {
                            if (paused) {
                                pauseLock.wait();
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                Log.write(exception);
                exception.printStackTrace();
            }
        }
    }

    /**
     * Same lazy creation as init, but also returns the instance.
     */
    public static FishGameCanvas getInstance() {
        if (instance == null) {
            instance = new FishGameCanvas();
        }
        return instance;
    }

    /**
     * One-button dialog whose listener closes it.
     */
    public static void showConfirm(String title, String message) {
        showDialog(title, message, "Đồng ý", new CloseDialogListener(), 1);
    }

    public static void showDialog(String title, String message, String buttonLabel, DialogListener dialogListener, int screenId) {
        // Builds a one-button MessageScreen through openScreen, which keeps the previous overlay
        // on the stack.
        getInstance().openScreen(title, message, new String[]{buttonLabel}, new DialogListener[]{dialogListener}, 1);
    }

    public static void showChoiceDialog(String title, String message, String button1, DialogListener dialogListener, String button2, DialogListener dialogListener2, int screenId) {
        // Two buttons, each paired with the listener at the same index.
        getInstance().openScreen(title, message, new String[]{button1, button2}, new DialogListener[]{dialogListener, dialogListener2}, 1);
    }

    /**
     * Pushes the same way openScreen does, but the new MessageScreen is marked modal before it
     * becomes current.
     */
    public static void showOptionDialog(String title, String message, String button1, DialogListener dialogListener, String button2, DialogListener dialogListener2, int screenId, boolean mute) {
        String[] buttonLabels = new String[]{button1, button2};
        DialogListener[] listeners = new DialogListener[]{dialogListener, dialogListener2};
        FishGameCanvas canvas = getInstance();
        if (currentScreen != null) {
            screenStack.push(currentScreen);
        }

        currentScreen = new MessageScreen(title, message, buttonLabels, listeners, 1);
        ((MessageScreen) currentScreen).modal = true;
        canvas.hasActiveScreen = true;
    }

    public static void showNotice(String title, String message) {
        showMessage(title, message, false);
    }

    public static void showMessage(String title, String message, boolean autoClose) {
        // A message with no buttons and id 0. With autoClose the timer starts, and when it runs
        // out the timeout dialog is pushed on top of this message.
        getInstance().openScreen(title, message, null, null, 0);
        if (autoClose) {
            pendingDialogTimer = 2000;
        }
    }

    /**
     * The current overlay is pushed before it is replaced, so popScreen returns to it.
     */
    private void openScreen(String title, String message, String[] buttonLabels, DialogListener[] listeners, int id) {
        if (currentScreen != null) {
            screenStack.push(currentScreen);
        }
        currentScreen = new MessageScreen(title, message, buttonLabels, listeners, id);
        hasActiveScreen = true;
    }

    /**
     * Same stacking as openScreen, for a ready-made screen.
     */
    public final void pushScreen(GameScreen screen) {
        if (currentScreen != null) {
            screenStack.push(currentScreen);
        }
        currentScreen = screen;
        hasActiveScreen = true;
    }

    /**
     * Disposes the top overlay and restores the one beneath; if none is left, control falls back
     * to mainScreen and any pending timeout dialog is cancelled.
     */
    public static void popScreen() {
        FishGameCanvas canvas = getInstance();

        if (currentScreen != null) {
            currentScreen.dispose();
        }
        currentScreen = null;

        if (screenStack.size() <= 0) {
            canvas.hasActiveScreen = false;
            pendingDialogTimer = 0;
        } else {
            canvas.hasActiveScreen = true;
            currentScreen = (GameScreen) screenStack.pop();
        }
    }

    /**
     * Disposes the current overlay and every stacked one, then empties the stack; mainScreen is
     * left alone.
     */
    public static void clearScreens() {
        FishGameCanvas canvas = getInstance();
        pendingDialogTimer = 0;
        canvas.hasActiveScreen = false;

        if (currentScreen != null) {
            currentScreen.dispose();
        }
        currentScreen = null;

        if (screenStack != null) {
            for (int i = 0; i < screenStack.size(); i++) {
                ((GameScreen) screenStack.elementAt(i)).dispose();
            }
            screenStack.removeAllElements();
        }
    }

    // key codes of devices whose key code for FIRE is -20
    private static int mapSoftKeyMappedKeys(int keyCode) {
        // Each code is mapped once, so -20 becomes -5 (fire, slot 16) and stays there, while a raw
        // -5 becomes -4 and a raw -6 becomes -2.
        switch (keyCode) {
            case -23:
                keyCode = -8;
                break;
            case -22:
                keyCode = -7;
                break;
            case -21:
                keyCode = -6;
                break;
            case -20:
                keyCode = -5;
                break;
            case -6:
                keyCode = -2;
                break;
            case -5:
                keyCode = -4;
                break;
            case -2:
                keyCode = -3;
                break;
        }

        return keyCode;
    }

    // key codes of the SIE-EL71
    private static int mapSieEl71Keys(int keyCode) {
        // For example, -26 becomes -5 (fire) and -1 becomes -6 (slot 17); codes not listed pass
        // through unchanged.
        switch (keyCode) {
            case -62:
                keyCode = -4;
                break;
            case -61:
                keyCode = -3;
                break;
            case -60:
                keyCode = -2;
                break;
            case -59:
                keyCode = -1;
                break;
            case -26:
                keyCode = -5;
                break;
            case -4:
                keyCode = -7;
                break;
            case -1:
                keyCode = -6;
                break;
        }

        return keyCode;
    }

    // number keys 2, 4, 5, 6 and 8 act as direction and fire keys
    private static int mapNumberKeys(int keyCode) {
        // KEY_NUM5 becomes -5 and so lands in the fire slot 16 rather than digit slot 5; other
        // codes pass through.
        switch (keyCode) {
            case KEY_NUM2:
                keyCode = -1;
                break;
            case KEY_NUM4:
                keyCode = -3;
                break;
            case KEY_NUM5:
                keyCode = -5;
                break;
            case KEY_NUM6:
                keyCode = -4;
                break;
            case KEY_NUM8:
                keyCode = -2;
                break;
        }

        return keyCode;
    }

    public static void savePlayCount() {
        if (!FishPhoto2MIDlet.smsPushEnabled) {
            return;
        }
        // Stored as the bytes from ByteUtils.toBytes; the constructor reads it back only from a
        // record of at least four bytes.
        byte[] pc = ByteUtils.toBytes(playCount);
        RecordStorage.save("COUNTPLAYING", pc, 0, pc.length);
    }

    /**
     * Replaces the main screen and disposes the old one.
     */
    public static void setMainScreen(GameScreen screen) {
        replaceMainScreen(screen, true);
    }

    public static void replaceMainScreen(GameScreen newMainScreen, boolean disposeOld) {
        // Keys are reset first so a key held during the switch doesn't carry over into the new
        // screen.
        resetKeys();

        // disposeOld is false when the old screen is still needed, as in handleMessage, which
        // passes it to a background task.
        if (mainScreen != null && disposeOld) {
            mainScreen.dispose();
        }

        mainScreen = newMainScreen;
        System.gc();
    }

    public static void resetKeys() {
        actionCount = 0;

        int i;
        // 21 is the size of keyDown and keyHit.
        for (i = 0; i < 21; i++) {
            keyDown[i] = false;
            keyHit[i] = 0;
        }

        for (i = 0; i < dirStates.length; i++) {
            dirStates[i] = false;
            dirStatesPrev[i] = false;
        }
    }

    /**
     * Does something only while rotated. It clears rotated and remaps held directions 0 and 1, and
     * 2 and 3, in both arrays to the unrotated layout; for example {true, false, false, false}
     * becomes {false, true, false, false}.
     */
    public static void swapDirections(boolean force) {
        if (!rotated) {
            return;
        }

        rotated = !rotated;
        boolean[] newDirStates = new boolean[4];

        if (dirStates[2]) {
            newDirStates[3] = true;
        }
        if (dirStates[3]) {
            newDirStates[2] = true;
        }
        if (dirStates[0]) {
            newDirStates[1] = true;
        }
        if (dirStates[1]) {
            newDirStates[0] = true;
        }

        dirStates = newDirStates;
        newDirStates = new boolean[4];

        if (dirStatesPrev[2]) {
            newDirStates[3] = true;
        }
        if (dirStatesPrev[3]) {
            newDirStates[2] = true;
        }
        if (dirStatesPrev[0]) {
            newDirStates[1] = true;
        }
        if (dirStatesPrev[1]) {
            newDirStates[0] = true;
        }

        dirStatesPrev = newDirStates;
    }

    public static Image loadImage(String path) {
        // For example, "fish/0" loads "/graphics/fish/0.png".
        System.out.println(new StringBuffer("Create image: /graphics/").append(path).append(".png").toString());
        return AppResources.loadImage(new StringBuffer("/graphics/").append(path).append(".png").toString());
    }

    protected final void keyPressed(int keyCode) {
        boolean left;
        // The previous direction state is saved before this event changes it.
        for (int i = 0; i < dirStatesPrev.length; i++) {
            dirStatesPrev[i] = dirStates[i];
        }
        // On platform 4 these raw codes are turned into -6 (slot 17) and -7 (slot 18). 35 is
        // KEY_POUND, so there pound acts as -6 instead of filling slot 11.
        if (platformId == 4) {
            if (keyCode == 113 || keyCode == 35 || keyCode == 81) {
                keyCode = -6;
            } else if (keyCode == 112 || keyCode == 64 || keyCode == 80) {
                keyCode = -7;
            }
        }

        // Device mapping runs before the number-key mapping, so a code produced here can still be
        // remapped by mapNumberKeys.
        if (softKeyMapped) {
            keyCode = mapSoftKeyMappedKeys(keyCode);
        } else if (isSieEl71) {
            keyCode = mapSieEl71Keys(keyCode);
        }

        // useDefaultKeys is never cleared, so the number keys 2, 4, 5, 6 and 8 always become
        // direction or fire codes. Only digits 0, 1, 3, 7 and 9 reach the digit slots.
        if (useDefaultKeys) {
            keyCode = mapNumberKeys(keyCode);
        }

        switch (keyCode) {
            case -11:
                keyHit[20] = 1;
                keyDown[20] = true;
                break;
            case -8:
            case 8:
                keyHit[19] = 1;
                keyDown[19] = true;
                break;
            case -7:
                // NokiaN devices pass through the cooldownTicks check before the key is accepted.
                if (platformId == 0 && platformName.indexOf("NokiaN") >= 0) {

                    if (cooldownTicks == 0) {
                        keyHit[18] = 1;
                        keyDown[18] = true;
                        cooldownTicks = 5;
                    } else {
                        System.out.println("Bichan");
                    }

                    break;
                }

                keyHit[18] = 1;
                keyDown[18] = true;
                break;
            case -6:
                if (platformId == 0 && platformName.indexOf("NokiaN") >= 0) {

                    if (cooldownTicks == 0) {
                        keyHit[17] = 1;
                        keyDown[17] = true;
                        cooldownTicks = 5;
                    } else {
                        System.out.println("Bichan");
                    }

                    break;
                }

                keyHit[17] = 1;
                keyDown[17] = true;
                break;
            case -5:
            case 10:
            case 13:
                keyHit[16] = 1;
                keyDown[16] = true;
                break;
            case -4:
            case 5:
                keyHit[15] = 1;
                keyDown[15] = true;


                // Code -4 or 5 sets direction 1 when not rotated and direction 0 when rotated.
                left = !rotated;

                if (left) {
                    dirStates[1] = true;
                } else {
                    dirStates[0] = true;
                }
                break;
            case -3:
            case 2:
                keyHit[14] = 1;
                keyDown[14] = true;


                // Code -3 or 2 sets direction 0 when not rotated and direction 1 when rotated.
                left = !rotated;

                if (left) {
                    dirStates[0] = true;
                } else {
                    dirStates[1] = true;
                }
                break;
            case -2:
            case 6:
                keyHit[13] = 1;
                keyDown[13] = true;


                // Code -2 or 6 sets direction 3 when not rotated and direction 2 when rotated.
                left = !rotated;

                if (left) {
                    dirStates[3] = true;
                } else {
                    dirStates[2] = true;
                }
                break;
            case -1:
            case 1:
                keyHit[12] = 1;
                keyDown[12] = true;


                // Code -1 or 1 sets direction 2 when not rotated and direction 3 when rotated.
                left = !rotated;

                if (left) {
                    dirStates[2] = true;
                } else {
                    dirStates[3] = true;
                }
                break;
            case KEY_POUND:
                keyHit[11] = 1;
                keyDown[11] = true;
                break;
            case KEY_STAR:
                keyHit[10] = 1;
                keyDown[10] = true;
                break;
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
                // The digit slot is the offset from KEY_NUM0; for example, KEY_NUM7 fills slot 7.
                keyDown[keyCode - KEY_NUM0] = true;
                keyHit[keyCode - KEY_NUM0] = 1;
            default:
        }
    }

    protected final void keyReleased(int keyCode) {
        boolean left;
        for (int k = 0; k < dirStatesPrev.length; k++) {
            dirStatesPrev[k] = dirStates[k];
        }

        // A release clears every keyHit slot, not only the one for the released key, and leaves
        // keyDown as it is.
        for (int i = 0; i < keyHit.length; i++) {
            keyHit[i] = 0;
        }

        // The same remapping as keyPressed, so a press and its release reach the same code.
        if (platformId == 4) {
            if (keyCode == 113 || keyCode == 35 || keyCode == 81) {
                keyCode = -6;
            } else if (keyCode == 112 || keyCode == 64 || keyCode == 80) {
                keyCode = -7;
            }
        }

        if (softKeyMapped) {
            keyCode = mapSoftKeyMappedKeys(keyCode);
        } else if (isSieEl71) {
            keyCode = mapSieEl71Keys(keyCode);
        }

        if (useDefaultKeys) {
            keyCode = mapNumberKeys(keyCode);
        }

        // Only direction flags are cleared here. A press and its release touch the same index
        // unless rotated changed in between; swapDirections remaps held flags for that case.
        switch (keyCode) {
            case -4:
            case 5:
                left = !rotated;

                if (left) {
                    dirStates[1] = false;
                } else {
                    dirStates[0] = false;
                }
                break;
            case -3:
            case 2:
                left = !rotated;

                if (left) {
                    dirStates[0] = false;
                } else {
                    dirStates[1] = false;
                }
                break;
            case -2:
            case 6:
                left = !rotated;

                if (left) {
                    dirStates[3] = false;
                } else {
                    dirStates[2] = false;
                }
                break;
            case -1:
            case 1:
                left = !rotated;

                if (left) {
                    dirStates[2] = false;
                } else {
                    dirStates[3] = false;
                }
                break;
            default:
        }
    }

    /**
     * Key repeats are ignored; a held key is seen only through keyDown.
     */
    protected final void keyRepeated(int keyCode) {
    }

    protected final void pointerPressed(int x, int y) {
        if (hasActiveScreen && currentScreen != null) {
            // Routed the same way as update and paint, with pointerOffset added to x.
            currentScreen.pointerPressed(x + pointerOffset, y);
        } else if (mainScreen != null) {
            mainScreen.pointerPressed(x + pointerOffset, y);
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (hasActiveScreen && currentScreen != null) {
            currentScreen.pointerReleased(x + pointerOffset, y);
        } else if (mainScreen != null) {
            mainScreen.pointerReleased(x + pointerOffset, y);
        }
    }

    protected final void pointerDragged(int x, int y) {
        if (hasActiveScreen && currentScreen != null) {
            currentScreen.pointerDragged(x + pointerOffset, y);
        } else if (mainScreen != null) {
            mainScreen.pointerDragged(x + pointerOffset, y);
        }
    }

    /**
     * The first four characters of action, in any case, choose the branch: "chal" or "trea" opens
     * an invite dialog, "reco" stores a record and starts a RecordTask, and "mini" starts a
     * MiniGameTask. Anything shorter than four characters is ignored.
     */
    public static void handleMessage(int introduceFriendId, String introduceFriendName, String introduceFriendInfo, String action) {
        if (action != null && action.length() >= 4) {
            if ("chal".equals(action.toLowerCase().substring(0, 4)) || "trea".equals(action.toLowerCase().substring(0, 4))) {
                if (challengeStarted) {
                    return;
                }
                // The flag is set before the dialog opens, so a second invite that arrives while
                // one is pending is dropped.
                challengeStarted = true;
                challengeId = introduceFriendId;
                challengeName = introduceFriendName;
                challengeInfo = introduceFriendInfo;
                if ("trea".equals(action.toLowerCase().substring(0, 4))) {
                    // The dialog text is the invite prefix, a space and the sender name.
                    showDialog(Texts.noticeTitles[0], new StringBuffer(Texts.invitePrefixes[0]).append(" ").append(introduceFriendName).toString(), Texts.acceptLabels[0], new TreasureAcceptListener(), 1);
                } else {
                    showDialog(Texts.noticeTitles[0], new StringBuffer(Texts.invitePrefixes[0]).append(" ").append(introduceFriendName).toString(), Texts.acceptLabels[0], new ChallengeAcceptListener(), 1);
                }
            } else if ("reco".equals(action.toLowerCase().substring(0, 4))) {
                // At least one character must follow "reco"; for example, "reco3" gives kind 3. A
                // non-numeric remainder makes parseInt throw NumberFormatException.
                if (action.length() < 5 || mainScreen == null) {
                    return;
                }

                // only handled while the main screen is a GameCanvas or a DiveScreen
                Class mainScreenClass = mainScreen.getClass();
                // isAssignableFrom is true when the main screen's class is GameCanvas or DiveScreen itself
                // or one of their superclasses.
                if (!mainScreenClass.isAssignableFrom(GameCanvas.class)) {
                    if (!mainScreenClass.isAssignableFrom(DiveScreen.class)) {
                        return;
                    }
                }

                GameScreen diveScreen;
                // A DiveScreen-compatible main screen is used directly; otherwise the screen comes
                // from the GameCanvas through getBaseScreen.
                if (mainScreenClass.isAssignableFrom(DiveScreen.class)) {
                    diveScreen = mainScreen;
                } else {
                    diveScreen = ((GameCanvas) mainScreen).getBaseScreen();
                }

                String kind = action.trim().substring(4);

                // After storing, the screens are cleared and the main menu becomes the main screen
                // without disposing the old one, because that screen is handed to the RecordTask.
                Records.store(Integer.parseInt(kind), introduceFriendId, introduceFriendInfo, introduceFriendName);
                clearScreens();
                MainMenuScreen.getInstance().reset();
                replaceMainScreen(MainMenuScreen.getInstance(), false);
                new RecordTask(diveScreen, Integer.parseInt(kind)).start();
            } else if ("mini".equals(action.toLowerCase().substring(0, 4))) {
                // The sender fields are stored even when the main screen is not a DiveScreen and
                // nothing else happens.
                challengeId = introduceFriendId;
                challengeName = introduceFriendName;
                challengeInfo = introduceFriendInfo;
                if (mainScreen != null) {
                    Class mainScreenClass = mainScreen.getClass();

                    if (mainScreenClass.isAssignableFrom(DiveScreen.class)) {
                        GameScreen diveScreen = mainScreen;
                        // As in the "reco" branch, the old main screen is kept undisposed and
                        // passed to the task.
                        clearScreens();
                        MainMenuScreen.getInstance().reset();
                        replaceMainScreen(MainMenuScreen.getInstance(), false);
                        new MiniGameTask(diveScreen).start();
                    }
                }

            }
        }
    }

    protected final void showNotify() {
        // Keys are reset because presses made while the canvas was hidden never produced release
        // events here.
        resetKeys();
        setFullScreenMode(true);
        // paused is cleared before notify, so the woken loop sees false when it rechecks under the
        // lock.
        paused = false;

        synchronized (pauseLock) {
            pauseLock.notify();
        }

        // Music resumes only if it wasn't paused by the game itself.
        if (!bgmPaused) {
            MusicPlayer.getInstance().resume();
        }
    }

    protected final void hideNotify() {
        resetKeys();
        // The loop blocks on pauseLock on its next pass once this is set.
        paused = true;


        if (!bgmPaused) {
            MusicPlayer.getInstance().pause();
        }

        if (challengeStarted && !hasActiveScreen) {
            resumePending = true;
        }
    }

    public static void vibrate(int duration) {
        // The device vibrates for 1000 ms; the loop also stops it after 25 frames, which is the
        // same second when frames run at the 40 ms floor.
        vibrateTicks = 25;

        FishPhoto2MIDlet.display.vibrate(1000);
    }

    public static void showGuide(DialogListener dialogListener) {
        try {
            ObjectList images = new ObjectList();
            ObjectList texts = new ObjectList();
            String message = "*Cách điều khiển:@"
                    + "- Di chuyển: phím 2, 4, 6, 8.@"
                    + "- Chụp hình, lấy vật phẩm: phím 5.@"
                    + "- Ngưng lặn: phím 0.@"
                    + "*Cách săn ảnh điểm cao:@"
                    + "1. Chụp nhiều cá.@"
                    + "2. Chụp nhiều loại cá khác nhau.@"
                    + "3. Chụp được cá hiếm.@"
                    + "4. Chụp cá với rong, rêu, tảo ...@"
                    + "*Chú ý: số điểm săn được càng cao, thời gian lặn của bạn càng lâu.@"
                    + "Với mỗi {s} điểm tích lũy, bạn có thể đổi được 1 vật phẩm đặc biệt trong cửa hàng.@"
                    + "*Cách mở rương lấy vật phẩm:@"
                    + "Di chuyển camera đến @{i}@{i}@{i}@ bấm phím 5 để lấy vật phẩm bên trong.@"
                    + "*Chú ý: Nếu lấy nhầm phải thuốc độc, trên camera của bạn sẽ xuất hiện một đầu lâu. Nó sẽ làm cho bạn đi quá nhanh, đi quá chậm, hoặc đi ngược trong 30 giây:@"
                    + "{i}@"
                    + "@"
                    + "*Tránh Xa Cá Dữ:@"
                    + "Không nên bơi gần hoặc chụp hình {s}, {s} vì nó sẽ tấn công bạn đấy:@"
                    + "{i}@"
                    + "{i}@";

            // {s} placeholders are filled from texts, {i} placeholders from images
            texts.add(ByteUtils.format(50000));
            // The order of images matches the order of the {i} placeholders: three map sprites,
            // then the icon sheet, then two fish. texts fills the three {s} placeholders: the
            // formatted 50000, then two fish names.
            images.add(new SpriteImage("/graphics/map/900.png", 2, 0));
            images.add(new SpriteImage("/graphics/map/901.png", 2, 0));
            images.add(new SpriteImage("/graphics/map/902.png", 2, 0));
            images.add(new SpriteImage("/graphics/bicon.png", 7, 0));
            texts.add(Texts.fishNames[FishData.dangerousFishIds[0]]);
            texts.add(Texts.fishNames[FishData.dangerousFishIds[1]]);
            images.add(new SpriteImage("/graphics/fish/0.png", FishData.fishFrameCounts[0], 0));
            images.add(new SpriteImage("/graphics/fish/25.png", FishData.fishFrameCounts[25], 0));

            // If any sprite fails to load, the IOException skips this push and no guide is shown.
            getInstance().pushScreen(Registration.createDialog("Hướng dẫn", message, texts, images, new MenuCommand("Đóng", dialogListener), null));
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * A one-byte counter. consume decrements the stored value, or 3 when no record exists; a call
     * without consume resets it to 3. For example, a stored 1 with consume becomes 0, which
     * disables registration.
     */
    public static void saveRegistration(boolean consume) {
        if (!FishPhoto2MIDlet.smsPushEnabled) {
            return;
        }
        byte[] regisRms;
        byte reg = 3;

        if ((regisRms = RecordStorage.load("REGIS")) != null) {
            reg = regisRms[0];
        }

        byte newReg;
        if (consume) {
            newReg = (byte) (reg - 1);
        } else {
            newReg = 3;
        }

        if (newReg <= 0) {
            RegistrationState.enabled = false;
        } else {
            RegistrationState.enabled = true;
        }

        RecordStorage.save("REGIS", new byte[]{newReg}, 0, 1);
        Log.write("da luu xuong RMS");
    }

    /**
     * Draws the sw×sh region of img that starts at (tx, ty) so that the anchor point lands on (x,
     * y). The anchor bits are the MIDP Graphics constants HCENTER, RIGHT, VCENTER and BOTTOM. For
     * example, HCENTER|VCENTER with a 20×10 region at (100, 50) gives a top-left corner of (90, 45).
     */
    public static final void drawImageAnchored(Graphics g, Image img, int tx, int ty, int sw, int sh, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) > 0) {
            x -= sw >> 1;
        } else if ((anchor & Graphics.RIGHT) > 0) {
            x -= sw;
        }

        if ((anchor & Graphics.VCENTER) > 0) {
            y -= sh >> 1;
        } else if ((anchor & Graphics.BOTTOM) > 0) {
            y -= sh;
        }

        // The drawing is limited to the overlap of the requested region and the current clip, and
        // the caller's clip is restored afterwards.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        int x1 = x < cx ? cx : x;
        int y1 = y < cy ? cy : y;
        // Right and bottom edges are computed as long so a large x plus sw can't overflow. For
        // example, a clip of (0, 0, 240, 320) and a 20-wide region at x 230 gives x1 230 and width
        // 240 − 230 = 10.
        long w = (long) x + sw;
        long h = (long) y + sh;
        long cx2 = (long) cx + cw;
        long cy2 = (long) cy + ch;
        long w2 = (w > cx2 ? cx2 : w) - x1;
        long h2 = (h > cy2 ? cy2 : h) - y1;
        if (w2 < Integer.MIN_VALUE) {
            w2 = Integer.MIN_VALUE;
        }
        if (h2 < Integer.MIN_VALUE) {
            h2 = Integer.MIN_VALUE;
        }
        g.setClip(x1, y1, (int) w2, (int) h2);
        // The whole image is drawn offset by (tx, ty), so only the region starting at (tx, ty)
        // falls inside the clip, with its top-left corner at (x, y).
        g.drawImage(img, x - tx, y - ty, 0);
        g.setClip(cx, cy, cw, ch);
    }

}
