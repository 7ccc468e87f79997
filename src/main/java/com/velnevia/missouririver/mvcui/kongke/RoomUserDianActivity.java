/*
 * Shows a room's electricity usage for a chosen date range as a striped list of date, power and
 * cost rows. initView picks one of two endpoints from the "flag" extra. dofirstRequest and the
 * three range tabs all send the same GET with request code 0 to that endpoint, passing the "id"
 * extra and start and end times in epoch milliseconds. response_success parses the reply and hands
 * the "data" list to initPowerData, which rebuilds the adapter on each reply. The title bar's
 * right button opens UserDianFenxiActivity with the same id and flag.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
房间用电情况
*/
public class RoomUserDianActivity extends DeviceBaseActivity {

    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_three_month)
    TextView tvThreeMonth;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.rv_power_more)
    PullToRefreshRecyclerView rvPowerMore;
    /**
     * Replaced by a new adapter on each non-empty reply rather than updated in place.
     */
    private CommonAdapter mAdapter;
    /**
     * Flips on every row bind to alternate the two row shades; it lives on the activity, so its
     * value carries over between binds and between adapters.
     */
    private boolean c_flag = false;
    /**
     * Relative endpoint set in initView from the "flag" extra and used by every usage request; it
     * stays null for any flag other than "kk_db" or "kk_socket".
     */
    private String Room_Url;

    @Override
    public void initTitleBar() {
        // The title and right-button text are passed as extras on this activity's own intent and
        // are set before the base initTitleBar call.
        getIntent().putExtra("title", "房间用电情况");
        getIntent().putExtra("right_text", "更多");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        String flag = getIntent().getExtras().getString("flag");
        if (flag.equals("kk_db")) {
            Room_Url = "api/kkammeter/electricity/detail";
        } else if (flag.equals("kk_socket")) {
            Room_Url = "api/socket/room/electricity";

        }

    }

    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
        // Forwards the same "id" and "flag" extras this screen was started with, so the analysis
        // screen gets the same room id and device flag.
        Intent intent = new Intent(this, UserDianFenxiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", getIntent().getExtras().getInt("id"));
        bundle.putString("flag", getIntent().getExtras().getString("flag"));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void dofirstRequest() {
        // Loads the default seven-day range shown on entry, with the same parameters the week tab
        // sends; LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", getIntent().getExtras().getInt("id"));
        params.put("brand", "KK");
        params.put("start", getTimeTime(-6));
        params.put("end", getTimeTime(0));
        startGetRequest(0, Room_Url, params, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return llMsg;
    }

    @Override
    public void initListener() {
    }


    @Override
    public void response_success(int requestCode, byte[] data) {
        // new String(byte[]) decodes the body with the platform default charset.
        String datas = new String(data);
        if (requestCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(datas);
                String code = jsonObject.getString("code");
                // Only code "0" shows data and "-1" toasts the server's msg; any other code, or a
                // JSONException from a missing key or malformed body, leaves the list as it was.
                if (code.equals("0")) {
                    // The "data" field is mapped to Info objects; a null result shows the no-data
                    // message, while an empty list goes on to initPowerData and clears the list.
                    List<Info> Infos = (List<Info>) fromGson(datas,
                            Info.class, "data");
                    if (Infos == null) {
                        show("暂无数据");
                    } else {
                        initPowerData(Infos);
                    }
                } else if (code.equals("-1")) {
                    Toast.makeText(RoomUserDianActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void response_error(int requestCode, String data) {

    }

    @Override
    public void message(Message msg) {

    }


    /**
     * One usage row; all three values are kept as strings and shown as they are.
     */
    public static class Info {
        public String date;
        public String power;
        public String money;
    }

    /**
     * An empty list clears the RecyclerView's adapter, so no rows from the previous range stay
     * on screen.
     */
    private void initPowerData(List<Info> infos) {
        if (infos.size() == 0) {
            rvPowerMore.setAdapter(null);
            return;
        }
        // A fresh layout manager and adapter are built for every non-empty result, so switching
        // ranges replaces the whole list.
        rvPowerMore.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<Info>(this, R.layout.item_room_user, infos) {
            @Override
            public void convert(ItemViewHolder holder, Info Info, int position) {
                holder.setText3(R.id.tvnnn1, Info.date);
                // Appending "" turns a null power or money into the text "null" rather than
                // passing null to setText3.
                holder.setText3(R.id.tvnnn2, Info.power + "");
                holder.setText3(R.id.tvnnn3, Info.money + "");

                // With c_flag starting false, the first row bound gets the c_FAFAFA shade, the
                // second #F0F5FA and the third c_FAFAFA again; the outer bac_ll is white either
                // way.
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
        };
        rvPowerMore.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_user_dian;
    }

    /**
     * Resets all three range tabs to the plain font colour with no background, so the click
     * handler can then highlight only the chosen tab.
     */
    public void clean() {
        tvWeek.setTextColor(getResources().getColor(R.color.c_font));
        tvWeek.setBackground(null);
        tvMonth.setTextColor(getResources().getColor(R.color.c_font));
        tvMonth.setBackground(null);
        tvThreeMonth.setTextColor(getResources().getColor(R.color.c_font));
        tvThreeMonth.setBackground(null);
    }

    /**
     * Returns now shifted by the given number of days, as decimal epoch milliseconds, keeping the
     * time of day: with now at 10:00, getTimeTime(-6) is 10:00 six days ago, and together with
     * getTimeTime(0) that spans seven calendar days counting today.
     */
    private String getTimeTime(int time) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, time);
        Date d = calendar.getTime();
        LogUtil.log(d.getTime());
        return d.getTime() + "";
    }

    @OnClick({R.id.tv_week, R.id.tv_month, R.id.tv_three_month})
    public void onViewClicked(View view) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Each tab resets the others, highlights itself with the blue border drawable and re-sends
        // the request with a start offset of -6, -29 or -89 days, giving 7-, 30- or 90-day windows
        // ending now.
        switch (view.getId()) {
            case R.id.tv_week:
                clean();
                tvWeek.setTextColor(getResources().getColor(R.color.c_blue));
                Drawable drawable = getResources().getDrawable(R.drawable.shape_border_blue_white);
                tvWeek.setBackground(drawable);
                params.put("id", getIntent().getExtras().getInt("id"));
                params.put("brand", "KK");
                params.put("start", getTimeTime(-6));
                params.put("end", getTimeTime(0));
                // Request code 0 matches the initial load, so the reply replaces the list through
                // the same parsing path.
                startGetRequest(0, Room_Url, params, true);
                break;
            case R.id.tv_month:
                clean();
                tvMonth.setTextColor(getResources().getColor(R.color.c_blue));
                Drawable drawable1 = getResources().getDrawable(R.drawable.shape_border_blue_white);
                tvMonth.setBackground(drawable1);
                params.put("id", getIntent().getExtras().getInt("id"));
                params.put("brand", "KK");
                params.put("start", getTimeTime(-29));
                params.put("end", getTimeTime(0));
                startGetRequest(0, Room_Url, params, true);
                break;
            case R.id.tv_three_month:
                clean();
                tvThreeMonth.setTextColor(getResources().getColor(R.color.c_blue));
                Drawable drawable2 = getResources().getDrawable(R.drawable.shape_border_blue_white);
                tvThreeMonth.setBackground(drawable2);
                params.put("id", getIntent().getExtras().getInt("id"));
                params.put("brand", "KK");
                params.put("start", getTimeTime(-89));
                params.put("end", getTimeTime(0));
                startGetRequest(0, Room_Url, params, true);
                break;
        }
    }

    @Override
    public void initData() {

    }
}
