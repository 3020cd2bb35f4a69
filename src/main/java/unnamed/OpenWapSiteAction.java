/*
 * Asks the platform to open a web address, waits one second and ends the MIDlet; on any exception
 * it only prints the trace.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

final class OpenWapSiteAction extends Action {

    OpenWapSiteAction(MainMenu menu) {

    }

    public final void execute() {
        try {
            FishPhoto2MIDlet.instance.platformRequest("http://wap.publisher.example");
            Thread.sleep(1000L);
            FishPhoto2MIDlet.instance.notifyDestroyed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
