// Stand-in for XUpdate's UpdateUtils (com.xuexiang.xupdate.utils, shrunk name f_2 as the app calls it).
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class f_2 {
    /** getVersionCode(Context) */
    public static int i(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
