/*
 * Shows water meter readings for one meter over a date range, each row listing date, start
 * reading, end reading, usage and amount. On the first request the range runs from six days ago to
 * today, seven days inclusive, and the meter id comes from the "ammeter_id" extra. One
 * DatePickerDialog serves both date fields: a tag set on its DatePicker tells onDateSet which
 * field to fill, and an end date earlier than the start date is refused. The search button posts
 * the chosen range under request id 0. response_success digs the record list out of nested JSON
 * and rebuilds the adapter, and hasGeted then stops dofirstRequest from reloading the default
 * range.
 */
package com.velnevia.missouririver.otherui;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WaterMoreActivity extends MyBaseActivity {

    DatePickerDialog dialog;
    TextView tv_start_time, tv_end_time, tvGetSearch;
    PullToRefreshRecyclerView rv_power_more;
    private int ammeter_id;
    private LinearLayout electricity_more;

    ImageView ivEmpty;
    List<WaterUseDetail.ListWater> listDetails;
    private CommonAdapter mAdapter;
    /**
     * Becomes true only after a response has been parsed into a non-null list, so a failed or
     * unparseable first load lets dofirstRequest try again.
     */
    boolean hasGeted = false;
    final String water_det_url = "watermeter/record/list";
    // Toggled per bound row to alternate row background colours
    private boolean c_flag = false;

    /**
     * Returns today shifted by i days in yyyy/MM/dd form; i = 0 gives today and i = -6 gives six
     * days earlier, so the default query covers seven days counted inclusively.
     */
    private String getTimeTime(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, i);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        LogUtil.log(format.format(calendar.getTime()));
        return format.format(calendar.getTime());
    }

    private void initWaterData(List<WaterUseDetail.ListWater> list) {
        // An empty list returns early only when no rows have been shown yet; otherwise the
        // adapter is replaced so earlier rows are cleared.
        if (list.size() == 0 && mAdapter == null)
            return;
        // The layout manager and adapter are rebuilt on each result instead of swapping the
        // adapter's data.
        rv_power_more.setLayoutManager(new LinearLayoutManager(this));
        rv_power_more.setAdapter(mAdapter = new CommonAdapter<WaterUseDetail.ListWater>(this, R.layout.item_power_datas, list) {
            @Override
            public void convert(ItemViewHolder holder, WaterUseDetail.ListWater listEleDet, int position) {
                holder.setText3(R.id.tvnnn1, listEleDet.date);
                holder.setText3(R.id.tvnnn2, listEleDet.initial + "");
                holder.setText3(R.id.tvnnn3, listEleDet.last + "");
                holder.setText3(R.id.tvnnn4, listEleDet.used + "");
                holder.setText3(R.id.tvnnn5, listEleDet.amount + "");
                // The flag flips on every bind call rather than by position, so the two stripe
                // colours alternate in the order rows are bound.
                if (c_flag) {
                    holder.setALLBackgroundColor(Color.parseColor("#F0F5FA"), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3, R.id.tvnnn4, R.id.tvnnn5);
                    holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = false;
                } else {
                    holder.setALLBackgroundColor(getResources().getColor(R.color.c_FAFAFA), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3, R.id.tvnnn4, R.id.tvnnn5);
                    holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = true;
                }
            }
        });

    }

    Calendar calendar = Calendar.getInstance();
    /**
     * Same pattern as getTimeTime and the text written by onDateSet, so the dates in both text
     * fields can be parsed back for the end-before-start check.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Tag 1 = start date, tag 2 = end date
            int tag = (int) view.getTag();
            // DatePicker months start at 0, so 1 is added, and month and day are padded to two
            // digits; month 2, day 5 becomes year/03/05.
            String time = new StringBuilder().append(year).append("/").append(((month + 1) < 10) ? ("0" + (month + 1)) : ((month + 1) + "")).append("/")
                    .append((dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth + "")).toString();
            switch (tag) {
                case 1:
                    tv_start_time.setText(time);
                    break;
                case 2:
                    try {
                        // If no start date has been chosen yet, parsing the empty start text
                        // throws ParseException and the end date is not set. Equal dates pass,
                        // because before is strict.
                        boolean before = format.parse(time).before(format.parse(tv_start_time.getText().toString()));
                        if (before) {
                            ToastUtils.showShort(WaterMoreActivity.this, "结束日期不能比开始日期早");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    tv_end_time.setText(time);
                    break;
            }
        }
    };


    @Override
    public void dofirstRequest() {
        if (hasGeted)
            return;
        // Request id 0 is the id that response_success and response_error check.
        post(0, water_det_url, new WaterUseDetail.WaterRecordRequest(ammeter_id, getTimeTime(-6), getTimeTime(0)), true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return electricity_more;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tv_end_time.setOnClickListener(clickListener);
        tv_start_time.setOnClickListener(clickListener);
        tvGetSearch.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_start_time:
                    // The tag is read back in onDateSet to decide which text field receives the
                    // picked date.
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.tv_end_time:
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.tvGetSearch:
                    // Both dates must be filled in before a search is sent; otherwise a toast is
                    // shown and nothing is posted.
                    if (tv_start_time.getText().toString().equals("") || tv_end_time.getText().toString().equals("")) {
                        show("请填写时间!");
                        return;
                    }
                    clearAllRequest();
                    String time_start = tv_start_time.getText().toString();
                    String time_end = tv_end_time.getText().toString();
                    if (time_start.equals("") || time_end.equals("")) {
                        return;
                    }
                    // Resets the stripe flag so the first bound row of the new result set gets the
                    // c_FAFAFA colouring.
                    c_flag = false;
                    post(0, water_det_url, new WaterUseDetail.WaterRecordRequest(ammeter_id, tv_start_time.getText().toString(), tv_end_time.getText().toString()), true);
                    break;
            }
        }
    };


    @Override
    public void initView() {
        // Read before any request is built; a missing extra sends 0 as the meter id.
        ammeter_id = getIntent().getIntExtra("ammeter_id", 0);
        electricity_more = (LinearLayout) findViewById(R.id.electricity_more);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tvGetSearch = (TextView) findViewById(R.id.tvGetSearch);
        // The dialog opens on today's date, taken from the calendar field.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        rv_power_more = (PullToRefreshRecyclerView) findViewById(R.id.rv_power_more);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);

    }

    @Override
    public void response_error(int method, String msg) {
        if (method == 0) {
            show("查询失败!");
        }
    }

    @Override
    public void response_success(int method, byte[] result) {
        String json = new String(result);
        LogUtil.log(method, json);
        if (method == 0) {
            // The records sit two levels deep, under dataResponseBodyVO and then dt, in an array
            // named recordList.
            String gsonValue = getGsonValue(json, "dataResponseBodyVO");
            String gsonValue1 = getGsonValue(gsonValue, "dt");
            listDetails = fromGson(gsonValue1, WaterUseDetail.ListWater.class, "recordList");
            // A null list leaves the screen unchanged and hasGeted false. An empty list still goes
            // to initWaterData, which clears any earlier rows.
            if (listDetails == null) {

                return;
            }
            initWaterData(listDetails);
            hasGeted = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_more;
    }

    @Override
    public void message(Message msg) {

    }
}
