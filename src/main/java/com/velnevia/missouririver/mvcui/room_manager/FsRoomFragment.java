/*
 * Shows houses as groups and their rooms as children in a pull-to-refresh expandable list, with
 * each room row showing its status, tenant, layout, price and smart-device icons. The hosting
 * RoomManagerActivity loads the data and passes the raw JSON response to setFsData, which rebuilds
 * the parallel mHouses and mRooms lists that were handed to the adapter at construction. A swipe
 * refresh clears both lists and asks the activity to fetch again. The activity later stops the
 * spinner through setFsData or setRefreshFalse. onCreateView must run before either of these is
 * called, because both use views and the adapter created there.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.NewHouse;
import com.velnevia.missouririver.model.NewRoom;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomDActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomListActivity;
import com.velnevia.missouririver.mvcwidget.NewPt;
import com.velnevia.missouririver.refreshlayout.PullToRefreshExpandableListView;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FsRoomFragment extends Fragment {

    SwipeRefreshLayout rlRefresh;
    private PullToRefreshExpandableListView elvHouse;

    /**
     * Built in onCreateView over mHouses and mRooms, with house titles as groups and room rows as
     * children.
     */
    private ExpandableAdapter<NewHouse, NewRoom> mAdapter;
    private List<NewHouse> mHouses = new ArrayList<>();
    /**
     * Parallel to mHouses: mRooms.get(i) holds the rooms of mHouses.get(i), so every house added
     * must be matched by exactly one room list.
     */
    private List<List<NewRoom>> mRooms = new ArrayList<>();

    public FsRoomFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fs_room, container, false);
        rlRefresh = (SwipeRefreshLayout) v.findViewById(R.id.rlRefresh);
        elvHouse = (PullToRefreshExpandableListView) v.findViewById(R.id.elvHouse);
        // Sets the gap between house groups to 15 pixels.
        elvHouse.setDividerHeight(15);
        elvHouse.setChildDivider(getResources().getDrawable(R.drawable.divider_vertical_room));
        elvHouse.setChildDivider(getResources().getDrawable(R.drawable.divider_vertical_room));

        mAdapter = new ExpandableAdapter<NewHouse, NewRoom>(getActivity(),
                mHouses, mRooms,
                R.layout.item_house_title_new,
                R.layout.item_roomlist) {

            // Runs for every visible room row, including recycled ones, so each view it touches is
            // reset on every bind.
            @Override
            public void convertChild(ViewHolder holder, final NewRoom item, int childPosition, int groupPosition) {

                //状态文字末尾部分缩小字号并标红
                if (item.getShow_status_dict() != null) {
                    // String.valueOf turns a null content3 into "null". The span start is the full
                    // length minus this length, e.g. a 10-char status text and a 3-char content3
                    // style characters 7 to 10. If content3 is longer than the whole text, the
                    // start goes negative and setSpan throws.
                    String str = String.valueOf(item.getShow_status_dict().getContent3());
                    SpannableString spanString = new SpannableString(item.getShow_status_dict().toString());
                    spanString.setSpan(new RelativeSizeSpan(0.9f), spanString.length() - str.length(), spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5153")), spanString.length() - str.length(), spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setCharSequence(R.id.text_content, spanString);
                }

                // The icon resource is looked up in RoomListActivity.map by show_status, falling
                // back to 0 when there is no status dict or no entry. It is visible only for a
                // nonzero resource. Unchecking it matches the hidden text_content. For status 8
                // the booking customer's name is shown instead of the tenant's. Visibility 8 is
                // View.GONE, which hides the device icons before the loop below shows this room's
                // own.
                holder.setText(R.id.text_name, MyTextHelper.value(item.getName()))
                        .setBackgroundRes(R.id.img_status, item.getShow_status_dict() == null || RoomListActivity.map.get(item.getShow_status_dict().getShow_status()) == null ? 0 : RoomListActivity.map.get(item.getShow_status_dict().getShow_status()))
                        .setChecked(R.id.img_status, false)
                        .setVisible(R.id.img_status, item.getShow_status_dict() == null || RoomListActivity.map.get(item.getShow_status_dict().getShow_status()) == null ? false :
                                RoomListActivity.map.get(item.getShow_status_dict().getShow_status()) != 0 ? true : false)
                        .setText(R.id.text_userName, MyTextHelper.value(item.getShow_status_dict() != null && item.getShow_status_dict().getShow_status() == 8 ? item.getRoombooking_customer_name() : item.getCustomer_name()))
                        //默认隐藏
                        .setVisibility(R.id.img1, 8).setVisibility(R.id.text_content, 8)
                        .setVisibility(R.id.img2, 8).setVisibility(R.id.img3, 8)
                        .setVisibility(R.id.img5, 8);

                TextView txtContent = (TextView) holder
                        .getConvertView().findViewById(R.id.text_content);
                // A recycled row already has a ColorDrawable, which is recolored in place; a new
                // row gets one. The color comes from RoomListActivity.colorMap, or 0 (transparent)
                // when not mapped.
                if (txtContent.getBackground() == null) {
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(item.getShow_status_dict() == null || RoomListActivity.colorMap.get(item.getShow_status_dict().getShow_status()) == null ? 0 : RoomListActivity.colorMap.get(item.getShow_status_dict().getShow_status()));
                    txtContent.setBackground(colorDrawable);
                } else {
                    ColorDrawable colorDrawable = (ColorDrawable) txtContent.getBackground();
                    colorDrawable.setColor(item.getShow_status_dict() == null || RoomListActivity.colorMap.get(item.getShow_status_dict().getShow_status()) == null ? 0 : RoomListActivity.colorMap.get(item.getShow_status_dict().getShow_status()));
                }

                //设置智能设备图标
                List<NewRoom.Device> devices = item.getSmart_devices();
                // Each device supplies a view id and a drawable id; a device with -1 for either is
                // skipped, so its icon stays hidden.
                if (devices != null && !devices.isEmpty()) {
                    for (NewRoom.Device device : devices) {
                        if (device.getid() != -1 && device.getIcon() != -1) {
                            holder.setImageDrawable(device.getid(), getResources().getDrawable(device.getIcon()))
                                    .setVisibility(device.getid(), View.VISIBLE);
                        }
                    }
                }

                //有卧室数时显示房型、面积、朝向
                if (item.getBedRoomNum() > 0) {
                    StringBuilder des = new StringBuilder();
                    if (item.getBedRoomNum() > 0)
                        des.append(item.getBedRoomNum()).append("室");
                    if (item.getLivingRoomNum() > 0)
                        des.append(item.getLivingRoomNum()).append("厅");
                    if (item.getToiletNum() > 0)
                        des.append(item.getToiletNum()).append("卫");
                    des.append("  (").append(item.getRoom_area()).append("㎡").append("  ")
                            .append(MyTextHelper.value(item.getFaceToType())).append(")");
                    holder.setCharSequence(R.id.text_des, des);
                } else {
                    holder.setText(R.id.text_des, null);
                }

                // The price is formatted to two decimals, e.g. 1500 becomes "1500.00", then passed
                // through NewPt.reverse before it fills priceFormat. If parsing fails, the error
                // is logged and text_price is left as it was.
                if (MyTextHelper.isEmpty(String.valueOf(item.getFix_price()))) {
                    holder.setText(R.id.text_price, null);
                } else {
                    try {
                        double price = Double.parseDouble(String.valueOf(item.getFix_price()));
                        String result = String.format(Locale.CHINA, "%.2f", price);
                        String[] temp = new String[1];
                        temp[0] = result;
                        temp = NewPt.reverse(temp);
                        holder.setText(R.id.text_price, String.format(Locale.CHINA, priceFormat, temp[0]));
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }
                }

                //点击状态图标切换状态文字的显示
                holder.setOnClickListener(R.id.img_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox checkBox = (CheckBox) view;
                        ViewGroup pViewGroup = (ViewGroup) checkBox.getParent();
                        TextView textView = (TextView) pViewGroup.findViewById(R.id.text_content);
                        textView.setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
                    }
                });

                // Tapping the row opens RoomDActivity with the room id under the "obj" extra.
                holder.setOnClickListener(R.id.llRoom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), RoomDActivity.class).putExtra("obj", item.getId());
                        startActivity(intent);
                    }
                });
            }

            // A field of the anonymous adapter, read by convertChild; %s receives the formatted
            // price.
            String priceFormat = "¥%s元/月";

            // If all three counts are zero, a placeholder is shown. Otherwise all counts are
            // written even when zero, e.g. "(2室0厅1卫·80平·南)". The area is dropped when space is the
            // literal string "null", and the direction is dropped when it is "未知" or "null".
            @Override
            public void convertGroup(ViewHolder holder, final NewHouse item, int groupPosition) {
                holder.setText(R.id.tvHouseName, item.getName());
                if (item.getBedroom_num() == 0 && item.getLivingroom_num() == 0
                        && item.getToilet_num() == 0
                        ){
                    holder.setText(R.id.tvHouseIntro, "（房型·面积·朝向）");
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("(");
                    sb.append(item.getBedroom_num());
                    sb.append("室");
                    sb.append(item.getLivingroom_num());
                    sb.append("厅");
                    sb.append(item.getToilet_num());
                    sb.append("卫");
                    if (!item.getSpace().equals("null")) {
                        sb.append("·" + item.getSpace() + "平");
                    }
                    if (!item.getToward().equals("未知") && !item.getToward().equals("null")) {
                        sb.append("·" + item.getToward());
                    }
                    sb.append(")");
                    if (sb.length() > 2) {
                        holder.setText(R.id.tvHouseIntro, sb.toString());
                    }
                }
                // Opens the house detail screen with the house id under "house_id".
                holder.setOnClickListener(R.id.tvHouseDetail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), FangYuanDetailActivity.class).putExtra("house_id", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        elvHouse.setAdapter(mAdapter);
        // Returning true consumes group clicks, so groups cannot be collapsed. Together with
        // expandGroup in setFsData, this keeps every house open.
        elvHouse.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        // The host activity is cast to RoomManagerActivity, so the fragment must live in that
        // activity. Its getFsRefresh reloads the data, and the spinner keeps turning until the
        // host calls back.
        rlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHouses.clear();
                mRooms.clear();
                mAdapter.clearData();
                RoomManagerActivity roomManagerActivity = (RoomManagerActivity) getActivity();
                roomManagerActivity.getFsRefresh();
            }
        });
        return v;
    }

    /**
     * 清空列表数据
     */
    public void response_null() {
        mAdapter.clearData();
    }

    /**
     * Reads the array at data.roomhouses of the response. The spinner is stopped and all data
     * cleared first, so a missing array leaves an empty list without a notify. An exception
     * part-way through is logged, and the houses parsed so far stay in the lists.
     */
    public void setFsData(String obj) {
        rlRefresh.setRefreshing(false);
        mHouses.clear();
        mRooms.clear();
        mAdapter.clearData();
        try {
            JSONArray array = JsonUtil.toJsonArray(JsonUtils.getJsonValue(obj, "data", "roomhouses"));
            if (array == null) return;
            for (int i = 0; i < array.length(); i++) {
                // A null entry is skipped before its house is added, so mHouses and mRooms stay
                // the same length.
                JSONObject jsonObject = (JSONObject) array.get(i);
                // 房源
                if (jsonObject == null) continue;
                NewHouse room = new NewHouse();
                room.setId(JsonUtil.getInt(jsonObject, "id"));
                room.setName(JsonUtil.getString(jsonObject, "name"));
                room.setBedroom_num(JsonUtil.getInt(jsonObject, "bedroom_num"));
                room.setLivingroom_num(JsonUtil.getInt(jsonObject, "livingroom_num"));
                room.setToilet_num(JsonUtil.getInt(jsonObject, "toilet_num"));
                room.setSpace(JsonUtil.getString(jsonObject, "space"));
                room.setToward(JsonUtil.getString(jsonObject, "toward"));
                mHouses.add(room);

                // 房间
                String roomsStr = JsonUtil.getString(jsonObject, "rooms");
                // An empty or non-array rooms value still adds an empty list, so the house appears
                // with no rooms and the group indexes stay aligned.
                if (roomsStr == null || TextUtils.isEmpty(roomsStr)) {
                    List<NewRoom> roomList = new ArrayList<>();
                    mRooms.add(roomList);
                } else {
                    JSONArray roomArray = JsonUtil.toJsonArray(roomsStr);
                    if (roomArray == null) {
                        List<NewRoom> roomList = new ArrayList<>();
                        mRooms.add(roomList);
                    } else {
                        // roomArray serves only as a validity check; the rooms are parsed again
                        // from the string into NewRoom objects.
                        List<NewRoom> roomList = JsonUtils.parseList(NewRoom.class, roomsStr);
                        mRooms.add(roomList);
                    }
                }
            }
            //通知数据改变
            mAdapter.notifyDataSetChanged();
            // Expands every group after the notify, since groups cannot be opened by tapping.
            if (mAdapter != null && elvHouse != null) {
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    elvHouse.expandGroup(i);
                }
            }
        } catch (Exception ex) {
            LogUtil.log("error-->" + ex.toString());
        }
    }

    /**
     * Lets the host stop the spinner when a refresh produces no data to pass to setFsData.
     */
    public void setRefreshFalse() {
        rlRefresh.setRefreshing(false);
    }
}
