package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The loading screen shown while a dive is prepared: the title image over the water. It holds the
 * title image that the menus draw.
 */
public final class MainMenuScreen extends GameScreen {
    private static MainMenuScreen instance;

    public Image titleImage;

    public static MainMenuScreen getInstance() {
        if (instance == null) {
            instance = new MainMenuScreen();
        }
        return instance;
    }

    private MainMenuScreen() {
        titleImage = FishGameCanvas.loadImage("title");
    }

    public void reset() {
        Background.getInstance().setActive(true);
    }

    protected void onLeave() {
        Background.getInstance().update();
    }

    protected void paintContent(Graphics g) {
        Background.getInstance().paint(g);
        g.drawImage(titleImage, screenWidth / 2, screenHeight / 3, Graphics.HCENTER | Graphics.VCENTER);
        Fonts.regular.drawString(g, Texts.loadingMessage[0], screenWidth / 2, screenHeight * 2 / 3, Graphics.TOP | Graphics.HCENTER);
    }
}
