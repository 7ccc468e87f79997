/*
 * Shows a picker screen with two swipeable pages of water-house entries and returns the chosen one
 * to the caller. initView builds two vertical RecyclerViews, wraps each in a SwipeRefreshLayout
 * and hands them to a ViewPager linked both ways to a TabLayout. initData then attaches one
 * adapter to each list, so initView must already have run, or recyclerViewA and recyclerViewB are
 * still null. dofirstRequest issues one GET under task code 0. response_success splits that JSON
 * into the "Allocated" and "noAllocated" arrays, one per page. Tapping any row puts its ids and
 * names in a result Intent and closes the screen.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class JZWaterHouseListActivity extends MyBaseActivity {

    ViewPager viewPager;
    RecyclerView recyclerViewA;
    RecyclerView recyclerViewB;
    /**
     * Feeds page 0 (recyclerViewA) with the "Allocated" entries.
     */
    EasyAdapter<WaterHouse> mAdapter;
    /**
     * Feeds page 1 (recyclerViewB) with the "noAllocated" entries.
     */
    EasyAdapter<WaterHouse> nAdapter;
    Resources resources;

    // @formatter:off
    private class WaterHouse {
        /**
         * Instances come from JsonUtils.parseList; this class reads only name, houseName,
         * floorName, id, houseId and concentrated.
         */
        private String name, houseName, floorName, roomName, roomId, floorId;
        private int id, houseId;
        private int watermeteronline, watermeteroffline;
        private boolean concentrated;
        private String ammeterType, area;
    }
    // @formatter:on

    @Override
    public int getLayoutId() {
        return R.layout.activity_jzwater_house_list;
    }

    @Override
    public void initTitleBar() {
        // The extra is written before super.initTitleBar() runs, so it is already in the intent
        // during that call.
        getIntent().putExtra("title", "选择主表");
        super.initTitleBar();
    }

    /**
     * Stays 0 until initView reads the dimension, so offsets computed earlier would be zero.
     */
    int itemPadding;

    /**
     * One decoration instance is shared by both lists; it keeps no per-list state.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Guards layout passes that run before initData attaches an adapter.
            if (parent.getAdapter() == null) return;
            // 最后一个item
            boolean last = parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1);
            // Left, top and right get itemPadding, and only the last row gets a bottom of 50 px.
            // With 5 items, position 4 gets bottom 50 and positions 0 to 3 get 0.
            outRect.set(itemPadding, itemPadding, itemPadding, last ? 50 : 0);
        }
    };

    @Override
    public void initView() {
        itemPadding = getResources().getDimensionPixelOffset(R.dimen.msg_size);
        recyclerViewA = new RecyclerView(this);
        recyclerViewA.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewA.addItemDecoration(decoration);

        recyclerViewB = new RecyclerView(this);
        recyclerViewB.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewB.addItemDecoration(decoration);

        // Both refresh layouts share one listener, so pulling down on either page reloads the data
        // for both pages.
        refreshLayoutA = new SwipeRefreshLayout(this);
        refreshLayoutA.addView(recyclerViewA);
        refreshLayoutB = new SwipeRefreshLayout(this);
        refreshLayoutB.addView(recyclerViewB);

        refreshLayoutA.setOnRefreshListener(refreshListener);
        refreshLayoutB.setOnRefreshListener(refreshListener);

        List<SwipeRefreshLayout> views = new ArrayList<>();
        views.add(refreshLayoutA);
        views.add(refreshLayoutB);

        // List order fixes page order: refreshLayoutA is page 0 and refreshLayoutB is page 1.
        ViewAdapter adapter = new ViewAdapter(views);
        viewPager = ((ViewPager) findViewById(R.id.viewpager));
        tabLayout = ((TabLayout) findViewById(R.id.tab_layout));
        viewPager.setAdapter(adapter);
        // Together with the next line, this syncs both ways: swiping moves the tab indicator and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            dofirstRequest();
        }
    };

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        resources = getResources();
        mAdapter = new EasyAdapter<WaterHouse>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {

            @Override
            public void bindBean(ViewHodler hodler, WaterHouse bean) {
                // String.valueOf turns a null name or houseName into "null". A non-null floorName
                // is appended after eight spaces, so "A" and "3F" give "A        3F".
                hodler.setText(R.id.device_code, String.valueOf(bean.name))
                        .setText(R.id.device_position, String.valueOf(bean.houseName) + (bean.floorName == null ? "" : "        " + String.valueOf(bean.floorName)));
            }

            @Override
            public int getItemViewLayoutId(WaterHouse bean) {
                return R.layout.item_water_house;
            }

            @Override
            public void onItemClick(View view, WaterHouse bean) {
                super.onItemClick(view, bean);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("meter_id", bean.id);
                // Here floorName follows three spaces instead of eight, and a null name is
                // concatenated as "null".
                bundle.putString("meter_name", bean.name + (bean.floorName == null ? "" : "   " + String.valueOf(bean.floorName)));
                bundle.putString("house_info", bean.houseName);
                bundle.putInt("house_id", bean.houseId);
                bundle.putBoolean("concentrated", bean.concentrated);
                intent.putExtras(bundle);
                // Sets RESULT_OK with the bundle before finish(), so the caller receives the
                // extras.
                JZWaterHouseListActivity.this.setResult(RESULT_OK, intent);
                JZWaterHouseListActivity.this.finish();
            }
        };
        recyclerViewA.setAdapter(mAdapter);
        // Same binding, layout and click result as mAdapter; only the list it serves differs.
        nAdapter = new EasyAdapter<WaterHouse>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {

            @Override
            public void bindBean(ViewHodler hodler, WaterHouse bean) {
                hodler.setText(R.id.device_code, String.valueOf(bean.name))
                        .setText(R.id.device_position, String.valueOf(bean.houseName) + (bean.floorName == null ? "" : "        " + String.valueOf(bean.floorName)));
            }

            @Override
            public int getItemViewLayoutId(WaterHouse bean) {
                return R.layout.item_water_house;
            }

            @Override
            public void onItemClick(View view, WaterHouse bean) {
                super.onItemClick(view, bean);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("meter_id", bean.id);
                bundle.putString("meter_name", bean.name + (bean.floorName == null ? "" : "   " + String.valueOf(bean.floorName)));
                bundle.putString("house_info", bean.houseName);
                bundle.putInt("house_id", bean.houseId);
                bundle.putBoolean("concentrated", bean.concentrated);
                intent.putExtras(bundle);
                JZWaterHouseListActivity.this.setResult(RESULT_OK, intent);
                JZWaterHouseListActivity.this.finish();
            }
        };
        recyclerViewB.setAdapter(nAdapter);
    }

    @Override
    public void dofirstRequest() {
        get(0, true, "watermeter/house/" + (MyApp.sUser == null ? 0 : MyApp.sUser.user) + "?houseStructureType=" + mode());
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int taskCode, byte[] response) {
        // Decodes the bytes with the platform default charset.
        String json = new String(response);
        LogUtil.log(taskCode, json);
        // Both spinners are stopped because either page's pull triggers the same shared request.
        refreshLayoutA.setRefreshing(false);
        refreshLayoutB.setRefreshing(false);
        if (taskCode == 0) {
            // Each key maps to one page: "Allocated" goes to page 0 and "noAllocated" goes to page
            // 1.
            List<WaterHouse> data = JsonUtils.parseList(WaterHouse.class, json, "Allocated");
            List<WaterHouse> nData = JsonUtils.parseList(WaterHouse.class, json, "noAllocated");
            mAdapter.addData(data);
            nAdapter.addData(nData);
        }
    }

    /**
     * Assigned in initView from R.id.tab_layout.
     */
    TabLayout tabLayout;

    /**
     * Assigned in initView; wraps recyclerViewA, which is page 0.
     */
    SwipeRefreshLayout refreshLayoutA;

    /**
     * Assigned in initView; wraps recyclerViewB, which is page 1.
     */
    SwipeRefreshLayout refreshLayoutB;

    @Override
    public void response_error(int taskCode, String error) {
        // On failure only the spinners stop, and both lists keep whatever they already held.
        refreshLayoutA.setRefreshing(false);
        refreshLayoutB.setRefreshing(false);
    }

}
