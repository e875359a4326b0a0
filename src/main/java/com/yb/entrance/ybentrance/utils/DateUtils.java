/*
 * Renders a timestamp as text using a SimpleDateFormat pattern under Locale.CHINA.
 */
package com.yb.entrance.ybentrance.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * The server's times are unix seconds.
     */
    public static String formatDate(String pattern, long time) {
        // Seconds times 1000 give the milliseconds Date expects: 1600000000 becomes 1600000000000.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }
}
