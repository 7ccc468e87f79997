/*
 * Shows a door-lock overview for the current user in one of two layouts chosen by isCentral(). The
 * first request (code 25) checks login status. When it reports "0", the screen fetches bound
 * houses as request 20 (central) or 21 (scattered), and response_success sends each reply to its
 * handler. In central mode, a popup list of houses (rightRadio) rebuilds a floor list (leftRadio),
 * and the checked floor fills the shared msDetailList behind the main RecyclerView. In scattered
 * mode, each house is a card with its own nested lock list. A title-bar spinner switches to
 * another brand's screen by saving a preference and finishing this one.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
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

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YdMensuoActivity extends MyBaseActivity {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RadioGroup leftRadio;
    RadioGroup rightRadio;
    /**
     * Created only in central mode and null otherwise, which is why onKeyUp checks it before use.
     */
    PopupWindow popupWindow;
    ScrollView leftScroll;
    ScrollView rightScroll;
    TextView message;
    TextView openWindow;
    FloatingActionButton button;
    Spinner spinner;
    LinearLayout layout;
    /**
     * Built in initTitleBar and later inserted into the title row by initView.
     */
    TextView gateWayDetail;
    Resources resources;

    final String URL_YD_FS_ROOMS = "smartLockGateway/search/getHadBindHouseList";
    /**
     * Backing list of ydjzadpter; it is refilled in place on each floor change, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    final List<YundingLock> msDetailList = new ArrayList<>();
    EasyAdapter<YundingHouse> ydfsadapter;
    CommonAdapter<YundingLock> ydjzadpter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_men_suo;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the popup is showing, any key-up closes it and is consumed; otherwise the base
        // class handles the key.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void dofirstRequest() {
        // Both the content panel and the login panel stay hidden until request 25 answers, and
        // response_success then reveals one of them.
        findViewById(R.id.relative).setVisibility(View.GONE);
        findViewById(R.id.rlLogin).setVisibility(View.GONE);
        post(25, "constInfo/constInfo/setAmmeterAlarmRules", new MyBaseActivity.UserId(), false);
    }

    @Override
    public void initView() {
        resources = getResources();
        message = (TextView) findViewById(R.id.title_message);
        // gateWayDetail is created in initTitleBar, so this step needs initTitleBar to have run
        // before initView.
        layout = (LinearLayout) message.getParent();
        if (Build.VERSION.SDK_INT >= 17) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        message.setCompoundDrawables(null, null, null, null);
        message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        layout.addView(gateWayDetail, 0);

        openWindow = (TextView) findViewById(R.id.exchange);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        leftRadio = (RadioGroup) findViewById(R.id.floor_radioGroup);

        button = (FloatingActionButton) findViewById(R.id.show_async_button);
        button.setVisibility(View.GONE);


        // Central mode builds the house popup; scattered mode instead hides the house and floor
        // chrome, drops list padding and spaces the cards with decoration.
        if (isCentral()) {
            View view = getLayoutInflater().inflate(R.layout.window_zhinengdianbiao_jizhongshi, null);
            rightScroll = (ScrollView) view.findViewById(R.id.scroll_right);
            rightRadio = (RadioGroup) view.findViewById(R.id.hidden_radiaogroup);
            // Tapping the popup's outer area reaches actionClickListener, which dismisses the
            // window.
            view.findViewById(R.id.hidden_outside).setOnClickListener(actionClickListener);

            if (Build.VERSION.SDK_INT >= 17) {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.window_left_in_out);
            popupWindow.setOutsideTouchable(true);
        } else {
            layout.setVisibility(View.GONE);
            leftScroll.setVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.addItemDecoration(decoration);
            gateWayDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        ydjzadpter = initYundingAdapter();
        // Scattered-mode adapter with one card per house, each holding a nested list of that
        // house's locks and a label that opens its gateway list.
        ydfsadapter = new EasyAdapter<YundingHouse>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {


            @Override
            public void bindBean(ViewHodler hodler, YundingHouse yundingHouse) {
                TextView gwListView = (TextView) hodler.itemView.findViewById(R.id.gwdetail);
                gwListView.setVisibility(View.VISIBLE);
                gwListView.setText("网关列表");
                hodler.setText(R.id.room_name, yundingHouse.homeName)
                        .setClickEvent(R.id.gwdetail);
                RecyclerView rv = (RecyclerView) hodler.itemView.findViewById(R.id.inner_list);
                rv.setLayoutManager(new LinearLayoutManager(YdMensuoActivity.this, LinearLayoutManager.VERTICAL, false));
                // Each bind builds a fresh list and nested adapter, so a recycled card never keeps
                // another house's locks.
                List<YundingLock> rowLocks = new ArrayList<>();
                CommonAdapter subAdapter = initYundingAdapter(rowLocks);
                // The first floor's rooms replace the outside lock when that floor has any. If
                // neither is present, the row shows no locks.
                if (yundingHouse.outSmartLockVo != null) {
                    rowLocks.clear();
                    rowLocks.add(yundingHouse.outSmartLockVo);
                }
                if (yundingHouse.floorVoList != null && !yundingHouse.floorVoList.isEmpty()) {
                    final YundingFloor floor = yundingHouse.floorVoList.get(0);
                    if (floor != null) {
                        List<YundingLock> lst = floor.roomAndPublicZoneVoList;
                        if (lst != null && !lst.isEmpty()) {
                            rowLocks.clear();
                            rowLocks.addAll(floor.roomAndPublicZoneVoList);
                        }
                    }
                }
                // The nested adapter was created over rowLocks before the list was filled; it is
                // attached only now, so it reads the final contents.
                rv.setAdapter(subAdapter);
            }

            @Override
            public int getItemViewLayoutId(YundingHouse yundingHouse) {
                return R.layout.item_ms_fs;
            }

            @Override
            public void onItemClick(View view, YundingHouse bean) {
                super.onItemClick(view, bean);
                // Only a tap on the gateway-list label opens the gateway screen, passing this
                // house's homeId.
                if (view.getId() == R.id.gwdetail) {
                    Intent intent = new Intent(view.getContext(), MsGwListActivity.class)
                            .putExtra("house_id", bean.homeId)
                            .putExtra("title", "网关列表");
                    startActivity(intent);
                }
            }
        };

        // The central list is then filled by floor selection, and the scattered list by request
        // 21.
        recyclerView.setAdapter(isCentral() ? ydjzadpter : ydfsadapter);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Hides the stock title and puts the brand spinner in a 150dp-wide centered FrameLayout at
        // index 0 of the title bar's first child; gateWayDetail is also created here for initView
        // to place.
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        spinner = new Spinner(this);
        gateWayDetail = new TextView(this);
        gateWayDetail.setId(R.id.gate_way_id);
        gateWayDetail.setGravity(Gravity.CENTER);
        gateWayDetail.setText("网关列表");
        gateWayDetail.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
        int rPadding = getResources().getDimensionPixelOffset(R.dimen.padding_right);
        // Vertical padding is a third of the horizontal one, using integer division; for example,
        // a padding_right of 30 px gives 30 px left and right and 10 px top and bottom.
        gateWayDetail.setPadding(rPadding, rPadding / 3, rPadding, rPadding / 3);
        gateWayDetail.setOnClickListener(actionClickListener);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gateWayDetail.setLayoutParams(llp);
        // Converts 150dp to pixels with the display density; at density 2.0 this gives 300 px.
        int widthPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthPixel,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        ((FrameLayout) titleBar.getChildAt(0)).addView(frameLayout, 0, lp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(spinner, params);
        String[] strs;
        // Only central mode offers the third brand. These strings must match the ones compared in
        // selectedListener, or picking them does nothing.
        if (isCentral()) {
            strs = new String[]{"云丁门锁", "果加门锁", "控客门锁"};
        } else {
            strs = new String[]{"云丁门锁", "果加门锁"};
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, strs) {

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View dropDown = super.getDropDownView(position, convertView, parent);
                LogUtil.log(dropDown);
                return dropDown;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Enlarges only the closed spinner's text, to 19sp, and only when the item
                // layout's root is a LinearLayout whose first child is a TextView; drop-down rows
                // keep the layout's own size.
                if (view instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view;
                    if (layout.getChildCount() > 0) {
                        View item = layout.getChildAt(0);
                        if (item instanceof TextView) {
                            TextView textView = (TextView) item;
                            textView.setTextSize(19);
                        }
                    }
                }
                return view;

            }
        };
        spinner.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh indicator in case a request was still pending when the screen closed.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initListener() {
        openWindow.setOnClickListener(actionClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_lock;
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Set here rather than in initTitleBar because the offset and drop-down width use the
        // spinner's measured height and width.
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        spinner.setOnItemSelectedListener(selectedListener);
        LogUtil.log("Spinner 设置监听器");
    }


    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Adapter adapter = parent.getAdapter();
            String item = String.valueOf(adapter.getItem(position));
            LogUtil.log("选中的门锁品牌", item);
            if (TextUtils.equals(item, "果加门锁")) {
                sharedPreferences.edit().putInt("device_lock", 1).apply();
                Intent intent = new Intent(parent.getContext(), MensuoActivity.class).putExtra("right_text", "网关详情");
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

    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Applies half of padding_right on all four sides of each card; for example, 30 px
            // gives 15 px. It is added only in scattered mode.
            int space = getResources().getDimensionPixelOffset(R.dimen.padding_right) / 2;
            outRect.set(space, space, space, space);
        }
    };

    /**
     * Shared by the house group (rightRadio) and the floor group (leftRadio), told apart by the
     * group's id.
     */
    RadioGroup.OnCheckedChangeListener radioCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            RadioButton button = (RadioButton) group.findViewById(checkedId);
            // If the checked id does not yet resolve to a button inside the group, it posts a
            // message whose what is the group id; 100 ms later message() re-runs this with the
            // group's current checked id, and any pass that finds a button cancels pending retries
            // for that group.
            if (button == null) {
                handler.sendEmptyMessageDelayed(group.getId(), 100);
                LogUtil.log(checkedId, "选中的ID", "但是没有radioGroup的button");
                return;
            }
            handler.removeMessages(group.getId());
            switch (group.getId()) {
                case R.id.hidden_radiaogroup:
                    // Detaches the floor listener before removing floors so that clearing fires no
                    // floor callbacks. The h2 tag remembers the house so the next refresh can
                    // reselect it, and initYundingLeft rebuilds the floors.
                    leftRadio.setOnCheckedChangeListener(null);
                    leftRadio.removeAllViews();
                    rightRadio.setTag(R.id.h2, button.getTag());
                    YundingHouse house = (YundingHouse) button.getTag();
                    initYundingLeft(house);
                    break;
                case R.id.floor_radioGroup: {
                    // The h4 tag remembers the floor for later rebuilds; a null floor or a null
                    // lock list leaves the main list empty.
                    leftRadio.setTag(R.id.h4, button.getTag());
                    YundingFloor floor = (YundingFloor) button.getTag();
                    msDetailList.clear();
                    if (floor != null && floor.roomAndPublicZoneVoList != null) {
                        msDetailList.addAll(floor.roomAndPublicZoneVoList);
                    }
                    ydjzadpter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Repeats the post-login request: code 20 with type "0" in central mode, or 21 with
            // type "1" in scattered mode.
            post(isCentral() ? 20 : 21, URL_YD_FS_ROOMS, new UserTypeParams(isCentral() ? "0" : "1"), false);
        }
    };

    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exchange:
                    // The exchange button opens the house popup just below the title bar; the
                    // window exists only in central mode.
                    popupWindow.showAsDropDown(titleBar);
                    break;
                case R.id.gate_way_id:
                    if (!isCentral()) {
                        return;
                    }
                    // With no houses loaded there is nothing to show, so the tap is ignored.
                    if (rightRadio.getChildCount() == 0) {
                        return;
                    }
                    // house_id is the checked button's id, which initYundingRight set to the
                    // house's homeId.
                    Intent intent = new Intent(v.getContext(), MsGwListActivity.class)
                            .putExtra("title", "网关列表")
                            .putExtra("house_id", rightRadio.getCheckedRadioButtonId());
                    startActivity(intent);
                    break;
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every adapter built without a list is backed by the same msDetailList, so changing that list
     * changes what each of them shows.
     */
    private CommonAdapter<YundingLock> initYundingAdapter() {
        return initYundingAdapter(msDetailList);
    }

    /**
     * Builds a lock-row adapter over the given list; map gives the text color that goes with each
     * battery drawable.
     */
    private CommonAdapter<YundingLock> initYundingAdapter(final List<YundingLock> locks) {
        return new CommonAdapter<YundingLock>(this, R.layout.item_ms_main, locks) {
            private HashMap<Integer, Integer> map = new HashMap<>();

            {
                map.put(R.drawable.green_full_battery, Color.parseColor("#51BF87"));
                map.put(R.drawable.green_battery, Color.parseColor("#51BF87"));
                map.put(R.drawable.yellow_battery, Color.parseColor("#FFB526"));
                map.put(R.drawable.red_battery, Color.parseColor("#FF5153"));
            }

            // Maps a percentage string to a drawable: "20" gives red (33 or less), "50" gives
            // yellow, "80" gives green, and "100" or more gives full. Unparsable text stays 0, so
            // red.
            private int getBatterylevel(String power) {
                int powerint = 0;
                try {
                    powerint = Integer.parseInt(power);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (powerint <= 33) {
                    return R.drawable.red_battery;
                } else if (powerint > 33 && powerint <= 66) {
                    return R.drawable.yellow_battery;
                } else if (powerint > 66 && powerint <= 99) {
                    return R.drawable.green_battery;
                } else {
                    return R.drawable.green_full_battery;
                }
            }

            @Override
            public void convert(ItemViewHolder holder, final YundingLock room, int position) {
                int size = getResources().getDimensionPixelOffset(R.dimen.text_drawable_width);
                // Drawable bounds are two thirds as tall as wide; for example, a size of 30 gives
                // a 30×20 box.
                final Rect rect = new Rect(0,0,size,size * 2 / 3);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(room.roomNo);//服务器返回的是string 类型
                // Masks long lock names to their last four characters; "AB12345678" becomes "
                // (*****5678)". Names shorter than 5 characters are left out.
                if (!TextUtils.isEmpty(room.lockName) && room.lockName.length() >= 5) {
                    stringBuilder.append("  (");
                    stringBuilder.append("*****");
                    stringBuilder.append(room.lockName.substring(room.lockName.length() - 4));
                    stringBuilder.append(")");
                }
                SpannableString spannableString = new SpannableString(stringBuilder);
                // The span starts right after the room number. String.valueOf matches how append
                // wrote it, so a null roomNo counts as the 4 characters of "null".
                spannableString.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(room.roomNo).length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Only a status of exactly "1" counts as online; any other value, including null,
                // shows offline in red.
                boolean flag = TextUtils.equals("1", room.communicationStatus);
                int batteryLevel = getBatterylevel(String.valueOf(room.powerRate));

                holder.setSpannableText(R.id.gwdetail, spannableString)
                        .setText3(R.id.status, flag ? "在线" : "离线")
                        .setTextColor(R.id.status, flag ? Color.parseColor("#51BF87") : Color.parseColor("#FF5153"))
                        .setTextDrawable(R.id.status, flag ? R.drawable.wireless : R.drawable.wireless_error, rect, Gravity.TOP)
                        .setTextDrawable(R.id.battery, batteryLevel, rect, Gravity.TOP)
                        .setText3(R.id.battery, new StringBuilder(room.powerRate == null ? "0" : room.powerRate).append("%").toString())
                        .setTextColor(R.id.battery, map.get(batteryLevel));
                // Tapping the row area opens the lock detail screen, keyed by smartLockId.
                holder.setOnClickListener3(R.id.a, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), YdMsDetailActivity.class)
                                .putExtra("serial_id", room.smartLockId)
                                .putExtra("title", "门锁详情")
                                .putExtra("right_icon", R.drawable.infomation);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * Rebuilds the house popup from a fresh reply. Listeners are detached and both groups and the
     * main list are cleared first, so an empty or null reply leaves a blank screen with the house
     * and floor chrome hidden.
     */
    void initYundingRight(List<YundingHouse> data) {
        rightRadio.setOnCheckedChangeListener(null);
        rightRadio.removeAllViews();
        leftRadio.setOnCheckedChangeListener(null);
        leftRadio.removeAllViews();
        msDetailList.clear();
        ydjzadpter.notifyDataSetChanged();
        if (data == null || data.isEmpty()) {
            layout.setVisibility(View.GONE);
            leftScroll.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        leftScroll.setVisibility(View.VISIBLE);
        // Reselects the earlier house by homeId. For example, if the tag held homeId 7 and the new
        // list has homeId 7 at index 2, the tag becomes data.get(2), the fresh object; if it is
        // not found, the first house is used.
        YundingHouse yundingRoom = (YundingHouse) rightRadio.getTag(R.id.h2);
        if (yundingRoom == null) {
            rightRadio.setTag(R.id.h2, data.get(0));
            LogUtil.log("云丁门锁公寓没有设置tag");
        } else {
            int previousSelectIndex = data.indexOf(yundingRoom);
            LogUtil.log(previousSelectIndex == -1 ? "没有找到云丁门锁的公寓" : "找到云丁门锁的公寓", yundingRoom);
            rightRadio.setTag(R.id.h2, previousSelectIndex == -1 ? data.get(0) : data.get(previousSelectIndex));
        }

        YundingHouse selectedHouse = (YundingHouse) rightRadio.getTag(R.id.h2);

        // The listener is attached before the buttons are added, so checking the selected house's
        // button reaches radioCheckListener, which builds that house's floors.
        rightRadio.setOnCheckedChangeListener(radioCheckListener);
        for (YundingHouse house : data) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            radioButton.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            // homeId doubles as the view id, which the gateway-list click reads back as house_id.
            radioButton.setId(house.homeId);
            radioButton.setText(house.homeName);
            radioButton.setTag(house);
            if (selectedHouse.equals(house)) {
                radioButton.setChecked(true);
            }
            rightRadio.addView(radioButton);
        }
    }

    /**
     * Shows the house name and a smaller summary line in the title, then rebuilds the floor group.
     */
    void initYundingLeft(YundingHouse bean) {
        String roomName = String.valueOf(bean.homeName);
        StringBuilder sub = new StringBuilder()
                .append(roomName)
                .append("\n")
                .append("已装").append(bean.lockCount)
                .append(",在线").append(bean.onlineCount)
                .append(",离线").append(bean.offlineCount)
                .append(",低电").append(bean.lowerPowerCount);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        SpannableString spannableString = new SpannableString(sub);
        // The span begins at the line break after the name. For a house "A" with counts 10, 8, 2
        // and 1, the text is "A\n已装10,在线8,离线2,低电1" with the second line at 0.8 size.
        spannableString.setSpan(sizeSpan, roomName.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setText(spannableString);
        List<YundingFloor> floors = bean.floorVoList;
        // A house without floors updates only the title; the floor group stays empty.
        if (floors == null || floors.isEmpty()) {
            return;
        }
        // Reselects the earlier floor by floorId in the same way, falling back to the first floor.
        YundingFloor selectedfloor = (YundingFloor) leftRadio.getTag(R.id.h4);
        YundingFloor featured;
        if (selectedfloor == null) {
            featured = bean.floorVoList.get(0);
            leftRadio.setTag(R.id.h4, featured);
            LogUtil.log("云丁门锁楼层没有设置tag");
        } else {
            int previousSelectIndex = bean.floorVoList.indexOf(selectedfloor);
            if (previousSelectIndex == -1) {
                LogUtil.log("云丁门锁没有找到这个楼层", selectedfloor);
                featured = bean.floorVoList.get(0);
                leftRadio.setTag(R.id.h4, featured);
            } else {
                LogUtil.log("云丁门锁找到这个楼层", selectedfloor);
                featured = bean.floorVoList.get(previousSelectIndex);
                leftRadio.setTag(R.id.h4, featured);
            }
        }

        // Attached before adding buttons so that checking the featured floor fills msDetailList
        // through radioCheckListener.
        leftRadio.setOnCheckedChangeListener(radioCheckListener);
        // 用于动态添加RadioButton
        for (YundingFloor floor : bean.floorVoList) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, leftRadio, false);
            String tempRoomName = floor.floorName;
            // A floor with a null name shows a toast and stops the loop, so the floors after it
            // are not added.
            if (tempRoomName == null) {
                show("房间异常");
                return;
            }
            StringBuilder roomNameCount = new StringBuilder(tempRoomName);
            // Every floor except the one named 公共区域 gets an online/total suffix; for example, "3F"
            // with 2 online of 5 becomes "3F(2/5)".
            if (!String.valueOf(floor.floorName).equals("公共区域")) {
                roomNameCount.append("(")
                        .append(floor.onlineCount)
                        .append("/")
                        .append(floor.lockCount)
                        .append(")");
            }
            radioButton.setText(roomNameCount);
            radioButton.setId(floor.floorId);
            radioButton.setTag(floor);

            if (featured.equals(floor)) {
                radioButton.setChecked(true);
            }
            leftRadio.addView(radioButton);
        }
    }

    @Override
    public void message(Message msg) {
        // Handles the delayed retries posted by radioCheckListener, keyed by radio-group id.
        switch (msg.what) {
            case R.id.floor_radioGroup:
                radioCheckListener.onCheckedChanged(leftRadio, leftRadio.getCheckedRadioButtonId());
                break;
            case R.id.hidden_radiaogroup:
                radioCheckListener.onCheckedChanged(rightRadio, rightRadio.getCheckedRadioButtonId());
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String message) {
        // Every failed request stops the refresh indicator, but only the login check (25) shows a
        // toast.
        refreshLayout.setRefreshing(false);
        if (requestCode == 25) {
            show("服务器错误");
        }

    }

    String url_login;

    @Override
    public void response_no_success(int requestCode, int errorcode, String message) {
        super.response_no_success(requestCode, errorcode, message);
        if (requestCode == 25) {
            show("服务器错误");
        }
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        // Decoded with the platform default charset before logging and dispatch.
        String response = new String(data);
        LogUtil.log(requestCode, response);
        switch (requestCode) {
            // Shows the login panel. The button needs url_login, which only a reply to request 25
            // sets; before that it shows a toast.
            case 5:
                findViewById(R.id.relative).setVisibility(View.GONE);
                findViewById(R.id.rlLogin).setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.GONE);
                findViewById(R.id.ydLogin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (url_login == null) {
                            show("获取登录信息失败，请退出重试");
                            return;
                        }
                        Intent intent = new Intent(v.getContext(), YunDingLoginActivity.class).putExtra("title", "登录").putExtra("url", url_login);
                        startActivity(intent);
                    }
                });
                break;
            case 20://云丁门锁集中式
                refreshLayout.setRefreshing(false);
                // The house list is read from the named field of the reply's data and then
                // rebuilds the popup and floors.
                List<YundingHouse> ydjzroomBeen = fromGson(getData(data), YundingHouse.class, "smartLockGatewayServiceHadBindHouseList");
                LogUtil.log("云丁门锁集中式", ydjzroomBeen);
                initYundingRight(ydjzroomBeen);
                break;
            case 21://云丁门锁分散式
                refreshLayout.setRefreshing(false);
                List<YundingHouse> ydfsHouses = fromGson(getData(data), YundingHouse.class, "smartLockGatewayServiceHadBindHouseList");
                LogUtil.log("云丁门锁分散式", ydfsHouses);
                // Scattered replies go straight to the card adapter; no floor selection is
                // involved.
                ydfsadapter.addData(ydfsHouses);
                break;
            case 25:
                try {
                    // A missing field or a null loginStatus throws here and ends in the catch's
                    // toast.
                    String loginStatus = getData(data, "loginStatus");
                    url_login = getData(data, "url");
                    // Status "0" reveals the content panel and fetches houses for the current
                    // mode; any other status shows the login panel, which opens the login page
                    // with url_login.
                    if (loginStatus.equals("0")) {
                        findViewById(R.id.relative).setVisibility(View.VISIBLE);
                        post(isCentral() ? 20 : 21, URL_YD_FS_ROOMS, new UserTypeParams(isCentral() ? "0" : "1"), true);
                    } else {
                        findViewById(R.id.rlLogin).setVisibility(View.VISIBLE);
                        findViewById(R.id.ydLogin).setOnClickListener(new View.OnClickListener() {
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
                    show("登录信息错误，请重试");
                }
                break;
            case 26:
                LogUtil.log(getData(data));
                final String url = getData(data, "url");
                LogUtil.log("获取链接地址", url);
                // isNetworkUrl accepts only http and https URLs. Any other value, including null,
                // opens the device-linking screen instead of the login page.
                if (!URLUtil.isNetworkUrl(url)) {
                    startActivity(new Intent(this, YdLinkHouseActivity.class)
                            .putExtra("right_text", "退出云丁")
                            .putExtra("title", "关联设备")
                    );
                } else {
                    startActivity(new Intent(this, YunDingLoginActivity.class)
                            .putExtra("title", "登录")
                            .putExtra("url", url));

                }
                break;
            default:
                break;
        }
    }

    /**
     * Request body for the house list: id is the current user's id, or "0" with no user, and type
     * is always overwritten by the constructor argument.
     */
    private static class UserTypeParams {

        public String id;

        public String type = "0";

        public UserTypeParams(String t) {
            id = String.valueOf(MyApp.sUser == null ? 0 : MyApp.sUser.user);
            type = t;
        }
    }

    /**
     * Equality and hash use only homeId, so a house from a fresh reply matches the stale object
     * kept in a radio-group tag.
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
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof YundingHouse)) return false;

            YundingHouse ydh = (YundingHouse) o;

            return homeId == ydh.homeId;

        }

        @Override
        public int hashCode() {
            return homeId;
        }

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
    }


    /**
     * Equality and hash use only floorId, so a refreshed floor matches the one stored in the h4
     * tag.
     */
    private static class YundingFloor {
        public int floorId;
        public String floorName;
        public int lockCount;
        public int onlineCount;
        public List<YundingLock> roomAndPublicZoneVoList;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof YundingFloor)) return false;

            YundingFloor that = (YundingFloor) o;

            return floorId == that.floorId;

        }

        @Override
        public int hashCode() {
            return floorId;
        }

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
    }

    /**
     * Fields keep the server's raw string values, and without an equals override two locks are
     * equal only if they are the same object.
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
