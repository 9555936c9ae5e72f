/*
 * Formats an amount with a DecimalFormat pattern; rounding follows DecimalFormat's default, which
 * is half-even.
 */
package com.pelredor.adulteducation.util;

import java.text.DecimalFormat;

public class StringUtils {

    //金额按格式显示，如 moneyDouble(9.9, "#0.00") 为 "9.90"
    public static String moneyDouble(double money, String pattern) {
        return new DecimalFormat(pattern).format(money);
    }
}
