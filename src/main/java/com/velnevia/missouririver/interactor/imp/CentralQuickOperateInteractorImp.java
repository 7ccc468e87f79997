/*
 * Helpers for a quick-operation screen. It builds a bundle holding a finance page URL read from
 * preferences, and it blocks the back key while a guide step is active. It also reports a counted
 * analytics event through JAnalytics with a single key-value pair.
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
import com.velnevia.missouririver.interactor.CentralQuickOperateInteractor;
import com.velnevia.missouririver.presenter.CentralQuickOperatePresenter;

public class CentralQuickOperateInteractorImp extends BaseInteractorImp implements CentralQuickOperateInteractor {
    private Context mContext;

    private CentralQuickOperatePresenter mPresenter;

    public CentralQuickOperateInteractorImp(Context context, CentralQuickOperatePresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }


    @Override
    public Bundle getFinanceBundle() {
        Bundle bundle = new Bundle();
        // Reads the stored "key_add_finance" value with "" as the default. The "" + prefix turns
        // whatever is returned into a String for the "url" entry.
        bundle.putString("url", "" + PreferenceUtils.getValue(mContext, "key_add_finance", ""));
        return bundle;
    }

    /**
     * Back is consumed (true) only on ACTION_DOWN while step is non-empty. Otherwise false is
     * returned so normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, String step) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (step != null && !step.equals("")) {
                // Explains why back is ignored while a guide step is in progress.
                ToastUtils.showShort(mContext, mContext.getString(R.string.guide_down_message));
                result = true;
            }
        }
        return result;
    }

    /**
     * The event id is eventId. key is used as both the key and the value.
     */
    @Override
    public void taskEventAnalytics(String eventId, String key) {
        CountEvent countEvent = new CountEvent(eventId);
        countEvent.addKeyValue(key, key);
        JAnalyticsInterface.onEvent(mContext, countEvent);
    }
}
