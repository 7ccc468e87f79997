/*
 * Lists smart locks by brand and layout mode: a title-bar spinner picks the brand, and isCentral()
 * chooses between an apartment → floor → lock drill-down and a flat list of houses with nested
 * locks. dofirstRequest resets the views, rebuilds the adapters through initData and sends the
 * first request. response_success dispatches on the request code (0, 1, 2, 10, 20, 21, 25) to fill
 * the radio groups or adapters. Checking an apartment fetches or builds its floors, and checking a
 * floor fetches or shows its locks. Each level's last selection is kept as a view tag under
 * R.id.h1–h4, so a reload re-checks it.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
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
import android.webkit.URLUtil;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.SwipeRefreshLayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class MensuoActivity extends MyBaseActivity {
    /**
     * URL_SMART_LOCK_CENTRAIL and URL_ROOMS hold the same path. The get calls here use URL_ROOMS,
     * and the apartment_id and floor_id parameters decide which response code (1, 2 or 10) the
     * request is sent under.
     */
    public static final String URL_SMART_LOCK_CENTRAIL = "api/v2/smartlock/list";
    public static final String URL_GET_APARTMENT_LIST = "api/v2/smartlock/apartment_list";
    public static final String URL_ROOMS = "api/v2/smartlock/list";
    /**
     * Relative path posted for the Yunding house list. The body is a LockRequestParams whose type
     * is "0" for central mode and "1" otherwise.
     */
    final String URL_YD_FS_ROOMS = "smartLockGateway/search/getHadBindHouseList";
    /**
     * initData rebuilds all four adapters on every reload. Only one is attached to recyclerView at
     * a time, chosen by brand and isCentral().
     */
    EasyAdapter<MsGwDetail> adapter;
    EasyAdapter<MsHouse> houseAdapter;
    EasyAdapter<YundingLock> ydjzadpter;
    EasyAdapter<YundingHouse> ydfsadapter;
    LinearLayout layout;
    TextView message;
    TextView gateWayDetail;
    ScrollView leftScroll;
    RadioGroup leftRadio;
    RadioGroup rightRadio;
    ScrollView rightScroll;
    TextView openWindow;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    Resources resources;
    FloatingActionButton button;
    PopupWindow popupWindow;
    Spinner spinner;
    /**
     * Set once response 25 has opened the login screen, so later code-25 responses are ignored for
     * the life of this activity.
     */
    boolean hasLogin;
    /**
     * False until dofirstRequest first runs. While it is false, initData builds nothing and
     * spinner selections do not trigger a reload.
     */
    boolean isDo;
    AlertDialog dialog;
    /**
     * The spinner calls this for a user choice and also for its initial item. Each call saves the
     * brand to the "yunding" preference, but a reload starts only once isDo shows the first load
     * has happened.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        @Instrumented
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            VdsAgent.onItemSelected(this, adapterView, view, i, l);
            clearAllRequest();
            Object item = adapterView.getAdapter().getItem(i);
            String s = String.valueOf(item);
            LogUtil.log("选中的门锁品牌", s);
            // Any label other than the Yunding one, including the other brand, is stored as false.
            boolean yunding = s.equals("云丁门锁");
            sharedPreferences.edit().putBoolean("yunding", yunding).apply();
            if (isDo) {
                dofirstRequest();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * Added only in non-central mode by initView. It puts half of padding_right on every side, so
     * neighbouring rows end up a full padding_right apart: 16 px gives 8 px per side and 16 px
     * between rows.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int dGap = getResources().getDimensionPixelOffset(R.dimen.padding_right);
            outRect.set(dGap / 2, dGap / 2, dGap / 2, dGap / 2);
        }
    };
    /**
     * Shared by both radio groups and switching on the group's id. message() and onRefresh also
     * call it directly with a group and its checked id.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
            VdsAgent.onCheckedChanged(this, radioGroup, i);
            clearAllRequest();
            clearAdapter();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("terminal", "Android");
            // RadioGroup.addView reports a pre-checked button before the child is attached. So
            // when initRight or initLeft add their default button, this lookup can return null.
            // The group id is then sent as a delayed message, and message() re-runs this listener
            // 100 ms later with whatever button is checked by then.
            RadioButton button = (RadioButton) radioGroup.findViewById(i);
            if (button == null) {
                handler.sendEmptyMessageDelayed(radioGroup.getId(), 100);
                LogUtil.log(i, "选中的ID", "但是没有radioGroup的button");
                return;
            } else {
                // The button was found, so any retry still queued for this group is cancelled and
                // the request is not sent twice.
                handler.removeMessages(radioGroup.getId());
            }

            // Button ids are the server ids (apartment_id, floor_id, homeId, floorId) set in the
            // init methods. The checked id i is therefore passed straight through as a request
            // parameter.
            switch (radioGroup.getId()) {
                case R.id.hidden_radiaogroup:
                    // The floors of the previously chosen apartment are cleared while the listener
                    // is detached. initLeft or initYundingLeft reattaches it.
                    leftRadio.setOnCheckedChangeListener(null);
                    leftRadio.removeAllViews();
                    message.setText("");
                    if (!isYunDing()) {
                        // Remembers the apartment so initRight can re-check it after a reload. Its
                        // floors arrive as response 1.
                        rightRadio.setTag(R.id.h1, button.getTag());
                        map.put("apartment_id", String.valueOf(i));
                        get(1, null, map, URL_ROOMS, true);
                    } else {
                        // Yunding houses already carry their floors and locks, so the floor column
                        // is built locally without a request.
                        rightRadio.setTag(R.id.h2, button.getTag());
                        YundingHouse object = (YundingHouse) button.getTag();
                        initYundingLeft(object);
                    }
                    break;
                case R.id.floor_radioGroup:
                    if (!isYunDing()) {
                        leftRadio.setTag(R.id.h3, button.getTag());
                        // Both ids are needed. The apartment id comes from the checked button in
                        // rightRadio, and response 2 fills the lock list.
                        map.put("apartment_id", String.valueOf(rightRadio.getCheckedRadioButtonId()));
                        map.put("floor_id", String.valueOf(i));
                        get(2, null, map, URL_ROOMS, true);
                    } else {
                        leftRadio.setTag(R.id.h4, button.getTag());
                        YundingFloor floor = (YundingFloor) button.getTag();
                        // Yunding floors carry their own lock lists, so these go straight into the
                        // central Yunding adapter. A null floor passes null.
                        ydjzadpter.addData(floor != null ? floor.roomAndPublicZoneVoList : null);
                        break;
                    }

                    break;
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Yunding data has no per-floor request, so a refresh reloads everything from the
            // house list.
            if (isYunDing()) {
                dofirstRequest();
                return;
            }
            if (isCentral()) {
                // Central mode refreshes only the current floor's locks by re-firing the floor
                // listener. With no floors loaded there is nothing to request, so the spinner is
                // simply stopped.
                int count = leftRadio.getChildCount();
                if (count == 0) {
                    refreshLayout.setRefreshing(false);
                } else {
                    checkedChangeListener.onCheckedChanged(leftRadio, leftRadio.getCheckedRadioButtonId());
                }
            } else {
                // Dispersed mode re-fetches all houses with their locks under code 10. That
                // response stops the spinner.
                clearAllRequest();
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("terminal", "Android");
                get(10, null, map, URL_ROOMS, false);
            }
        }
    };
    /**
     * Shared by the popup toggle, the popup's outside area, the add button, both entries of the
     * choice dialog and the gateway-detail view. It switches on the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view1) {
            VdsAgent.onClick(this, view1);
            switch (view1.getId()) {
                case R.id.exchange://展示窗口
                    if (!(popupWindow instanceof PopupWindow)) {
                        popupWindow.showAsDropDown(titleBar);
                    } else {
                        VdsAgent.showAsDropDown(popupWindow, titleBar);
                    }
                    break;
                case R.id.hidden_outside://点击隐藏虚拟布局
                    popupWindow.dismiss();
                    break;
                case R.id.show_async_button:
                    // The choice dialog is built once and then reused. Both of its entries route
                    // back into this same listener as R.id.ms and R.id.gw.
                    if (dialog == null) {
                        View view = getLayoutInflater().inflate(R.layout.window_ms_choose, null);
                        View shuHuoMenSuo = view.findViewById(R.id.ms);
                        shuHuoMenSuo.setOnClickListener(this);

                        View gateWay = view.findViewById(R.id.gw);
                        gateWay.setOnClickListener(this);

                        dialog = new AlertDialog.Builder(MensuoActivity.this).setView(view).create();
                        dialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    }

                    dialog.show();

                    break;

                case R.id.ms:
                    startActivity(new Intent(view1.getContext(), MsAddLockOrGateWayActivity.class).putExtra("title", "添加门锁"));
                    dialog.dismiss();
                    break;
                case R.id.gw:
                    startActivity(new Intent(view1.getContext(), MsAddLockOrGateWayActivity.class).putExtra("title", "添加网关"));
                    dialog.dismiss();
                    break;
                case R.id.gate_way_id://网关详情
                    // Proceeds only in Yunding central mode, and only when at least one house
                    // exists. The checked button id in rightRadio is the homeId, which is passed
                    // as house_id.
                    if (!isYunDing() || !isCentral()) {
                        break;
                    }
                    if (rightRadio.getChildCount() == 0) {
                        break;
                    }
                    Intent intent = new Intent(view1.getContext(), MsGwListActivity.class).putExtra("title", "网关列表")
                            .putExtra("house_id", rightRadio.getCheckedRadioButtonId());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Receives the delayed retries queued by checkedChangeListener. msg.what is a radio group's
     * id, and the listener re-runs with that group's currently checked id.
     */
    @Override
    public void message(Message msg) {
        switch (msg.what) {
            case R.id.hidden_radiaogroup:
                checkedChangeListener.onCheckedChanged(rightRadio, rightRadio.getCheckedRadioButtonId());
                break;
            case R.id.floor_radioGroup:
                checkedChangeListener.onCheckedChanged(leftRadio, leftRadio.getCheckedRadioButtonId());
                break;
        }
    }

    /**
     * Full reload for the current brand and mode. It marks the first load as done and, in central
     * mode, empties both radio groups with their listeners detached. It then rebuilds the adapters
     * through initData and sends the first request, whose code response_success dispatches on.
     */
    @Override
    public void dofirstRequest() {
        isDo = true;
        gateWayDetail.setVisibility(View.GONE);
        clearAllRequest();
        if (isCentral()) {
            rightRadio.setOnCheckedChangeListener(null);
            leftRadio.setOnCheckedChangeListener(null);
            rightRadio.removeAllViews();
            leftRadio.removeAllViews();
            message.setText("");
        }
        clearAdapter();
        initData();
        if (isYunDing()) {
            // Code 25 is the Yunding login check. If its response carries an http or https url,
            // the login screen opens (see response_success).
            post(25, "constInfo/constInfo/setAmmeterAlarmRules", new UserId(), false);

            // Codes 20 (central) and 21 (dispersed) share one endpoint, and the body's type "0" or
            // "1" selects the mode.
            post(isCentral() ? 20 : 21, URL_YD_FS_ROOMS, new LockRequestParams(isCentral() ? "0" : "1"), true);
            // The add button and the right text depend on the brand. onRightClick reads that right
            // text to decide what to open.
            button.setVisibility(View.GONE);
            setRightText("关联房源");
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("terminal", "Android");
            // Central mode starts from the apartment list (code 0). Dispersed mode fetches the
            // houses and their locks in one call (code 10).
            if (isCentral()) {
                get(0, null, map, URL_GET_APARTMENT_LIST, true);
            } else {
                get(10, null, map, URL_ROOMS, true);
            }
            button.setVisibility(View.VISIBLE);
            setRightText("网关列表");
        }
    }

    /**
     * A failed request only stops the refresh spinner, and the views keep what they already show.
     */
    @Override
    public void response_error(int url, String reason) {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Replaces the title with a brand spinner and creates gateWayDetail. initView later inserts
     * gateWayDetail into the page layout, so this must run before initView.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        spinner = new Spinner(this);
        gateWayDetail = new TextView(this);
        gateWayDetail.setId(R.id.gate_way_id);
        gateWayDetail.setGravity(Gravity.CENTER);
        gateWayDetail.setText("网关详情");
        gateWayDetail.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
        gateWayDetail.setBackgroundResource(R.drawable.activity_water_meter_detail_textview);

        int dPadding = getResources().getDimensionPixelOffset(R.dimen.padding_right);
        gateWayDetail.setPadding(dPadding, dPadding / 3, dPadding, dPadding / 3);
        gateWayDetail.setOnClickListener(clickListener);
        LinearLayout.LayoutParams gateWayLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gateWayLP.gravity = Gravity.CENTER;
        gateWayDetail.setLayoutParams(gateWayLP);
        // 150 dp converted to pixels for the spinner's frame; at density 2.0 that is 300 px.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        FrameLayout titleFrameLayout = (FrameLayout) titleBar.getChildAt(0);
        // Inserting at index 0 places the spinner frame beneath the title bar's existing children
        // in that FrameLayout.
        titleFrameLayout.addView(frameLayout, 0, params);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(spinner, params1);
        String[] itemsForYunDingMenSuo;
        // The saved brand is listed first, so the spinner's initial position 0 matches it and its
        // first onItemSelected stores the same value again.
        if (isYunDing()) {
            itemsForYunDingMenSuo = new String[]{"云丁门锁", "果加门锁"};
        } else {
            itemsForYunDingMenSuo = new String[]{"果加门锁", "云丁门锁"};
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, itemsForYunDingMenSuo) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Only the collapsed spinner view is enlarged to 19 sp. The drop-down rows keep
                // the layout's own size.
                View view = super.getView(position, convertView, parent);
                if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    if (linearLayout.getChildCount() > 0 && linearLayout.getChildAt(0) instanceof TextView) {
                        ((TextView) linearLayout.getChildAt(0)).setTextSize(19);
                    }
                }
                return view;
            }
        };
        spinner.setOnItemSelectedListener(selectedListener);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();

        // Runs once the spinner has been laid out, since before layout both sizes would be 0. The
        // drop-down then opens just below the spinner and as wide as it.
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release first closes the apartment popup if it is showing and consumes the
        // event. Otherwise the event passes on.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_lock;
    }

    /**
     * Dispatches on the code given to get or post. Code 0 builds the apartments, and adding the
     * checked one leads to request 1. Code 1 builds the floors, which leads to request 2. Codes 2,
     * 10, 20 and 21 fill lists and stop the refresh spinner, and code 25 handles the Yunding login
     * check.
     */
    @Override
    public void response_success(int what, byte[] b) {
        String json = new String(b);
        switch (what) {
            case 0://获取果家集中式的公寓信息
                List<MsApart> apartList = fromGson(json, MsApart.class, "data");
                LogUtil.log(apartList);
                initRight(apartList);
                break;
            case 1://获取果家集中式的楼层信息
                // The floors and the apartment summary are both nested under "data". If either is
                // missing, or there are no floors, nothing is built and the floor column stays
                // empty.
                String floorJson = getGsonValue(json, "data");
                MsFloor floor = new MsFloor();

                floor.apartment_info = fromGson(floorJson, ApartmentInfoBean.class, "apartment_info");
                floor.floor_list = fromGson(floorJson, FloorListBean.class, "floor_list");
                if (floor.apartment_info == null || floor.floor_list == null || floor.floor_list.isEmpty()) {
                    break;
                }

                LogUtil.log(floor);
                initLeft(floor);
                break;
            case 2://获取果家门锁信息
                refreshLayout.setRefreshing(false);
                // The locks sit at data.floor_info.lock_list.
                String lockJson1 = getGsonValue(json, "data");
                String lockJson2 = getGsonValue(lockJson1, "floor_info");
                List<MsGwDetail> msGwDetails = fromGson(lockJson2, MsGwDetail.class, "lock_list");
                // An empty result shows the empty image but still passes the list to the adapter.
                if (msGwDetails == null || msGwDetails.isEmpty()) {
                    showDataEmpty();
                }
                adapter.addData(msGwDetails);
                break;
            case 10://展示分散式果家门锁的房源信息
                refreshLayout.setRefreshing(false);
                String roomJson = getGsonValue(json, "data");
                List<MsHouse> msHouses = fromGson(roomJson, MsHouse.class, "house_list");
                LogUtil.log("获取果家分散式的房源信息", msHouses);
                if (msHouses == null || msHouses.isEmpty()) {
                    showDataEmpty();
                }
                houseAdapter.addData(msHouses);
                break;
            case 20://展示云丁集中式的公寓信息
                refreshLayout.setRefreshing(false);
                // Yunding responses are read through getData instead of the "data" key used in the
                // cases above.
                String json20 = getData(b);
                List<YundingHouse> yundingHouses = fromGson(json20, YundingHouse.class, "smartLockGatewayServiceHadBindHouseList");
                // With no houses, the gateway-detail button is hidden and no radio buttons are
                // built.
                if (yundingHouses == null || yundingHouses.isEmpty()) {
                    showDataEmpty();
                    gateWayDetail.setVisibility(View.GONE);
                    break;
                }
                LogUtil.log("云丁门锁集中式", yundingHouses);
                initYundingRight(yundingHouses);
                break;
            case 21://展示云丁分散式的房源信息
                refreshLayout.setRefreshing(false);
                String json21 = getData(b);
                List<YundingHouse> yundingHouses21 = fromGson(json21, YundingHouse.class, "smartLockGatewayServiceHadBindHouseList");
                if (yundingHouses21 == null || yundingHouses21.isEmpty()) {
                    showDataEmpty();
                }
                LogUtil.log("云丁门锁分散式", yundingHouses21);
                ydfsadapter.addData(yundingHouses21);
                break;

            case 25:
                // The login prompt opens at most once per activity instance. A response without an
                // http or https url leaves hasLogin false, so the next reload checks again.
                if (hasLogin) {
                    break;
                }
                String data = getData(b, "url");
                if (URLUtil.isNetworkUrl(data)) {
                    hasLogin = true;
                } else {
                    break;
                }
                show("需要登录云丁系统,获取认证");
                startActivity(new Intent(this, YunDingLoginActivity.class).putExtra("title", "登录").putExtra("url", data));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh animation as the screen is torn down.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Builds the apartment header and the floor buttons from response 1. floor_list is non-empty
     * here, because response_success returns before this call when it is empty.
     */
    void initLeft(MsFloor floor) {
        //需要显示的标题
        ApartmentInfoBean apartmentInfoBean = floor.apartment_info;

        String name = apartmentInfoBean.apartment_name;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(name).append("\n")
                .append("已装").append(apartmentInfoBean.intalled_count).append("间").append(",")
                .append("在线").append(apartmentInfoBean.online_count).append("间").append(",")
                .append("离线").append(apartmentInfoBean.offline_count).append("间").append(",")
                .append("低电量").append(apartmentInfoBean.low_battery_count).append("间");
        // The text after the name shrinks to 80%. With the name "A3" (length 2), the span runs
        // from index 2, the newline, to the end, so only the name keeps full size.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        SpannableString spannableString = new SpannableString(stringBuilder);
        spannableString.setSpan(sizeSpan, name.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setText(spannableString);

        //需要显示的楼层
        FloorListBean defualtFloor;
        // Restores the floor chosen before the reload. FloorListBean compares by floor_id, so
        // indexOf finds the fresh bean for the same floor; otherwise the first floor is used. The
        // tag is always replaced with the fresh object.
        FloorListBean tag = (FloorListBean) leftRadio.getTag(R.id.h3);
        if (tag == null) {
            defualtFloor = floor.floor_list.get(0);
            leftRadio.setTag(R.id.h3, defualtFloor);
            LogUtil.log("果家门锁楼层没有设置tag");
        } else {
            int indexOf = floor.floor_list.indexOf(tag);
            if (indexOf == -1) {
                LogUtil.log("没有找到找到果家门锁的楼层");
                defualtFloor = floor.floor_list.get(0);
                leftRadio.setTag(R.id.h3, defualtFloor);
            } else {
                LogUtil.log("找到找到果家门锁的楼层");
                defualtFloor = floor.floor_list.get(indexOf);
                leftRadio.setTag(R.id.h3, defualtFloor);
            }
        }
        // Attached before the buttons are added, so adding the pre-checked button fires it and
        // that floor's locks are requested as response 2.
        leftRadio.setOnCheckedChangeListener(checkedChangeListener);
        for (FloorListBean bean : floor.floor_list) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, leftRadio, false);
            // For example, floor "3F" with 4 locks online out of 6 installed reads "3F(4/6)".
            String text = bean.floor_name +
                    "(" +
                    bean.online_count +
                    "/" +
                    bean.intalled_count +
                    ")";
            button.setText(text);
            button.setId(bean.floor_id);
            button.setTag(bean);
            if (defualtFloor.equals(bean)) {
                button.setChecked(true);
            }
            leftRadio.addView(button);
        }
    }

    /**
     * Works like initLeft but uses a YundingHouse already in memory, so no floor request is made.
     * It also shows the gateway-detail button, which only this Yunding central path reveals.
     */
    void initYundingLeft(YundingHouse youNengHouse) {
        if (gateWayDetail.getVisibility() != View.VISIBLE) {
            gateWayDetail.setVisibility(View.VISIBLE);
        }

        YundingFloor defualt;
        //需要显示标题
        String houseName = youNengHouse.homeName;
        StringBuilder yundingMenSuoStringBuilder = new StringBuilder();
        yundingMenSuoStringBuilder.append(houseName).append("\n")
                .append("已装").append(youNengHouse.lockCount).append(",")
                .append("在线").append(youNengHouse.onlineCount).append(",")
                .append("离线").append(youNengHouse.offlineCount).append(",")
                .append("低电量").append(youNengHouse.lowerPowerCount);
        RelativeSizeSpan ydSis = new RelativeSizeSpan(0.8f);
        SpannableString ydss = new SpannableString(yundingMenSuoStringBuilder);
        ydss.setSpan(ydSis, houseName.length(), ydss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setText(ydss);
        //需要显示的楼层
        if (youNengHouse.floorVoList == null || youNengHouse.floorVoList.isEmpty()) {
            return;
        }
        // Restores the previous floor by floorId equality, falling back to the first floor.
        YundingFloor floor = (YundingFloor) leftRadio.getTag(R.id.h4);
        if (floor == null) {
            defualt = youNengHouse.floorVoList.get(0);
            leftRadio.setTag(R.id.h4, defualt);
            LogUtil.log("云丁门锁楼层没有设置tag");
        } else {
            int indexOf = youNengHouse.floorVoList.indexOf(floor);
            if (indexOf != -1) {
                LogUtil.log("云丁门锁找到这个楼层", floor);
                defualt = youNengHouse.floorVoList.get(indexOf);
                leftRadio.setTag(R.id.h4, defualt);
            } else {
                LogUtil.log("云丁门锁没有找到这个楼层", floor);
                defualt = youNengHouse.floorVoList.get(0);
                leftRadio.setTag(R.id.h4, defualt);
            }
        }

        leftRadio.setOnCheckedChangeListener(checkedChangeListener);
        for (YundingFloor f : youNengHouse.floorVoList) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, leftRadio, false);
            // A null floorName gives an empty label, while String.valueOf turns it into "null" for
            // the comparison, so it still gets the counts. Only the "公共区域" floor is shown without
            // "(online/locks)".
            StringBuilder text = new StringBuilder(f.floorName == null ? "" : f.floorName);
            if (!String.valueOf(f.floorName).equals("公共区域")) {
                text.append("(")
                        .append(f.onlineCount)
                        .append("/")
                        .append(f.lockCount)
                        .append(")");
            }
            button.setText(text);
            button.setId(f.floorId);
            button.setTag(f);
            if (defualt.equals(f)) {
                button.setChecked(true);
            }
            leftRadio.addView(button);
        }

    }

    /**
     * The attached adapter may be any of the four typed adapters, so it is cast raw. This runs on
     * every reload and whenever either radio group changes.
     */
    private void clearAdapter() {
        if (recyclerView.getAdapter() != null) {
            ((EasyAdapter) recyclerView.getAdapter()).addData(null);
        }
    }

    /**
     * Builds the Yunding houses into rightRadio from response 20, which only calls this with a
     * non-empty list after dofirstRequest has emptied the group. The checked default fires the
     * listener, which builds the floors locally.
     */
    void initYundingRight(List<YundingHouse> yundingHouses) {
        YundingHouse defualt;
        // Restores the house chosen before the reload by homeId equality, otherwise the first
        // house.
        YundingHouse tag = (YundingHouse) rightRadio.getTag(R.id.h2);
        if (tag == null) {
            rightRadio.setTag(R.id.h2, yundingHouses.get(0));
            LogUtil.log("云丁门锁公寓没有设置tag");
        } else {
            int indexOf = yundingHouses.indexOf(tag);
            LogUtil.log((indexOf == -1 ? "没有找到云丁门锁的公寓" : "找到云丁门锁的公寓"), tag);
            rightRadio.setTag(R.id.h2, indexOf == -1 ? yundingHouses.get(0) : yundingHouses.get(indexOf));
        }
        defualt = (YundingHouse) rightRadio.getTag(R.id.h2);

        rightRadio.setOnCheckedChangeListener(checkedChangeListener);
        for (YundingHouse yh : yundingHouses) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            button.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            button.setId(yh.homeId);
            String name = yh.homeName;
            button.setText(name);
            button.setTag(yh);
            if (defualt.equals(yh)) {
                button.setChecked(true);
            }
            rightRadio.addView(button);
        }
    }

    void initRight(List<MsApart> apartList) {
        // Listeners are detached while both groups are emptied, so clearing them sends no
        // requests. Only rightRadio's listener is reattached here; initLeft reattaches the floor
        // one.
        rightRadio.setOnCheckedChangeListener(null);
        leftRadio.setOnCheckedChangeListener(null);
        rightRadio.removeAllViews();
        leftRadio.removeAllViews();
        clearAdapter();
        rightRadio.setOnCheckedChangeListener(checkedChangeListener);
        // no apartments: nothing to select
        if (apartList == null || apartList.isEmpty()) {
            return;
        }
        // Restores the previous apartment by apartment_id equality, otherwise the first one. The
        // fresh object replaces the tag.
        MsApart tag = (MsApart) rightRadio.getTag(R.id.h1);
        if (tag == null) {
            rightRadio.setTag(R.id.h1, apartList.get(0));
            LogUtil.log("果家门锁公寓没有设置tag");
        } else {
            int indexOf = apartList.indexOf(tag);
            LogUtil.log((indexOf == -1 ? "没有找到果家门锁的公寓" : "找到果家门锁的公寓"), tag);
            rightRadio.setTag(R.id.h1, apartList.get(indexOf == -1 ? 0 : indexOf));
        }
        MsApart defualt = (MsApart) rightRadio.getTag(R.id.h1);

        for (MsApart msApart : apartList) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            button.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);

            button.setId(msApart.apartment_id);
            String name = msApart.apartment_name;
            button.setText(name);
            button.setTag(msApart);
            // Adding this pre-checked button fires checkedChangeListener, which requests the
            // floors as response 1.
            if (defualt.equals(msApart)) {
                button.setChecked(true);
            }
            rightRadio.addView(button);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_men_suo;
    }

    @Override
    public void initView() {

        resources = getResources();
        message = (TextView) findViewById(R.id.title_message);
        layout = (LinearLayout) message.getParent();
        // gateWayDetail is created in initTitleBar and is placed right after the header text. It
        // stays hidden until a Yunding house is shown.
        layout.addView(gateWayDetail, 1);
        gateWayDetail.setVisibility(View.GONE);
        openWindow = (TextView) findViewById(R.id.exchange);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        leftRadio = (RadioGroup) findViewById(R.id.floor_radioGroup);
        button = (FloatingActionButton) findViewById(R.id.show_async_button);

        // Central mode keeps the apartment list in a full-screen popup. rightRadio and popupWindow
        // are created only in this branch, and the code here that uses them is reached only in
        // central mode.
        if (isCentral()) {
            View popupLayout = getLayoutInflater().inflate(R.layout.window_zhinengdianbiao_jizhongshi, null);

            rightScroll = (ScrollView) popupLayout.findViewById(R.id.scroll_right);
            rightRadio = (RadioGroup) popupLayout.findViewById(R.id.hidden_radiaogroup);

            View outside = popupLayout.findViewById(R.id.hidden_outside);
            outside.setOnClickListener(clickListener);

            popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.window_left_in_out);
            popupWindow.setOutsideTouchable(true);
        } else {
            // Dispersed mode has no header and no floor column. The list takes the full width,
            // spaced by decoration.
            layout.setVisibility(View.GONE);
            leftScroll.setVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initListener() {
        openWindow.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        button.setOnClickListener(clickListener);
    }

    /**
     * Row adapter for a single lock. It serves as the central list and, built fresh each time, as
     * the inner list of each dispersed house row.
     */
    private EasyAdapter<MsGwDetail> initAdapter() {
        return new EasyAdapter<MsGwDetail>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {
            @Override
            public void bindBean(ViewHodler viewHodler, MsGwDetail msGwDetail) {
                int d = getResources().getDimensionPixelOffset(R.dimen.text_drawable_width);
                // Status icons are d wide and two-thirds as tall, so d = 30 px gives 30×20.
                Rect bounds = new Rect(0, 0, d, d * 2 / 3);
                // An online value of 1 means online; any other value shows as offline.
                int drawable = msGwDetail.online == 1 ? R.drawable.on_line : R.drawable.off_line;
                int po_drawable = R.mipmap.power;
                String status = msGwDetail.online == 1 ? "在线" : "离线";
                String detailText = msGwDetail.room_num + "(" + msGwDetail.gateway + ")";
                viewHodler.setText(R.id.gwdetail, detailText)
                        .setText(R.id.status, status)
                        .setTextDrawable(R.id.status, drawable, bounds, Gravity.TOP)
                        .setTextDrawable(R.id.battery, po_drawable, bounds, Gravity.TOP)
                        .setText(R.id.battery, msGwDetail.remaining_battery);
            }

            @Override
            public int getItemViewLayoutId(MsGwDetail msGwDetail) {
                return R.layout.item_ms_main;
            }

            @Override
            public void onItemClick(View view, MsGwDetail msGwDetail) {
                super.onItemClick(view, msGwDetail);
                // The activity's handler opens MsDetailActivity with the lock's serial_id.
                MensuoActivity.this.onItemClick(view, msGwDetail);
            }
        };
    }

    private EasyAdapter<YundingLock> initYundingAdapter() {
        return new EasyAdapter<YundingLock>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {
            @Override
            public void bindBean(ViewHodler viewHodler, YundingLock yundingLock) {
                int d = getResources().getDimensionPixelOffset(R.dimen.text_drawable_width);
                Rect bounds = new Rect(0, 0, d, d * 2 / 3);
                // A communicationStatus of "1" means online; null or any other value shows as
                // offline.
                int status = "1".equals(yundingLock.communicationStatus) ? R.drawable.on_line : R.drawable.off_line;
                String text = "1".equals(yundingLock.communicationStatus) ? "在线" : "离线";
                viewHodler.setText(R.id.gwdetail, yundingLock.roomNo)
                        .setText(R.id.status, text)
                        .setTextDrawable(R.id.status, status, bounds, Gravity.TOP)
                        .setTextDrawable(R.id.battery, R.mipmap.power, bounds, Gravity.TOP)
                        .setText(R.id.battery, yundingLock.powerRate);
            }

            @Override
            public int getItemViewLayoutId(YundingLock yundingLock) {
                return R.layout.item_ms_main;
            }

            @Override
            public void onItemClick(View view, YundingLock yundingLock) {
                // Opens the lock detail keyed by smartLockId. The base onItemClick is not called
                // here.
                onYundingItemClick(view, yundingLock);
            }
        };
    }

    void onYundingItemClick(View view, YundingLock yundingLock) {
        LogUtil.log(isCentral(), yundingLock);
        startActivity(new Intent(this, MsDetailActivity.class).putExtra("serial_id", yundingLock.smartLockId).putExtra("title", "门锁详情").putExtra("right_text", "日志"));
    }

    void onItemClick(View view, MsGwDetail msGwDetail) {
        LogUtil.log(isCentral(), msGwDetail);
        startActivity(new Intent(this, MsDetailActivity.class).putExtra("serial_id", msGwDetail.serial_id).putExtra("title", "门锁详情").putExtra("right_text", "日志"));
    }

    /**
     * In Yunding mode the right text is also the action key: only "关联房源", which dofirstRequest
     * sets, opens YunDingActivity. Otherwise the gateway list opens, in central mode for the
     * checked apartment, whose button id is the apartment_id. If there are no apartments, a
     * message is shown instead.
     */
    @Override
    public void onRightClick(TextView rightTV) {
        super.onRightClick(rightTV);
        if (isYunDing()) {
            String text = String.valueOf(rightTV.getText());
            switch (text) {
                case "关联房源":
                    startActivity(new Intent(this, YunDingActivity.class).putExtra("title", text));
                    break;
            }
        } else {
            Intent intent = new Intent(this, MsGwListActivity.class).putExtra("title", "网关列表");
            if (isCentral()) {
                if (rightRadio.getChildCount() == 0) {
                    show("没有公寓可供选择，请先添加公寓");
                    return;
                }
                intent.putExtra("apartment_id", String.valueOf(rightRadio.getCheckedRadioButtonId()));
            }

            startActivity(intent);
        }
    }

    /**
     * Skipped until isDo is set, so a call before dofirstRequest builds nothing. Every call builds
     * new adapters in place of the previous ones.
     */
    @Override
    public void initData() {
        if (!isDo) {
            return;
        }
        adapter = initAdapter();
        ydjzadpter = initYundingAdapter();
        houseAdapter = new EasyAdapter<MsHouse>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {
            @Override
            public void bindBean(ViewHodler viewHodler, MsHouse msHouse) {
                viewHodler.setText(R.id.room_name, msHouse.location);
                // Each bind gives the house row a fresh inner adapter and layout manager, holding
                // that house's locks.
                RecyclerView innerList = (RecyclerView) viewHodler.itemView.findViewById(R.id.inner_list);
                innerList.setLayoutManager(new LinearLayoutManager(MensuoActivity.this, LinearLayoutManager.VERTICAL, false));
                EasyAdapter<MsGwDetail> inner = initAdapter();
                inner.addData(msHouse.rooms);
                innerList.setAdapter(inner);
            }

            @Override
            public int getItemViewLayoutId(MsHouse msHouse) {
                return R.layout.item_ms_fs;
            }
        };
        ydfsadapter = new EasyAdapter<YundingHouse>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {
            @Override
            public void bindBean(ViewHodler viewHodler, YundingHouse yundingHouse) {
                TextView tv = (TextView) viewHodler.itemView.findViewById(R.id.gwdetail);
                tv.setVisibility(View.VISIBLE);
                // gwdetail is made visible and registered with setClickEvent. onItemClick below
                // handles its clicks by view id.
                viewHodler.setText(R.id.room_name, yundingHouse.homeName)
                        .setClickEvent(R.id.gwdetail);
                RecyclerView innerList = (RecyclerView) viewHodler.itemView.findViewById(R.id.inner_list);
                innerList.setLayoutManager(new LinearLayoutManager(MensuoActivity.this, LinearLayoutManager.VERTICAL, false));
                EasyAdapter<YundingLock> inner = initYundingAdapter();
                // The inner list holds the house's outer lock first, then the locks of its first
                // floor only.
                if (yundingHouse.outSmartLockVo != null) {
                    inner.getData().add(yundingHouse.outSmartLockVo);
                }
                if (yundingHouse.floorVoList != null && !yundingHouse.floorVoList.isEmpty()) {
                    YundingFloor floor = yundingHouse.floorVoList.get(0);
                    if (floor != null && floor.roomAndPublicZoneVoList != null && !floor.roomAndPublicZoneVoList.isEmpty()) {
                        inner.getData().addAll(floor.roomAndPublicZoneVoList);
                    }
                }
                innerList.setAdapter(inner);
            }

            @Override
            public int getItemViewLayoutId(YundingHouse yundingHouse) {
                return R.layout.item_ms_fs;
            }

            @Override
            public void onItemClick(View view, YundingHouse item) {
                super.onItemClick(view, item);
                switch (view.getId()) {
                    case R.id.gwdetail:
                        // The gateway list for this house is keyed by homeId.
                        Intent intent = new Intent(view.getContext(), MsGwListActivity.class).putExtra("house_id", item.homeId).putExtra("title", "网关列表");
                        startActivity(intent);
                        break;
                }
            }
        };
        // The list adapter is picked from brand × mode, matching the request that dofirstRequest
        // sends next.
        if (!isYunDing()) {
            recyclerView.setAdapter(isCentral() ? adapter : houseAdapter);
        } else {
            recyclerView.setAdapter(isCentral() ? ydjzadpter : ydfsadapter);
        }
    }

    /**
     * One lock row, from response 2 or from MsHouse.rooms. It has no equals override, so instances
     * compare by identity.
     */
    public static class MsGwDetail {
        public String remaining_battery;
        public String room_num;
        public String gateway;
        public int serial_id;
        public int online;

        @Override
        public String toString() {
            return "MsGwDetail{" +
                    "remaining_battery='" + remaining_battery + '\'' +
                    ", room_num='" + room_num + '\'' +
                    ", gateway='" + gateway + '\'' +
                    ", serial_id=" + serial_id +
                    ", online=" + online +
                    '}';
        }
    }

    /**
     * One dispersed house from response 10, whose rooms fill the nested lock list in houseAdapter.
     */
    public static class MsHouse {
        public int online_count;
        public String location;
        public int intalled_count;
        public List<MsGwDetail> rooms;

        @Override
        public String toString() {
            return "MsHouse{" +
                    "online_count=" + online_count +
                    ", location='" + location + '\'' +
                    ", intalled_count=" + intalled_count +
                    ", rooms=" + rooms +
                    '}';
        }
    }

    /**
     * equals and hashCode use only apartment_id. This lets initRight find the previously chosen
     * apartment in a freshly parsed list.
     */
    public static class MsApart {
        public String apartment_name;
        public int apartment_id;

        @Override
        public String toString() {
            return "MsApart{" +
                    "apartment_name='" + apartment_name + '\'' +
                    ", apartment_id=" + apartment_id +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof MsApart) {
                MsApart config = (MsApart) obj;
                return apartment_id == config.apartment_id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return apartment_id;
        }
    }

    /**
     * Assembled by hand in response 1 from the two parts found under "data".
     */
    public static class MsFloor {
        @Override
        public String toString() {
            return "MsFloor{" +
                    "apartment_info=" + apartment_info +
                    ", floor_list=" + floor_list +
                    '}';
        }

        public ApartmentInfoBean apartment_info;
        public List<FloorListBean> floor_list;
    }

    /**
     * Apartment summary whose name and counts make up the header text in initLeft.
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
     * Compared by floor_id only, so initLeft can re-check the same floor after a reload.
     */
    public static class FloorListBean {
        public int online_count;
        public int floor_id;
        public int offline_count;
        public int low_battery_count;
        public String floor_name;
        public int intalled_count;

        @Override
        public String toString() {
            return "FloorListBean{" +
                    "online_count=" + online_count +
                    ", floor_id=" + floor_id +
                    ", offline_count=" + offline_count +
                    ", low_battery_count=" + low_battery_count +
                    ", floor_name='" + floor_name + '\'' +
                    ", intalled_count=" + intalled_count +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof FloorListBean) {
                FloorListBean config = (FloorListBean) obj;
                return floor_id == config.floor_id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return floor_id;
        }
    }

    /**
     * Body of the Yunding house-list post. id is the logged-in user's user value, or 0 when
     * MyApp.sUser is null. The type default is always replaced by the constructor argument.
     */
    private static class LockRequestParams {
        public String id = String.valueOf(MyApp.sUser == null ? 0 : MyApp.sUser.user);
        public String type = "0";

        public LockRequestParams(String type) {
            this.type = type;
        }
    }

    /**
     * Compared by homeId only, for the restore in initYundingRight. Each instance is also the tag
     * on its radio button, from which the listener reads its floors.
     */
    private static class YundingHouse {
        public int gatewayId;
        public int homeId;
        public String homeName;
        public int lockCount;
        public int lowerPowerCount;
        public int offlineCount;
        public int onlineCount;
        public YundingLock outSmartLockVo;
        public List<YundingFloor> floorVoList;

        @Override
        public String toString() {
            return "YundingHouse{" +
                    "gatewayId=" + gatewayId +
                    ", homeId=" + homeId +
                    ", homeName='" + homeName + '\'' +
                    ", lockCount=" + lockCount +
                    ", lowerPowerCount=" + lowerPowerCount +
                    ", offlineCount=" + offlineCount +
                    ", onlineCount=" + onlineCount +
                    ", outSmartLockVo=" + outSmartLockVo +
                    ", floorVoList=" + floorVoList +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof YundingHouse) {
                YundingHouse config = (YundingHouse) obj;
                return homeId == config.homeId;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return homeId;
        }
    }

    /**
     * Compared by floorId only, for the restore in initYundingLeft. roomAndPublicZoneVoList feeds
     * the central Yunding lock list.
     */
    private static class YundingFloor {
        public int floorId;
        public String floorName;
        public int lockCount;
        public int onlineCount;
        public List<YundingLock> roomAndPublicZoneVoList;

        @Override
        public String toString() {
            return "YundingFloor{" +
                    "floorId=" + floorId +
                    ", floorName='" + floorName + '\'' +
                    ", lockCount=" + lockCount +
                    ", onlineCount=" + onlineCount +
                    ", roomAndPublicZoneVoList=" + roomAndPublicZoneVoList +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof YundingFloor) {
                YundingFloor config = (YundingFloor) obj;
                return floorId == config.floorId;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return floorId;
        }
    }

    /**
     * One Yunding lock row. communicationStatus "1" is read as online, and powerRate is shown
     * as-is as the battery text.
     */
    static class YundingLock {
        public String communicationStatus;
        public String powerRate;
        public String roomNo;
        public int smartLockId;
        public String lockName;

        @Override
        public String toString() {
            return "YundingLock{" +
                    "communicationStatus='" + communicationStatus + '\'' +
                    ", powerRate='" + powerRate + '\'' +
                    ", roomNo='" + roomNo + '\'' +
                    ", smartLockId=" + smartLockId +
                    ", lockName='" + lockName + '\'' +
                    '}';
        }
    }
}
