/*
 * Shows one electricity-meter collector across two swipeable pages: page 0 lists the meters bound
 * to it, and page 1 shows the collector's own details. initView inflates both pages into views,
 * wraps them in a ViewAdapter and hands that to the ViewPager. initData then attaches the list
 * adapter to the RecyclerView from page 0, so it needs initView to have run first. dofirstRequest
 * sends two requests keyed by the collector id that YD_DBColListActivity passes as
 * "elecollectorId", and response_success routes each reply by its request code to the meter list
 * or to setDetail. The radio tabs and the pager keep each other in step through the two listeners
 * that initListener registers.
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

/**
 * 电表采集器详情
 */
public class YD_DBColDetailActivity extends MyBaseActivity {

    /**
     * Paths for request codes 0 and 1 in dofirstRequest; response_success uses the same codes to
     * tell the replies apart.
     */
    final String URL_DB_LIST = "ammeter/ammeterList";
    final String URL_COLLECTOR_DETAIL = "ammeter/elecollectorinfo";
    /**
     * 绑定的电表列表
     */
    RecyclerView baseInfo_recyvlerView;
    /**
     * Built in initData over mItems; response_success calls notifyDataSetChanged on it after
     * replacing the list contents.
     */
    private CommonAdapter mAdapter;
    LinearLayoutManager manager;
    /**
     * 头部tab
     */
    RadioGroup radioGroup;
    /**
     * Maps the checked tab to a page: bangding_meter selects page 0 and any other button selects
     * page 1, which matches the order in which initView adds the pages to views.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            LogUtil.log(checkedId == R.id.bangding_meter ? 0 : 1);
            viewPager.setCurrentItem(checkedId == R.id.bangding_meter ? 0 : 1);
        }
    };
    /**
     * Does the reverse of checkedChangeListener: page 0 checks bangding_meter and any other page
     * checks error_info. RadioGroup.check does nothing when the id is already checked, so a tab
     * tap that moves the pager does not re-enter checkedChangeListener.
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

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd__dbcol_detail;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.tab_layout);

        // Inflated with no parent because it is shown as a pager page, not inside the activity
        // layout.
        inflate_collector = View.inflate(this, R.layout.inflate_bang_water, null);
        baseInfo_recyvlerView = (RecyclerView) inflate_collector.findViewById(R.id.recycleView_water);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        baseInfo_recyvlerView.setLayoutManager(manager);
        baseInfo_recyvlerView.setHasFixedSize(true);

        // Page 1 reuses the layout that YD_DBCollectorActivity uses as its whole screen, so the
        // six detail TextViews are looked up inside this inflated view, not on the activity.
        inflate_info = View.inflate(this, R.layout.activity_yd__dbcollector, null);
        deviceName = (TextView) inflate_info.findViewById(R.id.deviceName);
        deviceCode = (TextView) inflate_info.findViewById(R.id.deviceCode);
        deviceStatus = (TextView) inflate_info.findViewById(R.id.deviceStatus);
        deviceCompany = (TextView) inflate_info.findViewById(R.id.deviceCompany);
        buildTime = (TextView) inflate_info.findViewById(R.id.buildTime);
        updateTime = (TextView) inflate_info.findViewById(R.id.updateTime);

        // The add order fixes the page indexes: 0 is the meter list and 1 is the details, which
        // both tab listeners assume.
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
        // Both requests carry the same collector id from the intent; the first argument is the
        // request code that response_success switches on.
        getyd(0, true, URL_DB_LIST, getIntent().getStringExtra("elecollectorId"));
        getyd(1, true, URL_COLLECTOR_DETAIL, getIntent().getStringExtra("elecollectorId"));
    }

    @Override
    public void initData() {
        baseInfo_recyvlerView.setAdapter(mAdapter = new CommonAdapter<DbItem>(YD_DBColDetailActivity.this, R.layout.item_band_water, mItems) {
            @Override
            public void convert(ItemViewHolder holder, final DbItem item, int position) {
                holder.setText3(R.id.room_no, item.roomName)
                        .setText3(R.id.water_code, "电表：" + item.ammeterCode);
                // Converts 15 dp to pixels for the status icon. At density 2.0 this gives 30 px,
                // and the bounds become 30 x 24 because the height is 0.8 of the width.
                int halfInch = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                Rect bound = new Rect(0, 0, halfInch, (int) (halfInch * 0.8f));
                // A status of 1 gives the wireless icon, 在线 and colour c_42B377; any other value
                // gives off_line, 离线 and c_999999.
                holder.setTextDrawable(R.id.online_status, item.status == 1 ? R.drawable.wireless
                                : R.drawable.off_line, bound, Gravity.TOP)
                        .setText3(R.id.online_status, item.status == 1 ? "在线" : "离线")
                        .setTextColor(R.id.online_status, item.status == 1 ? getResources().getColor(R.color.c_42B377)
                                : getResources().getColor(R.color.c_999999));
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the single-meter screen with the meter id as a String in "obj",
                        // plus a fixed isPublic of "1" and the title.
                        startActivity(new Intent(v.getContext(), YD_DBDetailActivity.class)
                                .putExtra("obj", String.valueOf(item.ammeterId))
                                .putExtra("isPublic", "1").putExtra("title", "电表详情"));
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

    /**
     * inflate_info部分
     */
    TextView deviceName;
    TextView deviceCode;
    TextView deviceStatus;
    TextView deviceCompany;
    TextView buildTime;
    TextView updateTime;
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
    public void response_success(int what, byte[] response) {
        String json = new String(response);
        LogUtil.log(what, json);
        switch (what) {
            case 0://电表列表
                // A null or empty list returns early, so the meters from an earlier reply stay on
                // screen instead of being cleared.
                List<DbItem> list = fromGson(json, DbItem.class, (String) null);
                if (null == list || list.size() < 1)
                    return;
                // The items are replaced in place rather than the list being swapped, because
                // mAdapter was created over this same mItems instance.
                mItems.clear();
                mItems.addAll(list);
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                CollectorDetail detail = fromGson(json, CollectorDetail.class);
                if (null == detail)
                    return;
                setDetail(detail);
                break;
        }
    }

    @Override
    public void response_error(int what, String response) {

    }

    private void setDetail(CollectorDetail detail) {
        addText(deviceName, detail.gatewayName);
        addText(deviceCode, detail.gatewayCode);
        // Only the string "1" reads as online; every other value shows 离线.
        addText(deviceStatus, detail.connectionStatus.equals("1") ? "在线" : "离线");
        addText(deviceCompany, detail.provider);
        addText(buildTime, detail.bindTime);
        addText(updateTime, detail.updateTime);
    }

    /**
     * Prefixes the value with the view's content description, which serves as the label, so each
     * field shows the label and then the value. setText replaces the old text, so a second reply
     * does not repeat the label.
     */
    private void addText(TextView textView, String str) {
        textView.setText(textView.getContentDescription() + str);
    }


    List<DbItem> mItems = new ArrayList<>();

    /**
     * One bound meter from the code 0 reply; a status of 1 means online when the row is bound.
     */
    private class DbItem {
        private String ammeterCode;
        private String ammeterId;
        private String roomName;
        private int status;
    }

    /**
     * Filled by fromGson from the code 1 reply; setDetail reads gatewayName, gatewayCode,
     * connectionStatus, provider, bindTime and updateTime.
     */
    private class CollectorDetail {
        private String bindTime;
        private String connectionStatus;
        private String fireWareVersion;
        private String gatewayCode;
        private int gatewayId;
        private String gatewayName;
        private String hardwareVersion;
        private String homeName;
        private String houseAddress;
        private String houseCatalog;
        private String kernelVersion;
        private String lockCode;
        private String lockId;
        private String lqi;
        private String lqiRefreshtime;
        private String manufacturer;
        private String mediaVersion;
        private String modelName;
        private String power;
        private String provider;
        private String publicZoneId;
        private String roomId;
        private String roomName;
        private String updateTime;
        private String versionJson;
        private String zigBeeVersion;
    }
}
