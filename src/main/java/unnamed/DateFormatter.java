/*
 * Formats a millisecond time as the device's medium date, then a space, then its time format,
 * which follows the user's 12- or 24-hour setting.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * A time in milliseconds as the device writes a date and a time.
 */
public class DateFormatter {

    private final Context context;

    public DateFormatter(Context context) {
        this.context = context;
    }

    public String format(long millis) {
        Date date = new Date(millis);
        return DateFormat.getMediumDateFormat(context).format(date) + " "
                + DateFormat.getTimeFormat(context).format(date);
    }
}
