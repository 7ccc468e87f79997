/*
 * Settings screen whose four clickable views share one listener that switches on the view id. The
 * password, function-switch and notification rows set the target class on a shared Intent, and a
 * new screen starts only when a target was set. The logout view instead opens a confirmation
 * dialog that is built once and reused. Confirming logout calls a logout endpoint with request
 * code 1, wipes the preferences except a few kept values, and reopens the login screen as a fresh
 * task; the response is only logged.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

/**
 * 设置界面
 */
public class Setting_Activity extends PythonBaseActivity {
    final String URL_DELETE = "api/v2/registrationid/1" ;

    /**
     * Created on the first logout tap and reused for later taps, so its click listener and show
     * listener are attached only once.
     */
    AlertDialog logout;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.rlResetPwd://修改登录密码
                    // Without the account's password permission flag, the tap only shows a message
                    // and returns before any screen is opened.
                    if (!MyApp.userPerssion.account_pwd_mod) {
                        show("该账号无修改密码权限");
                        return;
                    }
                    intent.setClass(v.getContext(), ResetPassWordActivity.class) .putExtra("operate", "modify_pwd") .putExtra("title","修改登入密码");
                    break;
                case R.id.rlFunctionSwitch://功能开关
                   intent.setClass(v.getContext(),FunctionSwitchActivity.class).putExtra("title","功能开关");
                    break;
                case R.id.rlMsgNotify://消息提醒
                    intent.setClass(v.getContext(), MsgNotifySetActivity.class) ;
                    break;
                case R.id.tvLogout:
                    if (logout==null) {
                        logout = HintDialog.creatDialog(R.layout.dialog_alert_1, Setting_Activity.this, "", "是否确认注销当前登录?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.ok:
                                        // Request code 1 tags this call, and onResponseSuccess
                                        // logs its reply.
                                        request(newRequest(1 , "GET" ,"api/v2/youzan_logout",null),true);//呼叫有赞注销接口
                                        String user_name = sp.getString("user_name", "");//只保留账号、密码等设置
                                        // The editor's clear takes effect first at apply, wherever
                                        // it sits in the chain, and the getString calls still read
                                        // the old stored values. So exactly these five keys
                                        // survive: the password, the user name, sys_mode
                                        // (centralize_mode if unset), "1.0" set to the current
                                        // version name, and key_url_vip_introduce. The token and
                                        // everything else is dropped.
                                        sp.edit().clear()
                                                .putString("user_psd", sp.getString("user_psd", ""))
                                                .putString("user_name", user_name)
                                                .putString("sys_mode",sp.getString("sys_mode", "centralize_mode"))
                                                .putString("1.0",versionName())
                                                .putString("key_url_vip_introduce",sp.getString("key_url_vip_introduce", ""))
                                                .apply();    //清除token
                                        // CLEAR_TASK together with NEW_TASK empties the back
                                        // stack, so the login screen becomes the only activity and
                                        // back cannot return to the logged-in screens.
                                        Intent intent = new Intent(v.getContext(), LoginActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .putExtra("title","账户登录");
                                        startActivity(intent);
                                        break;
                                    case R.id.cancel:
                                        logout.dismiss();
                                        break;
                                }
                            }
                        });
                        // The confirm label is changed once the dialog is shown, when its layout
                        // views exist for findViewById; it replaces whatever text dialog_alert_1
                        // gives the ok view.
                        logout.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                ((TextView) logout.findViewById(R.id.ok)).setText("注销");
                            }
                        });
                    }
                    logout.show();
                    break;
            }
            // The logout case and any unmatched id leave the Intent without a component, so
            // nothing is started for them.
            if (intent.getComponent() != null)//false 不打开新Activity
                startActivity(intent);
        }
    };

    @Override
    public void initView() {
        findViewById(R.id.rlMsgNotify).setOnClickListener(clickListener);
        findViewById(R.id.rlResetPwd).setOnClickListener(clickListener);
        findViewById(R.id.rlFunctionSwitch).setOnClickListener(clickListener);
        findViewById(R.id.tvLogout).setOnClickListener(clickListener);
    }

    @Override
    public void onResponseError(int requestCode, int stateCode, String requestResultInfo) {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] responseBody) {
        // requestCode is not checked; every success reply, here only the logout call, is logged as
        // text.
        LogUtil.log("登出有赞",requestCode,new String(responseBody));
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_setting;
    }

    @Override
    public void doFirstRequest() {

    }

}
