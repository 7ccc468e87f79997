/*
 * Builds a dialer intent with the given number filled in; the shared instance keeps no state.
 */
package com.jason.mylibrary.util;

import android.content.Intent;
import android.net.Uri;

/**
 * 常用Intent｡
 */
public class IntentUtils {

    private static final IntentUtils INSTANCE = new IntentUtils();

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    /** 打开拨号界面并填好号码 */
    public Intent getCallIntent(String tel) {
        // ACTION_DIAL only shows the number in the dialer and does not place the call; tel is
        // appended without any encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // NEW_TASK allows starting the intent from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
