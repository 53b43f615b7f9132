/*
 * Formats a playback time in milliseconds as minutes and seconds, adding an hours field only when
 * the time reaches one hour; one lazily created shared instance serves every caller.
 */
package com.ixleria.shuangyu.utils;

import java.util.Formatter;
import java.util.Locale;

/**
 * 播放时间格式化：毫秒转 "mm:ss"，一小时以上 "h:mm:ss"
 */
public class DKTimeFormatter {

    private static DKTimeFormatter sInstance;

    public static synchronized DKTimeFormatter getInstance() {
        if (sInstance == null) {
            sInstance = new DKTimeFormatter();
        }
        return sInstance;
    }

    public String stringForTime(long timeMs) {
        // Negative times show as 00:00.
        if (timeMs < 0) {
            timeMs = 0;
        }
        // Integer division drops the leftover milliseconds; e.g. 3725000 ms gives 3725 s, so 5 s,
        // 2 min and 1 h, shown as "1:02:05", while 65000 ms gives "01:05".
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
}
