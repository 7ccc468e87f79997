/*
 * Checks whether the server offers a newer version code than the installed app and hands a
 * downloaded APK to the system package installer.
 */
package com.velnevia.missouririver.manager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jason.mylibrary.util.AppUtils;
import com.jason.mylibrary.util.ValidateUtil;

import java.io.File;

public class UpgradeManager {
    private Context mContext;

    private ProgressDialog progressDialog;// 进度条
    static final int CHECK_SUCCESS = 1, CHECK_FAIL = 0, CHECK_NOUPGRADE = 2,
            CHECK_NETFAIL = 3;

    private AlertDialog noticeDialog;// 提示对话框

    public static boolean checkVersion(Context context, String serverVersionCode) {
        // The numeric check runs first, so a non-numeric code returns false without reaching
        // parseInt. For example, installed code 5 with server "7" gives true, while server "5" or
        // "abc" gives false.
        return (ValidateUtil.isNumeric(serverVersionCode) && AppUtils.getVersionCode(context) < Integer.parseInt(serverVersionCode));
    }

    public static void showUpgradeInfo(Context context, String newVerName, String updatelog) {
    }

    public static void checkDownload() {
    }

    public static void upgradeInfo() {
    }

    public static void downloading() {

    }

    /**
     * 安装apk文件
     */
    public static void toUpdate(Context mContext,File apkFile) {
        // Builds a file: URI that points directly at the APK on disk.
        Uri uri = Uri.fromFile(apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows the installer to be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes the view intent to the system installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
