// Stand-in for the EasyLink SDK's ToastHelper (com.fengdian.EasyLink.sdk.utils): keeps the context it is
// given and shows short toasts with it.
package com.fengdian.EasyLink.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
