/*
 * Lets the user enter current electricity and water meter readings, with a reading date for each,
 * for a bill passed in as a serialized extra under "obj". It also shows the previous readings and
 * recomputes each fee as the reading is typed. Each section is hidden unless its charge mode is
 * "by_meter". Text watchers keep power_dushu and water_dushu in step with the inputs, and one
 * shared date dialog writes to whichever date view opened it, chosen by a tag on its picker. The
 * right title button validates the shown sections and passes them to patch with request code 3; on
 * success the two fees go back to the caller with result code 514.
 */
package com.velnevia.missouririver.otherui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetailBean;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Calendar;
import java.util.LinkedHashMap;

public class MeterReadingActivity extends HanBaseActivity {

    private LinearLayout shuifei_ll, dianfei_ll, llReadMeter;
    private TextView dianfei_simp, dianfei_total, tvdianfeishijian, tvDushuBefore, tvTimeBefore,
            shuifei_simp, shuifei_total, tvShuiBefore, tvShuiTime, tvShuiTimeBefore;
    private EditText etDushuNow, etDushuShuiNow;

    BillDetailBean billDetailBean;
    /**
     * Captured once when the activity object is built, so the date dialog starts on that day.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * A single dialog serves both date fields; the picker's tag records which field asked for it.
     */
    DatePickerDialog dialog;
    /**
     * These hold fees, not readings, despite the names; they stay null until a reading above the
     * previous one is typed, and they are what onRightClick and the result intent use.
     */
    Double water_dushu, power_dushu;

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // dateClickListener sets tag 0 for the electricity date and 1 for the water date
            // before showing the dialog.
            int tag = (int) view.getTag();
            // monthOfYear is zero-based, so 1 is added; month and day are zero-padded, so
            // monthOfYear 2 and dayOfMonth 5 give the suffix -03-05.
            String date = year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : ((monthOfYear + 1) + "")) +
                    "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : (dayOfMonth + ""));
            switch (tag) {
                case 0:
                    tvdianfeishijian.setText(date);
                    break;
                case 1:
                    tvShuiTime.setText(date);
                    break;
            }
        }
    };

    View.OnClickListener dateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvdianfeishijian:
                    // The tag must be set before show so onDateSet writes into the matching view.
                    dialog.getDatePicker().setTag(0);
                    dialog.show();
                    break;
                case R.id.tvShuiTime:
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
            }
        }
    };

    TextWatcher water_watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cleared first so a low or unparsable reading leaves no stale fee; if parsing throws,
            // the fee stays null while shuifei_total keeps its last text.
            water_dushu = null;
            try {
                if (Double.parseDouble(s.toString()) > billDetailBean.getWater_meter_pre()) {
                    // Fee is (current - previous reading) * unit price. For example, previous 120,
                    // current 135 and price 5 give 75.0. When the reading is not above the
                    // previous one, the total and water_dushu are cleared.
                    water_dushu = (Double.parseDouble(s.toString()) - billDetailBean.getWater_meter_pre()) * billDetailBean.getWater_unit_price();
                    shuifei_total.setText("￥" + water_dushu);
                } else {
                    shuifei_total.setText("");
                }
            } catch (NumberFormatException e) {
                LogUtil.log(e);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            clearAllRequest();
        }
    };

    TextWatcher power_watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same rule as the water watcher with the power values: previous 300, current 320 and
            // price 0.5 give 10.0; an equal or lower reading blanks dianfei_total and leaves
            // power_dushu null.
            power_dushu = null;
            try {
                if (Double.parseDouble(s.toString()) > billDetailBean.getPower_meter_pre()) {
                    power_dushu = (Double.parseDouble(s.toString()) - billDetailBean.getPower_meter_pre()) * billDetailBean.getPower_unit_price();
                    dianfei_total.setText("￥" + power_dushu);
                } else {
                    dianfei_total.setText("");
                }
            } catch (NumberFormatException e) {
                LogUtil.log(e);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            clearAllRequest();
        }
    };

    @Override
    public ViewGroup getOverLayView() {
        // The meter form root is handed to the base class as its overlay view.
        return llReadMeter;
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void initData() {
        try {
            // Previous readings are numeric and are turned into text by appending an empty string;
            // the previous times are set as they come.
            tvDushuBefore.setText(billDetailBean.getPower_meter_pre() + "");

            tvTimeBefore.setText(billDetailBean.getPower_meter_time_pre());
            tvShuiBefore.setText(billDetailBean.getWater_meter_pre() + "");

            tvShuiTimeBefore.setText(billDetailBean.getWater_meter_time_pre());
            //不按抄表计费时，隐藏当前模块
            if (billDetailBean.getPower_charge() != null && billDetailBean.getPower_charge().equals("by_meter")) {
                // The label shows the same unit price that power_watcher multiplies by.
                dianfei_simp.setText("电费(" + billDetailBean.getPower_unit_price() + "元/度)");
            } else {
                dianfei_ll.setVisibility(View.GONE);
            }
            if (billDetailBean.getWater_charge() != null && billDetailBean.getWater_charge().equals("by_meter")) {
                shuifei_simp.setText("水费(" + billDetailBean.getWater_unit_price() + "元/度)");
            } else {
                shuifei_ll.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            show("请检测数据是否正常！");
            LogUtil.log(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void initListener() {
        tvdianfeishijian.setOnClickListener(dateClickListener);
        tvShuiTime.setOnClickListener(dateClickListener);
        etDushuNow.addTextChangedListener(power_watcher);
        etDushuShuiNow.addTextChangedListener(water_watcher);
        // The phone input type gives a numeric keypad; text that still fails Double parsing is
        // caught in the watchers.
        etDushuNow.setInputType(InputType.TYPE_CLASS_PHONE);
        etDushuShuiNow.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initTitleBar() {
        // Read before the base title bar setup; initData, both watchers and onRightClick all read
        // this bean.
        billDetailBean = (BillDetailBean) getIntent().getSerializableExtra("obj");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        shuifei_ll = (LinearLayout) findViewById(R.id.shuifei_ll);
        dianfei_ll = (LinearLayout) findViewById(R.id.dianfei_ll);
        llReadMeter = (LinearLayout) findViewById(R.id.llReadMeter);

        dianfei_simp = (TextView) findViewById(R.id.dianfei_simp);
        dianfei_total = (TextView) findViewById(R.id.dianfei_total);
        tvdianfeishijian = (TextView) findViewById(R.id.tvdianfeishijian);
        tvDushuBefore = (TextView) findViewById(R.id.tvDushuBefore);
        tvTimeBefore = (TextView) findViewById(R.id.tvTimeBefore);
        shuifei_simp = (TextView) findViewById(R.id.shuifei_simp);
        shuifei_total = (TextView) findViewById(R.id.shuifei_total);
        tvShuiBefore = (TextView) findViewById(R.id.tvShuiBefore);
        tvShuiTime = (TextView) findViewById(R.id.tvShuiTime);
        tvShuiTimeBefore = (TextView) findViewById(R.id.tvShuiTimeBefore);

        etDushuNow = (EditText) findViewById(R.id.etDushuNow);
        etDushuShuiNow = (EditText) findViewById(R.id.etDushuShuiNow);

        // Uses dateSetListener and calendar, both assigned when the activity object is built.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onRightClick(TextView tvRight) {
        super.onRightClick(tvRight);
        // Insertion order keeps the power fields ahead of the water fields in the request.
        LinkedHashMap<String, String> mMaps = new LinkedHashMap<>();
        if ("by_meter".equals(billDetailBean.getPower_charge())) {
            // Each check returns on the first empty field, so nothing is sent until every
            // "by_meter" section has both a reading and a date.
            if (etDushuNow.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请输入电表读数!");
                return;
            } else {
                mMaps.put("power_meter", etDushuNow.getText().toString());
            }
            if (tvdianfeishijian.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请选择电表抄表时间!");
                return;
            } else {
                mMaps.put("power_meter_time", tvdianfeishijian.getText().toString());
            }
            // Sends the fee computed by power_watcher from the current text, 0 when the reading is
            // not above the previous one.
            mMaps.put("power_fees", (power_dushu == null ? 0 : power_dushu) + "");
        }
        if ("by_meter".equals(billDetailBean.getWater_charge())) {
            if (etDushuShuiNow.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请输入水表读数!");
                return;
            } else {
                mMaps.put("water_meter", etDushuShuiNow.getText().toString());
            }
            if (tvShuiTime.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请选择水表抄表时间!");
                return;
            } else {
                mMaps.put("water_meter_time", tvShuiTime.getText().toString());
            }
            mMaps.put("water_fees", (water_dushu == null ? 0 : water_dushu) + "");
        }

        // Request code 3 ties this call to the cases in response_error and response_success, and
        // the bill id completes the path; if neither section is "by_meter", the map goes out
        // empty.
        patch(3, null, mMaps, "api/v1/meterroomorders/" + billDetailBean.getId(), true);
    }

    @Override
    public void response_error(int requestCode, String error) {
        switch (requestCode) {
            // Only request code 3 shows the failure toast; other codes are only ignored here.
            case 3:
                LogUtil.log(error);
                ToastUtils.showShort(this, "抄表失败!请检测数据是否正常");
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int code, String msg) {
        // Unlike response_error, this toasts for every request code after the base handling.
        super.response_no_success(requestCode, code, msg);
        LogUtil.log(msg);
        ToastUtils.showShort(this, "抄表失败!请检测数据是否正常");
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        switch (requestCode) {
            case 3:
                LogUtil.log(new String(data));
                ToastUtils.showShort(this, "抄表完成!");
                // Both fees go back as Double extras and may be null when no valid reading was
                // typed.
                setResult(514, new Intent().putExtra("water_dushu", water_dushu)
                        .putExtra("power_dushu", power_dushu));
                finish();
                break;
        }
    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meter_reading;
    }
}
