/*
 * Validates phone-number strings and holds no state.
 */
package com.pelredor.adulteducation.util;

public class CardUtils {

    //中国大陆手机号：1开头的11位数字
    public static boolean isPhone(String phone) {
        // The second digit must be 3 to 9, so 12812345678 fails; null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
