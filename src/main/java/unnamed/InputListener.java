package unnamed;

import com.mg.fishphoto2.main.FishPhoto2MIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * The invitation's phone number box: OK sends the invitation to the number, the other command
 * goes back to the game.
 */
final class InputListener implements CommandListener {
    private final TextBox box;

    InputListener(MainMenu menu, TextBox box) {
        this.box = box;
    }

    public void commandAction(Command command, Displayable displayable) {
        FishPhoto2MIDlet.display.setCurrent(FishGameCanvas.getInstance());
        if (command.getCommandType() == Command.OK) {
            SendStatus.send(new Registration(Texts.inviteMessage[0], box.getString(), null));
        }
    }
}
