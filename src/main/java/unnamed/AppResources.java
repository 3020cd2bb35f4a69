package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the game's images and frees its resources at the end.
 */
public final class AppResources {
    private static AppResources instance;

    public static AppResources getInstance() {
        if (instance == null) {
            instance = new AppResources();
        }
        return instance;
    }

    /**
     * Returns null when the image cannot be read.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            Log.write(e);
            return null;
        }
    }

    public void release() {
        MusicPlayer.getInstance().stop();
    }
}
