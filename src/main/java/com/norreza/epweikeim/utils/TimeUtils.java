/*
 * Returns the number of days in a calendar month using java.util.Calendar.
 */
package com.norreza.epweikeim.utils;

import java.util.Calendar;

/**
 * 日期工具
 */
public class TimeUtils {

    /**
     * 某年某月的天数，month 从 1 开始，如 (2016, 2) 返回 29
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so time of day and other leftovers from "now" cannot change
        // the result.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so month 2 (February) becomes 1.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }
}
