/*
 * Lists the current user's smoke-alarm gateways and opens SmokeGateDetailActivity for a tapped
 * row. Each onViewVisable requests the list for MyApp.sUser.user as request 0. response_success
 * refills mGates, the same list the adapter was built on, and notifies the adapter. Each row shows
 * the name, MAC, a coloured online state and the last sync time.
 */
package com.velnevia.missouririver.otherui.smokewarn;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SmokeGateListActivity extends MyBaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout refresh;
    /**
     * The adapter holds this list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    List<WLGate> mGates = new ArrayList<>();
    private CommonAdapter mAdapter;

    final String URL_WL_GATE_LIST = "firework/smoke/gatewaylist";

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smoke_gate_list;
    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // mAdapter is assigned here and response_success calls notifyDataSetChanged on it, so this
        // must run before the first response arrives.
        recyclerView.setAdapter(mAdapter = new CommonAdapter<WLGate>(this, R.layout.item_smoke_gate_wifi,mGates) {
            @Override
            public void convert(ItemViewHolder holder, final WLGate cell, int position) {
                LogUtil.log(cell);

                TextView deviceState = (TextView) holder.itemView.findViewById(R.id.device_status);
                String stateStr = deviceState.getContentDescription().toString()
                        + (TextUtils.equals(String.valueOf(cell.state),"0") ? "离线" : "在线");
                SpannableString sp = new SpannableString(stateStr);
                int runColor = TextUtils.equals(String.valueOf(cell.state),"0") ?
                        getResources().getColor(R.color.c_FF5153)
                        : getResources().getColor(R.color.c_42B377);
                ForegroundColorSpan span7 = new ForegroundColorSpan(runColor);
                // The span starts at the label's length, so it covers exactly the appended word; a
                // 5-character label plus "在线" colours indices 5 to 7, end exclusive.
                sp.setSpan(span7, deviceState.getContentDescription().toString().length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.appendText(R.id.gate_name,cell.name).setText3(R.id.mac_code,cell.mac)
                        .setSpannableText(R.id.device_status,sp)
                        .appendText(R.id.update_time,String.valueOf(cell.lastTime));

                holder.setOnClickListener3(R.id.llItem_gate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(v.getContext(), SmokeGateDetailActivity.class)
                                .putExtra("gateway_id", String.valueOf(cell.gateWaiId))
                                .putExtra("title", "网关信息"));
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dofirstRequest();
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Runs on each visibility change, so returning from a detail screen reloads the list.
        doGet(0,true,URL_WL_GATE_LIST, MyApp.sUser.user);
    }

    @Override
    public void response_error(int requestCode, String result) {


    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        String json = new String(result);
        LogUtil.log(requestCode,json);
        switch (requestCode){
            case 0:
                // Only this branch stops the pull-to-refresh spinner; response_error leaves it
                // running.
                refresh.setRefreshing(false);
                List<WLGate> gateWays = JsonUtils.parseList(WLGate.class,json,"data", "gateWayVOS");
                // An empty or missing list shows the empty state but still clears mGates and
                // notifies, so rows from an earlier load do not linger.
                if ( gateWays == null || gateWays.isEmpty()) showDataEmpty();
                mGates.clear();
                if (gateWays != null) mGates.addAll(gateWays);
                mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public int getDataEmptyDrawable() {
        // Drawable shown for the empty state that showDataEmpty triggers.
        return R.drawable.icon_no_message;
    }

    /**
     * Field names are the JSON keys JsonUtils.parseList fills, including the spelling gateWaiId.
     */
    private class WLGate{
        private String name;        // 网关名称
        private int state;          // 网关状态 0离线 1在线
        private String lastTime;    // 最后同步时间
        private String mac;         // 网关mac
        private int gateWaiId;      // 网关id
    }
}
