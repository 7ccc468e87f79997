package com.jason.mylibrary.util;

/**
 * 网址判断｡
 */
public class UrlUtil {

    /** 以 http:// 或 https:// 开头 */
    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
