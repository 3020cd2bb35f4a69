/*
 * Holds three personal records and their times, each in a one-element array that is read and
 * written only at index 0. It also holds the last friend record, which store sets in memory only
 * and which load and save never touch. save packs the six values as int, long, int, long, int,
 * long (36 bytes), and load reads them back in that order, so the two orders must change together.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player's records (best score, longest dive in seconds, best photo score, each with its
 * date), kept in RMS "RECORDS", and the last record a friend sent.
 */
public final class Records {
    private static Records instance;

    public final int[] bestScore = new int[1];

    public final long[] bestScoreDate = new long[1];

    public final int[] longestDive = new int[1];

    public final long[] longestDiveDate = new long[1];

    public final int[] bestPhoto = new int[1];

    public final long[] bestPhotoDate = new long[1];

    public int friendKind;

    public int friendId;

    public String friendInfo;

    public String friendName;

    public static Records getInstance() {
        if (instance == null) {
            instance = new Records();
        }
        return instance;
    }

    public static void store(int kind, int id, String info, String name) {
        Records records = getInstance();
        records.friendKind = kind;
        records.friendId = id;
        records.friendInfo = info;
        records.friendName = name;
    }

    /**
     * The player's own record of a kind: 0 score, 1 dive time, 2 photo.
     */
    public int own(int kind) {
        // Kind 0 picks the score and 1 the dive time; every other value falls to the photo record,
        // so own(2) and own(7) both return bestPhoto[0].
        return (kind == 0 ? bestScore : kind == 1 ? longestDive : bestPhoto)[0];
    }

    public void load() {
        byte[] data = RecordStorage.load("RECORDS");
        // With no stored record the fields keep their current values, which are zero on a fresh
        // instance.
        if (data == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            bestScore[0] = in.readInt();
            bestScoreDate[0] = in.readLong();
            longestDive[0] = in.readInt();
            longestDiveDate[0] = in.readLong();
            bestPhoto[0] = in.readInt();
            bestPhotoDate[0] = in.readLong();
        } catch (IOException e) {
            Log.write(e);
        }
    }

    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(bestScore[0]);
            out.writeLong(bestScoreDate[0]);
            out.writeInt(longestDive[0]);
            out.writeLong(longestDiveDate[0]);
            out.writeInt(bestPhoto[0]);
            out.writeLong(bestPhotoDate[0]);
            byte[] data = bytes.toByteArray();
            RecordStorage.save("RECORDS", data, 0, data.length);
        } catch (IOException e) {
            Log.write(e);
        }
    }
}
