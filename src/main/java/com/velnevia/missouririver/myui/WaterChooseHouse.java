/*
 * Lists apartments, or rooms when the boolean extra under key_room is true, and removes every
 * entry whose synchronous flag is 1. When nothing remains it shows the empty state; otherwise it
 * builds an adapter once. Tapping a row returns that object to the caller under key_room with
 * RESULT_OK and finishes. initTitleBar reads the extra that dofirstRequest then uses to pick the
 * endpoint and request code.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 水表选择公寓或房间
 */
public class WaterChooseHouse extends MyBaseActivity {
    /**
     * The same key reads the boolean mode from the incoming intent and carries the chosen item
     * back in the result intent.
     */
    public static final String key_room = "room";
    public static final String TITLE1 = "选择公寓";
    public static final String TITLE2 = "选择房间";
    public static final String shuibiao_fs_query_house = "watermeter/hm/synchronous_housing/houses";

    /**
     * false selects the apartment list and true the room list.
     */
    boolean isroom;

    @Override
    public void message(Message message) {

    }

    @Override
    public void dofirstRequest() {
        // Codes 0 and 1 select the apartment and room branches of response_success.
        if (!isroom) {
            post(0, "watermeter/jz/synchronous_housing/FindjzHomeIsSynchronoused", new UserId(), true);
        } else {
            post(1, shuibiao_fs_query_house, new UserId(), true);
        }

    }

    @Override
    public void response_error(int what, String errorMsg) {

    }

    @Override
    public void response_success(int what, byte[] s) {
        String data = getData(s);
        LogUtil.log(data);
        switch (what) {
            case 0:
                List<SyncHouseActivity.Gongyu2> gongyuEntities = fromGson(data, SyncHouseActivity.Gongyu2.class, "homeSyncVOS");
                LogUtil.log("获取公寓列表  ", gongyuEntities);
                // Iterator.remove deletes entries during the loop without a
                // ConcurrentModificationException.
                if (gongyuEntities != null && !gongyuEntities.isEmpty()) {
                    // 去掉已同步的公寓
                    Iterator<SyncHouseActivity.Gongyu2> iterator = gongyuEntities.iterator();
                    while (iterator.hasNext()) {
                        SyncHouseActivity.Gongyu2 gongyuEntities1 = iterator.next();
                        if (gongyuEntities1.synchronous == 1) {
                            iterator.remove();
                        }
                    }
                }
                // Checked after filtering: a reply whose three apartments all have synchronous ==
                // 1 ends up here and shows the empty state.
                if (gongyuEntities == null || gongyuEntities.isEmpty()) {
                    showDataEmpty();
                    return;
                }
                if (gongyu2MuliteAdapter == null) {
                    gongyu2MuliteAdapter = new MuliteAdapter<SyncHouseActivity.Gongyu2>(gongyuEntities, this) {
                        @Override
                        public int getItemViewLayoutId(SyncHouseActivity.Gongyu2 gongyu2) {
                            return R.layout.item_simple_text;
                        }

                        @Override
                        public void bindBean(ViewHodler viewHodler, SyncHouseActivity.Gongyu2 gongyu2) {
                            viewHodler.setText(R.id.name, gongyu2.name);
                        }

                        @Override
                        public void onItemClick(ViewHodler viewHodler, SyncHouseActivity.Gongyu2 gongyu2) {
                            super.onItemClick(viewHodler, gongyu2);
                            // The caller receives the chosen apartment
                            // under key_room.
                            setResult(RESULT_OK, new Intent().putExtra(key_room, gongyu2));
                            finish();
                        }
                    };
                    listView.setAdapter(gongyu2MuliteAdapter);
                } else {
                    gongyu2MuliteAdapter.addData(gongyuEntities);
                }
                // Returns so execution does not fall into the room case.
                return;
            case 1:
                List<WaterChooseHouse.Hou> houses = fromGson(data, WaterChooseHouse.Hou.class, "houseVOS");
                LogUtil.log("获取房间列表  ", houses);
                // The same filtering as the apartment branch, applied to rooms parsed from
                // "houseVOS".
                if (houses != null && !houses.isEmpty()) {
                    // 去掉已同步的房间
                    Iterator<Hou> iterator = houses.iterator();
                    while (iterator.hasNext()) {
                        WaterChooseHouse.Hou house2 = iterator.next();
                        if (house2.synchronous == 1) {
                            iterator.remove();
                        }
                    }
                }
                if (houses == null || houses.isEmpty()) {
                    showDataEmpty();
                    return;
                }
                // The adapter is built only on the first non-empty reply; later replies go to
                // addData.
                if (fangjianMuliteAdapter == null) {
                    fangjianMuliteAdapter = new MuliteAdapter<WaterChooseHouse.Hou>(houses, this) {
                        @Override
                        public int getItemViewLayoutId(WaterChooseHouse.Hou fangjianEntity) {
                            return R.layout.item_simple_text;
                        }

                        @Override
                        public void bindBean(ViewHodler viewHodler, WaterChooseHouse.Hou fangjianEntity) {
                            // A room row displays its area field.
                            viewHodler.setText(R.id.name, fangjianEntity.area);
                        }

                        @Override
                        public void onItemClick(ViewHodler viewHodler, WaterChooseHouse.Hou house2) {
                            super.onItemClick(viewHodler, house2);
                            // Hou implements Serializable, which lets putExtra carry it back to
                            // the caller.
                            setResult(RESULT_OK, new Intent().putExtra(key_room, house2));
                            finish();
                        }
                    };

                    listView.setAdapter(fangjianMuliteAdapter);
                } else {
                    fangjianMuliteAdapter.addData(houses);
                }
        }
    }

    MuliteAdapter<SyncHouseActivity.Gongyu2> gongyu2MuliteAdapter;
    MuliteAdapter<WaterChooseHouse.Hou> fangjianMuliteAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_water_choose_house;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        isroom = getIntent().getBooleanExtra(key_room, false);
    }

    RecyclerView listView;
    LinearLayoutManager manager;

    @Override
    public void initView() {
        // 0.5dp is truncated to whole pixels: at density 2 it gives 1 px, at density 1.5 it gives
        // 0.75, which becomes 0 px.
        itemDividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        listView = (RecyclerView) findViewById(R.id.recycleView);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(manager);
        listView.addItemDecoration(decoration);
    }

    int itemDividerHeight;
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The bottom offset leaves a thin gap under every row that acts as the divider.
            outRect.set(0, 0, 0, itemDividerHeight);
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return listView;
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_house;
    }

    /**
     * A room parsed from "houseVOS". Rooms with synchronous equal to 1 are filtered out before
     * display, and Serializable lets the chosen one travel in the result intent.
     */
    public static class Hou implements Serializable {
        public String area;
        public int synchronous;
        public int id;

        @Override
        public String toString() {
            return "Hou{" +
                    "area='" + area + '\'' +
                    ", synchronous=" + synchronous +
                    ", id=" + id +
                    '}';
        }
    }
}
