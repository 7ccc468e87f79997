/*
 * Shows smart-lock rooms in one of two modes chosen by isCentral(). In central mode, a popup radio
 * group lists apartments, a left radio group lists the floors of the chosen apartment, and the
 * main list shows the locks on the chosen floor; otherwise the main list shows houses, each with
 * an inner list of its rooms' locks. Every request carries a numeric id (0 apartments, 1 floors, 2
 * locks of a floor, 10 houses) that response_success switches on, so central mode runs 0 →
 * initRight → checked change → 1 → initLeft → checked change → 2. The chosen apartment and floor
 * ids are kept as view tags on the two radio groups, so a rebuilt group can reselect them. A
 * title-bar spinner switches to other lock brands' screens, and a floating button opens a dialog
 * for adding a lock or a gateway.
 */
package com.velnevia.missouririver.mvcui;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MensuoActivity extends MyBaseActivity {

    /**
     * Holds the same path as URL_ROOMS.
     */
    public static final String URL_SMART_LOCK_CENTRAIL = "api/v2/smartlock/list";//获取果家门锁房源列表

    public static final String URL_GET_APARTMENT_LIST = "api/v2/smartlock/apartment_list";//获取果家门锁公寓列表

    /**
     * Lock-list endpoint used by requests 1, 2 and 10; the parameters sent (apartment_id,
     * apartment_id plus floor_id, or none) decide which shape response_success parses.
     */
    public static final String URL_ROOMS = "api/v2/smartlock/list";//获取果家门锁房源信息


    /**
     * Set first in initView because initData decodes the empty-state drawable through it.
     */
    Resources resources;
    SwipeRefreshLayout refreshLayout;//刷新控件

    /**
     * Opens the apartment popup when tapped; popupWindow is only created in central mode.
     */
    TextView openWindow;//显示公寓选择列表的view

    Spinner spinner;

    /**
     * Header that initLeft fills with the apartment name and its lock counts; cleared when another
     * apartment is picked.
     */
    TextView message;

    RecyclerView recyclerView;

    FloatingActionButton button;

    /**
     * Parent of message, hidden as a whole in house mode.
     */
    LinearLayout layout;

    ScrollView leftScroll;//左侧view
    /**
     * Floor buttons; their view ids equal floor ids, and the tag under R.id.h3 holds the selected
     * floor id across rebuilds.
     */
    RadioGroup leftRadio;//左侧view

    PopupWindow popupWindow;
    ScrollView rightScroll;//右侧view
    /**
     * Apartment buttons inside the popup; view ids equal apartment ids, the tag under R.id.h1
     * holds the selected apartment id, and it stays null in house mode.
     */
    RadioGroup rightRadio;//右侧view


    /**
     * Central-mode adapter over msGwDetailList, which response 2 refills before calling
     * notifyDataSetChanged.
     */
    CommonAdapter<MsGwDetail> adapter;
    /**
     * Backing list of the central adapter; response 2 clears and refills this same instance rather
     * than replacing it.
     */
    List<MsGwDetail> msGwDetailList = new ArrayList<>();

    /**
     * House-mode adapter; each row binds its own nested lock list.
     */
    EasyAdapter<MsHouse> houseAdapter;


    /**
     * Binds the central adapter to the shared msGwDetailList.
     */
    private CommonAdapter<MsGwDetail> initAdapter() {
        return initAdapter(msGwDetailList);
    }

    /**
     * Builds a row adapter used both for the central list and for each house's inner list; each
     * row shows the room and gateway, online state with its icon and battery text, and a tap opens
     * the lock's detail screen.
     */
    private CommonAdapter<MsGwDetail> initAdapter(List<MsGwDetail> items) {
        return new CommonAdapter<MsGwDetail>(this, R.layout.item_ms_main, items) {
            @Override
            public void convert(ItemViewHolder holder, final MsGwDetail msGwDetail, int position) {
                // Icon bounds are len wide and two thirds as tall with integer division, so a len
                // of 30 gives 30x20 and 31 gives 31x20.
                int len = getResources().getDimensionPixelOffset(R.dimen.text_drawable_width);
                Rect rect = new Rect(0, 0, len, len * 2 / 3);
                // Only online == 1 counts as online; any other value shows the offline text and
                // icon.
                holder.setText3(R.id.gwdetail, msGwDetail.room_num + "(" + msGwDetail.gateway + ")")
                        .setText3(R.id.status, msGwDetail.online == 1 ? "在线" : "离线")
                        .setTextDrawable(R.id.status, msGwDetail.online == 1 ? R.drawable.on_line : R.drawable.off_line, rect, Gravity.TOP)
                        .setTextDrawable(R.id.battery, R.mipmap.power, rect, Gravity.TOP)
                        .setText3(R.id.battery, msGwDetail.remaining_battery);
                // Passes serial_id so the detail screen knows which lock to show, with a fixed
                // title and right-button text.
                holder.setOnClickListener3(R.id.a, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent2 = new Intent(v.getContext(), MsDetailActivity.class)
                                .putExtra("serial_id", msGwDetail.serial_id)
                                .putExtra("title", "门锁详情")
                                .putExtra("right_text", "日志");
                        startActivity(intent2);
                    }
                });
            }
        };
    }

    /**
     * Central mode starts by fetching apartments (request 0), whose response triggers the rest of
     * the chain; house mode fetches houses directly (request 10).
     */
    @Override
    public void dofirstRequest() {
        if (isCentral())
            get(0, null, null, URL_GET_APARTMENT_LIST, true);
        else
            get(10, null, null, URL_ROOMS, true);

    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Must run after initView, since the adapters are attached to recyclerView at the end of
        // this method.
        adapter = initAdapter();


        // The empty-state drawable comes from getDataEmptyDrawable, decoded through the resources
        // cached in initView.
        houseAdapter = new EasyAdapter<MsHouse>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {
            @Override
            public int getItemViewLayoutId(MsHouse msHouse) {
                return R.layout.item_ms_fs;
            }

            @Override
            public void bindBean(ViewHodler hodler, MsHouse message) {
                hodler.setText(R.id.room_name, message.location);
                // Every bind creates a new layout manager and a new adapter for the nested list;
                // rooms are copied into a fresh list, and a null or empty rooms list just leaves
                // the inner list empty.
                RecyclerView httpRecyclerView = (RecyclerView) hodler.itemView.findViewById(R.id.inner_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(MensuoActivity.this, LinearLayoutManager.VERTICAL, false);
                httpRecyclerView.setLayoutManager(layoutManager);
                final List<MsGwDetail> rooms = new ArrayList<>();
                List<MsGwDetail> list = message.rooms;
                if (list != null && !list.isEmpty())
                    rooms.addAll(message.rooms);
                final CommonAdapter<MsGwDetail> adapter1 = initAdapter(rooms);
                httpRecyclerView.setAdapter(adapter1);
            }
        };
        //设置适配器
        recyclerView.setAdapter(isCentral() ? adapter : houseAdapter);

    }

    /**
     * 初始化默认的左侧视图
     */
    void initLeft(MsFloor msFloor) {
        // Fills the header and rebuilds the floor buttons, keeping the previously selected floor
        // if it is still in the list and otherwise falling back to the first floor. It assumes
        // floor_list is non-empty and that leftRadio was already emptied, both of which response 1
        // and the apartment switch ensure.
        ApartmentInfoBean apartment_info = msFloor.apartment_info;
        String apartmentName = apartment_info.apartment_name;
        // The apartment name goes on its own line, followed by installed, online, offline and
        // low-battery counts.
        StringBuilder message = new StringBuilder(apartmentName + "\n");
        message.append("已装").append(apartment_info.intalled_count).append("间,")
                .append("在线").append(apartment_info.online_count).append("间,")
                .append("离线").append(apartment_info.offline_count).append("间,")
                .append("低电").append(apartment_info.low_battery_count);
        // Shrinks everything after the name to 80%; for a name of length 4, the span covers index
        // 4 (the newline) to the end.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(relativeSizeSpan, apartmentName.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.message.setText(spannableString);

        // Null until a floor was first chosen; otherwise it holds the floor id from the last
        // selection or rebuild.
        Integer tag = (Integer) leftRadio.getTag(R.id.h3);
        int selectedFloorId;
        if (tag == null) {
            selectedFloorId = msFloor.floor_list.get(0).floor_id;
            leftRadio.setTag(R.id.h3, selectedFloorId);
            LogUtil.log("果家门锁楼层没有设置tag");
        } else {
            // Looks up the remembered floor id in the new list; the Integer tag is unboxed for the
            // comparison, and indexOf finds the first element with that floor_id because
            // FloorListBean equality is by id. It stays at -1 when the floor is gone.
            int idx = -1;
            for (FloorListBean floorListBean : msFloor.floor_list) {
                if (floorListBean.floor_id == tag)
                    idx = msFloor.floor_list.indexOf(floorListBean);
            }

            // The fallback and the found branch both rewrite the tag, so it always holds the floor
            // that will be checked below.
            if (idx == -1) {
                LogUtil.log("没有找到找到果家门锁的楼层");
                selectedFloorId = msFloor.floor_list.get(0).floor_id;
                leftRadio.setTag(R.id.h3, selectedFloorId);
            } else {
                LogUtil.log("找到找到果家门锁的楼层");
                selectedFloorId = msFloor.floor_list.get(idx).floor_id;
                leftRadio.setTag(R.id.h3, selectedFloorId);
            }

        }

        // The listener is attached before the buttons are added, because adding an already-checked
        // RadioButton makes the RadioGroup report the check; that report sends request 2 for the
        // selected floor.
        leftRadio.setOnCheckedChangeListener(checkedChangeListener);
        for (FloorListBean fps : msFloor.floor_list) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, leftRadio, false);
            // Label format is name(online/installed), for example "3F(4/6)".
            rb.setText(fps.floor_name + "(" + fps.online_count + "/" + fps.intalled_count + ")");
            // Using the floor id as the view id lets the listener and onRefresh send checkedId or
            // getCheckedRadioButtonId straight as floor_id.
            rb.setId(fps.floor_id);
            rb.setTag(fps);
            if (selectedFloorId == fps.floor_id)
                rb.setChecked(true);

            leftRadio.addView(rb);
        }

    }


    @Override
    public void initListener() {
        // openWindow and the floating button share clickListener, which dispatches on the view id.
        openWindow.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        button.setOnClickListener(clickListener);
    }

    /**
     * 初始化果家门锁公寓列表
     */
    void initRight(List<MsApart> bodyBean) {


        // Both listeners are detached before clearing, so that removing buttons cannot fire
        // requests; floors are cleared because they belong to the apartment being replaced.
        rightRadio.setOnCheckedChangeListener(null);
        leftRadio.setOnCheckedChangeListener(null);

        rightRadio.removeAllViews();
        leftRadio.removeAllViews();
        // Reattached before the buttons are added, so the pre-checked apartment reports its check
        // and sends request 1 for its floors.
        rightRadio.setOnCheckedChangeListener(checkedChangeListener);


        // Same reselection scheme as the floors: null means first use, and an id that is no longer
        // in the list falls back to index 0. bodyBean is non-empty here because response 0 checks
        // it first.
        Integer tag = (Integer) rightRadio.getTag(R.id.h1);

        if (tag == null) {
            rightRadio.setTag(R.id.h1, bodyBean.get(0).apartment_id);
            LogUtil.log("果家门锁公寓没有设置tag");
        } else {
            int idx = -1;
            for (MsApart apartment_info : bodyBean) {
                if (apartment_info.apartment_id == tag)
                    idx = bodyBean.indexOf(apartment_info);
            }
            LogUtil.log(idx == -1 ? "没有找到果家门锁的公寓" : "找到果家门锁的公寓", idx);

            rightRadio.setTag(R.id.h1, bodyBean.get(idx == -1 ? 0 : idx).apartment_id);

        }

        // Non-null here because both branches above set the tag.
        int curCheck = (int) rightRadio.getTag(R.id.h1);
        for (MsApart bb : bodyBean) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            rb.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            // The apartment id becomes the view id, so getCheckedRadioButtonId yields the
            // apartment_id that requests and the gateway list need.
            rb.setId(bb.apartment_id);
            rb.setText(bb.apartment_name);
            rb.setTag(bb);
            if (curCheck == bb.apartment_id) {
                rb.setChecked(true);
            }
            rightRadio.addView(rb);
        }
    }

    /**
     * Matches the selected label text. The first entry (this screen's brand) matches neither
     * branch, so selecting it does nothing; the other two store a device_lock value of 0 or 2 and
     * replace this activity with that brand's screen.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String item = String.valueOf(parent.getAdapter().getItem(position));
            LogUtil.log("选中的门锁品牌", item);
            if (TextUtils.equals(item, "云丁门锁")) {
                sharedPreferences.edit().putInt("device_lock", 0).apply();
                Intent intent = new Intent(parent.getContext(), YdMensuoActivity.class);
                startActivity(intent);
                finish();
            } else if (TextUtils.equals(item, "控客门锁")) {
                sharedPreferences.edit().putInt("device_lock", 2).apply();
                Intent intent = new Intent(parent.getContext(), KongKeDoorLockActivity.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Hides the title text and puts a 150dp-wide centred spinner at index 0 of the title bar's
     * first child, which is cast to FrameLayout. The third brand is offered only in central mode.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        spinner = new Spinner(this);
        // Converts 150dp to pixels; at a density of 2.0 this gives 300px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        FrameLayout addView = (FrameLayout) titleBar.getChildAt(0);
        addView.addView(frameLayout, 0, layoutParams);

        FrameLayout.LayoutParams lp;
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(spinner, lp);
        String[] arr = isCentral() ? new String[]{"果加门锁", "云丁门锁", "控客门锁"} : new String[]{"果加门锁", "云丁门锁"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, arr) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                LogUtil.log(view);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Enlarges only the closed spinner's text to 19sp, and only when the row root is a
                // LinearLayout whose first child is a TextView.
                View view = super.getView(position, convertView, parent);
                if (view instanceof LinearLayout) {
                    if (((LinearLayout) view).getChildCount() > 0) {
                        LinearLayout compoundDrawables = (LinearLayout) view;
                        if (compoundDrawables.getChildAt(0) instanceof TextView) {
                            TextView viewById = (TextView) compoundDrawables.getChildAt(0);
                            viewById.setTextSize(19f);
                        }
                    }

                }
                return view;
            }
        };
        spinner.setAdapter(adapter);
    }

    /**
     * Binds the views that initData, initListener and the listeners read. Central mode builds the
     * apartment popup; house mode hides the header and the floor column, drops the list padding
     * and adds spacing between house cards.
     */
    @Override
    public void initView() {
        resources = getResources();
        message = (TextView) findViewById(R.id.title_message);
        layout = (LinearLayout) message.getParent();
        openWindow = (TextView) findViewById(R.id.exchange);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        leftRadio = (RadioGroup) findViewById(R.id.floor_radioGroup);
        button = (FloatingActionButton) findViewById(R.id.show_async_button);

        if (isCentral()) {
            //初始化弹窗
            View windowView = getLayoutInflater().inflate(R.layout.window_zhinengdianbiao_jizhongshi, null);
            rightScroll = (ScrollView) windowView.findViewById(R.id.scroll_right);
            rightRadio = (RadioGroup) windowView.findViewById(R.id.hidden_radiaogroup);
            // Taps on the dimmed area outside the panel reach clickListener, which dismisses the
            // popup.
            windowView.findViewById(R.id.hidden_outside).setOnClickListener(clickListener);


            // Full-screen popup shown below the title bar.
            popupWindow = new PopupWindow(windowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.window_right_in_out);
            popupWindow.setOutsideTouchable(true);
        } else {
            layout.setVisibility(View.GONE);
            leftScroll.setVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.addItemDecoration(decoration);
        }

        findViewById(R.id.relative).setVisibility(View.VISIBLE);
    }

    /**
     * Gives each item half of padding_right on every side; with a value of 16px each side gets
     * 8px, so neighbouring cards end up 16px apart.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int offset = getResources().getDimensionPixelOffset(R.dimen.padding_right);
            int half = offset / 2;
            outRect.set(half, half, half, half);
        }
    };

    /**
     * Shared by both groups and dispatched on the group's id. The apartment case clears floors and
     * sends request 1; the floor case records the floor and sends request 2 for the current
     * apartment and floor.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            clearAllRequest();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            switch (group.getId()) {
                case R.id.hidden_radiaogroup://选择其他公寓时
                    // Detached before the floor buttons are removed, so the removal does not send
                    // request 2 for the old floor; initLeft reattaches it when the new floors
                    // arrive.
                    leftRadio.setOnCheckedChangeListener(null);
                    leftRadio.removeAllViews();
                    message.setText("");
                    // Recorded so that a later apartment list rebuild in initRight reselects this
                    // apartment.
                    rightRadio.setTag(R.id.h1, checkedId);
                    params.put("apartment_id", String.valueOf(checkedId));
                    get(1, null, params, URL_ROOMS, true);
                    break;
                case R.id.floor_radioGroup://选择其他楼层时
                    leftRadio.setTag(R.id.h3, checkedId);
                    // The checked apartment button's id is the apartment id, because initRight
                    // assigns apartment ids as view ids.
                    params.put("apartment_id", String.valueOf(rightRadio.getCheckedRadioButtonId()));
                    params.put("floor_id", String.valueOf(checkedId));
                    get(2, null, params, URL_ROOMS, true);
                    break;
            }

        }
    };


    /**
     * Central mode re-requests the current floor's locks; with no floor buttons yet it just stops
     * the indicator, since there is no floor_id to send. House mode re-requests the house list.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (isCentral()) {
                if (leftRadio.getChildCount() == 0) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("apartment_id", String.valueOf(rightRadio.getCheckedRadioButtonId()));
                params.put("floor_id", String.valueOf(leftRadio.getCheckedRadioButtonId()));
                get(2, null, params, URL_ROOMS, false);
            } else {
                clearAllRequest();
                get(10, null, null, URL_ROOMS, false);
            }
        }

    };

    /**
     * exchange shows the apartment popup, hidden_outside closes it, the floating button shows the
     * add dialog, and gw or ms open the add screen with the matching title and close the dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exchange://当点击更换公寓
                    popupWindow.showAsDropDown(titleBar);
                    break;
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
                case R.id.show_async_button:
                    if (dialog == null) {
                        View view = getLayoutInflater().inflate(R.layout.window_ms_choose, null);
                        // Here this refers to the listener itself, so taps on the dialog's two
                        // choices come back into this switch as the gw and ms cases.
                        view.findViewById(R.id.ms).setOnClickListener(this);
                        view.findViewById(R.id.gw).setOnClickListener(this);
                        dialog = new AlertDialog.Builder(MensuoActivity.this)
                                .setView(view)
                                .create();
                        // Lets the dialog slide in and out from the bottom.
                        dialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    }
                    dialog.show();
                    break;
                case R.id.gw:
                    Intent intent = new Intent(v.getContext(), MsAddLockOrGateWayActivity.class)
                            .putExtra("title", "添加网关");
                    startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.ms:
                    Intent intent1 = new Intent(v.getContext(), MsAddLockOrGateWayActivity.class)
                            .putExtra("title", "添加门锁");
                    startActivity(intent1);
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void message(Message msg) {

    }

    /**
     * Built on the first tap of the floating button and reused afterwards; the gw and ms cases
     * dismiss it, and their buttons exist only inside it.
     */
    AlertDialog dialog;

    /**
     * Returns the main list view.
     */
    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.recycleView);
    }


    /**
     * Decodes the body with the platform default charset, then parses according to the request id
     * that get was called with.
     */
    @Override
    public void response_success(int rId, byte[] response) {
        String data = new String(response);
        LogUtil.log(rId, data);
        switch (rId) {
            case 0:
                // A null or empty apartment list leaves both radio groups as they were.
                List<MsApart> bodyBean = JsonUtils.parseList(MsApart.class, data, "data");
                LogUtil.log("获取果家门锁集中式房源信息", bodyBean);
                if (bodyBean != null && !bodyBean.isEmpty()) initRight(bodyBean);
                break;
            case 2://切换公寓下面的楼
                // The locks sit under data → floor_info → lock_list. When there are none, the
                // empty state is shown and the method returns before msGwDetailList is touched.
                refreshLayout.setRefreshing(false);
                data = getGsonValue(data, "data");
                data = getGsonValue(data, "floor_info");
                List<MsGwDetail> msGwDetails = fromGson(data, MsGwDetail.class, "lock_list");
                if (msGwDetails == null || msGwDetails.isEmpty()) {
                    showDataEmpty();
                    return;
                }
                // Refills the shared list in place so the adapter bound to it sees the new rows on
                // notifyDataSetChanged.
                msGwDetailList.clear();
                msGwDetailList.addAll(msGwDetails);
                adapter.notifyDataSetChanged();
                break;
            case 10:
                refreshLayout.setRefreshing(false);
                // Houses sit under data → house_list.
                List<MsHouse> msHouses = fromGson(getGsonValue(data, "data"), MsHouse.class, "house_list");
                LogUtil.log("获取果家分散式的房源信息", msHouses);
                if (msHouses == null || msHouses.isEmpty()) {
                    showDataEmpty();
                }
                houseAdapter.addData(msHouses);
                break;
            // Floors and apartment counts come back under data. If the apartment info is missing
            // or there are no floors, the method returns and the floor column stays empty, since
            // the apartment switch already cleared it.
            case 1:
                data = getGsonValue(data, "data");
                MsFloor msFloor = new MsFloor();
                msFloor.apartment_info = fromGson(data, ApartmentInfoBean.class, new String[]{"apartment_info"});
                msFloor.floor_list = fromGson(data, FloorListBean.class, "floor_list");
                if (msFloor.apartment_info == null || msFloor.floor_list == null || msFloor.floor_list.isEmpty())
                    return;
                LogUtil.log(msFloor);
                initLeft(msFloor);
                break;


        }

    }

    @Override
    public void response_no_success(int requestId, int errorCode, String message) {
        super.response_no_success(requestId, errorCode, message);
    }

    /**
     * Only stops the pull-to-refresh indicator.
     */
    @Override
    public void response_error(int requestId, String error) {
        refreshLayout.setRefreshing(false);
    }


    /**
     * Empty-state image that initData decodes for houseAdapter.
     */
    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_lock;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_men_suo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshLayout.setRefreshing(false);
    }

    /**
     * While the popup is showing, any key release only dismisses it and is consumed; otherwise the
     * key goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //弹窗显示时先关闭弹窗
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Opens the gateway list. In central mode it is scoped to the checked apartment and refused
     * with a message when no apartments are loaded.
     */
    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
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

    /**
     * The spinner's size is known only once it is laid out, so the drop-down is placed below it at
     * its own width here; the selection listener is attached at the same point.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        //下拉列表显示在spinner下方，宽度与spinner一致
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        spinner.setOnItemSelectedListener(selectedListener);
        LogUtil.log("Spinner 设置监听器");
    }

    /**
     * Equality and hash use apartment_id alone, which the indexOf call in initRight relies on.
     */
    public static class MsApart {
        public String apartment_name;
        public int apartment_id;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MsApart)) return false;
            MsApart msApart = (MsApart) o;
            return apartment_id == msApart.apartment_id;
        }

        @Override
        public int hashCode() {
            return apartment_id;
        }

        @Override
        public String toString() {
            return "MsApart{" +
                    "apartment_name='" + apartment_name + '\'' +
                    ", apartment_id=" + apartment_id +
                    '}';
        }
    }

    //集中式返回数据bean转换对象
    public static class MsFloor {

        /**
         * Read as a single object from the same data node as floor_list.
         */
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
     * Counts shown in the header that initLeft builds.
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
     * Equality and hash use floor_id alone, so indexOf in initLeft matches floors by id.
     */
    public static class FloorListBean {

        public int floor_id;
        public int online_count;
        public int offline_count;
        public int low_battery_count;
        public String floor_name;
        public int intalled_count;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FloorListBean)) return false;
            FloorListBean that = (FloorListBean) o;
            return floor_id == that.floor_id;
        }

        @Override
        public int hashCode() {
            return floor_id;
        }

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
    }

    /**
     * rooms may be null; bindBean then shows an empty inner list.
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
     * Only online == 1 is shown as online, and remaining_battery is displayed as received.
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

}
