/*
 * Lists the gateways of the smart device named by the "smartDeviceId" extra. Request 0 loads them
 * into an EasyAdapter, and response_success parses each reply by its request id. Tapping a row
 * opens EditWangGuanActivity. Tapping the row's bt_auto button sends request 1 for that gateway,
 * and on code "0" opens SouSuoSheBeiActivity. The gwName and gateWayId fields carry the tapped
 * gateway from the click into that reply. A "jason.broadcast.action" broadcast with code "0"
 * reloads the list; its receiver is registered in initView and unregistered in onDestroy.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KongkeNewEquipmentActivity extends DeviceBaseActivity {
    @BindView(R.id.recycleView_list)
    RecyclerView recycleViewList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_zuwang_now)
    TextView tvZuwangNow;
    /**
     * Relative path of the gateway list, always sent with request id 0 by dofirstRequest, the
     * refresh listener and the broadcast receiver.
     */
    private String WANG_GUAN_LIST = "api/mainframe/gatewayList";
    /**
     * Last list parsed from a request 0 reply; it stays null until the first reply arrives, and
     * the refresh listener reads it to decide whether to reload.
     */
    List<WangGuanList> devices;
    EasyAdapter<WangGuanList> adapter;
    /**
     * Relative path used with request id 1 when bt_auto is tapped; its reply decides whether the
     * search screen opens.
     */
    private String SEARCH_URL = "api/mainframe/networking";
    /**
     * Set together with gateWayId on a bt_auto tap and read back in the request 1 reply. A second
     * tap before that reply overwrites both, so the screen opened is for the last gateway tapped.
     */
    private String gwName;
    private String gateWayId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_kongke_new_equipment;
    }

    @Override
    public void initTitleBar() {
        // The title extra is written into the intent before super.initTitleBar() runs.
        getIntent().putExtra("title", "网关列表");
        super.initTitleBar();
    }

    @Override
    public void initListener() {
        refresh.setOnRefreshListener(refreshListener);
    }

    @Override
    public void initView() {
        // Must run before recycleViewList is used on the next line; binding fills the annotated
        // view fields.
        ButterKnife.bind(this);
        recycleViewList.setLayoutManager(new LinearLayoutManager(this));
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.action");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void initData() {
        Resources res = getResources();
        // The icon_no_message bitmap is wrapped in a drawable and passed with 0 to the EasyAdapter
        // constructor.
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.icon_no_message);
        BitmapDrawable bd = new BitmapDrawable(res, bmp);
        adapter = new EasyAdapter<WangGuanList>(0, bd) {

            @Override
            public int getItemViewLayoutId(WangGuanList wangGuanList) {
                return R.layout.adapter_kongke_wangguan_list;
            }

            @Override
            public void bindBean(ViewHodler viewHodler, WangGuanList kongkeDeviceList) {
                viewHodler.setText(R.id.tv_wang_name, "网关名称：" + kongkeDeviceList.gwName);
                viewHodler.setText(R.id.tv_mac_name, "MAC：" + kongkeDeviceList.gwMac);
                viewHodler.setText(R.id.tv_ip, "网关IP：" + kongkeDeviceList.gwIp);
                viewHodler.setText(R.id.tv_version, "版本号：" + kongkeDeviceList.gwCurVersion);
                // gwOnline must not be null here, since equals is called on it.
                String gwOnline = kongkeDeviceList.gwOnline;
                // Only the exact texts "true" and "false" set the state label; any other value
                // leaves the label as it was.
                if (gwOnline.equals("true")) {
                    viewHodler.setText(R.id.tv_wang_state, "在线");
                }
                if (gwOnline.equals("false")) {
                    viewHodler.setText(R.id.tv_wang_state, "离线");
                }
                // Registers bt_auto so that a tap on it reaches onItemClick with that button as v.
                viewHodler.setClickEvent(R.id.bt_auto);
                //关闭下拉刷新，加载返回的数据
                refresh.setRefreshing(false);
            }

            @Override
            public void onItemClick(View v, WangGuanList wangGuanList) {
                super.onItemClick(v, wangGuanList);
                // A click on a view without an id, rather than on bt_auto, opens
                // the gateway editor.
                if (v.getId() == View.NO_ID) {
                    // The editor gets the gateway id, name and nodeNumber as string extras.
                    Intent intent = new Intent(KongkeNewEquipmentActivity.this, EditWangGuanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("gateWayId", wangGuanList.gateWayId);
                    bundle.putString("gwName", wangGuanList.gwName);
                    bundle.putString("nodeNumber", wangGuanList.nodeNumber);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (v.getId() == R.id.bt_auto) {
                    gwName = wangGuanList.gwName;
                    gateWayId = wangGuanList.gateWayId;
                    // Only the gateway id is sent. The reply is handled in case 1 of
                    // response_success using the gwName and gateWayId saved just above.
                    LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
                    mParams.put("gateWayId", wangGuanList.gateWayId);
                    startGetRequest(1, SEARCH_URL, mParams, true);
                }
            }
        };
        recycleViewList.setAdapter(adapter);
    }

    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
        // Needs non-null extras holding "smartDeviceId"; the same value is sent again by the
        // refresh listener.
        mParams.put("currentMainframe", getIntent().getExtras().getString("smartDeviceId"));
        mParams.put("brand", "KK");
        startGetRequest(0, WANG_GUAN_LIST, mParams, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return refresh;
    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void response_success(int requestId, byte[] byteString) {
        // The body bytes are decoded with the platform default charset.
        String body = new String(byteString);
        switch (requestId) {
            case 0:
                // The "data" member of the reply is read as a list of WangGuanList and handed to
                // the adapter.
                devices = fromGson(body, WangGuanList.class, "data");
                adapter.addData(devices);
                break;
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    // Code "0" shows the server message and opens the device search screen for the
                    // chosen gateway. Code "-1" only shows the message, and any other code is
                    // ignored.
                    if (code.equals("0")) {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(KongkeNewEquipmentActivity.this, msg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, SouSuoSheBeiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("smartDeviceId", getIntent().getExtras().getString("smartDeviceId"));
                        bundle.putString("gwName", gwName);
                        bundle.putString("gateWayId", gateWayId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (code.equals("-1")) {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void response_no_success(int requestId, int code, String msg) {
        super.response_no_success(requestId, code, msg);
        // Failed replies are passed to the base class first, then logged.
        LogUtil.log(msg + "测试");
    }

    @Override
    public void response_error(int requestId, String error) {
        LogUtil.log(error + "-----------");

    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With no list loaded yet the spinner is stopped at once. Otherwise request 0 runs,
            // and the spinner stops when bindBean next binds a row.
            if (devices == null || devices.size() == 0) {
                refresh.setRefreshing(false);
            } else {
                refresh.setRefreshing(true);
                LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
                mParams.put("currentMainframe", getIntent().getExtras().getString("smartDeviceId"));
                mParams.put("brand", "KK");
                startGetRequest(0, WANG_GUAN_LIST, mParams, true);
            }
        }
    };
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry a "code" extra. "0" reloads the list from the server.
            if (intent.getExtras().getString("code").equals("0")) {
                // Visible rows are redrawn, then request 0 fetches the list again.
                adapter.notifyDataSetChanged();
                dofirstRequest();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView.
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * One gateway item from the "data" array of the list reply. Every field is a string; gwOnline
     * holds "true" or "false" as text.
     */
    public static class WangGuanList implements Serializable {
        public String gwName;
        public String gwIp;
        public String gwMac;
        public String gateWayId;
        public String gwDownloadVersion;
        public String gwCurVersion;
        public String gwType;
        public String gwOnline;
        public String nodeNumber;
        public String thirdGwId;
    }

    @OnClick(R.id.tv_zuwang_now)
    public void onViewClicked() {

    }
}
