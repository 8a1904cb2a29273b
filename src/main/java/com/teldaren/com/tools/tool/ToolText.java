/*
 * Null-safe emptiness checks and number display. All format variants feed one private method,
 * which scales by the ten-thousand or hundred-million unit, truncates to a fixed scale and, if
 * asked, drops trailing zeros.
 */
package com.teldaren.com.tools.tool;

import android.support.annotation.Nullable;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文本判空与数值显示
 */
public class ToolText
{

    public static boolean isEmptyOrNull(@Nullable CharSequence text)
    {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(@Nullable CharSequence text)
    {
        return !isEmptyOrNull(text);
    }

    /**
     * 数值显示: 一万以上以"万"、一亿以上以"亿"为单位, 保留两位小数
     */
    public static String format(double num)
    {
        return format(num, false);
    }

    /**
     * @param noZero true 时去掉小数末尾的 0
     */
    public static String format(double num, boolean noZero)
    {
        return format(num, 2, noZero);
    }

    public static String formatNoZero(double num)
    {
        return format(num, true);
    }

    public static String formatOnePoint(double num)
    {
        return format(num, 1, false);
    }

    private static String format(double num, int scale, boolean noZero)
    {
        String unit = "";
        double abs = Math.abs(num);
        // Thresholds use the absolute value so that negatives scale too: -123456 becomes -12.34
        // plus the ten-thousand unit.
        if (abs >= 100000000d)
        {
            num = num / 100000000d;
            // The unit text comes from string resources through the application context.
            unit = ApplicationBase.getContext().getString(R.string.a_hundred_million);
        } else if (abs >= 10000d)
        {
            num = num / 10000d;
            unit = ApplicationBase.getContext().getString(R.string.ten_thousand);
        } else if (num == Math.rint(num))
        {
            // 万以下的整数原样显示
            return String.valueOf((long) num);
        }
        // RoundingMode.DOWN truncates toward zero: 123456 becomes 12.3456 then 12.34, and 3.456,
        // below the thresholds, becomes 3.45.
        BigDecimal value = BigDecimal.valueOf(num).setScale(scale, RoundingMode.DOWN);
        if (noZero)
        {
            // With noZero, 120000 gives 12.00 then "12"; toPlainString keeps a result like 10 from
            // showing as 1E+1.
            value = value.stripTrailingZeros();
        }
        return value.toPlainString() + unit;
    }
}
