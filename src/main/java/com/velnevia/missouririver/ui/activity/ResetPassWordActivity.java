/*
 * Runs a phone-verified screen that either resets a forgotten password or sets a password,
 * depending on the "operate" intent extra. Getting an SMS code takes a chain of requests: an
 * account check (1), a captcha fetch (2) that opens a reusable dialog, optional captcha refreshes
 * (3), and a captcha submit (5) that starts a 60-second resend countdown. Saving sends either a
 * direct set-password PUT (6) or a token request (7) that leads into a reset POST (8). Every reply
 * arrives in onResponseSuccess or onResponseError by request code, so each code sent must match a
 * case there. The dialog and the timer are shared between the click handlers and the response
 * handlers.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class ResetPassWordActivity extends PythonBaseActivity {

    /**
     * These are relative paths that newRequest receives, with no host.
     */
    final String
            URL_CHECK_ACCOUNT = "api/v1/users",
    URL_YANZHENGMA = "api/v2/account/check_phone_code",//验证码入参:phone
    URL_GET_TOKEN = "api/v2/validate_phone_code",//重置密码获取token:入参:username,code
    URL_CHANGE_PWD = "api/v2/users/reset_password",//修改密码.入参：username,pwd,令牌
    URL_RESET_PWD = "api/v1/users/set_password";//设置密码

    EditText phone, code, newPwd;
    TextView get_code, save;
    CountDownTimer timer;
    AlertDialog yzm;

    @Override
    public int getLayoutres() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initView() {
        TextView titleView = (TextView) findViewById(R.id.tvPwdName);
        phone = (EditText) findViewById(R.id.etTel);
        code = (EditText) findViewById(R.id.etCode);
        newPwd = (EditText) findViewById(R.id.etPwd);
        get_code = (TextView) findViewById(R.id.tvCode);
        save = (TextView) findViewById(R.id.tvReset);
        // Only the exact value "reset_pwd" picks the reset mode. Any other value or a missing
        // extra picks the set-password mode.
        if (TextUtils.equals("reset_pwd", getIntent().getStringExtra("operate"))) {
            titleView.setText("设置新密码");
            save.setText("重置密码");
        } else {
            titleView.setText("设置密码");
            save.setText("保存");
            // Removes every non-digit from the stored user name. For example, "ab12c3" becomes
            // "123". An empty result leaves the phone field editable.
            String digits = sp.getString("user_name", "").replaceAll("[^\\d]+", "");
            if (!TextUtils.isEmpty(digits)) {
                // Converting through Long drops leading zeros, so "0123" is shown as "123". The
                // field is then locked to that number.
                Long aLong = new Long(digits);
                phone.setText(String.valueOf(aLong));
                phone.setEnabled(false);
            }
        }

        setliteners(mainClickListener, get_code, save);
        // The countdown lasts 60 s and ticks once per second. It is only started by a successful
        // captcha submit (case 5).
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                get_code.setEnabled(false);
                // Integer division truncates, so 59400 ms left shows as 59.
                get_code.setText(String.format("%s秒后重发", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {

                get_code.setEnabled(true);
                get_code.setText("获取验证码");
            }
        };
    }

    View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCode:
                    if (!ValidateUtil.isMobile(phone.getText().toString())) {
                        show("请输入正确的手机号码");
                        return;
                    }
                    hindIm(v);
                    // This builds "api/v1/users/<phone>/check". Its success reply (code 1) leads
                    // to the captcha request.
                    StringBuffer url1 = new StringBuffer(URL_CHECK_ACCOUNT)
                            .append("/")
                            .append(String.valueOf(phone.getText()))
                            .append("/")
                            .append("check");
                    request(newRequest(1, "GET", url1.toString(), null), true);

                    break;

                case R.id.tvReset:

                    if (!ValidateUtil.isMobile(phone.getText().toString())) {
                        show("请输入正确的手机号码");
                        return;
                    }

                    if (TextUtils.isEmpty(code.getText())) {
                        show("请输入验证码");
                        return;
                    }
                    // This checks length only. For example, "12345" is rejected and "123456" is
                    // accepted.
                    if (String.valueOf(newPwd.getText()).length() < 6) {
                        show("请输入长度至少6位的密码");
                        return;
                    }
                    LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>(5);
                    // The EditText contents go in as an Editable object, not as a String.
                    linkedHashMap.put("code", code.getText());

                    // This repeats the mode test from initView to choose between the token flow (7
                    // then 8) and the direct set-password PUT (6).
                    if (TextUtils.equals("reset_pwd", getIntent().getStringExtra("operate"))) {
                        linkedHashMap.put("username", phone.getText());
                        request(newRequest(7, "GET", URL_GET_TOKEN, linkedHashMap), true);
                    } else {

                        linkedHashMap.put("new_pwd", newPwd.getText());
                        linkedHashMap.put("phone", phone.getText());

                        request(newRequest(6, "PUT", URL_RESET_PWD, linkedHashMap), true);

                    }
                    // Disabling the button blocks double submits. onResponseError re-enables it
                    // for codes 6, 7 and 8. Case 6 success opens login and case 8 success finishes
                    // this screen.
                    v.setEnabled(false);

                    break;
            }
        }
    };


    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] responseBytes) {
        // The bytes are decoded with the platform default charset.
        String result = new String(responseBytes);
        LogUtil.log(requestCode, result);
        switch (requestCode) {

            case 1:
                // The phone is checked again because the field may have been edited while the
                // account check was pending.
                if (!ValidateUtil.isMobile(String.valueOf(phone.getText()))) {
                    show("请输入正确的手机号码");
                    return;
                }
                LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>(2);
                map.put("phone", String.valueOf(phone.getText()));
                // The reply to this request is handled as code 2.
                request(newRequest(2, "GET", URL_YANZHENGMA, map), false);
                break;
            case 2:
                // parseBoolean accepts only "true", ignoring case. A missing status counts as
                // false and shows the server message instead.
                if (Boolean.parseBoolean(JsonUtils.getJsonValue(result, "status"))) {
                    String captch_url = JsonUtils.getJsonValue(result, "data", "captcha_img");
                    String captch_id = JsonUtils.getJsonValue(result, "data", "token");
                    String count = JsonUtils.getJsonValue(result, "data", "count");

                    // isNetworkUrl accepts only http or https URLs. Anything else, including null,
                    // stops here without opening the dialog.
                    if (!URLUtil.isNetworkUrl(captch_url)) {

                        show("获取验证码失败,请重新获取");
                        return;
                    } else if (yzm == null) {
                        View view = View.inflate(ResetPassWordActivity.this, R.layout.dialog_code_yanzheng, null);


                        view.findViewById(R.id.close).setOnClickListener(captchaDialogListener);
                        view.findViewById(R.id.ok).setOnClickListener(captchaDialogListener);
                        view.findViewById(R.id.request_more).setOnClickListener(captchaDialogListener);
                        yzm = new AlertDialog.Builder(ResetPassWordActivity.this)
                                .setView(view)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    // This clears the typed captcha on every dismiss, so a
                                    // reopened dialog starts empty.
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ((EditText) yzm.findViewById(R.id.code)).setText(null);
                                    }
                                })
                                .setCancelable(false)
                                .create();
                        yzm.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);
                        yzm.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {

                                yzm.getWindow().setBackgroundDrawable(null);
                            }
                        });

                    }
                    yzm.show();
                    ImageView view = (ImageView) yzm.findViewById(R.id.code_pic);
                    Glide.with(ResetPassWordActivity.this).load(captch_url).into(view);
                    // The ok and request_more buttons carry the captcha token, and ok also carries
                    // the count. captchaDialogListener reads them back from these tags.
                    yzm.findViewById(R.id.ok).setTag(captch_id);
                    yzm.findViewById(R.id.ok).setTag(R.id.tag1, count);//保存服务器返回给验证码的个数
                    yzm.findViewById(R.id.request_more).setTag(captch_id);


                } else {
                    show(JsonUtils.getJsonValue(result, "msg"));
                }
                break;
            case 3:
                // The refreshed captcha image is loaded from the raw reply bytes. This relies on
                // yzm already existing, because request_more lives inside that dialog.
                ImageView view = (ImageView) yzm.findViewById(R.id.code_pic);
                Glide.with(ResetPassWordActivity.this).load(responseBytes).into(view);
                break;

            case 5:
                // Dismissing triggers the listener that clears the captcha field. timer.start()
                // then disables get_code until the countdown ends.
                yzm.dismiss();
                show("短信验证码稍候会发送到手机");
                timer.start();
                break;

            case 6:
                show("修改密码成功");
                // CLEAR_TASK together with NEW_TASK removes the existing activities from the task,
                // so back does not return here.
                startActivity(new Intent(this, LoginActivity.class).putExtra("title", "账户登录").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 7:
                // The username and code for the reset come from this reply, not from the input
                // fields. Only the new password is read from the screen.
                String phone_code_token = JsonUtils.getJsonValue(result, "phone_code_token");//获取手机验证码令牌成功，去修改密码

                LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>(5);

                linkedHashMap.put("username", JsonUtils.getJsonValue(result, "username"));
                linkedHashMap.put("phone_code_token", phone_code_token);
                linkedHashMap.put("code", JsonUtils.getJsonValue(result, "code"));
                linkedHashMap.put("new_pwd", newPwd.getText());

                request(newRequest(8, "POST", URL_CHANGE_PWD, linkedHashMap), true);
                break;

            case 8:
                show("重置密码成功");
                finish();
                break;

        }
    }

    /**
     * Handles the three buttons inside the captcha dialog. Its token and count values come from
     * the tags set in case 2.
     */
    View.OnClickListener captchaDialogListener = new View.OnClickListener() {

        String URL_REFRESH = "api/v2/account/refresh_captcha",
                URL_SEND_CODE = "api/v2/account/send_verify_code";

        @Override
        public void onClick(View view) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();

            switch (view.getId()) {
                case R.id.close:
                    yzm.dismiss();
                    break;
                case R.id.request_more:

                    map.put("phone", String.valueOf(phone.getText()));
                    // This is the token tagged on request_more, from the latest code-2 reply. The
                    // refreshed image arrives as code 3.
                    map.put("token", String.valueOf(view.getTag()));
                    request(newRequest(3, "GET", URL_REFRESH, map), false);
                    break;
                case R.id.ok:
                    EditText editText = (EditText) yzm.findViewById(R.id.code);
                    // An empty captcha is rejected here, before any request is sent.
                    if (TextUtils.isEmpty(editText.getText())) {

                        show("请输入验证码");
                        return;
                    }
                    map.put("phone", String.valueOf(phone.getText()));
                    map.put("token", String.valueOf(view.getTag()));
                    // This is the count stored under R.id.tag1 in case 2, sent back as a string.
                    map.put("count", String.valueOf(view.getTag(R.id.tag1)));
                    map.put("captcha", String.valueOf(editText.getText()));
                    request(newRequest(5, "GET", URL_SEND_CODE, map), false);
                    break;
            }
        }
    };

    @Override
    public void onResponseError(int requestCode, int error, String msg) {
        LogUtil.log(requestCode, error, msg);
        // When error is 0, msg is shown as it is. Otherwise msg is parsed as JSON in the cases
        // below. Requests 6, 7 and 8 re-enable save on either path.
        if (error == 0) {
            if (requestCode == 6 || requestCode == 7 || requestCode == 8) {
                save.setEnabled(true);
            }
            show(msg);
            return;
        }
        switch (requestCode) {

            case 1:
                // On a 404, the text under errors.msg.phone is shown. Any other status shows a
                // generic message with the numeric code.
                if (error == 404) {
                    show(JsonUtils.getJsonValue(msg, "errors", "msg", "phone"));

                    return;
                } else {
                    show("服务器出错" + error);
                }

                break;
            case 2:
                show(JsonUtils.getJsonValue(msg, "msg"));

                break;
            case 3:
                show("刷新验证码失败,请重试");
                break;
            case 5:

                show(JsonUtils.getJsonValue(msg, "msg"));
                break;
            case 6:
            case 7:
            case 8:
                save.setEnabled(true);
                // The save button disabled in the click handler is restored, and the server's
                // errors.detail text is shown.
                show(JsonUtils.getJsonValue(msg, "errors", "detail"));
                break;

        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initsetAndMap(HashSet<Integer> integerHashSet, SparseArrayCompat<View> viewSparseArray) {
        super.initsetAndMap(integerHashSet, viewSparseArray);

        integerHashSet.add(1);
        integerHashSet.add(2);
        integerHashSet.add(3);
        integerHashSet.add(5);
        integerHashSet.add(6);
        integerHashSet.add(7);
        integerHashSet.add(8);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    private void hindIm(View v) {

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching get_code after the activity is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();

    }
}
