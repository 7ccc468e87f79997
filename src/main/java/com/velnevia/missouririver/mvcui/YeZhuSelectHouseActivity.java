/*
 * Lets the user pick rooms, grouped by floor, from one apartment and hands the choice back to the
 * caller. Each time the view becomes visible it requests the apartment's floors using the apart_id
 * extra. setFloors then rebuilds two parallel lists, mFloors and mRooms, where mRooms at index i
 * holds the rooms of floor i. Checkbox clicks write straight into those model objects, and the
 * adapter redraws from them. The title-bar button returns the whole room structure as the activity
 * result once at least one room is checked.
 */
package com.velnevia.missouririver.mvcui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.widget.BaseExpandableListView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YeZhuSelectHouseActivity extends HanBaseActivity {
    BaseExpandableListView expandableListView;
    TextView apartment_name;
    CheckBox cb_all_select;
    /**
     * Runs parallel to mRooms: both lists must always be the same size, because group position i
     * indexes both of them.
     */
    private List<Floor> mFloors = new ArrayList<>();
    private List<List<Room>> mRooms = new ArrayList<>();
    /**
     * Queried as request id 0, the only id response_success handles.
     */
    public static String HOUSE_ROOM_URL = "api/v4/housecontract/roomhouses";
    private ExpandableAdapter mAdapter;

    @Override
    public ViewGroup getOverLayView() {
        return expandableListView;
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ye_zhu_select_house;
    }

    @Override
    public void initData() {
        mAdapter = new ExpandableAdapter<Floor, Room>(this, mFloors, mRooms, R.layout.item_select_house, R.layout.item_select_room) {
            @Override
            public void convertChild(final ViewHolder vh, Room room, final int groupPosition, final int childPosition) {
                vh.setText(R.id.tvRoomName, room.getName());
                vh.setChecked(R.id.cb_item, room.isChecked());
                // A click on the box or on the whole row copies the box's current state into the
                // room at the captured group and child positions.
                vh.setOnClickListener(R.id.cb_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb_item = (CheckBox) vh.getConvertView().findViewById(R.id.cb_item);
                        mRooms.get(groupPosition).get(childPosition).setChecked(cb_item.isChecked());
                    }
                });
                vh.setOnClickListener(R.id.llRoom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb_item = (CheckBox) vh.getConvertView().findViewById(R.id.cb_item);
                        mRooms.get(groupPosition).get(childPosition).setChecked(cb_item.isChecked());
                    }
                });


            }

            @Override
            public void convertGroup(ViewHolder groupHolder, Floor groupItem, final int position) {
                groupHolder.setText(R.id.tvFloorName, groupItem.getName());
                groupHolder.setChecked(R.id.cb_all, groupItem.isChecked());
                // Tapping the floor row toggles its expansion.
                groupHolder.setOnClickListener(R.id.llFloor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expandableListView.isGroupExpanded(position)) {
                            expandableListView.collapseGroup(position);
                        } else {
                            expandableListView.expandGroup(position);
                        }

                    }
                });
                // The floor box applies its state to the floor and to every room under it, then
                // redraws and expands the floor so the change is visible. Example: checking a
                // floor with three rooms marks all three as checked.
                groupHolder.setOnClickListener(R.id.cb_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb_group = (CheckBox) v;
                        mFloors.get(position).setChecked(cb_group.isChecked());
                        for (int i = 0; i < mRooms.get(position).size(); i++) {
                            mRooms.get(position).get(i).setChecked(cb_group.isChecked());
                        }
                        mAdapter.notifyDataSetChanged();
                        expandableListView.expandGroup(position);

                    }
                });

            }
        };
        expandableListView.setAdapter(mAdapter);
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // A missing extra falls back to 0, which is still sent as apartment_id 0. The request
        // repeats every time the view becomes visible.
        int apartId = getIntent().getIntExtra("apart_id", 0);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("apartment_id", String.valueOf(apartId));
        get(0, null, map, HOUSE_ROOM_URL, true);

    }

    @Override
    public void response_success(int requestId, byte[] data) {
        String json = new String(data);
        LogUtil.log(requestId, json);
        switch (requestId) {
            case 0:
                // The apartment name and the floors both come from the data object of the same
                // reply.
                String apart_name = JsonUtils.getJsonValue(json, "data", "apart_name");
                apartment_name.setText(apart_name);
                setFloors(json);
                break;
        }

    }

    @Override
    public void response_error(int requestId, String errMsg) {

    }

    @Override
    public void initView() {
        expandableListView = (BaseExpandableListView) findViewById(R.id.house_list);
        expandableListView.setGroupIndicator(null);
        apartment_name = (TextView) findViewById(R.id.apartment_name);
        cb_all_select = (CheckBox) findViewById(R.id.cb_all_select);
    }

    @Override
    public void initListener() {

        cb_all_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all overwrites every floor and every room with the new state, then
                // redraws once; mRooms.get(i) relies on the two lists being aligned.
                for (int i = 0; i < mFloors.size(); i++) {
                    mFloors.get(i).setChecked(isChecked);
                    for (int j = 0; j < mRooms.get(i).size(); j++) {
                        mRooms.get(i).get(j).setChecked(isChecked);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initTitleBar() {
        // Sets up layout scaling and writes the title and the right-button text into the intent
        // before super.initTitleBar runs.
        com.zhy.autolayout.config.AutoLayoutConifg.getInstance().init(this);
        getIntent().putExtra("title", "选择托管房源");
        getIntent().putExtra("right_text", "确定");
        super.initTitleBar();

    }

    @Override
    public void onRightClick(TextView textView) {
        super.onRightClick(textView);
        // The result carries every room with its checked flag, unchecked ones included, so the
        // caller filters them. With nothing checked, the screen stays open and a prompt is shown.
        boolean flag = checkSelectInfo();
        if (flag) {
            Intent intent=new Intent();
            intent.putExtra("rooms_datas", (Serializable) mRooms);
            setResult(Activity.RESULT_OK,intent);
            finish();

        } else {
            show("请至少选择一个托管房源");
        }
    }

    /*/设置楼层和房间信息*/
    public void setFloors(String json) {
        // All three stores are cleared first, so each refetch from onViewVisable replaces the
        // lists instead of appending to them.
        mFloors.clear();
        mRooms.clear();
        mAdapter.clearData();
        try {
            JSONArray floors = JsonUtil.toJsonArray(JsonUtils.getJsonValue(json, "data", "floors"));
            if (floors == null) return;
            // A null floor entry is skipped before anything is added, which keeps mFloors and
            // mRooms the same length. Example: floors [1F with rooms r1, r2; 2F without
            // roomhouses] give mFloors [1F, 2F] and mRooms [[r1, r2], []].
            for (int i = 0; i < floors.length(); i++) {
                JSONObject floor = (JSONObject) floors.get(i);
                if (floor == null) continue;
                Floor floor1 = new Floor();
                floor1.setId(JsonUtil.getString(floor, "id"));
                floor1.setName(JsonUtil.getString(floor, "name"));
                mFloors.add(floor1);
                String roomhouses = JsonUtil.getString(floor, "roomhouses");
                // A floor whose roomhouses is missing, empty or not a JSON array still gets an
                // empty room list, which keeps the two lists aligned.
                if (roomhouses == null || TextUtils.isEmpty(roomhouses)) {
                    ArrayList<Room> rooms1 = new ArrayList<>();
                    mRooms.add(rooms1);
                } else {
                    JSONArray rooms = JsonUtil.toJsonArray(roomhouses);
                    if (rooms == null) {
                        ArrayList<Room> rooms1 = new ArrayList<>();
                        mRooms.add(rooms1);
                    } else {
                        List<Room> tempRooms = JsonUtils.parseList(Room.class,roomhouses);
                        mRooms.add(tempRooms);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            if (mAdapter == null) return;
            // Expands the first floor after parsing. Any exception during parsing is only logged
            // and keeps whatever was added up to that point.
            expandableListView.expandGroup(0);
        } catch (Exception e) {
            LogUtil.log("error-->" + e.toString());
        }

    }
    private boolean checkSelectInfo() {
        // Returns true at the first checked room found; no floors or no rooms give false.
        for (int i = 0; i < mRooms.size(); i++) {
            for (int j = 0; j < mRooms.get(i).size(); j++) {
                boolean checked = mRooms.get(i).get(j).isChecked();
                if (checked) return true;
            }
        }
        return false;
    }

    /**
     * Floors are built by hand in setFloors with only id and name set; checked starts false and
     * changes only through the checkbox handlers.
     */
    public class Floor implements Serializable {
        private String id;
        private String name;
        private String num;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Rooms are built by JsonUtils.parseList from each floor's roomhouses array; checked is
     * changed only by the checkbox handlers here.
     */
    public class Room implements Serializable {
        private String id;
        private String name;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }


    }

}
