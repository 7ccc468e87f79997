/*
 * Builds a form for creating a work order and submits it to the server. Ticket types arrive as a
 * serialized list in the launching intent, and the chosen one is kept as the tag of serviceType.
 * Typing an 11-character tenant phone triggers a lookup (request 1), and the first contract it
 * returns fills the room row and supplies the contract id. Date and time ranges come either from
 * preset radio choices or, for the custom choice, from picker dialogs that initListener creates.
 * The submit button validates the fields in a fixed order and posts them (request 2), after which
 * the screen closes.
 */
package com.velnevia.missouririver.otherui.workorder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.StatusChoice;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class AddWorkOrderActivity extends HanBaseActivity {
    /**
     * Title text; initTitleBar places it in the launching intent as the "title" extra.
     */
    public static String ADD_ORDER_TITLE = "新增工单";

    /**
     * Text of the title bar's right button, whose tap runs onRightClick and submits the order.
     */
    public static String ADD_ORDER_RIGHT = "提交";
    /**
     * Ticket types from the intent; index i matches index i of sTypes, which lets the selection
     * dialog map a clicked row back to its StatusChoice.
     */
    List<StatusChoice> list;
    private List<String> sTypes = new ArrayList<>();
    TextView serviceType;
    EditText etRentName;
    EditText etPhone;
    LinearLayout roomInfo;
    EditText etRemarks;
    TextView numberCount;
    TextView tvRoomName;
    TextView serviceDate1;
    TextView serviceDate2;
    TextView serviceTime1;
    TextView serviceTime2;
    EditText etConPhone;
    RadioGroup rg_service_date;
    RadioGroup rg_service_time;
    /**
     * One date picker serves both date fields; the tag set on its DatePicker before showing tells
     * onDateSet which field to fill.
     */
    DatePickerDialog dialog;
    /**
     * Captured when the activity is constructed; its date and time seed the pickers' initial
     * values.
     */
    Calendar calendar = Calendar.getInstance();
    TimePickerDialog timePickerDialog1;
    TimePickerDialog timePickerDialog2;
    private android.support.v7.app.AlertDialog zjTypeDialog;
    /**
     * Opens the picker that matches the tapped date or time field.
     */
    View.OnClickListener dataListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.serviceDate1:
                    // Tag 1 routes the picked date to serviceDate1, and tag 2 routes it to
                    // serviceDate2.
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.serviceDate2:
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.serviceTime1:
                    timePickerDialog1.show();
                    break;
                case R.id.serviceTime2:
                    timePickerDialog2.show();
                    break;
            }

        }
    };

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Unboxes the tag that dataListener set before showing the dialog, so the tag must be
            // present whenever the dialog appears.
            int tag = (int) view.getTag();
            // DatePicker months are zero-based, so one is added and single digits are zero-padded:
            // month 8 and day 5 give "-09-05", producing yyyy-MM-dd text.
            String m = month + 1 < 10 ? "0" + (month + 1) : (month + 1) + "";
            String d = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
            String text = year + "-" + m + "-" + d;
            switch (tag) {
                case 1:
                    serviceDate1.setText(text);
                    break;
                case 2:
                    serviceDate2.setText(text);
                    break;
            }

        }
    };
    TimePickerDialog.OnTimeSetListener timeSetListener1 = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute matter; the cleared calendar holds them so SimpleDateFormat can
            // zero-pad them, e.g. 9 and 5 become "09:05".
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(0, 0, 0, hourOfDay, minute);
            String formart = dateFormat.format(calendar.getTime());
            serviceTime1.setText(formart);
        }
    };
    /**
     * Same formatting as timeSetListener1, but the result goes to the end-time field.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener2 = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(0, 0, 0, hourOfDay, minute);
            String formart = dateFormat.format(calendar.getTime());
            serviceTime2.setText(formart);
        }
    };
    /**
     * Shared by both radio groups: the group id decides whether the date range or the time range
     * is reset, and the checked button picks the preset index.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (group.getId()) {
                case R.id.rg_service_date:
                    switch (checkedId) {
                        // Index 0 gives today for dates and 09:00–17:00 for times, 1 gives
                        // tomorrow and 09:00–12:00, 2 gives two days ahead and 12:00–17:00, and 3
                        // switches to manual pickers.
                        case R.id.rb_today1:
                            setServiceDate(DAY_TOTAL);
                            break;
                        case R.id.rb_tomorrow1:
                            setServiceDate(DAY_AM);
                            break;
                        case R.id.rb_2day1:
                            setServiceDate(DAY_PM);
                            break;
                        case R.id.rb_other1:
                            setServiceDate(DAY_OTHER);
                            break;
                    }
                    break;
                case R.id.rg_service_time:
                    switch (checkedId) {
                        case R.id.rb_today2:
                            setServiceTime(DAY_TOTAL);
                            break;
                        case R.id.rb_tomorrow2:
                            setServiceTime(DAY_AM);
                            break;
                        case R.id.rb_2day2:
                            setServiceTime(DAY_PM);
                            break;
                        case R.id.rb_other2:
                            setServiceTime(DAY_OTHER);
                            break;
                    }
                    break;
            }

        }
    };

    /**
     * Fills both date fields from a preset index. Presets 0 to 2 use the same day for start and
     * end and make the fields unclickable. Preset 3 makes them clickable and writes placeholder
     * texts, which onRightClick rejects until both dates are picked. Any other index blanks the
     * fields.
     */
    private void setServiceDate(int index) {
        String startDate;
        String endDate;
        switch (index) {

            case DAY_TOTAL:
                startDate = CalendarUtil.today();
                endDate = CalendarUtil.today();
                serviceDate1.setClickable(false);
                serviceDate2.setClickable(false);
                break;
            case DAY_AM:
                startDate = CalendarUtil.getDay(1);
                endDate = CalendarUtil.getDay(1);
                serviceDate1.setClickable(false);
                serviceDate2.setClickable(false);
                break;
            case DAY_PM:
                startDate = CalendarUtil.getDay(2);
                endDate = CalendarUtil.getDay(2);
                serviceDate1.setClickable(false);
                serviceDate2.setClickable(false);
                break;
            case DAY_OTHER:
                startDate = "开始日期";
                endDate = "结束日期";
                serviceDate1.setClickable(true);
                serviceDate2.setClickable(true);
                break;
            default:
                startDate = "";
                endDate = "";
                break;

        }
        serviceDate1.setText(startDate);
        serviceDate2.setText(endDate);

    }

    /**
     * Fills both time fields from a preset index. Presets 0 to 2 write fixed ranges and make the
     * fields unclickable. Preset 3 makes them clickable and writes placeholder texts, which
     * onRightClick rejects until both times are picked. Any other index blanks the fields.
     */
    private void setServiceTime(int index) {
        String startTime;
        String endTime;
        switch (index) {
            case DAY_TOTAL:
                startTime = "09:00";
                endTime = "17:00";
                serviceTime1.setClickable(false);
                serviceTime2.setClickable(false);
                break;
            case DAY_AM:
                startTime = "09:00";
                endTime = "12:00";
                serviceTime1.setClickable(false);
                serviceTime2.setClickable(false);
                break;
            case DAY_PM:
                startTime = "12:00";
                endTime = "17:00";
                serviceTime1.setClickable(false);
                serviceTime2.setClickable(false);
                break;
            case DAY_OTHER:
                startTime = "开始时刻";
                endTime = "结束时刻";
                serviceTime1.setClickable(true);
                serviceTime2.setClickable(true);
                break;
            default:
                startTime = "";
                endTime = "";
                break;

        }
        serviceTime1.setText(startTime);
        serviceTime2.setText(endTime);

    }

    /**
     * Preset indexes shared by setServiceDate and setServiceTime; the radio listener maps each
     * button to one of them.
     */
    private static final int DAY_TOTAL = 0, DAY_AM = 1, DAY_PM = 2, DAY_OTHER = 3;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Shows a list dialog of service type names. The adapter and dialog are built on the first tap
     * and reused on later taps.
     */
    View.OnClickListener serviceTypeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View which) {
            if (which.getId() == R.id.serviceType) {
                if (typeAdapter == null) {
                    typeAdapter = new ArrayAdapter<String>(which.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name, sTypes) {
                        @Override
                        public
                        @NonNull
                        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            View inflate = super.getView(position, convertView, parent);
                            TextView tv1 = (TextView) inflate.findViewById(R.id.appartment_name);
                            // Every row's name is drawn in grey.
                            tv1.setTextColor(0xFF888888);
                            return inflate;
                        }
                    };

                }
                if (zjTypeDialog == null) {
                    zjTypeDialog = HintDialog.getListDialog((Activity) which.getContext(), "请选择服务类型", typeAdapter, new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The row position indexes list directly, so the tag becomes the
                            // matching StatusChoice, whose code is later sent as ticket_type.
                            serviceType.setText(parent.getAdapter().getItem(position) + "");
                            serviceType.setTag(list.get(position));
                            zjTypeDialog.dismiss();


                        }
                    });
                }
                zjTypeDialog.show();
            }

        }
    };
    /**
     * Time of the last accepted submit tap. It starts at construction, so submit taps in the first
     * three seconds after the screen is created are ignored.
     */
    long uploadTime;

    public AddWorkOrderActivity() {
        uploadTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initData() {
        BaseActivity.setRed(getWindow().getDecorView(), R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.beizhuTitle);
        serviceDate1.setText(CalendarUtil.today());
        serviceDate2.setText(CalendarUtil.today());
        // Preset 0 gives 09:00–17:00 as the default time range.
        setServiceTime(0);//默认“今天”
        // Names are copied in list order so that positions in sTypes line up with positions in
        // list.
        list = ((List<StatusChoice>) getIntent().getSerializableExtra("ticket_types"));
        for (int i = 0; i < list.size(); i++) {
            sTypes.add(list.get(i).getName());
        }
    }


    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initListener() {
        serviceDate1.setOnClickListener(dataListener);
        serviceDate2.setOnClickListener(dataListener);
        serviceTime1.setOnClickListener(dataListener);
        serviceTime2.setOnClickListener(dataListener);
        // The pickers open at the date and time captured in calendar; both time pickers use
        // 24-hour mode.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        timePickerDialog1 = new TimePickerDialog(this, timeSetListener1, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog2 = new TimePickerDialog(this, timeSetListener2, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog1.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        timePickerDialog2.getWindow().setWindowAnimations(R.style.window_bottom_in_out);

        serviceType.setOnClickListener(serviceTypeClickListener);
        rg_service_date.setOnCheckedChangeListener(checkedChangeListener);
        rg_service_time.setOnCheckedChangeListener(checkedChangeListener);
        etPhone.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only an 11-character entry triggers the contract lookup (request 1). Any other
                // length hides the room row, which then blocks submission.
                if (s.length() == 11) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("customer_phone", s.toString());
                    get(1, null, params, "api/v2/customercontracts", true);
                } else {
                    if (roomInfo.getVisibility() == View.VISIBLE) roomInfo.setVisibility(View.GONE);
                    return;
                }

            }
        });
        etRemarks.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length against 300; reaching 300 or more only shows a
                // warning, and the text is not cut.
                numberCount.setText(s.length() + "/300");
                if (s.length() > 299) show("请注意字数");
            }
        });

    }

    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.llContain);
    }

    @Override
    public void initView() {
        serviceType = (TextView) findViewById(R.id.serviceType);
        etRentName = (EditText) findViewById(R.id.etRentName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        roomInfo = (LinearLayout) findViewById(R.id.roomInfo);
        etRemarks = (EditText) findViewById(R.id.etRemarks);
        numberCount = (TextView) findViewById(R.id.count);
        tvRoomName = (TextView) findViewById(R.id.tvRoomName);
        serviceDate1 = (TextView) findViewById(R.id.serviceDate1);
        serviceDate2 = (TextView) findViewById(R.id.serviceDate2);
        serviceTime1 = (TextView) findViewById(R.id.serviceTime1);
        serviceTime2 = (TextView) findViewById(R.id.serviceTime2);
        rg_service_date = (RadioGroup) findViewById(R.id.rg_service_date);
        rg_service_time = (RadioGroup) findViewById(R.id.rg_service_time);
        etConPhone = (EditText) findViewById(R.id.etConPhone);
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", ADD_ORDER_TITLE);
        getIntent().putExtra("right_text", ADD_ORDER_RIGHT);
        super.initTitleBar();
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        String result = new String(data);
        LogUtil.log(requestCode, result);
        switch (requestCode) {
            case 1:
                // Only the first contract is used: its location is shown, and its contract_id is
                // kept as the tag of tvRoomName, which onRightClick sends as contract_id.
                List<RoomInfo> infos = JsonUtils.parseList(RoomInfo.class, result, "data");
                // A null or empty list hides the room row; since onRightClick treats a hidden row
                // as a wrong phone number, submission is then blocked.
                if (infos == null || infos.size() < 1) {
                    roomInfo.setVisibility(View.GONE);//接口请求标志
                    show("该用户无租务合同");
                } else {
                    roomInfo.setVisibility(View.VISIBLE);
                    tvRoomName.setText(infos.get(0).room_location);
                    tvRoomName.setTag(infos.get(0).contract_id);
                }
                break;
            // A successful creation closes the screen.
            case 2:
                show("新增成功");
                finish();
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String data) {
        LogUtil.log(requestCode, data);
        switch (requestCode) {
            case 2:
                // Only submit failures are shown, using the msg field of the error body.
                show(getGsonValue(data, "msg"));
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int statusCode, String data) {
        super.response_no_success(requestCode, statusCode, data);
    }

    /**
     * Submits the order. Taps within 3000 ms of the previous accepted tap are dropped. The
     * timestamp is refreshed before validation, so a tap that fails validation still starts a new
     * three-second window. The checks run in order and stop at the first failure.
     */
    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        LogUtil.log(Calendar.getInstance().getTimeInMillis() - this.uploadTime);
        if (Calendar.getInstance().getTimeInMillis() - this.uploadTime < 3000) {
            return;
        }
        this.uploadTime = Calendar.getInstance().getTimeInMillis();
        if (serviceType.getTag() == null) {
            show("请选择服务类型");
            return;
        }
        if (etRentName.getText().toString().equals("")) {
            show("请填写租客姓名");
            return;
        }
        if (etPhone.getText().toString().equals("")) {
            show("请填写租客手机号");
            return;
        }
        // A hidden room row means either the last lookup found no contract or the phone no longer
        // has 11 characters.
        if (roomInfo.getVisibility() == View.GONE) {
            show("请填写正确的手机号");
            return;
        }
        // The contact phone is optional and is validated only when it is filled.
        if (!etConPhone.getText().toString().equals("")) {
            if (!ValidateUtil.isPhone(etConPhone.getText().toString())) {
                show("请填写正确的联系方式");
                return;
            }
        }
        if (etRemarks.getText().toString().equals("")) {
            show("请填写服务内容");
            return;
        }
        // The placeholder texts written for the custom preset mean a date was never picked.
        if (serviceDate2.getText().toString().equals("结束日期") || serviceDate1.getText().toString().equals("开始日期")) {
            show("请填写服务日期");
            return;
        }
        if (serviceTime2.getText().toString().equals("结束时刻") || serviceTime1.getText().toString().equals("开始时刻")) {
            show("请填写服务时刻");
            return;
        }
        // Both ranges are checked with CalendarUtil.compareInt; a negative result means the end
        // comes before the start.
        if (CalendarUtil.compareInt(serviceDate2.getText(), serviceDate1.getText()) < 0) {
            show("结束日期不能小于开始日期");
            return;
        }
        if (CalendarUtil.compareInt(serviceTime2.getText(), serviceTime1.getText()) < 0) {
            show("结束时刻不能小于开始时刻");
            return;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ticket_type", ((StatusChoice) serviceType.getTag()).getCode());
        params.put("customer_name", etRentName.getText().toString());
        params.put("customer_phone", etPhone.getText().toString());
        params.put("actual_phone", etConPhone.getText().toString());
        params.put("contract_id", tvRoomName.getTag().toString());
        params.put("service_description", etRemarks.getText().toString());
        params.put("service_start_date", serviceDate1.getText().toString());
        params.put("service_end_date", serviceDate2.getText().toString());
        // Start and end times are joined into one value, e.g. "09:00~17:00".
        params.put("service_time", serviceTime1.getText().toString() + "~" + serviceTime2.getText().toString());
        LogUtil.log(params);
        // Request code 2 routes the reply to the case 2 branches of the response handlers above.
        post(2, null, params, "api/v2/worktickets", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_work_order;
    }

    /**
     * Holds one item from the data array of the contract lookup; only room_location and
     * contract_id are read.
     */
    private class RoomInfo {
        private int source;
        private int room_id;
        private String room_location;
        private int contract_id;
    }
}
