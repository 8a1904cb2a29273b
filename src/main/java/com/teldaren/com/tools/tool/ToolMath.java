/*
 * Static double arithmetic, comparison, formatting and random helpers that pass each operand
 * through BigDecimal.valueOf, which uses the double's shortest decimal string, so 0.1 + 0.2 comes
 * out as 0.3 rather than 0.30000000000000004. The three divide variants differ only in rounding
 * mode, and each returns 0.0 for a zero divisor instead of throwing. NaN or infinite operands make
 * BigDecimal.valueOf throw NumberFormatException.
 */
package com.teldaren.com.tools.tool;

import android.support.annotation.IntRange;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * <pre>
 *  double 数学计算
 * </pre>
 */
public interface ToolMath {

    /**
     * add
     */
    public static double doubleAdd(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * subtract
     */
    public static double doubleSubtract(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * multiply
     */
    public static double doubleMul(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * divide , 结果需要保留值
     */
    public static double doubleDiv(double v1, double v2, @IntRange(from = 0) int scale) {
        // A zero divisor yields 0.0 rather than an ArithmeticException. Rounding is half-up:
        // doubleDiv(2, 3, 2) gives 0.67, and doubleDiv(1, 8, 2) turns 0.125 into 0.13.
        if (v2 == 0) {
            return 0.0;
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * divide
     */
    public static double doubleDivUnnecessary(double v1, double v2, @IntRange(from = 0) int scale) {
        if (v2 == 0) {
            return 0.0;
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // ROUND_UNNECESSARY throws ArithmeticException when the exact quotient needs more than
        // scale digits, e.g. 1 / 3 at any scale, while 1 / 8 at scale 3 returns 0.125.
        return b1.divide(b2, scale, BigDecimal.ROUND_UNNECESSARY).doubleValue();
    }

    /**
     * divide , 不需要保留值
     */
    public static double doubleDivNoKeep(double v1, double v2, @IntRange(from = 0) int scale) {
        if (v2 == 0) {
            return 0.0;
        }
        // Half-down only changes exact ties: 1 / 8 at scale 2 gives 0.12 here but 0.13 from
        // doubleDiv.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // 五舍六入
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 四舍五入结果
     */
    public static double doubleRound(double v1, @IntRange(from = 0) int scale) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //---------------------------------------------------------------------------------

    /**
     * >
     */
    public static boolean greatThan(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.compareTo(b2) > 0;
    }

    /**
     * =
     */
    public static boolean equalsThan(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.compareTo(b2) == 0;
    }

    /**
     * <
     */
    public static boolean lessThan(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.compareTo(b2) < 0;
    }

    /**
     * >=
     */
    public static boolean greatEquals(double v1, double v2) {
        return equalsThan(v1, v2) || greatThan(v1, v2);
    }

    /**
     * <=
     */
    public static boolean lessEquals(double v1, double v2) {
        return lessThan(v1, v2) || equalsThan(v1, v2);
    }

    //---------------------------------------------------------------------------------

    public static String removePointZero(double doubleValue) {
        // The "#.#" pattern keeps at most one fraction digit, drops a trailing zero and uses
        // DecimalFormat's default half-even rounding: 12.0 gives "12", 12.34 gives "12.3", 12.25
        // gives "12.2". The separator follows the default locale.
        DecimalFormat format = new DecimalFormat("#.#");
        return format.format(doubleValue);
    }

    //---------------------------------------------------------------------------------

    /**
     * 取随机数 1-value 范围
     */
    public static int getRandomIntVal(int value) {
        // Math.random() lies in [0, 1), so scaling by value, adding 1 and truncating gives 1 to
        // value for a positive value; value 6 yields 1 to 6, and value 0 always yields 1.
        int random = (int) (Math.random() * value + 1);
        return random > Integer.MAX_VALUE ? Integer.MAX_VALUE : random;
    }

}
