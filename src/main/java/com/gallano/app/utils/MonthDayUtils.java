/*
 * Maps a birthday to the sign starting in its month, or to the previous month's sign before that
 * month's start day.
 */
package com.gallano.app.utils;

public class MonthDayUtils {

    /** The sign that starts in each month, and the day it starts. */
    private static final String[] SIGNS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Star sign of a birthday; month is 1 to 12. */
    public static String getConstellation(int month, int day) {
        int i = month - 1;
        if (day < START_DAYS[i]) {
            // Steps back one month with wrap-around: month 1, day 5 gives i = (0 + 11) % 12 = 11,
            // the last sign.
            i = (i + 11) % 12;
        }
        return SIGNS[i];
    }
}
