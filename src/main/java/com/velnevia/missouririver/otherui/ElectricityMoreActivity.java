/*
 * Shows an electricity usage table for one meter over a date range the user picks. dofirstRequest
 * loads the last seven days unless a reply has already been handled. After that, the two date
 * fields, filled through one shared DatePickerDialog, and the search button drive further
 * requests. Every request uses code 0 and the same endpoint, so response_success parses each reply
 * into PowerChartDetails and hands its usage rows to initPowerData, which rebuilds the list or
 * shows the empty image. The views found in initView must exist before initListener attaches click
 * handlers to them.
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
import com.velnevia.missouririver.model.PowerChartDetails;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用电更多电量Activity
 */
public class ElectricityMoreActivity extends MyBaseActivity {
    /**
     * Relative endpoint path passed to get for every request made here, both the initial seven-day
     * load and each search.
     */
    final String power_det_url = "ammeter/usingDetail";
    private LinearLayout electricity_more;
    ImageView ivEmpty;
    TextView tv_start_time, tv_end_time, tvGetSearch;
    DatePickerDialog dialog;
    PullToRefreshRecyclerView rv_power_more;
    PowerChartDetails details;
    /**
     * Set once a reply with a usage list has been handled, so dofirstRequest stops issuing the
     * default seven-day request after that.
     */
    boolean hasGeted = false;
    /**
     * Stripe toggle that the adapter reads and flips on each row bind; it is reset to false before
     * each search, so the first row bound after a new query gets the c_FAFAFA background.
     */
    private boolean c_flag = false;
    /**
     * Meter id read from the "ammeter_id" extra in initView; it is 0 when the extra is missing.
     */
    private int ammeter_id;// 电表id
    /**
     * Captured when the activity is created and used only to preselect today's date in the dialog.
     */
    Calendar calendar = Calendar.getInstance();
    private CommonAdapter mAdapter;
    /**
     * Parses the yyyy-MM-dd strings this activity writes into the date fields, so the end date can
     * be compared with the start date.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * One listener serves both date fields; the DatePicker's tag, set just before the dialog is
     * shown, says which field to fill.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Tag 1 means the start field and tag 2 the end field; the click listener sets one of
            // these before every show, so the tag is present whenever this runs.
            int status = (int) view.getTag();
            // The picker's month is zero-based, hence the +1, and month and day are padded to two
            // digits, so month index 2 and day 5 become "-03-05", matching the yyyy-MM-dd pattern
            // used for parsing.
            String date = year + "-" + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1 + "")) + "-"
                    + (dayOfMonth < 10 ? ("0" + dayOfMonth) : (dayOfMonth + ""));
            switch (status) {
                case 1:// 设置开始时间
                    tv_start_time.setText(date);
                    break;
                case 2:// 设置结束时间
                    try {
                        // 比较日期
                        Date enddate = format.parse(date);
                        // While no start date has been chosen the start field is empty, parsing
                        // throws ParseException and the end date is not written, so the start date
                        // has to be picked first.
                        Date startdate = format.parse(tv_start_time.getText().toString());
                        // 将新选择结束日期与开始日期做比较
                        if (enddate.before(startdate)) {
                            // Only a strictly earlier end date is refused; an end date equal to
                            // the start date is accepted.
                            ToastUtils.showShort(ElectricityMoreActivity.this, "结束日期不能比开始日期早");
                            return;
                        }
                        tv_end_time.setText(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Single handler for the two date fields and the search button, told apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_start_time:// 开始时间
                    // 设置Tag
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.tv_end_time:// 结束时间
                    // 设置Tag
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.tvGetSearch:// 搜索
                    // 获取时间转成时间戳
                    if (tv_start_time.getText().toString().equals("") || tv_end_time.getText().toString().equals("")) {
                        show("请填写时间!");
                        return;
                    }
                    // Pending requests are dropped before the new search, so an older reply cannot
                    // overwrite the list for the new range.
                    clearAllRequest();
                    // Each date becomes local midnight of that day in epoch milliseconds, so the
                    // end bound is the start of the chosen end day.
                    String startime = getTimeInMillis(tv_start_time.getText().toString());
                    String endtime = getTimeInMillis(tv_end_time.getText().toString());
                    // 发出请求 请求数据
                    if (startime.equals("") || endtime.equals("")) {
                        // getTimeInMillis has already shown an error toast when it returns an
                        // empty string, so the search just stops here.
                        return;
                    }
                    // Restarts the row striping for the list that the coming reply will build.
                    c_flag = false;
                    get(0, false, power_det_url, ammeter_id, startime, endtime);
                    break;
            }

        }
    };

    /**
     * 时间转毫秒
     *
     * @param time
     * @return
     */
    private String getTimeInMillis(String time) {

        // Returns the epoch milliseconds of local midnight for a yyyy-MM-dd string, as text; if
        // parsing fails it shows a format error toast and returns an empty string, which callers
        // check for.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFormat.parse(time);
            return date.getTime() + "";
        } catch (ParseException e) {
            show("时间格式错误!");
        }
        return "";
    }

    @Override
    public void initData() {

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

        // 初始化日期监听事件
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        rv_power_more = (PullToRefreshRecyclerView) findViewById(R.id.rv_power_more);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);

    }

    @Override
    public void initListener() {
        tv_end_time.setOnClickListener(clickListener);
        tv_start_time.setOnClickListener(clickListener);
        tvGetSearch.setOnClickListener(clickListener);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int requestCode, byte[] bytes) {
        // The reply body is decoded with the platform default charset before JSON parsing.
        String object = new String(bytes);
        LogUtil.log(requestCode, object);

        switch (requestCode) {
            case 0: // 用电情况分析详情
                details = fromGson(object, PowerChartDetails.class);
                // A reply without a usage list leaves the screen and hasGeted unchanged, so a
                // later dofirstRequest call would request again.
                if (details.getUsingDetails() == null) {
                    return;
                }
                initPowerData(details.getUsingDetails());
                hasGeted = true;
                break;

        }
    }

    /**
     * A new layout manager and adapter are created for every reply instead of updating the old
     * adapter, so each search fully replaces the rows shown.
     */
    private void initPowerData(List<PowerChartDetails.UsingDetailsBean> data) {

        // An empty list hides the table and shows the empty image, and hasGeted still becomes true.
        if (data.size() == 0) {// 没有数据的情况
            rv_power_more.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
            return;
        }
        ivEmpty.setVisibility(View.GONE);
        rv_power_more.setVisibility(View.VISIBLE);

        // 记录信息
        rv_power_more.setLayoutManager(new LinearLayoutManager(ElectricityMoreActivity.this));
        // The five cells show, in order, the date, the initial reading, the last reading, the
        // shared power and the money, each turned into text by string concatenation.
        mAdapter = new CommonAdapter<PowerChartDetails.UsingDetailsBean>(ElectricityMoreActivity.this, R.layout.item_power_datas, data) {
            @Override
            public void convert(ItemViewHolder holder, PowerChartDetails.UsingDetailsBean o, int position) {
                // 月份 上月电量 现在电量 使用电量 花销
                holder.setText3(R.id.tvnnn1, o.getDate());
                holder.setText3(R.id.tvnnn2, o.getInitPower() + "");
                holder.setText3(R.id.tvnnn3, o.getLastPower() + "");
                holder.setText3(R.id.tvnnn4, o.getSharePower() + "");
                holder.setText3(R.id.tvnnn5, o.getMoney() + "");
                // 改变颜色
                if (c_flag) {
                    // c_flag flips on each bind call, so consecutive binds alternate between
                    // #F0F5FA and c_FAFAFA cell backgrounds, while the row container stays white.
                    holder.setALLBackgroundColor(Color.parseColor("#F0F5FA"), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3,
                            R.id.tvnnn4, R.id.tvnnn5);
                    holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = false;
                } else {
                    holder.setALLBackgroundColor(getResources().getColor(R.color.c_FAFAFA), R.id.tvnnn1, R.id.tvnnn2,
                            R.id.tvnnn3, R.id.tvnnn4, R.id.tvnnn5);
                    holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = true;
                }

            }
        };


        rv_power_more.setAdapter(mAdapter);
    }

    @Override
    public void response_error(int requestCode, String msg) {
        // Only request code 0 is sent here, so any failure of it shows the query-failed toast.
        if (requestCode == 0)
            show("查询失败!");
    }

    /**
     * 设置数据
     */
    @Override
    public void dofirstRequest() {
        // 首次要求是7天
        if (hasGeted) {
            return;
        }
        Calendar cl = Calendar.getInstance();
        long endtime = cl.getTimeInMillis();
        // Seven days in milliseconds is 24*60*60*1000*7 = 604,800,000, which fits in an int before
        // it is subtracted from the long end time. The range runs from exactly seven days before
        // now up to now, not from midnight.
        long startime = endtime - 24 * 60 * 60 * 1000 * 7;

        get(0, false, power_det_url, ammeter_id, "" + startime, "" + endtime);
    }

    @Override
    public ViewGroup getOverLayView() {
        // Supplies the root LinearLayout as this screen's overlay view group.
        return this.electricity_more;
    }
}
