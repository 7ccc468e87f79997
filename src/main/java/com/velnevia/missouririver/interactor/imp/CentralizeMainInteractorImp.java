/*
 * Backs the main screen's presenter. Back-key presses become one of three things: a guide hint, a
 * jump to help, or a press-twice-to-exit flow. It also builds the tab fragments and sends
 * token-authorized requests through RequestUtil, passing the presenter along, to upload the push
 * registration ID and fetch the task list. It stores the current day of month in preferences so
 * isToDay can tell the first visit of a day from a repeat. State kept between calls is the last
 * exit-prompt time and the day values.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralizeMainInteractor;
import com.velnevia.missouririver.presenter.CentralizeMainPresenter;
import com.velnevia.missouririver.ui.fragment.CentralizeRentalFragment;
import com.velnevia.missouririver.ui.fragment.DocumentaryFragment;
import com.velnevia.missouririver.ui.fragment.HomeFragment;
import com.velnevia.missouririver.ui.fragment.MineFragment;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralizeMainInteractorImp extends BaseInteractorImp implements CentralizeMainInteractor {

    private Context mContext;
    private CentralizeMainPresenter mPresenter;
    /**
     * Window in milliseconds for the second back press. mExitTime starts at 0, so the first press
     * can only prompt.
     */
    private final long mExitGap = 1000;
    private long mExitTime;
    private Calendar time;
    private int nowDay, oldDay;

    public CentralizeMainInteractorImp(Context context, CentralizeMainPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back-down branch returns true and consumes the key. Any other key or action
        // returns false and is handled normally.
        boolean isClickBack = true;
        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 引导显示时，提示用户引导信息
            if (mPresenter.isGuideShow()) {
                // The guide check runs before help and exit, so while the guide shows, back
                // presses never start the exit countdown.
                ToastUtils.showShort(mContext, mContext.getString(R.string.guide_down_message));
                return isClickBack;
            }

            // 帮助提示显示时，跳转到帮助页面
            if (mPresenter.backHelpIsShowing()) {
                mPresenter.toHelpActivity();
                return isClickBack;
            }

            // Example: a press at 5000 ms with mExitTime 0 gives 5000 > 1000, so only the prompt
            // shows and mExitTime becomes 5000. A second press at 5600 gives 600, which closes
            // through the presenter.
            if (System.currentTimeMillis() - mExitTime > mExitGap) {
                // 提醒用户继续点击退出
                ToastUtils.showShort(mContext, mContext.getString(R.string.app_exit_confirm));
                mExitTime = System.currentTimeMillis();
            } else {// 退出应用
                mPresenter.close();
            }
            return isClickBack;
        }
        return false;
    }

    @Override
    public List<Fragment> getFragments() {

        // 实例化主页的各个Fragment
        List<Fragment> fragments = new ArrayList<>();
        // New instances are made on every call. The add order below fixes each tab's index: home
        // 0, rental 1, documentary 2, mine 3.
        HomeFragment homeFragment = new HomeFragment();
        CentralizeRentalFragment rentFragment = new CentralizeRentalFragment();
        DocumentaryFragment docusFragment = new DocumentaryFragment();
        MineFragment mineFragment = new MineFragment();

        fragments.add(homeFragment);
        fragments.add(rentFragment);

        fragments.add(docusFragment);
        fragments.add(mineFragment);

        return fragments;
    }


    @Override
    public void postRegistrationId() {
        // 上传极光推送注册Id
        String id = JPushInterface.getRegistrationID(mContext);
        LogUtil.log("注册ID   ？？？", id);
        // An empty ID uploads nothing. Otherwise the ID goes in the body and the saved token goes
        // in an Authorization header of the form "token <value>".
        if (!id.isEmpty()) {
            Map<String, String> headerParams = new HashMap<>();
            Map<String, String> bodyParams = new HashMap<>();
            bodyParams.put("registration_id", id);
            headerParams.put("Authorization", "token " + SPHelper.getToken(mContext));
            RequestUtil.post(mContext, headerParams, bodyParams, MyApp.SApiconfig.getUrlPostSetting(), "post_registration_id", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public boolean isToDay() {
        boolean isToday = false;
        // Only the day-of-month number is stored and compared, not the full date.
        time = Calendar.getInstance();
        nowDay = time.get(Calendar.DAY_OF_MONTH);
        //默认0，表示第一次进入
        oldDay = PreferenceUtils.getValue(mContext, "DocusIsToDay", 0);
        // Example: with 0 stored (nothing saved yet), or 14 stored and today being 15, it writes
        // 15 and returns false. A later call on 15 finds 15 stored and returns true.
        if (oldDay == 0 || nowDay != oldDay) {
            //记录当天值
            PreferenceUtils.putValue(mContext, "DocusIsToDay", nowDay);
        } else {
            isToday = true;
        }
        return isToday;
    }

    @Override
    public void getSteps() {
        Map<String, String> headerParams = new HashMap<String, String>();
        Map<String, String> urlParams = new HashMap<String, String>();
        // Unlike the registration upload, this request sends its parameters in the URL query, with
        // terminal fixed to Android.
        urlParams.put("terminal", "Android");
        headerParams.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerParams, urlParams, MyApp.SApiconfig.getURL_GET_TASKS(), "get_tasks", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public boolean isGuideShow() {
        return mPresenter.isGuideShow();
    }

    @Override
    public void taskEventAnalytics(String eventId, String key) {
        CountEvent event = new CountEvent(eventId);
        // The key string doubles as the value, so each event carries the single pair key=key.
        event.addKeyValue(key, key);
        JAnalyticsInterface.onEvent(mContext, event);
    }

}
