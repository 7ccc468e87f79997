/*
 * Shows rows of date, power and money for the device id passed in the launching intent. It loads
 * the last seven days first, then any range picked in two date fields. initView picks the endpoint
 * from the "flag" extra. One DatePickerDialog serves both date fields, which are told apart by a
 * tag set on its DatePicker before it is shown. Picked dates are kept as epoch milliseconds in
 * start_time and end_time, and the search click sends them with request code 0. response_success
 * turns replies with code "0" into rows for the adapter.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDianFenxiActivity extends DeviceBaseActivity {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tvGetSearch)
    TextView tvGetSearch;
    @BindView(R.id.rv_power_more)
    PullToRefreshRecyclerView rvPowerMore;
    @BindView(R.id.electricity_more)
    LinearLayout electricityMore;
    EasyAdapter<Info> mAdapter;
    private String More_Url;
    DatePickerDialog dialog;
    /**
     * The current date when the activity is created; it seeds the dialog's initial selection.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Used by the end-date check to parse both the picked date and the start field's text.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private long start_time;
    private long end_time;

    /**
     * Parses a yyyy-MM-dd string to epoch milliseconds at midnight in the default time zone. If
     * parsing fails, it returns the current time instead.
     */
    public static long getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Tag 1 sets the start date. Tag 2 sets the end date, but only if it is not before the start
     * date.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            int tag = (int) view.getTag();
            // monthOfYear is zero-based, so month index 2 and day 5 become "-03-05" after the
            // year; values below 10 get a leading zero.
            String date = year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "") + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
            switch (tag) {
                case 1:
                    tvStartTime.setText(date);
                    start_time = getStringToDate(date);
                    break;
                case 2:
                    try {
                        Date formatDate = format.parse(date);
                        // If no start date was picked, the field still holds its placeholder text,
                        // so parsing fails and the end pick is dropped without a message.
                        Date startDate = format.parse(tvStartTime.getText().toString());
                        // before is strict, so an end date equal to the start date is accepted.
                        if (formatDate.before(startDate)) {
                            ToastUtils.showShort(UserDianFenxiActivity.this, "结束日期不能比开始日期早");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    tvEndTime.setText(date);
                    end_time = getStringToDate(date);
                    break;
            }

        }
    };


    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "用电情况分析");
        super.initTitleBar();
    }

    @Override
    public void initData() {
        rvPowerMore.setLayoutManager(new LinearLayoutManager(this));
        final Resources res = getResources();
        final Bitmap noWifiSmall = BitmapFactory.decodeResource(res, R.drawable.icon_no_message);
        mAdapter = new EasyAdapter<Info>(0, new BitmapDrawable(res, noWifiSmall)) {
            @Override
            public void bindBean(ViewHodler hodler, Info info) {
                hodler.setText(R.id.tvnnn1, info.date);
                hodler.setText(R.id.tvnnn2, String.valueOf(info.power));
                hodler.setText(R.id.tvnnn3, String.valueOf(info.money));
                // c_flag flips on every bind, so successive binds alternate between the two text
                // backgrounds while the row container stays white.
                if (c_flag) {//两行的颜色状态
                    hodler.setALLBackgroundColor(Color.parseColor("#F0F5FA"), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3);
                    hodler.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = false;
                } else {
                    hodler.setALLBackgroundColor(getResources().getColor(R.color.c_FAFAFA), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3);
                    hodler.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = true;
                }
            }

            @Override
            public int getItemViewLayoutId(Info info) {
                return R.layout.item_room_user;
            }
        };
        rvPowerMore.setAdapter(mAdapter);
    }

    /**
     * Returns the current moment shifted by i days, as epoch milliseconds in text. With -6 and 0,
     * the window spans seven calendar days including today, with both ends at the current time of
     * day.
     */
    private String getTimeTime(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, i);
        LogUtil.log(calendar.getTime().getTime());
        return calendar.getTime().getTime() + "";
    }

    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // getInt gives 0 when the id extra is absent, but getExtras itself must not be null here.
        params.put("id", getIntent().getExtras().getInt("id"));
        params.put("brand", "KK");
        params.put("start", getTimeTime(-6));//获取前七天的数据
        params.put("end", getTimeTime(0));
        startGetRequest(0, More_Url, params, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return electricityMore;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // One dialog is created up front, opening at the creation date, and onViewClicked reuses
        // it for both fields.
        dialog = new DatePickerDialog(
                this,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Any flag other than the two below leaves More_Url null.
        String flag = getIntent().getExtras().getString("flag");
        if (flag.equals("kk_db")) {
            //请求的数据来自空客的电表
            More_Url = "api/kkammeter/electricity/detail";
        } else if (flag.equals("kk_socket")) {
            //请求的数据来自空客的插座
            More_Url = "api/socket/room/electricity";
        }

    }

    /**
     * Row-color toggle read and flipped by bindBean. It starts false, so the first bound row gets
     * the c_FAFAFA color.
     */
    private boolean c_flag=false;



    /**
     * Row model filled by fromGson from "data"; its string fields are shown as they are.
     */
    private class Info {
        public String date;
        public String power;
        public String money;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_dian_fenxi;
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * The tag set before show tells dateSetListener which field the picked date belongs to.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tvGetSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                dialog.getDatePicker().setTag(1);
                dialog.show();
                break;
            case R.id.tv_end_time:
                dialog.getDatePicker().setTag(2);
                dialog.show();
                break;
            case R.id.tvGetSearch:
                // The placeholder texts mean that no date was picked, so the search stops with a
                // prompt.
                if (tvStartTime.getText().toString().trim().equals("开始时间")) {
                    Toast.makeText(UserDianFenxiActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvEndTime.getText().toString().trim().equals("结束时间")) {
                    Toast.makeText(UserDianFenxiActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("id", getIntent().getExtras().getInt("id"));
                params.put("brand", "KK");
                // These values are epoch milliseconds from the picks and are sent as numbers,
                // unlike the string values the first load gets from getTimeTime.
                params.put("start", start_time);
                params.put("end", end_time);
                // Uses the same code 0 as the first load, so both replies share one parse branch.
                startGetRequest(0, More_Url, params, true);
                break;
        }
    }

    @Override
    public void response_success(int requestCode, byte[] responseBody) {
        String response = new String(responseBody);
        switch (requestCode) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // A reply with "0" is parsed into rows and "-1" shows its msg; any other code
                    // does nothing, and malformed JSON is only printed.
                    if (code.equals("0")) {
                        List<Info> datas = fromGson(response, Info.class, "data");
                        mAdapter.addData(datas);
                    } else if (code.equals("-1")) {
                        Toast.makeText(UserDianFenxiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Transport errors are ignored on this screen.
     */
    @Override
    public void response_error(int requestCode, String error) {

    }


}
