/*
 * Formats a float with two decimals, e.g. 3.456f gives "3.46".
 */
package com.velnevia.missouririver.utils.utils_hz;

import java.util.Locale;

public class HmathUtil {


    /**
     * 保留两位小数(四舍五入)
     */
    public static String _2xiaoshu(float v){
       return String.format(Locale.CHINA,"%.2f",v);
    }
}
