/*
 * Shows one room's device details by sending a GET request for the room id held in the launching
 * intent's "id" extra. When the reply to request id 0 arrives, it fills labels for rent status,
 * pay mode, usage, price and balance, a grid of devices and an optional tenant panel. The base
 * activity calls the overridden hooks for the layout, title bar, view binding and first request.
 * Both buttons and grid taps read the "id" extra from the intent again each time they run.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.DianBiaoDetailAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.bean.Info;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound view fields stay null until initView binds them, and they are null again after the
 * binding is released.
 */
public class KongDianBiaoDetailActivity extends DeviceBaseActivity {
    @BindView(R.id.person_room_status)
    CheckBox personRoomStatus;
    @BindView(R.id.tv_fang_name)
    TextView tvFangName;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_changjing)
    TextView tvChangjing;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_day_dian)
    TextView tvDayDian;
    @BindView(R.id.tv_month_dian)
    TextView tvMonthDian;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_shengyu)
    TextView tvShengyu;
    @BindView(R.id.bt_chongzhi)
    Button btChongzhi;
    @BindView(R.id.bt_room_dian)
    Button btRoomDian;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.mygrid)
    GridView mygrid;
    @BindView(R.id.tv_ruzhu_time)
    TextView tvRuzhuTime;
    @BindView(R.id.tv_zuke_name)
    TextView tvZukeName;
    @BindView(R.id.tv_zuke_phone)
    TextView tvZukePhone;
    @BindView(R.id.ll_ruzhu)
    LinearLayout llRuzhu;
    @BindView(R.id.ll_shebei_info)
    LinearLayout llShebeiInfo;
    /**
     * This relative endpoint is sent with request id 0, which is the only id response_success
     * handles.
     */
    private String Detail_Url = "api/socket/room/info";
    private List<Info> mylist = new ArrayList<>();

    /**
     * A new adapter is created on every successful reply, replacing the grid's previous contents.
     */
    private DianBiaoDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kong_dian_biao_detail;
    }

    @Override
    public void initTitleBar() {
        // Writes the title into the launching intent's extras and only then calls the base setup,
        // so the extra is already in place when that setup runs.
        getIntent().putExtra("title", "设备详情");
        super.initTitleBar();
    }

    @Override
    public ViewGroup getOverLayView() {
        // The message container is handed to the base activity as its overlay area.
        return llMsg;
    }

    @Override
    public void initView() {
        // Binds every @BindView field and the @OnClick handler through the companion binding
        // class, so no view field can be used before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void dofirstRequest() {
        // LinkedHashMap keeps insertion order, so roomId is always placed before brand.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Bundle.getInt returns 0 when the key is absent, so a missing extra sends roomId 0.
        map.put("roomId", getIntent().getExtras().getInt("id"));
        map.put("brand", "KK");
        startGetRequest(0, Detail_Url, map, true);

    }

    @Override
    public void response_success(int requsetId, byte[] response) {
        // Decodes the bytes with the platform default charset.
        String json = new String(response);
        if (requsetId == 0) {
            try {
                JSONObject object = new JSONObject(json);
                // The code is compared as text, so a code other than "0" or "-1" updates nothing
                // and shows no message.
                String code = object.getString("code");//0代表获取成功，-1 获取失败
                if (code.equals("0")) {
                    JSONObject d = object.getJSONObject("data");
                    JSONObject socketRoomInfoVO = d.getJSONObject("socketRoomInfoVO");
                    //socketRoomInfoVO
                    String rentstatus = socketRoomInfoVO.getString("rentStatus");
                    // A rentStatus other than "empty" or "rented" leaves the checkbox background
                    // as it was, and the same holds for unknown payMode values below.
                    if (rentstatus.equals("empty")) {
                        personRoomStatus.setBackground(getResources().getDrawable(R.drawable.dianbiao_room_empty));
                    } else if (rentstatus.equals("rented")) {
                        personRoomStatus.setBackground(getResources().getDrawable(R.drawable.dianbiao_room_rented));
                    }
                    String paymode = socketRoomInfoVO.getString("payMode");
                    if (paymode.equals("BEFORE")) {
                        tvPaytype.setText("付费模式：预付费");
                    } else if (paymode.equals("AFTER")) {
                        tvPaytype.setText("付费模式：后付费");
                    }
                    // Each getString throws JSONException when its key is missing, which stops the
                    // remaining labels from being filled.
                    tvFangName.setText("房源名称：" + socketRoomInfoVO.getString("apartmentName"));
                    tvFloor.setText("楼层：" + socketRoomInfoVO.getString("floorName"));
                    tvChangjing.setText("使用场景：" + socketRoomInfoVO.getString("useCase"));
                    tvArea.setText("读表区域：" + socketRoomInfoVO.getString("roomName"));
                    tvDayDian.setText("当日用电：" + socketRoomInfoVO.getString("electricityDay"));
                    tvMonthDian.setText("当月用电：" + socketRoomInfoVO.getString("electricityMonth"));
                    tvPrice.setText("电费单价：" + socketRoomInfoVO.getString("electricityPrice") + "元/度");
                    tvShengyu.setText("剩余金额：" + socketRoomInfoVO.getString("leftMoney") + "元");
                    // The same local list feeds both the adapter and the click listener, so a
                    // tapped grid position indexes the same Info the grid shows.
                    List<Info> mylist = fromGson(d.toString(), Info.class, "socketListVO");
                    // Only a null result hides the device section, so an empty list still shows
                    // it, with an empty grid.
                    if (mylist == null) {
                        llShebeiInfo.setVisibility(View.GONE);
                    } else {
                        llShebeiInfo.setVisibility(View.VISIBLE);
                        adapter = new DianBiaoDetailAdapter(this, mylist);
                        mygrid.setAdapter(adapter);
                        mygrid.setOnItemClickListener(new MyOnItemClickListener(mylist));
                    }

                    //renterVO
                    String dataV = getGsonValue(d.toString(), "renterVO");
                    // The check is against the literal text "null", not a null reference.
                    if (dataV.equals("null")) {
                        llRuzhu.setVisibility(View.GONE);
                    } else {
                        llRuzhu.setVisibility(View.VISIBLE);
                        JSONObject renterVO = new JSONObject(dataV);
                        tvRuzhuTime.setText("入住时间：" + renterVO.getString("checkInDate"));
                        tvZukeName.setText("租客姓名：" + renterVO.getString("customerName"));
                        tvZukePhone.setText("租客电话：" + renterVO.getString("customerPhone"));
                    }

                } else if (code.equals("-1")) {
                    //获取失败
                    String msg = object.getString("msg");
                    // Shows the server's own msg text as it was sent.
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A parse failure is only logged, so labels set before the failing key keep their
                // new text while later ones keep their old text.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void response_error(int requestId, String error) {

    }

    @OnClick({R.id.bt_chongzhi, R.id.bt_room_dian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_chongzhi://充值
                // The permission check runs before the id check, so a user without permission sees
                // the message even when the id is 0.
                if (!MyApp.userPerssion.smart_power_prepay) {
                    show("无充值电费的权限");
                    return;
                }
                // An id of 0, which is also the value when the extra is missing, makes the click
                // do nothing.
                if (getIntent().getExtras().getInt("id") == 0) {
                    return;
                } else {
                    //跳到充值界面
                    startActivity(new Intent(view.getContext(), KKAddMoneyActivity.class).putExtra("title", "房间充值").putExtra("room_id", getIntent().getExtras().getInt("id")));
                }
                break;
            case R.id.bt_room_dian://房间用电详情
                Intent it = new Intent(this, RoomUserDianActivity.class);
                Bundle b = new Bundle();
                b.putInt("id", getIntent().getExtras().getInt("id"));
                // The "kk_socket" flag goes with the id in the same bundle.
                b.putString("flag", "kk_socket");
                it.putExtras(b);
                startActivity(it);
                break;
        }
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Holds the list it is given at creation, which stays unchanged until the next reply replaces
     * this listener.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private List<Info> mylist;

        public MyOnItemClickListener(List<Info> mylist) {
            this.mylist = mylist;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opening a device's detail screen is gated by the smart_power_unbind permission.
            if (!MyApp.userPerssion.smart_power_unbind) {
                show("无删除设备的权限");
                return;
            }
            Intent intent = new Intent(KongDianBiaoDetailActivity.this, ChaZuoDetailActivity.class);
            Bundle bundle = new Bundle();
            // The position comes straight from the grid, so it is valid only while the adapter and
            // this list are the same list.
            bundle.putInt("id", mylist.get(position).getId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
