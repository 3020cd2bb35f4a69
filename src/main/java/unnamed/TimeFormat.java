package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Formats a time as "HH:mm dd/MM/yyyy".
 */
public final class TimeFormat {
    /**
     * Reads the fields from a Calendar in the default time zone. Hours, minutes, day and month are
     * padded to two digits, so 9 and 5 give "09:05"; the year is printed unpadded.
     */
    public static String format(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        return two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE)) + " " + two(c.get(Calendar.DAY_OF_MONTH)) + "/"
                + two(c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
