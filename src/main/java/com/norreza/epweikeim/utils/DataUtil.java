/*
 * Formats millisecond timestamps as text, either with a fixed pattern or relative to the current
 * clock. The getNowData variants turn the age into whole minutes and choose between a minute
 * count, a time pattern and a date pattern based on thresholds. getYearMonToLong converts a year
 * and month to the start of that month.
 */
package com.norreza.epweikeim.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间
 */

public class DataUtil {

    /**
     * Compares the timestamp's calendar year with the current year to choose the pattern;
     * timestamps from other years get the full date and time.
     */
    public static String getDate(long d_time){
        Date date = new Date(d_time);
        Calendar currentCal = Calendar.getInstance();
        int currentYear = currentCal.get(Calendar.YEAR);
        currentCal.setTime(date);
        int msgYear = currentCal.get(Calendar.YEAR);
        SimpleDateFormat sdf;
        if(currentYear == msgYear){
            sdf = new SimpleDateFormat("", Locale.getDefault());
        }else {
            sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());
        }

        return sdf.format(d_time);
    }

    /**
     * SimpleDateFormat(String) uses the default locale; the three-argument overload below joins
     * the date pattern and the time pattern with a space.
     */
    public static String getDate(long d_time, String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d_time);
    }

    public static String getDate(long d_time, String timeFormat, String dataFormat){
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat + " " + timeFormat);
        return sdf.format(d_time);
    }

    /**
     * Age ranges are: under 1 minute, 1 to 29 minutes shown as a count, 30 minutes up to a day
     * shown with a pattern, and a day or more shown as yyyy.MM.dd.
     */
    public static String getNowData(long d_time){
        String d = "";
        if(System.currentTimeMillis()>d_time){
            long diff   = System.currentTimeMillis()-d_time;
            // diff/(60*1000) is integer division, so minutes are truncated before the 0.5 is
            // added, and the cast truncates again; for example, 89,999 ms gives 1 + 0.5 = 1.5,
            // which becomes 1.
            double temp =  diff/(60 *1000)+0.5;
            int minute  = (int)temp;
            if(minute<1){
                d="";
            }else if(minute>=1 && minute<30){
                d=minute+"";
            }else if(minute>=30 && minute<24*60){
                SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
                d=sdf.format(d_time);
            }else{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                d=sdf.format(d_time);
            }
        }else{
            // Reached when the timestamp is equal to or later than the current time.
            d = "发布于1分钟前";
        }

        return d;
    }

    public static String getNowData(long d_time, String format){
        String d = "";
        // With >=, a timestamp equal to now takes the minute path and lands in the first branch; a
        // future timestamp returns the empty initial value.
        if(System.currentTimeMillis()>=d_time){
            long diff   = System.currentTimeMillis()-d_time;
            double temp =  diff/(60 *1000)+0.5;
            int minute  = (int)temp;
            if(minute<1){
                d="";
            }else if(minute>=1 && minute<30){
                d=minute+"";
            }else if(minute>=30 && minute<24*60){
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                d=sdf.format(d_time);
            }else{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                d=sdf.format(d_time);
            }
        }

        return d;
    }

    /**
     * Only the day of the month is compared, so a timestamp from the same day number in another
     * month is treated as today and goes on to the minute logic.
     */
    public static String getNowData(long d_time, String timeFormat, String dataFormat){
        String d = "";
        Calendar currentCal = Calendar.getInstance();
        int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        currentCal.setTime(new Date(d_time));
        int msgDay = currentCal.get(Calendar.DAY_OF_MONTH);
        if(currentDay != msgDay){
            SimpleDateFormat sdf = new SimpleDateFormat(dataFormat, Locale.getDefault());
            return sdf.format(d_time);
        }
        if(System.currentTimeMillis()>d_time){
            long diff   = System.currentTimeMillis()-d_time;
            double temp =  diff/(60 *1000)+0.5;
            int minute  = (int)temp;
            if(minute<1){
                d="";
            }else if(minute>=1 && minute<30){
                d=minute+"";
            }else if(minute>=30 && minute<24*60){
                SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.getDefault());
                d=sdf.format(d_time);
            }else{
                SimpleDateFormat sdf = new SimpleDateFormat(dataFormat, Locale.getDefault());
                d=sdf.format(d_time);
            }
        }

        return d;
    }

    /**
     * mon is 1-based, as in the text pattern, unlike Calendar.MONTH. The result is local midnight
     * on the first of that month, or 0 if parsing fails.
     */
    public static long getYearMonToLong(int year, int mon){
        Calendar cal = Calendar.getInstance();
        long time = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            cal.setTime(sdf.parse(year+"-" + mon + "-01"));
            time = cal.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


}
