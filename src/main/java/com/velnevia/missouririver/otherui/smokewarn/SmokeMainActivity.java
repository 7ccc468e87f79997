/*
 * Shows smoke detectors for each floor of a chosen apartment, after first checking the account's
 * login state. Requests chain through numeric codes. onViewVisable sends code 25; a logged-in
 * answer sends code 1 for apartments. Building the apartment buttons fires the shared check
 * listener, which posts code 2 for floors, and building the floor buttons fires it again to post
 * code 3 for devices. Every success comes back through response_success, which parses the data and
 * rebuilds a radio group or the device list. A title-bar spinner can switch to the other detector
 * screen, and a popup holds the apartment choices.
 */
package com.velnevia.missouririver.otherui.smokewarn;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeYanGanActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Screen state lives in the view fields below, which initView and initTitleBar fill. Request codes
 * 1, 2, 3 and 25 link each request to its branch in the response handlers.
 */
public class SmokeMainActivity extends MyBaseActivity {
    SwipeRefreshLayout refreshLayout;
    EasyAdapter<SmokeDevice> deviceAdapter;
    RadioGroup floorRadio;
    RecyclerView recyclerview;
    Spinner spinner;
    LinearLayout layout;
    ScrollView leftScroll;
    TextView message;
    TextView gateWayDetail;
    TextView exchange;
    ScrollView left_aparts;
    RadioGroup gongyuRadio;
    PopupWindow popupWindow;
    final String WL_FLOOR_LIST = "firework/smoke/floor/list";
    final String URL_APARTMENT_LIST = "firework/smoke/apartment/list";//未来烟感:公寓列表
    final String URL_FIREWORK_LIST = "firework/smoke/firework/list";//未来烟感: 某层烟感列表
    /**
     * Acts only on the second spinner label. Picking the first label, which is what the spinner
     * shows at start, does nothing.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String text = String.valueOf(parent.getAdapter().getItem(position));
            if (text.equals("控客烟感")) {
                // The flag is saved before this screen finishes, so the preference is stored
                // before the other screen opens.
                sharedPreferences.edit().putInt("device_smoke",1).apply();
                startActivity(new Intent(SmokeMainActivity.this, KongKeYanGanActivity.class));
                finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_device;
    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerview;
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Shared by both radio groups and switched on the group id. The init methods also call it
     * directly for the first button, and refresh calls it for the checked floor, so every new
     * floor, apartment or device request passes through here.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            LogUtil.log(group.getChildCount(), checkedId);
            // no scrolling when the id is not a child of the group
            boolean valid = group.findViewById(checkedId) == null;
            // Runs before each new doPost, on every path through this listener.
            clearAllRequest();
            switch (group.getId()) {
                case R.id.floor_radioGroup: {
                    // Floor buttons use floorId as their view id, so the checked id is the
                    // floorId. The Floor object itself comes back from the tag.
                    int checked = floorRadio.getCheckedRadioButtonId();
                    RadioButton clickedButton = (RadioButton) floorRadio.findViewById(checked);
                    Floor floor = (Floor) clickedButton.getTag();
                    // Null goes to the adapter before the device request, so the previous floor's
                    // devices are not left on screen while the new ones load.
                    if (deviceAdapter != null) deviceAdapter.addData(null);
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("floorId", floor.floorId);
                    map.put("userId", MyApp.sUser.user);

                    // Code 3 sends the result to the device branch of response_success.
                    doPost(3, true, URL_FIREWORK_LIST, map);

                    if (valid) return;
                    leftScroll.scrollTo(0, clickedButton.getTop());
                }
                break;
                case R.id.hidden_radiaogroup: {
                    int checked = gongyuRadio.getCheckedRadioButtonId();
                    RadioButton clickedButton = (RadioButton) gongyuRadio.findViewById(checked);
                    Apart apart = (Apart) clickedButton.getTag();
                    // Builds the name, a newline and the counts. With homeName "A3", installed 5,
                    // online 4 and offline 1, the text is the name, then a line with 5, 4 and 1 in
                    // the bracketed summary.
                    StringBuilder sb = new StringBuilder().append(apart.homeName)
                            .append("\n")
                            .append("(已装")
                            .append(apart.installed)
                            .append("只, 在线")
                            .append(apart.onLine)
                            .append(", 离线")
                            .append(apart.offLine)
                            .append(")");
                    SpannableString spannableString = new SpannableString(sb);
                    //  以下实现名称后的文字缩小显示
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
                    // The span starts at homeName.length(), so in the "A3" example everything from
                    // index 2 on, the newline and the bracket, is drawn at 80% size and the name
                    // stays full size.
                    spannableString.setSpan(relativeSizeSpan, apart.homeName.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    message.setText(spannableString);
                    // The floor listener is removed before the old floor buttons are cleared, so
                    // clearing them fires no floor request. initFloorRadio adds it back once the
                    // code 2 result arrives.
                    floorRadio.setOnCheckedChangeListener(null);
                    floorRadio.removeAllViews();
                    if (deviceAdapter != null) deviceAdapter.addData(null);
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("homeId", apart.homeId);
                    map.put("userId", MyApp.sUser.user);
                    // Code 2 sends the result to initFloorRadio through response_success.
                    doPost(2, true, WL_FLOOR_LIST, map);

                    if (valid) return;
                    leftScroll.scrollTo(0, clickedButton.getTop());
                }
                break;
            }
        }
    };

    /**
     * Rebuilds the floor buttons with the listener removed, so setChecked on the first one fires
     * nothing. The listener is then called by hand exactly once for that first floor, which posts
     * its device request. With a null or empty list no button is added, no device request is sent,
     * and the listener is only attached again.
     */
    private void initFloorRadio(List<Floor> floors) {
        floorRadio.setOnCheckedChangeListener(null);
        floorRadio.removeAllViews();
        floorRadio.clearCheck();
        for (int i = 0; floors != null && i < floors.size(); i++) {
            Floor floor = floors.get(i);
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, floorRadio, false);
            radioButton.setId(floor.floorId);
            radioButton.setText(floor.floorName);
            radioButton.setTag(floor);
            floorRadio.addView(radioButton);
            if (i == 0) {
                radioButton.setChecked(true);
                // For two floors with ids 7 and 9, this fires for 7 only. Button 9 is added after
                // it and stays unchecked.
                onCheckedChangeListener.onCheckedChanged(floorRadio, radioButton.getId());
            }
        }
        floorRadio.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Reloads the devices of the checked floor. With no floor buttons yet, it only stops the
     * refresh spinner.
     */
    @Override
    public void dofirstRequest() {
        if (floorRadio.getChildCount() == 0) {
            refreshLayout.setRefreshing(false);
            return;
        }
        onCheckedChangeListener.onCheckedChanged(floorRadio, floorRadio.getCheckedRadioButtonId());
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Both the content area and the login panel stay hidden until the code 25 login check
        // answers.
        findViewById(R.id.relative).setVisibility(View.GONE);
        findViewById(R.id.rlLogin).setVisibility(View.GONE);
        doGet(25, false, "firework/smoke/judgelogin", MyApp.sUser.user);
        // The offset equals the spinner's height, so the drop-down opens below it, and the width
        // matches the spinner.
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        spinner.setOnItemSelectedListener(selectedListener);
    }


    /**
     * Every error stops the refresh spinner. Only the login check (code 25) also shows a message
     * to the user.
     */
    @Override
    public void response_error(int code, String e) {
        LogUtil.log(code, e);
        refreshLayout.setRefreshing(false);
        switch (code) {
            case 25:
                show("未来账户异常");
                break;
        }
    }

    /**
     * Handles replies whose status is not success the same way as transport errors. It runs the
     * base handling first.
     */
    @Override
    public void response_no_success(int code, int retCode, String message) {
        super.response_no_success(code, retCode, message);
        refreshLayout.setRefreshing(false);
        LogUtil.log(code, retCode, message);
        switch (code) {
            case 25:
                show("未来账户异常");
                break;
        }
    }

    @Override
    public void response_success(int code, byte[] data) {
        refreshLayout.setRefreshing(false);
        // Removes tabs and newlines before the JSON is parsed.
        String str = new String(data).replace("\t", "").replace("\n", "");
        LogUtil.log(code, str);
        switch (code) {
            case 1: {
                List<Apart> list = JsonUtils.parseList(Apart.class, str, "data", "apartmentVOS");
                // An empty result shows the empty state, but the list is still passed on, so the
                // old buttons are cleared even when nothing new arrives.
                if (list == null || list.isEmpty()) showDataEmpty();
                initApartInfo(list);
            }
            break;
            case 2: {
                List<Floor> floors = JsonUtils.parseList(Floor.class, str, "data", "floor");
                if (floors == null || floors.isEmpty()) showDataEmpty();
                initFloorRadio(floors);
            }
            break;
            case 3: {
                List<SmokeDevice> devices = JsonUtils.parseList(SmokeDevice.class, str, "data", "fireworkVOS");
                if (devices == null || devices.isEmpty()) showDataEmpty();
                // Gets whatever parseList returned, including null, when the floor has no devices.
                deviceAdapter.addData(devices);
            }
            break;
            case 25: {
                // Any exception here shows the retry message. That includes a null loginStatus
                // making equals throw.
                try {
                    String data1 = getGsonValue(str, "data");
                    String loginStatus = getGsonValue(data1, "loginStatus");
                    // Only "1" counts as logged in. Any other value shows the login panel instead
                    // of loading apartments.
                    if (loginStatus.equals("1")) {
                        findViewById(R.id.relative).setVisibility(View.VISIBLE);
                        doGet(1, false, URL_APARTMENT_LIST, MyApp.sUser.user);
                    } else {
                        findViewById(R.id.rlLogin).setVisibility(View.VISIBLE);
                        findViewById(R.id.ydLogin).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(v.getContext(), WeiLaiLoginActivity.class).putExtra("title", "登录未来宽带"));
                            }
                        });
                    }
                } catch (Exception e) {
                    show("登录信息错误，请重试");
                }
            }
            break;
        }
    }

    /**
     * Works like initFloorRadio for apartments. The first apartment is checked by hand through the
     * listener, which starts its floor request (code 2). The device list is emptied first so
     * devices from a previous apartment do not linger.
     */
    void initApartInfo(List<Apart> aparts) {
        gongyuRadio.setOnCheckedChangeListener(null);
        gongyuRadio.removeAllViews();
        gongyuRadio.clearCheck();
        if (deviceAdapter != null) deviceAdapter.addData(null);
        for (int i = 0; aparts != null && i < aparts.size(); i++) {
            LogUtil.log(aparts.get(i));
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, gongyuRadio, false);
            radioButton.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            Apart apart = aparts.get(i);
            radioButton.setText(apart.homeName);
            // homeId doubles as the button id, so the listener can find the checked button again.
            radioButton.setId(apart.homeId);
            radioButton.setTag(apart);
            gongyuRadio.addView(radioButton);
            if (i == 0) {
                radioButton.setChecked(true);
                onCheckedChangeListener.onCheckedChanged(gongyuRadio, radioButton.getId());
            }
        }
        gongyuRadio.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * One entry from the apartmentVOS array. homeId is the floor-list filter, and the counts feed
     * the summary text in the title.
     */
    private class Apart {
        private int homeId;
        private String homeName;
        private int installed;
        private int onLine;
        private int offLine;
    }

    /**
     * One entry from the floor array. floorId is both the button id and the device-list filter.
     */
    private class Floor {
        private int floorId;
        private String floorName;
    }

    /**
     * One entry from the fireworkVOS array, shown by bindBean. moteId is passed on to the detail
     * screen.
     */
    private class SmokeDevice {
        private String name;
        private String moteDevId;
        private String type;
        private String power;
        private String lastTime;
        private String police;
        private int moteId;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The plain title is hidden because the spinner takes its place.
        TextView origin = titleBar.findViewById(R.id.title);
        origin.setVisibility(View.GONE);
        //增加一个spinner
        spinner = new Spinner(this);

        // Converts 150 dp to pixels for the screen density. At density 2.0 the spinner container
        // is 300 px wide.
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(minWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER;
        ((FrameLayout) titleBar.getChildAt(0)).addView(frameLayout, 0, layoutParams1);
        frameLayout.addView(spinner,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        String[] s = {"未来烟感", "控客烟感"};

        ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, s) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                LogUtil.log(view);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Sets the text size to 19 (sp by default) only in the collapsed spinner view, and
                // only when the item's root is a LinearLayout whose first child is a TextView. The
                // drop-down rows keep their size.
                View view = super.getView(position, convertView, parent);
                if (view instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view;
                    if (layout.getChildCount() > 0) {
                        if (layout.getChildAt(0) instanceof TextView) {
                            ((TextView) layout.getChildAt(0)).setTextSize(19);
                        }
                    }
                }
                return view;
            }
        };
        spinner.setAdapter(ad);


    }

    @Override
    public void initView() {

        message = findViewById(R.id.title_message);
        layout = (LinearLayout) message.getParent();
        // setLayoutDirection exists only from API 17 on. With right-to-left order, the button
        // added at index 0 below ends up at the far right.
        if (Build.VERSION.SDK_INT >= 17)
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        message.setCompoundDrawables(null, null, null, null);
        message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        gateWayDetail = new TextView(this);
        gateWayDetail.setId(R.id.gate_way_id);
        gateWayDetail.setGravity(Gravity.CENTER);

        gateWayDetail.setText("网关列表");
        gateWayDetail.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
        int textPadding = getResources().getDimensionPixelOffset(R.dimen.padding_right);
        // The vertical padding is a third of the horizontal padding, so 30 px sideways gives 10 px
        // top and bottom.
        gateWayDetail.setPadding(textPadding, textPadding / 3, textPadding, textPadding / 3);
        gateWayDetail.setOnClickListener(viewClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gateWayDetail.setLayoutParams(layoutParams);
        layout.addView(gateWayDetail, 0);

        refreshLayout = findViewById(R.id.refresh);
        recyclerview = findViewById(R.id.recycleView);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(this, OrientationHelper.VERTICAL, R.color.c_F2F2F2, 8);
        recyclerview.addItemDecoration(decoration);
        exchange = findViewById(R.id.exchange);
        exchange.setOnClickListener(viewClickListener);
        leftScroll = findViewById(R.id.radiogroup_left_wrap);
        floorRadio = findViewById(R.id.floor_radioGroup);

        // The popup covers the whole screen. The hidden_outside area inside it closes the popup,
        // and gongyuRadio holds the apartment buttons that initApartInfo fills.
        View topRight = View.inflate(this, R.layout.window_zhinengdianbiao_jizhongshi, null);
        topRight.findViewById(R.id.hidden_outside).setOnClickListener(viewClickListener);
        left_aparts = topRight.findViewById(R.id.scroll_right);
        gongyuRadio = topRight.findViewById(R.id.hidden_radiaogroup);
        if (Build.VERSION.SDK_INT >= 17)
            topRight.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        popupWindow = new PopupWindow(topRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * A single listener for the apartment switcher, the gateway link and the popup's outside area,
     * told apart by view id.
     */
    View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exchange: {
                    //打开公寓列表
                    popupWindow.showAsDropDown(titleBar);
                }
                break;
                case R.id.gate_way_id: {
                    //跳转到查看网关的页面
                    if (gongyuRadio.getChildCount() == 0) {
                        show("暂无公寓");
                        return;
                    }
                    startActivity(new Intent(v.getContext(), SmokeGateListActivity.class).putExtra("title", "网关列表"));
                }
                break;
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
            }
        }
    };


    @Override
    public void initData() {
        final Drawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_device));
        deviceAdapter = new EasyAdapter<SmokeDevice>(0, drawable) {
            @Override
            public void bindBean(ViewHodler hodler, SmokeDevice bean) {
                // TextUtils.equals treats null safely. The warning flag is hidden only when police
                // is exactly "0", so a null or any other value shows it.
                hodler.setText(R.id.room_name, bean.name)
                        .addText(R.id.device_code, bean.moteDevId)
                        .addText(R.id.device_type, bean.type)
                        .addText(R.id.power_weight, bean.power)
                        .addText(R.id.update_time, bean.lastTime)
                        .setVisibility(R.id.warn_flag, TextUtils.equals(bean.police, "0") ? View.GONE : View.VISIBLE);
            }

            @Override
            public int getItemViewLayoutId(SmokeDevice bean) {
                return R.layout.item_smoke_list;
            }

            @Override
            public void onItemClick(View view, SmokeDevice bean) {


                // Only moteId goes to the detail screen, as an int extra.
                startActivity(new Intent(view.getContext(), SmokeDetailActivity.class)
                        .putExtra("title", "烟雾报警器详情")
                        .putExtra("moteId", bean.moteId));
            }
        };
        recyclerview.setAdapter(deviceAdapter);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads the checked floor's devices through the shared listener. With no
        // floors it stops the spinner and tells the user there is nothing to refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (floorRadio.getChildCount() == 0) {
                    refreshLayout.setRefreshing(false);
                    show("没有楼层可以刷新");
                    return;
                }
                onCheckedChangeListener.onCheckedChanged(floorRadio, floorRadio.getCheckedRadioButtonId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smoke_main;
    }
}
