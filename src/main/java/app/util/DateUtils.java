package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the VIP and My pages show them.
 */
public final class DateUtils {

    /**
     * The VIP end date from its epoch milliseconds as text, e.g. "1735689600000" gives
     * "2025-01-01" (local time); empty or unreadable text gives "".
     */
    public static String formatDate(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * A countdown as minutes, seconds and hundredths, the repay dialogs' 100 ms ticks: 90500 ms
     * gives "01:30:50", and 0 gives "00:00:00" as the finished timer shows.
     */
    public static String formatDuration(long millis) {
        long m = Math.max(0, millis);
        return String.format(Locale.US, "%02d:%02d:%02d", m / 60000, m / 1000 % 60, m / 10 % 100);
    }
}
