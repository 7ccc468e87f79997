/*
 * Shows the smart water meters of one apartment and floor at a time, with apartments in a slide-in
 * popup list and floors in a left-hand radio column. Data loads in a chain of requests:
 * onViewVisable posts code 25, a login status of "0" posts code 0 for apartments, and the first
 * apartment is auto-checked, which posts code 1 for its floors. The first floor is then
 * auto-checked, which posts code 2 for its rooms, and response_success routes each reply by its
 * code. The one shared onCheckedChangeListener serves both radio groups and tells them apart by
 * group id, and a pull-to-refresh re-runs it for the checked floor.
 */
package com.velnevia.missouririver.mvcui;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.otherui.WaterGateListActivity;
import com.velnevia.missouririver.otherui.fdwater.JZFDWaterListActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntelligentWaterMeterActivity extends MyBaseActivity {

    public static final String TITLE = "智能水表";
    public static final String RIGHT_TEXT = "关联设备";
    public static final String shuibiao_url = "watermeter/jz/apartmentlist";
    public static final String shuibiao_jizhong_single_floor_meters = "watermeter/jz/list/byfloor";
    public static final String shuibiao_jizhong_app_meters = "watermeter/jz/floorlist/byapartmentid ";
    /**
     * Extra keys under which putvalue passes the apartment, floor and room names to the detail
     * screen.
     */
    public static final String key_app_name = "app_name";
    public static final String key_floor_name = "floor_name";
    public static final String key_roome_name = "room_name";
    final String URL_DELETE_TOKEN = "constInfo/constInfo/del/yunding/user/token";
    TextView gateWayDetail;
    TextView message;
    ScrollView leftScroll;
    RadioGroup floor_radioGroup;
    TextView exchange;
    RecyclerView recyclerview;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager manager;
    PopupWindow popupWindow;
    ScrollView rightScroll;
    RadioGroup rightRadio;
    RelativeLayout relative;
    LinearLayout layout;
    Spinner spinner;
    /**
     * Set true only when the room adapter is first created, so the gateway link stays inert until
     * a room list has arrived at least once.
     */
    boolean canGoGate;
    String url_login;
    /**
     * Created once on the first code 2 reply and reused afterwards; null before that, which is why
     * every addData call site checks it.
     */
    MuliteAdapter<JZWaterRoom> waterRoomMuliteAdapter;
    /**
     * When attached, resizes the popup to the full screen height minus the title bar's visible
     * height, anchored at the title bar.
     */
    View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    Rectangle:
                    {
                    }
                    // Measured inside a posted Runnable so the title bar has been laid out; for
                    // example, a 1920 px screen with a 144 px title bar gives a popup height of
                    // 1776 px.
                    Rect rectangle = new Rect();
                    titleBar.getGlobalVisibleRect(rectangle);
                    int titleBarHeight = rectangle.height();
                    int height = getResources().getDisplayMetrics().heightPixels;
                    int newHeight = height - titleBarHeight;
                    popupWindow.update(titleBar, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
                }
            });
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };
    /**
     * Registered only in onViewVisable; only the second spinner entry acts, storing device_water =
     * 1 and replacing this screen with JZFDWaterListActivity, while the first entry does nothing.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item is the label string itself, so the match is on the visible text.
            String meter = String.valueOf(parent.getAdapter().getItem(position));
            if (meter.equals("蜂电水表")) {
                sharedPreferences.edit().putInt("device_water", 1).apply();
                startActivity(new Intent(IntelligentWaterMeterActivity.this, JZFDWaterListActivity.class));
                finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_water_meter;
    }

    @Override
    public void initTitleBar() {
        // Replaces the title text with a 150 dp meter-type spinner and builds the gateway link
        // that initView later attaches, so this must run before initView.
        super.initTitleBar();
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        spinner = new Spinner(this);
        gateWayDetail = new TextView(this);
        gateWayDetail.setId(R.id.gate_way_id);
        gateWayDetail.setGravity(Gravity.CENTER);
        gateWayDetail.setText("网关列表");
        gateWayDetail.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_right);
        gateWayDetail.setPadding(padding, padding / 3, padding, padding / 3);
        gateWayDetail.setOnClickListener(clickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gateWayDetail.setLayoutParams(params);
        // Converts 150 dp to pixels; at a density of 2.0 this is 300 px.
        int spinnerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(spinnerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        //添加spinner
        ((FrameLayout) this.titleBar.getChildAt(0)).addView(frameLayout, 0, layoutParams);

        //把spinner放到FrameLayout
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(spinner, params1);

        // Position 0 is the meter type this screen shows, so the initial selection never triggers
        // a switch.
        String[] shui = new String[]{"云丁水表", "蜂电水表"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, shui) {

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View dropDownView = super.getDropDownView(position, convertView, parent);
                LogUtil.log(dropDownView);
                return dropDownView;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Enlarges only the closed spinner's label, and only when the item layout's root
                // is a LinearLayout whose first child is a TextView.
                if (view instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) view;
                    if (ll.getChildCount() > 0 && ll.getChildAt(0) instanceof TextView) {
                        TextView textView = (TextView) ll.getChildAt(0);
                        textView.setTextSize(19);
                    }
                }
                return view;
            }
        };
        spinner.setAdapter(arrayAdapter);
    }

    @Override
    public void initView() {
        // Reuses the title bar's message view as the apartment summary line, left-aligned with its
        // icons removed.
        message = (TextView) findViewById(R.id.title_message);
        layout = (LinearLayout) message.getParent();
        message.setCompoundDrawables(null, null, null, null);
        message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The gateway link goes in as the first child; with right-to-left direction the first
        // child is laid out from the right edge.
        layout.addView(gateWayDetail, 0);
        if (Build.VERSION.SDK_INT >= 17) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        relative = (RelativeLayout) findViewById(R.id.relative);
        floor_radioGroup = (RadioGroup) findViewById(R.id.floor_radioGroup);
        exchange = (TextView) findViewById(R.id.exchange);
        exchange.setOnClickListener(clickListener);
        recyclerview = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.app_backgroud, 8));

        // The popup content holds the apartment radio group and a transparent outside area whose
        // click closes the popup.
        View view = View.inflate(this, R.layout.window_zhinengdianbiao_jizhongshi, null);
        View outside1 = view.findViewById(R.id.hidden_outside);
        outside1.setOnClickListener(clickListener);

        rightScroll = (ScrollView) view.findViewById(R.id.scroll_right);
        rightRadio = (RadioGroup) view.findViewById(R.id.hidden_radiaogroup);

        if (Build.VERSION.SDK_INT >= 17) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // A full-screen popup with a left slide animation; the back key is also handled in onKeyUp
        // to close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerview;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the apartment picker below the title bar; the log lines only report the
                // popup's sizes.
                case R.id.exchange:
                    popupWindow.showAsDropDown(titleBar);
                    LogUtil.log(rightScroll.getWidth(), rightScroll.getHeight());
                    LogUtil.log(rightRadio.getChildCount(), rightRadio.getWidth(), rightRadio.getHeight());
                    break;
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
                case R.id.gate_way_id:
                    // Ignored until at least one apartment is listed and the room adapter exists.
                    if (rightRadio.getChildCount() == 0 || !canGoGate) {
                        return;
                    }
                    // Apartment buttons use the apartment id as their view id, so the checked id
                    // is the apartment id passed as house_id.
                    Intent intent = new Intent(v.getContext(), WaterGateListActivity.class)
                            .putExtra("title", "网关列表")
                            .putExtra("house_id", rightRadio.getCheckedRadioButtonId());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With no floor buttons there is nothing to reload, so the spinner stops here instead
            // of waiting for a reply.
            if (floor_radioGroup.getChildCount() == 0) {
                refreshLayout.setRefreshing(false);
                show("没有楼层可以刷新");
                return;
            }
            // Re-runs the floor branch for the checked floor, which posts code 2 again; if no
            // floor is checked the id is -1 and the scroll step is skipped.
            onCheckedChangeListener.onCheckedChanged(floor_radioGroup, floor_radioGroup.getCheckedRadioButtonId());
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the refresh indicator before the activity is torn down.
        refreshLayout.setRefreshing(false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open popup and consumes the key; otherwise the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Uses the spinner's measured height and width so the drop-down opens just below it at the
        // same width.
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        spinner.setOnItemSelectedListener(selectedListener);
        LogUtil.log("Spinner 设置监听器");
        // Both the meter area and the login area stay hidden until the code 25 reply decides which
        // one to show.
        findViewById(R.id.relative).setVisibility(View.INVISIBLE);
        findViewById(R.id.rlLogin).setVisibility(View.INVISIBLE);
        // Code 25 starts the chain by asking for the user's login status.
        post(25, "constInfo/constInfo/setAmmeterAlarmRules", new UserId(), false);
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Builds a detail Intent from the checked apartment and floor labels and the room's name; both
     * radio groups must have a checked button or the text lookups fail.
     */
    private Intent putvalue(WaterRoom room) {
        RadioButton apartmentButton = (RadioButton) rightRadio.findViewById(rightRadio.getCheckedRadioButtonId());
        RadioButton floorButton = (RadioButton) floor_radioGroup.findViewById(floor_radioGroup.getCheckedRadioButtonId());
        return new Intent(this, WaterMeterDetailActivity.class)
                .putExtra(key_app_name, apartmentButton.getText().toString())
                .putExtra(key_floor_name, floorButton.getText().toString())
                .putExtra(key_roome_name, room.roomName)
                .putExtra("title", "水表详情");
    }

    /**
     * Rebuilds the apartment list from the code 0 reply and auto-selects the first apartment,
     * which starts the floor request.
     */
    void initRightRadioGroup(final List<Gongyu> datas) {
        // The listener is detached first so that clearing and checking buttons does not fire it;
        // the first button's change is delivered by the explicit call instead.
        rightRadio.setOnCheckedChangeListener(null);
        rightRadio.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            LogUtil.log(datas.get(i));
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            radioButton.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            Gongyu data = datas.get(i);
            radioButton.setText(data.name);
            // The apartment id becomes the view id, so getCheckedRadioButtonId later yields the
            // apartment id; the tag keeps the whole record for initLeftRadioGroup.
            radioButton.setId(data.id);
            radioButton.setTag(data);
            if (i == 0) {
                radioButton.setChecked(true);
                // Called before addView, so the listener sees no such child yet and skips its
                // scroll step while still posting the floor request.
                onCheckedChangeListener.onCheckedChanged(rightRadio, radioButton.getId());
            }
            rightRadio.addView(radioButton);
        }
        // Re-attached only after all buttons exist, so later user taps go through the shared
        // listener.
        rightRadio.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Fills the summary line and the floor column from a code 1 reply; the column was already
     * emptied in the apartment branch of the listener.
     */
    private void initLeftRadioGroup(Floor floor) {
        // Reads the apartment name from the tag of the checked apartment, so an apartment must be
        // checked when this runs.
        RadioButton button = (RadioButton) rightRadio.findViewById(rightRadio.getCheckedRadioButtonId());
        Gongyu gongyu = (Gongyu) button.getTag();
        String roomName = gongyu.name;
        // Offline is derived as installed minus online; for 10 installed and 7 online the line
        // reads 10, 7 and 3, after the apartment name and a line break.
        String tempStr = roomName + "\n" + "(已装" + floor.watermeterNum + "间, 在线" + floor.watermeterOnLineNum + ", 离线" + (floor.watermeterNum - floor.watermeterOnLineNum) + ")";
        SpannableString spanStr = new SpannableString(tempStr);
        // Shrinks everything after the name to 80% size, including the line break and the counts.
        spanStr.setSpan(new RelativeSizeSpan(0.8f), roomName.length(), spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setText(spanStr);
        // Runs after layout, when the line count is known; more than two lines drops the text size
        // to 12.
        message.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = message.getLineCount();
                if (lineCount > 2) {
                    message.setTextSize(12);
                }
            }
        });
        List<Floor.FloorDetail> datas = floor.floorList;
        // An empty floor list leaves the column empty and the floor listener detached, so a later
        // refresh reports that there are no floors.
        if (datas == null || datas.isEmpty()) {
            showDataEmpty();
            return;
        }
        for (int i = 0; i < floor.floorList.size(); i++) {
            Floor.FloorDetail d = floor.floorList.get(i);
            RadioButton radioButton1 = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, floor_radioGroup, false);
            // Floor ids become view ids, so the checked id is the floorId sent in the room
            // request.
            radioButton1.setId(d.floorId);
            radioButton1.setText(d.floorName);
            radioButton1.setTag(d);

            // As with apartments, the first floor is checked and its handler called before it is
            // added, which posts code 2 without scrolling.
            if (i == 0) {
                radioButton1.setChecked(true);
                onCheckedChangeListener.onCheckedChanged(floor_radioGroup, radioButton1.getId());
            }

            floor_radioGroup.addView(radioButton1);
        }
        floor_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Shared handler for both radio groups; the group id chooses between loading a floor's rooms
     * and loading an apartment's floors.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            LogUtil.log(group.getChildCount(), checkedId);
            // True when the checked button is not yet a child of the group, as during the initial
            // auto-select; then the request is still posted but the scroll to the button is
            // skipped.
            boolean sendHttp = group.findViewById(checkedId) == null;
            clearAllRequest();
            switch (group.getId()) {
                case R.id.floor_radioGroup: {
                    // The adapter is given null before the new rooms arrive.
                    if (waterRoomMuliteAdapter != null) {
                        waterRoomMuliteAdapter.addData(null);
                    }
                    // Code 2 requests the room list of the checked floor, using the floor button's
                    // id as floorId.
                    post(2, "watermeter/jz/room/list", new FloorIdRequest(checkedId), true);
                    if (sendHttp) {
                        return;
                    }
                    RadioButton b = (RadioButton) group.findViewById(checkedId);
                    leftScroll.scrollTo(0, b.getTop());
                    break;
                }
                case R.id.hidden_radiaogroup: {
                    // Switching apartments clears the summary and removes all floor buttons, with
                    // the floor listener detached so the removals fire nothing.
                    message.setText("");
                    floor_radioGroup.setOnCheckedChangeListener(null);
                    floor_radioGroup.removeAllViews();
                    if (waterRoomMuliteAdapter != null) {
                        waterRoomMuliteAdapter.addData(null);
                    }
                    LogUtil.log("开始请求by：checkedId", checkedId);
                    // Code 1 requests the floors of the checked apartment, using the apartment
                    // button's id as apartmentId.
                    post(1, "watermeter/jz/floor/list", new ApartmentIdRequest(checkedId), true);
                    if (sendHttp) {
                        return;
                    }
                    RadioButton b = (RadioButton) group.findViewById(checkedId);
                    rightScroll.scrollTo(0, b.getTop());
                    break;
                }
            }
        }
    };

    @Override
    public void response_error(int requestCode, String msg) {
        LogUtil.log(msg);
        // Any failed request ends a pull-to-refresh.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void response_no_success(int requestCode, int errorCode, String msg) {
        super.response_no_success(requestCode, errorCode, msg);
        LogUtil.log(requestCode, msg);
    }

    /**
     * Dispatches each reply by the request code used when it was posted: 0 apartments, 1 floors, 2
     * rooms, 25 login status, 5 login entry.
     */
    @Override
    public void response_success(int requestCode, byte[] data) {
        refreshLayout.setRefreshing(false);
        Floor floor;
        String str = new String(data);
        switch (requestCode) {
            case 0: { // gongyu
                LogUtil.log(requestCode, str);
                // Apartments are nested as dataResponseBodyVO, then dt, then homeList.
                String temp1 = getGsonValue(str, "dataResponseBodyVO");
                String temp2 = getGsonValue(temp1, "dt");
                List<Gongyu> datas = fromGson(temp2, Gongyu.class, "homeList");
                LogUtil.log(datas);
                // An empty list shows the empty view but still rebuilds the apartment group, which
                // leaves it with no buttons; a null list shows the empty view and stops here.
                if (datas == null || datas.isEmpty()) {
                    showDataEmpty();
                }
                if (datas == null) {
                    LogUtil.log(Gongyu.class.getSimpleName(), "解析失败", str);
                    return;
                }
                initRightRadioGroup(datas);
                break;
            }
            case 1: {   //楼层
                // Floors are read as a single object under dataResponseBodyVO, then dt; a parse
                // failure is logged and nothing changes.
                floor = fromGson(str, Floor.class, "dataResponseBodyVO", "dt");
                if (floor == null) {
                    LogUtil.log(Floor.class.getSimpleName(), "解析失败", str);
                    return;
                }
                LogUtil.log("获取单个公寓信息", floor);
                initLeftRadioGroup(floor);
                break;
            }
            case 2: {
                LogUtil.log("获取到水表详细信息gson", str);
                // Rooms sit under dataResponseBodyVO, dt and roomSimpleList and are read field by
                // field, each room's meter list going through fromGson.
                String temp1 = getGsonValue(str, "dataResponseBodyVO");
                String temp2 = getGsonValue(temp1, "dt");
                String roomSimpleList = getGsonValue(temp2, "roomSimpleList");
                List<JZWaterRoom> list = new ArrayList<>();
                // A parse error stops the loop but keeps the rooms read before it, so a partial
                // list can still be shown.
                try {
                    JSONArray array = new JSONArray(roomSimpleList);
                    for (int i = 0; i < array.length(); i++) {
                        String rString = array.getString(i);
                        JSONObject roomO = new JSONObject(rString);
                        JZWaterRoom r = new JZWaterRoom();
                        r.roomName = roomO.getString("roomName");
                        r.roomId = roomO.getInt("roomId");
                        r.balance = roomO.getDouble("balance");
                        r.waterList = fromGson(rString, JZWaterRoom.Water.class, "waterSimpleList");
                        list.add(r);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(roomSimpleList);
                }
                // An empty result shows the empty view but still reaches the adapter.
                if (list.isEmpty()) {
                    showDataEmpty();
                }
                LogUtil.log(list);
                // The first reply creates the adapter and attaches it; later replies only pass the
                // new list to addData.
                if (waterRoomMuliteAdapter == null) {
                    waterRoomMuliteAdapter = new MuliteAdapter<JZWaterRoom>(list, IntelligentWaterMeterActivity.this) {

                        @Override
                        public int getItemViewLayoutId(JZWaterRoom jzWaterRoom) {
                            List<JZWaterRoom.Water> waterList1 = jzWaterRoom.waterList;
                            return waterList1 == null || waterList1.size() < 2 ? R.layout.item_shuibiao : R.layout.item_shuibiao2;
                        }

                        @Override
                        public void bindBean(ViewHodler viewHodler, final JZWaterRoom jzWaterRoom) {
                            viewHodler.setText(R.id.room_name, jzWaterRoom.roomName)
                                    .setText(R.id.tv_balance, "(余额:" + AlgorithmUtil.getTwoDecimal(jzWaterRoom.balance) + "元)");
                            if (jzWaterRoom.waterList == null || jzWaterRoom.waterList.isEmpty()) {
                                return;
                            }
                            JZWaterRoom.Water water = jzWaterRoom.waterList.get(0);
                            // 15 dp in pixels; at a density of 2.0 this is 30 px, so the status
                            // icon is 30 by 19 px, since 30 × 0.66 = 19.8 truncates to 19.
                            int dp15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, IntelligentWaterMeterActivity.this.getResources().getDisplayMetrics());
                            Rect rect = new Rect(0, 0, dp15, (int) (dp15 * 0.66f));
                            // onoffStatus 1 shows the online icon and meterType 1 the cold meter;
                            // any other value shows offline or hot, a null reading shows 0.0, and
                            // updateAt is cut to characters 5 to 15, so it must hold at least 16
                            // characters.
                            viewHodler.setTextDrawable(R.id.status, water.onoffStatus == 1 ? R.drawable.wireless : R.drawable.off_line, rect, 5)
                                    .setText(R.id.shuibiao_icon, "设备类型: " + (water.meterType == 1 ? "冷" : "热"))
                                    .setTextDrawable(R.id.shuibiao_icon, water.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, dp15, dp15), 5)
                                    .setText(R.id.water_weight1, "当前读数：" + (water.currentAmount == null ? "0.0" : AlgorithmUtil.getTwoDecimal(water.currentAmount.doubleValue())) + "吨")
                                    .setText(R.id.update_time1, "更新时间：" + (water.updateAt == null ? "" : water.updateAt.substring(5, 16)))
                                    .setClcikListener(R.id.ll_item_water, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            IntelligentWaterMeterActivity.this.startActivity(new Intent(v.getContext(), WaterMeterDetailActivity.class)
                                                    .putExtra("room_id", jzWaterRoom.roomId)
                                                    .putExtra("title", "水表详情"));

                                        }
                                    });
                            // The second meter's fields are filled only when a second meter
                            // exists, matching the two-meter layout.
                            if (jzWaterRoom.waterList.size() > 1) {
                                JZWaterRoom.Water water_1 = jzWaterRoom.waterList.get(1);
                                viewHodler.setTextDrawable(R.id.status1, water_1.onoffStatus == 1 ? R.drawable.wireless : R.drawable.off_line, rect, 5)
                                        .setText(R.id.shuibiao_icon1, "设备类型: " + (water_1.meterType == 1 ? "冷" : "热"))
                                        .setTextDrawable(R.id.shuibiao_icon1, water_1.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, dp15, dp15), 5)
                                        .setText(R.id.water_weight2, "当前读数：" + (water_1.currentAmount == null ? "0.0" : AlgorithmUtil.getTwoDecimal(water_1.currentAmount.doubleValue())) + "吨")
                                        .setText(R.id.update_time2, "更新时间：" + (water_1.updateAt == null ? "" : water_1.updateAt.substring(5, 16)));
                            }
                        }
                    };
                    // Enables the gateway link once a room list has been received.
                    canGoGate = true;
                    recyclerview.setAdapter(waterRoomMuliteAdapter);
                } else {
                    waterRoomMuliteAdapter.addData(list);
                }
                break;
            }
            case 25: { //查询是否位云丁用户
                LogUtil.log(requestCode, str);
                try {
                    // Both values are read from the raw reply, and url_login is kept for the login
                    // buttons.
                    String loginStatus = getData(data, "loginStatus");
                    url_login = getData(data, "url");
                    // Status "0" shows the meter area and requests the apartment list; any other
                    // status shows the login entry.
                    if (loginStatus.equals("0")) {
                        findViewById(R.id.relative).setVisibility(View.VISIBLE);
                        post(0, "watermeter/apartment/list", new UserIdAll(), true);
                    } else {
                        // The login button opens the login page with the url returned in the same
                        // reply.
                        findViewById(R.id.rlLogin).setVisibility(View.VISIBLE);
                        View loginView = findViewById(R.id.ydLogin);
                        loginView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(v.getContext(), YunDingLoginActivity.class)
                                        .putExtra("title", "登录")
                                        .putExtra("url", url_login);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while reading the reply shows a retry message instead.
                    show("登录信息错误，请重试");
                }
            }
            break;
            case 5: {  //显示登录入口
                // Hides the meter area and the right title icon and shows the login entry, which
                // refuses to open while url_login is still null.
                findViewById(R.id.relative).setVisibility(View.INVISIBLE);
                findViewById(R.id.rlLogin).setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.GONE);
                View loginView = findViewById(R.id.ydLogin);
                loginView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (url_login == null) {
                            show("获取登录信息失败，请退出重试");
                            return;
                        }
                        Intent intent = new Intent(v.getContext(), YunDingLoginActivity.class)
                                .putExtra("title", "登录")
                                .putExtra("url", url_login);
                        startActivity(intent);
                    }
                });
            }
            break;
        }
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_water_meters;
    }

    /**
     * Body of the code 2 room request; the no-argument form keeps the default floorId of 2.
     */
    public static final class FloorIdRequest {
        public int floorId = 2;

        public FloorIdRequest(int floorId) {
            this.floorId = floorId;
        }

        public FloorIdRequest() {
        }
    }

    /**
     * Parsed reply for code 1, with totals for the apartment and one FloorDetail per floor button.
     */
    private static final class Floor {
        public int watermeterNum;
        public int watermeterOnLineNum;
        /**
         * Parsed but not used for the summary, which derives offline from the two other counts.
         */
        public int watermeterOffLineNum;
        public List<FloorDetail> floorList;

        @Override
        public String toString() {
            return "Floor{" +
                    "watermeterNum=" + watermeterNum +
                    ", watermeterOnLineNum=" + watermeterOnLineNum +
                    ", watermeterOffLineNum=" + watermeterOffLineNum +
                    ", floorList=" + floorList +
                    '}';
        }

        /**
         * One floor; floorId becomes the radio button id and floorName its label.
         */
        public static class FloorDetail {
            public int watermeterNum;
            public int floorId;
            public String floorName;
            public int watermeterOnLineNum;

            @Override
            public String toString() {
                return "FloorDetail{" +
                        "floorId=" + floorId +
                        ", floorName='" + floorName + '\'' +
                        ", watermeterNum=" + watermeterNum +
                        ", watermeterOnLineNum=" + watermeterOnLineNum +
                        '}';
            }
        }
    }

    /**
     * Body of the code 1 floor request; the no-argument form keeps the default apartmentId of 2,
     * and toString labels it "A".
     */
    public static final class ApartmentIdRequest {
        public int apartmentId = 2;

        public ApartmentIdRequest(int apartmentId) {
            this.apartmentId = apartmentId;
        }

        @Override
        public String toString() {
            return "A{" +
                    "apartmentId=" + apartmentId +
                    '}';
        }

        public ApartmentIdRequest() {
        }
    }

    /**
     * One apartment from the code 0 reply; id is used as the radio button id and name as its
     * label.
     */
    public static class Gongyu {
        public int id;
        public String name;

        @Override
        public String toString() {
            return "Gongyu{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * One room row from the code 2 reply, filled by hand in response_success, with its meters
     * parsed separately.
     */
    public static class JZWaterRoom {
        public int roomId;
        public String roomName;
        public double balance;
        public List<Water> waterList;

        public static class Water implements Serializable {
            /**
             * Boxed so a missing reading stays null; the row then shows 0.0.
             */
            public Double currentAmount;
            public int meterType;
            public int onoffStatus;
            public String updateAt;
            public int waterId;
        }
    }

    /**
     * Room record whose roomName is read by putvalue.
     */
    public static class WaterRoom {
        public int roomId;
        public String roomName;
        public List<Water> waterList;

        @Override
        public String toString() {
            return "WaterRoom{" +
                    "roomId=" + roomId +
                    ", roomName='" + roomName + '\'' +
                    ", waterList=" + waterList +
                    '}';
        }

        /**
         * Meter record with billing and gateway fields, printed by toString.
         */
        public static class Water implements Serializable {
            public String houseName;
            public String uuid;
            public String sn;
            public long createdAt;
            public int smartWatermeterId;
            public double price;
            public int meterType;
            public int onoffStatus;
            public double meterAmount;
            public int smartGatewayId;
            public double lastAmount;

            @Override
            public String toString() {
                return "Water{" +
                        "houseName='" + houseName + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", sn='" + sn + '\'' +
                        ", createdAt=" + createdAt +
                        ", smartWatermeterId=" + smartWatermeterId +
                        ", price=" + price +
                        ", meterType=" + meterType +
                        ", onoffStatus=" + onoffStatus +
                        ", meterAmount=" + meterAmount +
                        ", smartGatewayId=" + smartGatewayId +
                        ", lastAmount=" + lastAmount +
                        '}';
            }
        }
    }
}
