/*
 * Action that ends the MIDlet by calling notifyDestroyed on the running instance.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

final class QuitCommand  extends  Action {

    @Override
	public final void execute() {
        FishPhoto2MIDlet.instance.notifyDestroyed();
    }
}
