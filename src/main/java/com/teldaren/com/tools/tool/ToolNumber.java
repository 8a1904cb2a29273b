/*
 * Validates numeric strings and converts loosely typed values into int, long, short, double and
 * display text. The converters share one pattern: a value of the exact target type is unboxed, and
 * any other Number is narrowed with its xxxValue method. A String is parsed, with a stack trace
 * printed on failure, and null or anything unparsable gives 0. The scan formatters divide an
 * integer by 100 and render the amount as text.
 */
package com.teldaren.com.tools.tool;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <pre>
 *  数据扫描值转换
 * </pre>
 */
public interface ToolNumber
{

    public static boolean isDigit(@Nullable String input)
    {
        if (input == null || input.length() == 0)
        {
            return false;
        }

        // Only unsigned ASCII digits pass, with no length limit, so "007" and "99999999999" are
        // both true even though the latter exceeds int.
        return input.matches("[0-9]+");
    }

    public static boolean isInteger(@Nullable String input)
    {
        if (input == null || input.length() == 0)
        {
            return false;
        }

        // Allows one leading minus but no plus sign: "-12" passes, while "+12" and "1.0" fail.
        return input.matches("-[0-9]+|[0-9]+");
    }

    public static boolean isNumeric(@Nullable String input)
    {
        if (input == null)
        {
            return false;
        }

        // Only a literal "." separates the decimals, so "1.5" passes and "1x5" fails; an empty
        // string fails the regex.
        return input.matches("-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?");
    }

    public static int toInt(@Nullable Object number)
    {
        if (number instanceof Integer)
        {
            return (Integer) number;
        }

        if (number instanceof Number)
        {
            // Wider numbers are narrowed by intValue, so a Long of 4294967297 (2^32 + 1) becomes
            // 1.
            return ((Number) number).intValue();
        }

        if (number instanceof String)
        {
            try
            {
                // Strings go through double, so fractions truncate toward zero ("3.9" gives 3,
                // "-3.9" gives -3) and out-of-range text saturates: "1e10" gives
                // Integer.MAX_VALUE.
                return (int) Double.parseDouble((String) number);

            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static long toLong(@Nullable Object number)
    {
        if (number instanceof Long)
        {
            return (Long) number;
        }

        if (number instanceof Number)
        {
            return ((Number) number).longValue();
        }

        if (number instanceof String)
        {
            try
            {
                // Integral strings are parsed exactly; other strings go through double, which
                // loses precision above 2^53.
                try
                {
                    return Long.parseLong((String) number);

                } catch (NumberFormatException ignored)
                {
                }
                return (long) Double.parseDouble((String) number);

            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 转为 short，遇到空或无法解析时返回 0
     */
    public static short toShort(@Nullable Object number)
    {
        if (number instanceof Short)
        {
            return (Short) number;
        }

        if (number instanceof Number)
        {
            return ((Number) number).shortValue();
        }

        if (number instanceof String)
        {
            try
            {
                // The double-to-short cast goes through int and keeps only the low 16 bits:
                // "40000" gives -25536 and "3.7" gives 3.
                return (short) Double.parseDouble((String) number);

            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }

        return 0;
    }

    //--------------------- Double ---------------------------------------------------

    /**
     * 按指定格式转为 double
     */
    public static double toDouble(@NonNull DecimalFormat format, @Nullable Object numeric)
    {
        // The format must emit text that Double.parseDouble accepts. With pattern "0.00" and a dot
        // separator, 3.14159 becomes "3.14" and then 3.14. A comma separator or grouping makes
        // this throw NumberFormatException, which is not caught.
        return Double.parseDouble(format.format(ToolNumber.toDouble(numeric)));
    }

    /**
     * 转为 double，遇到空或无法解析时返回 0
     */
    public static double toDouble(@Nullable Object number)
    {
        if (number instanceof Double)
        {
            return ((Number) number).doubleValue();
        }

        if (number instanceof Number)
        {
            return ((Number) number).doubleValue();
        }

        if (number instanceof String)
        {
            try
            {
                // Also accepts forms such as "1e3" and "NaN" as well as surrounding whitespace;
                // null never reaches this branch.
                return Double.parseDouble((String) number);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return 0.0;
    }

    /**
     * 取随机值 1-value 范围
     */
    public static int getRandom1ToX(@IntRange(from = 1) int value)
    {
        int random = (int) (Math.random() * value + 1);
        return random > Integer.MAX_VALUE ? Integer.MAX_VALUE : random;
    }

    /**
     * 扫描条码 - 数值/100，保留两位小数
     */
    public static String scanNumKeepTwoPoint(int scanNum)
    {
        // Dividing by 100 always terminates, so this exact divide cannot throw: 1234 gives "12.34"
        // and 5 gives "0.05".
        BigDecimal decimal = new BigDecimal(scanNum).divide(new BigDecimal(100));
        double scanNumD = decimal.doubleValue();

        DecimalFormat df = new DecimalFormat("0.00");

        return df.format(scanNumD);
    }

    public static String scanNumKeepTwoPoint(long scanNum)
    {
        BigDecimal decimal = new BigDecimal(scanNum).divide(new BigDecimal(100));
        double scanNumD = decimal.doubleValue();

        DecimalFormat df = new DecimalFormat("0.00");

        return df.format(scanNumD);
    }

    /**
     * 扫描条码 - 数值/100，按 "#.#" 格式输出
     */
    public static String scanNumKeepNoPoint(int scanNum)
    {
        try
        {
            // doubleDiv rounds half-up to two places, then removePointZero keeps one fraction
            // digit: 1234 gives 12.34 and then "12.3", and 1200 gives "12".
            return ToolMath.removePointZero(ToolMath.doubleDiv(scanNum, 100, 2));

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }

    public static String scanNumKeepNoPointUnnecessary(int scanNum)
    {
        try
        {
            // Any int divided by 100 has at most two decimals, so the unnecessary-rounding divide
            // does not throw. String.valueOf then prints 1200 as "12.0" and 5 as "0.05".
            return String.valueOf(ToolMath.doubleDivUnnecessary(scanNum, 100, 2));

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }

}
