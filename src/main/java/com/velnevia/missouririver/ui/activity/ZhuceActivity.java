/*
 * Runs a phone-number registration flow as a chain of numbered requests. Each reply returns
 * through onResponseSuccess or onResponseError under the same type number it was sent with.
 * Tapping the code button checks the phone (type 1). A 404 means the number is free, so an image
 * captcha is fetched (type 2, refreshed by type 3). A correct captcha sends an SMS (type 5). The
 * six-digit SMS code is then validated (type 6), and the returned map becomes the tag of temp's
 * second child, which is shown for the password step. The register button posts that map plus the
 * password (type 7), or posts a map stored under tag1 as a login (type 8). Both dialogs are built
 * on first success and reused, and isStart with the 60-second timer keeps a repeat tap from
 * restarting the SMS path.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.otherui.QuestionSurveyActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * 注册的页面
 *
 */
public class ZhuceActivity extends PythonBaseActivity {
    TextView check;
    TextView regist;
    TextView xieyi;
    EditText pwd;
    EditText phone;
    FrameLayout temp;

    /**
     * Relative endpoint paths passed to newRequest; URL_CHECK gets "/{phone}/check" appended in
     * mainClickListener.
     */
    final String URL_CHECK = "api/v1/users";
    final String URL_REGIST = "api/v1/users/register";
    final String URL_CODE = "api/v2/account/check_phone_code";
    final String URL_LOGIN = "api/v1/auth";

    /**
     * yzm is the image-captcha dialog and inputCode the SMS-code dialog; each stays null until the
     * first successful type 2 or type 5 reply creates it.
     */
    AlertDialog yzm;
    AlertDialog inputCode;
    /**
     * True while the SMS countdown runs; set on every tick and cleared in onFinish.
     */
    boolean isStart;
    CountDownTimer timer;

    @Override
    public void initView() {
        ImageView iv_NewPrivilege = (ImageView) findViewById(R.id.iv_new_privilege);
        // Hides the image only when show_flag is exactly "0"; a missing extra is null, which
        // TextUtils.equals treats as unequal, so the image stays visible.
        if (TextUtils.equals("0", getIntent().getStringExtra("show_flag"))) {
            iv_NewPrivilege.setVisibility(View.GONE);
        }

        phone = (EditText) findViewById(R.id.etTel);
        pwd = (EditText) findViewById(R.id.etPwd);
        check = (TextView) findViewById(R.id.tvCode);
        regist = (TextView) findViewById(R.id.tvRegist);
        xieyi = (TextView) findViewById(R.id.tvProtocol);
        setliteners(mainClickListener, check, regist, xieyi);
        temp = (FrameLayout) findViewById(R.id.temp);
        //60秒倒计时
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isStart = true;
                if (inputCode.isShowing()) {
                    TextView time = (TextView) inputCode.findViewById(R.id.time);
                    // Integer division truncates, e.g. 41,999 ms left shows 41 seconds.
                    time.setText(String.format("%s秒短信重发", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // Clearing the flag makes the next tvCode tap repeat the phone check and captcha
                // instead of only reopening the dialog.
                isStart = false;
                if (!inputCode.isShowing())
                    return;
                TextView time = (TextView) inputCode.findViewById(R.id.time);
                time.setText("");
            }
        };
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void initsetAndMap(HashSet<Integer> set, SparseArrayCompat<View> map) {
        super.initsetAndMap(set, map);
        // Adds the request types this class sends (1, 2, 3, 5, 6, 7, 8) plus 10, which neither
        // response handler branches on.
        set.add(1);
        set.add(2);
        set.add(3);
        set.add(5);
        set.add(6);
        set.add(7);
        set.add(8);
        set.add(10);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so onTick no longer reaches into this activity's
        // dialog.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResponseError(int type, int statu, String err) {
        LogUtil.log(type, statu, err);
        // A status of 0 shows err as it is, without parsing JSON. Registration and login (7, 8)
        // also re-enable the button that was disabled on click.
        if (statu == 0) {
            if (type == 7 || type == 8) {
                regist.setEnabled(true);
            }
            show(err);
            return;
        }
        switch (type) {
            case 1:
                // For the phone check, only 404 continues the flow: the number is unregistered, so
                // an image captcha is requested (type 2). Any other status shows the server's msg.
                if (statu != 404) {
                    String msg = JsonUtils.getJsonValue(err, "msg");
                    show(msg);
                    return;
                }
                LinkedHashMap<String, Object> map = new LinkedHashMap<>(2);
                map.put("phone", phone.getText());
                request(newRequest(2, "GET", URL_CODE, map), true);
                break;
            case 2:
                show(JsonUtils.getJsonValue(err, "msg"));
                break;
            case 3:
                show("刷新验证码失败,请重试");
                break;
            case 5:
                show(JsonUtils.getJsonValue(err, "msg"));
                break;
            case 6:
                show(JsonUtils.getJsonValue(err, "msg"));
                break;
            case 7:
            case 8:
                regist.setEnabled(true);
                String error = JsonUtils.getJsonValue(err, "msg");
                show(error);
                break;
        }
    }

    @Override
    public void onResponseSuccess(int type, byte[] data) {
        String obj = new String(data);
        LogUtil.log(type, obj);
        switch (type) {
            case 1:
                // The check succeeding means the phone is already registered, so the flow stops
                // with a message.
                String msg1 = "该手机号已注册";
                show(msg1);
                break;
            case 2:
                boolean status = Boolean.parseBoolean(JsonUtils.getJsonValue(obj, "status"));
                if (status) {
                    String url = JsonUtils.getJsonValue(obj, "data", "captcha_img");
                    String token = JsonUtils.getJsonValue(obj, "data", "token");
                    String count = JsonUtils.getJsonValue(obj, "data", "count");
                    // Anything that is not an http or https URL, including an absent captcha_img,
                    // aborts before the dialog is shown.
                    if (!URLUtil.isNetworkUrl(url)) {
                        show("获取验证码失败,请重试");
                        return;
                    }
                    // Built once. Dismissing clears the typed captcha so a reopened dialog starts
                    // empty, and the window background is removed each time it shows.
                    if (yzm == null) {
                        View view = View.inflate(this, R.layout.dialog_code_yanzheng, null);
                        view.findViewById(R.id.close).setOnClickListener(codeDialogClickListener);
                        view.findViewById(R.id.ok).setOnClickListener(codeDialogClickListener);
                        view.findViewById(R.id.request_more).setOnClickListener(codeDialogClickListener);
                        yzm = new AlertDialog.Builder(this).setView(view).setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog1) {
                                EditText code = (EditText) yzm.findViewById(R.id.code);
                                code.setText(null);
                            }
                        }).create();
                        yzm.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);
                        yzm.setOnShowListener(new OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog1) {
                                yzm.getWindow().setBackgroundDrawable(null);
                            }
                        });
                    }
                    yzm.show();
                    ImageView code_pic = (ImageView) yzm.findViewById(R.id.code_pic);
                    Glide.with(this).load(url).into((code_pic));
                    // token and count ride on the ok button's tags for codeDialogClickListener to
                    // send with the captcha; request_more carries only token, which is all a
                    // refresh sends.
                    yzm.findViewById(R.id.ok).setTag(token);
                    yzm.findViewById(R.id.ok).setTag(R.id.tag1, count);
                    yzm.findViewById(R.id.request_more).setTag(token);
                } else {
                    show(JsonUtils.getJsonValue(obj, "msg"));
                }
                break;
            case 3:
                ImageView code_pic = (ImageView) yzm.findViewById(R.id.code_pic);
                // The refresh reply body is itself the image bytes, loaded straight into the
                // captcha view of the yzm built by type 2.
                Glide.with(this).load(data).into((code_pic));
                break;
            case 5:
                yzm.dismiss();
                show("短信验证码稍候会发送到手机");
                // Built once. The hidden listener EditText receives the typed digits and watcher
                // mirrors them into the grid. Dismissing clears the input and hides the keyboard,
                // and the always-visible soft input mode raises the keyboard with the dialog.
                if (inputCode == null) {
                    View view = View.inflate(this, R.layout.dialog_input_code, null);
                    TextView listener = (TextView) view.findViewById(R.id.listener);
                    listener.addTextChangedListener(watcher);
                    view.findViewById(R.id.send_code).setOnClickListener(inputCodeClickListener);
                    view.findViewById(R.id.gridLayout).setOnClickListener(inputCodeClickListener);
                    inputCode = new AlertDialog.Builder(this).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog1) {
                            EditText listener = (EditText) inputCode.findViewById(R.id.listener);
                            listener.setText("");
                            InputMethodManager mimm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            mimm.hideSoftInputFromWindow(listener.getWindowToken(), 0);
                        }
                    }).setView(view).create();
                    inputCode.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    inputCode.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    inputCode.setOnShowListener(showListener);
                }
                inputCode.show();
                // Starting only when no countdown runs means a reopen or a second send does not
                // reset the remaining seconds.
                if (!isStart)
                    timer.start();
                break;
            case 6:
                // The reply's username is stored under both username and phone; the password,
                // terminal and url_from keys are added later by tvRegist.
                String username = JsonUtils.getJsonValue(obj, "username");
                String code = JsonUtils.getJsonValue(obj, "code");
                String phone_code_token = JsonUtils.getJsonValue(obj, "phone_code_token");
                LinkedHashMap<String, Object> map = new LinkedHashMap<>(5);
                map.put("username", username);
                map.put("phone", username);
                map.put("phone_code_token", phone_code_token);
                map.put("code", code);
                inputCode.dismiss();
                // Swaps temp from its first child (phone and code step) to its second (password
                // step), attaching the map that tvRegist reads back.
                temp.getChildAt(0).setVisibility(View.GONE);
                temp.getChildAt(1).setVisibility(View.VISIBLE);
                temp.getChildAt(1).setTag(map);
                break;
            case 7:
                try {
                    // Only data.status "0" counts as registered, and the token is forwarded as
                    // key_author when non-empty. Any other status just re-enables the button. Any
                    // exception while reading the reply re-enables it and shows a retry message.
                    String status_regist = JsonUtils.getJsonValue(obj, "data", "status");
                    if (status_regist.equals("0")) {
                        Intent intent = new Intent(this, QuestionSurveyActivity.class);
                        if (!JsonUtils.getJsonValue(obj, "data", "token").equals("")) {
                            intent.putExtra("key_author", JsonUtils.getJsonValue(obj, "data", "token"));
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        regist.setEnabled(true);
                    }
                } catch (Exception e) {
                    regist.setEnabled(true);
                    show("注册信息有误，请重试");
                }
                break;
            // The clear-task and new-task flags leave the main screen as the only activity, so
            // Back does not return to registration.
            case 8:
                //登录成功后跳转到主页
                startActivity(new Intent(this, MainActivityApp3.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    OnClickListener mainClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCode:
                    if (!ValidateUtil.isMobile(String.valueOf(phone.getText()))) {
                        show("请输入正确的手机号码");
                        return;
                    }
                    // A running countdown means an SMS was sent under 60 seconds ago, so the code
                    // dialog is reopened instead of requesting again.
                    if (isStart) {
                        inputCode.show();
                        return;
                    }
                    // Produces "api/v1/users/{phone}/check" from the current phone text.
                    StringBuffer sb = new StringBuffer(URL_CHECK)
                            .append("/")
                            .append(phone.getText())
                            .append("/")
                            .append("check");
                    request(newRequest(1, "GET", sb.toString(), null), true);
                    break;
                case R.id.tvProtocol:
                    // The agreement URL comes from sp under key_url_service, or an empty string if
                    // it was never stored.
                    Intent intent = new Intent(v.getContext(), WebviewActivity.class)
                            .putExtra("url", sp.getString("key_url_service", ""));
                    LogUtil.log(sp.getString("key_url_service", ""));
                    startActivity(intent);
                    break;
                case R.id.tvRegist:
                    // length() counts characters, so five characters are rejected and six pass.
                    if (pwd.length() < 6) {
                        show("请输入至少6位长度的密码");
                        return;
                    }
                    // Disabled until a reply arrives. The error handler and a non-"0" type 7
                    // re-enable it, and a successful type 7 finishes the activity.
                    regist.setEnabled(false);
                    // A map under tag1 on the second child is posted unchanged as a login (type 8)
                    // instead of registering.
                    if (temp.getChildAt(1).getTag(R.id.tag1) != null) {
                        LinkedHashMap<String, Object> tag_login = (LinkedHashMap<String, Object>) temp.getChildAt(1).getTag(R.id.tag1);
                        request(newRequest(8, "POST", URL_LOGIN, tag_login), true);
                        break;
                    } else {
                        // The plain tag is the map stored by a successful type 6. Because it is
                        // modified in place, a retry re-puts the same three keys and overwrites
                        // them rather than adding new ones.
                        LinkedHashMap<String, Object> tag = (LinkedHashMap<String, Object>) temp.getChildAt(1).getTag();
                        tag.put("password", pwd.getText());
                        tag.put("terminal", "ANDROID");
                        tag.put("url_from", "");
                        request(newRequest(7, "POST", URL_REGIST, tag), true);
                    }
                    break;
            }
        }
    };

    OnClickListener codeDialogClickListener = new OnClickListener() {
        String URL_SEND_CODE = "api/v2/account/send_verify_code";
        String URL_REFRESH = "api/v2/account/refresh_captcha";

        @Override
        public void onClick(View v) {
            EditText code;
            // A fresh map per click, so keys from the ok branch never leak into a refresh.
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            switch (v.getId()) {
                case R.id.close:
                    yzm.dismiss();
                    break;
                case R.id.ok:
                    code = (EditText) yzm.findViewById(R.id.code);
                    // Only emptiness is checked here; a wrong captcha is reported by the type 5
                    // error, which shows the server's msg.
                    if (TextUtils.isEmpty(code.getText())) {
                        show("请输入验证码");
                        return;
                    }
                    map.put("phone", String.valueOf(phone.getText()));
                    map.put("token", String.valueOf(v.getTag()));
                    map.put("count", String.valueOf(v.getTag(R.id.tag1)));
                    map.put("captcha", String.valueOf(code.getText()));
                    request(newRequest(5, "GET", URL_SEND_CODE, map), false);
                    break;
                case R.id.request_more:
                    map.put("phone", String.valueOf(phone.getText()));
                    map.put("token", String.valueOf(v.getTag()));
                    request(newRequest(3, "GET", URL_REFRESH, map), false);
                    break;
            }
        }
    };
    /**
     * Also called with null from a grid tap; it ignores its argument and works on inputCode
     * directly. It focuses the hidden input and shows the keyboard so typed digits reach watcher.
     */
    DialogInterface.OnShowListener showListener = new OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            inputCode.getWindow().setBackgroundDrawable(null);
            View viewById = inputCode.findViewById(R.id.listener);
            boolean b = viewById.requestFocus();
            InputMethodManager mimm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mimm.showSoftInput(viewById, 0);
            LogUtil.log(b);
        }
    };
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.log("输入的验证码", s);
            // Text longer than six characters is ignored, so the grid keeps its last state. For
            // "123", cells 0 to 2 show 1, 2 and 3 and the rest stay empty. Every cell is cleared
            // first, so deleting a digit empties the trailing cell.
            if (s.length() > 6)
                return;
            GridLayout layout = (GridLayout) inputCode.findViewById(R.id.gridLayout);
            for (int i = 0; i < layout.getChildCount(); i++) {
                TextView view = (TextView) layout.getChildAt(i);
                view.setText(null);
                String text = s.toString();
                if (i < text.length())
                    view.setText(String.valueOf(text.charAt(i)));
            }
        }
    };
    OnClickListener inputCodeClickListener = new OnClickListener() {
        String URL_GET_TOKEN = "api/v2/validate_phone_code";

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gridLayout:
                    // A grid tap re-runs showListener to refocus the hidden input and bring the
                    // keyboard back after it was closed.
                    showListener.onShow(null);
                    break;
                case R.id.send_code:
                    if (!ValidateUtil.isMobile(String.valueOf(phone.getText()))) {
                        show("请输入正确的手机号码");
                        return;
                    }
                    EditText listener = (EditText) inputCode.findViewById(R.id.listener);
                    // Exactly six characters are required, matching the six grid cells the watcher
                    // fills.
                    if (listener.length() != 6) {
                        show("请输入正确的验证码");
                        return;
                    }
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>(2);
                    // The phone is sent as username; the type 6 reply supplies username, code and
                    // phone_code_token for the registration map.
                    map.put("username", phone.getText());
                    map.put("code", listener.getText());
                    request(newRequest(6, "GET", URL_GET_TOKEN, map), true);
                    break;
            }
        }
    };

    @Override
    public int getLayoutres() {
        return R.layout.activity_register;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
