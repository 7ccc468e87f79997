/*
 * Lists the electricity-meter collectors under one gateway and shows that gateway's details, on
 * two pager pages built the same way as in YD_DBColDetailActivity. dofirstRequest reads the
 * "gateway_id" extra and sends two requests: code 0 fetches the collector list through getyd, and
 * code 1 posts a GatewayRequest body for the gateway detail. response_success fills mItems from
 * the code 0 reply and the detail page from the code 1 reply. Tapping a collector row opens
 * YD_DBColDetailActivity with that collector's id, and the tab and pager listeners keep each other
 * in step.
 */
package com.velnevia.missouririver.otherui.ydpowermeter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**电表-采集器列表*/
public class  YD_DBColListActivity extends MyBaseActivity {

    /**
     * The path for code 0, sent through getyd with the gateway id as its argument.
     */
    final String URL_COLLECTOR_LIST = "ammeter/elecollectorList";
    /**
     * The path for code 1, sent as a post with a GatewayRequest body rather than through getyd.
     */
    final String URL_GATEWAY_DETAIL = "smartLockGateway/search/getSmartLockGatewayDetailInfo";
    /**
     * 绑定采集器列表
     */
    RecyclerView baseInfo_recyvlerView;
    private CommonAdapter mAdapter;
    LinearLayoutManager manager;
    /**
     * 头部tab
     */
    RadioGroup radioGroup;
    /**
     * Maps tabs to pages: bangding_meter goes to page 0 and any other checked id goes to page 1.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            LogUtil.log(checkedId == R.id.bangding_meter ? 0 : 1);
            viewPager.setCurrentItem(checkedId == R.id.bangding_meter ? 0 : 1);
        }
    };
    /**
     * Maps pages to tabs: page 0 checks bangding_meter and any other page checks error_info.
     * RadioGroup.check ignores an id that is already checked, so the two listeners do not call
     * each other in a loop.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            radioGroup.check(position == 0 ? R.id.bangding_meter : R.id.error_info);
        }
    };
    /**
     * 主体
     */
    ViewPager viewPager;
    /**
     * inflate_info部分
     */
    TextView deviceName;
    TextView deviceCode;
    TextView deviceStatus;
    TextView deviceCompany;
    TextView buildTime;
    TextView updateTime;

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd__dbcol_list;
    }

    /**
     * 主体部分--ViewPager滑动视图的集合
     */
    List<View> views = new ArrayList<>(2);
    ViewAdapter viewAdapter;
    /**
     * inflate_collector部分
     */
    View inflate_collector;
    View inflate_info;

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.tab_layout);

        // Page 0 holds the RecyclerView of collectors, built from the same layout that
        // YD_DBColDetailActivity uses for its meter list.
        inflate_collector = View.inflate(this, R.layout.inflate_bang_water, null);
        baseInfo_recyvlerView = (RecyclerView) inflate_collector.findViewById(R.id.recycleView_water);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        baseInfo_recyvlerView.setLayoutManager(manager);
        baseInfo_recyvlerView.setHasFixedSize(true);

        // Page 1 reuses YD_DBCollectorActivity's layout, so the detail TextViews are looked up
        // inside this inflated view.
        inflate_info = View.inflate(this, R.layout.activity_yd__dbcollector, null);
        deviceName = (TextView) inflate_info.findViewById(R.id.deviceName);
        deviceCode = (TextView) inflate_info.findViewById(R.id.deviceCode);
        deviceStatus = (TextView) inflate_info.findViewById(R.id.deviceStatus);
        deviceCompany = (TextView) inflate_info.findViewById(R.id.deviceCompany);
        buildTime = (TextView) inflate_info.findViewById(R.id.buildTime);
        updateTime = (TextView) inflate_info.findViewById(R.id.updateTime);

        // Page 0 is the list and page 1 is the details; both tab listeners rely on this order.
        views.add(inflate_collector);
        views.add(inflate_info);

        viewAdapter = new ViewAdapter(views);
        viewPager.setAdapter(viewAdapter);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // Request code 0 matches case 0 in response_success.
        getyd(0, true, URL_COLLECTOR_LIST, getIntent().getStringExtra("gateway_id"));
        String gateway_id = getIntent().getStringExtra("gateway_id");
        // The same gateway id goes into the request body as gatewayId for request code 1.
        post(1, URL_GATEWAY_DETAIL,new GatewayRequest(gateway_id), true);
    }

    @Override
    public void initData() {
        baseInfo_recyvlerView.setAdapter(mAdapter = new CommonAdapter<CollectorItem>(YD_DBColListActivity.this, R.layout.item_band_water, mItems) {
            @Override
            public void convert(ItemViewHolder holder, final CollectorItem item, int position) {
                // The room_no view holds a fixed label and water_code holds the collector code,
                // because the row layout is shared with the meter rows in YD_DBColDetailActivity.
                holder.setText3(R.id.room_no, "序列号：")
                        .setText3(R.id.water_code, item.elecollectorCode);
                // Converts 15 dp to pixels. At density 3.0 this gives 45 px, and the bounds become
                // 45 x 36.
                int halfInch = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                Rect bound = new Rect(0, 0, halfInch, (int) (halfInch * 0.8f));
                // A status of 1 shows the wireless icon, 在线 and c_42B377; anything else shows
                // off_line, 离线 and c_999999.
                holder.setTextDrawable(R.id.online_status, item.status == 1 ? R.drawable.wireless
                                : R.drawable.off_line, bound, Gravity.TOP)
                        .setText3(R.id.online_status, item.status == 1 ? "在线" : "离线")
                        .setTextColor(R.id.online_status, item.status == 1 ? getResources().getColor(R.color.c_42B377)
                                : getResources().getColor(R.color.c_999999));
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "elecollectorId" is the key that YD_DBColDetailActivity reads in
                        // dofirstRequest for both of its requests.
                        startActivity(new Intent(v.getContext(), YD_DBColDetailActivity.class)
                                .putExtra("elecollectorId", item.elecollectorId)
                                .putExtra("title", "采集器详情"));
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void response_success(int what, byte[] response) {
        String json = new String(response);
        LogUtil.log(what, json);
        switch (what) {
            case 0://采集器列表
                List<CollectorItem> list = fromGson(json, CollectorItem.class, (String) null);
                // A null or empty reply returns early and leaves the earlier rows in place.
                if (null == list || list.size() < 1) return;
                // The contents are replaced in place because mAdapter wraps this same mItems
                // instance.
                mItems.clear();
                mItems.addAll(list);
                mAdapter.notifyDataSetChanged();
                break;
            case 1://详情
                // Unlike case 0, the detail is parsed with the names dataResponseBodyVO and dt
                // passed to fromGson.
                GateDetail detail = fromGson(json, GateDetail.class, "dataResponseBodyVO", "dt");
                LogUtil.log("云丁门锁网关详情",json);
                if (null == detail) return;
                setDetail(detail);
                break;
        }
    }

    private void setDetail(GateDetail detail) {
        addText(deviceName, detail.gatewayName);
        addText(deviceCode, detail.gatewayCode);
        // Only the string "1" counts as online; any other value shows 离线.
        addText(deviceStatus, detail.connectionStatus.equals("1") ? "在线" : "离线");
        addText(deviceCompany, detail.provider);
        addText(buildTime, detail.bindTime);
        addText(updateTime, detail.updateTime);
    }

    /**
     * Writes the label from the content description, then the value. setText replaces the old
     * text, so repeated replies do not stack labels.
     */
    private void addText(TextView textView, String str) {
        textView.setText(textView.getContentDescription() + str);
    }

    /**
     * 集合
     */
    List<CollectorItem> mItems = new ArrayList<>();

    @Override
    public void response_error(int what, String response) {

    }

    /**
     * 采集器item实体
     */
    private class CollectorItem {
        /**
         * A status of 1 means online when the row is bound; elecollectorId is the value a row tap
         * forwards.
         */
        private String elecollectorCode;
        private String elecollectorId;
        private int status;
    }

    /**
     * The body of the code 1 post; its single public field carries the gateway id from the intent.
     */
    private static class GatewayRequest {
        public GatewayRequest(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public String gatewayId;
    }

    /**
     * 采集器详情
     */
    private class GateDetail {
        /**
         * setDetail reads gatewayName, gatewayCode, connectionStatus, provider, bindTime and
         * updateTime.
         */
        private String updateTime;
        private String mediaVersion;
        private String zigBeeVersion;
        private String kernelVersion;
        private String gatewayCode;
        private String hardwareVersion;
        private String provider;
        private String fireWareVersion;
        private String connectionStatus;
        private int gatewayId;
        private String bindTime;
        private String houseAddress;
        private String gatewayName;
        private String homeName;
    }

}
