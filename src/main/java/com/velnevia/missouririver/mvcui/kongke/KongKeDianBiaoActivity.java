/*
 * Shows the rooms that have "KK" brand sockets, grouped by apartment and then floor, and lets the
 * user refresh, switch meter brand or add devices. The first request (id 0) fetches apartments,
 * and its reply feeds initRight, which fills the apartment radio group inside a pop-up window.
 * initRight then calls initLeft, which fills the floor radio group and sends request id 1 for the
 * checked floor's rooms; that reply goes to houseAdapter. The chosen apartment id and floor id are
 * kept as view tags (R.id.h1 on rightRadio, R.id.h3 on leftRadio), so they survive each rebuild.
 * Both groups are built with their change listener detached, so checking a button in code starts
 * no extra request.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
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
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.DianBiaoActivity;
import com.velnevia.missouririver.mvcui.MsAddLockOrGateWayActivity;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KongKeDianBiaoActivity extends DeviceBaseActivity {
    TextView message;
    TextView openWindow;
    Resources resources;
    LinearLayout layout;
    EasyAdapter<MsHouse> houseAdapter;
    SwipeRefreshLayout refreshLayout;
    FloatingActionButton button;
    RecyclerView recyclerView;
    ScrollView leftScroll, rightScroll;
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int padding = getResources().getDimensionPixelOffset(R.dimen.padding_right) / 2;
            outRect.set(padding, padding, padding, padding);
        }
    };

    /**
     * The right title-bar action, labelled "设置" through the extra set in initTitleBar, opens the
     * socket settings screen.
     */
    @Override
    public void onRightClick(TextView titlteBar) {
        super.onRightClick(titlteBar);
        Intent intent = new Intent(this, SetChaZuoActivity.class);
        startActivity(intent);
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_device;
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Uses the resources field, the refreshLayout and the recyclerView, so it depends on initView
     * having assigned them first.
     */
    @Override
    public void initData() {
        // The drawable from getDataEmptyDrawable is decoded into a bitmap and passed to the
        // adapter, together with 0, as its empty-list picture.
        houseAdapter = new EasyAdapter<KongKeDianBiaoActivity.MsHouse>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {
            @Override
            public void bindBean(ViewHodler hodler, MsHouse data) {
                // Only the exact values "BEFORE" and "AFTER" set the name line, adding a prepaid
                // or postpaid suffix; any other value leaves house_name as it was.
                String payMode = data.payMode;
                if (payMode.equals("BEFORE")) {
                    hodler.setText(R.id.house_name, data.roomName + "（预付费）");
                } else if (payMode.equals("AFTER")) {
                    hodler.setText(R.id.house_name, data.roomName + "（后付费）");
                }
                // In the same way, only "empty" and "rented" map to a status label.
                String state = data.rentStatus;
                if (state.equals("empty")) {
                    hodler.setText(R.id.house_state, "未入住");
                } else if (state.equals("rented")) {
                    hodler.setText(R.id.house_state, "已出租");
                }
                hodler.setText(R.id.shebei_num, "插座数量：" + data.socketCount);
                hodler.setText(R.id.web_state, "剩余金额：" + data.leftMoney + "元");
                hodler.setText(R.id.dian_num, "当日用电：" + data.electricityDay);
                hodler.setText(R.id.current_state, String.valueOf(data.electricityMonth));
                // Runs on every bound row, so the pull-to-refresh spinner stops as soon as any row
                // is shown.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public int getItemViewLayoutId(MsHouse data) {
                return R.layout.adapter_kongke_dianbiao;
            }

            @Override
            public void onItemClick(View v, MsHouse data) {
                super.onItemClick(v, data);
                Intent intent = new Intent(KongKeDianBiaoActivity.this, KongDianBiaoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the room under the bundle key "id".
                bundle.putInt("id", data.roomId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        recyclerView.setAdapter(houseAdapter);


    }

    /**
     * Maps the chosen title-bar spinner label to another meter screen, stores the matching
     * "device_power" number and finishes this screen so it is replaced and not stacked. "控客插座",
     * the label at position 0, matches no case, so choosing it leaves this screen open.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Adapter adapter = parent.getAdapter();
            String item = String.valueOf(adapter.getItem(position));
            switch (item) {
                case "控客电表":
                    KongKeDianBiaoActivity.this.sharedPreferences.edit().putInt("device_power", 3).apply();
                    KongKeDianBiaoActivity.this.startActivity(new Intent(KongKeDianBiaoActivity.this, KongkeElectricMeterActivity.class));
                    KongKeDianBiaoActivity.this.finish();
                    break;
                case "云丁电表":
                    KongKeDianBiaoActivity.this.sharedPreferences.edit().putInt("device_power", 0).apply();
                    KongKeDianBiaoActivity.this.startActivity(new Intent(KongKeDianBiaoActivity.this, YD_DBActivity.class));
                    KongKeDianBiaoActivity.this.finish();
                    break;
                case "蜂电电表":
                    KongKeDianBiaoActivity.this.sharedPreferences.edit().putInt("device_power", 1).apply();
                    KongKeDianBiaoActivity.this.startActivity(new Intent(KongKeDianBiaoActivity.this, DianBiaoActivity.class).putExtra("right_icon", R.drawable.titlebar_search));
                    KongKeDianBiaoActivity.this.finish();
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Relative endpoint paths; the apartment list is always requested with id 0 and the room list
     * with id 1, which is how response_success tells the replies apart.
     */
    public static final String URL_GET_APARTMENT_LIST = "api/socket/index/apartmentList";
    public static final String SHEBEI_LIST = "api/socket/index/roomList";

    @Override
    public void dofirstRequest() {
        // A LinkedHashMap keeps the parameters in insertion order, userId first and then brand.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApp.sUser.user);
        map.put("brand", "KK");
        // Request id 0 sends the reply to the apartment branch of response_success.
        startGetRequest(0, URL_GET_APARTMENT_LIST, map, true);
    }


    /**
     * Shared by both radio groups; group.getId() tells an apartment change in the pop-up from a
     * floor change in the side list.
     */
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Runs first on every change, before either branch starts a new request.
            clearAllRequest();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            switch (group.getId()) {
                case R.id.hidden_radiaogroup:
                    // The floor listener is detached before the floor group is cleared, so
                    // removing the checked floor fires nothing; initLeft attaches it again only if
                    // the new apartment has floors.
                    leftRadio.setOnCheckedChangeListener(null);
                    leftRadio.removeAllViews();
                    message.setText("");
                    // Apartment buttons use the apartment id as their view id, so checkedId is the
                    // apartment id and can be stored directly.
                    rightRadio.setTag(R.id.h1, checkedId);
                    // Finds the apartment whose id equals checkedId; if none matches, message
                    // stays empty and the floor group stays cleared.
                    for (int q = 0; q < aparts.size(); q++) {
                        if (checkedId == aparts.get(q).id) {
                            MsApart par = aparts.get(q);
                            StringBuilder builder = new StringBuilder();
                            builder.append(par.name);
                            builder.append("\n");
                            builder.append("已装").append(par.totalDevice).append(",在线").append(par.onlineDevice).append(",离线").append(par.offlineDevice);
                            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8F);
                            SpannableString spannableString = new SpannableString(builder);
                            // The span covers everything after the name, that is the newline and
                            // the counts line, at 80% size; with a three-character name the span
                            // runs from index 3 to the end.
                            spannableString.setSpan(sizeSpan, aparts.get(q).name.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            message.setText(spannableString);
                            List<FloorListBean> list = par.floorListVoList;
                            initLeft(list);
                        }
                    }
                    // The pop-up closes after every apartment change, whether or not a match was
                    // found.
                    popupWindow.dismiss();
                    break;
                case R.id.floor_radioGroup:
                    // Floor buttons use the floor id as their view id, so checkedId is the floor
                    // id, stored for reuse when floors are rebuilt.
                    leftRadio.setTag(R.id.h3, checkedId);
                    RadioButton button = (RadioButton) findViewById(leftRadio.getCheckedRadioButtonId());
                    // Each floor button carries its FloorListBean as its tag, set in initLeft.
                    FloorListBean bean = (FloorListBean) button.getTag();
                    map.put("floorId", bean.id);
                    map.put("brand", "KK");
                    startGetRequest(1, SHEBEI_LIST, map, true);
                    break;
            }
        }
    };

    RadioGroup leftRadio;
    RadioGroup rightRadio;


    /**
     * Requires a non-empty list, since list.get(0) is read when nothing is stored or no stored id
     * matches; response_success calls it only for a non-empty list.
     */
    void initRight(List<MsApart> list) {
        // Both listeners are detached before the groups are cleared and rebuilt, so clearing and
        // checking buttons in code fires no change events.
        rightRadio.setOnCheckedChangeListener(null);
        leftRadio.setOnCheckedChangeListener(null);
        rightRadio.removeAllViews();
        leftRadio.removeAllViews();
        Integer id = (Integer) rightRadio.getTag(R.id.h1);
        if (id == null) {
            id = list.get(0).id;
            rightRadio.setTag(R.id.h1, id);
        } else {
            // Looks up the stored apartment id in the new list: stored 7 with ids [3, 7, 9] gives
            // index 1 and keeps 7, while stored 7 with ids [3, 9] falls back to index 0 and id 3.
            int index = -1;
            for (MsApart j : list) {
                if (j.id == id) {
                    index = list.indexOf(j);
                }
            }
            index = index == -1 ? 0 : index;
            id = list.get(index).id;
            rightRadio.setTag(R.id.h1, id);
        }
        id = (Integer) rightRadio.getTag(R.id.h1);
        for (MsApart s : list) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            radioButton.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            radioButton.setId(s.id);
            radioButton.setText(s.name);
            radioButton.setTag(s);
            LogUtil.log(id + "----" + s.id);
            // id is an Integer and s.id an int, so id is unboxed and the two are compared by
            // value.
            if (id == s.id) {
                // The button is checked before it is added, while no listener is attached, and the
                // summary and floors for this apartment are set up directly in place of going
                // through the listener.
                radioButton.setChecked(true);
                LogUtil.log(id + "----" + s.id + s.name);
                StringBuilder b = new StringBuilder();
                b.append(s.name);
                b.append("\n");
                b.append("已装").append(s.totalDevice).append(",在线").append(s.onlineDevice).append(",离线").append(s.offlineDevice);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8F);
                SpannableString spannableString = new SpannableString(b);
                spannableString.setSpan(sizeSpan, s.name.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                message.setText(spannableString);
                initLeft(s.floorListVoList);
            }
            rightRadio.addView(radioButton);
        }
        // Only the apartment listener is attached here; initLeft attaches the floor listener
        // itself.
        rightRadio.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Handles the pop-up's outside area, the exchange title button, the floating button and the
     * two buttons inside the add-device dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
                case R.id.exchange:
                    popupWindow.showAsDropDown(titleBar);
                    break;
                case R.id.show_async_button:
                    // The add-device dialog is built once and reused; its ms and gw buttons are
                    // given this same listener, so their clicks come back to the cases below.
                    if (dialog == null) {
                        View msView = getLayoutInflater().inflate(R.layout.window_ms_choose, null);
                        msView.findViewById(R.id.ms).setOnClickListener(this);
                        msView.findViewById(R.id.gw).setOnClickListener(this);
                        dialog = new android.support.v7.app.AlertDialog.Builder(KongKeDianBiaoActivity.this).setView(msView).create();
                        dialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    }
                    dialog.show();
                    break;
                case R.id.ms:
                    Intent intent = new Intent(v.getContext(), MsAddLockOrGateWayActivity.class);
                    // Both add choices open the same screen and differ only in the "title" extra.
                    intent.putExtra("title", "添加门锁");
                    KongKeDianBiaoActivity.this.startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.gw:
                    intent = new Intent(v.getContext(), MsAddLockOrGateWayActivity.class);
                    intent.putExtra("title", "添加网关");
                    KongKeDianBiaoActivity.this.startActivity(intent);
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh asks again for the rooms of the checked floor.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With no floor buttons there is no checked floor to ask for, so the spinner is
            // stopped at once.
            if (leftRadio.getChildCount() == 0) {
                refreshLayout.setRefreshing(false);
                return;
            }
            refreshLayout.setRefreshing(true);
            // The checked button id equals the floor id, and findViewById uses it to find the
            // button and read its FloorListBean tag.
            RadioButton button = (RadioButton) findViewById(leftRadio.getCheckedRadioButtonId());
            FloorListBean bean = (FloorListBean) button.getTag();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("floorId", bean.id);
            map.put("brand", "KK");
            startGetRequest(1, SHEBEI_LIST, map, true);
        }
    };
    /**
     * Created on the first tap of the floating button and reused after that.
     */
    android.support.v7.app.AlertDialog dialog;
    List<MsApart> aparts;

    /**
     * An empty or missing list leaves the floor group empty. The stored floor id survives apartment changes and is
     * reused if the new apartment has a floor with that id, otherwise the first floor is used. The
     * request for the checked floor is sent here because the listener is attached only afterwards.
     */
    void initLeft(List<FloorListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Same lookup as in initRight: stored floor 12 with ids [10, 12] keeps 12, while with ids
        // [10, 11] it becomes 10.
        Integer floorId = (Integer) leftRadio.getTag(R.id.h3);
        if (floorId == null) {
            leftRadio.setTag(R.id.h3, list.get(0).id);
        } else {
            int index = -1;
            for (FloorListBean s : list) {
                if (s.id == floorId) {
                    index = list.indexOf(s);
                }
            }
            index = index == -1 ? 0 : index;
            leftRadio.setTag(R.id.h3, list.get(index).id);
        }
        floorId = (Integer) leftRadio.getTag(R.id.h3);
        int id;
        for (FloorListBean s : list) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, leftRadio, false);
            button.setText(s.name + "(" + s.countDevice + ")");
            button.setId(s.id);
            button.setTag(s);
            id = floorId;
            // floorId is an Integer copied into an int first, so the comparison with s.id is
            // numeric.
            if (id == s.id) {
                button.setChecked(true);
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("floorId", s.id);
                map.put("brand", "KK");
                startGetRequest(1, SHEBEI_LIST, map, true);
            }
            leftRadio.addView(button);
        }
        // Attached only after all buttons are added and one is checked, so the checks above fire
        // no change event.
        leftRadio.setOnCheckedChangeListener(checkedListener);
    }

    Spinner spinner;
    PopupWindow popupWindow;

    /**
     * id is the request id given to startGetRequest: 0 for apartments, 1 for rooms.
     */
    @Override
    public void response_success(int id, byte[] data) {
        String s = new String(data);
        LogUtil.log(id, s);
        switch (id) {
            case 0:
                // The apartment list is kept in aparts, where the apartment listener looks up the
                // summary and floors for the chosen id.
                aparts = JsonUtils.parseList(MsApart.class, s, "data");
                LogUtil.log("获取控客烟感楼层信息",aparts);
                // A null or empty list leaves both radio groups as they were.
                if (aparts != null && !aparts.isEmpty())
                    initRight(aparts);
                break;
            case 1:
                // Stops the spinner for every room reply, whatever its code.
                refreshLayout.setRefreshing(false);
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    // "0" gives room data and "-1" shows the server's msg; any other code or a
                    // JSON error shows nothing.
                    if (code.equals("0")) {
                        // The raw List parsed from the "data" field is handed straight to the
                        // adapter.
                        List houses = fromGson(s, MsHouse.class, "data");
                        houseAdapter.addData(houses);
                    } else if (code.equals("-1")) {
                        Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void response_error(int id, String msg) {
        // A failed request also stops the refresh spinner so it does not keep turning.
        refreshLayout.setRefreshing(false);
        LogUtil.log(msg);
    }

    @Override
    public void response_no_success(int id, int statusCode, String msg) {
        // Unlike response_error, this leaves the spinner untouched and relies on the base class's
        // handling before logging.
        super.response_no_success(id, statusCode, msg);
        LogUtil.log(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kong_ke_yan_gan;
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initView() {
        resources = getResources();
        message = (TextView) findViewById(R.id.title_message);
        layout = (LinearLayout) message.getParent();
        // setLayoutDirection exists from API 17, so older devices keep the default left-to-right
        // order.
        if (Build.VERSION.SDK_INT >= 17) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // With the parent set to right-to-left, Gravity.LEFT is given explicitly to keep the
        // summary text on the left.
        message.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        openWindow = (TextView) findViewById(R.id.exchange);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        leftRadio = (RadioGroup) findViewById(R.id.floor_radioGroup);
        button = (FloatingActionButton) findViewById(R.id.show_async_button);

        // The apartment list lives in a separately inflated view used as the pop-up's content and
        // is not part of the activity layout.
        View rightWindow = getLayoutInflater().inflate(R.layout.window_zhinengdianbiao_jizhongshi, null);
        rightScroll = (ScrollView) rightWindow.findViewById(R.id.scroll_right);
        rightRadio = (RadioGroup) rightWindow.findViewById(R.id.hidden_radiaogroup);
        if (Build.VERSION.SDK_INT >= 17) {
            rightWindow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        rightWindow.findViewById(R.id.hidden_outside).setOnClickListener(clickListener);

        // Full-screen pop-up; hidden_outside inside it acts as a close area through clickListener.
        popupWindow = new PopupWindow(rightWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh spinner once the screen is destroyed.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initListener() {
        openWindow.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        button.setOnClickListener(clickListener);
    }

    @Override
    public void initTitleBar() {
        // The extra is put into the intent before the base call so it is present while that call
        // builds the title bar.
        getIntent().putExtra("right_text", "设置");
        super.initTitleBar();
        ((TextView) titleBar.findViewById(R.id.title)).setVisibility(View.GONE);
        spinner = new Spinner(this);
        FrameLayout frameLayout = new FrameLayout(this);
        // The spinner's holder is 150dp wide, converted to pixels for the current screen density,
        // and centred in the title bar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ((FrameLayout) titleBar.getChildAt(0)).addView(frameLayout, 0, params);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(spinner, params1);
        // Position 0 is this screen's own label; the others name the screens that selectedListener
        // switches to.
        String[] items = new String[]{"控客插座", "云丁电表", "蜂电电表", "控客电表"};
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, items) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Only the collapsed spinner view gets the larger 19sp text, and only when the row
                // is a LinearLayout whose first child is a TextView; drop-down rows keep their
                // layout size.
                if (view instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view;
                    if (layout.getChildCount() > 0 && layout.getChildAt(0) instanceof TextView) {
                        TextView i = (TextView) layout.getChildAt(0);
                        i.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    }
                }
                return view;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                LogUtil.log(view);
                return view;
            }
        };
        spinner.setAdapter(adapter);
    }

    /**
     * Runs once the views are laid out, when the spinner's real width and height can be read.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Moving the drop-down down by the spinner's height makes it open below the title bar and
        // not over it, at the same width.
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        // Attached last, after the adapter and sizing are set.
        spinner.setOnItemSelectedListener(selectedListener);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key while the pop-up is open closes it and consumes the event.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Room row bound by the adapter; roomId becomes the "id" extra for the detail screen.
     */
    public static class MsHouse {
        public int roomId;
        public int socketCount;
        public double leftMoney;
        public float electricityDay;
        public float electricityMonth;
        public String payMode;
        public String rentStatus;
        public String roomName;
    }

    /**
     * Pairs an apartment summary with its list of floors.
     */
    public static class MsFloor {
        public ApartmentInfoBean apartment_info;
        public List<FloorListBean> floor_list;

        @Override
        public String toString() {
            return "MsFloor{" +
                    "apartment_info=" + apartment_info +
                    ", floor_list=" + floor_list +
                    '}';
        }
    }

    /**
     * Floor entry; id doubles as the floor button's view id, and name and countDevice form its
     * label, for example "3F(4)".
     */
    public static class FloorListBean {
        private int floor;
        private String name;
        private String countDevice;
        public int id;
    }

    /**
     * Apartment summary with device counts by status.
     */
    public static class ApartmentInfoBean {
        public int apartment_id;
        public int online_count;
        public int offline_count;
        public int low_battery_count;
        public String apartment_name;
        public int intalled_count;

        @Override
        public String toString() {
            return "ApartmentInfoBean{" +
                    "apartment_id=" + apartment_id +
                    ", online_count=" + online_count +
                    ", offline_count=" + offline_count +
                    ", low_battery_count=" + low_battery_count +
                    ", apartment_name='" + apartment_name + '\'' +
                    ", intalled_count=" + intalled_count +
                    '}';
        }
    }

    /**
     * Apartment entry; id doubles as the apartment button's view id, and name plus the three
     * device counts form the summary shown in message.
     */
    public static class MsApart {
        public int id;
        public String name;
        //在线设备
        public String onlineDevice;
        //离线设备
        public String offlineDevice;
        //已装设备
        public String totalDevice;
        //楼层信息
        public List<FloorListBean> floorListVoList;
        public String countDevice;
    }
}
