package com.ixleria.media.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    /** The current local time in the given SimpleDateFormat pattern, e.g. "HH:mm" gives "09:05". */
    public static String getCurrentString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
