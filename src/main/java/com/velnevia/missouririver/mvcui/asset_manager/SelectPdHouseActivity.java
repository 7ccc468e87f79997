/*
 * Lets the user pick apartments and their rooms. The starting data is either a room structure
 * fetched from api/v4/get_room_structure or a list passed in under sb_data. mList is the shared
 * model: the adapter is filled from it, checkbox clicks write into it, and SelectPdRoomActivity's
 * result replaces one entry's floors at the index saved in operator_id. Tapping a row opens
 * SelectPdRoomActivity with that apartment's floors. The right title button walks mList, joins the
 * names and ids of the selected rooms, and returns them together with mList itself.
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
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.HouseSelectBean;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPdHouseActivity extends HanBaseActivity {
    /**
     * Backing list for the adapter, and the only place selection state is kept. The lookups below
     * index it by the adapter position of the clicked bean, so both lists must stay in the same
     * order.
     */
    List<HouseSelectBean> mList = new ArrayList<>();


    RecyclerView rv_house;

    private EasyAdapter<HouseSelectBean> mAdapter;

    @Override
    public ViewGroup getOverLayView() {
        return rv_house;
    }

    @Override
    public void dofirstRequest() {

    }

    /**
     * Adapter index of the row last tapped to open SelectPdRoomActivity; onActivityResult writes
     * the returned floors into this entry.
     */
    int operator_id;//记录点击项位置

    @Override
    public void initData() {
        Drawable dra = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message));
        mAdapter = new EasyAdapter<HouseSelectBean>(0, dra) {
            @Override
            public int getItemViewLayoutId(HouseSelectBean houseSelectBean) {
                return R.layout.item_pd_house;
            }

            @Override
            public void bindBean(ViewHodler viewHodler, HouseSelectBean houseSelectBean) {
                viewHodler.setText(R.id.tv_name, houseSelectBean.getApartment_name() + "");
                viewHodler.setChecked(R.id.cb_select, houseSelectBean.isIs_selected());
                // The floor list is stored as the row's tag, so a row tap can pass it to
                // SelectPdRoomActivity without another lookup.
                viewHodler.itemView.setTag( houseSelectBean.getFloors());
                viewHodler.setClickEvent(R.id.cb_select);
            }

            @Override
            public void onItemClick(View clickView, final HouseSelectBean clickViewdata) {
                super.onItemClick(clickView, clickViewdata);
                switch (clickView.getId()) {
                    case R.id.cb_select:
                        // Finds the bean in mList by its adapter index and stores the apartment
                        // checkbox state on it.
                        HouseSelectBean houseSelectBean = mList.get(mAdapter.getData().indexOf(clickViewdata));
                        CheckBox cb = (CheckBox) clickView;
                        houseSelectBean.setIs_selected(cb.isChecked());
                        /*选中状态*/
                        for (int i = 0; i < clickViewdata.getFloors().size(); i++) {
                            // Every room on every floor of the apartment takes the apartment
                            // checkbox's state, so ticking an apartment selects all its rooms and
                            // unticking clears them.
                            for (int j = 0; j < clickViewdata.getFloors().get(i).getRooms().size(); j++) {
                                mList.get(mAdapter.getData().indexOf(clickViewdata)).getFloors().get(i).getRooms().get(j).setIs_selected(cb.isChecked());
                            }
                        }

                        break;
                    // Clicks on a view without an id land here. They record the row index and open
                    // the room picker for this apartment with request code 0x101.
                    case View.NO_ID:
                        operator_id=mAdapter.getData().indexOf(clickViewdata);
                        startActivityForResult(new Intent(clickView.getContext(), SelectPdRoomActivity.class)
                                .putExtra("title", "选择楼层房间")
                                .putExtra("right_text", "确定")
                                .putExtra("room_info", (Serializable) clickView.getTag()), 0x101);

                        break;
                }
            }
        };
        rv_house.setAdapter(mAdapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_pd_house;
    }

    @Override
    public void initTitleBar() {
        // The right_text extra is written onto the intent before super.initTitleBar() runs.
        getIntent().putExtra("right_text", "确定");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        rv_house = (RecyclerView) findViewById(R.id.rv_house);
        rv_house.setLayoutManager(new LinearLayoutManager(this));
        rv_house.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.app_backgroud, 8));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onViewVisable() {
        // Without sb_data, the structure is fetched with request code 0 and handled in
        // response_success. With sb_data, the passed list is shown as is, keeping its earlier
        // selections.
        if (getIntent().getSerializableExtra("sb_data")==null){
        get(0, null, null, "api/v4/get_room_structure", true);}
        else {
            List<HouseSelectBean> houseSelectBeens= (List<HouseSelectBean>) getIntent().getSerializableExtra("sb_data");
            mList.clear();
            mList.addAll(houseSelectBeens);
            mAdapter.addData(mList);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result carrying "room_info" is
        // applied to operator_id.
        if (resultCode == RESULT_OK && data != null) {
            // An empty returned list leaves the apartment unchanged. A non-empty one marks the
            // apartment selected and replaces its floors with the edited copy.
            List<HouseSelectBean.FloorsBean> datas = (List<HouseSelectBean.FloorsBean>) data.getSerializableExtra("room_info");
            if (datas.size()>0){
                mList.get(operator_id).setIs_selected(true);
                mList.get(operator_id).setFloors(datas);}
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRightClick(TextView tv_right) {
        super.onRightClick(tv_right);
        StringBuilder sb_name = new StringBuilder();
        StringBuilder sb_id = new StringBuilder();
        // Walks apartments, floors and rooms, appending each selected room's name and id followed
        // by a comma; for example, selected rooms with ids 12 and 15 give "12,15," before
        // trimming.
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).getFloors().size(); j++) {
                for (int k = 0; k < mList.get(i).getFloors().get(j).getRooms().size(); k++) {
                    if (mList.get(i).getFloors().get(j).getRooms().get(k).isIs_selected()) {
                        sb_name.append(mList.get(i).getFloors().get(j).getRooms().get(k).getName());
                        sb_name.append(",");
                        sb_id.append(mList.get(i).getFloors().get(j).getRooms().get(k).getId());
                        sb_id.append(",");

                    }
                }
            }
        }
        // An empty id buffer means no room is selected. Returning here also keeps the deleteCharAt
        // calls below from running on empty builders.
        if (sb_id.length()<1){
            show("请选择房源");
            return;
        }
        LogUtil.log(sb_name.toString(),sb_id.toString());
        // deleteCharAt drops the trailing comma, so "12,15," becomes "12,15". sb_data carries
        // mList under the same key that onViewVisable reads.
        setResult(RESULT_OK, new Intent()
                .putExtra("sb_names", sb_name.deleteCharAt(sb_name.length() - 1).toString())
                .putExtra("sb_ids",sb_id.deleteCharAt(sb_id.length() - 1).toString())
                .putExtra("sb_data",(Serializable)mList));
        finish();
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        String response = new String(data);
        // Request code 0 is the room structure request made in onViewVisable.
        if (requestCode ==0) {
            List<HouseSelectBean> list = JsonUtils.parseList(HouseSelectBean.class, response, "data");

            /*设置已选状态*/
            if (getIntent().hasExtra("edit_rooms")){
                // For every room in edit_rooms, each fetched room with the same id is marked
                // selected, and so is its apartment, so rooms already chosen show as ticked.
                List<EditInventoryActivity.EditBean.RoomsBean> edit_rooms= (List<EditInventoryActivity.EditBean.RoomsBean>) getIntent().getSerializableExtra("edit_rooms");
                for (EditInventoryActivity.EditBean.RoomsBean bean:edit_rooms
                        ) {
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).getFloors().size(); j++) {
                            for (int k = 0; k < list.get(i).getFloors().get(j).getRooms().size(); k++) {
                                if (list.get(i).getFloors().get(j).getRooms().get(k).getId()==bean.getId()){
                                    list.get(i).getFloors().get(j).getRooms().get(k).setIs_selected(true);
                                    list.get(i).setIs_selected(true);


                                }
                            }
                        }
                    }

                }

            }




            // mList is refilled from the fetched list before it is handed to the adapter.
            mList.clear();
            mList.addAll(list);
            mAdapter.addData(mList);
        }
    }

    @Override
    public void response_error(int requestCode, String error) {

    }

    @Override
    public void message(Message msg) {

    }
}
