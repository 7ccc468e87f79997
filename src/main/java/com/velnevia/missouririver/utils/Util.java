/*
 * Encodes a Bitmap into an in-memory PNG byte array, and recycles the bitmap afterwards only when
 * the caller asks for it.
 */
package com.velnevia.missouririver.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具｡
 */
public class Util {

    /** PNG 字节; needRecycle 为true时转换后回收 bitmap */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
