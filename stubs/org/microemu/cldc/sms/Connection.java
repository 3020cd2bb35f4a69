/*
 * Stand-in for the SMS network, found by MicroEmulator's Connector for "sms://" addresses. No
 * network or operator is reached: messages are files under the folder that the system property
 * "sms.folder" names (default: the temporary folder's "sms"). A send writes the payload to a new
 * file in the folder of its number; a server connection ("sms://:port") receives the files that
 * appear in the folder of its port, oldest first, deleting each one. The premium short codes 8x31
 * are billing: the send is refused as unpaid unless a test has set "paid".
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    public static boolean paid = false;

    private static int sent = 0;

    private String address;

    private boolean closed;

    public static File folder(String number) {
        String root = System.getProperty("sms.folder", new File(System.getProperty("java.io.tmpdir"), "sms").getPath());
        File dir = new File(root, number);
        dir.mkdirs();
        return dir;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        c.address = name;
        return c;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        String number = message.getAddress().substring("sms://".length());
        if (number.matches("8\\d31") && !paid) {
            throw new IOException("Premium message refused: unpaid");
        }
        File file = new File(folder(number), System.currentTimeMillis() + "-" + (sent++) + ".txt");
        Files.write(file.toPath(), ((TextMessage) message).getPayloadText().getBytes("UTF-8"));
    }

    public Message receive() throws IOException {
        File dir = folder(address.substring(address.lastIndexOf(':') + 1));
        while (!closed) {
            String[] names = dir.list();
            if (names != null && names.length > 0) {
                Arrays.sort(names);
                File file = new File(dir, names[0]);
                byte[] data = Files.readAllBytes(file.toPath());
                file.delete();
                Text text = new Text();
                text.setAddress("sms://" + names[0]);
                text.setPayloadText(new String(data, "UTF-8"));
                return text;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IOException("Interrupted");
            }
        }
        throw new IOException("Connection closed");
    }

    public void close() {
        closed = true;
    }

    private static class Text implements TextMessage {
        private String address;

        private String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
