/*
 * Action that loads record "3" from RecordStorage. With no data the MIDlet ends at once; otherwise
 * the stored text appears in a notice dialog whose OK quits.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

final class StartCommand extends  Action {

    final FishPhoto2MIDlet owner;

    @Override
	public final void execute() {
        byte data[] = RecordStorage.load("3");
        if(data == null)
        {
            FishPhoto2MIDlet.instance.notifyDestroyed();
            return;
        }
        // Bytes are decoded with the platform default encoding.
        String s = new String(data);
        FishGameCanvas.showDialog(Texts.noticeTitles[0], s, Texts.okLabels[0], new QuitCommand(), 1);
    }

    StartCommand(FishPhoto2MIDlet midlet)
    {
        owner = midlet;
    }
}
