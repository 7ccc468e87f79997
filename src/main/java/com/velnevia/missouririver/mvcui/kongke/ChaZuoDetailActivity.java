/*
 * Shows one smart socket's details and lets the user switch it on or off, refresh its readings,
 * pick a 7-, 30- or 90-day usage window, or delete it. Every network call goes through
 * startGetRequest with a request code: 0 for the first detail load, 1 for refresh, 2 for switch, 3
 * for a usage window and 4 for delete. response_success dispatches on that same code to parse the
 * JSON reply and update the bound views. Every request takes the device id from the int extra "id"
 * of the launching intent, so that extra must be present. The view fields stay null until initView
 * binds them.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChaZuoDetailActivity extends DeviceBaseActivity {


    @BindView(R.id.tv_shebei_num)
    TextView tvShebeiNum;
    @BindView(R.id.tv_shebei_type)
    TextView tvShebeiType;
    @BindView(R.id.tv_shebei_state)
    TextView tvShebeiState;
    @BindView(R.id.tv_web_state)
    TextView tvWebState;
    @BindView(R.id.tv_day_dian)
    TextView tvDayDian;
    @BindView(R.id.tv_month_dian)
    TextView tvMonthDian;
    @BindView(R.id.tv_now_gonglv)
    TextView tvNowGonglv;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.refresh_time)
    TextView refreshTime;
    @BindView(R.id.cb_is_sign)
    CheckBox cbIsSign;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    /**
     * Relative endpoint paths. The detail path serves both the first load (code 0) and the
     * usage-window reloads (code 3), which differ only in the start/end range sent.
     */
    private String URL = "api/socket/detail/info";
    private String Refesh_Url = "api/socket/refresh/info";
    private String switch_Url = "api/socket/switch/onoff";
    private String Delete_Url = "api/device/distribute/delete";
    /**
     * Last on/off state from a code-0 detail reply, kept as the server's string "0" or "1".
     */
    private String onoff;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_three_month)
    TextView tvThreeMonth;
    @BindView(R.id.rv_power_more)
    PullToRefreshRecyclerView rvPowerMore;
    @BindView(R.id.ll_mingxi)
    LinearLayout llMingxi;
    /**
     * Row-shading toggle shared by every adapter built in initPowerData. It flips on each row bind
     * and is never reset, so a new list starts with whatever shade the previous bind left.
     */
    private boolean c_flag = false;

    @Override
    public ViewGroup getOverLayView() {
        return llMsg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cha_zuo_detail;
    }


    @Override
    public void initData() {

    }

    /**
     * Returns the current instant shifted by fal days, as epoch milliseconds in decimal text. The
     * time of day is kept: with fal = -6 and now at 14:00, start is 14:00 six days ago and end
     * (fal = 0) is 14:00 today, a span of seven calendar days counting today.
     */
    private String getTimeTime(int fal) {
        Calendar calendar = Calendar.getInstance();
        //增加偏移天数
        calendar.add(Calendar.DATE, fal);
        LogUtil.log(calendar.getTime().getTime());
        return calendar.getTime().getTime() + "";
    }

    @Override
    public void dofirstRequest() {
        // The first load asks for the socket details together with the last seven days of usage,
        // the same range the week tab sends.
        LinkedHashMap<String, Object> phones = new LinkedHashMap<>();
        phones.put("id", getIntent().getExtras().getInt("id"));
        phones.put("start", getTimeTime(-6));
        phones.put("end", getTimeTime(0));
        //获取详情接口
        startGetRequest(0, URL, phones, true);
    }

    @Override
    public void initTitleBar() {
        // Extras are written before super.initTitleBar() so the title and right-hand text are
        // already in the intent when it runs.
        getIntent().putExtra("title", "插座详情");
        getIntent().putExtra("right_text", "删除");
        super.initTitleBar();
    }

    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
        //确认对话框
        DialogUtil.showContent(this, "删除确认\n确定要删除此设备？", "确定", "取消", true, true, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object objects) {
                //删除接口
                LinkedHashMap<String, Object> phones = new LinkedHashMap<>();
                // The delete request is sent only after the user confirms. Its reply arrives as
                // code 4, which closes this screen on success.
                phones.put("id", getIntent().getExtras().getInt("id"));
                phones.put("userId", MyApp.sUser.user);
                startGetRequest(4, Delete_Url, phones, true);
            }
        });
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int responseCode, byte[] data) {
        // Each case parses the reply itself, and a "code" other than "0" or "-1" is ignored
        // without any message. A JSONException from a missing key stops that case at the failing
        // key, so views already set before it keep their new text.
        try {
            String result_data = new String(data);
            switch (responseCode) {
                case 0:
                    JSONObject resultArrayToJson = new JSONObject(result_data);
                    String code2 = resultArrayToJson.getString("code");
                    if (code2.equals("0")) {
                        JSONObject object = resultArrayToJson.getJSONObject("data");
                        JSONObject info = object.getJSONObject("socketInfo");
                        tvShebeiNum.setText("设备号：" + info.getString("name"));
                        tvShebeiType.setText("所属网关：" + info.getString("gatewayName"));
                        tvDayDian.setText("当日电量：" + info.getString("electricityDay"));
                        tvMonthDian.setText("当月电量：" + info.getString("electricityMonth"));
                        tvShebeiState.setText("当前功率：" + info.getString("currentPowerValue"));
                        tvDate.setText("更新时间：" + info.getString("updatedAt"));
                        // connectionStatus "1" means online and "2" offline. Any other value
                        // leaves the previous network text unchanged.
                        String state = info.getString("connectionStatus");
                        onoff = info.getString("onoff");
                        if (state.equals("1")) {
                            tvWebState.setText("网络状态：在线");
                        } else if (state.equals("2")) {
                            tvWebState.setText("网络状态：离线");
                        }
                        // The checkbox drawable is swapped by hand alongside setChecked so the
                        // switch look matches the state. A value other than "0" or "1" changes
                        // neither.
                        if (onoff.equals("0")) {
                            //关
                            cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                            cbIsSign.setChecked(false);
                        } else if (onoff.equals("1")) {
                            //开
                            cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                            cbIsSign.setChecked(true);
                        }

                        // A null list hides the usage section. An empty list leaves it visible
                        // and empty.
                        List<Info> data1 = fromGson(object.toString(), Info.class, "usingDetail");
                        if (data1 == null) {
                            llMingxi.setVisibility(View.GONE);
                        } else {
                            llMingxi.setVisibility(View.VISIBLE);
                            initPowerData(data1);
                        }


                        //switch改变事件
                        cbIsSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                                // Without the switch permission no request is sent and only a
                                // message is shown.
                                if (!MyApp.userPerssion.smart_power_switch) {
                                    show("无此操作权限");
                                    return;
                                }
                                //开关接口
                                if (isChecked) {

                                    LinkedHashMap<String, Object> phones = new LinkedHashMap<>();
                                    phones.put("id", getIntent().getExtras().getInt("id"));
                                    phones.put("onoff", "1");
                                    phones.put("userId", MyApp.sUser.user);
                                    startGetRequest(2, switch_Url, phones, true);


                                } else {
                                    LinkedHashMap<String, Object> phones = new LinkedHashMap<>();
                                    phones.put("id", getIntent().getExtras().getInt("id"));
                                    phones.put("onoff", "0");
                                    phones.put("userId", MyApp.sUser.user);
                                    startGetRequest(2, switch_Url, phones, true);

                                }
                            }
                        });

                    } else if (code2.equals("-1")) {
                        Toast.makeText(ChaZuoDetailActivity.this, resultArrayToJson.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    // The refresh reply rewrites the same detail fields as the first load, but
                    // leaves the usage list and the stored onoff field untouched.
                    JSONObject resultArrayToJson1 = new JSONObject(result_data);
                    String code1 = resultArrayToJson1.getString("code");
                    if (code1.equals("0")) {
                        show(resultArrayToJson1.getString("msg"));
                        JSONObject object = resultArrayToJson1.getJSONObject("data");
                        JSONObject info1 = object.getJSONObject("socketInfo");
                        //刷新数据
                        tvShebeiNum.setText("设备号：" + info1.getString("name"));
                        tvShebeiType.setText("所属网关：" + info1.getString("gatewayName"));
                        tvDayDian.setText("当日电量：" + info1.getString("electricityDay"));
                        tvMonthDian.setText("当月电量：" + info1.getString("electricityMonth"));
                        tvShebeiState.setText("当前功率：" + info1.getString("currentPowerValue"));
                        tvDate.setText("更新时间：" + info1.getString("updatedAt"));
                        String state = info1.getString("connectionStatus");
                        String s = info1.getString("onoff");
                        if (state.equals("1")) {
                            tvWebState.setText("网络状态：在线");
                        } else if (state.equals("2")) {
                            tvWebState.setText("网络状态：离线");
                        }
                        if (s.equals("0")) {
                            //关
                            cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                            cbIsSign.setChecked(false);
                        } else if (s.equals("1")) {
                            //开
                            cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                            cbIsSign.setChecked(true);
                        }

                    } else if (code1.equals("-1")) {
                        show(resultArrayToJson1.getString("msg"));
                    }
                    break;
                case 2:
                    //开关接口
                    JSONObject resultArrayToJson2 = new JSONObject(result_data);
                    String code = resultArrayToJson2.getString("code");
                    if (code.equals("0")) {
                        Toast.makeText(ChaZuoDetailActivity.this, resultArrayToJson2.getString("msg"), Toast.LENGTH_SHORT).show();
                        String onoff = resultArrayToJson2.getJSONObject("data").getString("onoff");
                        if (onoff.equals("0")) {
                            //关
                            cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                            cbIsSign.setChecked(false);
                        } else if (onoff.equals("1")) {
                            //开
                            cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                            cbIsSign.setChecked(true);
                        }
                    } else if (code.equals("-1")) {
                        Toast.makeText(ChaZuoDetailActivity.this, resultArrayToJson2.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    JSONObject resultArrayToJson24 = new JSONObject(result_data);
                    String code24 = resultArrayToJson24.getString("code");
                    if (code24.equals("0")) {
                        // In the usage-window reply only the usingDetail list is read from data,
                        // so the device fields keep their values.
                        List<Info> data1 = fromGson(resultArrayToJson24.getJSONObject("data").toString(), Info.class, "usingDetail");
                        if (data1 == null) {
                            llMingxi.setVisibility(View.GONE);
                        } else {
                            llMingxi.setVisibility(View.VISIBLE);
                            initPowerData(data1);
                        }
                    } else if (code24.equals("-1")) {
                        Toast.makeText(ChaZuoDetailActivity.this, resultArrayToJson24.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    JSONObject resultArrayToJson4 = new JSONObject(result_data);
                    String code4 = resultArrayToJson4.getString("code");
                    if (code4.equals("0")) {
                        //删除成功
                        Toast.makeText(ChaZuoDetailActivity.this, resultArrayToJson4.getString("msg"), Toast.LENGTH_SHORT).show();
                        // finish() runs only after a success reply, so a failed delete keeps the
                        // user on this screen.
                        finish();
                    } else if (code4.equals("-1")) {
                        Toast.makeText(ChaZuoDetailActivity.this, resultArrayToJson4.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are not handled here, so a failed request leaves the screen as it was and this class
     * shows no message for it.
     */
    @Override
    public void response_error(int responseCode, String msg) {

    }

    /**
     * Holds the most recently built adapter. initPowerData replaces it for every non-empty list.
     */
    private CommonAdapter mAdapter;


    @OnClick({R.id.refresh_time, R.id.tv_week, R.id.tv_month, R.id.tv_three_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Refresh sends the id and the user with no date range, and its reply is handled as
            // code 1.
            case R.id.refresh_time:
                //需要网络请求
                LinkedHashMap<String, Object> phones = new LinkedHashMap<>();
                phones.put("id", getIntent().getExtras().getInt("id"));
                phones.put("userId", MyApp.sUser.user);
                startGetRequest(1, Refesh_Url, phones, true);
                break;
            case R.id.tv_week:
                //周
                clean();
                tvWeek.setTextColor(getResources().getColor(R.color.c_blue));
                tvWeek.setBackground(getResources().getDrawable(R.drawable.shape_border_blue_white));
                LinkedHashMap<String, Object> phones3 = new LinkedHashMap<>();
                phones3.put("id", getIntent().getExtras().getInt("id"));
                phones3.put("start", getTimeTime(-6));
                phones3.put("end", getTimeTime(0));
                // The week window runs from -6 to 0 days. The month tab below uses -29, a 30-day
                // span, and the quarter tab uses -89, a 90-day span, all ending now.
                startGetRequest(3, URL, phones3, true);
                break;
            case R.id.tv_month:
                //月
                clean();
                tvMonth.setTextColor(getResources().getColor(R.color.c_blue));
                tvMonth.setBackground(getResources().getDrawable(R.drawable.shape_border_blue_white));
                LinkedHashMap<String, Object> phones2 = new LinkedHashMap<>();
                phones2.put("id", getIntent().getExtras().getInt("id"));
                phones2.put("start", getTimeTime(-29));
                phones2.put("end", getTimeTime(0));
                startGetRequest(3, URL, phones2, true);
                break;
            case R.id.tv_three_month:
                //季度
                clean();
                tvThreeMonth.setTextColor(getResources().getColor(R.color.c_blue));
                tvThreeMonth.setBackground(getResources().getDrawable(R.drawable.shape_border_blue_white));
                LinkedHashMap<String, Object> phones1 = new LinkedHashMap<>();
                phones1.put("id", getIntent().getExtras().getInt("id"));
                phones1.put("start", getTimeTime(-89));
                phones1.put("end", getTimeTime(0));
                startGetRequest(3, URL, phones1, true);
                break;
        }
    }

    /**
     * One row of the usage list, filled from each usingDetail entry by fromGson. Its fields are
     * shown as text without conversion.
     */
    public static class Info {
        public String date;
        public String power;
        public String money;
    }

    private void initPowerData(List<Info> list1) {
        // An empty list clears the RecyclerView's adapter, so no earlier rows stay on screen.
        if (list1.size() == 0) {
            rvPowerMore.setAdapter(null);
            return;
        }
        // A new layout manager and adapter are built for each list instead of updating the old
        // adapter, so the rows shown come from the latest reply.
        rvPowerMore.setLayoutManager(new LinearLayoutManager(this));
        rvPowerMore.setAdapter(mAdapter = new CommonAdapter<Info>(this, R.layout.item_room_user, list1) {

            @Override
            public void convert(ItemViewHolder holder, Info info, int position) {
                holder.setText3(R.id.tvnnn1, info.date);
                holder.setText3(R.id.tvnnn2, info.power + "");
                holder.setText3(R.id.tvnnn3, info.money + "");
                // Rows alternate between two shades by flipping c_flag on each bind, so the shade
                // follows the order in which rows are bound. With c_flag false at the start, the
                // first bound row gets c_FAFAFA and the second gets #F0F5FA.
                if (c_flag) {
                    holder.setALLBackgroundColor(Color.parseColor("#F0F5FA"), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3);
                    holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = false;
                } else {
                    holder.setALLBackgroundColor(getResources().getColor(R.color.c_FAFAFA), R.id.tvnnn1, R.id.tvnnn2, R.id.tvnnn3);
                    holder.setBackgroundColor(R.id.bac_ll, Color.parseColor("#ffffff"));
                    c_flag = true;
                }

            }
        });

    }

    /**
     * Puts the three range tabs back to the default text colour with no background. Callers then
     * highlight one tab.
     */
    public void clean() {
        tvWeek.setTextColor(getResources().getColor(R.color.c_font));
        tvWeek.setBackground(null);
        tvMonth.setTextColor(getResources().getColor(R.color.c_font));
        tvMonth.setBackground(null);
        tvThreeMonth.setTextColor(getResources().getColor(R.color.c_font));
        tvThreeMonth.setBackground(null);
    }
}
