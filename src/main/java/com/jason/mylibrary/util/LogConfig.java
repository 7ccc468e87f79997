/*
 * Holds the mutable global switch that LogUtils checks before every log call.
 */
package com.jason.mylibrary.util;

/**
 * 日志开关 of the library's own log.
 */
public class LogConfig {
    public static boolean enabled = true;
}
