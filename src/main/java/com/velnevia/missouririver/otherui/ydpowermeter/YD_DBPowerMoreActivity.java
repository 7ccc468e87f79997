/*
 * Lets the user query a meter's daily usage rows for a chosen date range and shows them in a list.
 * On first request it loads the last seven days. Afterwards, the start and end text views open one
 * shared DatePickerDialog, and the picker's tag records which field the chosen date goes to. The
 * search button converts both yyyy-MM-dd texts to epoch-millisecond strings and calls getyd with
 * request code 0. response_success then rebuilds the list adapter from the parsed
 * PowerChartDetails.
 */
package com.velnevia.missouririver.otherui.ydpowermeter;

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
import java.util.List;

/**
 * 用电情况  点击查看更多
 */
public class YD_DBPowerMoreActivity extends MyBaseActivity {
    PowerChartDetails details;
    final String power_det_url = "ammeter/detailed";
    private int ammeter_id;
    private CommonAdapter mAdapter;
    PullToRefreshRecyclerView rv_power_more;
    private LinearLayout electricity_more;
    TextView tv_start_time;
    TextView tv_end_time;
    TextView tvGetSearch;
    ImageView ivEmpty;
    DatePickerDialog dialog;
    boolean hasGeted = false;
    /**
     * Row shading toggle shared across binds. Each convert call flips it, so shading follows bind
     * order, and a new search resets it.
     */
    private boolean c_flag = false;
    /**
     * Captured once when the activity is created; it only seeds the picker's initial date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Parser used by the end-date check in dateSetListener.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Unlike the chart screen, an empty list is still bound here, which clears the rows shown
     * before.
     */
    private void initPowerData(List<PowerChartDetails.UsingDetailsBean> usingDetails) {
        rv_power_more.setLayoutManager(new LinearLayoutManager(YD_DBPowerMoreActivity.this));
        rv_power_more.setAdapter(mAdapter = new CommonAdapter<PowerChartDetails.UsingDetailsBean>(YD_DBPowerMoreActivity.this, R.layout.item_power_datas, usingDetails) {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd__dbpower_more;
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

    @Override
    public void dofirstRequest() {
        if (hasGeted) {
            return;
        }
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // 604800000 ms is seven 24-hour days, so the range ends now and starts at the same time of
        // day one week earlier.
        String s = timeInMillis - 604800000 + ""; //一周前
        String s1 = timeInMillis + "";
        getyd(0, false, power_det_url, ammeter_id, s, s1);
    }

    @Override
    public void initView() {
        // A missing extra gives meter id 0, which is still sent in the query.
        ammeter_id = getIntent().getIntExtra("ammeter_id", 0);
        electricity_more = (LinearLayout) findViewById(R.id.electricity_more);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tvGetSearch = (TextView) findViewById(R.id.tvGetSearch);
        // One dialog serves both date fields. The tag set before each show tells onDateSet which
        // field to fill.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        rv_power_more = (PullToRefreshRecyclerView) findViewById(R.id.rv_power_more);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
    }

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
        String res = new String(result);
        LogUtil.log(requestCode, res);
        if (requestCode == 0) {
            details = fromGson(res, PowerChartDetails.class);
            if (details.getUsingDetails() == null) {
                return;
            }
            initPowerData(details.getUsingDetails());
            hasGeted = true;
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return electricity_more;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_start_time:
                    // Tag 1 routes the picked date to the start field, and tag 2 routes it to the
                    // end field.
                    dialog.getDatePicker().setTag(1);
                    dialog.show();
                    break;
                case R.id.tv_end_time:
                    dialog.getDatePicker().setTag(2);
                    dialog.show();
                    break;
                case R.id.tvGetSearch:

                    // Both dates must be picked before a search can run.
                    if (tv_start_time.getText().toString().equals("") || tv_end_time.getText().toString().equals("")) {
                        show("请填写时间!");
                        return;
                    }
                    // Earlier requests are cleared before the new one is sent.
                    clearAllRequest();

                    String start_time = getTimeInMillis(tv_start_time.getText().toString());
                    String end_time = getTimeInMillis(tv_end_time.getText().toString());
                    // An empty string marks a parse failure, and getTimeInMillis has already shown
                    // the error message.
                    if (start_time.equals("") || end_time.equals("")) {
                        return;
                    }
                    c_flag = false;
                    getyd(0, false, power_det_url, ammeter_id, start_time, end_time);
                    break;
            }
        }
    };
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The tag is set before every show, so it is 1 or 2 here.
            int tag = (Integer) view.getTag();
            // Builds a zero-padded yyyy-MM-dd string. DatePicker months start at 0, so month index
            // 2 and day 5 become -03-05.
            String s = year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "") + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
            switch (tag) {
                case 1:
                    tv_start_time.setText(s);
                    break;
                case 2:
                    try {
                        // The end date is checked against the start field's text, so if no start
                        // date was picked the parse throws and the end field stays unchanged.
                        // Equal dates pass, because before is strict.
                        if (format.parse(s).before(format.parse(tv_start_time.getText().toString()))) {
                            ToastUtils.showShort(YD_DBPowerMoreActivity.this, "结束日期不能比开始日期早");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    tv_end_time.setText(s);
                    break;
            }
        }

    };

    /**
     * Converts yyyy-MM-dd text to the epoch milliseconds of local midnight on that day, as a
     * string. On a parse failure it shows an error and returns an empty string.
     */
    private String getTimeInMillis(String s) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.parse(s).getTime() + "";
        } catch (ParseException e) {
            show("时间格式错误!");
            return "";
        }
    }
}
