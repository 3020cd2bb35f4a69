/*
 * Builds the title screen. The left soft key's listener is the screen itself, so its execute makes
 * MainMenu the main screen. The right key runs StartCommand with the MIDlet instance. The
 * constructor switches the shared Background on; each leave step advances it, and each paint draws
 * it behind and in front of the title image borrowed from MainMenuScreen.
 */
package unnamed;

import com.mg.fishphoto2.main.DialogListener;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * The start screen after the splash: the title, "Bắt đầu" opens the main menu and "Thoát" runs
 * StartCommand.
 */
public final class InitialScreen extends GameScreen implements DialogListener {
    public InitialScreen() {
        leftCommand = new MenuCommand(Texts.startLabel[0], this);
        rightCommand = new MenuCommand(Texts.exitLabel[0], new StartCommand(FishPhoto2MIDlet.instance));
        Background.getInstance().setActive(true);
    }

    public void execute() {
        FishGameCanvas.setMainScreen(MainMenu.getInstance());
    }

    protected void onLeave() {
        Background.getInstance().update();
    }

    protected void paintContent(Graphics g) {
        Background.getInstance().paint(g);
        g.drawImage(MainMenuScreen.getInstance().titleImage, screenWidth / 2, screenHeight / 3, Graphics.HCENTER | Graphics.VCENTER);
        Background.getInstance().paintFront(g);
    }
}
