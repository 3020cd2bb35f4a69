package unnamed;

import com.mg.fishphoto2.main.FishPhoto2MIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash image, shown for a moment at start. It takes the screen size for the game canvas,
 * then hands on to FishPhoto2MIDlet.endSplash.
 */
public final class SplashScreen extends Canvas implements Runnable {
    private final Image image = AppResources.loadImage("/graphics/splash.png");

    public SplashScreen() {
        setFullScreenMode(true);
        new Thread(this).start();
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void run() {
        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
        }
        FishGameCanvas.screenWidth = FishGameCanvas.viewWidth = getWidth();
        FishGameCanvas.screenHeight = FishGameCanvas.viewHeight = getHeight();
        FishPhoto2MIDlet.endSplash();
    }
}
