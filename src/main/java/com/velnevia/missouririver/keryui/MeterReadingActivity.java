/*
 * Records new electricity and water meter readings for one bill and submits them. The bill arrives
 * as the "obj" intent extra in initTitleBar, and initData shows the previous readings and hides
 * any section not billed "by_meter". Two TextWatchers turn each typed reading into a fee, (reading
 * − previous reading) × unit price, which they keep in power_dushu and water_dushu. One
 * DatePickerDialog serves both date fields, and a tag on its picker says which field to fill.
 * onRightClick checks the inputs and sends a PATCH with request flag 3; a successful reply hands
 * the fees back to the caller with result code 514 and closes the screen.
 */
package com.velnevia.missouririver.keryui;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetailBean;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Calendar;
import java.util.LinkedHashMap;

public class MeterReadingActivity extends HanBaseActivity {

    private LinearLayout shuifei_ll, dianfei_ll, llReadMeter;
    private TextView dianfei_simp, dianfei_total, tvdianfeishijian, tvDushuBefore, tvTimeBefore;
    private TextView shuifei_simp, shuifei_total, tvShuiBefore, tvShuiTime, tvShuiTimeBefore;
    private EditText etDushuNow, etDushuShuiNow;

    /**
     * Shared by both date fields; the picker's tag, set just before each show, decides which field
     * onDateSet writes to.
     */
    DatePickerDialog dialog;
    BillDetailBean billDetailBean;

    @Override
    public void message(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meter_reading;
    }

    /**
     * Despite the field names, these hold computed fees, not readings. They are null until a
     * reading above the previous one has been typed.
     */
    Double water_dushu, power_dushu;

    @Override
    public void onRightClick(TextView tv) {
        super.onRightClick(tv);
        // Collects the PATCH body fields in the order they are added; a section not billed
        // "by_meter" adds no keys at all.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The power section is checked before the water one, and the first empty input shows its
        // toast and returns, so nothing is sent until every required field is filled.
        if (billDetailBean.getPower_charge().equals("by_meter")) {//电费
            //判断电表度数
            if (etDushuNow.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请输入电表读数!");
                return;
            } else {
                map.put("power_meter", etDushuNow.getText().toString());
            }
            if (tvdianfeishijian.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请选择电表抄表时间!");
                return;
            } else {
                map.put("power_meter_time", tvdianfeishijian.getText().toString());
            }
            // Sends the fee computed from the current text, 0 when the reading is not above the
            // previous one.
            map.put("power_fees", (power_dushu == null ? 0 : power_dushu) + "");
        }
        // Mirrors the power branch: the reading text and date are sent as typed, and the fee is
        // sent as 0 when water_dushu is null.
        if (billDetailBean.getWater_charge().equals("by_meter")) {//水费
            //判断水表度数
            if (etDushuShuiNow.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请输入水表读数!");
                return;
            } else {
                map.put("water_meter", etDushuShuiNow.getText().toString());
            }
            if (tvShuiTime.getText().toString().equals("")) {
                ToastUtils.showShort(this, "请选择水表抄表时间!");
                return;
            } else {
                map.put("water_meter_time", tvShuiTime.getText().toString());
            }
            map.put("water_fees", (water_dushu == null ? 0 : water_dushu) + "");
        }
        // Flag 3 ties this request to the case 3 branches of response_success and response_error.
        // For a bill id of 42 the path is "api/v1/meterroomorders/42".
        patch(3, null, map, "api/v1/meterroomorders/" + billDetailBean.getId(), true);
    }

    @Override
    public void dofirstRequest() {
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
        // The dialog opens on the date held by the calendar field, which Calendar.getInstance()
        // filled with the current time.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public ViewGroup getOverLayView() {
        return llReadMeter;
    }

    @Override
    public void initListener() {
        tvdianfeishijian.setOnClickListener(dateFieldClickListener);
        tvShuiTime.setOnClickListener(dateFieldClickListener);

        etDushuNow.addTextChangedListener(power_watcher);
        etDushuShuiNow.addTextChangedListener(water_watcher);
        // The phone keypad can still produce text that Double.parseDouble rejects; the watchers
        // turn that into a null fee.
        etDushuNow.setInputType(InputType.TYPE_CLASS_PHONE);
        etDushuShuiNow.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initData() {

        //初始化电表水表数据
        tvDushuBefore.setText(billDetailBean.getPower_meter_pre() + "");
        tvTimeBefore.setText(billDetailBean.getPower_meter_time_pre());
        tvShuiBefore.setText(billDetailBean.getWater_meter_pre() + "");
        tvShuiTimeBefore.setText(billDetailBean.getWater_meter_time_pre());
        if (billDetailBean.getPower_charge().equals("by_meter")) {
            // The label carries the unit price, e.g. a price of 1.5 gives "电费(1.5元/度)".
            dianfei_simp.setText("电费(" + billDetailBean.getPower_unit_price() + "元/度)");
        } else {//隐藏电费
            dianfei_ll.setVisibility(View.GONE);
        }
        if (billDetailBean.getWater_charge().equals("by_meter")) {
            shuifei_simp.setText("水费(" + billDetailBean.getWater_unit_price() + "元/度)");
        } else {//隐藏水费
            shuifei_ll.setVisibility(View.GONE);
        }
    }
    Calendar calendar = Calendar.getInstance();
    //时间选择器
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The tag is 0 or 1 as set by dateFieldClickListener; any other value leaves both date
            // fields unchanged.
            int which = (Integer) view.getTag();
            // monthOfYear is zero-based, so 8 becomes "09", and a day of 5 becomes "05", giving a
            // zero-padded year-month-day string.
            String result = year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth);
            switch (which) {
                case 0://选择电表时间
                    tvdianfeishijian.setText(result);
                    break;
                case 1://选择水表时间
                    tvShuiTime.setText(result);
                    break;
            }
        }
    };

    //时间选择
    View.OnClickListener dateFieldClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.tvdianfeishijian:
                    // The tag has to be set before the dialog shows so onDateSet knows to fill the
                    // electricity date.
                    dialog.getDatePicker().setTag(0);
                    if (dialog instanceof DatePickerDialog) {
                        VdsAgent.showDialog(dialog);
                    } else {
                        dialog.show();
                    }
                    break;
                case R.id.tvShuiTime:
                    // Tag 1 sends the picked date to the water date field.
                    dialog.getDatePicker().setTag(1);
                    if (dialog instanceof DatePickerDialog) {
                        VdsAgent.showDialog(dialog);
                    } else {
                        dialog.show();
                    }
                    break;
            }
        }
    };
    //计算水费
    TextWatcher water_watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit before afterTextChanged, so water_dushu always matches the
            // current text.
            try {
                Double water_now = Double.parseDouble(s.toString());
                // Only a reading strictly above the previous one yields a fee. With previous 100,
                // typed 130 and price 0.5: (130 − 100) × 0.5 = 15.0, shown as "￥15.0".
                if (water_now > billDetailBean.getWater_meter_pre()) {
                    water_dushu = Double.parseDouble(s.toString()) - billDetailBean.getWater_meter_pre();
                    water_dushu *= billDetailBean.getWater_unit_price();
                    shuifei_total.setText("￥" + water_dushu);//总的水费
                } else {
                    // A reading equal to or below the previous one clears both the fee and the
                    // shown total.
                    water_dushu = null;
                    shuifei_total.setText("");
                }
            } catch (NumberFormatException e) {
                // Text that cannot be parsed, including empty text, also nulls the fee, which
                // onRightClick then sends as 0.
                water_dushu = null;
                LogUtil.log(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change to the water reading calls the base clearAllRequest() once the fee has
            // been recomputed.
            clearAllRequest();
        }
    };
    //计算电费
    TextWatcher power_watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                Double power_now = Double.parseDouble(s.toString());
                // Same rule as the water watcher. With previous 1000, typed 1040 and price 2: 40 ×
                // 2 = 80.0, shown as "￥80.0".
                if (power_now > billDetailBean.getPower_meter_pre()) {
                    power_dushu = Double.parseDouble(s.toString()) - billDetailBean.getPower_meter_pre();
                    power_dushu *= billDetailBean.getPower_unit_price();
                    dianfei_total.setText("￥" + power_dushu);//总的电费
                } else {
                    power_dushu = null;
                    dianfei_total.setText("");
                }
            } catch (NumberFormatException e) {
                // A non-numeric reading leaves power_dushu null; onRightClick rejects only empty
                // text, so this case is sent as a fee of 0.
                power_dushu = null;
                LogUtil.log(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // As in the water watcher, each edit of the electricity reading ends in
            // clearAllRequest().
            clearAllRequest();
        }
    };

    @Override
    public void response_error(int flag, String message) {
        switch (flag) {
            case 3:
                LogUtil.log(message);
                // A failed submit only logs and shows a toast, so the screen stays open and the
                // user can try again.
                ToastUtils.showShort(this, "抄表失败!");
                break;
        }
    }

    @Override
    public void response_success(int flag, byte[] body) {
        switch (flag) {
            case 3:
                LogUtil.log(new String(body));
                ToastUtils.showShort(this, "抄表完成!");
                // Both fees are passed as Serializable Double extras. A section not billed by
                // meter, or one without a valid fee, passes null.
                setResult(514, new Intent().putExtra("water_dushu", water_dushu).putExtra("power_dushu", power_dushu));
                finish();
                break;
        }
    }

    @Override
    public void initTitleBar() {
        // initData, onRightClick and both watchers read billDetailBean, and it is assigned only
        // here, before the base title-bar setup runs.
        billDetailBean = (BillDetailBean) getIntent().getSerializableExtra("obj");
        super.initTitleBar();
    }
}
