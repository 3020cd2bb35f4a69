/*
 * Each listen call starts its own thread, which blocks on receive and passes each text payload to
 * handle; non-text messages are skipped.
 */
package unnamed;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Receives the game server's text messages, "action|id|name|info", and hands each to
 * FishGameCanvas.handleMessage. A malformed message is dropped.
 */
public final class SmsReceiver implements Runnable {
    private final MessageConnection connection;

    private SmsReceiver(MessageConnection connection) {
        this.connection = connection;
    }

    public static void listen(MessageConnection connection) {
        new Thread(new SmsReceiver(connection)).start();
    }

    public void run() {
        while (true) {
            try {
                Message message = connection.receive();
                if (message instanceof TextMessage) {
                    handle(((TextMessage) message).getPayloadText());
                }
            } catch (IOException e) {
                Log.write(e);
                return;
            } catch (Exception e) {
                Log.write(e);
            }
        }
    }

    /**
     * Splits at the first three bars and passes id, name, info and action in that order. For
     * "3|15|abc|900": a=1, b=4 and c=8, giving id 15, name "abc", info "900" and action "3". With
     * fewer than three bars a bound becomes -1 and substring throws.
     */
    static void handle(String payload) {
        int a = payload.indexOf('|');
        int b = payload.indexOf('|', a + 1);
        int c = payload.indexOf('|', b + 1);
        FishGameCanvas.handleMessage(Integer.parseInt(payload.substring(a + 1, b).trim()), payload.substring(b + 1, c),
                payload.substring(c + 1), payload.substring(0, a));
    }
}
