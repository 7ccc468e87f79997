/*
 * Creates a new smart-lock password or door-card entry, or edits an existing one, and submits it
 * to a server API. initTitleBar picks the mode from the intent: an "obj" extra loads an existing
 * entry into p (edit mode), otherwise type1 is read from key_ms_type (add mode). initView reads p
 * and type1, so it depends on initTitleBar having set them first. Editing the password, start time
 * or end time regenerates the SMS text. The save click validates input and posts the form with
 * request code 1 (create) or 2 (modify), and a success response closes the screen.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 添加密码 门卡 编辑 密码 门卡
 * 门锁密码
 */
public class MsAddPsActivity extends MyBaseActivity {
    TextView type;
    TextView startTime;
    TextView endTime;
    TextView other_detail;
    TextView smsContent;
    TextView save;

    EditText phone;
    EditText name;
    EditText ps;
    TextView hetong;

    PopupMenu menu;

    /**
     * 添加的类型
     */
    int type1 = -1;
    /**
     * Array order defines the numeric type: a label's index here is what is sent as
     * digit_pwd_type, and map is filled from it as index to label.
     */
    String[] arr = new String[]{"房客密码", "保洁密码", "管理密码", "带看密码", "扩展密码", "其他密码"};
    LinkedHashMap<Integer, String> map = new LinkedHashMap<>();

    /**
     * Posted to ps in edit mode so focus moves to the password field after the view is laid out;
     * onDestroy removes it if still pending.
     */
    Runnable showSoft = new Runnable() {
        @Override
        public void run() {
            ps.requestFocus();
        }
    };

    /**
     * Intent extra key for the add-mode type; 0 is treated as a password and any other value as a
     * card in the title text.
     */
    public static final String key_ms_type = "psType";

    MsDetailActivity.MsPs p;

    /**
     * Shared by ps, startTime and endTime, so any of them changing rebuilds the full SMS text from
     * the current values of all three; programmatic setText calls in initView and the pickers also
     * trigger it.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("欢迎入住,")
                    .append("您的开门密码是").append(ps.getText()).append(",")
                    .append("有效期自").append(startTime.getText()).append("至")
                    .append(endTime.getText()).append("止，")
                    .append("在门锁按键输入“密码+#”后，便可开门。")
                    .append("感谢您使用果加互联网智能锁.");
            smsContent.setText(buffer);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_add_ps;
    }

    TimePickerView startPicker;
    TimePickerView endPicker;

    @Override
    public void initView() {
        // Builds map before the edit branch below, which looks labels up in it.
        for (int i = 0; i < arr.length; i++) {
            map.put(i, arr[i]);
        }

        type = (TextView) findViewById(R.id.dig_type);
        startTime = (TextView) findViewById(R.id.input_starttime);
        endTime = (TextView) findViewById(R.id.input_endtime);
        other_detail = (TextView) findViewById(R.id.other_detail);
        smsContent = (TextView) findViewById(R.id.message_content);
        save = (TextView) findViewById(R.id.save);

        phone = (EditText) findViewById(R.id.phone);
        name = (EditText) findViewById(R.id.name);
        ps = (EditText) findViewById(R.id.ps);
        hetong = (TextView) findViewById(R.id.connect_tanent);

        ps.addTextChangedListener(watcher);
        startTime.addTextChangedListener(watcher);
        endTime.addTextChangedListener(watcher);

        startTime.setOnClickListener(clickListener);
        endTime.setOnClickListener(clickListener);


        LogUtil.log(Arrays.toString(ps.getFilters()));

        // type1 keeps -1 only in edit mode, so the type chooser is clickable only when adding.
        if (type1 != -1) {
            type.setOnClickListener(clickListener);
        }

        if (p != null) {
            // Shows the stored type label and removes the field's drawables to signal it cannot be
            // changed; name and phone are also locked in edit mode.
            type.setText(map.get(p.digit_pwd_type));
            type.setCompoundDrawables(null, null, null, null);
            name.setEnabled(false);
            name.setText(p.user_name);
            phone.setEnabled(false);
            phone.setText(p.mobile);
            ps.setText(p.password);
            ps.post(showSoft);
            // 有效期格式为 "开始时间 结束时间"，各 19 位
            String valid_period = p.valid_period;
            // valid_period is expected as two 19-character "yyyy-MM-dd HH:mm:ss" values joined by
            // one separator (39 characters), so 0..19 is the start and everything after index 20
            // is the end; shorter values leave both fields blank.
            if (!TextUtils.isEmpty(valid_period) && valid_period.length() > 21) {
                String startText = valid_period.substring(0, 19);
                String endText = valid_period.substring(20);
                startTime.setText(startText);
                endTime.setText(endText);
            }
            other_detail.setText(p.remark);

        }

    }

    /**
     * Hides the keyboard for whichever view has focus; with no focused view it does nothing.
     */
    private void hideSoftInput() {
        View view = getCurrentFocus();
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void initListener() {
        save.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        BaseActivity.setRed(root);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        Bundle extras = getIntent().getExtras();
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        // "obj" present means edit mode; pwd_type 0 is titled as a password change, any other
        // value as a card change.
        if (extras.containsKey("obj")) {
            p = (MsDetailActivity.MsPs) getIntent().getSerializableExtra("obj");
            title.setText(p.pwd_type == 0 ? "修改密码" : "修改门卡");
        } else {
            // Defaults to 0 (password) when the extra is absent, so add mode always ends up with
            // type1 of 0 or more.
            type1 = getIntent().getIntExtra(key_ms_type, 0);
            title.setText(type1 == 0 ? "添加门锁密码" : "添加门锁门卡");
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dig_type:
                    // The popup is built once on first click and reused afterwards.
                    if (menu == null) {
                        menu = new PopupMenu(MsAddPsActivity.this, v, Gravity.CENTER | Gravity.BOTTOM);
                        menu.inflate(R.menu.add_ps_type);
                        menu.setOnMenuItemClickListener(x);
                    }
                    menu.show();
                    break;

                case R.id.save:
                    String start, end;
                    String typeStr = type.getText().toString();
                    String nameStr = name.getText().toString();
                    String phoneStr = phone.getText().toString();
                    String pwdStr = ps.getText().toString();
                    start = startTime.getText().toString();
                    end = endTime.getText().toString();
                    String detail = other_detail.getText().toString();
                    String message = smsContent.getText().toString();
                    // Checks run in order (name, phone present, phone format, password present,
                    // length), and the first failure shows a message and stops without sending.
                    if (TextUtils.isEmpty(nameStr)) {
                        show("请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(phoneStr)) {
                        show("请输入联系方式");
                        return;
                    }
                    if (!ValidateUtil.isMobile(phoneStr)) {
                        show("请输入正确的手机号");
                        return;
                    }

                    if (TextUtils.isEmpty(pwdStr)) {
                        show("请输入密码");
                        return;
                    }

                    // Accepts 6 to 16 characters inclusive, e.g. 5 is rejected and 16 passes.
                    if (pwdStr.length() < 6 ||
                            pwdStr.length() > 16) {
                        show("密码长度6-16位");
                        return;
                    }
                    // An empty type label falls back to the last entry, "其他密码", which the index
                    // lookup below turns into "5".
                    if (TextUtils.isEmpty(typeStr)) {
                        typeStr = map.get(map.size() - 1);
                    }
                    String URL_CREATE_LOCK_PASSWORD = "api/v2/smartlock/pwd_create";
                    String URLCHANGE_LOCK_PASSWORD = "api/v2/smartlock/pwd_modify";

                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    // Sends the label's position in arr as a string, e.g. "保洁密码" becomes "1".
                    params.put("digit_pwd_type", String.valueOf(new ArrayList<>(map.values()).indexOf(typeStr)));

                    LogUtil.log(typeStr, params.get("digit_pwd_type"));
                    params.put("user_name", nameStr);
                    params.put("mobile", phoneStr);
                    params.put("password", pwdStr);
                    params.put("enable_time", start);
                    params.put("disable_time", end);
                    params.put("remark", detail);
                    params.put("message_content", message);
                    params.put("terminal", "Android");
                    // Add mode sends the chosen type1 and the serial_id from the intent with
                    // request code 1; edit mode sends the entry's id and stored pwd_type with
                    // request code 2.
                    if (p == null) {
                        params.put("password_type", String.valueOf(type1));
                        params.put("serial_id", getIntent().getStringExtra("serial_id"));
                        post(1, null, params, URL_CREATE_LOCK_PASSWORD, true);
                    } else {
                        params.put("password_id", String.valueOf(p.password_id));
                        params.put("password_type", String.valueOf(MsAddPsActivity.this.p.pwd_type));
                        post(2, null, params, URLCHANGE_LOCK_PASSWORD, true);
                    }
                    break;
                case R.id.input_starttime:
                    hideSoftInput();
                    // Each picker is created lazily once with its own listener, so start and end
                    // selections write only into their own field.
                    if (startPicker == null) {
                        startPicker = getTimePicker(startl);
                    }
                    if (!startPicker.isShowing()) {
                        startPicker.show();
                    }
                    break;
                case R.id.input_endtime:
                    hideSoftInput();
                    if (endPicker == null) {
                        endPicker = getTimePicker(endl);
                    }
                    if (!endPicker.isShowing()) {
                        endPicker.show();
                    }
                    break;
            }
        }
    };

    /**
     * Produces 19-character strings, matching the slicing of valid_period in initView.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    TimePickerView.OnTimeSelectListener startl = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            startTime.setText(dateFormat.format(date));
        }
    };

    TimePickerView.OnTimeSelectListener endl = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            endTime.setText(dateFormat.format(date));
        }
    };

    /**
     * Copies the chosen menu title into the type field; the save handler later maps that title
     * back to its index.
     */
    PopupMenu.OnMenuItemClickListener x = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            type.setText(item.getTitle());
            return false;
        }
    };


    @Override
    public ViewGroup getOverLayView() {
        // The overlay area is the second child of the root layout.
        return (ViewGroup) root.getChildAt(1);
    }


    /**
     * 时间选择
     *
     * @param listener 选择时间后的回调
     * @return 时间选择器
     */

    TimePickerView getTimePicker(TimePickerView.OnTimeSelectListener listener) {
        // The picker opens on the current date and time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);
        TimePickerView.Builder pvTime = new TimePickerView.Builder(this, listener);
        // The type flags show year, month, day, hour and minute and hide seconds.
        return pvTime.setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(getResources().getColor(R.color.c_FFFFFF))
                .setDate(selectedDate)//选中时间
                .setRangDate(startDate, endDate)//有效时间范围
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }


    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_success(int requestCode, byte[] bytes) {
        // Decodes the body with the platform default charset for logging only; any success closes
        // the screen after the toast.
        String s = new String(bytes);
        LogUtil.log(requestCode, s);
        show("操作成功");
        finish();
    }

    @Override
    public void response_no_success(int requestCode, int errorcode, String resultCode) {
        // After the base handling, shows the "msg" field taken from the error body.
        super.response_no_success(requestCode, errorcode, resultCode);
        show(JsonUtils.getJsonValue(resultCode, "msg"));
    }

    @Override
    public void response_error(int requestCode, String msg) {

    }

    @Override
    public void message(Message message) {

    }

    @Override
    protected void onDestroy() {
        // Cancels a still-pending focus request so it cannot run on a destroyed activity.
        ps.removeCallbacks(showSoft);
        super.onDestroy();
    }
}
