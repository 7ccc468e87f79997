/*
 * Formats amounts to two decimal places with half-up rounding, accepting a double, numeric text,
 * or any DecimalFormat pattern.
 */
package com.jason.mylibrary.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额格式化: 保留两位小数｡
 */
public class MoneyUtils {

    public static String formatMoney(double money) {
        return formatDecimal("", money);
    }

    /** 不是数字的文本原样返回 */
    public static String formatMoney(String money) {
        try {
            // Text that is not a number, or null, comes back unchanged, e.g. "abc" stays "abc";
            // "NaN" parses but then fails in formatDecimal and is also returned as is.
            return formatDecimal("", Double.parseDouble(money));
        } catch (NumberFormatException | NullPointerException e) {
            return money;
        }
    }

    /** pattern为空时按"0.00"格式化, 四舍五入 */
    public static String formatDecimal(String pattern, double value) {
        DecimalFormat format = new DecimalFormat(pattern == null || pattern.isEmpty() ? "0.00" : pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Going through Double.toString rounds the shortest decimal text rather than the binary
        // value: 2.675 gives 2.68, whereas the double itself lies just below 2.675. NaN or
        // infinite values make the BigDecimal constructor throw NumberFormatException.
        return format.format(new BigDecimal(Double.toString(value)));
    }
}
