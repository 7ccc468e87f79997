/*
 * Adds or edits a door-lock password or door card on one of two lock backends, chosen by
 * isYunDing(). initTitleBar reads the intent extras to pick a mode: add mode with a type1 kind,
 * edit from an MsPs record, or edit from a YunDingPassWord record. initView then fills and locks
 * the fields to match that mode. Tapping save runs clickListener, which checks the inputs in order
 * and posts a create or modify request to the matching endpoint. response_success finishes the
 * activity when the server reports success.
 */
package com.velnevia.missouririver.myui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 功能简述 添加/修改门锁密码
 */
public class MsAddPsActivity extends MyBaseActivity
{

    /**
     * Intent extra key whose int value becomes type1 in add mode, where 0 gives the password title
     * and any other value the door-card title.
     */
    public static final String key_ms_type = "psType";

    /**
     * Stays -1 in both edit modes and is set from the intent only in add mode, so initView treats
     * any other value as add mode and lets the type be picked.
     */
    public int type1 = -1;

    TextView type, startTime, endTime, other_detail,hetong,smsContent, save;

    EditText phone, name, ps;

    TimePickerView startPicker, endPicker;

    PopupMenu menu;

    /**
     * Set only when the intent carries "obj". A non-null value sends save down the modify branch
     * of the non-YunDing path.
     */
    MsDetailActivity.MsPs msPs;

    /**
     * Set only when the intent carries "obj2". A non-null value makes the YunDing save path update
     * instead of add.
     */
    MsDetailActivity.YunDingPassWord passWord;


    /**
     * Password kind labels; a label's position in this array is the numeric type code sent to the
     * server.
     */
    String[] arr =
    { "房客密码", "保洁密码", "管理密码", "带看密码", "扩展密码", "其他密码" };

    /**
     * Maps index to label, filled from arr in initView. It is rebuilt into a value list at save
     * time so that indexOf turns the chosen label back into its code, for example "保洁密码" gives
     * "1".
     */
    LinkedHashMap< Integer, String > map = new LinkedHashMap<>();

    /**
     * Posted to ps after the edit fields are filled, so that focus is requested once the view has
     * been laid out; onDestroy removes it.
     */
    Runnable showSoft = new Runnable()
    {
        @Override
        public void run()
        {
            ps.requestFocus();
        }
    };

    TextWatcher watcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        // Rebuilds the whole SMS preview whenever the password, start time or end time text
        // changes. Because the pickers write through setText, choosing a time also refreshes the
        // preview.
        @Override
        public void afterTextChanged(Editable s)
        {
            StringBuffer buffer = new StringBuffer();
            buffer
                    .append("欢迎入住,您的开门密码是")
                    .append(ps.getText())
                    .append(",有效期自")
                    .append(startTime.getText())
                    .append("至")
                    .append(endTime.getText())
                    .append("止，在门锁按键输入“密码+#”后，便可开门。感谢您使用果加互联网智能锁.");

            smsContent.setText(buffer);
        }
    };

    /**
     * Copies the chosen menu item's title into the type field; save later reads that text to find
     * the type code.
     */
    PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener()
    {
        @Override
        @Instrumented
        public boolean onMenuItemClick(MenuItem item)
        {
            VdsAgent.onMenuItemClick(this, item);
            type.setText(item.getTitle());
            return false;
        }
    };


    /**
     * Handles save, both time fields and the type selector, all by switching on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        // Relative paths for the non-YunDing backend, used with request codes 1 and 2.
        String URL_CREATE_LOCK_PASSWORD = "api/v2/smartlock/pwd_create";
        String URLCHANGE_LOCK_PASSWORD = "api/v2/smartlock/pwd_modify";

        // Relative paths for the YunDing backend, used with request codes 11 and 12.
        String URL_YD_ADD_PASSWORD = "smartlock/password/add";
        String URL_YD_UPDATE_PASSWORD = "smartlock/password/update";

        @Override
        @Instrumented
        public void onClick(View view)
        {
            VdsAgent.onClick(this, view);
            switch (view.getId())
            {
                // Each check below shows a message and breaks out of the switch, so only the first
                // failing input is reported and nothing is posted.
                case R.id.save:

                    String typeStr = type.getText().toString();
                    String nameStr = name.getText().toString();
                    String phoneStr = phone.getText().toString();
                    String psStr = ps.getText().toString();
                    String startTimeStr = startTime.getText().toString();
                    String endTimeStr = endTime.getText().toString();
                    String detailStr = other_detail.getText().toString();
                    String smsContentText = smsContent.getText().toString();

                    if (TextUtils.isEmpty(nameStr)){
                        show("请输入姓名");
                        break;
                    }
                    if (TextUtils.isEmpty(phoneStr)){
                        show("请输入联系方式");
                        break;
                    }
                    if (!ValidateUtil.isMobile(phoneStr)){
                        show("请输入正确的手机号");
                        break;
                    }
                    if (TextUtils.isEmpty(psStr)){
                        show("请输入密码");
                        break;
                    }

                    // Length must be 6 to 16 inclusive, so "12345" is rejected. On YunDing the
                    // LengthFilter(6) set in initView caps input at 6, so only exactly 6 passes.
                    if (psStr.length()< 6 || psStr.length()> 16){
                        show(isYunDing() ? "密码长度6位":"密码长度6-16位");
                        break;
                    }

                    // An empty type falls back to the last map entry: with six labels, map.size()
                    // - 1 is 5, which is "其他密码".
                    if (TextUtils.isEmpty(typeStr))
                        typeStr = map.get(map.size() - 1);

                    // A YunDing management password carries no validity window, so the start/end
                    // checks below are skipped for it only.
                    boolean isCheckTime=isYunDing() && String.valueOf(typeStr).equals("管理密码");

                    if (!isCheckTime)
                    {
                        if (TextUtils.isEmpty(startTimeStr)){
                            show("请输入开始时间");
                            break;
                        }

                        if (TextUtils.isEmpty(endTimeStr)){
                            show("请输入结束时间");
                            break;
                        }

                        // Both times must parse with dateFormat, the end must not be before the
                        // start, and the end must not already be past. A parse failure is only
                        // logged and aborts the save with no message to the user.
                        try {
                            Date startDate = dateFormat.parse(startTimeStr);
                            Date endDate = dateFormat.parse(endTimeStr);
                            Date now = new Date();
                            if (endDate.before(startDate)){
                                show("结束时间不能比开始时间早");
                                break;
                            }
                            if (now.after(endDate)){
                                show("密码有效期（止）不能小于系统当前时间");
                                break;
                            }
                        }catch (Exception e)
                        {
                            LogUtil.log(e.getMessage());
                            break;
                        }
                    }


                    // The YunDing branch sends typed request objects and ends the switch here; the
                    // key/value map below is built only for the other backend.
                    if (isYunDing())
                    {

                        if (passWord == null)
                        {
                            // Add request. The user id falls back to "0" when MyApp.sUser is null,
                            // and the type code is the label's index, or "-1" if the text matches
                            // no label.
                            AddPasswordRequest request = new AddPasswordRequest(
                                    String.valueOf(MyApp.sUser == null ? 0 : MyApp.sUser.user),
                                    getIntent().getStringExtra("serial_id"), psStr,
                                    String.valueOf(new ArrayList<String>(map.values()).indexOf(typeStr)), nameStr, phoneStr,
                                    startTimeStr, endTimeStr, detailStr);
                            post(11, URL_YD_ADD_PASSWORD, request, true);
                            break;
                        }

                        // The update sends no name or type, which fits initView disabling name and
                        // phone in edit mode. The record is identified by the id carried in
                        // passWord.
                        UpdatePasswordRequest request = new UpdatePasswordRequest(String.valueOf(MyApp.sUser == null ? 0 : MyApp.sUser.user),
                                passWord.smartLockPasswordId,psStr,phoneStr,startTimeStr,endTimeStr,detailStr);

                        post(12, URL_YD_UPDATE_PASSWORD, request, true);

                        break;

                    }

                    // This local map shadows the field of the same name, which is why the next
                    // line reaches the label table through MsAddPsActivity.this.map.
                    LinkedHashMap< String, String > map = new LinkedHashMap<>();
                    map.put("digit_pwd_type", String.valueOf(new ArrayList<String>(MsAddPsActivity.this.map.values()).indexOf(typeStr)));
                    map.put("user_name", nameStr);
                    map.put("mobile", phoneStr );
                    map.put("password", psStr);
                    map.put("enable_time",startTimeStr );
                    map.put("disable_time", endTimeStr);
                    map.put("remark",detailStr );
                    map.put("message_content",smsContentText );
                    map.put("terminal","Android");
                    // Create sends the type1 chosen at launch plus the lock's serial_id from the
                    // intent. Modify instead sends the existing record's password_id and its
                    // stored pwd_type.
                    if (msPs == null)
                    {
                        map.put("password_type", type1 + "");
                        map.put("serial_id", getIntent().getStringExtra("serial_id"));

                        post(1, null, map, URL_CREATE_LOCK_PASSWORD, true);
                    }

                    else
                    {
                        map.put("password_id", msPs.password_id + "");
                        map.put("password_type", msPs.pwd_type + "");
                        post(2, null, map, URLCHANGE_LOCK_PASSWORD, true);
                    }

                    break;

                // Each picker is built on first use and then reused. The isShowing check stops a
                // second tap from showing the same picker again.
                case R.id.input_starttime:

                    if (startPicker == null)
                        startPicker = getTimePicker(startTimeSelectListener);

                    if (!startPicker.isShowing())
                        startPicker.show();

                    break;
                case R.id.input_endtime:

                    if (endPicker == null)
                        endPicker = getTimePicker(endTimeSelectListener);

                    if (!endPicker.isShowing())
                        endPicker.show();

                    break;
                // The popup menu is built once, anchored to the tapped type view, and reused on
                // later taps. This listener is attached to the type view only in add mode.
                case R.id.dig_type:
                    if (menu == null)
                    {
                        menu = new PopupMenu(MsAddPsActivity.this, view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        menu.inflate(R.menu.add_ps_type);
                        menu.setOnMenuItemClickListener(menuItemClickListener);
                    }
                    menu.show();

                    break;
            }
        }
    };

    /**
     * Shared by validation, the picker callbacks and the text the fields hold. Edit mode loads
     * stored times straight into the fields, so they must already be in this layout to pass the
     * parse in save.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Writes the picked date into the start field, which triggers the SMS preview rebuild through
     * the watcher.
     */
    TimePickerView.OnTimeSelectListener startTimeSelectListener = new TimePickerView.OnTimeSelectListener()
    {
        @Override
        public void onTimeSelect(Date date, View v)
        {
            startTime.setText(dateFormat.format(date));
        }
    };

    TimePickerView.OnTimeSelectListener endTimeSelectListener = new TimePickerView.OnTimeSelectListener()
    {
        @Override
        public void onTimeSelect(Date date, View v)
        {
            endTime.setText(dateFormat.format(date));
        }
    };


    @Override
    public void message(Message msg)
    {

    }

    @Override
    public void dofirstRequest()
    {

    }

    @Override
    public void response_error(int index, String result)
    {

    }

    /**
     * Request codes are not checked here; the backend test alone decides how the reply is read. On
     * success either branch closes the screen.
     */
    @Override
    public void response_success(int index, byte[] data)
    {
        String rs = new String(data);
        LogUtil.log(index, rs);

        // YunDing replies are judged from the raw bytes by ok(), and a failure shows only a fixed
        // message.
        if (isYunDing())
        {
            boolean b = ok(data);
            show(b ? "操作成功"
                    :
                    "操作失败");
            if (b)
                finish();

            return;
        }


        // Other replies are judged by status(); on failure the server's "msg" field is shown to
        // the user.
        boolean b = status(rs);
        show(b ? "操作成功"
                :
                getGsonValue(rs, "msg"));

        if (b)
            finish();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_ms_add_ps;
    }

    /**
     * Chooses the mode and title from the intent extras and stores msPs, passWord or type1, which
     * initView then reads. initView therefore relies on this having run first.
     */
    @Override
    public void initTitleBar()
    {
        super.initTitleBar();
        Bundle extras = getIntent().getExtras();
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        // Both edit extras are checked on their own. If both were present, the "obj2" title would
        // be written last and win.
        if (extras.containsKey("obj") || extras.containsKey("obj2"))
        {
            if (extras.containsKey("obj")){
                msPs = (MsDetailActivity.MsPs) getIntent().getSerializableExtra("obj");
                title.setText(msPs.pwd_type == 0 ? "修改密码" : "修改门卡");
            }
            if (extras.containsKey("obj2")){
                passWord = (MsDetailActivity.YunDingPassWord) extras.getSerializable("obj2");
                title.setText("修改密码");
            }

        }
        else
        {
            // Add mode: a missing extra defaults to 0, the password kind, which also ends
            // edit-only behaviour in initView because type1 is no longer -1.
            type1 = getIntent().getIntExtra(key_ms_type, 0);
            title.setText(type1 == 0 ? "添加密码" : "添加门卡");
        }
    }

    /**
     * Fills the label map before any lookup, finds the views, and wires the watcher to the three
     * fields that feed the SMS text. It then applies backend and mode rules to the form.
     */
    @Override
    public void initView()
    {

        for (int i = 0; i < arr.length; i++)
            map.put(i, arr[i]);

       type = (TextView) findViewById(R.id.dig_type);

        startTime = (TextView) findViewById(R.id.input_starttime);
        endTime = (TextView) findViewById(R.id.input_endtime);

        other_detail = (TextView) findViewById(R.id.other_detail);

        smsContent = (TextView) findViewById(R.id.message_content);

        save = (TextView) findViewById(R.id.save);

        phone = (EditText) findViewById(R.id.phone);
        name = (EditText) findViewById(R.id.name);
        ps = (EditText) findViewById(R.id.ps);

        hetong= (TextView) findViewById(R.id.connect_tanent);


        ps.addTextChangedListener(watcher);
        startTime.addTextChangedListener(watcher);
        endTime.addTextChangedListener(watcher);

        startTime.setOnClickListener(clickListener);
        endTime.setOnClickListener(clickListener);

        LogUtil.log(Arrays.toString(ps.getFilters()));
        // The YunDing backend gets a 6-character cap and its SMS section hidden. Any input filters
        // already on ps are replaced, not added to.
        if (isYunDing())
        {
            ps.setHint("请输入六位数字密码");
            ps.setFilters(new InputFilter[]
                    { new InputFilter.LengthFilter(6)});

            findViewById(R.id.sms_container).setVisibility(View.GONE);
        }

        // Only add mode lets the type be changed. Edit mode removes the type's compound drawables
        // and disables name and phone.
        if (type1 != -1)
            type.setOnClickListener(clickListener);

        else
        {
            if (msPs != null)
            {
                type.setText(map.get(msPs.digit_pwd_type));
                type.setCompoundDrawables(null, null, null, null);
                name.setEnabled(false);
                name.setText(msPs.user_name);
                phone.setEnabled(false);
                phone.setText(msPs.mobile);
                ps.setText(msPs.password);
                ps.post(showSoft);

                // 有效期格式为 "开始时间 结束时间"，各 19 位
                String valuePeriod = msPs.valid_period;
                // With a 39-character value, start is indices 0 to 18 and end runs from index 20,
                // skipping the single separator at 19. Values of 21 characters or fewer leave both
                // fields empty.
                if (!TextUtils.isEmpty(valuePeriod) && valuePeriod.length() > 21)
                {
                    String start = valuePeriod.substring(0, 19);
                    String end = valuePeriod.substring(20);
                    startTime.setText(start);
                    endTime.setText(end);
                }

                other_detail.setText(msPs.remark);
            }
            // YunDing edit shows the record's name as the type label and loads its stored start
            // and end times directly.
            if (passWord != null){
                type.setText(passWord.name);
                type.setCompoundDrawables(null, null, null, null);
                name.setEnabled(false);
                name.setText(passWord.pwdUserName);
                phone.setEnabled(false);
                phone.setText(passWord.sendToMobile);
                ps.setText(passWord.password);
                ps.post(showSoft);

                startTime.setText(passWord.validTimeStart);
                endTime.setText(passWord.validTimeEnd);
                // Matches the save rule that skips time checks for a YunDing management password,
                // so its times are made read-only here.
                if (String.valueOf(passWord.name).equals("管理密码")){
                    startTime.setCompoundDrawables(null, null, null, null);
                    startTime.setEnabled(false);
                    endTime.setCompoundDrawables(null, null, null, null);
                    endTime.setEnabled(false);
                }

                other_detail.setText(passWord.description);
            }
        }
    }

    /**
     * Removes any pending focus request so it cannot run against a destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        ps.removeCallbacks(showSoft);
        super.onDestroy();
    }

    /**
     * Assumes root's second child is the content area used as the overlay container.
     */
    @Override
    public ViewGroup getOverLayView()
    {
        return (ViewGroup) root.getChildAt(1);
    }


    /**
     * Builds a picker showing year, month, day, hour and minute but no seconds. It opens at the
     * current time and passes each confirmed choice to the given listener.
     */
    TimePickerView getTimePicker(TimePickerView.OnTimeSelectListener listener)
    {
        final Calendar nowCalendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February.
        startDate.set(2013, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);
        return new TimePickerView.Builder(MsAddPsActivity.this,
                listener)
                .setType(new boolean[]
                        {true, true, true, true, true, false}).setCancelText("取消").setSubmitText("确认")
                .setContentSize(18).setTitleSize(20).setTitleText("").setOutSideCancelable(true)
                .isCyclic(false).setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(getResources().getColor(R.color.c_FFFFFF))
                .setDate(nowCalendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false).build();
    }


    /**
     * Only save is wired here; the time fields and type field get the same listener in initView.
     */
    @Override
    public void initListener()
    {
        save.setOnClickListener(clickListener);
    }

    @Override
    public void initData()
    {
        BaseActivity.setRed(root);
    }



    /**
     * Body of the YunDing add request. Its public field names are the keys the request is expected
     * to carry, so renaming a field changes what is sent.
     */
    private static class AddPasswordRequest
    {
        public String userId;
        public String serial_id;
        public String password;
        public String digit_pwd_type;
        public String user_name;
        public String mobile;
        public String enable_time;
        public String disable_time;
        public String remark;

        public AddPasswordRequest(String userId, String serial_id, String password, String digit_pwd_type, String user_name, String mobile, String enable_time, String disable_time, String remark)
        {
            this.userId = userId;
            this.serial_id = serial_id;
            this.password = password;
            this.digit_pwd_type = digit_pwd_type;
            this.user_name = user_name;
            this.mobile = mobile;
            this.enable_time = enable_time;
            this.disable_time = disable_time;
            this.remark = remark;
        }
    }


    /**
     * Body of the YunDing update request. The stored password_id picks the record, and the user
     * name and type are left out.
     */
    private static class UpdatePasswordRequest
    {
        public String userId;
        public String password_id;
        public String password;
        public String mobile;
        public String enable_time;
        public String disable_time;
        public String remark;

        public UpdatePasswordRequest(String userId, String password_id, String password, String mobile, String enable_time, String disable_time, String remark)
        {
            this.userId = userId;
            this.password_id = password_id;
            this.password = password;
            this.mobile = mobile;
            this.enable_time = enable_time;
            this.disable_time = disable_time;
            this.remark = remark;
        }
    }
}
