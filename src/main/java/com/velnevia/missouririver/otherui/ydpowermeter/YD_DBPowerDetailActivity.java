/*
 * Shows an electricity meter's usage over a chosen period as a line chart and a table of daily
 * rows. The meter id comes from the launching intent. The first request and each time-range radio
 * change call getyd with request code 0 and a start/end pair of epoch-millisecond strings from
 * getTimeTime. response_success parses the reply into PowerChartDetails, fills the table through
 * initPowerData and, when chart points exist, scales them in initChartData before handing them to
 * lineChartView. The right title-bar action opens YD_DBPowerMoreActivity for the same meter.
 */
package com.velnevia.missouririver.otherui.ydpowermeter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.PowerChartDetails;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.LineChartView;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 电表用电情况 详情
 */

public class YD_DBPowerDetailActivity extends MyBaseActivity {
    RadioGroup rg_time;

    /**
     * Chart axis labels and plotted values, rebuilt on each successful reply; the chart arrays are
     * sized for seven points.
     */
    String[] xdate;
    String[] ydata;
    float[] data1;
    LineChartView lineChartView;
    RadioButton tv_title1;
    RadioButton tv_title2;
    RadioButton tv_title3;

    PowerChartDetails details;
    final String power_det_url = "ammeter/detailed";
    PullToRefreshRecyclerView rvPowerHouse;
    private int ammeter_id;
    private CommonAdapter mAdapter;
    /**
     * Set once a reply has been drawn, so dofirstRequest does not repeat the initial query;
     * nothing here resets it.
     */
    boolean hasGeted = false;

    public static final String TITLE = "用电情况分析";

    /**
     * Shifts each value above the threshold up by the threshold and copies the rest unchanged.
     * With value 3, an input of 5 becomes 8 and 2 stays 2. The result always has seven slots, so a
     * must hold at most seven entries, and unused tail slots stay 0.
     */
    private float[] change(float[] a, float value) {
        float[] b = new float[7];
        for (int i = 0; i < a.length; i++) {
            if (a[i] > value) {
                b[i] = a[i] + value;
            } else {
                b[i] = a[i];
            }
        }
        return b;
    }

    private void initChartData(List<PowerChartDetails.ChartUsingDetailsBean> chartUsingDetais) {
        xdate = new String[7];
        // min starts at the first point, so the list must be non-empty; subPower is turned into a
        // float through its string form.
        float min = Float.parseFloat(chartUsingDetais.get(0).getSubPower() + "");
        float[] b = new float[7];
        float max = 0;
        // The list may hold at most seven entries, because xdate and b have seven slots.
        for (int i = 0; i < chartUsingDetais.size(); i++) {
            xdate[i] = chartUsingDetais.get(i).getDate();
            b[i] = Float.parseFloat(chartUsingDetais.get(i).getSubPower() + "");

            if (max < b[i]) {
                max = b[i];
            }
            if (min > b[i]) {
                min = b[i];
            }
        }
        // Small peaks snap to a fixed axis top: a peak of 0.8 gives 1.2 and a step of 0.3, and a
        // peak of 5 gives 12 and a step of 3.
        if (max <= 1.2) {
            max = 1.2f;
        } else if (max < 12f) {
            max = 12f;
        } else {

            // Above 12, max is rounded up to tens and then raised to a multiple of 40, so max / 4
            // is a multiple of 10. For example, 57 becomes 60, then 80, giving a step of 20.
            int temp = (int) Math.ceil(max / 10) * 10;
            if (temp % 40 != 0) {
                while (temp % 40 != 0) {
                    temp = temp + 10;
                }
            }

            max = Float.parseFloat(temp + "");
        }
        // The observed min is passed along with the rounded max, and the chart view builds the
        // y-axis labels from the two.
        ydata = lineChartView.getFundWeekYdata(max + "", min + "");

        // The y-axis is split into four equal steps. The same step shifts the points in change and
        // is passed to the chart as its unit.
        float tttttt = max / 4;
        data1 = change(b, tttttt);
        lineChartView.setData(xdate, ydata, data1, 6, tttttt);
    }

    /**
     * Row shading toggle shared by every bind. It flips on each convert call, so shading follows
     * bind order rather than list position. A new query resets it to false, so the first row bound
     * gets the c_FAFAFA shade.
     */
    private boolean c_flag = false;

    private void initPowerData(List<PowerChartDetails.UsingDetailsBean> usingDetails) {
        // An empty list leaves the previous adapter and its rows on screen.
        if (usingDetails.size() == 0) {
            return;
        }
        // Each reply builds a new layout manager and adapter instead of updating the old adapter's
        // data.
        rvPowerHouse.setLayoutManager(new LinearLayoutManager(YD_DBPowerDetailActivity.this));
        rvPowerHouse.setAdapter(mAdapter = new CommonAdapter<PowerChartDetails.UsingDetailsBean>(YD_DBPowerDetailActivity.this, R.layout.item_power_datas, usingDetails) {
            @Override
            public void convert(ItemViewHolder holder, PowerChartDetails.UsingDetailsBean usingDetailsBean, int postion) {
                holder.setText3(R.id.tvnnn1, usingDetailsBean.getDate());
                holder.setText3(R.id.tvnnn2, usingDetailsBean.getInitPower() + "");
                holder.setText3(R.id.tvnnn3, usingDetailsBean.getLastPower() + "");
                holder.setText3(R.id.tvnnn4, usingDetailsBean.getSharePower() + "");
                holder.setText3(R.id.tvnnn5, usingDetailsBean.getMoney() + "");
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

    /**
     * Returns the current time shifted by the given number of days, as epoch milliseconds in a
     * string. For example, -7 gives the instant exactly seven days ago at the current time of day.
     */
    private String getTimeTime(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        LogUtil.log(calendar.getTime().getTime());
        return calendar.getTime().getTime() + "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd__dbpower_detail;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // A missing extra leaves the id at 0, which onRightClick treats as having no meter.
        ammeter_id = getIntent().getIntExtra("ammeter_id", 0);
    }

    @Override
    public void initView() {
        lineChartView = (LineChartView) findViewById(R.id.line_chart);
        rvPowerHouse = (PullToRefreshRecyclerView) findViewById(R.id.rv_power_house);

        tv_title1 = (RadioButton) findViewById(R.id.tv_title1);
        tv_title2 = (RadioButton) findViewById(R.id.tv_title2);
        tv_title3 = (RadioButton) findViewById(R.id.tv_title3);
        rg_time = (RadioGroup) findViewById(R.id.rg_time);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dofirstRequest() {
        if (hasGeted) {
            return;
        }

        // Request code 0 is the only code that response_success and response_error act on.
        getyd(0, false, power_det_url, ammeter_id
                , getTimeTime(-7),
                getTimeTime(0));
    }

    @Override
    public void initListener() {
        rg_time.setOnCheckedChangeListener(timeRangeListener);
    }

    RadioGroup.OnCheckedChangeListener timeRangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Pending requests are cleared first, so a reply for an older range cannot overwrite
            // the newly chosen one.
            clearAllRequest();
            c_flag = false;
            switch (checkedId) {
                case R.id.tv_title1:
                    getyd(0, false, power_det_url, ammeter_id, getTimeTime(-7), getTimeTime(0));
                    break;
                case R.id.tv_title2:
                    getyd(0, false, power_det_url, ammeter_id, getTimeTime(-30), getTimeTime(0));
                    break;
                case R.id.tv_title3:
                    getyd(0, false, power_det_url, ammeter_id, getTimeTime(-90), getTimeTime(0));
                    break;
            }
        }
    };

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_error(int requestCode, String message) {
        if (requestCode == 0) {
            show("查询失败!");
        }
    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        // The bytes are decoded with the platform default charset.
        String res = new String(result);
        LogUtil.log(requestCode, res);
        if (requestCode == 0) {
            details = fromGson(res, PowerChartDetails.class);
            // A reply without usage details leaves hasGeted false, so the next dofirstRequest call
            // asks again.
            if (details.getUsingDetails() == null) {
                return;
            }
            initPowerData(details.getUsingDetails());
            // An empty chart list skips the chart, since initChartData needs a non-empty list.
            if (!details.getChartUsingDetais().isEmpty()) {
                initChartData(details.getChartUsingDetais());
            }
            hasGeted = true;
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return rvPowerHouse;
    }

    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
        // Without a meter id there is nothing to query, so the more-details screen is not opened.
        if (ammeter_id == 0) {
            return;
        }
        startActivity(new Intent(YD_DBPowerDetailActivity.this, YD_DBPowerMoreActivity.class)
                .putExtra("ammeter_id", ammeter_id).putExtra("title", TITLE));
    }
}
