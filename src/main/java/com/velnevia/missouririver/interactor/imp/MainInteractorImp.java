/*
 * Backs the main screen. It handles the back key, with a double-press exit and blocks while the
 * guide shows. It builds the four tab fragments and starts the newbie guide. It registers the
 * JPush id with the user's notification choices, asks for tasks, and records task events in
 * JAnalytics. Network calls go through RequestUtil with mPresenter, and the exit and guide
 * decisions ask mPresenter about its state.
 */
package com.velnevia.missouririver.interactor.imp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.MainInteractor;
import com.velnevia.missouririver.manager.NewbieGuideManager;
import com.velnevia.missouririver.presenter.MainPresenter;
import com.velnevia.missouririver.ui.fragment.DocumentaryFragment;
import com.velnevia.missouririver.ui.fragment.HomeFragment;
import com.velnevia.missouririver.ui.fragment.MineFragment;
import com.velnevia.missouririver.ui.fragment.RentalFragment;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainInteractorImp extends BaseInteractorImp implements MainInteractor {
    private Context mContext;
    private MainPresenter mPresenter;
    /**
     * Time of the last back press that showed the exit toast; mExitGap is the 1000 ms window for
     * the second press.
     */
    private long mExitTime;
    private final long mExitGap = 1000;
    private Calendar time;
    private int nowDay,oldDay;
    public MainInteractorImp(Context context, MainPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCanQuit = true;
        // Returns true for every back key-down, whatever branch runs, and false for all other keys
        // and actions.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the guide shows, back only shows a toast; while the back help shows, it opens
            // the help activity instead.
            if (mPresenter.isGuideShow()) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.guide_down_message));
            } else if(mPresenter.backHelpIsShowing()) {
                mPresenter.toHelpActivity();
            }
            else{
                // With the first press at t, the toast shows and t is stored. A second press at
                // t+800 ms closes the app, while one at t+1500 ms shows the toast again.
                if (System.currentTimeMillis() - mExitTime > mExitGap) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.app_exit_confirm));
                    mExitTime = System.currentTimeMillis();
                } else {
                    mPresenter.close();
                }
            }
        } else {
            isCanQuit = false;
        }
        return isCanQuit;
    }


    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        RentalFragment rentalFragment = new RentalFragment();
        DocumentaryFragment documentaryFragment = new DocumentaryFragment();
        MineFragment mineFragment = new MineFragment();
        list.add(homeFragment);
        list.add(rentalFragment);
        list.add(documentaryFragment);
        list.add(mineFragment);
        return list;
    }

    @Override
    public void postRegistrationId() {
        String id = JPushInterface.getRegistrationID(mContext);
        // An empty registration id sends nothing.
        if (!id.isEmpty()) {
            Map<String, String> body = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            body.put("registration_id", id);
            header.put("Authorization", "token " + SPHelper.getToken(mContext));
            // Both notification switches default to true and are sent as "1" or "0".
            body.put("system_notification", PreferenceUtils.getValue(mContext, "sysNotify", true) ? "1" : "0");
            body.put("notice_and_morningreading", PreferenceUtils.getValue(mContext, "activityNotify", true) ? "1" : "0");
            RequestUtil.post(mContext, header, body, MyApp.SApiconfig.getUrlPostSetting(), "post_registration_id", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public NewbieGuideManager showGuide() {
        // Casts the context to Activity, so a non-Activity context throws ClassCastException here.
        NewbieGuideManager guideManager=new NewbieGuideManager((Activity)mContext,1,"Guide1");
        return guideManager;
    }

    @Override
    public boolean isToDay() {
        // Works opposite to HomeInteractorImp.isDayFirstLogin and keeps its own "isToDay" key. The
        // first call on a new day of the month stores it and returns false, and later calls that
        // day return true.
        time=Calendar.getInstance();
        nowDay=time.get(Calendar.DATE);
        oldDay=PreferenceUtils.getValue(mContext,"isToDay",0);
        if(oldDay==0||nowDay!=oldDay){
            PreferenceUtils.putValue(mContext,"isToDay",nowDay);
            return false;
        }
        return true;
    }

    @Override
    public void getSteps() {
        Map<String,String> params=new HashMap<>();
        Map<String,String> header=new HashMap<>();
        params.put("terminal","Android");
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Sends terminal "Android" and the token to the task URL, labelled "get_tasks".
        RequestUtil.get(mContext,header,params, MyApp.SApiconfig.getURL_GET_TASKS(),"get_tasks","",RequestUtil.mShowError,"",mPresenter);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is swallowed only while the guide shows.
        if(keyCode==KeyEvent.KEYCODE_BACK&& event.getAction()==KeyEvent.ACTION_DOWN){
            return mPresenter.isGuideShow();
        }
        return false;
    }

    @Override
    public void taskEventAnalytics(String eventId, String key) {
        //统计任务完成情况
        CountEvent event = new CountEvent(eventId);
        // The key is used as both the name and the value of the event's single attribute.
        event.addKeyValue(key, key);
        JAnalyticsInterface.onEvent(mContext, event);
    }
}
