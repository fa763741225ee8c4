/*
 * Formats and parses dates with a new SimpleDateFormat for each call, and turns a timestamp string
 * into relative Chinese text for display.
 */
package com.gallano.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" time into short text: 刚刚, N分钟前, N小时前, MM-dd HH:mm in
     * this year, else yyyy-MM-dd. Text that does not parse is returned as it is.
     */
    public static String formatTime(String time) {
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return time == null ? "" : time;
        }
        // Example: a time 90 minutes ago gives minutes = 90, which falls into the hours branch as
        // 1小时前. A future time gives a negative count and reads as 刚刚.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return (minutes / 60) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // After 24 hours the year decides the format; both years come from calendars in the
        // default time zone.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    public static String format(Date date, String pattern) {
        // SimpleDateFormat is not thread-safe, so a new instance per call keeps these static
        // helpers usable from any thread.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Returns null when the text does not match the pattern. */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
