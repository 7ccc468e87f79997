/*
 * Builds a screen for creating or editing a smart-lock password through three swipeable pages,
 * instant, offline and temporary, inside a ViewPager tied to a TabLayout. initTitleBar reads the
 * intent extras and, when an "obj2" entry is present, stores the existing password in passWord,
 * which switches initView and onRightClick into edit mode. The title-bar right button validates
 * the visible page's fields and posts one of four request codes. response_success then dispatches
 * on that code to show the server message or fill the temporary-password page. The contact picker,
 * time pickers and random-digit generator only fill the form fields that those submissions read.
 */
package com.velnevia.missouririver.mvcui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.mvcwidget.ViewPagerSlide;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class YdMsAddPsActivity extends MyBaseActivity {

    /**
     * Relative endpoint paths handed to post(); the add and update paths go with request codes 11
     * and 12, the temporary path with 0 and the offline path with 1.
     */
    private String URL_YD_ADD_PASSWORD = "smartlock/password/add";
    private String URL_YD_UPDATE_PASSWORD = "smartlock/password/update";
    private String URL_TEMPORARY = "/smartlock/gettemporary";
    private String URL_OUTLINE = "/smartlock/offlinepassword/add";
    /**
     * Set to 0 by initTitleBar in create mode and left at -1 when editing; onRightClick declares a
     * local String of the same name, so that method never touches this field.
     */
    int type1 = -1;
    ViewAdapter<View> adapter;
    /**
     * Pages for the pager in tab order: instant, offline, temporary. initView fills it, and the
     * tab positions in onRightClick follow this order.
     */
    List<View> views = new ArrayList<>();
    HetongLinearLayout view1;
    HetongLinearLayout view2;
    HetongLinearLayout view3;

    /**
     * Body of the add-password request posted with code 11; remark is declared but never set by
     * the constructor, so it keeps its default unless assigned elsewhere.
     */
    private static class AddPasswordRequest {
        public String userId;
        public String serial_id;
        public String password;
        public String digit_pwd_type;
        public String user_name;
        public String mobile;
        public String enable_time;
        public String disable_time;
        public String remark;

        public AddPasswordRequest(String userId, String serial_id, String password, String digit_pwd_type, String user_name, String mobile, String enable_time, String disable_time) {
            this.userId = userId;
            this.serial_id = serial_id;
            this.password = password;
            this.digit_pwd_type = digit_pwd_type;
            this.user_name = user_name;
            this.mobile = mobile;
            this.enable_time = enable_time;
            this.disable_time = disable_time;
        }
    }

    /**
     * Body of the update request posted with code 12; it carries the server's password id instead
     * of the lock serial and has no name or type field.
     */
    private static class UpdatePasswordRequest {

        public String userId;
        public String password_id;
        public String password;
        public String mobile;
        public String enable_time;
        public String disable_time;
        public String remark;

        public UpdatePasswordRequest(String userId, String password_id, String password, String mobile, String enable_time, String disable_time) {
            this.userId = userId;
            this.password_id = password_id;
            this.password = password;
            this.mobile = mobile;
            this.enable_time = enable_time;
            this.disable_time = disable_time;
        }
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Handles every successful POST, telling them apart by request code. Code 0 fills the
     * temporary-password page. Codes 1, 11 and 12 show the "eds" text from headerResponseDataVO
     * and close the screen. A JSON error only prints a stack trace, so the screen stays open with
     * no message.
     */
    @Override
    public void response_success(int requestcode, byte[] data) {
        String response = new String(data);
        switch (requestcode) {
            case 0:
                //临时密码
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The temporary password and its time sit under dataResponseBodyVO.dt, unlike
                    // the other codes, which read headerResponseDataVO.
                    jsonObject = jsonObject.getJSONObject("dataResponseBodyVO").getJSONObject("dt");

                    tv_psw.setText(jsonObject.getString("password"));
                    tv_time1.setText(jsonObject.getString("time"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                //离线密码
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONObject("headerResponseDataVO");
                    show(jsonObject.getString("eds"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                //即时密码
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONObject("headerResponseDataVO");
                    show(jsonObject.getString("eds"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                //修改即时密码
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONObject("headerResponseDataVO");
                    show(jsonObject.getString("eds"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        // Returns the root layout's second child as the overlay container, so the activity layout
        // must have at least two children at the top level.
        return (ViewGroup) root.getChildAt(1);
    }

    @Override
    public void response_error(int requestcode, String errorMessage) {

    }

    @Override
    public void response_no_success(int requestCode, int errorNo, String msg) {
        super.response_no_success(requestCode, errorNo, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_add_ps_yd;
    }


    /**
     * Matches request_Code, the value used by communication() when asking for READ_CONTACTS. On a
     * grant it opens the picker right away. An empty result array, for example after a cancelled
     * dialog, counts as a denial and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == request_Code) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intentToContact();
            } else {
                Toast.makeText(YdMsAddPsActivity.this, "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true only for an exactly six-digit string that contains one digit repeated four or
     * more times in a row, for example "123333" or "999999". "123456", "11122" and "12345a" give
     * false. The caller treats true as a rejection.
     */
    public static boolean check_Psw(String password) {
        if (password == null || "".equals(password)) {
            return false;
        }
        //6位纯数字，连续四位(以上)数字相同不允许录入
        String sixNum = "^([0-9]){6}$";
        boolean isSix = password.matches(sixNum);
        // The backreference \1{3} requires the captured digit three more times, so a run of four
        // matches; find() looks anywhere in the string, not only at the start.
        Pattern p4 = Pattern.compile("([0-9])\\1{3}");
        boolean matchers4 = p4.matcher(password).find();

        if (isSix && matchers4) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRightClick(TextView titleBarRightBtn) {
        super.onRightClick(titleBarRightBtn);
        String remark = "";
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                // When no radio button is checked, remark stays empty and is filled further down
                // from the last map entry.
                if (radioGroup.getcheckedButton() != null)
                    remark = radioGroup.getcheckedButton().getText().toString();

                //新建密码
                String user_name = name.getText().toString();
                String mobile = phone.getText().toString();
                String password = ps.getText().toString();
                // map holds three entries keyed 0 to 2, so type2 is 2 and the fallback remark is
                // the third label, arr[2].
                int type2 = map.size() - 1;
                String startstr = startTime.getText().toString();
                String endstr = endTime.getText().toString();


                // A null passWord means create mode. Edit mode takes the else branch, which checks
                // only the password length, because name and type are locked by initView.
                if (passWord == null) {
                    if (TextUtils.isEmpty(user_name)) {
                        show("请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        show("请输入密码");
                        return;
                    }
                    if (password.length() != 6) {
                        show("密码长度6位");
                        return;
                    }

                    if (TextUtils.isEmpty(remark)) {
                        remark = map.get(type2);
                    }

                    // A password labelled as the management type skips the time checks and the
                    // repeated-digit check; every other type needs both times and a valid order.
                    if (!TextUtils.equals(remark, "管理密码")) {
                        if (TextUtils.isEmpty(startstr)) {
                            show("请输入开始时间");
                            return;
                        }
                        if (TextUtils.isEmpty(endstr)) {
                            show("请输入结束时间");
                            return;
                        }

                        // Both strings must match dateFormat. For example, start "2024-05-01
                        // 10:00:00" and end "2024-05-01 09:00:00" fail the order check. A text
                        // that cannot be parsed only logs the message and returns, so the user
                        // sees no prompt.
                        try {
                            Date enable_time = dateFormat.parse(startstr);
                            Date disable_time = dateFormat.parse(endstr);
                            Date now = new Date();
                            if (disable_time.before(enable_time)) {
                                show("结束时间不能比开始时间早");
                                return;
                            }
                            if (now.after(disable_time)) {
                                show("密码有效期（止）不能小于系统当前时间");
                                return;
                            }

                        } catch (Exception e) {
                            LogUtil.log(e.getMessage());
                            return;
                        }
                        // Runs only for non-management types; a code such as "555512" is rejected
                        // here, while a management password may contain such a run.
                        if (check_Psw(password)) {
                            show("即时密码不支持连续四位及以上相似");
                            return;
                        }
                    }
                    // digit_pwd_type is the label's position among map's values, so arr[1] is sent
                    // as "1". A remark that is not among the labels gives indexOf -1. A missing
                    // user sends 0 as the user id.
                    AddPasswordRequest addPasswordRequest = new AddPasswordRequest(String.valueOf(MyApp.sUser != null ? MyApp.sUser.user : 0), getIntent().getStringExtra("serial_id"), password, String.valueOf(new ArrayList(map.values()).indexOf(remark)), user_name, mobile, startstr, endstr);
                    post(11, URL_YD_ADD_PASSWORD, addPasswordRequest, true);
                } else {
                    if (TextUtils.isEmpty(password)) {
                        show("请输入密码");
                        return;
                    }
                    if (password.length() != 6) {
                        show("密码长度6位");
                        return;
                    }
                    // In edit mode the start and end text is sent without parsing or order checks.
                    // mobile is taken as shown, even when initView hid its row.
                    UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest(String.valueOf(MyApp.sUser != null ? MyApp.sUser.user : 0), passWord.smartLockPasswordId, password, mobile, startstr, endstr);
                    post(12, URL_YD_UPDATE_PASSWORD, updatePasswordRequest, true);
                }


                break;
            case 1:
                //离线密码
                String type1 = "";
                // The offline type code comes from the checked label: arr[0] gives 0, arr[1] gives
                // 1, arr[2] gives 5. An unchecked group or any other text stays at 0.
                if (out_radioGroup.getcheckedButton() != null)
                    type1 = out_radioGroup.getcheckedButton().getText().toString().trim();
                int type = 0;
                if (type1.equals("租客密码")) {
                    type = 0;
                } else if (type1.equals("保洁密码")) {
                    type = 1;
                } else if (type1.equals("其他")) {
                    type = 5;
                }
                if (out_name.getText().toString().trim().equals("")) {
                    show("请输入用户姓名");
                    return;
                }
                if (out_phone.getText().toString().trim().equals("")) {
                    show("请输入手机号码");
                    return;
                }
                // Only the end time is checked against now. A parse failure here is printed and
                // the request is still posted with the raw text.
                if (out_endTime.getText().toString().trim().equals("")) {
                    show("请选择失效时间");
                    return;
                } else {
                    String endstr1 = out_endTime.getText().toString();

                    try {
                        Date disable_time = dateFormat.parse(endstr1);
                        Date now = new Date();

                        if (now.after(disable_time)) {
                            show("密码有效期（止）不能小于系统当前时间");
                            return;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }


                LinkedHashMap<String, String> body = new LinkedHashMap<>();
                body.put("smartLockId", getIntent().getStringExtra("serial_id"));
                // Unlike the instant branch, this reads MyApp.sUser.user with no null check.
                body.put("userId", String.valueOf(MyApp.sUser.user));
                body.put("type", String.valueOf(type));
                body.put("name", out_name.getText().toString().trim());
                body.put("phone", out_phone.getText().toString().trim());
                body.put("time", out_endTime.getText().toString().trim());

                post(1, URL_OUTLINE, body, true);
                break;
            case 2:
                show("临时密码不支持短信发送");
                break;
        }
    }


    EditText name, ps, phone;
    TextView tv_tongxun;
    TextView startTime;
    TextView endTime;
    TextView tv_auto;
    /**
     * Built lazily on first click by getTimePicker and reused afterwards, so each field keeps its
     * own picker instance.
     */
    com.bigkoo.pickerview.TimePickerView startPicker;
    com.bigkoo.pickerview.TimePickerView endPicker;
    com.bigkoo.pickerview.TimePickerView outEndPicker;
    LinesRadioGroup radioGroup;
    TextView other_detail;
    LinesRadioGroup out_radioGroup;
    /**
     * Shared format for every time field, both when pickers write text and when onRightClick
     * parses it back. The two must stay the same or parsing fails.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TextView out_tv_tongxun;
    EditText out_name, out_phone;
    TextView out_endTime;
    TextView tv_psw;
    TextView tv_time1;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        Bundle bundle = getIntent().getExtras();
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        if (bundle.containsKey("obj2")) {
            title.setText("修改密码");
            passWord = (YdMsDetailActivity.YunDingPassWord) bundle.getSerializable("obj2");
        } else {
            type1 = 0;
            title.setText("新增门锁密码");
        }
    }

    /**
     * Password type labels shown in both radio groups; their order fixes the numeric type codes
     * used in onRightClick.
     */
    String[] arr = new String[]{"租客密码", "保洁密码", "其他"};
    LinkedHashMap<Integer, String> map;

    {
        map = new LinkedHashMap<>();
        for (int i = 0; i < arr.length; i++)
            map.put(i, arr[i]);
    }

    @Override
    protected void onDestroy() {
        ps.removeCallbacks(showSoft);
        super.onDestroy();
    }

    Runnable showSoft = new Runnable() {

        @Override
        public void run() {
            ps.requestFocus();
        }
    };
    TabLayout tabLayout;
    ViewPagerSlide viewPager;
    /**
     * Shared click handler for the pickers, the random-password button and both contact buttons.
     * It first hides the soft keyboard for any focused view so a picker or the contact list is not
     * covered.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            View view = YdMsAddPsActivity.this.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            switch (v.getId()) {
                case R.id.input_starttime:
                    if (startPicker == null) {
                        startPicker = getTimePicker(startl);
                    }
                    if (!startPicker.isShowing())
                        startPicker.show();
                    break;
                case R.id.input_endtime:
                    if (endPicker == null) {
                        endPicker = getTimePicker(endl);
                    }
                    if (!endPicker.isShowing())
                        endPicker.show();
                    break;
                case R.id.tv_auto:
                    //自动生成密码
                    ps.setText(genRandomNum());
                    break;
                case R.id.input_endtime1:
                    if (outEndPicker == null) {
                        outEndPicker = getTimePicker(out_endl);
                    }
                    if (!outEndPicker.isShowing())
                        outEndPicker.show();
                    break;
                // flag records which page asked for a contact, so onActivityResult writes the
                // chosen name and number into that page's fields.
                case R.id.tv_tongxun://通讯
                    flag = 1;
                    communication();
                    break;
                case R.id.tv_tongxun1://通讯
                    flag = 2;
                    communication();
                    break;
            }
        }
    };
    //调用自带通讯录
    private int request_Code = 1;
    private int flag = 1;

    /**
     * Builds a six-digit string from SecureRandom. nextInt(10) yields 0 to 9, so each pass of the
     * loop appends one digit and the loop runs exactly six times. Leading zeros are kept, as in
     * "047193", and the result can contain four repeated digits that check_Psw would reject.
     */
    public String genRandomNum() {

        int maxNum = 10;
        int i;

        int count = 0;

        char[] str = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuffer pwd = new StringBuffer("");

        SecureRandom r = new SecureRandom();

        while (count < 6) {

            i = Math.abs(r.nextInt(maxNum));

            if (i >= 0 && i < str.length) {

                pwd.append(str[i]);

                count++;

            }

        }

        return pwd.toString();

    }

    /**
     * Below Android M permissions are granted at install, so the picker opens directly. From M on,
     * the picker opens here only when READ_CONTACTS is already granted, otherwise after the
     * permission callback.
     */
    public void communication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(YdMsAddPsActivity.this, android.Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(YdMsAddPsActivity.this, new String[]{android.Manifest.permission.READ_CONTACTS}, request_Code);
            } else {
                intentToContact();
            }
        } else {
            intentToContact();
        }
    }

    private void intentToContact() {

        Intent intent = new Intent();

        // 设置Action属性为ACTION_PICK

        intent.setAction(Intent.ACTION_PICK);

        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // The phone_v2 directory type makes the picker return a single phone-number row rather
        // than a whole contact.
        intent.setType("vnd.android.cursor.dir/phone_v2");

        // 启动通讯录

        startActivityForResult(intent, 48);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从通讯录选择联系人返回

        if (requestCode == 48 && data != null) {

            Uri uri = data.getData();

            String name = null;

            String phone = null;

            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = null;
            if (uri != null)
                cursor = contentResolver.query(uri, new String[]{"display_name", "data1"}, null, null, null);


            if (cursor != null) {
                while (cursor.moveToNext()) {

                    name = cursor.getString(cursor.getColumnIndex("display_name"));

                    phone = cursor.getString(cursor.getColumnIndex("data1"));

                }
                cursor.close();
            }

            if (phone != null) {
                phone = phone.replaceAll("-", " ");
                phone = phone.replaceAll(" ", "");
            }


            if (flag == 1) {
                //新增即时密码
                this.name.setText(name);
                this.phone.setText(phone);
            } else if (flag == 2) {//新增离线密码
                out_name.setText(name);
                out_phone.setText(phone);
            }
        }
    }

    /**
     * Creates a picker for year, month, day, hour and minute (seconds off) that starts at the
     * current time and calls the given listener on confirm. The listener writes the choice through
     * dateFormat into its own field.
     */
    com.bigkoo.pickerview.TimePickerView getTimePicker(
            com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);
        Calendar typeDate = Calendar.getInstance();
        typeDate.set(2013, 1, 1);
        return new com.bigkoo.pickerview.TimePickerView.Builder(this, listener).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认").setContentSize(18).setTitleSize(20).setTitleText("").setOutSideCancelable(true).isCyclic(false)
                .setTitleColor(0xff000000)
                .setSubmitColor(0xff000000)
                .setCancelColor(0xff000000)
                .setTitleBgColor(0xffffffff)
                .setBgColor(getResources().getColor(R.color.c_FFFFFF))
                .setDate(startDate).setRangDate(typeDate, endDate).setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false).build();
    }

    /**
     * 选择时间
     */
    com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener startl = new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {
            startTime.setText(dateFormat.format(date));
        }
    };

    com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener endl = new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {

            endTime.setText(dateFormat.format(date));
        }
    };
    com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener out_endl = new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {

            out_endTime.setText(dateFormat.format(date));
        }
    };

    /**
     * Applies BaseActivity.setRed to the root view; initView calls it again at its end.
     */
    @Override
    public void initData() {
        BaseActivity.setRed(root);
    }

    YdMsDetailActivity.YunDingPassWord passWord;

    /**
     * Links tabs and pages both ways, so a tab tap moves the pager and a swipe updates the
     * selected tab.
     */
    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPagerSlide) findViewById(R.id.viewpager);
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("obj2") || bundle.containsKey("flag"))
            tabLayout.setVisibility(View.GONE);
        else
            tabLayout.setVisibility(View.VISIBLE);
        // Inside each anonymous page, findViewById is the page's own lookup, so both pages can use
        // R.id.name and R.id.phone and still bind separate fields.
        view1 = new HetongLinearLayout(this) {

            @Override
            public void onViewInflate() {
                radioGroup = (LinesRadioGroup) findViewById(R.id.radioGroup);
                startTime = (TextView) findViewById(R.id.input_starttime);
                endTime = (TextView) findViewById(R.id.input_endtime);
                tv_tongxun = (TextView) findViewById(R.id.tv_tongxun);
                tv_auto = (TextView) findViewById(R.id.tv_auto);
                phone = (EditText) findViewById(R.id.phone);
                name = (EditText) findViewById(R.id.name);
                ps = (EditText) findViewById(R.id.ps);
                startTime.setOnClickListener(clickListener);
                endTime.setOnClickListener(clickListener);
                tv_tongxun.setOnClickListener(clickListener);
                tv_auto.setOnClickListener(clickListener);

                radioGroup.setTextandCheck(new ArrayList<String>(map.values()), arr[0]);
            }

            @Override
            public boolean canGoforward() {
                return false;
            }

        };
        view1.setLayoutId(R.layout.yd_ms_instant_psw);
        view2 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                out_radioGroup = (LinesRadioGroup) findViewById(R.id.radioGroup);

                out_tv_tongxun = (TextView) findViewById(R.id.tv_tongxun1);
                out_name = (EditText) findViewById(R.id.name);
                out_phone = (EditText) findViewById(R.id.phone);
                out_endTime = (TextView) findViewById(R.id.input_endtime1);
                out_endTime.setOnClickListener(clickListener);
                out_tv_tongxun.setOnClickListener(clickListener);
                out_radioGroup.setTextandCheck(new ArrayList<String>(map.values()), arr[0]);
            }

            @Override
            public boolean canGoforward() {
                return false;
            }
        };
        view2.setLayoutId(R.layout.yd_ms_outline_psw);

        view3 = new HetongLinearLayout(this) {

            @Override
            public void onViewInflate() {
                tv_psw = (TextView) findViewById(R.id.tv_psw);
                tv_time1 = (TextView) findViewById(R.id.tv_time);
            }

            @Override
            public boolean canGoforward() {
                return false;
            }
        };
        view3.setLayoutId(R.layout.yd_ms_temporary_psw);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        adapter = new ViewAdapter<>(views);
        viewPager.setAdapter(adapter);
        // Keeps all three pages alive, so the fields bound in onViewInflate stay valid while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(views.size());

        // The code from here on uses name, phone, startTime, endTime, ps and radioGroup, so the
        // first page's onViewInflate must have bound them by this point.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("customer_name"))) {
            name.setText(getIntent().getStringExtra("customer_name"));
            name.setSelection(name.getText().length());
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("customer_phone"))) {
            phone.setText(getIntent().getStringExtra("customer_phone"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("start_time"))) {
            startTime.setText(getIntent().getStringExtra("start_time"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("end_time"))) {
            endTime.setText(getIntent().getStringExtra("end_time"));
        }
        LogUtil.log(Arrays.toString(ps.getFilters()));

        // Edit mode: the type cannot change, so the radio group is swapped for a plain TextView at
        // the same index in its parent, and the name field is locked.
        if (passWord != null) {
            LogUtil.log(passWord);
            radioGroup.setTextandCheck(new ArrayList<String>(map.values()), passWord.name);
            ViewGroup viewGroup = (ViewGroup) radioGroup.getParent();
            int position = viewGroup.indexOfChild(radioGroup);
            viewGroup.removeView(radioGroup);
            TextView typeView = new TextView(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                typeView = new TextView(YdMsAddPsActivity.this, null, 0, R.style.hetongxiangqing_edittext);
            typeView.setText(passWord.name);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            typeView.setLayoutParams(layoutParams);
            typeView.setGravity(Gravity.CENTER_VERTICAL);
            typeView.setTextColor(ContextCompat.getColor(YdMsAddPsActivity.this, R.color.prompt_text_color));
            viewGroup.addView(typeView, position);
            name.setEnabled(false);
            name.setText(passWord.pwdUserName);
            name.setTextColor(ContextCompat.getColor(this, R.color.prompt_text_color));
            // When the existing password has no mobile number, the whole phone row is hidden
            // instead of showing an empty locked field.
            if (passWord.sendToMobile.equals("")) {
                ViewGroup viewGroup1 = (ViewGroup) phone.getParent();
                viewGroup1.setVisibility(View.GONE);
            } else {
                phone.setEnabled(false);
                phone.setText(passWord.sendToMobile);
                phone.setTextColor(ContextCompat.getColor(this, R.color.prompt_text_color));
            }
            ps.setText(passWord.password);
            ps.setSelection(ps.length());
            // Focusing is posted rather than done directly, so it runs after the current layout
            // pass; onDestroy removes it if the screen closes first.
            ps.post(showSoft);
            startTime.setText(passWord.validTimeStart);
            endTime.setText(passWord.validTimeEnd);

            //管理密码不能修改有效期
            tv_tongxun.setVisibility(View.GONE);
            // String.valueOf turns a null name into "null", so equals cannot throw here. For the
            // management type both time rows are hidden and disabled, matching onRightClick, which
            // skips time checks for that label.
            if (String.valueOf(passWord.name).equals("管理密码")) {
                startTime.setCompoundDrawables(null, null, null, null);
                startTime.setEnabled(false);
                ViewGroup viewGroup2 = (ViewGroup) startTime.getParent();
                viewGroup2.setVisibility(View.GONE);
                endTime.setCompoundDrawables(null, null, null, null);
                endTime.setEnabled(false);
                ViewGroup viewGroup3 = (ViewGroup) endTime.getParent();
                viewGroup3.setVisibility(View.GONE);
                tv_tongxun.setVisibility(View.GONE);
            }
        }
        BaseActivity.setRed(root);
    }

    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("smartLockId", getIntent().getStringExtra("serial_id"));
        param.put("userId", String.valueOf(MyApp.sUser.user));
        post(0, URL_TEMPORARY, param, true);
    }


}
