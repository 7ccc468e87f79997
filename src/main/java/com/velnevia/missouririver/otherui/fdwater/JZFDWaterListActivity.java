/*
 * Shows the water meters of each room, chosen first by apartment and then by floor. dofirstRequest
 * asks for apartments (request code 0), and the reply fills a radio group inside a popup. Checking
 * an apartment asks for its floors (code 1), and that reply fills the left radio group. Checking a
 * floor asks for its rooms' meters (code 2), which go into waterRoomList and the adapter. One
 * listener serves both radio groups, and response_success tells the replies apart by request code.
 * A spinner in the title bar lets the user leave for another meter screen.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JZFDWaterListActivity extends MyBaseActivity {

    TextView message;
    LinearLayout layout;
    ScrollView leftScroll;
    RadioGroup floor_radioGroup;
    PopupWindow popupWindow;
    TextView exchange;
    ScrollView rightScroll;
    RadioGroup rightRadio;
    RecyclerView recyclerview;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager manager;
    Spinner spinner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jzfdwater_list;
    }

    @Override
    public ViewGroup getOverLayView() {
        return refreshLayout;
    }

    /**
     * Hides the normal title text and puts a spinner in a 150 dp wide frame, centred in the title
     * bar.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView titleText= (TextView) titleBar.findViewById(R.id.title);
        titleText.setVisibility(View.GONE);

        spinner = new Spinner(this);
        // Converts 150 dp to pixels for the current screen, e.g. 300 px at density 2.0.
        int width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                150,//数值
                getResources().getDisplayMetrics()//显示器参数
        );
        FrameLayout frame = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // Assumes the title bar's first child is a FrameLayout, otherwise the cast throws.
        // Inserting at index 0 places the spinner frame beneath the bar's other children.
        FrameLayout content = (FrameLayout) titleBar.getChildAt(0);
        content.addView(frame, 0, params);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        frame.addView(spinner, layoutParams);

        String[] datas = {"蜂电水表", "云丁水表"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, datas) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                LogUtil.log(view);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Enlarges the text to 19 sp only when the item layout's root is a LinearLayout
                // whose first child is a TextView. Any other shape is returned unchanged.
                if (view instanceof LinearLayout) {
                    LinearLayout parentt = (LinearLayout) view;
                    if (parentt.getChildCount() > 0 && parentt.getChildAt(0) instanceof TextView) {
                        ((TextView) parentt.getChildAt(0)).setTextSize(19);
                    }
                }

                return view;
            }
        };
        spinner.setAdapter(adapter);

    }

    @Override
    public void initView() {
        message = (TextView) findViewById(R.id.title_message);
        layout = (LinearLayout) message.getParent();

        // Layout direction only exists from API 17, so older devices keep left-to-right order in
        // the title row.
        if (Build.VERSION.SDK_INT >= 17) {
            layout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        }
        message.setCompoundDrawables(null, null, null, null);
        message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        floor_radioGroup = (RadioGroup) findViewById(R.id.floor_radioGroup);
        exchange = (TextView) findViewById(R.id.exchange);
        exchange.setOnClickListener(popupClickListener);


        recyclerview = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);

        manager = new LinearLayoutManager(JZFDWaterListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_backgroud, 8));

        // The popup content is inflated once and reused. Its hidden_outside view shares
        // popupClickListener, so a tap there dismisses the window.
        View root = View.inflate(this, R.layout.window_zhinengdianbiao_jizhongshi, null);
        root.findViewById(R.id.hidden_outside).setOnClickListener(popupClickListener);
        rightScroll = (ScrollView) root.findViewById(R.id.scroll_right);
        rightRadio = (RadioGroup) root.findViewById(R.id.hidden_radiaogroup);
        if (Build.VERSION.SDK_INT >= 17) {
            root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * The spinner's height and width are known only after layout, so the drop-down offset and
     * width are set here. This places the list right under the spinner at the same width.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        LogUtil.log("Spinner 设置监听器");
        spinner.setOnItemSelectedListener(selectedListener);
    }

    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Matches on the entry text, so renaming the entry in initTitleBar would stop the
            // switch. Picking the first entry does nothing, since this screen already shows it.
            String item = String.valueOf(parent.getAdapter().getItem(position));
            if (item.equals("云丁水表")) {
                // Stores 0 under device_water before opening the other meter screen. finish
                // removes this screen from the back stack.
                sharedPreferences.edit().putInt("device_water", 0).apply();
                startActivity(new Intent(JZFDWaterListActivity.this, IntelligentWaterMeterActivity.class));
                finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void initData() {
        waterRoomMuliteAdapter = new MuliteAdapter<WaterInfo>(waterRoomList, this) {

            @Override
            public int getItemViewLayoutId(WaterInfo item) {
                // Rooms with two or more meters use the two-meter layout, all others the single
                // one. For example, 1 meter gives item_shuibiao and 3 give item_shuibiao2, and
                // only the first two of the three are shown.
                List<WaterInfo.WaterItem> watermeterListVO = item.watermeterListVOList;
                boolean isOneData =  (watermeterListVO != null && watermeterListVO.size() >= 2) ? false : true;
                return isOneData ? R.layout.item_shuibiao : R.layout.item_shuibiao2;
            }

            @Override
            public void bindBean(ViewHodler hodler, final WaterInfo jzWaterRoom) {
                hodler.setText(R.id.room_name, jzWaterRoom.roomName);

                // With a null or empty meter list only the room name is bound, and no click
                // listener is set for that item.
                List<WaterInfo.WaterItem> watermeterData = jzWaterRoom.watermeterListVOList;
                if (watermeterData != null && !watermeterData.isEmpty()) {
                    //获取第一个水表的状态

                    WaterInfo.WaterItem waterItem = jzWaterRoom.watermeterListVOList.get(0);
                    // 15 dp in pixels sizes the icons. The status icon is 0.66 of that high, e.g.
                    // 30 px wide and (int) 19.8 = 19 px high.
                    int textSize = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            15,//数值
                            getResources().getDisplayMetrics()//显示器参数
                    );
                    Rect bounds = new Rect(0, 0, textSize, (int) (textSize * 0.66f));
                    // Only the exact string "ON" shows the wireless icon. Any other status shows
                    // the offline one. Likewise only "COLD" counts as cold, and every other type
                    // is shown as hot.
                    hodler.setTextDrawable(R.id.status, waterItem.status.equals("ON") ? R.drawable.wireless : R.drawable.off_line, bounds, 5);
                    hodler.setText(R.id.shuibiao_icon, "设备类型: " + (waterItem.type.equals("COLD") ? "冷" : "热"));
                    hodler.setTextDrawable(R.id.shuibiao_icon, waterItem.type.equals("COLD") ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, textSize, textSize), 5);
                    hodler.setText(R.id.water_weight1, "当前读数：" + waterItem.reading + "吨");
                    // Keeps characters 5 to 15 of the timestamp, e.g. "MM-dd HH:mm" from a
                    // "yyyy-MM-dd HH:mm:ss" string. The string needs at least 16 characters.
                    hodler.setText(R.id.update_time1, "更新时间：" + (waterItem.upDateAt == null ? "" : waterItem.upDateAt.substring(5, 16)));
                    hodler.setClcikListener(R.id.ll_item_water, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the room-level roomId and ammeterId, not those of a single
                            // meter, with request code 257.
                            startActivityForResult(new Intent(v.getContext(), JZFDDetailActivity.class).putExtra("roomId", jzWaterRoom.roomId).putExtra("ammeterId", jzWaterRoom.ammeterId).putExtra("title", "水表详情"), 257);
                        }
                    });

                    // 该水表数据是否有第二条数据
                    if (jzWaterRoom.watermeterListVOList.size() > 1) {
                        // The status1, shuibiao_icon1, water_weight2 and update_time2 views exist
                        // only in the two-meter layout. getItemViewLayoutId picks that layout for
                        // exactly these rooms with more than one meter.
                        WaterInfo.WaterItem waterItem1 = jzWaterRoom.watermeterListVOList.get(1);
                        hodler.setTextDrawable(R.id.status1, waterItem1.status.equals("ON") ? R.drawable.wireless : R.drawable.off_line, bounds, 5);
                        hodler.setText(R.id.shuibiao_icon1, "设备类型: " + (waterItem1.type.equals("COLD") ? "冷" : "热"));
                        hodler.setTextDrawable(R.id.shuibiao_icon1, waterItem1.type.equals("COLD") ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, textSize, textSize), 5);
                        hodler.setText(R.id.water_weight2, "当前读数：" + waterItem1.reading + "吨");
                        hodler.setText(R.id.update_time2, "更新时间：" + (waterItem1.upDateAt == null ? "" : waterItem1.upDateAt.substring(5, 16)));
                    }
                }
            }
        };
        recyclerview.setAdapter(waterRoomMuliteAdapter);
    }

    /**
     * Shared by the title-row exchange view, which opens the popup under the title bar, and the
     * popup's outside area, which closes it.
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exchange:
                    popupWindow.showAsDropDown(titleBar);
                    LogUtil.log(rightScroll.getWidth(), rightScroll.getHeight());
                    LogUtil.log(rightRadio.getChildCount(), rightRadio.getWidth(), rightRadio.getHeight());
                    break;
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Request code 0 loads the apartments of the logged-in user. Its reply starts the apartment,
     * floor and meter chain.
     */
    @Override
    public void dofirstRequest() {
        get(0, true, "watermeter/apartment", MyApp.sUser.user);
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_water_meters;
    }

    List<WaterInfo> waterRoomList = new ArrayList<WaterInfo>();

    MuliteAdapter<WaterInfo> waterRoomMuliteAdapter;

    /**
     * Called by both radio groups, and also directly by initLeftRadioGroup and initRightRadioGroup
     * for their first button. In those direct calls the group's own listener is still detached.
     * The group id picks the branch, and each branch empties the adapter before sending its
     * request.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

            LogUtil.log(radioGroup.getChildCount(), checkedId);
            //true 当前选中的item已经被移除
            boolean removed = radioGroup.findViewById(checkedId) == null;

            clearAllRequest();
            switch (radioGroup.getId()) {
                // checkedId is the floor id, because initLeftRadioGroup uses floor ids as button
                // ids. Request code 2 fetches that floor's rooms.
                case R.id.floor_radioGroup:
                    if (waterRoomMuliteAdapter != null) {
                        waterRoomMuliteAdapter.addData(null);
                    }
                    get(2, true, "watermeter/watermeterjzList", checkedId, mode());
                    // initLeftRadioGroup calls this before adding the first button, so the lookup
                    // finds nothing and the scroll is skipped.
                    if (removed) {
                        return;
                    }

                    RadioButton checkedRadio = (RadioButton) radioGroup.findViewById(checkedId);
                    leftScroll.scrollTo(0, checkedRadio.getTop());
                    break;
                case R.id.hidden_radiaogroup:
                    // The tag is the HouseWater set in initRightRadioGroup, and the button id is
                    // the house id.
                    checkedRadio = (RadioButton) radioGroup.findViewById(checkedId);
                    HouseWater tag = (HouseWater) checkedRadio.getTag();
                    String houseNmae = tag.houseName;
                    StringBuilder builder = new StringBuilder();
                    // Builds the name, a line break, then the counts. For example, 3 online and 2
                    // offline read as 5 installed, 3 online and 2 offline.
                    builder.append(houseNmae).append("\n").append("(已装" + (tag.watermeteroffline + tag.watermeteronline) + "台, 在线" + tag.watermeteronline + ", 离线" + tag.watermeteroffline + ")");
                    SpannableString spanText = new SpannableString(builder);
                    // The 0.8 size starts right after the name, so the line break and the counts
                    // are drawn smaller.
                    spanText.setSpan(new RelativeSizeSpan(0.8f), houseNmae.length(), spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    message.setText(spanText);
                    // The line count is only known after the text is laid out, so the check runs
                    // as a posted task. Text that wraps past two lines drops to 12 sp.
                    message.post(new Runnable() {
                        @Override
                        public void run() {
                            if (message.getLineCount() > 2) {
                                message.setTextSize(12);
                            }
                        }
                    });

                    // The listener is detached before the floor buttons are removed, so clearing
                    // them starts no floor request. The floors are rebuilt when the code 1 reply
                    // for this house arrives.
                    floor_radioGroup.setOnCheckedChangeListener(null);
                    floor_radioGroup.removeAllViews();
                    if (waterRoomMuliteAdapter != null) {
                        waterRoomMuliteAdapter.addData(null);
                    }
                    LogUtil.log("开始请求by：checkedId", checkedId);
                    get(1, true, "watermeter/watermeterjzList", checkedId);
                    if (removed) {
                        return;
                    }

                    checkedRadio = (RadioButton) radioGroup.findViewById(checkedId);
                    rightScroll.scrollTo(0, checkedRadio.getTop());

                    break;
            }
        }
    };

    @Override
    public void initListener() {
        // Pull-to-refresh reloads the meters of the checked floor. When no floor is checked,
        // getCheckedRadioButtonId gives -1 and that value is sent as is.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearAllRequest();
                int checkedRadioButtonId = floor_radioGroup.getCheckedRadioButtonId();
                get(2, true, "watermeter/watermeterjzList", checkedRadioButtonId, mode());
            }
        });
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        // The refresh indicator is stopped on every reply path, including response_no_success and
        // response_error.
        refreshLayout.setRefreshing(false);
        // The bytes are decoded with the platform default charset.
        String json = new String(result);
        LogUtil.log(requestCode, json);
        switch (requestCode) {
            case 1:// 公寓楼层列表
                List<Floor> floors = JsonUtils.parseList(Floor.class, json);
                // An empty or unparseable floor list is only logged. The floor group stays empty,
                // since the apartment branch already cleared it.
                if (floors == null || floors.isEmpty()) {
                    LogUtil.log(Floor.class.getSimpleName(), "解析失败", json);
                    return;
                }
                LogUtil.log("获取单个公寓信息", floors);
                initLeftRadioGroup(floors);
                break;
            case 2:// 房间水表列表
                waterRoomList = JsonUtils.parseList(WaterInfo.class, json);
                // An empty room list shows the empty-data view but is still passed to the adapter,
                // so the list shows no old rows.
                if (waterRoomList.isEmpty()) {
                    showDataEmpty();
                }
                if (waterRoomMuliteAdapter != null) {
                    waterRoomMuliteAdapter.addData(waterRoomList);
                }
                break;
            case 0://公寓列表
                List<HouseWater> houses = JsonUtils.parseList(HouseWater.class, json);
                LogUtil.log(houses);
                if (houses == null || houses.isEmpty()) {
                    showDataEmpty();
                    return;
                }
                initRightRadioGroup(houses);
                break;

        }
    }

    @Override
    public void response_no_success(int requestCode, int code, String msg) {
        refreshLayout.setRefreshing(false);
        super.response_no_success(requestCode, code, msg);
    }

    @Override
    public void response_error(int requestCode, String errorMsg) {
        refreshLayout.setRefreshing(false);
    }

    /**
     * On an empty list the empty-data view is shown and no floor request is sent.
     */
    private void initLeftRadioGroup(List<Floor> floors) {
        if (floors == null || floors.isEmpty()) {
            showDataEmpty();
            return;
        }

        for (int i = 0; i < floors.size(); i++) {
            Floor floor = floors.get(i);

            RadioButton rbFloor = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, floor_radioGroup, false);
            rbFloor.setId(floor.id);
            rbFloor.setText(floor.name);
            rbFloor.setTag(floor);
            // The first floor is checked and handled before being added to the group, and before
            // the group's listener is attached at the end. Its meters are therefore requested
            // once, directly.
            if (i == 0) {
                rbFloor.setChecked(true);
                onCheckedChangeListener.onCheckedChanged(floor_radioGroup, rbFloor.getId());
            }
            floor_radioGroup.addView(rbFloor);
        }
        floor_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * The listener is detached first, so removing and re-adding apartment buttons fires no
     * requests. It is attached again only after the first apartment has been handled.
     */
    void initRightRadioGroup(List<HouseWater> houses) {
        rightRadio.setOnCheckedChangeListener(null);
        rightRadio.removeAllViews();
        for (int j = 0; j < houses.size(); j++) {
            LogUtil.log(houses.get(j));
            RadioButton rbHouse = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            rbHouse.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            HouseWater house = houses.get(j);
            rbHouse.setText(house.houseName);
            rbHouse.setId(house.houseId);
            rbHouse.setTag(house);
            rightRadio.addView(rbHouse);
            // Unlike the floor buttons, this button is added before the direct call, so the
            // listener finds it and scrolls the popup list to it.
            if (j == 0) {
                rbHouse.setChecked(true);
                onCheckedChangeListener.onCheckedChanged(rightRadio, rbHouse.getId());
            }
        }
        rightRadio.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Floor entries from the code 1 reply. id becomes the radio button id and name its label.
     */
    private class Floor {
        private int id;
        private String name;
        private Object floor;
        private String countDevice;
    }

    /**
     * Apartment entries from the code 0 reply. The online and offline counts are summed for the
     * installed total in the title message.
     */
    private class HouseWater {
        private int houseId;
        private String houseName;
        private int watermeteronline;
        private int watermeteroffline;
    }

    /**
     * Room entries from the code 2 reply. roomId and ammeterId go to the detail screen, and
     * watermeterListVOList supplies the one or two meters shown per row.
     */
    private class WaterInfo {
        public int roomId;
        public String roomName;
        public int ammeterId;
        public List<WaterItem> watermeterListVOList;
        /**
         * status is compared with "ON" and type with "COLD" when binding. upDateAt must be at
         * least 16 characters when present.
         */
        public class WaterItem implements Serializable {
            private int ammeterId;
            private String code;
            private String reading;
            private String status;
            private String type; //冷热表
            private String upDateAt;
        }
    }
}
