/*
 * Converts between dates, millisecond timestamps and strings, building a new SimpleDateFormat with
 * the China locale on each call, and labels a date with its Chinese weekday name.
 */
package com.ixleria.shuangyu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串的转换（时间戳为毫秒）。
 */
public class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, which counts Sunday as 1 and Saturday as 7, so
     * the array starts with Sunday.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 日期按格式转字符串，如 date2Str(date, "yyyy-MM-dd")
     */
    public static String date2Str(Date date, String format) {
        // A null date yields an empty string rather than an exception.
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间戳按格式转字符串
     */
    public static String long2Str(long time, String format) {
        return date2Str(new Date(time), format);
    }

    /**
     * 字符串按格式转日期，格式不符时返回 null
     */
    public static Date str2Date(String str, String format) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 日期和星期，如 "10月12日 星期五"
     */
    public static String getDateAndWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return date2Str(c.getTime(), "MM月dd日") + " " + WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
