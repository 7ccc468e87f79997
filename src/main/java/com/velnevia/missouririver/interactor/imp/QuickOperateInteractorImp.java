/*
 * Backs the quick-operate screen's presenter with small helpers. It reports the guide as never
 * shown. While a guide step is active, it consumes the back key and shows a toast. It also builds
 * a bundle carrying the stored finance URL and sends one-attribute Jiguang count events.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.QuickOperateInteractor;
import com.velnevia.missouririver.presenter.QuickOperatePresenter;

public class QuickOperateInteractorImp extends BaseInteractorImp implements QuickOperateInteractor {
    private Context mContext;
    private QuickOperatePresenter mPresenter;

    public QuickOperateInteractorImp(Context context, QuickOperatePresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public boolean getGuideShowed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, String step) {
        boolean flag = false;
        // Only the back key's down action is consumed, and only with
        // a non-empty step; anything else returns false so the key is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (step != null && !step.equals("")) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.guide_down_message));
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public Bundle getFinanceBundle() {
        Bundle bundle = new Bundle();
        // The value stored under key_add_finance (default empty string) is concatenated with "" so
        // the bundle's "url" entry is always put as a String, whatever the preference helper
        // returns.
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_add_finance", "") + "");
        return bundle;
    }

    @Override
    public void taskEventAnalytics(String eventId, String key) {
        // Each call builds a fresh event, so attributes never carry over between calls.
        CountEvent event = new CountEvent(eventId);
        // key is both the key and the value of the event's single attribute.
        event.addKeyValue(key, key);
        JAnalyticsInterface.onEvent(mContext, event);
    }
}
