/*
 * Copies one file to another path byte for byte and reports the outcome as a boolean instead of
 * throwing.
 */
package com.jason.mylibrary.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具｡
 */
public class FileUtil {

    /** 复制文件, 成功返回true */
    public static boolean copyFile(String from, String to) {
        // The source opens first, so a missing source fails before the target is created or
        // truncated; both streams close automatically, and an IOException mid-copy also yields
        // false but leaves a partly written target.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
