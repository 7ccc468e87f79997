/*
 * Lets the user view and change a smart socket's overload settings: a power threshold and two
 * on/off options. dofirstRequest fetches the current values with request code 0, and
 * response_success fills the threshold hint and both switches from them. The two checkbox
 * listeners keep overloadAutoOff and powerOnResume in step with the switches as "1" or "0"
 * strings. Pressing the right title button extracts digits from the threshold field and posts all
 * three values with request code 1. A success reply closes the screen.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//插座设置界面
public  class SetChaZuoActivity extends DeviceBaseActivity {

    /**
     * Holds "1" or "0" from the switch listener or the server's value after a load; it stays null
     * if neither happens before save.
     */
    private String overloadAutoOff;
    private String powerOnResume;
    @BindView(R.id.tv_warn)
    EditText tvWarn;
    @BindView(R.id.rl_test)
    RelativeLayout rlTest;
    @BindView(R.id.cb_is_sign)
    CheckBox cbIsSign;
    @BindView(R.id.cb_set)
    CheckBox cbSet;
    private String URL = "api/socket/getsocket/power";
    private String SET_URL = "api/socket/setsocket/power";
    /**
     * Holds the server's message after a failed load; saving is refused when it equals the exact
     * text 暂无插座.
     */
    private String msg = "0";
    /**
     * Used only to build the hint; saving reads the typed text, not this value.
     */
    private String overloadPowerValue;


    /**
     * Posts with request code 1, sending the user id, a fixed brand value and the three settings
     * as strings; params goes as the fourth argument, with null as the third.
     */
    private void SetChaZuo(String maxPower, String overloadAutoOff, String powerOnResume) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApp.sUser.user);
        params.put("smartDeviceV2BrandEnum", "KONGKE");
        params.put("maxPower", maxPower);
        params.put("overloadAutoOff", overloadAutoOff);
        params.put("powerOnResume", powerOnResume);
        startPostRequest(1, SET_URL, null, params, true);
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "插座设置");
        getIntent().putExtra("right_text", "保存");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
        if (msg.equals("暂无插座")){
            show("暂无插座、无需保存");
            return;
        }
        String powerThreshold = tvWarn.getText().toString().trim();
        // \d* also matches empty strings between non-digits, so empty matches are skipped and n
        // ends as the last run of digits: "12a345" gives "345", while "abc" gives "" and a prompt.
        String regEx = "\\d*";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(powerThreshold);
        String n = "";
        while (m.find()) {// 取最后一段数字
            if (!"".equals(m.group())) {
                n = m.group();
            }
        }
        if (n.equals("")) {
            Toast.makeText(this, "请输入功率阀值", Toast.LENGTH_SHORT).show();
            return;
        }
        // The two switch values are sent as they currently stand, whether loaded from the server
        // or toggled by the user.
        SetChaZuo(n, overloadAutoOff, powerOnResume);
    }

    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApp.sUser.user);
        params.put("brand", "KK");
        // Request code 0 selects the load branch in response_success.
        startGetRequest(0, URL, params, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return rlTest;
    }

    @OnClick(R.id.rl_test)
    public void onViewClicked() {
    }

    @Override
    public void initListener() {
        // The setChecked calls in response_success also fire these listeners when the state
        // changes, so field and drawable stay consistent.
        cbIsSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                    overloadAutoOff = "1";
                } else {
                    cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                    overloadAutoOff = "0";
                }
            }
        });
        cbSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    cbSet.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                    powerOnResume = "1";
                } else {
                    cbSet.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                    powerOnResume = "0";
                }
            }
        });
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        String datas = new String(data);
        if (requestCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(datas);
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    overloadPowerValue = jsonObject1.getString("overloadPowerValue");
                    // The stored threshold appears only as hint text, so the field stays empty
                    // until the user types, and saving with an empty field is refused.
                    tvWarn.setHint("大于" + overloadPowerValue + "w报警");
                    overloadAutoOff = jsonObject1.getString("overloadAutoOff");
                    powerOnResume = jsonObject1.getString("powerOnResume");
                    // A value other than "0" or "1" leaves the switch unchanged, but the field
                    // keeps the server's string and sends it back on save.
                    if (overloadAutoOff.equals("0")) {
                        cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                        cbIsSign.setChecked(false);
                    } else if (overloadAutoOff.equals("1")) {
                        cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                        cbIsSign.setChecked(true);
                    }
                    if (powerOnResume.equals("0")) {
                        cbSet.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                        cbSet.setChecked(false);
                    } else if (powerOnResume.equals("1")) {
                        cbSet.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                        cbSet.setChecked(true);
                    }
                } else if (code.equals("-1")) {
                    // Storing msg here is what later blocks saving when the message is 暂无插座.
                    msg = jsonObject.getString("msg");
                    Toast.makeText(SetChaZuoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            try {
                JSONObject jsonObject = new JSONObject(datas);
                String code = jsonObject.getString("code");
                // On success the server's message is shown and the screen closes; on "-1" it stays
                // open so the user can retry.
                if (code.equals("0")) {
                    Toast.makeText(SetChaZuoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (code.equals("-1")) {
                    Toast.makeText(SetChaZuoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void response_error(int requestCode, String data) {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_cha_zuo;
    }

    @Override
    public void initData() {

    }
}
