/*
 * Formats a millisecond count as a clock string, either always with hours or with hours only when
 * nonzero; leftover milliseconds are dropped by integer division.
 */
package com.ixleria.media.ui.utils;

public class TimeUtils {

    public static String parseTime(int millisecond) {

        StringBuilder time = new StringBuilder();
        int tempTime = millisecond / 1000;

        // Each field is zero-padded to two digits; for example 3725000 ms gives 3725 s, hour 1,
        // minute 125/60 = 2 and second 5, so "01:02:05".
        int hour = tempTime / 3600;
        if (hour < 10) {
            time.append("0");
        }
        time.append(hour);
        time.append(":");

        int minute = (tempTime % 3600) / 60;
        if (minute < 10) {
            time.append("0");
        }
        time.append(minute);
        time.append(":");

        int second = tempTime % 60;
        if (second < 10) {
            time.append("0");
        }
        time.append(second);


        return time.toString();

    }

    public static String parseShortTime(int millisecond) {
        // Zero returns an empty string rather than "00:00".
        if (millisecond == 0) return "";

        StringBuilder time = new StringBuilder();
        int tempTime = millisecond / 1000;

        int hour = tempTime / 3600;
        // The hour field and its colon are left out under one hour, so 65000 ms gives "01:05".
        if (hour > 0) {
            if (hour < 10) {
                time.append("0");
            }
            time.append(hour);
            time.append(":");
        }

        int minute = (tempTime % 3600) / 60;
        if (minute < 10) {
            time.append("0");
        }
        time.append(minute);
        time.append(":");

        int second = tempTime % 60;
        if (second < 10) {
            time.append("0");
        }
        time.append(second);


        return time.toString();

    }

}
