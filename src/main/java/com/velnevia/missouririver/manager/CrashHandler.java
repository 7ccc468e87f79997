/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes a log file for each
 * crash, then passes the crash on to the handler installed before it. init must run first, because
 * saving reads mContext.
 */
package com.velnevia.missouririver.manager;

import android.content.Context;
import android.os.Build;

import com.velnevia.missouririver.utils.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获: an uncaught exception is written to files/crash/crash-时间.log with the device and app
 * version, then handed to the handler that was installed before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Eager singleton, so every getInstance caller shares one mContext and one saved previous
     * handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against a repeated init; without this check the handler could record itself as
        // mDefaultHandler and then call itself endlessly.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saving comes first because control may not return from the previous handler.
        saveCrashInfo(ex);
        // Null when nothing was installed before init; uncaughtException then just returns after
        // the log is written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Returns the written file, or null when any step of the write fails.
     */
    File saveCrashInfo(Throwable ex) {
        // Names have one-second resolution, so two crashes in the same second share one file, and
        // FileWriter without append keeps only the last.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        File dir = new File(mContext.getFilesDir(), "crash");
        File file = new File(dir, "crash-" + time + ".log");
        // The result of mkdirs is ignored; if the folder is still missing, the FileWriter
        // constructor throws and the catch returns null.
        dir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            // Fetched after the file is opened, so a failure here leaves an empty log file behind
            // and returns null.
            String version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            writer.println("version: " + version);
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + " API " + Build.VERSION.SDK_INT);
            ex.printStackTrace(writer);
        } catch (Exception e) {
            LogUtil.log("保存崩溃日志失败", e.getMessage());
            return null;
        }
        LogUtil.log("崩溃日志", file.getPath());
        return file;
    }
}
