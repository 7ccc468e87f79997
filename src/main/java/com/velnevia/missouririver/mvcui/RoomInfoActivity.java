/*
 * Shows one room's details as a four-page ViewPager with tabs: room details, room booking, the
 * contract page inherited from HtDetailActivity, and the tenant bills. Each tab selection, and
 * doFirstRequest, sends a request tagged with a code: request_room for the room detail, 2 for the
 * bills, 55 for stop or start, 49 for delete. onResponseSuccess and onResponseError dispatch on
 * that code. The room-detail response is walked key by key through forObject. forObject fills
 * TextViews collected by initView into viewHashMap, builds device rows with addDevice and fills
 * the booking page. It also stores state that later actions read: the contract id as intent extra
 * "obj3", the display name as titleBar tag tag2, and either a ContentValues (tag3) or the stop
 * marker 9 on tab_layout. The bill request and the add-roommate action depend on "obj3", so they
 * need a room-detail response to have arrived first.
 */
package com.velnevia.missouririver.mvcui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.PopupMenu;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.asset_manager.RoomAssetsActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.hetong.AddRoommateActivity;
import com.velnevia.missouririver.mvcui.hetong.HistoryContractActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.LineDrawable;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomBookActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomBookListActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomEditActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterDetailActivity;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBDetailActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.utils.utils_hz.ViewUtlis;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the inherited contract-detail layout and logic, moving its contract container into the
 * third pager slot and calling the inherited doFirstRequest whenever that page needs loading.
 */
public class RoomInfoActivity extends HtDetailActivity {
    /**
     * Maps a bill's show_status code to the small icon drawn in front of the status name in each
     * bill row; codes 0 to 6 have icons, and any other code falls back to plain text in
     * onResponseSuccess.
     */
    public static SparseIntArray status_array = new SparseIntArray();

    static {
        status_array.put(0, R.drawable.wating_handle);
        status_array.put(1, R.drawable.waiting_fee);
        status_array.put(2, R.drawable.delaying_fee);
        status_array.put(3, R.drawable.having_fee);
        status_array.put(4, R.drawable.having_qingsuan);
        status_array.put(5, R.drawable.waiting_sp);
        status_array.put(6, R.drawable.haved_bohui);
    }

    /**
     * Maps a room's show_status to the badge shown in img_status; lookups use only containsKey and
     * get, so any code not listed here (9 included) clears the badge instead.
     */
    public static LinkedHashMap<Integer, Integer> status = new LinkedHashMap<>();

    static {
        status.put(6, R.drawable.icon_bohui2);
        status.put(0, R.drawable.icon_ruzhuzhong111);
        status.put(7, R.drawable.icon_empty2);
        status.put(5, R.drawable.icon_shenhe2);
        status.put(8, R.drawable.icon_yuding2);
    }

    /**
     * Remembers, per bill group key, whether that group's list is expanded (0, the value of
     * View.VISIBLE) or collapsed (8, View.GONE), so reloading the bills restores what the user
     * last chose.
     */
    private HashMap<String, Integer> integerHashMap = new HashMap<>();

    {
        // Seeds the defaults: the "unpaid" group starts expanded, "paid" and "later" start
        // collapsed; other group keys keep whatever visibility their container already has.
        integerHashMap.put("unpaid", 0);
        integerHashMap.put("paid", 8);
        integerHashMap.put("later", 8);
    }

    /**
     * 智能门锁
     */
    static final String MENSUO = "智能门锁";
    /**
     * 智能电表
     */
    static final String DIANBIAO = "智能电表";

    /**
     * Request code for the room-detail call; the responses for bills (2), stop/start (55) and
     * delete (49) use plain literals instead.
     */
    private static final int request_room = 257;

    /**
     * 房间详情
     */
    static final String URL_ROOM_DETAIL = "api/m4/roominfo/getroominfo";
    /**
     * 房间账单列表
     */
    static final String URL_ROOM_ORDERS = "api/m4/roomcontract/orders";

    /**
     * 停用or启用
     */
    static final String URL_ROOM_STOP = "api/v4/roominfo/roomstop";
    ImageView imageView;

    ViewPager pager;
    /**
     * Serves two kinds of views: the arrow ImageView in each bill-group header, which toggles that
     * group open or closed, and each bill GridLayout, whose tag holds the bill JSON and which
     * opens the bill detail.
     */
    private View.OnClickListener orderItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v instanceof ImageView) {
                // Relies on the header layout: the arrow's parent carries the group key as its
                // content description, its first child is the title TextView, and the sibling
                // right after the header in the grandparent is the list container that
                // onResponseSuccess fills.
                LinearLayout parent = (LinearLayout) v.getParent();
                String tag = String.valueOf(parent.getContentDescription());
                TextView textView = (TextView) parent.getChildAt(0);
                LinearLayout gparent = (LinearLayout) parent.getParent();
                LinearLayout linearLayout = (LinearLayout) gparent.getChildAt(
                        gparent.indexOfChild(parent) + 1);
                // Rotation 0 means collapsed. An empty group only shows a toast such as "无" plus
                // the title, so the arrow never flips up over an empty list.
                if (ViewCompat.getRotation(v) == 0) {
                    if (linearLayout.getChildCount() == 0) {
                        show(String.format(Locale.CHINA, "无%s", String.valueOf(textView.getText())));
                    } else {
                        ViewCompat.setRotation(v, 180);
                        linearLayout.setVisibility(View.VISIBLE);
                        // Records the new state under the group key so the next bill response
                        // reapplies it.
                        integerHashMap.put(tag, 0);
                    }
                } else {
                    ViewCompat.setRotation(v, 0);
                    linearLayout.setVisibility(View.GONE);
                    integerHashMap.put(tag, 8);
                }
            }
            else{
                // The tag is the bill JSON set when the row was inflated; its "id" is passed on as
                // the string extra key_id.
                JSONObject jsonObject = (JSONObject) v.getTag();
                int orderId = jsonObject.optInt("id");
                Intent intent = new Intent(v.getContext(), BillCentralDetailActivity.class).putExtra("title",
                        "租客账单详情").putExtra("rent_order_type_name","账单").putExtra("key_id",String.valueOf(orderId));
                try {
                    // getJSONObject throws when show_status_dict is missing; the catch lets the
                    // detail still open, just without the isGoBill flag.
                    String string = jsonObject.getJSONObject("show_status_dict").optString("show_status_type");
                    if (string.equals("later")){
                        intent.putExtra("isGoBill",true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Starts the bill detail whether or not the status check above succeeded.
                startActivity(intent);
            }
        }
    };
    private PopupMenu popupMenu;

    /**
     * Handles the three items of the "更多操作" popup built lazily in onClickListener.
     */
    private PopupMenu.OnMenuItemClickListener onMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.tag3://添加同住人
                    // Passes "obj3", the contract id that forObject stores from the room's
                    // show_status_dict, so this item works only after a room-detail response has
                    // been parsed.
                    startActivity(new Intent(RoomInfoActivity.this, AddRoommateActivity.class).putExtra("title", "添加同住人").
                            putExtra("contract_id", getIntent().getExtras().get("obj3").toString()));
                    break;
                case R.id.tag1://编辑
                    // Routes editing through the inherited cl listener with the text_bianji view,
                    // so it takes the same path as the base screen's edit button.
                    cl.onClick(findViewById(R.id.text_bianji));
                    break;
                case R.id.tag2://删除
                    // Checks the permission before any dialog is built; returning early leaves the
                    // popup's default handling in place.
                    if (!MyApp.userPerssion.customer_contract_del) {
                        show("您没有删除合同的权限");
                        return false;
                    }
                    // The dialog is created once and reused, and cl handles its buttons.
                    if (delete == null)
                        delete = HintDialog.creatDialog(R.layout.dialog_alert_2, RoomInfoActivity.this, "删除合同", "同时删除已确认账单和流水", cl);
                    delete.show();

                    // Replaces the dialog's message TextView with a CheckBox that has id
                    // R.id.delete and the same text. Once swapped, R.id.message no longer exists
                    // in the dialog and the lookup returns null, so the swap runs only on the
                    // first show.
                    TextView bro = (TextView) delete.findViewById(R.id.message);
                    if (bro != null && bro.getParent() != null) {
                        CheckBox view = new CheckBox(RoomInfoActivity.this);
                        view.setId(R.id.delete);
                        view.setText(bro.getText());
                        view.setButtonDrawable(R.drawable.icon_check);
                        view.setGravity(Gravity.CENTER_VERTICAL);
                        int padding_right = resources.getDimensionPixelOffset(R.dimen.padding_right);
                        view.setTextColor(ContextCompat.getColor(RoomInfoActivity.this, R.color.textcolor_3_black_2));
                        view.setTextSize(15);
                        ViewGroup parent = (ViewGroup) bro.getParent();
                        int i = parent.indexOfChild(bro);
                        // Reuses the message view's own layout params so the CheckBox gets params
                        // of the parent's type, with all four margins set to padding_right.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bro.getLayoutParams();
                        marginLayoutParams.setMargins(padding_right, padding_right, padding_right, padding_right);
                        view.setLayoutParams(marginLayoutParams);
                        parent.removeView(bro);
                        parent.addView(view, i);
                    }
                    break;
                default:
                    break;
            }
            // Always reports the item as unhandled.
            return false;
        }
    };

    /*
添加同住人
编辑合同
删除合同
* */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_bianji) {
                if (popupMenu == null) {
                    popupMenu = new PopupMenu(RoomInfoActivity.this, v);
                    // A single centering span is shared by all items and covers each full title: 4
                    // characters for the contract items, 5 for "添加同住人".
                    AlignmentSpan alignmentSpan = new AlignmentSpan() {
                        @Override
                        public Layout.Alignment getAlignment() {
                            return Layout.Alignment.ALIGN_CENTER;
                        }
                    };
                    SpannableString spannableString = new SpannableString("编辑合同");
                    spannableString.setSpan(alignmentSpan, 0, 4, Spannable.SPAN_MARK_MARK);
                    SpannableString spannableString1 = new SpannableString("删除合同");
                    spannableString1.setSpan(alignmentSpan, 0, 4, Spannable.SPAN_MARK_MARK);
                    // "添加同住人" is added only if the show_status view carries tag 0 at the first
                    // click. Because the menu is built once, later tag changes neither add nor
                    // remove that item.
                    if (findViewById(R.id.show_status).getTag() != null && (int) findViewById(R.id.show_status).getTag() == 0) {
                        SpannableString spannableString2 = new SpannableString("添加同住人");
                        spannableString2.setSpan(alignmentSpan, 0, 5, Spannable.SPAN_MARK_MARK);
                        popupMenu.getMenu().add(0, R.id.tag3, 0, spannableString2);
                    }
                    popupMenu.getMenu().add(0, R.id.tag1, 0, spannableString);
                    popupMenu.getMenu().add(0, R.id.tag2, 0, spannableString1);
                    popupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
                }

                // Shows the cached popup on every click after the first.
                popupMenu.show();
            }
        }
    };

    @Override
    public void doFirstRequest() {
        // Loads data for the visible page. Page 2 uses the inherited contract load. Pages 0 and 1
        // both come from the room-detail call, because the booking data arrives under its
        // "roombooking" key. Page 3 loads the bills for contract "obj3".
        switch (pager.getCurrentItem()) {
            case 2:
                super.doFirstRequest();
                break;
            case 1:
            case 0:
                int intExtra = getIntent().getIntExtra("obj", 0);
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("room_id", intExtra);
                request(newRequest(request_room, "GET", URL_ROOM_DETAIL, params), true);
                break;
            case 3:
                params = new LinkedHashMap<>();
                params.put("contract_id", getIntent().getExtras().get("obj3"));
                request(newRequest(2, "GET", URL_ROOM_ORDERS, params), true);
                break;
        }
    }

    @Override
    public void initTitleBar() {
        // Puts the more-icon extra into the intent before super.initTitleBar runs, so it is
        // present when the title bar is set up.
        getIntent().putExtra("right_icon", R.drawable.icon_titlebar_more);
        super.initTitleBar();
        //默认选择第三个界面
        pager.setCurrentItem(2);
    }

    View view_room;
    View view_booking;

    @Override
    public void initView() {
        super.initView();

        TextView bianji = (TextView) findViewById(R.id.text_bianji);
        // Relabels the inherited edit button and routes it to onClickListener, which opens the
        // action popup instead of editing directly.
        bianji.setText("更多操作");

        setliteners(onClickListener, bianji);

        pager = new ViewPager(this);
        List<View> views = new ArrayList<>(4);

        // 房间详情界面
        view_room = getLayoutInflater().inflate(R.layout.inflate_room_d, null);
        LinearLayout linearLayout = ((LinearLayout) view_room.findViewById(R.id.ll_container));
        ArrayList<View> arrayList = new ArrayList<>();
        // For each name in keys, finds the first TextView in the room layout whose content
        // description matches and keeps it in viewHashMap for settext. A key with no match is only
        // logged, and settext then ignores it.
        for (String key : keys) {
            linearLayout.findViewsWithText(arrayList, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (arrayList.isEmpty()) {
                LogUtil.log("没有找到view", key);
            } else {
                viewHashMap.put(key, (TextView) arrayList.get(0));
            }
            arrayList.clear();
        }
        // Both buttons go to the inherited cl listener. Until the room detail arrives, the assets
        // button's tag is the room id int; onResponseSuccess later replaces both tags with
        // ready-made Intents.
        setliteners(cl, view_room.findViewById(R.id.text_room_edit), view_room.findViewById(R.id.text_assets));
        //设置资产管理按钮的tag
        int intExtra = getIntent().getIntExtra("obj", 0);
        view_room.findViewById(R.id.text_assets).setTag(intExtra);
        imageView = (ImageView) view_room.findViewById(R.id.img_status);

        // text_open_close shows "停用" or "启用" as set by forObject, and open_lis reads that label to
        // decide the action.
        text_open_close = (TextView) view_room.findViewById(R.id.text_open_close);
        text_open_close.setOnClickListener(open_lis);

        views.add(view_room);

        // 预订界面 -- inflate_room_book_list
        view_booking = getLayoutInflater().inflate(R.layout.inflate_room_book_list, null);
        views.add(view_booking);

        // Detaches the inherited contract container ll_pager1 from its layout and makes it page 2.
        // Its old parent then hosts the tab bar and the pager. The order of views must match the
        // titles and the tab positions used in the switches.
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_pager1);
        final LinearLayout parent = (LinearLayout) container.getParent();
        parent.removeView(container);
        views.add(container);

        // 租客账单界面
        views.add(getLayoutInflater().inflate(R.layout.pager2_roomhtdetail, null));

        // setupWithViewPager repopulates the tabs from these titles, so they must stay in step
        // with the page order; any other position gets an empty title.
        ViewAdapter<View> viewAdapter = new ViewAdapter<View>(views) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "房间详情";
                    case 1:
                        return "房间预定";
                    case 2:
                        return "租客合同";
                    case 3:
                        return "租客账单";
                }
                return "";
            }
        };

        pager.setAdapter(viewAdapter);

        final TabLayout tabLayout = new TabLayout(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 2dp bottom margin separates the tab bar from the pager.
        layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.dp2);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("房间详情");
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("房间预定");
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("租客合同");
        TabLayout.Tab tab4 = tabLayout.newTab();
        tab4.setText("租客账单");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int color = ContextCompat.getColor(this, R.color.textcolor_titlebar_right);
        tabLayout.setTabTextColors(Color.GRAY, color);
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setSelectedTabIndicatorHeight(resources.getDimensionPixelSize(R.dimen.dp2));

        tabLayout.addTab(tab);
        tabLayout.addTab(tab2);
        tabLayout.addTab(tab3);
        tabLayout.addTab(tab4);

        tabLayout.setId(R.id.tab_layout);

        // Extends ViewPagerOnTabSelectedListener so super switches the pager page. Leaving the
        // contract tab cancels pending requests, then each tab starts its own load, mirroring
        // doFirstRequest. Tab 1 loads nothing and shows whatever the last room-detail response
        // left on the booking page.
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if (tab.getPosition() != 2) {
                    clearAllRequests();
                }
                switch (tab.getPosition()) {
                    case 3:
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("contract_id", getIntent().getExtras().get("obj3"));
                        request(newRequest(2, "GET", URL_ROOM_ORDERS, params), true);
                        break;
                    case 0:
                        int intExtra = getIntent().getIntExtra("obj", 0);
                        params = new LinkedHashMap<>();
                        params.put("room_id", intExtra);
                        request(newRequest(request_room, "GET", URL_ROOM_DETAIL, params), true);
                        break;
                    case 2:
                        RoomInfoActivity.super.doFirstRequest();
                        break;
                    default:
                        break;
                }
            }
        };

        // Added before setupWithViewPager, which attaches its own listener without removing this
        // one.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The tab bar goes on top; the pager gets height 0 with weight 1 so it takes all remaining
        // height.
        parent.addView(tabLayout, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        parent.addView(pager, layoutParams);
        tabLayout.setupWithViewPager(pager);
    }

    TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener;

    /**
     * Content-description key to TextView, filled once in initView and read by settext.
     */
    HashMap<String, TextView> viewHashMap = new HashMap<>();

    /**
     * 智能设备添加
     *
     * @param device
     */
    private LinearLayout addDevice(JSONObject device) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        int dp35 = resources.getDimensionPixelSize(R.dimen.dp35);
        TextView textView = new TextView(this);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));

        textView.setText(MyTextHelper.value(device.optString("name")));

        // optString returns "" rather than null, so the switch on type below cannot receive null.
        String type = device.optString("type");
        // Each device row is 35dp tall and full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp35);
        LinearLayout nameContainer = new LinearLayout(this);
        LinearLayout.LayoutParams lp_name = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_name.weight = 1;
        nameContainer.addView(textView, lp_name);
        linearLayout.addView(nameContainer, layoutParams);
        int device_id = device.optInt("id");
        Intent result;
        // 品牌名
        String oem = device.optString("oem");
        result = new Intent();

        // Routing: "smart_power" goes to YD_DBDetailActivity for yunding and to DbDetailActivity
        // for any other brand. "smart_lock" is routed only for yunding or guojia. Hot and cold
        // water go to WaterMeterDetailActivity only in central mode with yunding, and to
        // FDWaterDetailActivity only outside it with fengdian. Every other combination leaves the
        // Intent without a class.
        switch (type) {
            case "smart_power":
                if (TextUtils.equals(oem, "yunding")) {
                    result.setClass(this, YD_DBDetailActivity.class).putExtra("obj", String.valueOf(device_id)).putExtra("title", "电表详情");
                } else {
                    result.setClass(this, DbDetailActivity.class).putExtra("meter_id", String.valueOf(device_id)).putExtra("title", "电表详情");
                }
                break;
            case "smart_lock":
                // The lock extras are added before the brand check, so an unmatched brand leaves
                // an Intent with extras but no component, and no click is wired.
                result.putExtra("title", "门锁详情").putExtra("serial_id", device_id);
                switch (String.valueOf(oem)) {
                    case "yunding":
                        result.putExtra("right_icon",
                                R.drawable.infomation).setClass(this, YdMsDetailActivity.class);
                        break;
                    case "guojia":
                        result.putExtra("right_text", "日志").setClass(this,
                                MsDetailActivity.class);
                        break;
                }
                break;
            case "smart_hot_water":
            case "smart_cold_water":
                // isCentral is an inherited flag that selects between the two water-meter brands.
                if (isCentral) {
                    if (TextUtils.equals(oem, "yunding")) {
                        result.putExtra("room_id", getIntent().getIntExtra("obj", 0)).setClass(this, WaterMeterDetailActivity.class).putExtra("title", "水表详情");
                    }
                } else {
                    if (TextUtils.equals(oem, "fengdian")) {
                        result.putExtra("watermeterId", String.valueOf(device_id)).setClass(this, FDWaterDetailActivity.class);
                    }
                }
                break;
        }


        // The component is set only when one of the setClass calls ran, which is the test for
        // whether the block gets a click listener.
        if (result.getComponent() != null) {
            final Intent detail = result;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(detail);
                }
            });
        }

        // 详情
        JSONArray showlist = device.optJSONArray("showlist");
        if (showlist != null && showlist.length() > 0) {
            for (int i = 0; i < showlist.length(); i++) {
                // Null entries are skipped so a sparse showlist does not produce blank rows.
                if (showlist.isNull(i)) {
                    continue;
                }
                JSONObject off_line_device = showlist.optJSONObject(i);

                String title = off_line_device.optString("title");
                String content = off_line_device.optString("content");
                // 内容的颜色,以#开头时使用
                String content_color = off_line_device.optString("content_color");
                title = MyTextHelper.value(title);
                content = MyTextHelper.value(content);

                // A title without a colon gets ":  " appended, so "电量" is shown as "电量:  " before
                // its content.
                if (title.indexOf(':') == -1) {
                    title += ":  ";
                }
                TextView temp_text = new TextView(this);
                temp_text.setTextSize(15);
                temp_text.setSingleLine();
                temp_text.setGravity(Gravity.CENTER_VERTICAL);

                StringBuilder stringBuilder = new StringBuilder(title);
                stringBuilder.append(content);

                SpannableString ss = new SpannableString(stringBuilder);

                ForegroundColorSpan span_wifi;
                int color = ContextCompat.getColor(this, R.color.textcolor_3_black_1);
                // content_color is used only when it starts with '#'; otherwise the content keeps
                // textcolor_3_black_1.
                if (!TextUtils.isEmpty(content_color) && content_color.startsWith("#")) {
                    color = Color.parseColor(content_color);
                }
                span_wifi = new ForegroundColorSpan(color);

                // The span covers only the content suffix. With title "电量:  " (5 characters) and
                // content "12", it runs from 5 to 7.
                ss.setSpan(span_wifi, stringBuilder.length() - content.length(), stringBuilder.length(), Spannable.SPAN_MARK_MARK);
                temp_text.setText(ss);
                // Every detail row reuses the name row's 35dp full-width params object.
                linearLayout.addView(temp_text, layoutParams);
            }
        }


        return linearLayout;
    }

    TextView text_open_close;
    android.support.v7.app.AlertDialog open_close_dialog;
    //切换房间状态
    View.OnClickListener open_lis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CharSequence text = text_open_close.getText();
            final boolean isStop = text.toString().equals("停用");
            // The dialog and its captured isStop are built on the first click. OK sets the field
            // to null so the next click rebuilds it from the current label, while Cancel keeps the
            // same dialog and message for later clicks.
            if (open_close_dialog == null)
                open_close_dialog = HintDialog.creatDialog(R.layout.dialog_alert_2, RoomInfoActivity.this, "提示", "确定要" + (isStop ? "停用" : "启用") + "该房间?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.cancel:
                                open_close_dialog.dismiss();
                                break;
                            case R.id.ok:
                                int intExtra = getIntent().getIntExtra("obj", 0);
                                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                                params.put("room_id", intExtra);
                                params.put("is_stop", isStop);
                                // Code 55 leads to a success toast and a reload in
                                // onResponseSuccess, or to the server's "msg" in onResponseError.
                                request(newRequest(55, "PATCH", URL_ROOM_STOP, params), true);
                                open_close_dialog.dismiss();
                                open_close_dialog = null;
                                break;
                        }
                    }
                });
            open_close_dialog.show();
        }
    };
    /**
     * Content descriptions that initView looks up in the room layout; forObject fills them through
     * settext.
     */
    ArrayList<String> keys = new ArrayList<>();
    private LinkedHashMap<String, String> lockTags = new LinkedHashMap<>();
    private LinkedHashMap<String, String> meterTags = new LinkedHashMap<>();

    {
        lockTags.put("serial_num", "设备编号:  ");
        lockTags.put("status", "通讯状态:  ");
        lockTags.put("a1", "租客密码:  ");
        lockTags.put("a2", "密码状态:  ");
        meterTags.put("name", "设备编号:  ");
        meterTags.put("online", "通讯状态:  ");
        meterTags.put("num", "当前读数:  ");
        meterTags.put("prepayment_money", "余        额:  ");
        keys.add("name");
        keys.add("layout_name");
        keys.add("layout_show");
        keys.add("fix_price");
        keys.add("remark");
        keys.add("status");
        keys.add("decorating");
        keys.add("apartment_name");
        keys.add("province_city_district");
        keys.add("block");
        keys.add("address_detail");
    }

    @Override
    public int getLayoutres() {
        // The layout is the same one the contract detail uses, which is why ll_pager1 and
        // text_bianji exist here.
        return R.layout.inflate_ht_detail;
    }

    @Override
    public void onTitleBarClick(@IdRes int id) {
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.right_container:
                // The right-side menu is inflated once and anchored below the title bar at the
                // bottom-right.
                if (popupMenu_right == null) {
                    popupMenu_right = new PopupMenu(this, titleBar, Gravity.BOTTOM|Gravity.RIGHT);
                    popupMenu_right.inflate(R.menu.room_edit);
                    popupMenu_right.setOnMenuItemClickListener(historyMenuListener);
                }
                // MenuBuilder's setOptionalIconsVisible makes the popup draw the items' icons,
                // which PopupMenu otherwise leaves out.
                if (popupMenu_right.getMenu() instanceof MenuBuilder){
                    ((MenuBuilder)popupMenu_right.getMenu()).setOptionalIconsVisible(true);
                }
                popupMenu_right.show();
                break;
        }
    }

    PopupMenu.OnMenuItemClickListener historyMenuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                //历史合同
                case R.id.history_contract:
                    // "obj2" is the display name that forObject stored as the title bar's tag2, so
                    // it needs a parsed room-detail response for toString to have a value.
                    Intent intent = new Intent().setClass(RoomInfoActivity.this, HistoryContractActivity.class).putExtra("title", "历史合同").putExtra("obj", getIntent().getIntExtra("obj", 0)).putExtra("obj2", titleBar.getTag(R.id.tag2).toString());
                    startActivity(intent);
                    break;
                //续租合同
                case R.id.continue_contract:
                    startActivity(new Intent().setClass(RoomInfoActivity.this,
                            HistoryContractActivity.class).putExtra("title","续租合同").putExtra("obj", getIntent().getIntExtra("obj", 0)).putExtra("obj2", titleBar.getTag(R.id.tag2).toString()));
                    break;
                //房间预定记录
                case R.id.history_booking:
                    startActivity(new Intent().setClass(RoomInfoActivity.this, RoomBookListActivity.class).putExtra("title", "预定记录").putExtra("obj", getIntent().getIntExtra("obj", 0)));
                    break;

                case R.id.delete_contract:
                    startActivity(new Intent().setClass(RoomInfoActivity.this, HistoryContractActivity.class).putExtra("title", "已删除合同").putExtra("obj",
                            getIntent().getIntExtra("obj", 0)).putExtra("obj2", titleBar.getTag(R.id.tag2).toString()));
                    break;
                case R.id.delete_room:
                    //删除房间
                    if (!MyApp.userPerssion.landlord_house_del) {
                        show("您没有删除房间的权限");
                        break;
                    }
                    if (alertDialog == null)
                        alertDialog = HintDialog.creatDialog(R.layout.dialog_alert_2, RoomInfoActivity.this, "提示", "删除房间后该房间对应的所有信息也将被删除!确定要删除当前房间吗?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel:
                                        alertDialog.dismiss();
                                        break;
                                    case R.id.ok:
                                        // Clears other pending requests before the DELETE. The
                                        // room id is appended to the path, so room 15 becomes
                                        // "api/v1/rooms/15". Code 49 has no case in this class, so
                                        // its result is handled only by the superclass callbacks.
                                        clearAllRequests();
                                        request(newRequest(49, "DELETE", URL_DELETE_ROOM + getIntent().getIntExtra("obj", 0), null), true);
                                        alertDialog.dismiss();
                                        break;
                                }
                            }
                        });
                    alertDialog.show();
                    break;
            }
            return false;
        }
    };
    android.support.v7.app.AlertDialog alertDialog;
    PopupMenu popupMenu_right;

    static final String URL_DELETE_ROOM = "api/v1/rooms/";

    @Override
    public void onResponseError(int requestCode, int statusCode, String response) {
        // Code 1 errors matter only while the contract page is shown. A 400 hides every child of
        // ll_pager1 except the last, which holds the setContract button, and wires that button to
        // setLis.
        switch (requestCode) {
            case 1:
                if (pager.getCurrentItem() != 2) {
                    return;
                }
                if (statusCode == 400) {
                    // 隐藏合同内容,只显示最后一个子控件
                    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_pager1);
                    for (int i = 0; i < linearLayout.getChildCount() - 1; i++) {
                        linearLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                    linearLayout.getChildAt(linearLayout.getChildCount() - 1).setVisibility(View.VISIBLE);
                    findViewById(R.id.setContract).setOnClickListener(setLis);
                }
                break;
            case 55:
                try {
                    // Shows the server's "msg"; if reading it throws, a fixed failure text is
                    // shown instead.
                    show(JsonUtils.getJsonValue(response, "msg"));
                } catch (Exception e) {
                    show("房间状态切换失败");
                }
                break;
            default:
                super.onResponseError(requestCode, statusCode, response);
                break;
        }
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] response) {
        // A code 1 success reverses the 400 layout: all children but the last become visible and
        // the empty-state child is hidden. This happens before super handles the response.
        switch (requestCode) {
            case 1:
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_pager1);
                for (int i = 0; i < linearLayout.getChildCount() - 1; i++) {
                    linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
                }
                linearLayout.getChildAt(linearLayout.getChildCount() - 1).setVisibility(View.GONE);
                break;
        }
        super.onResponseSuccess(requestCode, response);
        // Decodes the body with the platform default charset.
        String jsonstr = new String(response);
        LogUtil.log(requestCode, jsonstr);

        switch (requestCode) {
            case 2:
                try {
                    // "orders" maps each group key to an array of bills. A missing "data" or
                    // "orders" throws here, and the outer catch logs it and leaves the bill page
                    // unchanged.
                    JSONObject orders = new JSONObject(jsonstr).optJSONObject("data").optJSONObject("orders");

                    Iterator<String> keys = orders.keys();
                    ArrayList<View> arrayList = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        arrayList.clear();
                        JSONArray orderArray = orders.optJSONArray(key);
                        if (orderArray == null) {
                            continue;
                        }
                        LogUtil.log(key, "--------------------------------------");
                        //通过key找到对应的控件
                        ViewUtlis.findViewByText(arrayList, key, false, pager);
                        if (arrayList.isEmpty()) {
                            continue;
                        }
                        LinearLayout pagerView = (LinearLayout) arrayList.get(0);
                        // The arrow listener is attached only once, no matter how often bills
                        // reload.
                        if (!pagerView.getChildAt(1).hasOnClickListeners()) {
                            pagerView.getChildAt(1).setOnClickListener(orderItemClickListener);
                        }
                        LinearLayout parent = (LinearLayout) pagerView.getParent();
                        LinearLayout linearLayout = (LinearLayout) parent.getChildAt(
                                parent.indexOfChild(pagerView) + 1);
                        linearLayout.removeAllViews();
                        for (int i = 0; i < orderArray.length(); i++) {
                            if (orderArray.isNull(i)) {
                                continue;
                            }
                            //这是order数据单元
                            LogUtil.log(orderArray.opt(i));
                            // 注意inflate时的第三个参数
                            GridLayout orderItem = (GridLayout) getLayoutInflater().inflate(R.layout
                                    .item_room_orderdetail, linearLayout, false);
                            orderItem.setOnClickListener(orderItemClickListener);
                            JSONObject order = orderArray.optJSONObject(i);
                            orderItem.setTag(order);
                            // Each field of the bill is matched to a view in the row by its text.
                            // Only the five keys in the switch are rendered, and the others are
                            // ignored.
                            Iterator<String> keys1 = order.keys();
                            while (keys1.hasNext()) {
                                String next = keys1.next();
                                ViewUtlis.findViewByText(arrayList, next, false, orderItem);
                                if (arrayList.isEmpty()) {
                                    continue;
                                }
                                TextView textView = (TextView) arrayList.get(0);
                                switch (next) {
                                    case "rent_order_type_name":
                                        textView.setText(MyTextHelper.value(order.optString(next)));
                                        break;
                                    case "rent_utilities":
                                        // The amount is shown with one decimal, so 1200 becomes
                                        // "￥1200.0".
                                        textView.setText('￥' + String.format(Locale.CHINA, "%.1f", order.optDouble(next)));
                                        break;
                                    case "ought_pay_time":
                                        // The due time falls back to "无" when empty.
                                        textView.setText(new StringBuilder("应收款时间").append(":  ").append(MyTextHelper.value(order.optString(next), "无")));
                                        break;
                                    case "location":
                                        textView.setText(MyTextHelper.value(order.optString(next, "无")));
                                        break;
                                    case "show_status_name":
                                        textView.setTextColor(Color.parseColor(order.optString("show_status_color")));
                                        String name = order.optString(next);
                                        // The name gets two leading spaces. The ImageSpan replaces
                                        // the first one with the status icon, and the second
                                        // remains as a gap. The icon is sized to 90% of the text
                                        // size, so a 40px font gives a 36px square.
                                        String s1 = "  " + name;
                                        int showStatus = order.optInt("show_status");
                                        if (status_array.indexOfKey(showStatus) >= 0) {
                                            Drawable drawable = ContextCompat.getDrawable(this, status_array.get(showStatus));
                                            int textSize = (int) (textView.getTextSize() * 0.9f);
                                            drawable.setBounds(0, 0, textSize, textSize);
                                            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                                            SpannableString spannableString = new SpannableString(s1);
                                            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_MARK_MARK);
                                            textView.setText(spannableString);
                                        } else {
                                            textView.setText(order.optString(next));
                                        }
                                        break;

                                }
                            }
                            linearLayout.addView(orderItem);
                        }
                        // Reapplies the remembered state. An empty group keeps its arrow at 0 even
                        // when marked expanded, and groups not in the map keep their current
                        // visibility.
                        if (integerHashMap.containsKey(key)) {
                            Integer integer = integerHashMap.get(key);
                            boolean b = integer == 0;
                            linearLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                            ViewCompat.setRotation(pagerView.getChildAt(1), b ? 180 : 0);
                            if (linearLayout.getChildCount() == 0) {
                                ViewCompat.setRotation(pagerView.getChildAt(1), 0);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log("获取账单信息失败", e);
                }
                break;
            // 房间详情
            case request_room:
                try {
                    // 获取房间详情
                    JSONObject dataObj = new JSONObject(jsonstr).optJSONObject("data");
                    // With no "data", the device card and the other pages stay as the previous
                    // response left them.
                    if (dataObj == null) {
                        return;
                    }
                    // The card's child 1 is the device list. The dashed divider is set only once,
                    // and the list is emptied on every response so rows are not duplicated.
                    FrameLayout card_devices = (CardView) view_room.findViewById(R.id.card_devices);
                    LinearLayout device = (LinearLayout) card_devices.getChildAt(1);
                    if (device.getDividerDrawable() == null) {
                        device.setDividerDrawable(new LineDrawable().setDash(15, 5, 0).setHeight(2));
                    }
                    device.removeAllViews();
                    // Every root key goes to forObject, which acts only on "room", "smart_devices"
                    // and "roombooking".
                    Iterator<String> keys = dataObj.keys();
                    Intent intent;
                    // 房间的数据存放在"room"字段下,其余数据都存在根节点上
                    while (keys.hasNext()) {
                        String key = keys.next();
                        LogUtil.log(key, dataObj.opt(key));
                        forObject(key, dataObj);
                    }
                    // 没有设备时隐藏设备卡片
                    if (device.getChildCount() == 0) {
                        card_devices.setVisibility(View.GONE);
                    }

                    // The edit button's tag carries the whole data JSON as a string, and the
                    // assets button's tag carries "room_equipment". If that key is absent, opt
                    // returns null and toString throws, the catch logs it, and the follow-up
                    // request below is skipped.
                    intent = new Intent(this, RoomEditActivity.class).putExtra("obj", dataObj.toString());
                    view_room.findViewById(R.id.text_room_edit).setTag(intent);
                    //设定AssetsActivity需要传入的参数
                    Intent intch = new Intent(this, RoomAssetsActivity.class).putExtra("obj", dataObj.opt("room_equipment").toString());
                    view_room.findViewById(R.id.text_assets).setTag(intch);

                    // Chains the next load only after the room detail is parsed, so the bill
                    // request for page 3 uses the "obj3" that forObject has just stored.
                    switch (pager.getCurrentItem()) {
                        case 2:
                            RoomInfoActivity.super.doFirstRequest();
                            break;
                        case 1:
                        case 0:
                            break;
                        case 3:
                            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                            params.put("contract_id", getIntent().getExtras().get("obj3"));
                            request(newRequest(2, "GET", URL_ROOM_ORDERS, params), true);
                            break;
                    }

                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 55:
                // After a stop or start succeeds, doFirstRequest reloads the current page. On
                // pages 0 and 1 that refetches the room detail, which updates the label and the
                // badge.
                show("房间状态修改成功");
                doFirstRequest();
                break;
        }
    }

    /**
     * Serves the empty-state buttons for booking and contract. It needs the ContentValues that
     * forObject puts on tab_layout under tag3. Without it, a room marked 9 shows the stopped
     * notice, and any other case returns silently, for example before the room detail arrives.
     */
    View.OnClickListener setLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View viewById = findViewById(R.id.tab_layout);
            Intent intent = new Intent();
            if (viewById.getTag(R.id.tag3) == null) {
                if (viewById.getTag() != null && viewById.getTag().equals(9)) {
                    show("该房间已被停用，如需开放请至web端开放权限");
                }
                return;
            }
            switch (v.getId()) {
                case R.id.setBooking:
                    //添加房间预订，需要权限
                    if (!MyApp.userPerssion.room_booking_add) {
                        show("无添加房间预订的权限");
                        break;
                    }
                    intent.setClass(v.getContext(), RoomBookActivity.class).putExtra("obj2", getIntent().getIntExtra("obj", 0));
                    startActivity(intent);
                    break;
                case R.id.setContract:
                    //添加租客合同，需要权限customer_contract_create
                    if (!MyApp.userPerssion.customer_contract_create) {
                        show("您没有创建租客合同的权限");
                        break;
                    }
                    // Passes the room's apartment_name, name and id under EasyActivity.Key_Cv to
                    // the new-contract screen.
                    ContentValues contentValues = (ContentValues) viewById.getTag(R.id.tag3);
                    intent.setClass(viewById.getContext(), ZukeHetongActivity.class).putExtra(EasyActivity.Key_Cv, contentValues).putExtra("title", "添加租客合同");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 无论在哪里,不存在对应的的view都不会报错,因为已经使用了HashMap
     *
     * @param s
     * @param o
     */
    void settext(String s, Object o) {
        //如果没找到,return
        if (viewHashMap.get(s) == null) {
            return;
        }
        TextView tv = viewHashMap.get(s);
        if (MyTextHelper.isEmpty(String.valueOf(o))) {
            if (tv.getTag() == null)
                ((ViewGroup) tv.getParent()).setVisibility(View.GONE);
            else
                tv.setVisibility(View.GONE);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        if (tv.getTag() == null)
            ((ViewGroup) tv.getParent()).setVisibility(View.VISIBLE);

        StringBuilder stringBuilder = new StringBuilder();
        if (tv.getTag() != null)
            stringBuilder.append(tv.getTag());
        String string = MyTextHelper.value(String.valueOf(o));
        stringBuilder.append(string);
        SpannableString spannableString = new SpannableString(stringBuilder);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.textcolor_3_black_1)), spannableString.length() - string.length(),
                spannableString.length(), Spannable.SPAN_MARK_MARK);
        tv.setText(spannableString);
    }

    /**
     * Handles one root key of the room-detail data. "room" fills the detail page and the shared
     * tags, "smart_devices" adds device rows, and "roombooking" fills or empties the booking page;
     * other keys do nothing.
     */
    void forObject(String key, JSONObject cv) {
        switch (key) {
            // 房间的数据存放在"room"字段下,其余数据都存在根节点上
            case "room":
                // 房间详情
                JSONObject room = cv.optJSONObject("room");
                View tab_layout = findViewById(R.id.tab_layout);
                // Clears tag3 first, so setLis refuses actions until a room that is not stopped
                // has been parsed.
                tab_layout.setTag(R.id.tag3, null);
                if (room == null) {
                    return;
                }
                // show_status_dict must be present. Without it the call throws, the catch in
                // onResponseSuccess logs the error, and the remaining keys are skipped.
                int rc_id = room.optJSONObject("show_status_dict").optInt("rc_id");
                // Stores the contract id as an int extra; the bill requests and the add-roommate
                // item read it back as "obj3".
                getIntent().putExtra("obj3",rc_id);
                String display_name = room.optString("display_name");
                titleBar.setTag(R.id.tag2, display_name);
                //更新停用状态字样
                text_open_close.setText(room.optBoolean("is_stop") ? "启用" : "停用");
                // Appends the unit in the JSON before display, so "1500" is shown as "1500元/月".
                if (!MyTextHelper.isEmpty(room.optString("fix_price"))) {
                    String tempFixPrice = room.optString("fix_price");
                    try {
                        room.putOpt("fix_price", tempFixPrice.concat("元/月"));
                    } catch (JSONException e) {
                        LogUtil.log(e.getMessage());
                        e.printStackTrace();
                    }
                }

                try {
                    // Builds the "decorating" value as "start~end" when decorating, or as "未装修"
                    // otherwise.
                    if (room.optBoolean("is_decorating")) {
                        String start = room.optString("decorating_start_at");
                        String end = room.optString("decorating_end_at");
                        room.putOpt("decorating", start + "~" + end);
                    } else {
                        room.putOpt("decorating", "未装修");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //配置所有有值的字段，不在keys里的一律不显示
                Iterator<String> keys = room.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    settext(next, room.optString(next));
                }
                //结构description
                StringBuilder sb = new StringBuilder();
                if (room.has("bedroom_num"))
                    sb.append(room.optString("bedroom_num")).append("室");
                if (room.has("livingroom_num"))
                    sb.append(room.optString("livingroom_num")).append("厅");
                if (room.has("toilet_num"))
                    sb.append(room.optString("toilet_num")).append("卫");
                StringBuilder s1 = new StringBuilder();
                // optString turns a JSON null into the text "null", which is why that string is
                // excluded.
                if (room.has("space") && !room.optString("space").equals("null")) {
                    s1.append(room.optString("space")).append("㎡");
                }
                if (room.has("toward") && !room.optString("toward").equals("未知")) {
                    s1.append("   ").append(room.optString("toward"));
                }
                if (s1.length() > 0) {
                    sb.append("  (").append(s1).append(")");
                }
                settext("layout_name", sb.toString());
                //是否对外展示
                try {
                    // Only a true is_show produces text; false or missing passes null to settext.
                    // getBoolean throws on a non-boolean value, which the catch logs.
                    if (room.has("is_show") && room.getBoolean("is_show")) {
                        settext("layout_show",
                                room.optBoolean("is_show") ? "对外展示" : "对外不展示");
                    } else {
                        settext("layout_show", null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //显示房间状态 例如入住中，空置中 ...
                int show_status = room.optInt("show_status");
                // Unknown status codes, 9 included, clear the badge.
                if (status.containsKey(show_status)) {
                    imageView.setImageResource(status.get(show_status));
                } else
                    imageView.setImageDrawable(null);
                // Status 9 greys the tab bar and tags it with 9, which setLis reads to show the
                // stopped notice. Any other status stores the ContentValues that the new-contract
                // screen needs.
                if (show_status == 9) {
                    //在这里做标记
                    tab_layout.setBackground(getResources().getDrawable(R.drawable.shape_round_4_gray));
                    tab_layout.setTag(9);
                } else {
                    //房名 房屋名 房间Id三个标记点
                    ContentValues contentValues = new ContentValues(3);
                    contentValues.put("apartment_name", room.optString("apartment_name"));
                    contentValues.put("name", room.optString("name"));
                    contentValues.put("id", room.optInt("id"));
                    tab_layout.setTag(R.id.tag3, contentValues);
                }
                break;
            case "smart_devices":
                JSONArray smart_devices = cv.optJSONArray(key);
                // An empty or missing array leaves the card in whatever state onResponseSuccess
                // set.
                if (smart_devices == null || smart_devices.length() == 0) {
                    return;
                }
                CardView card_devices = (CardView) view_room.findViewById(R.id.card_devices);
                card_devices.setVisibility(View.VISIBLE);
                LinearLayout device = (LinearLayout) card_devices.getChildAt(1);
                for (int i = 0; i < smart_devices.length(); i++) {
                    if (smart_devices.isNull(i)) {
                        continue;
                    }
                    // 这是一个设备的信息
                    JSONObject smart_device = smart_devices.optJSONObject(i);
                    LinearLayout linearLayout = addDevice(smart_device);
                    device.addView(linearLayout);
                }
                break;
            // A null "roombooking" shows the empty state and wires its setBooking button to
            // setLis. Otherwise each booking field is written into the TextView in ll_container
            // whose text matches its key.
            case "roombooking":
                JSONObject roombooking = cv.optJSONObject("roombooking");
                RelativeLayout rl_empty_booking = (RelativeLayout) view_booking.findViewById(R.id
                        .rl_empty_booking);
                LinearLayout ll_container = (LinearLayout) view_booking.findViewById(R.id
                        .ll_container);
                if (roombooking == null) {
                    // 房间未预定
                    ll_container.setVisibility(View.GONE);
                    rl_empty_booking.setVisibility(View.VISIBLE);
                    rl_empty_booking.findViewById(R.id.setBooking).setOnClickListener(setLis);
                } else {
                    ll_container.setVisibility(View.VISIBLE);
                    rl_empty_booking.setVisibility(View.GONE);
                    // 房间已预订
                    try {
                        Iterator<String> iterator = roombooking.keys();
                        ArrayList<View> arrayList = new ArrayList<>();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            ViewUtlis.findViewByText(arrayList, next, false, ll_container);
                            if (!arrayList.isEmpty() && arrayList.get(0) instanceof TextView) {
                                TextView textView = (TextView) arrayList.get(0);
                                textView.setText(MyTextHelper.value(roombooking.optString(next)));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
