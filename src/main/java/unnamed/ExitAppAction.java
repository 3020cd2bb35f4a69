/*
 * Ends the MIDlet through its shared instance; the prompt passed in is not kept.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

final class ExitAppAction extends Action {

    ExitAppAction(UpdatePrompt parent) {

    }

    public final void execute() {
        FishPhoto2MIDlet.instance.notifyDestroyed();
    }
}
