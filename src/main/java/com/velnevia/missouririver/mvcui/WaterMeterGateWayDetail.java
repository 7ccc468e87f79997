/*
 * Shows one water meter gateway on two swipeable pages: a base-info page with header fields and a
 * per-room meter list, and an exception-record page. dofirstRequest posts two requests tagged by
 * request code, and response_success parses each reply and fills the matching page. Each page
 * builds its MuliteAdapter on the first reply and passes later replies to addData. initView must
 * run before initData, which puts the inflated pages into the pager and reads the gateway id and
 * uuid from the intent. The RadioGroup and the ViewPager each listen to the other, so the checked
 * tab and the visible page stay in step.
 */
package com.velnevia.missouririver.mvcui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity.WaterRoom;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterMeterGateWayDetail extends MyBaseActivity {
    public static final String shuibiao_jz_gw_error = "watermeter/exception/watermeter_gateway";//获取水表离线异常
    public static final String shuibiao_jz_gw_detail = "watermeter/jz/watermeter_gateway/detail";//获取集中器维度智能表
    public static final String shuibiao_fs_gw_detail = "watermeter/hm/watermeter_gateway/detail";//获取水表网关维度智能表
    public static final String shuibiao_fs_gw_error = "exception/watermeter_gateway";
    public static final String TITLE = "网关详情";
    public static final String key_uuid = "uuid";
    public static final String key_gateway_id = "gateway_id";
    /**
     * Sits inside the base-info page rather than the activity layout, so it is found through
     * inflate_base_info in initView.
     */
    TextView gateway_id;

    View inflate_base_info;
    TextView house_name;
    TextView refresh_time;
    TextView bind_time;
    TextView bind_type;
    RecyclerView baseInfo_recyvlerView;
    LinearLayoutManager manager1;

    View inflate_error_recorde;
    RecyclerView errorRecord_recyclerView;
    LinearLayoutManager manager2;
    RadioGroup radioGroup;

    ViewPager viewPager;
    /**
     * Holds exactly the two page views in pager order: index 0 is base info and index 1 is the
     * error record, matching the tab mapping in both listeners.
     */
    List<View> views = new ArrayList<>(2);
    ViewAdapter viewAdapter;

    MuliteAdapter<WaterMeterNetWorkErrorListActivity.WaterError> detailMuliteAdapter;
    MuliteAdapter<IntelligentWaterMeterActivity.WaterRoom> roomMuliteAdapter;
    /**
     * Filled in initData and read by dofirstRequest, so the requests must be posted after
     * initData, or they carry the default 0.
     */
    int gatewayId;

    @Override
    public void dofirstRequest() {
        // Only the detail endpoint depends on isCentral, choosing code 1 or 3. The exception
        // request always goes to the jz endpoint with code 2.
        if (isCentral())
            post(1, shuibiao_jz_gw_detail, new GatewayRequest(gatewayId), true);
        else post(3, shuibiao_fs_gw_detail, new GatewayRequest(gatewayId), true);
        post(2, shuibiao_jz_gw_error, new GatewayRequest(gatewayId), true);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        switch (requestCode) {
            case 1:
            case 3: {
                String s = getData(data);
                LogUtil.log(s);
                GwDetail gwDetail=new GwDetail();

                gwDetail.watermeterGatewayDetailVO=fromGson(s,GwDetail.WaterDevice.class,"watermeterGatewayDetailVO");
                // Without a gateway object the room list is not parsed either, and the header
                // views keep their previous text.
                if(gwDetail.watermeterGatewayDetailVO==null)
                    return;
                gwDetail.watermeterDetailVOS = new ArrayList<>();
                // The rooms are read by hand with org.json. Each element of the top-level
                // watermeterDetailVOS array carries roomId, roomName and its own nested
                // watermeterDetailVOS array of meters. Each meter goes through fromGson, and null
                // results are dropped.
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    JSONArray jsonArray=jsonObject.getJSONArray("watermeterDetailVOS");
                    JSONObject tmpObject;
                    for(int i=0;i<jsonArray.length();i++){
                        tmpObject=jsonArray.getJSONObject(i);
                        WaterRoom waterRoom=new WaterRoom();
                        waterRoom.roomId=tmpObject.getInt("roomId");
                        waterRoom.roomName=tmpObject.getString("roomName");
                        waterRoom.waterList=new ArrayList<>();
                        JSONArray subArray=tmpObject.getJSONArray("watermeterDetailVOS");
                        for (int j=0;j<subArray.length();j++){
                            WaterRoom.Water water=fromGson(subArray.getJSONObject(j).toString(),WaterRoom.Water.class);
                            if(water!=null)
                                waterRoom.waterList.add(water);
                        }
                        gwDetail.watermeterDetailVOS.add(waterRoom);
                    }
                }catch (Exception e){
                    LogUtil.log(e.getMessage(),"解析网关信息失败");
                }
                GwDetail.WaterDevice waterDevice = gwDetail.watermeterGatewayDetailVO;
                house_name.setText(waterDevice.houseName);
                // SimpleDateFormat.format treats the long as milliseconds since the epoch, shown
                // in the device's default time zone.
                refresh_time.setText(format.format(waterDevice.updatedAt));
                bind_time.setText(format.format(waterDevice.createdAt));
                bind_type.setText(waterDevice.brand);
                LogUtil.log(gwDetail.watermeterDetailVOS);
                if (roomMuliteAdapter == null) {
                    roomMuliteAdapter = new MuliteAdapter<WaterRoom>(gwDetail.watermeterDetailVOS, this) {
                        @Override
                        public int getItemViewLayoutId(WaterRoom data) {
                            List<WaterRoom.Water> list = data.waterList;
                            boolean flag = list == null || list.size() < 2;
                            return flag ? R.layout.item_shuibiao : R.layout.item_shuibiao2;
                        }

                        @Override
                        public void bindBean(ViewHodler hodler, WaterRoom water) {
                            List<WaterRoom.Water> list = water.waterList;
                            if (list != null && !list.isEmpty()) {
                                WaterRoom.Water w = water.waterList.get(0);
                                // Each bound row also overwrites the page header's house name with
                                // its first meter's houseName, replacing the value set from the
                                // gateway detail.
                                house_name.setText(w.houseName);
                                hodler.setText(R.id.room_name, w.houseName + water.roomName);
                                //当 onoffStatus 0离线 1在线 int
                                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F, getResources().getDisplayMetrics());
                                Rect rect = new Rect(0, 0, size, size * 2 / 3);
                                // onoffStatus 1 shows the online icon and any other value shows
                                // offline. meterType 1 means cold and any other value hot.
                                hodler.setTextDrawable(R.id.status, w.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line, rect, 5)
                                        .setTextDrawable(R.id.shuibiao_icon, w.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, size, size), 5)
                                        .setText(R.id.type, "类型: " + (w.meterType == 1 ? "冷" : "热"));
                                // Uses the same two-meter threshold as getItemViewLayoutId, so the
                                // second-slot ids are only set on rows given item_shuibiao2.
                                if (water.waterList.size() >= 2) {
                                    WaterRoom.Water w1 = water.waterList.get(1);
                                    hodler.setTextDrawable(R.id.status1, w1.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line, rect, 5)
                                            .setTextDrawable(R.id.shuibiao_icon1, w1.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, size, size), 5)
                                            .setText(R.id.type1, "类型: " + (w1.meterType == 1 ? "冷" : "热"));
                                }

                            }
                        }
                    };
                    baseInfo_recyvlerView.setAdapter(roomMuliteAdapter);
                } else roomMuliteAdapter.addData(gwDetail.watermeterDetailVOS);
            }
            break;
            case 2:
            case 4: {
                List<WaterMeterNetWorkErrorListActivity.WaterError> list = fromGson(getData(data), WaterMeterNetWorkErrorListActivity.WaterError.class,"exceptionVOS");
                if (list != null && !list.isEmpty()) {
                    // newest first
                    Collections.sort(list, new Comparator<WaterMeterNetWorkErrorListActivity.WaterError>() {
                        @Override
                        public int compare(WaterMeterNetWorkErrorListActivity.WaterError o1, WaterMeterNetWorkErrorListActivity.WaterError o2) {
                            // Long.signum turns the long difference into -1, 0 or 1 without
                            // narrowing it to int. For example, o1 at 1000 and o2 at 3000 gives
                            // signum(2000) = 1, so o1 sorts after o2 and the later record comes
                            // first.
                            return Long.signum(o2.createdAt - o1.createdAt);
                        }
                    });

                }
                if (detailMuliteAdapter == null) {
                    detailMuliteAdapter = new MuliteAdapter<WaterMeterNetWorkErrorListActivity.WaterError>(list,
                            this) {
                        @Override
                        public int getItemViewLayoutId(WaterMeterNetWorkErrorListActivity.WaterError data) {
                            return R.layout.item_water_gateway_error;
                        }

                        @Override
                        public void bindBean(ViewHodler hodler, WaterMeterNetWorkErrorListActivity.WaterError waterError) {
                            // An empty exceptionType or type "3" counts as offline. Every other
                            // type is shown as online.
                            boolean flag = TextUtils.isEmpty(waterError.exceptionType) || waterError.exceptionType.equals("3");
                            hodler.setText(R.id.time, format.format(waterError.createdAt))
                                    .setText(R.id.status, flag ? "离线" : "在线");
                            TextView tv = (TextView) hodler.itemView.findViewById(R.id.status);
                            // The colour is set on both branches because rows are recycled, and a
                            // row that was once red would otherwise stay red.
                            tv.setTextColor(flag ? Color.RED : Color.GRAY);

                        }
                    };
                    errorRecord_recyclerView.setAdapter(detailMuliteAdapter);
                } else {
                    detailMuliteAdapter.addData(list);
                }
            }

        }

    }

    @Override
    public void response_error(int requestCode, String errorContent) {

    }

    @Override
    public void initData() {
        // Needs initView to have run first; otherwise null entries go into the page list.
        views.add(inflate_base_info);
        views.add(inflate_error_recorde);
        viewAdapter = new ViewAdapter(views);
        viewPager.setAdapter(viewAdapter);
        gatewayId = getIntent().getIntExtra(key_gateway_id, 0);
        // When the uuid extra is absent, the fallback text "无" is shown.
        gateway_id.setText(getIntent().getExtras().getString(key_uuid, "无"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_meter_gate_way_detail;
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Any checked id other than base_info maps to page 1.
            viewPager.setCurrentItem(checkedId == R.id.base_info ? 0 : 1);
        }
    };
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // This does not loop with the tab listener. RadioGroup.check returns early when the id
            // is already checked, so a tab tap that changed the page does not fire
            // onCheckedChanged a second time.
            radioGroup.check(position == 0 ? R.id.base_info : R.id.error_info);
        }
    };
    /**
     * Shared by both adapters' bindBean and by the header fields, formatting to minute precision.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.tab_layout);

        inflate_base_info = View.inflate(this, R.layout.inflate_base_info, null);
        gateway_id = (TextView) inflate_base_info.findViewById(R.id.gate_way_id);
        house_name = (TextView) inflate_base_info.findViewById(R.id.house_name);
        refresh_time = (TextView) inflate_base_info.findViewById(R.id.refresh_time);
        bind_time = (TextView) inflate_base_info.findViewById(R.id.bind_time);
        bind_type = (TextView) inflate_base_info.findViewById(R.id.bind_type);

        baseInfo_recyvlerView = (RecyclerView) inflate_base_info.findViewById(R.id.recycleView);
        manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        baseInfo_recyvlerView.setLayoutManager(manager1);
        // Declares that adapter updates do not change the RecyclerView's own size, so inserts need
        // not re-layout its parent.
        baseInfo_recyvlerView.setHasFixedSize(true);

        inflate_error_recorde = View.inflate(this, R.layout.inflate_error_record, null);
        errorRecord_recyclerView = (RecyclerView) inflate_error_recorde.findViewById(R.id.recycleView);
        manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        errorRecord_recyclerView.setLayoutManager(manager2);
        errorRecord_recyclerView.setHasFixedSize(true);


    }

    // request body for the gateway detail and error requests
    private static final class GatewayRequest {
        /**
         * Replaced by the one-argument constructor. The no-argument constructor leaves the
         * initializer value.
         */
        public int gatewayId = 77;

        public GatewayRequest(int gatewayId) {
            this.gatewayId = gatewayId;
        }

        public GatewayRequest() {
        }
    }

    /**
     * Pages are pre-built views reused across instantiations, so the pager adds and removes the
     * same instances instead of creating new ones.
     */
    private static class ViewAdapter extends PagerAdapter {
        private List<View> views;

        public ViewAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works by identity because instantiateItem returns the page view itself as its key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view matters because a View can have only one parent. Adding the same
            // instance again in instantiateItem would throw if it were still attached.
            container.removeView(views.get(position));
        }

    }


    /**
     * Groups one detail reply: the gateway header object and the rooms, each with its list of
     * meters.
     */
    private static class GwDetail {
        public WaterDevice watermeterGatewayDetailVO;
        public List<WaterRoom> watermeterDetailVOS;

        @Override
        public String toString() {
            return "GwDetail{" +
                    "watermeterGatewayDetailVO=" + watermeterGatewayDetailVO +
                    ", watermeterDetailVOS=" + watermeterDetailVOS +
                    '}';
        }

        public static class WaterDevice {
            public String brand;
            /**
             * createdAt and updatedAt are epoch milliseconds as passed to format. roomId and
             * smartGatewayId are not read in this activity.
             */
            public long createdAt;
            public int roomId;
            public int smartGatewayId;
            public long updatedAt;
            public String houseName;

            @Override
            public String toString() {
                return "WaterDevice{" +
                        "brand='" + brand + '\'' +
                        ", createdAt=" + createdAt +
                        ", roomId=" + roomId +
                        ", smartGatewayId=" + smartGatewayId +
                        ", updatedAt=" + updatedAt +
                        ", houseName='" + houseName + '\'' +
                        '}';
            }
        }
    }
}
