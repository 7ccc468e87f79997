/*
 * Shows one water-meter gateway as two swipeable pages: the meters bound to it and its
 * online/offline history. dofirstRequest posts the gateway id to two endpoints with flags 1 and 2,
 * and response_success unwraps dataResponseBodyVO and then dt from each reply before filling the
 * matching RecyclerView through initWaterDetail or initErrorList. A RadioGroup and the ViewPager
 * update each other so the selected tab and page stay matched. The parsed GateWayDetail is kept
 * for the right title image, which forwards it to WaterGateInfoActivity. initView must run before
 * initData and before any reply, since both use the views it inflates.
 */
package com.velnevia.missouririver.otherui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 网关详情
 */
public class GateDetailActivity extends MyBaseActivity {
    /**
     * 0 means the id has not yet been read from the Intent.
     */
    private int gatewayId = 0;
    LinearLayoutManager manager1, manager2;
    private CommonAdapter mAdapter1, mAdapter2;
    ViewAdapter viewAdapter;           //界面数据提供器-viewpager
    /**
     * Filled in initData with the bound-meter page at index 0 and the error page at index 1; both
     * listeners depend on that order.
     */
    List<View> views = new ArrayList<View>(2);                  //页面集合-viewpager

    View inflate_bang_water, inflate_error_recorde;
    RecyclerView baseInfo_recyvlerView;  //绑定水表recyclerview
    RecyclerView errorRecord_recyclerView;//网关异常记录recyclerview
    /**
     * One formatter shared by all error rows to print createdAt.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stays null until a flag 1 reply parses; onRightImageClick checks it before navigating.
     */
    GateWayDetail gateWayDetails;
    // viewpager
    ViewPager viewPager;
    // 指示器
    RadioGroup radioGroup;

    public static final String shuibiao_jz_gw_detail = "watermeter/jz/watermeter_gateway/detail";
    public static final String shuibiao_jz_gw_error = "watermeter/exception/watermeter_gateway";

    @Override
    public void dofirstRequest() {
        // The extra is read only while the id is still 0; if it is missing, both requests go out
        // with id 0.
        if (gatewayId == 0) gatewayId = getIntent().getIntExtra("gateway_id", 0);
        // Both requests carry the same GatewayRequest body; the flags 1 and 2 are the values
        // response_success switches on to tell the replies apart.
        post(1, shuibiao_jz_gw_detail, new GatewayRequest(gatewayId), true);
        post(2, shuibiao_jz_gw_error, new GatewayRequest(gatewayId), true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    @Override
    public void initData() {
        // Adding order fixes the page positions: 0 for bound meters, 1 for error records.
        views.add(inflate_bang_water);
        views.add(inflate_error_recorde);
        viewAdapter = new ViewAdapter(views);
        viewPager.setAdapter(viewAdapter);
    }

    /**
     * 初始化异常记录数据
     *
     * @param errorDetails
     */
    void initErrorList(List<ErrorDetail> errorDetails) {
        // A new adapter is built for every reply, replacing earlier rows.
        errorRecord_recyclerView.setAdapter(mAdapter2 = new CommonAdapter<ErrorDetail>(this, R.layout.item_water_gateway_error, errorDetails) {
            @Override
            public void convert(ItemViewHolder holder, ErrorDetail errorDetail, int position) {
                // createdAt holds epoch milliseconds; DateFormat.format accepts a Number and
                // prints it in the device time zone.
                holder.setText3(R.id.time, format.format(errorDetail.createdAt));
                // exceptionType "6" is shown as online in green; any other value is shown as
                // offline in colour c_F2FF5153.
                holder.setText3(R.id.status, errorDetail.exceptionType.equals("6") ? "  在线" : "  离线")
                        .setTextColor(R.id.status, errorDetail.exceptionType.equals("6") ? getResources().getColor(R.color.c_42B377) : getResources().getColor(R.color.c_F2FF5153));
            }
        });
        mAdapter2.notifyDataSetChanged();
    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            LogUtil.log(checkedId == R.id.bangding_meter ? 0 : 1);
            // Tab id bangding_meter maps to page 0; any other checked id maps to page 1.
            viewPager.setCurrentItem(checkedId == R.id.bangding_meter ? 0 : 1);
        }
    };

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Reverse of the tab mapping; when a tap triggered the page change, check receives the
            // id already checked, and RadioGroup then skips its listener, so the two never loop.
            radioGroup.check(position == 0 ? R.id.bangding_meter : R.id.error_info);
        }
    };

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // A fixed 60 by 60 pixel box, not dp, centred vertically, is applied to the right title
        // image.
        LinearLayout.LayoutParams mLeftParam = new LinearLayout.LayoutParams(60, 60);
        mLeftParam.gravity = Gravity.CENTER_VERTICAL;
        rightImg.setLayoutParams(mLeftParam);
    }

    @Override
    public void initView() {
        //    初始化viewpager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.tab_layout);
        //首先初始化所有布局文件
        inflate_bang_water = View.inflate(this, R.layout.inflate_bang_water, null);
        // Bound-meter page: its list is set up once here and given data in initWaterDetail.
        baseInfo_recyvlerView = (RecyclerView) inflate_bang_water.findViewById(R.id.recycleView_water);
        manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        baseInfo_recyvlerView.setLayoutManager(manager1);
        baseInfo_recyvlerView.setHasFixedSize(true);

        inflate_error_recorde = View.inflate(this, R.layout.inflate_error_record, null);
        // Error page: its list is set up once here and given data in initErrorList.
        errorRecord_recyclerView = (RecyclerView) inflate_error_recorde.findViewById(R.id.recycleView);
        manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        errorRecord_recyclerView.setLayoutManager(manager2);
        errorRecord_recyclerView.setHasFixedSize(true);
    }

    void initWaterDetail(List<WaterInfo> gatewayDetails) {
        // Icon width in dp, converted to pixels for each row.
        final int type_margin = 15;   // 间隔(dp)
        baseInfo_recyvlerView.setAdapter(mAdapter1 = new CommonAdapter<WaterInfo>(this, R.layout.item_band_water, gatewayDetails) {
            @Override
            public void convert(ItemViewHolder holder, WaterInfo movingMeterDetailInfo, int position) {
                holder.setText3(R.id.room_no, movingMeterDetailInfo.name);
                holder.setText3(R.id.water_code, movingMeterDetailInfo.waterType + ": " + movingMeterDetailInfo.uuid);
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, type_margin, getResources().getDisplayMetrics());
                // Icon bounds are as wide as the converted margin and 0.8 of that tall, e.g.
                // density 2.0 gives 30 px, so 30 by 24.
                Rect bounds = new Rect(0, 0, px, (int) (px * 0.8f));
                // connectionStatus 1 shows the wireless icon, "在线" and green; any other value
                // shows off_line, "离线" and grey c_999999.
                holder.setTextDrawable(R.id.online_status, movingMeterDetailInfo.connectionStatus == 1 ? R.drawable.wireless : R.drawable.off_line, bounds, 48).setText3(R.id.online_status, movingMeterDetailInfo.connectionStatus == 1 ? "在线" : "离线").setTextColor(R.id.online_status, movingMeterDetailInfo.connectionStatus == 1 ? getResources().getColor(R.color.c_42B377) : getResources().getColor(R.color.c_999999));
            }
        });
        mAdapter1.notifyDataSetChanged();
    }

    /**
     * 点击右侧图片
     *
     * @param view
     */

    @Override
    public void onRightImageClick(ImageView view) {
        super.onRightImageClick(view);
        // Without a parsed gateway record there is nothing to pass on, so a message is shown
        // instead.
        if (gateWayDetails == null) {
            show("该网关数据错误，暂时不能读取");
            return;
        }
        // GateWayDetail is Serializable, which is what lets it ride in the Intent extra.
        startActivity(new Intent(view.getContext(), WaterGateInfoActivity.class).putExtra("gateWayDetails", gateWayDetails).putExtra("title", "网关详情"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gate_detail;
    }

    @Override
    public void response_error(int flag, String json) {

    }

    @Override
    public void response_success(int flag, byte[] json) {
        String y = new String(json);
        switch (flag) {
            case 1:
                LogUtil.log(flag, y);
                // The payload sits two levels deep, under dataResponseBodyVO and then dt.
                String gsonValue = getGsonValue(getGsonValue(y, "dataResponseBodyVO"), "dt");
                try {
                    List<WaterInfo> waterInfos = fromGson(gsonValue, WaterInfo.class, "watermeterDetailVOS");
                    // The gateway record is stored before the null check, so a reply lacking the
                    // meter list still enables the right image while the list stays empty.
                    gateWayDetails = fromGson(getGsonValue(gsonValue, "watermeterGatewayDetailVO"), GateWayDetail.class);
                    if (gateWayDetails == null || waterInfos == null) return;
                    initWaterDetail(waterInfos);
                } catch (Exception e) {
                    // Any parse failure is only logged; the meter page is left unchanged.
                    LogUtil.log("信息异常：", e);
                }
                break;
            case 2:
                LogUtil.log(flag, y);
                String gsonValue1 = getGsonValue(getGsonValue(y, "dataResponseBodyVO"), "dt");
                // Unlike flag 1, this parse has no try block around it.
                List<ErrorDetail> errorDetails = fromGson(gsonValue1, ErrorDetail.class, "exceptionVOS");
                if (errorDetails == null) return;
                initErrorList(errorDetails);
        }
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * One entry of the exceptionVOS list; only exceptionType and createdAt are read by the rows.
     */
    private class ErrorDetail {
        private String exceptionType;
        private long createdAt;
        private String page;
        private boolean initPageRows;
        private String daviceId;
        private String rows;
    }

    /**
     * Request body posted to both endpoints, carrying only gatewayId.
     */
    private final static class GatewayRequest {
        public int gatewayId = 0;

        public GatewayRequest() {
        }

        public GatewayRequest(int gatewayId) {
            this.gatewayId = gatewayId;
        }
    }

    /**
     * One row of the bound-meter page, filled from the watermeterDetailVOS list.
     */
    public class WaterInfo {
        private String uuid;
        private String name;
        private int connectionStatus;
        private String waterType;

        @Override
        public String toString() {
            return "WaterInfo{" +
                    "code='" + uuid + '\'' +
                    ", name='" + name + '\'' +
                    ", connectionStatus='" + connectionStatus + '\'' +
                    ", online=" + waterType +
                    '}';
        }
    }

    /**
     * Public fields plus Serializable so the whole record can be sent to WaterGateInfoActivity.
     */
    public static class GateWayDetail implements Serializable {
        public String createTime;
        public int roomId;
        public String connectionStatus;
        public String description;
        public String address;
        public int smartGatewayId;
        public String updateTime;
        public String uuid;
        public String houseName;
        public String brand;
    }

    /**
     * Pages over the fixed list of views inflated in initView instead of creating views itself.
     */
    private static class ViewAdapter extends PagerAdapter {            //viewpager数据源适配器
        private List<View> views;

        public ViewAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container but kept in the list, so instantiateItem can
            // add the same view back later.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * 当前Item必须返回一个与Item创建物一样的对象，这是因为在系统中回调
         * **/
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key.
            View childView = views.get(position);
            container.addView(childView);
            return childView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem uses each view as its own key.
            return view == object;
        }
    }
}
