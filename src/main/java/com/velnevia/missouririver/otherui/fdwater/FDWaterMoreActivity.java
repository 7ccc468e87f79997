/*
 * Shows a list of daily water usage rows for one meter, whose id arrives in the intent as
 * ammeter_id. On first load it requests the span from six days ago to now. After that, the user
 * picks start and end dates through one shared DatePickerDialog and presses search to request that
 * span. Both paths send request type 0 to watermeter/usingDetail with millisecond timestamps.
 * response_success then turns the usingDetails list into rows, and the c_flag field alternates
 * their background.
 */
package com.velnevia.missouririver.otherui.fdwater;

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
import com.velnevia.missouririver.otherui.WaterUseDetail;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FDWaterMoreActivity extends MyBaseActivity {

    /**
     * One dialog serves both date fields; the tag set on its DatePicker just before show() tells
     * onDateSet whether to fill the start (1) or the end (2) text.
     */
    DatePickerDialog dialog;

    TextView tv_start_time;
    TextView tv_end_time;
    TextView tvGetSearch;
    ImageView ivEmpty;

    PullToRefreshRecyclerView rv_power_more;
    private CommonAdapter mAdapter;
    private LinearLayout electricity_more;
    final String water_chart_url = "watermeter/usingDetail";
    private String ammeter_id;
    /**
     * Flipped by setData on every row bind, so rows alternate shades in bind order; reset to false
     * before each search so the first row of a new result starts with the same shade.
     */
    private boolean c_flag = false;

    Calendar calendar = Calendar.getInstance();
    /**
     * Pattern matches the text onDateSet writes, so the end date can be compared with the start
     * date already shown.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    List<WaterUseDetail.ListWater> listDetails;
    @Override
    public void message(Message message) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fdwater_more;
    }

    @Override
    public void initView() {
        ammeter_id = getIntent().getStringExtra("ammeter_id");
        electricity_more = findViewById(R.id.electricity_more);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tvGetSearch = findViewById(R.id.tvGetSearch);
        // The picker opens on the date held by the calendar field, taken when the activity was
        // created.
        dialog = new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        rv_power_more = findViewById(R.id.rv_power_more);
        ivEmpty = findViewById(R.id.ivEmpty);
    }
    /**
     * Set only after a non-null type 0 response, so later calls to dofirstRequest do not reload
     * the default range over rows already shown, including rows from a search.
     */
    boolean  hasGeted=false;
    @Override
    public void dofirstRequest() {
        if (hasGeted)return;
        get(0, true, water_chart_url, ammeter_id, getTimeTime(-6), getTimeTime(0));
    }

    @Override
    public void response_error(int type, String errorMsg) {
        if (type == 0) {
            show("查询失败!");
        }
    }

    @Override
    public void response_success(int type, byte[] responseBody) {
        String s = new String(responseBody);
        LogUtil.log(type, s);

        if (type == 0) {
            // Rows are read from the usingDetails key; a null list leaves the current rows and
            // hasGeted unchanged.
            List<FDWaterChartActivity.ListWater> list = (List<FDWaterChartActivity.ListWater>) fromGson(s, FDWaterChartActivity.ListWater.class, "usingDetails");
            if(list==null)return;
            initWaterData(list);
            hasGeted=true;
        }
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
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.tv_end_time:
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.tvGetSearch:
                    // Both dates must be picked before searching.
                    if (tv_start_time.getText().toString().equals("")||tv_end_time.getText().toString().equals("")) {
                        show("请填写时间!");
                        return;
                    }
                    clearAllRequest();
                    String temp_start = getTimeInMillis(tv_start_time.getText().toString());
                    String temp_end = getTimeInMillis(tv_end_time.getText().toString());
                    // getTimeInMillis returns an empty string after showing its own error toast,
                    // so a bad date sends no request.
                    if(temp_start.equals("")||temp_end.equals(""))return;
                    c_flag = false;
                    get(0, false, water_chart_url, ammeter_id, temp_start, temp_end);
                    break;
            }
        }
    };
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int flag = (int) view.getTag();
            // monthOfYear is zero-based, so it gets 1 added and both parts are padded to two
            // digits, e.g. month 2, day 5 gives "-03-05".
            String date = year + "-" + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : ((monthOfYear + 1) + "")) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : (dayOfMonth + ""));
            switch (flag) {
                case 1:
                    tv_start_time.setText(date);
                    break;
                case 2:
                    try {
                        // An end date earlier than the start is refused, while an equal date
                        // passes because before() is strict. With no start picked yet, parsing the
                        // empty start text throws and the end is not set, so the start has to come
                        // first.
                        if (format.parse(date).before(format.parse(tv_start_time.getText().toString()))) {
                            ToastUtils.showShort(FDWaterMoreActivity.this, "结束日期不能比开始日期早");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    tv_end_time.setText(date);
                    break;
            }
        }
    };

    /**
     * Parses a yyyy-MM-dd string to epoch milliseconds at local midnight and returns them as text;
     * on a parse failure it shows a toast and returns "".
     */
    private String getTimeInMillis(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String temp_start = "";
        try {
            Date date = simpleDateFormat.parse(s);
            temp_start = date.getTime() + "";
        } catch (ParseException e) {
            show("时间格式错误!");
        }
        return temp_start;
    }


    //获取相对今天偏移 am 天的时间戳
    private String getTimeTime(int am) {
        Calendar c = Calendar.getInstance();
        // The time of day is kept, and Calendar.add rolls across month and year ends; e.g. am = -6
        // on the 3rd at 14:00 gives the 28th or so of the previous month at 14:00.
        c.add(Calendar.DATE, am);
        LogUtil.log(c.getTime().getTime());
        return c.getTime().getTime() + "";
    }

    private void initWaterData(List<FDWaterChartActivity.ListWater> list) {
        // An empty result returns early only when no rows have been shown yet; otherwise the
        // adapter is replaced so earlier rows are cleared.
        if (list.size()==0 && mAdapter == null) {
            return;
        }
        // A fresh layout manager and adapter are set on each call, so the new list replaces the
        // previous rows instead of being appended.
        rv_power_more.setLayoutManager(new LinearLayoutManager(this));
        rv_power_more.setAdapter(mAdapter = new CommonAdapter<FDWaterChartActivity.ListWater>(this, R.layout.item_power_datas, list) {
            @Override
            public void convert(ItemViewHolder holder, FDWaterChartActivity.ListWater datas, int pos) {
                holder.setText3(R.id.tvnnn1, datas.getDate());
                holder.setText3(R.id.tvnnn2, datas.getInitPower() + "");
                holder.setText3(R.id.tvnnn3, datas.getLastPower() + "");
                holder.setText3(R.id.tvnnn4, datas.getSharePower() + "");
                holder.setText3(R.id.tvnnn5, datas.getSubPower() + "");
                setData(holder, c_flag);
            }
        });
    }

    /**
     * Reads the current c_flag value and then flips it: false paints the five cells with c_FAFAFA,
     * and true paints them with #F0F5FA. The row container bac_ll is white either way.
     */
    private void setData(ItemViewHolder helper, boolean cFlag) {
        if (cFlag) {
            helper.setALLBackgroundColor(Color.parseColor("#F0F5FA"), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3, R.id.tvnnn4, R.id.tvnnn5);
            helper.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
            c_flag = false;
        } else {
            helper.setALLBackgroundColor(getResources().getColor(R.color.c_FAFAFA), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3, R.id.tvnnn4, R.id.tvnnn5);
            helper.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
            c_flag = true;
        }
    }
}
