package unnamed;

import com.mg.fishphoto2.main.DialogListener;

/**
 * A message with up to two buttons: one goes to the centre key, two to the left and right keys.
 */
public class MessageScreen extends TextDialog {
    public boolean modal;

    public MessageScreen(String title, String message, String[] labels, DialogListener[] listeners, int id) {
        super(title, new ContentItem[] {new TextItem(message, 1)});
        if (labels != null && labels.length == 1) {
            centerCommand = new MenuCommand(labels[0], listeners[0]);
        } else if (labels != null) {
            leftCommand = new MenuCommand(labels[0], listeners[0]);
            rightCommand = new MenuCommand(labels[1], listeners[1]);
        }
    }
}
