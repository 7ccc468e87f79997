/*
 * Treats null, empty and whitespace-only text alike as empty by trimming before checking the
 * length.
 */
package com.jason.mylibrary.util;

import android.support.annotation.Nullable;

public class StringUtils {

    /**
     * 判断字符串是否为null或空白
     *
     * @param str 被判断的字符串
     * @return 是否为null或空白
     */
    public static boolean isEmpty(@Nullable CharSequence str) {
        return (str == null || str.toString().trim().length() == 0);
    }
}
