/*
 * Reports free space on external storage or the data partition using StatFs block counts, and
 * gives the storage paths those checks use.
 */
package com.jason.mylibrary.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    private StorageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获得指定目录的可用空间
     *
     * @param filePath 完整文件路径
     * @return 剩余container空间
     */
    public static long getAvailableSize(String filePath){
        final String rootPath;
        // A path under the sdcard root is measured on that volume. Any other path is measured on
        // the data directory.
        if (filePath.startsWith(getSdcardPath())) {
            rootPath = getSdcardPath();
        } else {
            rootPath = Environment.getDataDirectory().getAbsolutePath();
        }
        final StatFs statFs = new StatFs(rootPath);
        // Four blocks are taken off before multiplying. With 1000 free blocks of 4096 bytes the
        // result is 996 × 4096 = 4,079,616. The long cast keeps the product in long arithmetic.
        long availableBlocks = (long) statFs.getAvailableBlocks() - 4;
        return statFs.getBlockSize() * availableBlocks;
    }

    /**
     * 获得Sdcard的可用空间
     */
    public static long getSdcardAvailableSize(){
        if (isSdcardMounted()){
            StatFs statFs = new StatFs(getSdcardPath());
            long availableBlocks = (long) statFs.getAvailableBlocks() - 4;
            return statFs.getBlockSize() * availableBlocks;
        }
        // Storage that is not mounted reports 0 instead of querying StatFs.
        return 0;
    }

    /**
     * 获得SD卡路径
     */
    public static String getSdcardPath() {
        // Ends with a separator, so the startsWith test in getAvailableSize matches only paths
        // inside that directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 判断SD卡是否可用
     */
    public static boolean isSdcardMounted() {
        boolean extStorageAvailable = false;
        try {
            // Any exception from the state query leaves the result false.
            extStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
        }
        return extStorageAvailable;

    }

    /**
     *获取ROOT目录路径
     */
    public static String getRootPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }
}
