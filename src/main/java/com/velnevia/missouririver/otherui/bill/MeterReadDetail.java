/*
 * Screen for entering one meter reading and saving it as a meter order. It runs in one of two
 * modes, chosen by the "isFromBillDetail" intent flag. In bill mode it fills the form from a
 * serialized BillDetail, using its first order fee, and saves with a PUT (request code 2).
 * Otherwise it fetches the meter by "meter_id" (request code 0), fills the form through
 * setMeterData, and saves with a POST (request code 1). A single DatePickerDialog serves both date
 * fields; the tag on its DatePicker tells onDateSet which field to update.
 */
package com.velnevia.missouririver.otherui.bill;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class MeterReadDetail extends HanBaseActivity {

//TextView
    private TextView tv_house_info, tvRentName, tvBillCycle, fee_mode, fee_2type, per_read_num,
            per_read_time, fee_unit_name;
    /**
     * tvShouldSolveTime and tv_read_time are tapped to open the shared date dialog, tvSave runs
     * validation and the save, and isFenTang shows the chosen apportioning option.
     */
    TextView tvShouldSolveTime, tv_read_time, tvSave, isFenTang, tvETLength;

//LinearLayout
   LinearLayout ll_title, ll_content;

//EditText
    EditText etUnit, etReadNum, etRemarks;

    @Override
    public int getLayoutId() {
        return R.layout.activity_meter_read_detail;
    }

    @Override
    public void initView() {
//TextView
        tv_house_info = (TextView) findViewById(R.id.tv_house_info);
        tvRentName = (TextView) findViewById(R.id.tvRentName);
        tvBillCycle = (TextView) findViewById(R.id.tvBillCycle);
        fee_mode = (TextView) findViewById(R.id.fee_mode);
        fee_2type = (TextView) findViewById(R.id.fee_2type);
        per_read_num = (TextView) findViewById(R.id.per_read_num);
        per_read_time = (TextView) findViewById(R.id.per_read_time);
        fee_unit_name = (TextView) findViewById(R.id.fee_unit_name);
        tvShouldSolveTime = (TextView) findViewById(R.id.tvShouldSolveTime);
        tv_read_time = (TextView) findViewById(R.id.tv_read_time);
        tvSave = (TextView) findViewById(R.id.tvSave);
        isFenTang = (TextView) findViewById(R.id.isFenTang);
//LinearLayout
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

//EditText
        etUnit = (EditText) findViewById(R.id.etUnit);
        etReadNum = (EditText) findViewById(R.id.etReadNum);
        etRemarks = (EditText) findViewById(R.id.etRemarks);
        BaseActivity.setRed(ll_title, R.id.h1);
        BaseActivity.setRed(ll_content, R.id.h2, R.id.h3);
        tvETLength = (TextView) findViewById(R.id.tvETLength);
    }

    /**
     * Zero means no meter id has been read yet; the intent value is read once and kept, and it
     * also defaults to 0 when the extra is absent.
     */
    private int meter_id = 0;

    @Override
    public void dofirstRequest() {
        LogUtil.log(getIntent().getBooleanExtra("isFromBillDetail", false));
        // Only the fetch mode loads from the server; bill mode already has its data from the
        // intent in initData.
        if (!getIntent().getBooleanExtra("isFromBillDetail", false)) {
            // A save retry calls this method again, and this guard keeps the id already stored
            // instead of reading it again.
            if (meter_id == 0)
                meter_id = getIntent().getIntExtra("meter_id", 0);
            get(0, null, null, "api/m4/roomcontracts/meterorders/" + meter_id, false);
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        // Returns the container named fl_read_meter as this screen's overlay view.
        return (FrameLayout) findViewById(R.id.fl_read_meter);
    }

    /**
     * Snapshot of the reading field's text before each edit, used by watcher2 to undo an edit with
     * too many decimals.
     */
    private String discountStr;

    // Restores the previous text when more than two decimal places are entered
    TextWatcher watcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            discountStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing "12.345" splits into "12" and "345"; three digits after the point is
            // more than 2, so the text goes back to "12.34". A trailing "12." splits into just
            // "12", so it is allowed.
            String discount = s.toString().trim();
            if (!TextUtils.isEmpty(discount) && discount.contains(".")) {
                String discounts[] = discount.split("\\.");
                if (discounts.length > 1) {
                    String afterPoit = discounts[1];
                    if (!TextUtils.isEmpty(afterPoit)) {
                        if (afterPoit.length() > 2) {
                            // The restored text is itself valid, so the second pass of this
                            // watcher changes nothing and the edit does not loop.
                            etReadNum.setText(discountStr);
                            // Puts the cursor at the end, because setText would otherwise reset
                            // its position.
                            etReadNum.setSelection(etReadNum.length());
                        }
                    }
                }
            }
        }
    };

    @Override
    public void message(Message m) {

    }

    /**
     * meterDetail is set only by request 0 in fetch mode, and billBean only in bill mode; the
     * other one stays null.
     */
    MeterDetail meterDetail;
    BillDetail billBean;

    @Override
    public void initData() {
        if (getIntent().getBooleanExtra("isFromBillDetail", false)) {
            billBean = (BillDetail) getIntent().getSerializableExtra("meter_fee");
        }
        // When the flag is false, billBean stays null and this block is skipped; the fields are
        // filled later by setMeterData.
        if (billBean != null) {
//setBillData
            tv_house_info.setText(billBean.getLocation());

            tvRentName.setText(billBean.getCustomer_name());
            // Reads only element 0 of the order fees, so bill mode needs a non-empty fee list; the
            // cycle is shown as previous time "~" current time.
            tvBillCycle.setText(billBean.getOrder_fees().get(0).getPre_meter_time() + "~" + billBean.getOrder_fees().get(0).getMeter_time());
            tvShouldSolveTime.setText(billBean.getOught_pay_time());
            fee_2type.setText(billBean.getOrder_fees().get(0).getFee_name());
            etUnit.setText("" + billBean.getOrder_fees().get(0).getUnit_price());
            // The unit price is display-only in both modes.
            etUnit.setEnabled(false);
            per_read_num.setText("" + billBean.getOrder_fees().get(0).getPre_meter_current());
            per_read_time.setText(billBean.getOrder_fees().get(0).getPre_meter_time());
            etReadNum.setText("" + billBean.getOrder_fees().get(0).getMeter_current());
            etReadNum.setSelection(etReadNum.getText().toString().length());
            tv_read_time.setText("" + billBean.getOrder_fees().get(0).getMeter_time());
            fee_unit_name.setText(billBean.getOrder_fees().get(0).getFee_unit());
            // Existing remarks are copied only when they are non-empty.
            if (!billBean.getComments().equals(""))
                etRemarks.setText(billBean.getComments());
        }
    }

    @Override
    public void initListener() {
        etReadNum.addTextChangedListener(watcher2);
        tvShouldSolveTime.setOnClickListener(clickListener);
        tv_read_time.setOnClickListener(clickListener);
        tvSave.setOnClickListener(clickListener);
        isFenTang.setOnClickListener(clickListener);
        etRemarks.addTextChangedListener(watcher);
        // Built once, starting at the date held by calendar when the activity was created; both
        // date fields reuse it. The field initializers for calendar and dateSetListener have
        // already run by this point.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void response_error(int requestCode, String info) {
        LogUtil.log(requestCode, info);
        // Request codes are 0 for the meter fetch, 1 for the POST of a new reading, and 2 for the
        // PUT of an edit. A failed save shows a message and closes the screen, while a failed
        // fetch leaves the form empty.
        switch (requestCode) {
            case 1:
                show("抄表失败");
                finish();
                break;
            case 2:
                show("编辑失败");
                finish();
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int status, String response) {
        super.response_no_success(requestCode, status, response);
        // Shows the server's "msg" field from the response body.
        show(JsonUtils.getJsonValue(response, "msg"));
    }

    @Override
    public void response_success(int requestCode, byte[] response) {
        // The bytes are decoded with the platform default charset.
        String res = new String(response);
        LogUtil.log(requestCode, res);
        switch (requestCode) {
            case 1:
                show("抄表完成");
                finish();
                break;
            case 0:
                meterDetail = JsonUtils.fromJson(MeterDetail.class, res, "data");
                // If "data" does not parse, meterDetail stays null, so a later save starts the
                // fetch again instead of posting.
                if (meterDetail == null) return;
                setMeterData();
                break;
            case 2:
                show("编辑完成");
                finish();
                break;
        }
    }


    /**
     * Holds the meter fields parsed from the "data" object of request 0; it is read only by
     * setMeterData and by the save.
     */
    private class MeterDetail {

        private int id;
        private String meter_time;
        private String location;
        private String customer_name;
        private String fee_sort_name;
        private String fee_name;
        private double meter_current;
        private int fee_type;
        private double unit_price;
        private String fee_unit;

        public int getId() {
            return id;
        }

        public String getMeter_time() {
            return meter_time;
        }

        public String getLocation() {
            return location;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getFee_sort_name() {
            return fee_sort_name;
        }

        public String getFee_name() {
            return fee_name;
        }

        public double getMeter_current() {
            return meter_current;
        }

        public int getFee_type() {
            return fee_type;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public String getFee_unit() {
            return fee_unit;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMeter_time(String meter_time) {
            this.meter_time = meter_time;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setFee_sort_name(String fee_sort_name) {
            this.fee_sort_name = fee_sort_name;
        }

        public void setFee_name(String fee_name) {
            this.fee_name = fee_name;
        }

        public void setMeter_current(double meter_current) {
            this.meter_current = meter_current;
        }

        public void setFee_type(int fee_type) {
            this.fee_type = fee_type;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }

        public void setFee_unit(String fee_unit) {
            this.fee_unit = fee_unit;
        }
    }

    /**
     * The fetched meter's current reading and time are shown as the previous reading, because the
     * user enters the new one. per_read_time then becomes the lower bound for the new read date.
     */
    void setMeterData() {
        tv_house_info.setText(meterDetail.getLocation());
        tvRentName.setText(meterDetail.getCustomer_name());
        fee_mode.setText(meterDetail.getFee_sort_name());
        fee_2type.setText(meterDetail.getFee_name());
        per_read_num.setText("" + meterDetail.getMeter_current());
        per_read_time.setText(meterDetail.getMeter_time());
        fee_unit_name.setText(meterDetail.fee_unit);
        etUnit.setText("" + meterDetail.getUnit_price());
        etUnit.setEnabled(false);
    }

    /**
     * Shows the remarks length over 100; for example, 37 characters shows "37/100".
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
            tvETLength.setText(s.length() + "/100");
        }
    };
    /**
     * Captured when the activity is created; it gives the date the dialog starts on.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // The tag is set by clickListener just before the dialog opens: 0 for the due date and
            // 1 for the read date. The boxed Integer is unboxed here.
            int type = (int) datePicker.getTag();
            // The month is zero-based, so 1 is added, and month and day are zero-padded; for
            // example, month index 2 and day 5 give "-03-05".
            String result = year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1) + "") + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
            switch (type) {
                case 0:
                    tvShouldSolveTime.setText(result);
                    break;
                case 1:
                    // A read date earlier than the previous read date is rejected and leaves the
                    // field unchanged; an equal date passes, because only a negative result is
                    // refused.
                    if (CalendarUtil.compareInt(result, per_read_time.getText().toString()) < 0) {
                        show("当前读数时间不能小于上次读数时间");
                        return;
                    }
                    tv_read_time.setText(result);
                    // The bill cycle is rebuilt as previous read time "~" new read time.
                    tvBillCycle.setText(per_read_time.getText().toString()+"~"+result);
                    break;
            }
        }

    };

    DatePickerDialog dialog;
    /**
     * The adapter and the list dialog are created on the first tap of isFenTang and reused
     * afterwards.
     */
    private ArrayAdapter<String> typeAdapter1;
    private android.support.v7.app.AlertDialog zjTypeDialog1;
    /**
     * Time of the last accepted save, starting at creation time, so a save within 300 ms of
     * opening the screen is also ignored.
     */
    Long curretTime = Calendar.getInstance().getTimeInMillis();
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.tvShouldSolveTime:
                    dialog.getDatePicker().setTag(0);
                    dialog.show();
                    break;
                case R.id.tv_read_time:
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.isFenTang:
                    if (typeAdapter1 == null) {
                        // The options come from the isfengtang string array, and each row's text
                        // is drawn in gray.
                        typeAdapter1 = new ArrayAdapter<String>(view.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name, Arrays.asList(view.getContext().getResources().getStringArray(R.array.isfengtang))) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view.findViewById(R.id.appartment_name);
                                tv.setTextColor(Color.GRAY);
                                return view;
                            }
                        };
                    }
                    if (zjTypeDialog1 == null) {
                        zjTypeDialog1 = HintDialog.getListDialog(MeterReadDetail.this, "选择是否分摊", typeAdapter1, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The chosen item's text is stored in isFenTang, and the save
                                // turns "是" into "1" and any other text into "0".
                                isFenTang.setText(adapterView.getAdapter().getItem(i) + "");
                                zjTypeDialog1.dismiss();
                            }
                        });
                    }
                    zjTypeDialog1.show();
                    break;
                case R.id.tvSave:
                    // Each required field that is empty shows its own hint text as the message and
                    // stops the save.
                    if (tvShouldSolveTime.getText().toString().equals("")) {
                        show(tvShouldSolveTime.getHint().toString());
                        return;
                    }
                    if (etReadNum.getText().toString().equals("")) {
                        show(etReadNum.getHint().toString());
                        return;
                    }
                    if (tv_read_time.getText().toString().equals("")) {
                        show(tv_read_time.getHint().toString());
                        return;
                    }
                    // LinkedHashMap keeps the parameters in the order they are put.
                    LinkedHashMap map = new LinkedHashMap();
                    LogUtil.log(Calendar.getInstance().getTimeInMillis() - curretTime);
                    // Ignore repeated taps within 300 ms
                    if (Calendar.getInstance().getTimeInMillis() - curretTime < 300) {
                        return;
                    }
                    // The timestamp is updated only after validation passes, because the earlier
                    // returns leave it untouched.
                    curretTime = Calendar.getInstance().getTimeInMillis();
                    LogUtil.log("开始post请求");
                    // Bill mode sends a PUT to the bill's own order id, without meter_id and with
                    // request code 2. Fetch mode sends a POST that carries the fetched meter's id,
                    // with request code 1.
                    if (getIntent().getBooleanExtra("isFromBillDetail", false)) {
                        map.put("ought_pay_time", tvShouldSolveTime.getText().toString());
                        map.put("meter_current", etReadNum.getText().toString());
                        map.put("meter_time", tv_read_time.getText().toString());
                        map.put("is_share", isFenTang.getText().toString().equals("是") ? "1" : "0");
                        map.put("comments", etRemarks.getText().toString());
                        put(2, null, map, "api/m4/roomcontracts/meterorders/" + billBean.getId(), true);
                    } else {
                        // The meter hasn't loaded, so load it again instead of saving.
                        if (meterDetail == null) {
                            dofirstRequest();
                            return;
                        }
                        // The meter id sent comes from the fetched detail, not from the intent.
                        map.put("meter_id", meterDetail.getId() + "");
                        map.put("ought_pay_time", tvShouldSolveTime.getText().toString());
                        map.put("meter_current", etReadNum.getText().toString());
                        map.put("meter_time", tv_read_time.getText().toString());
                        map.put("is_share", isFenTang.getText().toString().equals("是") ? "1" : "0");
                        map.put("comments", etRemarks.getText().toString());
                        post(1, null, map, "api/m4/roomcontracts/meterorders", true);
                    }
                    break;
            }
        }
    };

}
