/*
 * Keeps the records, the saved dive and the best photo in memory and in RMS. init must run first
 * to load them. saveGame and setBestPhoto update memory and write through to storage at the same
 * time.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The saved data: records, the saved dive (RMS "GAME") and the best photo (RMS "PHOTO", its
 * size then its pixels).
 */
public final class GameData {
    private static byte[] savedGame;

    private static Image bestPhoto;

    public static void init() {
        Records.getInstance().load();
        // An empty record is treated as no saved dive by hasGame.
        savedGame = RecordStorage.load("GAME");
        byte[] photo = RecordStorage.load("PHOTO");
        if (photo != null) {
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(photo));
                int w = in.readInt();
                // The record holds the width, the height and then width * height ARGB ints. The
                // height is recovered as length / width.
                int[] rgb = new int[w * in.readInt()];
                for (int i = 0; i < rgb.length; i++) {
                    rgb[i] = in.readInt();
                }
                bestPhoto = Image.createRGBImage(rgb, w, rgb.length / w, false);
            } catch (IOException e) {
                Log.write(e);
            }
        }
    }

    public static boolean isFullVersion() {
        return LicenseManager.verify(false);
    }

    public static boolean hasGame() {
        return savedGame != null && savedGame.length > 0;
    }

    public static byte[] loadGame() {
        // Returns null for both a missing record and an empty one.
        return hasGame() ? savedGame : null;
    }

    /**
     * Null clears the saved dive.
     */
    public static void saveGame(byte[] data) {
        savedGame = data;
        // Null is stored as an empty record instead of being deleted.
        RecordStorage.save("GAME", data == null ? new byte[0] : data, 0, data == null ? 0 : data.length);
    }

    public static Image getBestPhoto() {
        return bestPhoto;
    }

    public static void setBestPhoto(Image photo) {
        bestPhoto = photo;
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] rgb = new int[w * h];
        // Reads the whole image row by row, with scanlength w, in the same layout that init reads
        // back.
        photo.getRGB(rgb, 0, w, 0, 0, w, h);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(w);
            out.writeInt(h);
            for (int i = 0; i < rgb.length; i++) {
                out.writeInt(rgb[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStorage.save("PHOTO", data, 0, data.length);
        } catch (IOException e) {
            Log.write(e);
        }
    }

    /**
     * Saves everything before the MIDlet hands over to the update.
     */
    public static void prepareUpdate() {
        Records.getInstance().save();
        // Writes the saved dive again as it is.
        saveGame(savedGame);
    }

    /**
     * Builds the main menu anew, so that it reads the licence and the saved dive again.
     */
    static void refreshMenu() {
        MainMenu.resetInstance(null);
        // Shows the rebuilt menu only when a main menu is the current screen.
        if (FishGameCanvas.mainScreen instanceof MainMenu) {
            FishGameCanvas.setMainScreen(MainMenu.getInstance());
        }
    }
}
