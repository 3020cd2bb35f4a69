/*
 * Builds text dialogs from templates and validates a registration serial. createDialog fills a
 * template through buildParts and places one or two commands. The public constructor checks a
 * one-character serial against key fragments held in FishGameCanvas, and on a mismatch or any
 * error invalidates the license and ends the MIDlet.
 */
package unnamed;

import com.mg.fishphoto2.main.Action;
import com.mg.fishphoto2.main.FishPhoto2MIDlet;

public class Registration {
    public String serial;

    public String name;

    public Action action;

    protected Registration() {
    }

    /**
     * Loại bỏ ký tự {s} {i} @
     */
    private static ContentItem[] buildParts(String content, ObjectList serverStrs, ObjectList args) {
        // Fixed storage for at most 50 '@'-separated segments.
        String[] strings = new String[50];

        int size = 1;
        int sIndex = 0;
        if (serverStrs != null) {
            int pos = 0;

            // Thay tất cả ký tự {s} trong content thành giá trị trong serverStrs.

            int len = serverStrs.size();
            // Each pass replaces the first remaining "{s}" with the next serverStrs entry, so "Hi
            // {s}, {s}" with A and B gives "Hi A, B". Placeholders beyond the list stay as text.
            for (int i = 0; pos >= 0 && i < len; i++) {
                if ((pos = content.indexOf("{s}")) >= 0) {
                    content =
                            new StringBuffer(content.substring(0, pos))
                                    .append((String) serverStrs.get(i))
                                    .append(content.substring(pos + 3, content.length()))
                                    .toString();
                }
            }
        }
        strings[0] = content;
        // size grows as segments split, so the tail just cut off is examined on the next pass:
        // "a@b@c" ends as "a", "b", "c".
        for (int i = 0; i < size; i++) {
            int pos = 0;
            if ((pos = strings[i].indexOf("@")) >= 0) {
                for (int j = size - 1; j > i; j--) {
                    strings[j + 1] = strings[j];
                }

                strings[i + 1] = strings[i].substring(pos + 1);
                strings[i] = strings[i].substring(0, pos);
                size++;
            }
        }

        ContentItem[] parts = new ContentItem[size];
        int argsSize = 0;
        if (args != null) {
            argsSize = args.size();
        }

        // A segment that is exactly "{i}" takes the next args item in order, or stays as literal
        // text once args run out. A leading '*' is removed and the rest uses the highlight font
        // unless nothing remains.
        for (int i = 0; i < size; i++) {
            if ("{i}".equals(strings[i])) {
                if (sIndex < argsSize) {
                    parts[i] = (ContentItem) args.get(sIndex++);
                } else {
                    parts[i] = new TextItem("{i}", 0);
                }
            } else {
                boolean flag = strings[i].length() > 0 && strings[i].charAt(0) == '*';
                if (flag) {
                    strings[i] = strings[i].substring(1);
                }
                parts[i] = new TextItem(strings[i], 0);
                if (strings[i].length() > 0 && flag) {
                    ((TextItem) parts[i]).setFont(Fonts.highlight);
                }
            }
        }
        return parts;
    }

    /**
     * Also turns off the background. With one command it goes in the centre, with both they go
     * left and right, and with neither no command is set.
     */
    public static final TextDialog createDialog(String title, String content, ObjectList serverStrs, ObjectList args, MenuCommand command1, MenuCommand command2) {
        TextDialog dialog = new TextDialog(title, buildParts(content, serverStrs, args));
        Background.getInstance().setActive(false);

        if (command2 == null) {
            dialog.centerCommand = command1;
        } else if (command1 == null) {
            dialog.centerCommand = command2;
        } else {
            dialog.leftCommand = command1;
            dialog.rightCommand = command2;
        }
        return dialog;
    }

    public Registration(String name, String serial, Action cancel) {
        this.name = name;
        this.serial = serial;
        action = cancel;

        String code;
        // Only a one-character serial is checked. Its digit selects the key row, and the string
        // "8" + code + "31" is hashed, so code "3" hashes "8331".
        if ((code = this.serial.trim()).length() == 1) {
            int index = Integer.parseInt(code);
            try {
                String fullSerial = new StringBuffer(String.valueOf(8)).append(code).append(31).toString();
                byte[] md5Hash = new Hash(fullSerial).digest();
                byte[] androidKey = new byte[md5Hash.length];
                // Assembles the comparison value from four 4-byte fragments at offsets 0, 8, 4 and
                // 12. On a match the serial becomes the built string.
                System.arraycopy(FishGameCanvas.keysA[index], 0, androidKey, 0, 4);
                System.arraycopy(FishGameCanvas.keysB[index], 0, androidKey, 8, 4);
                System.arraycopy(FishGameCanvas.keysC[index], 0, androidKey, 4, 4);
                System.arraycopy(FishGameCanvas.keysD[index], 0, androidKey, 12, 4);

                if (!Hash.equal(md5Hash, androidKey)) {
                    LicenseManager.invalidate();
                    FishPhoto2MIDlet.instance.notifyDestroyed();
                    return;
                }
                this.serial = fullSerial;
            } catch (Throwable t) {
                LicenseManager.invalidate();
                FishPhoto2MIDlet.instance.notifyDestroyed();
            }
        }
    }
}
