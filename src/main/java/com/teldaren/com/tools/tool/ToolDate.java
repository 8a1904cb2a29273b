/*
 * Formats durations and timestamps as text and compares calendar days. Durations are built by hand
 * from seconds, while dates go through SimpleDateFormat with Locale.US so the digits stay ASCII.
 */
package com.teldaren.com.tools.tool;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ToolDate
{

    /**
     * 秒数转为 "mm:ss", 满一小时为 "HH:mm:ss"
     */
    public static String secToTime(int seconds)
    {
        if (seconds <= 0)
        {
            return "00:00";
        }
        // E.g. 3725 s gives hour 1, minute 2, second 5, returned as "01:02:05"; 125 s gives
        // "02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0)
        {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 毫秒转为整秒数的文本
     */
    public static String getFormatS(long milliseconds)
    {
        // Integer division truncates, so 1999 ms becomes "1".
        return String.valueOf(milliseconds / 1000);
    }

    /**
     * 当天日期, 如 20200501
     */
    public static String getCurrentData()
    {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * @param seconds 秒级时间戳
     */
    public static String getFormatDate(long seconds, @NonNull String pattern)
    {
        // Multiplies to milliseconds because Date counts in ms; e.g. 1 s becomes 1000 ms.
        return getFormatDate(new Date(seconds * 1000), pattern);
    }

    public static String getFormatDate(@NonNull Date date, @NonNull String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 两个毫秒时间戳是否同一天(本地时区)
     */
    public static boolean isSameDay(long millis1, long millis2)
    {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Compares year and day-of-year in the default zone, so two times a minute apart across
        // local midnight return false.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
