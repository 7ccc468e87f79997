/*
 * Lets the user pick a start and an end date for an electricity meter, and asks the server for the
 * meter's usage detail when the screen first loads. The meter id comes from the "ammeter_id" extra
 * in initView and is sent by dofirstRequest as request code 0. The two date fields share one
 * DatePickerDialog, and a tag on its picker tells onDateSet which field to fill. An end date is
 * accepted only if it parses and is not before the start date.
 */
package com.velnevia.missouririver.keryui;

import android.app.DatePickerDialog;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mybase.MyBaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ElectricityMoreActivity extends MyBaseActivity {

    private LinearLayout electricity_more;
    TextView tv_start_time;
    TextView tv_end_time;
    TextView tvGetSearch;
    DatePickerDialog dialog;
    /**
     * Set from the intent in initView and 0 when the extra is missing; it is the argument of the
     * usage-detail request.
     */
    private int ammeter_id;
    final String power_det_url = "ammeter/usingDetail";

    @Override
    public void message(Message message) {

    }

    @Override
    public void dofirstRequest() {
        Calendar.getInstance().getTimeInMillis();
        get(0, false, power_det_url, ammeter_id);
    }

    @Override
    public void response_success(int requestcode, byte[] data) {

    }

    @Override
    public void response_error(int requestcode, String error_info) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electricity_more;
    }

    @Override
    public void initView() {
        ammeter_id = getIntent().getIntExtra("ammeter_id", 0);
        electricity_more = (LinearLayout) findViewById(R.id.electricity_more);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tvGetSearch = (TextView) findViewById(R.id.tvGetSearch);
        // The dialog opens on the date the screen was created, taken from calendar.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public ViewGroup getOverLayView() {
        return electricity_more;
    }

    @Override
    public void initListener() {
        tv_end_time.setOnClickListener(clickListener);
        tv_start_time.setOnClickListener(clickListener);
        tvGetSearch.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {

    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Tag 1 is set for the start field and tag 2 for the end field before the dialog is
            // shown.
            int type = (int) datePicker.getTag();
            String date = year + "-";
            String a = "";
            // Zero-based month index 0 becomes "01", and day 5 becomes "05".
            if (month + 1 < 10) {
                a = "0" + (month + 1);
            } else {
                a = (month + 1) + "";
            }
            date += a + "-";
            String b = "";
            if (day < 10) {
                b = "0" + day;
            } else {
                b = day + "";
            }
            date += b;
            switch (type) {
                case 1:
                    tv_start_time.setText(date);
                    break;
                case 2:
                    try {
                        // The start text is parsed as it stands, so the start date has to be
                        // picked first; while it is empty the parse throws, and the end date stays
                        // unset.
                        if (format.parse(date).before(format.parse(tv_start_time.getText().toString()))) {
                            ToastUtils.showShort(ElectricityMoreActivity.this, "结束日期不能比开始日期早");
                            // A same-day end date passes because before() is strict, while an
                            // earlier one shows a toast and leaves the old end date in place.
                            break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        break;
                    }
                    tv_end_time.setText(date);
                    break;
            }
        }
    };
    /**
     * calendar and format are instance fields set at construction, so they already exist when
     * initView and the date callback use them, even though they are declared below the listener.
     */
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.tv_start_time:
                    dialog.getDatePicker().setTag(1);
                    VdsAgent.showDialog(dialog);
                    break;
                case R.id.tv_end_time:
                    dialog.getDatePicker().setTag(2);
                    VdsAgent.showDialog(dialog);
                    break;
            }
        }
    };
}
