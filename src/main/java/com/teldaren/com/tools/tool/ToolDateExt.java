/*
 * Fills a pattern of literal HH, MM and SS tokens with two-digit hour, minute and second values
 * taken from a count of seconds.
 */
package com.teldaren.com.tools.tool;

import java.util.Locale;

public abstract class ToolDateExt
{

    /**
     * 秒数按 "HH:MM:SS" 或 "MM:SS" 显示; 模式中没有 HH 时小时计入分钟
     */
    public static String getFormatHourMinSecond(long seconds, String pattern)
    {
        if (seconds < 0)
        {
            // Negative input is shown as zero.
            seconds = 0;
        }
        boolean hasHour = pattern.contains("HH");
        long hour = hasHour ? seconds / 3600 : 0;
        // Without HH, minutes are not capped at 59: 3725 s gives "62:05" with "MM:SS" and
        // "01:02:05" with "HH:MM:SS".
        long minute = hasHour ? seconds % 3600 / 60 : seconds / 60;
        long second = seconds % 60;
        return pattern.replace("HH", String.format(Locale.US, "%02d", hour))
                .replace("MM", String.format(Locale.US, "%02d", minute))
                .replace("SS", String.format(Locale.US, "%02d", second));
    }
}
