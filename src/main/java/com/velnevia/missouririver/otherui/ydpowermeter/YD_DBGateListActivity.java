/*
 * Lists the gateways of the apartment given by the "apartmentId" extra. Request code 0 is sent on
 * start and again on each pull-to-refresh. A non-empty reply replaces gateInfoList in place and
 * refreshes the adapter that was built over that same list. Each outcome of the request stops the
 * refresh spinner, and tapping a row opens the gateway's detail screen with its id.
 */
package com.velnevia.missouririver.otherui.ydpowermeter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class YD_DBGateListActivity extends MyBaseActivity {

    final String URL_GATE_LIST = "ammeter/gatewaylist";
    RecyclerView rvGateList;
    SwipeRefreshLayout refresh;
    private CommonAdapter mAdapter;

    @Override
    public ViewGroup getOverLayView() {
        return (FrameLayout) findViewById(R.id.temp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd__dbgate_list;
    }

    @Override
    public void initView() {
        rvGateList = (RecyclerView) findViewById(R.id.rvGateList);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    public void initData() {
        rvGateList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The adapter keeps a reference to gateInfoList, which already exists because field
        // initializers run before initData. The list must therefore be changed in place, never
        // replaced.
        mAdapter = new CommonAdapter<GateInfo>(this, R.layout.item_gate_wifi, gateInfoList) {
            @Override
            public void convert(ItemViewHolder holder, final GateInfo item_bean, int position) {
                holder.setText3(R.id.gate_code, "网关编码：" + item_bean.getGateWayCode());
                holder.setText3(R.id.xiaoqu_name, "小区名称：" + item_bean.getHomeName());
                holder.setText3(R.id.device_num, "绑定设备：" + item_bean.getSmart());
                // Converts 15dp to pixels. The icon bound is 15 wide by 12 high in dp terms; at a
                // density of 2, px is 30 and the height is (int)(30 × 0.80) = 24.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                Rect bound = new Rect(0, 0, px, (int) (px * 0.80f));//大小15*12
                // Only a status of 1 is shown as online, with the wireless icon and green text;
                // any other value is shown as offline in grey.
                holder.setTextDrawable(R.id.online_status, item_bean.status == 1 ? R.drawable.wireless : R.drawable.off_line, bound, Gravity.TOP)
                        .setText3(R.id.online_status, item_bean.status == 1 ? "在线" : "离线")
                        .setTextColor(R.id.online_status, item_bean.status == 1 ? getResources().getColor(R.color.c_42B377) : getResources().getColor(R.color.c_999999));

                holder.setOnClickListener3(R.id.llItem_gate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The integer gateway id is passed as a String extra.
                        startActivity(new Intent(v.getContext(), YD_DBColListActivity.class).putExtra("gateway_id", (String.valueOf(item_bean.getGateWayId()))).putExtra("title", "网关详情"));
                    }
                });
            }
        };
        rvGateList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends the same request as dofirstRequest, so the reply goes through the code 0
                // branch below.
                getyd(0, true, URL_GATE_LIST, getIntent().getStringExtra("apartmentId"), isMode());
            }
        });
    }

    @Override
    public void dofirstRequest() {

        getyd(0, true, URL_GATE_LIST, getIntent().getStringExtra("apartmentId"), isMode());

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int requestCode, byte[] responseBody) {
        String body = new String(responseBody);
        LogUtil.log(requestCode, body);
        switch (requestCode) {
            case 0:
                refresh.setRefreshing(false);
                List<GateInfo> gateInfos = fromGson(body, GateInfo.class, (String) null);
                // A null or empty reply only shows a message and returns, so any rows from an
                // earlier load stay on screen.
                if (gateInfos == null || gateInfos.size() < 1) {
                    show("暂无网关");
                    return;
                }
                // Cleared and refilled rather than reassigned, so the adapter keeps seeing the
                // same list.
                gateInfoList.clear();
                gateInfoList.addAll(gateInfos);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int code, String data) {
        super.response_no_success(requestCode, code, data);
        refresh.setRefreshing(false);
    }

    @Override
    public void response_error(int requestCode, String data) {
        refresh.setRefreshing(false);
    }

    List<GateInfo> gateInfoList = new ArrayList<>();

    /**
     * One row of the gateway list parsed from the reply. A status of 1 marks the gateway online,
     * and gateWayId is the id passed on to the detail screen.
     */
    private class GateInfo {

        private String gateWayCode;
        private String smart;
        private int status;
        private int gateWayId;
        private String homeName;


        public String getGateWayCode() {
            return gateWayCode;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setGateWayCode(String gateWayCode) {
            this.gateWayCode = gateWayCode;
        }

        public String getSmart() {
            return smart;
        }

        public void setSmart(String smart) {
            this.smart = smart;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGateWayId() {
            return gateWayId;
        }

        public void setGateWayId(int gateWayId) {
            this.gateWayId = gateWayId;
        }
    }
}
