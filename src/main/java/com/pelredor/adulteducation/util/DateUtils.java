/*
 * Formats a count of seconds as minutes and seconds, for example 125 gives 02分05秒.
 */
package com.pelredor.adulteducation.util;

public class DateUtils {

    //秒数显示为 "mm分ss秒"，负数按0
    public static String timeParse(long second) {
        if (second < 0) {
            second = 0;
        }
        return String.format("%02d分%02d秒", second / 60, second % 60);
    }
}
