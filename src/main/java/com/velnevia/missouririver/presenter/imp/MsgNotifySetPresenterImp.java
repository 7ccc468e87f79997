/*
 * Keeps the push-notification switches in step between local preferences and the server.
 * checkChanged saves the toggled box's state under "sysNotify" or "activityNotify". It then calls
 * checkChanged2, which reads both boxes from the view and posts both flags with the JPush
 * registration id and a token Authorization header. postSetting instead posts a single flag chosen
 * by type. Both posts use the tag "get_notify_set", whose success response is only logged.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.MsgNotifySetInteractor;
import com.velnevia.missouririver.interactor.imp.MsgNotifySetInteractorImp;
import com.velnevia.missouririver.presenter.MsgNotifySetPresenter;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.view.IMsgNotifySetView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MsgNotifySetPresenterImp implements MsgNotifySetPresenter {

    private Context mContext;
    private IMsgNotifySetView IView;

    private MsgNotifySetInteractor mInteractor;


    public MsgNotifySetPresenterImp(Context context, IMsgNotifySetView IView) {
        this.mContext = context;
        this.IView = IView;

        mInteractor = new MsgNotifySetInteractorImp(mContext, this);
    }


    @Override
    public void checkChanged(CompoundButton buttonView, boolean isChecked) {
        // Only these two ids are stored; a change on any other button is not saved but still
        // triggers the post below.
        switch (buttonView.getId()) {
            case R.id.cbSysNotifiy:
                if (isChecked)
                    PreferenceUtils.putValue(mContext, "sysNotify", true);
                else
                    PreferenceUtils.putValue(mContext, "sysNotify", false);
                break;
            case R.id.cbActivityNotifiy:
                if (isChecked)
                    PreferenceUtils.putValue(mContext, "activityNotify", true);
                else
                    PreferenceUtils.putValue(mContext, "activityNotify", false);
                break;
        }
        // Posting after each change sends both current box states, so the server receives the full
        // pair even when only one switch changed.
        checkChanged2(IView.getCheckBox1(), IView.getCheckBox2());
    }

    @Override
    public void checkChanged2(CheckBox checkBox1, CheckBox checkBox2) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("registration_id", JPushInterface.getRegistrationID(mContext));
        // Each flag is sent as "1" when checked and "0" when not: checkBox1 maps to
        // system_notification and checkBox2 to notice_and_morningreading.
        params.put("system_notification", checkBox1.isChecked() ? "1" : "0");
        params.put("notice_and_morningreading", checkBox2.isChecked() ? "1" : "0");
        // The header value is "token " followed by the saved token, for example "token abc".
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlPostSetting(), "get_notify_set", "", false, "", this);
    }

    /**
     * Type 1 sets system_notification and type 2 sets notice_and_morningreading; any other type
     * posts only the registration id.
     */
    @Override
    public void postSetting(int type, boolean state) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("registration_id", JPushInterface.getRegistrationID(mContext));
        switch (type) {
            case 1:
                params.put("system_notification", state ? "1" : "0");
                break;
            case 2:
                params.put("notice_and_morningreading", state ? "1" : "0");
                break;
        }
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        MyApp.SApiconfig.getUrlPostSetting();
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlPostSetting(), "get_notify_set", "", false, "", this);
    }


    @Override
    public void initialize() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inProgress(int progress) {

    }

    @Override
    public void success(Object json, String tag, String operate) {
        // The server reply is only written to the debug log; nothing is shown to the user or
        // saved.
        switch (tag) {
            case "get_notify_set":
                Log.d("MsgNotifySetPresenterIm", "" + json.toString());
                break;

        }
    }

    @Override
    public void error(Request call, Response response, Context context, Exception e, String tag, String operate) {

    }
}
