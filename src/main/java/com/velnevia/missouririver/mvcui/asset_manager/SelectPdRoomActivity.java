/*
 * Shows one apartment's floors, received as room_info, as expandable rows. Each row has a floor
 * checkbox and a grid of room checkboxes padded to a multiple of four. All state is kept in mData:
 * floor rows and grid cells write selection and open flags into it, and notifyDataSetChanged
 * rebinds from it. The first floor starts open. The right title button requires at least one
 * selected room and then returns mData under room_info, which SelectPdHouseActivity reads in
 * onActivityResult.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.HouseSelectBean;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.ExpandGridView;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资产管盘点选择房源页面
 */
public class SelectPdRoomActivity extends HanBaseActivity {
    /**
     * Floors taken from the room_info extra. The adapter holds the same list, so adapter indices
     * are used to find the bean to change.
     */
    List<HouseSelectBean.FloorsBean> mData = new ArrayList<>();
    private EasyAdapter<HouseSelectBean.FloorsBean> mAdapter;

    RecyclerView rv_house;

    @Override
    public ViewGroup getOverLayView() {
        return rv_house;
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initData() {
        Drawable dra = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message));
        mAdapter = new EasyAdapter<HouseSelectBean.FloorsBean>(0, dra) {
            @Override
            public int getItemViewLayoutId(HouseSelectBean.FloorsBean houseSelectBean) {
                return R.layout.item_pd_room;
            }

            @Override
            public void bindBean(final ViewHodler viewHodler, final HouseSelectBean.FloorsBean floorsBean) {
                viewHodler.setText(R.id.cb_select, floorsBean.getFloor_name() + "");
                viewHodler.setClickEvent(R.id.tv_arrow);
                viewHodler.setClickEvent(R.id.cb_select);

                List<HouseSelectBean.FloorsBean.RoomsBean> roomsBeans = new ArrayList<>();//联动效果列表
                roomsBeans.addAll(floorsBean.getRooms());

                /*房间数不是4的倍数时 用空数据补齐*/
                if (floorsBean.getRooms().size() % 4 != 0) {
                    // One placeholder with id -1 is added 4 - size % 4 times; for example, 6 rooms
                    // give 6 % 4 = 2, so two fillers are added to make 8. The count reads the
                    // floor's own room list, which the padding does not change.
                    HouseSelectBean.FloorsBean.RoomsBean roomsBean = new HouseSelectBean.FloorsBean.RoomsBean("", -1);
                    for (int i = 0; i < 4 - floorsBean.getRooms().size() % 4; i++) {
                        roomsBeans.add(roomsBean);
                    }
                }

                final GridView gridView = (ExpandGridView) viewHodler.itemView.findViewById(R.id.gv_room);
                CommonAdapter<HouseSelectBean.FloorsBean.RoomsBean> pAdapter = new CommonAdapter<HouseSelectBean.FloorsBean.RoomsBean>(SelectPdRoomActivity.this, roomsBeans
                        , R.layout.item_pd_single) {
                    @Override
                    public void convert(ViewHolder helper, HouseSelectBean.FloorsBean.RoomsBean item, final int position) {
                        helper.setText(R.id.cb_select, item.getName());
                        helper.setChecked(R.id.cb_select, item.isIs_selected());

                        // Fillers are hidden with INVISIBLE rather than GONE, so they still take
                        // up a grid cell but cannot be clicked.
                        if (item.getId() == -1) {
                            helper.setVisibility(R.id.cb_select, View.INVISIBLE);
                        }
                        helper.setOnClickListener(R.id.cb_select, new View.OnClickListener() {
                            // position indexes roomsBeans, whose real rooms come first in their
                            // original order, so it matches the floor's own room list in mData.
                            @Override
                            public void onClick(View v) {
                                /*添加到实体类*/
                                mData.get(mAdapter.getData().indexOf(floorsBean)).getRooms().get(position).setIs_selected(((CheckBox) v).isChecked());
                            }
                        });

                    }
                };
                gridView.setAdapter(pAdapter);
                // Grid visibility and the arrow icon both follow is_open, so changing that flag
                // and rebinding opens or closes a floor.
                gridView.setVisibility(floorsBean.isIs_open() ? View.VISIBLE : View.GONE);

                Drawable draO = viewHodler.itemView.getResources().getDrawable(R.mipmap.opened_arrow);
                Drawable draC = viewHodler.itemView.getResources().getDrawable(R.mipmap.closed_arrow);
                viewHodler.setTextDrawable(R.id.tv_arrow, floorsBean.isIs_open() ? draO : draC, 5);
            }

            @Override
            public void onItemClick(View clickView, HouseSelectBean.FloorsBean clickViewdata) {
                super.onItemClick(clickView, clickViewdata);
                switch (clickView.getId()) {
                    case R.id.tv_arrow:
                        LogUtil.log(mAdapter.getData().indexOf(clickViewdata));
                        // The second child of the arrow's grandparent is taken as the grid, so
                        // this depends on the item_pd_room view structure. The grid's current
                        // visibility sets the new state: GONE opens the floor, and anything else
                        // closes it.
                        View view = ((ViewGroup) clickView.getParent().getParent()).getChildAt(1);
                        mData.get(mAdapter.getData().indexOf(clickViewdata)).setIs_open(view.getVisibility() == View.GONE);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.cb_select:
                        CheckBox cb = (CheckBox) clickView;
                        // Ticking a floor also opens it so its rooms are visible; unticking leaves
                        // it open or closed as it was.
                        if (cb.isChecked()) {
                            mData.get(mAdapter.getData().indexOf(clickViewdata)).setIs_open(true);
                        }
                        //点击楼层checkbox全部选中房间
                        for (int j = 0; j < clickViewdata.getRooms().size(); j++) {
                            mData.get(mAdapter.getData().indexOf(clickViewdata)).getRooms().get(j).setIs_selected(cb.isChecked());
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }

            }
        };
        rv_house.setAdapter(mAdapter);
        // The floors in room_info fill mData, and the first floor is opened so the page does not
        // start fully collapsed.
        List<HouseSelectBean.FloorsBean> arrayList = (List<HouseSelectBean.FloorsBean>) getIntent().getSerializableExtra("room_info");
        mData.addAll(arrayList);
        if (mData.size() > 0) {
            mData.get(0).setIs_open(true);
        }
        mAdapter.addData(mData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_pd_room;
    }

    @Override
    public void initView() {
        rv_house = (RecyclerView) findViewById(R.id.rv_house);
        rv_house.setLayoutManager(new LinearLayoutManager(this));
        rv_house.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.app_backgroud, 8));

    }

    /**
     * Returns true once any room on any floor is selected. The break leaves only the inner loop,
     * which does not change the result.
     */
    private boolean checkData() {
        boolean isSelected = false;
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getRooms().size(); j++) {
                if (mData.get(i).getRooms().get(j).isIs_selected()) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    @Override
    public void onRightClick(TextView tv_right) {
        super.onRightClick(tv_right);
        // At least one selected room is needed before the whole floor list, with all its flags,
        // goes back under room_info.
        if (!checkData()) {
            show("请选择房间");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("room_info", (Serializable) mData));
        finish();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void response_success(int requestCode, byte[] data) {

    }

    @Override
    public void response_error(int requestCode, String error) {

    }

    @Override
    public void message(Message msg) {

    }
}
