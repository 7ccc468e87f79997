/*
 * Validates mobile and landline numbers, ID card numbers, e-mail addresses and digit strings with
 * precompiled patterns; inputs are trimmed before matching except in isNumeric, and null always
 * gives false.
 */
package com.jason.mylibrary.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 格式校验: 手机号、电话、身份证号、邮箱、数字｡
 */
public class ValidateUtil {

    /**
     * Eleven digits in total: a 1, then a digit from 3 to 9, then nine more, e.g. 13812345678.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 固定电话: 区号可带"-", 可带分机号 */
    private static final Pattern TEL = Pattern.compile("^0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?$");
    /**
     * Local part of word characters, dots, plus and minus; the domain needs at least one dot, so
     * a@localhost fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * One weight for each of the first 17 digits; ID_CHECKS maps the weighted sum modulo 11 to the
     * expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 11位手机号 */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    /** 手机号或固定电话 */
    public static boolean isPhone(String str) {
        // The mobile pattern is tried first, then the landline one, where an extension needs its
        // dash: 010-12345678-123 and 07551234567 match, a number without the leading 0 does not.
        return isMobile(str) || (str != null && TEL.matcher(str.trim()).matches());
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /** 全是数字(非空) */
    public static boolean isNumeric(String str) {
        // Not trimmed, so a leading space fails; isDigitsOnly uses Character.isDigit, so digits
        // from other scripts also pass.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /** 15位或18位身份证号, 18位的校验最后一位校验码 */
    public static boolean isIdCard(String str) {
        if (str == null) {
            return false;
        }
        String id = str.trim();
        // A 15-digit number is accepted on length alone; no check character is computed for it.
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits times its weight; e.g. a total of 189 gives 189 % 11 =
            // 2, which requires X as the last character.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // toUpperCase lets a lowercase x match the 'X' entry.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECKS[sum % 11];
    }
}
