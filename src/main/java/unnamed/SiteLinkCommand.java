/*
 * Action that asks the platform to open a fixed web address, waits one second, then ends the
 * MIDlet.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

final class SiteLinkCommand  extends  Action
{

	SiteLinkCommand(ChallengeNoticeCommand notice)
    {
    }

    @Override
	public final void execute()
    {
        // If the request or the sleep throws, the exception is printed and the MIDlet keeps
        // running.
        try
        {
            FishPhoto2MIDlet.instance.platformRequest("http://games.portal.example");
            Thread.sleep(1000L);
            FishPhoto2MIDlet.instance.notifyDestroyed();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
