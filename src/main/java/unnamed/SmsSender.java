/*
 * Background worker that sends queued text messages one at a time through the wireless messaging
 * API. getInstance lazily creates the single instance, and its constructor starts a thread
 * executing run. submit puts a Registration in the pending slot and wakes that thread through the
 * lock. The thread opens an sms connection to the registration's serial, sends its name as the
 * payload and then runs its action. On failure it clears the slot and offers a retry dialog.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable
{

    /**
     * Single message slot, where null means nothing to send. A later submit replaces whatever is
     * still stored.
     */
    private Registration pending;
    private static SmsSender instance;
    private boolean running;
    private Object lock;

    public static SmsSender getInstance()
    {
        if(instance == null)
            instance = new SmsSender();
        // Keys are reset on every call, not only when the instance is first created.
        FishGameCanvas.resetKeys();
        return instance;
    }

    protected SmsSender()
    {
        lock = new Object();
        Thread thread = new Thread(this);
        thread.start();
    }

    public final void run()
    {
        running = false;
        // Waits for a queued message, sends it, and offers a retry when sending fails
        while(true)
        {
            // With nothing pending, the thread blocks on the lock until submit notifies it.
            // Exceptions from wait are printed and the loop checks the slot again.
            if(pending == null)
                try
                {
                    synchronized(lock)
                    {
                    	lock.wait();
                    }
                }
                catch(Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            else
            {
                FishGameCanvas.bgmPaused = true;
                String s = new StringBuffer("sms://").append(pending.serial).toString();
                System.out.println((new StringBuffer(">>>>>>>>: ")).append(s).toString());
                MessageConnection messageconnection = null;
                try
                {
                    messageconnection = (MessageConnection)Connector.open(s);
                    TextMessage textmessage = (TextMessage)messageconnection.newMessage("text");
                    textmessage.setAddress(s);
                    System.out.println((new StringBuffer("Data gui di: |")).append(pending.name).append("|").toString());
                    System.out.println((new StringBuffer("Kich thuoc cua goi byte gui di la :")).append(pending.name.length()).toString());
                    textmessage.setPayloadText(pending.name);
                    messageconnection.send(textmessage);
                    SendStatus.onSent();
                    // The registration's action runs only after send returns without error, and
                    // before the slot is cleared.
                    if(pending.action != null)
                        pending.action.execute();
                    pending = null;
                    FishGameCanvas.bgmPaused = false;
                }
                catch(Throwable sendError)
                {
                    System.out.println("Send caught: ");
                    sendError.printStackTrace();
                    // The failed registration goes to RetrySendCommand behind the Yes choice. The
                    // slot is cleared so the loop waits instead of resending immediately.
                    Registration failed = pending;
                    pending = null;
                    FishGameCanvas.showChoiceDialog(Texts.titles[0], (new StringBuffer(Texts.sendFailed[0])).append(" Bạn có muốn gửi lại không?").toString(), Texts.yesLabels[0], new RetrySendCommand(this, failed), Texts.noLabels[0], new CloseDialogListener(), 1);
                }
                finally
                {
                    if(messageconnection != null)
                        try
                        {
                            messageconnection.close();
                        }
                        catch(IOException ioexception)
                        {
                            System.out.println("Closing connection caught: ");
                            ioexception.printStackTrace();
                        }
                    // Runs after both success and failure, but finish is called only while
                    // SendStatus reports active.
                    if(SendStatus.isActive())
                        SendStatus.finish();
                }
            }
        }
    }

    public final void submit(Registration registration)
    {
        // A null registration is ignored and leaves any pending message in place.
        if(registration == null)
        {
            return;
        } else
        {
            pending = registration;
            synchronized(lock)
            {
            	lock.notify();
            }
            return;
        }
    }

}
