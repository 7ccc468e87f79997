/*
 * Loads images scaled down through BitmapFactory sampling, and writes bitmaps to files, lowering
 * lossy quality until the output fits a size limit.
 */
package com.jason.mylibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的缩小读取和压缩保存｡
 */
public class BitmapUtils {

    /** 按不小于 reqWidth x reqHeight 的最小采样率读取图片 */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // The sample doubles while halving once more still meets both targets. For a 4000x3000
            // image and 1000x700, the sample goes 1, 2, 4 and stops at 4, because 8 would give
            // only 500 pixels wide.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 format 保存到 path (缺少的目录先建好): 从 quality 开始, 大于 maxKb 时每次降低10的质量重压, 最低到10｡ 成功返回true｡
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality, int maxKb) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(format, q, out);
        // Sizes are whole KB, rounded down. PNG ignores quality, so it is compressed once.
        // Starting from quality 100, the tries are 100, 90, and so on down to 10, after which q >
        // 10 fails.
        while (maxKb > 0 && out.size() / 1024 > maxKb && q > 10 && format != Bitmap.CompressFormat.PNG) {
            q -= 10;
            out.reset();
            bitmap.compress(format, q, out);
        }
        // Creates the missing parent directories; the file is opened only after compression has
        // settled.
        new File(path).getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(path)) {
            // Writes the last attempt, which can still be larger than maxKb once the quality floor
            // is reached.
            out.writeTo(file);
            return true;
        } catch (IOException e) {
            LogUtils.log(e.toString());
            return false;
        }
    }
}
