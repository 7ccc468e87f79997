/*
 * Charts and lists a meter's electricity usage for the last 7, 30 or 90 days. dofirstRequest loads
 * the seven-day range until a reply has been handled, and each radio button change drops pending
 * requests and asks for its own range; all of these use request code 0 and one endpoint.
 * response_success fills the table through initPowerData and then the line chart through
 * initChartData. initChartData scales the y axis and shifts the points with change before passing
 * them to LineChartView. The meter id is read from the intent in initTitleBar and forwarded when
 * the title bar's right button opens ElectricityMoreActivity.
 */
package com.velnevia.missouririver.otherui;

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
 * 用电情况分析Activity
 */
public class ElectricityUsageActivity extends MyBaseActivity {

    /**
     * Passed as the "title" extra when opening ElectricityMoreActivity.
     */
    public static final String TITLE = "用电情况分析";
    final String power_det_url = "ammeter/usingDetail";
    PowerChartDetails details;
    LineChartView lineChartView;
    PullToRefreshRecyclerView rvPowerHouse;
    RadioButton tv_title1, tv_title2, tv_title3;
    /**
     * Chart values after the offset from change has been applied; set by initChartData.
     */
    float data1[];// 数据原
    /**
     * Dates for the x axis, and the y axis labels returned by LineChartView.
     */
    String xdate[], ydata[];// x,y轴数据
    boolean hasGeted = false;
    RadioGroup rg_time;
    /**
     * Row striping toggle, flipped on each adapter bind and reset to false whenever a new range is
     * chosen.
     */
    private boolean c_flag = false;
    private CommonAdapter mAdapter;
    private int ammeter_id;// 电表id

    RadioGroup.OnCheckedChangeListener lrg = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Older requests are cleared so that a slower reply for a previous range cannot
            // replace the data for the new one.
            clearAllRequest();
            c_flag = false;
            // Offsets -6 through 0 days span seven calendar days counting today; -29 and -89 give
            // the 30-day and 90-day ranges the same way.
            switch (checkedId) {
                case R.id.tv_title1:
                    // 最近七天
                    get(0, false, power_det_url, ammeter_id, getTimeTime(-6), getTimeTime(0));
                    break;
                case R.id.tv_title2:
                    // 最近30天
                    get(0, false, power_det_url, ammeter_id, getTimeTime(-29), getTimeTime(0));
                    break;
                case R.id.tv_title3:
                    // 最近90天
                    get(0, false, power_det_url, ammeter_id, getTimeTime(-89), getTimeTime(0));
                    break;
            }

        }
    };

    /**
     * 获取时间 - 返回毫秒数
     *
     * @return
     */
    private String getTimeTime(int num) {
        // Returns the current time shifted by num days, as epoch milliseconds in text; the time of
        // day is kept rather than reset to midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, num);// 加上num天
        LogUtil.log(calendar.getTime().getTime());
        return (calendar.getTime().getTime()) + "";
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electricity_usage;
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
    public void initListener() {
        rg_time.setOnCheckedChangeListener(lrg);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Meter id from the "ammeter_id" extra, 0 if absent; it is sent with every request and
        // forwarded to ElectricityMoreActivity.
        ammeter_id = getIntent().getIntExtra("ammeter_id", 0);
    }

    @Override
    public void onRightClick(TextView tv_right) {
        super.onRightClick(tv_right);
        startActivity(new Intent(this, ElectricityMoreActivity.class).putExtra("ammeter_id", ammeter_id).putExtra("title", TITLE));
    }

    @Override
    public void response_success(int requestCode, byte[] bytes) {
        String object = new String(bytes);
        LogUtil.log(requestCode, object);

        switch (requestCode) {
            case 0: // 获取首次用电分析界面信息
                details = fromGson(object, PowerChartDetails.class);
                // A reply with no usage list updates neither the table nor the chart and leaves
                // hasGeted false.
                if (details.getUsingDetails() == null) {
                    return;
                }
                initPowerData(details.getUsingDetails());

                // The chart is built from getChartUsingDetails, a list separate from the table
                // rows.
                initChartData(details.getChartUsingDetails());
                hasGeted = true;
                break;

        }
    }

    private void initChartData(List<PowerChartDetails.ChartUsingDetailsBean> data) {
        // Both arrays have room for seven points, one per entry of data, and ymin is seeded from
        // the first entry, so data must not be empty.
        xdate = new String[7];
        float ymin = Float.parseFloat(data.get(0).getSubPower() + "");
        float ymax = 0, dd;
        float data1[] = new float[7];
        for (int i = 0; i < data.size(); i++) {
            xdate[i] = data.get(i).getDate();
            data1[i] = Float.parseFloat(data.get(i).getSubPower() + "");
            if (ymax < data1[i]) {
                ymax = data1[i];
            }
            if (ymin > data1[i]) {
                ymin = data1[i];
            }
        }

        // 范围
        if (ymax <= 1.2) {
            // ymax is rounded up to an axis top: values up to 1.2 become 1.2 and values below 12
            // become 12. Larger values go up to the next multiple of ten and then to the next
            // multiple of 40; for 57 that is ceil(5.7)*10 = 60, then 70, then 80.
            ymax = 1.2f;
        } else if (ymax < 12) {
            ymax = 12;
        } else {
            dd = (int) Math.ceil(ymax / 10) * 10;
            while (dd % 40 != 0) {
                dd += 10;
            }
            ymax = Float.parseFloat(dd + "");
        }
        ydata = lineChartView.getFundWeekYdata(ymax + "", ymin + "");

        // The axis top is split into four bands; with ymax 80 the offset is 20.
        float offset = ymax / 4;
        // The shifted values go into the field, while the local array keeps the raw ones.
        this.data1 = change(data1, offset);

        lineChartView.setData(xdate, ydata, this.data1, 6, offset);
    }

    /**
     * 偏移位置
     *
     * @param data1
     * @param offset
     * @return
     */
    private float[] change(float[] data1, float offset) {
        // Values above offset are raised by offset and the others are copied unchanged; with
        // offset 20, a value of 30 becomes 50 and 15 stays 15. Any slots past data1.length stay 0
        // in the seven-long result.
        float ud[] = new float[7];
        for (int i = 0; i < data1.length; i++) {
            if (data1[i] > offset) {
                ud[i] = data1[i] + offset;
            } else {
                ud[i] = data1[i];
            }
        }
        return ud;
    }

    /**
     * A new layout manager and adapter are created on every reply, so the table shows only the
     * latest range.
     */
    private void initPowerData(List<PowerChartDetails.UsingDetailsBean> data) {
        // An empty list returns early only when no table has been shown yet; otherwise the
        // adapter is replaced so earlier rows are cleared.
        if (data.size() == 0 && mAdapter == null) {// 没有数据的情况
            return;
        }

        // 记录信息
        rvPowerHouse.setLayoutManager(new LinearLayoutManager(ElectricityUsageActivity.this));
        mAdapter = new CommonAdapter<PowerChartDetails.UsingDetailsBean>(ElectricityUsageActivity.this, R.layout.item_power_datas, data) {
            @Override
            public void convert(ItemViewHolder holder, PowerChartDetails.UsingDetailsBean o, int position) {
                // 月份 上月电量 现在电量 使用电量 花销
                holder.setText3(R.id.tvnnn1, o.getDate());
                holder.setText3(R.id.tvnnn2, o.getInitPower() + "");
                holder.setText3(R.id.tvnnn3, o.getLastPower() + "");
                holder.setText3(R.id.tvnnn4, o.getSharePower() + "");
                holder.setText3(R.id.tvnnn5, o.getMoney() + "");
                // Flipping the flag per bind call alternates #F0F5FA and c_FAFAFA cell
                // backgrounds, while the row container stays white.
                if (c_flag) {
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
        rvPowerHouse.setAdapter(mAdapter);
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
            // Once a reply has been handled, the default load is skipped; otherwise the first
            // radio button's range, six days before now to now, is requested.
            return;
        }
        get(0, false, power_det_url, ammeter_id, getTimeTime(-6), getTimeTime(0));
    }

    @Override
    public ViewGroup getOverLayView() {
        // The recycler view, not a root layout, is given as this screen's overlay view group.
        return this.rvPowerHouse;
    }
}
