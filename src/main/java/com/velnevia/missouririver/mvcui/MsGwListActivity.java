/*
 * Lists smart-lock gateways and opens a detail screen for the one tapped. It serves two sources.
 * When isYunDing() holds, it posts a GatewayQuery to URL_YD_GW_LIST under request code 11 and
 * shows the result through gwMuliteAdapter. Otherwise it reads URL_GW_LIST: directly under code 0
 * for non-central housing, or in two steps for central apartments, where code 1 fetches floors and
 * an apartment summary, initLeft turns the floors into radio buttons, and each selected floor
 * triggers code 2 for its gateways. response_success dispatches on these codes, and the checked
 * radio button id doubles as the floor id that the refresh and selection paths send.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 网关列表
 */

public class MsGwListActivity extends MyBaseActivity {

    RadioGroup radioGroup;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Shows the apartment name and lock counts that initLeft builds.
     */
    TextView message;
    /**
     * Side column for the floor buttons; initView takes its first child as radioGroup.
     */
    ScrollView scrollView;

    /*公寓 查询所有楼层的获取*/
    String URL_GW_LIST = "api/v2/smartlock/gateway_list";
    final String URL_YD_GW_LIST = "smartLockGateway/search/gatewayList";

    /**
     * Serves the YunDing source (code 11); mgfsMuliteAdapter serves codes 0 and 2.
     */
    EasyAdapter<YunDingGw> gwMuliteAdapter;
    EasyAdapter<Mgfs> mgfsMuliteAdapter;

    Resources resources;

    /*item分割线*/
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each item gets the full padding on its left and right and half of it above and
            // below. If padding_right resolves to 20 px, items are inset 20 px at the sides and 10
            // px top and bottom, so neighbours sit 20 px apart.
            int padding = getResources().getDimensionPixelOffset(R.dimen.padding_right);
            int h_padding = padding / 2;
            outRect.set(padding, h_padding, padding, h_padding);
        }
    };

    /**
     * Repeats the request for the current view with false as the last argument, where the first
     * load passes true.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            clearAllRequest();
            if (isYunDing()) {
                // 云丁门锁
                GatewayQuery query = new GatewayQuery(String.valueOf(getIntent().getIntExtra("house_id", 0)),
                        isCentral() ? "0" : "1"
                );
                post(11, URL_YD_GW_LIST, query, false);
            } else {
                if (isCentral()) {
                    //集中式公寓
                    if (radioGroup.getChildCount() == 0) {
                        show("此公寓没有楼层");
                        refreshLayout.setRefreshing(false);
                        return;
                    }
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("apartment_id", apartMentId);
                    // The checked button's id is the floor id that initLeft assigned.
                    map.put("floor_id", String.valueOf(radioGroup.getCheckedRadioButtonId()));
                    get(2, null, map, URL_GW_LIST, false);
                } else {
                    //非集中公寓
                    get(0, null, null, URL_GW_LIST, false);
                }
            }
        }
    };

    /**
     * Fires when the user picks a floor, and is also called directly by initLeft for the first
     * floor.
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final RadioGroup group,@IdRes final int checkedId) {
            clearAllRequest();
            View radioBtn = group.findViewById(checkedId);
            if (radioBtn != null) {
                // Scrolls the side column so the chosen floor's button sits at the top.
                scrollView.scrollTo(0, radioBtn.getTop());
            }
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("apartment_id", apartMentId);
            map.put("floor_id", String.valueOf(checkedId));
            get(2, null, map, URL_GW_LIST, true);
        }
    };
    /**
     * Stays empty unless the screen is central; initData fills it from the apartment_id extra.
     */
    String apartMentId = "";

    @Override
    public void dofirstRequest() {
        clearAllRequest();
        if (isYunDing()) {
            // 云丁门锁
            GatewayQuery query = new GatewayQuery(String.valueOf(getIntent().getIntExtra("house_id", 0)),
                    isCentral() ? "0" : "1"
            );
            post(11, URL_YD_GW_LIST, query, true);
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (isCentral()) {
                //集中式 第一步 查询此公寓所有楼层
                radioGroup.setOnCheckedChangeListener(null);
                radioGroup.removeAllViews();
                map.put("apartment_id", apartMentId);
                get(1, null, map, URL_GW_LIST, true);
            } else {
                //非集中式
                get(0, null, map, URL_GW_LIST, true);
            }
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }


    @Override
    public void initData() {
        resources = getResources();
        // apartment_id is read only for central housing, because only the floor requests send it.
        if (isCentral()) apartMentId = getIntent().getStringExtra("apartment_id");

        mgfsMuliteAdapter = new EasyAdapter<Mgfs>(0,
                new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {


            int p = MsGwListActivity.this.getResources().getDimensionPixelOffset(R.dimen.padding_right);
            // Bounds for the status icon: width p and height four fifths of p in integer math. For
            // p = 20 this is 20 by 16; for p = 21 it is 21 by 16.
            Rect rect = new Rect(0, 0, p, p * 4 / 5);

            @Override
            public int getItemViewLayoutId(Mgfs bean) {
                return R.layout.item_ms_gwlist;
            }

            @Override
            public void bindBean(ViewHodler holder, Mgfs bean) {
                holder
                        .setText(R.id.code, "网关编码: " + bean.gateway)
                        .setText(R.id.address, "地址: " + bean.install_addr)
                        .setText(R.id.status, bean.communication_status == 1 ? "在线" : "离线")
                        .setTextDrawable(R.id.status,
                                bean.communication_status == 1
                                        ? R.drawable.on_line
                                        : R.drawable.off_line,
                                rect, Gravity.TOP)
                        .setText(R.id.a1, "已绑定" + bean.general_info.binded + "把")
                        .setText(R.id.a2, "在线" + bean.general_info.online + "把")
                        .setText(R.id.a3, "掉线" + bean.general_info.offline + "把");
            }

            @Override
            public void onItemClick(View parent, Mgfs bean) {
                super.onItemClick(parent, bean);
                // Passes the gateway code and the numeric gateway_id under the "gateway" key; the
                // YunDing adapter sends its id under "serial_id" instead.
                Intent intent = new Intent(parent.getContext(), MsGwDetailActivity.class)
                        .putExtra("title", "网关详情")
                        .putExtra("gate_code", bean.gateway)
                        .putExtra("gateway", bean.gateway_id);
                MsGwListActivity.this.startActivity(intent);
            }
        };


        gwMuliteAdapter = new EasyAdapter<YunDingGw>(0,
                new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {


            int p = MsGwListActivity.this.getResources().getDimensionPixelOffset(R.dimen.padding_right);
            Rect rect = new Rect(0, 0, p, p * 4 / 5);

            @Override
            public int getItemViewLayoutId(YunDingGw bean) {
                return R.layout.item_ms_yd_gwlist;
            }

            @Override
            public void bindBean(ViewHodler holder, YunDingGw bean) {
                // A gateway counts as online only when connectionState is exactly "1". A null or
                // any other value shows as offline, in red with the wireless_error icon.
                boolean isOnline = TextUtils.equals("1", bean.connectionState);
                holder
                        .setText(R.id.code, "网关序列号: " + bean.gatewayCode)
                        .setText(R.id.address, "小区名称: " + bean.houseAddress)
                        .setText_and_color(R.id.status, isOnline ? "在线" : "离线", Color.parseColor(isOnline ? "#51BF87" : "#FF5153"))
                        .setTextDrawable(R.id.status,
                                isOnline ? R.drawable.wireless : R.drawable.wireless_error,
                                rect, Gravity.TOP)
                        .setText(R.id.a3, "绑定设备: " + bean.bindOnlineDeviceCountPercentage);
            }

            @Override
            public void onItemClick(View parent, YunDingGw bean) {
                super.onItemClick(parent, bean);

                Intent intent = new Intent(parent.getContext(), MsGwDetailActivity.class)
                        .putExtra("title", "网关详情")
                        .putExtra("gate_code", bean.gatewayCode)
                        .putExtra("serial_id", bean.gatewayId);
                MsGwListActivity.this.startActivity(intent);
            }
        };

        // Only the adapter for the active source is attached, so a screen shows one kind of
        // gateway row.
        recyclerView.setAdapter(isYunDing() ? gwMuliteAdapter : mgfsMuliteAdapter);
    }


    /**
     * Fills the apartment summary and builds one radio button per floor from the code 1 response.
     * A null bean leaves the screen unchanged. An empty or null floor list shows the empty state,
     * and the listener stays detached.
     */
    void initLeft(MensuoActivity.ApartmentInfoBean bean, List<MensuoActivity.FloorListBean> list) {

        if (bean == null) return;

        String apartment_name = bean.apartment_name;
        StringBuilder builder = new StringBuilder();
        builder.append(apartment_name).append("\n")
                .append("已装")
                .append(bean.intalled_count)
                .append("间,在线")
                .append(bean.online_count)
                .append("间,离线")
                .append(bean.offline_count)
                .append("间,低电量")
                .append(bean.low_battery_count)
                .append("间");
        RelativeSizeSpan span = new RelativeSizeSpan(0.8f);
        SpannableString string = new SpannableString(builder);
        // The name keeps full size, while everything from the newline on is scaled to 0.8. For a
        // name of 6 characters, the span runs from index 6 to the end.
        string.setSpan(span, apartment_name.length(), string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setText(string);


        if (list == null || list.isEmpty()) {
            showDataEmpty();
            return;
        }
        for (MensuoActivity.FloorListBean b : list) {
            // Inflates without attaching so that addView below controls when the button joins the
            // group.
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, radioGroup, false);
            // Label example: floor "3F" with 5 of 8 locks online reads "3F(5/8)".
            rb.setText(b.floor_name + "(" + b.online_count + "/" + b.intalled_count + ")");
            // The view id is the server floor id. It is read back as the checked id by the refresh
            // and selection paths.
            rb.setId(b.floor_id);
            // True only for the first floor, since the button is added after this check. That
            // floor is checked, and its gateways are requested by calling the listener directly,
            // because the listener is still detached.
            if (radioGroup.getChildCount() == 0) {
                rb.setChecked(true);
                changeListener.onCheckedChanged(radioGroup, b.floor_id);
            }
            radioGroup.addView(rb);
        }
        // Attached only after the loop so that building the buttons sends no request beyond the
        // one for the first floor.
        radioGroup.setOnCheckedChangeListener(changeListener);


    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void initView() {
        findViewById(R.id.exchange).setVisibility(View.GONE);
        message = (TextView) findViewById(R.id.title_message);
        scrollView = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        radioGroup = (RadioGroup) scrollView.getChildAt(0);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // The floor column and apartment summary appear only on the central, non-YunDing path, the
        // one path that loads floors.
        if ((isCentral() && !isYunDing())) {
            findViewById(R.id.gongyu_message).setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.gongyu_message).setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh animation as the screen closes.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_error(int requestCode, String error) {
        // Any failed request, whatever its code, only ends the spinner; no error is shown here.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void response_success(int requestCode, byte[] bytes) {
        refreshLayout.setRefreshing(false);
        String dataStr = new String(bytes);
        // The "data" object is extracted once for codes 0 to 2. Code 11 ignores it and reads its
        // list through getData(bytes).
        String gsonValueData = getGsonValue(dataStr, "data");
        switch (requestCode) {
            //分散式网关列表
            case 0:
                List<Mgfs> mgfsList = fromGson(gsonValueData, Mgfs.class, "gateways_list");
                LogUtil.log("获取分散式网关列表", mgfsList);
                mgfsMuliteAdapter.addData(mgfsList);
                break;
            //集中式获取楼层列表
            case 1:
                List<MensuoActivity.FloorListBean> list = fromGson(gsonValueData, MensuoActivity.FloorListBean.class, "floor_list");
                LogUtil.log("获取公寓的所有楼层信息", list);
                // Apartment info comes from the same "data" payload as the floor list.
                MensuoActivity.ApartmentInfoBean apartmentInfoBean = fromGson(gsonValueData, MensuoActivity.ApartmentInfoBean.class, new String[]{"apartment_info"});
                LogUtil.log("获取公寓信息", apartmentInfoBean);

                initLeft(apartmentInfoBean, list);
                break;
            // 集中式获取楼层 网关列表
            case 2:
                // For a single floor, the gateways are nested under floor_info.gateway_list, not
                // directly under data.
                String floor_info = getGsonValue(gsonValueData, "floor_info");
                List<Mgfs> fis = fromGson(floor_info, Mgfs.class, "gateway_list");
                LogUtil.log("获取楼层下的网关信息", fis);
                mgfsMuliteAdapter.addData(fis);
                break;
            case 3:
                break;
            case 11:
                // 云丁门锁 网关列表
                LogUtil.log("云丁门锁网关列表", dataStr);
                List<YunDingGw> yunDingGws = fromGson(getData(bytes), YunDingGw.class, "smartLockGatewayAndHouseInfoVOList");
                gwMuliteAdapter.addData(yunDingGws);
                break;
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_gwlist;
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_lock_gw;
    }

    /**
     * One gateway row from URL_GW_LIST. communication_status 1 means online, and any other value
     * means offline.
     */
    public static class Mgfs {
        public int gateway_id;
        public String install_addr;
        public MsfsInner general_info;
        public String gateway;
        public int communication_status;

        @Override
        public String toString() {
            return "Mgfs{" +
                    "gateway_id=" + gateway_id +
                    ", install_addr='" + install_addr + '\'' +
                    ", general_info=" + general_info +
                    ", gateway='" + gateway + '\'' +
                    ", communication_status=" + communication_status +
                    '}';
        }
    }

    /**
     * Lock counts under a gateway: bound, online and offline.
     */
    public static class MsfsInner {
        public int offline;
        public int binded;
        public int online;

        @Override
        public String toString() {
            return "MsfsInner{" +
                    "offline=" + offline +
                    ", binded=" + binded +
                    ", online=" + online +
                    '}';
        }
    }


    /**
     * Body posted for code 11. homeId carries the house_id extra, and type marks central ("0") or
     * not ("1").
     */
    private static class GatewayQuery {
        public String homeId;
        public String type;

        public GatewayQuery(String homeId, String type) {
            this.homeId = homeId;
            this.type = type;
        }
    }

    /**
     * One gateway row from the YunDing list. gatewayId is forwarded to the detail screen as
     * serial_id.
     */
    private static class YunDingGw {
        public String bindOnlineDeviceCountPercentage;
        public String connectionState;
        public String gatewayCode;
        public int gatewayId;
        public String houseAddress;

        @Override
        public String toString() {
            return "YunDingGw{" +
                    "bindOnlineDeviceCountPercentage='" + bindOnlineDeviceCountPercentage + '\'' +
                    ", connectionState='" + connectionState + '\'' +
                    ", gatewayCode='" + gatewayCode + '\'' +
                    ", gatewayId=" + gatewayId +
                    ", houseAddress='" + houseAddress + '\'' +
                    '}';
        }
    }
}
