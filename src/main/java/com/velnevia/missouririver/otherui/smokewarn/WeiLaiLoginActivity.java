/*
 * Collects the third-party account name and password and posts them, together with the app user's
 * id, to the login endpoint. Each field must be non-empty; otherwise the field's hint is shown and
 * nothing is sent. On success it opens WLLinkHouseActivity with the title "关联设备" and finishes
 * itself. No request is made on start, and failures are only logged.
 */
package com.velnevia.missouririver.otherui.smokewarn;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;

/**
 * 登录未来爱家的地方
 */

public class WeiLaiLoginActivity extends MyBaseActivity {
    static final String URL_POST_LOGIN = "firework/smoke/login";
    EditText future_account, future_psd;
    TextView login_future;


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        login_future.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint doubles as the error message, so each field's hint must be set in the
                // layout or getHint().toString() throws.
                if (future_account.getText().toString().equals("")) {
                    show(future_account.getHint().toString());
                    return;
                }
                if (future_psd.getText().toString().equals("")) {
                    show(future_psd.getHint().toString());
                    return;
                }
                LinkedHashMap<String, Object> datas = new LinkedHashMap<>();
                datas.put("password", future_psd.getText().toString());
                // Here the user id is sent as a string, while the link screen puts
                // MyApp.sUser.user into its maps as is.
                datas.put("userId", String.valueOf(MyApp.sUser.user));
                datas.put("userName", future_account.getText().toString());
                doPost(1, true, URL_POST_LOGIN, datas);
            }
        });
    }

    @Override
    public void initView() {
        future_account = (EditText) this.findViewById(R.id.future_account);
        future_psd = (EditText) this.findViewById(R.id.future_psd);
        login_future = (TextView) this.findViewById(R.id.login_future);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.llContain);
    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    public void response_error(int webcode, String result) {
        LogUtil.log(webcode, result);
    }

    @Override
    public void response_success(int webcode, byte[] result) {
        String s = new String(result);
        LogUtil.log(webcode, s);
        switch (webcode) {
            case 1:
                // 登录成功,去关联
                startActivity(new Intent(this, WLLinkHouseActivity.class).putExtra("title", "关联设备"));
                // Finishing removes the login screen from the back stack, so Back from the link
                // screen skips it.
                finish();
                break;
        }
    }

    @Override
    public void response_no_success(int what, int code, String result) {
        // The base handling runs first, and the result is then also logged.
        super.response_no_success(what, code, result);
        LogUtil.log(what, result);
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wei_lai_login;
    }
}
