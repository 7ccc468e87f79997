/*
 * Shows an electricity-usage screen made of a line chart filled with fixed sample values and a
 * list of six copies of one sample house record, both built in initData from views found in
 * initView. The meter id comes from the launching intent in initTitleBar and is forwarded when the
 * title bar's right button opens ElectricityMoreActivity. Chart values above 30 are lifted by 30
 * before drawing. getSimMax turns a list of power readings into an axis maximum that is a multiple
 * of 40 and keeps a quarter of it in yy.
 */
package com.velnevia.missouririver.keryui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.keryview.LineChartView;
import com.velnevia.missouririver.model.PowerChartDetails;
import com.velnevia.missouririver.model.SearchHouse;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ElectricityUsageActivity extends MyBaseActivity {

    PullToRefreshRecyclerView rvPowerHouse;
    /**
     * Row-stripe toggle shared across all binds of the list adapter; it flips on every convert
     * call, so the tint alternates with the order rows are bound.
     */
    private   boolean     c_flag = false;
    String[] xdate ;
    String[] ydata ;
    LineChartView lineChartView;
    float[] data1;
    private CommonAdapter mAdapter;
    public static final String TITLE = "用电情况分析";
    private int            ammeter_id;
    /**
     * Quarter of the last maximum computed by getSimMax, e.g. 30 for a maximum of 120; 0 until
     * that method runs.
     */
    private int yy =0;
    private LinearLayout gv;
    private TableLayout table_info;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Defaults to 0 when the launching intent carries no "ammeter_id" extra; read here so it
        // is set before onRightClick can forward it.
        ammeter_id = getIntent().getIntExtra("ammeter_id", 0);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {


    }

    @Override
    public void response_error(int page, String data) {

    }

    @Override
    public void response_success(int page, byte[] data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electricity_usage;
    }

    @Override
    public void initView() {
        gv = (LinearLayout) findViewById(R.id.gv);
        lineChartView = (LineChartView) findViewById(R.id.line_chart);
        rvPowerHouse = (PullToRefreshRecyclerView) findViewById(R.id.rv_power_house);
    }

    @Override
    public ViewGroup getOverLayView() {
        return gv;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRightClick(TextView right_button) {
        super.onRightClick(right_button);
        // Passes the same meter id on, with this screen's TITLE under "title".
        startActivity(new Intent(this, ElectricityMoreActivity.class).putExtra("ammeter_id",ammeter_id).putExtra("title",TITLE));
    }

    @Override
    public void initData() {

        // Both steps use views looked up in initView, so those fields must already be assigned
        // when this runs.
        lineChartViewDataLeft();

        initRvData();

    }

    private void lineChartViewDataLeft() {
        // Seven labels, one for each of the seven values in data1.
        xdate = new String[]{"1-1", "1-2", "1-3", "1-4", "1-5", "1-6", "1-7"};//X轴的标注
        ydata = lineChartView.getFundWeekYdata("120.00","22.00");
        data1 = new float[]{60.0f, 22f, 10.4f, 82.5f, 95.0f, 100.5f, 50.0f};
        // Lifts every value above 30 by 30, e.g. 60.0 becomes 90.0 while 22.0 and 10.4 stay as
        // they are.
        data1= change(data1);
        lineChartView.setData(xdate, ydata, data1,6);

    }
    public void initRvData() {

        // One record is added six times, so all six rows show the same fields.
        SearchHouse   dat  = new SearchHouse(10101101,"JDJ13210","大数据公寓",
                "23","2120","0202室","1212212","Node");

        List<SearchHouse> list = new ArrayList();
        list.add(dat);
        list.add(dat);
        list.add(dat);
        list.add(dat);
        list.add(dat);
        list.add(dat);

        rvPowerHouse.setLayoutManager(new LinearLayoutManager(this));

        rvPowerHouse.setAdapter(mAdapter = new CommonAdapter<SearchHouse>(this, R.layout.item_power_datas, list) {
            @Override
            public void convert(ViewHolder holder, final SearchHouse house, int position) {
                holder.setText(R.id.tvnnn1, house.getHouseId());
                holder.setText(R.id.tvnnn2, house.getId() + "");

                holder.setText(R.id.tvnnn3, house.getHouseId());
                holder.setText(R.id.tvnnn4, house.getHouseId());
                holder.setText(R.id.tvnnn5, house.getId() + "");

                //交替设置行背景色
                if (c_flag) {
                    holder.setViewsBackgroundColor(Color.parseColor("#F0F5FA"), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3, R.id.tvnnn4, R.id.tvnnn5);
                    holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = false;

                } else {
                    holder.setViewsBackgroundColor(ElectricityUsageActivity.this.getResources().getColor(R.color.c_FAFAFA), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3, R.id.tvnnn4, R.id.tvnnn5);
                    holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = true;
                }
            }

        });
        // Refreshes the adapter just attached, over the list built above.
        mAdapter.notifyDataSetChanged();
    }

    // 大于30的数据整体上移30
    private float[] change(float[] data1) {
        // The result always has length 7: a longer input throws ArrayIndexOutOfBoundsException and
        // a shorter one leaves trailing zeros.
        float[] fs = new float[7];
        for (int j = 0; j < data1.length; j++) {
            // The test is strictly greater, so exactly 30 stays 30 while 30.5 becomes 60.5.
            if (data1[j] > 30) {
                fs[j] = data1[j]+30;
            } else {
                fs[j] = data1[j];
            }
        }
        return fs;
    }

    /**
     * Starts from 0.0, so negative readings never raise the maximum; an empty list gives 0, which
     * is already a multiple of 40, so the method returns 0 and sets yy to 0.
     */
    private double getSimMax(List<PowerChartDetails.UsingDetailsBean> usingDetails) {
        double max = 0.0;
        for (PowerChartDetails.UsingDetailsBean details : usingDetails) {
            if(details.getLastPower()>max)
                max = details.getLastPower();

        }
        // Rounds up to a multiple of 10 first. For example, 80 already divides by 40. 87.3
        // becomes 90 and then steps up to 120, making yy 30.
        int maxInt = (int) Math.ceil(max / 10) * 10;
        while (maxInt % 40 != 0) {
            //把最大值处理成40的倍数
            maxInt += 10;
        }
        // maxInt is a multiple of 40 and so of 4, which makes this division exact.
        yy = maxInt / 4;
        return maxInt;
    }
}
