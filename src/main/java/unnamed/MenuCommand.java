package unnamed;

import com.mg.fishphoto2.main.DialogListener;

/**
 * A soft-key command: its label and what it runs.
 */
public final class MenuCommand {
    public final String label;

    public final DialogListener listener;

    public MenuCommand(String label, DialogListener listener) {
        this.label = label;
        this.listener = listener;
    }
}
