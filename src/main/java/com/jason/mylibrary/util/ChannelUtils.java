/*
 * Reads one value from the application's manifest meta-data by key and returns it as text.
 */
package com.jason.mylibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号: the value of a meta-data key of the application in the manifest (e.g. UMENG_CHANNEL), or "" when absent.
 */
public class ChannelUtils {
    public static String getChannel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf lets a numeric meta-data value, which the platform stores as a
                // number, come back as its digits.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing key, missing meta-data and a failed lookup all give "".
        return "";
    }
}
