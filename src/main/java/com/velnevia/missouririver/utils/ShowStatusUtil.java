/*
 * Maps approval status codes to display text and colors. Codes 0, 1 and 2 have entries, and colors
 * are resolved through the application context.
 */
package com.velnevia.missouririver.utils;

import android.support.v4.content.ContextCompat;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;

public class ShowStatusUtil {
    /**
     * 根据状态码返回文字信息
     *
     * @param status 0待审批 1已通过,2 已驳回
     * @return 文字信息
     */
    public static String statusText(final int status) {
        if (status == 0) {
            return "待审批";
        } else if (status == 1) {
            return "已通过";
        } else if (status == 2) {
            return "已驳回";
        } else {
            // Any other code, including negative values, yields an empty string.
            return "";
        }
    }

    /**
     * @param status 0待审批 1已通过,2 已驳回
     * @return 颜色
     */
    public static int statusColor(final int status) {
        // Only codes 1 and 2 get their own colors.
        if (status == 1) {
            return ContextCompat.getColor(MyApp.appContext, R.color.green_61A71F);
        } else if (status == 2) {
            return ContextCompat.getColor(MyApp.appContext, R.color.red_E66051);
        } else {
            // Status 0 and every unknown code share the gray color. statusText, by contrast,
            // returns empty text for unknown codes.
            return ContextCompat.getColor(MyApp.appContext, R.color.gray_8C9198);
        }
    }
}
