package com.velnevia.missouririver.mvcui.kongke;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.LogUtil;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描    述：门锁密码添加和修改
 */

public class KongKeMensuoAddPswActivity extends DeviceBaseActivity {

    @BindView(R.id.radioGroup)
    LinesRadioGroup radioGroup;
    @BindView(R.id.h1)
    TextView h1;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.tv_tongxun)
    TextView tvTongxun;
    @BindView(R.id.h2)
    TextView h2;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.h3)
    TextView h3;
    @BindView(R.id.ps)
    EditText ps;
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.input_starttime)
    TextView inputStarttime;
    @BindView(R.id.input_endtime)
    TextView inputEndtime;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    private String URL_ADD_PSW = "api/kksmartlock/add/password";
    private String URL_UPDATE_PSW = "api/kksmartlock/update/password";
    com.bigkoo.pickerview.TimePickerView startPicker;
    com.bigkoo.pickerview.TimePickerView endPicker;
    String[] arr = {"租客密码", "保洁密码", "其他"};
    LinkedHashMap<Integer, String> map;
    @BindView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    private KongKeDoorLockDetailsActivity.KongKePassWord updata_info; /*密码对象*/

    @Override
    public int getLayoutId() {
        return R.layout.activity_kong_ke_mensuo_add_psw;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        radioGroup.setTextandCheck(new ArrayList<String>(map.values()), arr[0]);
        // Requires the launching intent to carry extras. With no "obj2" the screen is in add mode,
        // and with a password object it switches to edit mode and pre-fills the password and
        // validity times.
        updata_info = (KongKeDoorLockDetailsActivity.KongKePassWord)getIntent().getExtras().getSerializable("obj2");
        if (updata_info != null) { /*修改密码*/
            llType.setVisibility(View.GONE);
            rlUserName.setVisibility(View.GONE);
            llPhone.setVisibility(View.GONE);

            ps.setText(updata_info.password);
            // The stored times must match dateFormat's pattern, or saving fails at parse time.
            inputStarttime.setText(updata_info.validTimeStart);
            inputEndtime.setText(updata_info.validTimeEnd);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Instance field initialisers run before this body, so arr is already set. LinkedHashMap keeps
     * insertion order, so initView shows the buttons in arr order with arr[0] checked.
     */
    public KongKeMensuoAddPswActivity() {
        map = new LinkedHashMap<Integer, String>();
        for ( int i=0 ; i < arr.length ; i++ ) {
            map.put(i, arr[i]);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return radioGroup;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
        // The mode is read from llType visibility: initView hides it only when an existing
        // password was passed in, so GONE means edit and VISIBLE means add.
        if (llType.getVisibility() == View.VISIBLE) {/* 添加密码 */
            int dictCode;
            if (!MyApp.userPerssion.smart_lock_pwd_add) {
                show("无新增门锁密码的权限");
                return;
            }
            String type = "";
            if (radioGroup.getcheckedButton() != null) {
                type = radioGroup.getcheckedButton().getText().toString().trim();
            }
            // The label is mapped to the server's type code: 租客密码 is 0, 保洁密码 is 1 and 其他 is 5. No
            // checked button, or an unknown label, falls back to 0.
            if (type.equals("租客密码")) {
                dictCode = 0;   /*租客密码 */
            } else if (type.equals("保洁密码")) {
                dictCode = 1;   /*保洁密码 */
            } else if (type.equals("其他")) {
                dictCode = 5;   /*其他密码 */
            } else {
                dictCode = 0;   /*租客密码 */
            }
            if (name.getText().toString().trim().equals("")) {
                show("请输入用户姓名");
                return;
            }
            if (phone.getText().toString().trim().equals("")) {
                show("请输入手机号码");
                return;
            }
            if (ps.getText().toString().trim().equals("")) {
                show("请输入密码");
                return;
            }
            if (inputStarttime.getText().toString().trim().equals("")) {
                show("请选择生效时间");
                return;
            }
            if (inputEndtime.getText().toString().trim().equals("")) {
                show("请选择失效时间");
                return;
            }

            // Both times must parse with dateFormat. A parse failure is only logged and the
            // request is dropped without a message to the user.
            try {
                String start = inputStarttime.getText().toString().trim();
                String end = inputEndtime.getText().toString().trim();
                Date startDate = dateFormat.parse(start);
                Date endDate = dateFormat.parse(end);
                Date now = new Date();
                // Both strings have minute precision, so equal strings mean the same minute.
                if (start.equals(end)) {
                    show("开始时间与结束时间不能相同");
                    return;
                }
                if( endDate.before(startDate) ){
                    show("结束时间不能比开始时间早");
                    return;
                }
                // A validity window that has already ended is rejected. A start time in the past
                // is still allowed.
                if( now.after(endDate)) {
                    show("密码有效期（止）不能小于系统当前时间");
                    return;
                }

            } catch (Exception e) {
                LogUtil.log(e.getMessage());
                return;
            }

            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("smartLockId", getIntent().getExtras().getString("smartLockId"));
            params.put("name", name.getText().toString().trim());
            params.put("type", dictCode);
            params.put("password", ps.getText().toString().trim());
            params.put("phone", phone.getText().toString().trim());
            params.put("startTime", inputStarttime.getText().toString().trim());
            params.put("endTime", inputEndtime.getText().toString().trim());
            params.put("userId", MyApp.sUser.user);
            // Request code 0 marks the add call, and response_success uses it to route the reply.
            startPostRequest(0, URL_ADD_PSW, null, params, true);
        } else if (llType.getVisibility() == View.GONE) {/* 修改密码 */
            int dictCode;
            if (!MyApp.userPerssion.smart_lock_pwd_mod) {
                show("无修改门锁密码的权限");
                return;
            }
            if (ps.getText().toString().trim().equals("")) {
                show("请输入密码");
                return;
            }
            // Name, phone and type come from the stored password because their inputs are hidden
            // in edit mode. The type code is derived by matching the stored name against the
            // labels.
            String type = updata_info.name;
            if (type.equals("租客密码")) {
                dictCode = 0;   /*租客密码 */
            } else if (type.equals("保洁密码")) {
                dictCode = 1;   /*保洁密码 */
            } else if (type.equals("其他密码")) {
                dictCode = 5;   /*其他密码 */
            } else {
                dictCode = 0;   /*租客密码 */
            }

            try {
                String start = inputStarttime.getText().toString().trim();
                String end = inputEndtime.getText().toString().trim();
                Date startDate = dateFormat.parse(start);
                Date endDate = dateFormat.parse(end);
                Date now = new Date();
                if (start.equals(end)) {
                    show("开始时间与结束时间不能相同");
                    return;
                }
                if( endDate.before(startDate) ){
                    show("结束时间不能比开始时间早");
                    return;
                }
                if( now.after(endDate)) {
                    show("密码有效期（止）不能小于系统当前时间");
                    return;
                }

            } catch (Exception e) {
                LogUtil.log(e.getMessage());
                return;
            }

            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("smartLockId", getIntent().getExtras().getString("smartLockId"));
            params.put("name", updata_info.pwdUserName);
            params.put("type", dictCode);
            params.put("password", ps.getText().toString().trim());
            params.put("phone", updata_info.sendToMobile);
            params.put("startTime", inputStarttime.getText().toString().trim());
            params.put("endTime", inputEndtime.getText().toString().trim());
            params.put("userId", MyApp.sUser.user);
            params.put("passwordId", updata_info.smartLockPasswordId);
            params.put("Frozen", "true");
            // Request code 1 marks the update call.
            startPostRequest(1, URL_UPDATE_PSW, null, params, true);

        }
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the contacts permission request started by communication is handled here. A grant
        // opens the picker straight away.
        if (requestCode == request_Code) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//表示允许了
                intentToContact();
            } else {
                Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_Phone && data != null) {
            Uri uri = data.getData();
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = null;
            String phoneNumber = null;
            String name = null;
            if (uri != null) {
                // The picker returns a phone data row, so DISPLAY_NAME and NUMBER can both be read
                // from it.
                cursor = contentResolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            }
            // When several rows come back, the last one wins.
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            cursor.close();
            if (phoneNumber != null) {
                // Dashes become spaces and then all spaces are dropped, e.g. "12-34 56" becomes
                // "123456".
                phoneNumber = phoneNumber.replaceAll("-", " ").replaceAll(" ", "");
            }
            // A local name shadows the EditText field, hence this.name.
            this.name.setText(name);
            phone.setText(phoneNumber);

        }
    }

    private int request_Code = 1;
    /**
     * Kept distinct from request_Code so permission and picker results are not confused.
     */
    private int request_Phone = 0x30;

    public void communication() {

        // 先判断是否有权限。
        if (Build.VERSION.SDK_INT >= 23) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // 申请权限。
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, request_Code);
            } else {
                intentToContact();
            }
        } else {
            intentToContact();
        }

    }

    private void intentToContact() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.addCategory("android.intent.category.DEFAULT");
        // The phone_v2 directory type makes the picker return a single phone number row instead of
        // a whole contact.
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, request_Phone);
    }

    /**
     * Builds a 6-digit numeric string. Leading zeros are kept, e.g. "042917".
     */
    public String genRandomNum() {
        char baseNumChar[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        StringBuffer sb = new StringBuffer("");
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 6; ) {
            int num = Math.abs(random.nextInt(10));

            // nextInt(10) yields 0 to 9, so this check always passes and the loop runs exactly six
            // times.
            if (num >= 0 && num < baseNumChar.length) {
                sb.append(baseNumChar[num]);
                i++;
            }

        }
        return sb.toString();
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        // Decoded with the platform default charset.
        String content = new String(data);
        switch (requestCode) {
            case 0:
                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.getString("code");
                    // "0" shows the server message and closes the screen. "-1" shows the message
                    // and stays open for correction. Any other code is ignored.
                    if (code.equals("0")) {
                        show(object.getString("msg"));
                        finish();
                    } else if (code.equals("-1")) {
                        show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.getString("code");
                    if (code.equals("0")) {
                        show(object.getString("msg"));
                        finish();
                    } else if (code.equals("-1")) {
                        show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String exceptionMessage) {
        LogUtil.log(exceptionMessage);
    }

    @Override
    public void response_no_success(int requestCode, int statesCode, String stateInfo) {
        super.response_no_success(requestCode, statesCode, stateInfo);
        LogUtil.log(stateInfo);
    }

    @OnClick({R.id.tv_tongxun, R.id.tv_auto, R.id.input_starttime, R.id.input_endtime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tongxun:
                communication();
                break;
            case R.id.tv_auto:
                ps.setText(genRandomNum());
                break;
            case R.id.input_starttime:
                // Each picker is built on first use and then reused, keeping its listener bound to
                // the matching field.
                if (startPicker == null) {
                    startPicker = getTimePicker(startListener);
                }
                if (!startPicker.isShowing()) {
                    startPicker.show();
                }
                break;
            case R.id.input_endtime:
                if (endPicker == null) {
                    endPicker = getTimePicker(endListener);
                }
                if (!endPicker.isShowing()) {
                    endPicker.show();
                }
                break;
        }
    }

    /**
     * One pattern serves both the picker output and the validation parse, so a picked time always
     * parses back. It uses the device's default time zone and locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener startListener = new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            inputStarttime.setText(dateFormat.format(date));
        }
    };

    com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener endListener = new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            inputEndtime.setText(dateFormat.format(date));
        }
    };

    com.bigkoo.pickerview.TimePickerView getTimePicker(com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener listener) {

        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2013, 1, 1);
        endDate.set(2100, 12, 31);
        //时间选择器
        com.bigkoo.pickerview.TimePickerView pvTime = new com.bigkoo.pickerview.TimePickerView.Builder(this, listener)
                .setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消").setSubmitText("确认").setContentSize(18).setTitleSize(20)
                .setTitleText("").setOutSideCancelable(true).isCyclic(false).setTitleColor(0xFF000000).setSubmitColor(0xFF000000).setCancelColor(0xFF000000).setTitleBgColor(0xFFFFFFFF).setBgColor(getResources().getColor(R.color.c_FFFFFF))
                .setDate(selectedDate).setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false)
                .build();
        return pvTime;
    }

}
