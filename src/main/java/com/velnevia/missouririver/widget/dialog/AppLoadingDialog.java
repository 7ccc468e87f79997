/*
 * A loading dialog that inflates its own layout when created and ignores show or dismiss calls
 * once its host activity is going away. Each constructor keeps the context, so onCreate can
 * inflate from it and show and dismiss can check the activity's state.
 */
package com.velnevia.missouririver.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.LogUtil;

public class AppLoadingDialog extends Dialog {
    /**
     * Host context; the lifecycle checks in show and dismiss only apply when it is itself an
     * Activity.
     */
    private Context mContext;

    public AppLoadingDialog(@NonNull Context context) {
        this(context, R.style.dialog_app_loading);
        this.mContext = context;
    }

    public AppLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected AppLoadingDialog(@NonNull Context context,
                               boolean cancelable,
                               @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_loading, null, false);
        setContentView(dialogView);
        // Outside touches do not close the dialog; whether the back key closes it is left to the
        // cancelable setting.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            LogUtil.log("activity都准备finish了，不再show dialog");
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // This checks isDestroyed rather than isFinishing, so a dismiss while the activity is
        // finishing still goes through.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            LogUtil.log("activity已经销毁了，不再触发任何dialog代码");
            return;
        }
        super.dismiss();
    }
}
