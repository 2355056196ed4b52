package com.camera.scanner.imagetotext.pdfcreator.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the older version's lists and default titles show them.
 */
public class DateUtils {

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** The same for milliseconds kept as text, as the account keeps its VIP end; empty reads as 0. */
    public static String formatDate(String millis) {
        return formatDate(millis == null || millis.isEmpty() ? 0 : Long.parseLong(millis));
    }
}
