/*
 * Prepares game data for an update, asks the platform to open the game's descriptor download
 * address, waits one second and ends the MIDlet. Exceptions are only printed and the app stays
 * open.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

final class UpdateJadAction extends Action {

    UpdateJadAction(UpdatePrompt parent) {

    }

    public final void execute() {
        try {
            GameData.prepareUpdate();
            FishPhoto2MIDlet.instance.platformRequest("http://chat.publisher.example/games/fishphoto.jad");
            Thread.sleep(1000L);
            FishPhoto2MIDlet.instance.notifyDestroyed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
