/*
 * Shows the rooms of one apartment floor as a two-column grid, under a header with the total,
 * occupied and empty room counts. The intent's "floor" extra drives every request. A GET to the
 * floor endpoint, sent under request id R.id.refresh, fills the header and the adapter. A DELETE,
 * sent under id 1, closes the screen once it succeeds. Each grid cell binds a Rroom parsed from
 * the response's rooms_info, and the static status maps pick its icon and badge color. The
 * title-bar menu is built on the first tap and offers adding a room or deleting the floor,
 * depending on the user's permissions.
 */
package com.velnevia.missouririver.mvcui.qiyehetong;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.Sadapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.NewPt;
import com.velnevia.missouririver.ui.activity.AddCentralRoomActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 房间列表
 */
public class RoomListActivity extends PythonBaseActivity {

    //根据 URL_ROOMS_OF_FLOOR 获取 rooms_info
    static final String URL_ROOMS_OF_FLOOR = "api/v1/floors/";

    /**
     * Maps a room's show_status to the drawable for its status checkbox. Key 0 maps to 0, and
     * bindBean also treats any key missing here (for example 10 or 11) as 0, which leaves the
     * checkbox disabled.
     */
    public static LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
    /**
     * Maps show_status to the background color of the expandable status text, with the same keys
     * as map. Missing keys fall back to 0 in bindBean.
     */
    public static LinkedHashMap<Integer, Integer> colorMap = new LinkedHashMap<>();

    static {
        map.put(0, 0);
        map.put(1, R.drawable.icon_room_status_overdue);
        map.put(2, R.drawable.icon_room_status_payment);
        map.put(3, R.drawable.icon_room_status_expire);
        map.put(4, R.drawable.icon_room_status_out_of_date);
        map.put(5, R.drawable.icon_room_status_approving);
        map.put(6, R.drawable.icon_room_status_reject);
        map.put(7, R.drawable.icon_room_status_empty);
        map.put(8, R.drawable.icon_room_status_reserve);
        map.put(9, R.drawable.icon_room_status_stop);
        map.put(12, R.drawable.icon_room_status_signed);
        //房间状态和颜色的对应关系
        colorMap.put(0, 0);
        colorMap.put(1, Color.parseColor("#FFF4F1"));
        colorMap.put(2, Color.parseColor("#FFEBD5"));
        colorMap.put(3, Color.parseColor("#E9F7F7"));
        colorMap.put(4, Color.parseColor("#C8E5F1"));
        colorMap.put(5, Color.parseColor("#DAF5E7"));
        colorMap.put(6, Color.parseColor("#FDEFF1"));
        colorMap.put(7, Color.parseColor("#F2F2F2"));
        colorMap.put(8, Color.parseColor("#FEE7EB"));
        colorMap.put(9, Color.parseColor("#FEE7EB"));
        colorMap.put(12, Color.parseColor("#C290FF"));
        //已签约颜色
    }

    /**
     * Its view id R.id.refresh doubles as the request id of the room-list GET, so responses and
     * the error view registered in initsetAndMap are keyed to this view.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Labels for the three header cells, in the order setlltext receives its counts: total,
     * occupied, empty.
     */
    String[] strings = {"总房间", "入住中", "空置中"};
    PopupMenu popupMenu;
    /**
     * Rebuilds the floor URL from the intent on each pull. For example, floor "12" gives
     * "api/v1/floors/12". The request id R.id.refresh is what routes the reply to the list branch
     * of onResponseSuccess.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            String floor = getIntent().getStringExtra("floor");
            request(newRequest(R.id.refresh, "GET", URL_ROOMS_OF_FLOOR + floor, null), false);
        }
    };
    Sadapter<Rroom> adapter;
    private FloatingActionButton button;
    private RecyclerView recyclerView;


    /**
     * Writes one two-line label per count into the children of ll, pairing rs[i] with strings[i].
     * rs must hold at most three values, and ll must have at least that many TextView children.
     * For example, total 20 and empty 5 give "20\n总房间", "15\n入住中" and "5\n空置中".
     */
    private void setlltext(LinearLayout ll, int... rs) {

        for (int i = 0; i < rs.length; i++) {
            //设置每个TextView

            StringBuilder content = new StringBuilder(String.valueOf(rs[i]));
            content.append("\n").append(strings[i]);
            SpannableString s_1 = new SpannableString(content);
            String a = String.valueOf(rs[i]);
            // The smaller size starts right after the digits, so it covers the newline and the
            // label. The number itself keeps full size.
            s_1.setSpan(new RelativeSizeSpan(0.8f), a.length(), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数的s.length()
            // The color and bold span cover only the digits, from 0 to the number's length.
            s_1.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(this, R.color.textcolor_3_black_1)), 0, a.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//第一个参数的0
            s_1.setSpan(new StyleSpan(Typeface.BOLD), 0, a.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) ll.getChildAt(i)).setText(s_1);
        }

    }


    @Override
    public void doFirstRequest() {
        // Shows the spinner by hand, because calling onRefresh directly does not trigger the
        // layout's own indicator. onResponseSuccess or onResponseError turns it off again.
        swipeRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    public int getLayoutres() {

        return R.layout.activity_room_list;
    }

    @Override
    public void initTitleBar() {
        // Puts the header counts and title extras in place before super.initTitleBar() runs at the
        // end of this method.
        LogUtil.printIntent(getIntent());
        Apartment.FloorsBean floorBean;
        Apartment apartment = (Apartment) getIntent().getSerializableExtra("apartment");
        // The intent must carry an "apartment" (Serializable, as ApartmentInteractorImp.getRoomBundle puts it), or getName() has nothing to run on.
        StringBuilder title = new StringBuilder(apartment.getName());
        String floorId = getIntent().getStringExtra("floor");
        List<Apartment.FloorsBean> floors = apartment.getFloors();
        // Floor ids are compared as strings against the "floor" extra. Each matching floor stores
        // its name as "obj3" and appends it to the title. If none match, the title is the
        // apartment name alone.
        if (floors != null) {
            for (int i = 0; i < floors.size(); i++) {
                floorBean = floors.get(i);
                if (TextUtils.equals(String.valueOf(floorBean.getId()), floorId)) {
                    getIntent().putExtra("obj3", floorBean.getName());
                    title.append(floorBean.getName());
                }
            }
        }
        getIntent().putExtra("title", title.toString());
        // The "right_icon" extra is set only when the user may add or delete rooms.
        // onTitleBarClick later uses its presence to decide whether a menu can open.
        if (MyApp.userPerssion.landlord_house_addroom || MyApp.userPerssion.landlord_house_delroom) {
            getIntent().putExtra("right_icon", R.drawable.icon_titlebar_more);
        }
        // These are the counts from the intent's apartment, used until a refresh response replaces
        // them with the server's room_total and room_empty.
        int total = apartment.getRoom_total();
        int empty = apartment.getRoom_empty();
        setlltext((LinearLayout) findViewById(R.id.ll_text), total, total - empty, empty);
        super.initTitleBar();
    }

    /**
     * Tapping the floating button jumps the grid back to the top. It does nothing when the adapter
     * has no rooms.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.actionButton) {
                if (adapter.isEmpty()) {
                    return;
                }
                recyclerView.scrollToPosition(0);
            }
        }
    };

    @Override
    public void initView() {
        button = (FloatingActionButton) findViewById(R.id.actionButton);
        setliteners(actionClickListener, button);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.ItemDecoration iremDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);

                // A view being removed has no adapter position, so it gets no extra offsets.
                int itemPosition = parent.getChildAdapterPosition(view);
                int padding = resources.getDimensionPixelOffset(R.dimen.msg_size);
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // With two columns, even positions are left cells and odd positions are right
                // cells. The outer edge gets the full padding and the inner edge half, so two
                // neighbors add up to one full gap. For example, with padding 16 px, item 0 gets
                // left 16, right 8, top 0, bottom 8, and item 3 gets left 8, right 16, top 8,
                // bottom 8.
                if (itemPosition % 2 == 0) {//是偶数 左边
                    outRect.left = padding;
                    outRect.right = padding / 2;
                } else {
                    outRect.right = padding;
                    outRect.left = padding / 2;
                }
                outRect.bottom = padding / 2;
                // The first row (positions 0 and 1) has no top gap. Every later row gets half the
                // padding on top, which adds to the half-padding bottom of the row above.
                if (itemPosition == 0 || itemPosition == 1) {
                    outRect.top = 0;
                } else {
                    outRect.top = padding / 2;
                }

            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Runs on every redraw of the grid. It shows the scroll-to-top button once the
                // grid has scrolled down at all and hides it when the offset is back at 0.
                if (((GridLayoutManager) parent.getLayoutManager()).computeVerticalScrollOffset(state) > 0) {
                    button.show();
                } else {
                    button.hide();
                }
            }
        };
        recyclerView.addItemDecoration(iremDecoration);
        adapter = new Sadapter<Rroom>(0, R.drawable.icon_no_message) {
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
            String pattern = "¥%s元/月";

            {
                numberFormat.setRoundingMode(RoundingMode.HALF_UP);
                numberFormat.setMaximumFractionDigits(0);
            }

            @Override
            public void bindBean(ViewHodler holder, Rroom item) {
                // The badge text is content1, content2 and content3 on three lines. The last
                // line's length is measured with String.valueOf, so a null content3 counts as
                // "null", the same text that StatusContent.toString appends, and the span still
                // covers exactly the final line.
                if (item.show_status_dict != null) {
                    String content_3 = String.valueOf(item.show_status_dict.content3);
                    SpannableString spannableString = new SpannableString(item.show_status_dict.toString());
                    spannableString.setSpan(new RelativeSizeSpan(0.9f), spannableString.length() - content_3.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5153")), spannableString.length() - content_3.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.text_content, spannableString);
                }

                // Each bind resets the status checkbox to unchecked and hides the badge text and
                // all four device icons. A recycled cell therefore never shows the previous room's
                // expanded badge or devices. The checkbox is enabled only when the status has a
                // non-zero drawable.
                holder.setText(R.id.text_name, MyTextHelper.value(item.name))
                        .setBackGround(R.id.img_status, map.get(item.show_status) == null ? 0 : map.get(item.show_status))
                        .setClickEvent(R.id.img_status)
                        .setChecked(R.id.img_status, false)
                        .setEnable(R.id.img_status, map.get(item.show_status) == null ? false : map.get(item.show_status) != 0)
                        .setText(R.id.text_userName, MyTextHelper.value(item.customer_name))
                        .setVisibility(R.id.img1, View.GONE)
                        .setVisibility(R.id.text_content, View.GONE)
                        .setVisibility(R.id.img2, View.GONE)
                        .setVisibility(R.id.img3, View.GONE)
                        .setVisibility(R.id.img5, View.GONE);
                TextView textView = (TextView) holder.itemView.findViewById(R.id.text_content);
                // The first bind of a cell creates a ColorDrawable. Later binds of the recycled
                // view recolor that same drawable instead of allocating a new one.
                if (textView.getBackground() == null) {
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(colorMap.get(item.show_status) == null ? 0 : colorMap.get(item.show_status));
                    textView.setBackground(colorDrawable);
                } else {
                    ColorDrawable colorDrawable = (ColorDrawable) textView.getBackground();
                    colorDrawable.setColor(colorMap.get(item.show_status) == null ? 0 : colorMap.get(item.show_status));
                }
                // Only device types that Dev maps to both a view id and an icon are shown. Any
                // other type returns -1 and is skipped, so its icon stays hidden.
                if (item.smart_devices != null && !item.smart_devices.isEmpty()) {
                    for (Dev dev : item.smart_devices
                            ) {
                        if (dev.getid() == -1 || dev.getIcon() == -1) {
                            continue;
                        }
                        holder.setImage(dev.getid(), dev.getIcon()).setVisibility(dev.getid(), View.VISIBLE);
                    }
                }
                // Builds the layout line only when layout_id is positive. Zero counts are left
                // out. For example, 2 bedrooms, 1 living room, 0 toilets and area 45 give "2室1厅
                // (45㎡  " followed by the facing text and ")".
                if (item.layout_id > 0) {
                    StringBuilder str = new StringBuilder();
                    if (item.bedRoomNum > 0) {
                        str.append(item.bedRoomNum).append("室");
                    }
                    if (item.livingRoomNum > 0) {
                        str.append(item.livingRoomNum).append("厅");
                    }
                    if (item.toiletNum > 0) {
                        str.append(item.toiletNum).append("卫");
                    }
                    str.append("  (").append(item.room_area).append("㎡").append("  ").append(MyTextHelper.value(item.faceToType)).append(")");
                    holder.setText(R.id.text_des, str);
                } else {
                    holder.setText(R.id.text_des, null);
                }
                if (MyTextHelper.isEmpty(String.valueOf(item.fix_price))) {
                    holder.setText(R.id.text_price, null);
                } else {
                    try {
                        // fix_price may arrive as a number or a string, so it goes through
                        // String.valueOf first. For example, 1500.5 becomes "1500.50" before
                        // NewPt.reverse and the "¥%s元/月" pattern. A value that does not parse is
                        // logged and the price is cleared.
                        double price = Double.parseDouble(String.valueOf(item.fix_price));
                        String format = String.format(Locale.CHINA, "%.2f", price);
                        holder.setText(R.id.text_price, String.format(Locale.CHINA, pattern, NewPt.reverse(new String[]{format})[0]));
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                        holder.setText(R.id.text_price, null);
                    }
                }
            }

            @Override
            public boolean isItemSame(Rroom o, Rroom n) {
                // Rooms count as the same row when their ids match, and null on either side never
                // matches.
                return o != null && n != null && o.id == n.id;
            }

            @Override
            public boolean isContentSame(Rroom o, Rroom n) {
                // Delegates to Rroom.isContentSame. That call also copies any changed fields from
                // n into o.
                return o.isContentSame(n);
            }

            @Override
            public void onItemClick(View view, Rroom item) {
                super.onItemClick(view, item);
                // Any click except on the status checkbox opens the room detail screen, passing
                // the room id as "obj". A checkbox click expands or collapses the badge text in
                // the same cell, based on the new checked state.
                if (view.getId() != R.id.img_status) {
                    startActivity(new Intent(view.getContext(), RoomDActivity.class)
                            .putExtra("obj", item.id));
                } else {
                    CheckBox checkBox = (CheckBox) view;
                    ViewGroup parent = (ViewGroup) checkBox.getParent();
                    parent.findViewById(R.id.text_content).setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public int getItemViewLayoutId(Rroom item) {
                return R.layout.item_roomlist;
            }
        };
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initsetAndMap(HashSet<Integer> netWokingRequest, SparseArrayCompat<View> notifyViews) {
        super.initsetAndMap(netWokingRequest, notifyViews);
        // Ties the shared network-error view to R.id.refresh, the id used by both the list GET and
        // reLoad.
        notifyViews.put(R.id.refresh, networlErrorView);
    }

    @Override
    public void onResponseError(int requestId, int responseCode, String responseString) {
        // A response code of 0 shows the raw response string. Any other code shows the "msg" field
        // of the JSON body, or "服务器错误" when it cannot be read. Only the list request stops the
        // spinner.
        if (responseCode == 0) {
            show(responseString);
        } else {
            show(JsonUtils.getDefaultValue(responseString, "服务器错误", "msg"));
        }
        if (requestId == R.id.refresh) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onTitleBarClick(@IdRes int viewId) {
        super.onTitleBarClick(viewId);
        if (viewId != R.id.right_container) {
            return;
        }
        if (!getIntent().hasExtra("right_icon")) {
            return;
        }
        // The menu is built once, on the first tap, so permissions and intent extras are read at
        // that moment. The add-room item carries an intent to AddCentralRoomActivity with a copy
        // of this screen's extras, including the "title" and "obj3" added in initTitleBar.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(this, titleBar.findViewById(viewId));
            ((MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
            Intent intent = new Intent(this, AddCentralRoomActivity.class).putExtras(getIntent().getExtras());
            if (MyApp.userPerssion.landlord_house_addroom) {
                popupMenu.getMenu().add(0, R.id.tag1, 0, "添加房间").setIcon(R.drawable.room).setIntent(intent);
            }
            if (MyApp.userPerssion.landlord_house_delroom) {
                popupMenu.getMenu().add(0, R.id.tag2, 0, "删除楼层").setIcon(R.drawable.icon_del);
            }
            // The listener returns false for every item. For the add-room item, Android then
            // launches the item's attached intent. The delete item sends a DELETE under request id
            // 1, which onResponseSuccess answers by closing the screen.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.tag2:
                            //删除当前楼层
                            String floor = getIntent().getStringExtra("floor");
                            request(newRequest(1, "DELETE", URL_ROOMS_OF_FLOOR + floor, null), true);
                            break;
                    }
                    return false;
                }
            });
        }
        // If the user lacks both permissions, the menu is empty and is not shown.
        if (popupMenu.getMenu().size() != 0) {
            popupMenu.show();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public Request reLoad() {
        // Builds the same GET as the refresh listener, under the same R.id.refresh id.
        return newRequest(R.id.refresh, "GET", URL_ROOMS_OF_FLOOR + getIntent().getStringExtra("floor"), null);
    }

    @Override
    public void onResponseSuccess(int requestId, byte[] responseBody) {
        String responseString = new String(responseBody);
        switch (requestId) {
            // Id 1 is the floor DELETE. After it succeeds there is nothing left to list, so the
            // screen closes without parsing the body.
            case 1:
                show("楼层删除成功");
                finish();
                return;
        }
        if (requestId != R.id.refresh) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // The counts and rooms come from data.attributes. If either object is missing, the list
        // and header stay unchanged. optInt gives 0 for absent counts, so the header then reads 0
        // total and 0 empty.
        try {
            JSONObject json = new JSONObject(responseString);
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return;
            }
            JSONObject ds = data.optJSONObject("attributes");
            if (ds == null) {
                return;
            }
            LogUtil.log(ds);
            int total = ds.optInt("room_total");
            int empty = ds.optInt("room_empty");
            setlltext((LinearLayout) findViewById(R.id.ll_text), total, total - empty, empty);
            List<Rroom> ns = JsonUtils.parseList(Rroom.class, ds.optString("rooms_info"));
            adapter.refreshData(ns);
            LogUtil.log(ns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One grid cell's data, parsed by JsonUtils.parseList from the floor response's rooms_info
     * array.
     */
    public static class Rroom {

        /**
         * 签约状态
         */
        public String rent_status;

        public String customer_name;
        public int id;
        public String name;
        public int livingRoomNum;
        public int bedRoomNum;
        public int toiletNum;
        /**
         * 朝向
         */
        public String faceToType;
        /**
         * Shown in the layout line with the ㎡ unit.
         */
        public int room_area;

        /**
         * 大于0表示此房间有格局
         */
        public int layout_id;
        /**
         * 此房间是否有智能设备
         */
        public int is_smart_device;

        public StatusContent show_status_dict;
        /**
         * 此房间的价格
         */
        public Object fix_price;
        /**
         * 此房间的智能设备
         */
        public List<Dev> smart_devices;


        /**
         * 房间状态
         */
        public int show_status;


        /**
         * Compares every displayed field with n, and on each difference overwrites this object's
         * field with n's value. A false result therefore also leaves this object holding n's
         * content. Strings go through TextUtils.equals, so two nulls count as equal. fix_price is
         * compared by its String.valueOf form, so the number 1500 and the string "1500" match.
         */
        public boolean isContentSame(Rroom n) {
            boolean issame = true;
            if (livingRoomNum != n.livingRoomNum) {
                issame = false;
                livingRoomNum = n.livingRoomNum;
            }
            if (bedRoomNum != n.bedRoomNum) {
                issame = false;
                bedRoomNum = n.bedRoomNum;
            }
            if (toiletNum != n.toiletNum) {
                issame = false;
                toiletNum = n.toiletNum;
            }
            if (room_area != n.room_area) {
                issame = false;
                room_area = n.room_area;
            }
            if (layout_id != n.layout_id) {
                issame = false;
                layout_id = n.layout_id;
            }
            if (is_smart_device != n.is_smart_device) {
                issame = false;
                is_smart_device = n.is_smart_device;
            }
            if (show_status != n.show_status) {
                issame = false;
                show_status = n.show_status;
            }
            if (!TextUtils.equals(rent_status, n.rent_status)) {
                issame = false;
                rent_status = n.rent_status;
            }
            if (!TextUtils.equals(customer_name, n.customer_name)) {
                issame = false;
                customer_name = n.customer_name;
            }
            if (!TextUtils.equals(name, n.name)) {
                issame = false;
                name = n.name;
            }
            if (!TextUtils.equals(faceToType, n.faceToType)) {
                issame = false;
                faceToType = n.faceToType;
            }
            if (!TextUtils.equals(String.valueOf(fix_price), String.valueOf(n.fix_price))) {
                issame = false;
                fix_price = n.fix_price;
            }
            // Device lists compare with List.equals, which relies on Dev.equals element by element
            // and in order. A list present on only one side counts as a change.
            if (smart_devices != null && n.smart_devices != null) {
                issame = issame && smart_devices.equals(n.smart_devices);
                smart_devices = n.smart_devices;
            } else if (smart_devices == null && n.smart_devices != null) {
                smart_devices = n.smart_devices;
                issame = false;
            } else if (smart_devices != null) {
                issame = false;
                smart_devices = null;
            }
            // Status dictionaries compare with StatusContent.equals. A dictionary present on only
            // one side counts as a change.
            if (show_status_dict == null) {
                if (n.show_status_dict != null) {
                    issame = false;
                    show_status_dict = n.show_status_dict;
                }

            } else {
                if (n.show_status_dict == null) {
                    issame = false;
                    show_status_dict = null;
                } else {
                    if (!show_status_dict.equals(n.show_status_dict)) {
                        issame = false;
                        show_status_dict = n.show_status_dict;
                    }
                }
            }
            return issame;
        }

        @Override
        public String toString() {
            return "Rroom{" +
                    "rent_status='" + rent_status + '\'' +
                    ", customer_name='" + customer_name + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", livingRoomNum=" + livingRoomNum +
                    ", bedRoomNum=" + bedRoomNum +
                    ", toiletNum=" + toiletNum +
                    ", faceToType='" + faceToType + '\'' +
                    ", fix_price=" + fix_price +
                    ", room_area=" + room_area +
                    ", layout_id=" + layout_id +
                    ", is_smart_device=" + is_smart_device +
                    ", show_status=" + show_status +
                    '}';
        }
    }

    /**
     * One smart device in a room, identified by type, with status 0 treated as the off state when
     * an icon is picked.
     */
    public static class Dev {
        public String type;
        public int status;
        public String name;

        /**
         * Equality over status, type and name, matching hashCode. Rroom.isContentSame depends on
         * it through List.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Dev)) return false;

            Dev dev = (Dev) o;

            if (status != dev.status) return false;
            if (type != null ? !type.equals(dev.type) : dev.type != null) return false;
            return name != null ? name.equals(dev.name) : dev.name == null;

        }

        /**
         * Maps a known device type to one of the four icon views in the cell. String.valueOf turns
         * a null type into "null", which matches no case, so null or unknown types give -1 instead
         * of failing in the switch.
         */
        public int getid() {
            switch (String.valueOf(type)) {
                case "smart_lock":
                    return R.id.img1;
                case "smart_power":
                    return R.id.img2;
                case "smart_cold_water":
                    return R.id.img3;
                case "smart_hot_water":
                    return R.id.img5;
            }
            return -1;
        }

        /**
         * Gives the off icon when status is 0 and the on icon for any other status. It returns -1
         * for the same types getid rejects.
         */
        public int getIcon() {
            switch (String.valueOf(type)) {
                case "smart_lock":
                    return status == 0 ? R.drawable.icon_msoff : R.drawable.icon_mson;
                case "smart_power":
                    return status == 0 ? R.drawable.icon_dboff : R.drawable.icon_dbonline;
                case "smart_cold_water":
                    return status == 0 ? R.drawable.icon_sboff : R.drawable.icon_sbonline;
                case "smart_hot_water":
                    return status == 0 ? R.drawable.icon_sbhotoff : R.drawable.icon_sbhoton;
            }
            return -1;
        }

        @Override
        public int hashCode() {
            int result = status;
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return String.valueOf(name);
        }
    }

    /**
     * The three-line status badge text shown under a room, plus the ids and status that equals
     * also compares.
     */
    public static class StatusContent {
        public String content1;
        public String content2;
        public String content3;
        public int rc_id;
        public int ro_id;
        public int show_status;

        //1.逐层判断内存地址，如果地址相同，则说明是同一个对象
        //2.判断是否和所需比较的未知对象属于同一个类型，如果不是，那么说明不相等，直接返回false
        //3.根据类型转化后比较每个属性值，属性值相等，则说明对象是相等的，否则说明不相等
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StatusContent)) return false;

            StatusContent that = (StatusContent) o;
            if (rc_id != that.rc_id) return false;
            if (show_status != that.show_status) return false;
            if (ro_id != that.ro_id) return false;
            if (content3 != null ? !content3.equals(that.content3) : that.content3 != null)
                return false;
            if (content1 != null ? !content1.equals(that.content1) : that.content1 != null)
                return false;
            return content2 != null ? content2.equals(that.content2) : that.content2 == null;

        }


        /**
         * Combines the same six fields that equals compares, so equal objects hash alike.
         */
        @Override
        public int hashCode() {
            int result = content3 != null ? content3.hashCode() : 0;
            result = 31 * result + rc_id;
            result = 31 * result + show_status;
            result = 31 * result + (content1 != null ? content1.hashCode() : 0);
            result = 31 * result + ro_id;
            result = 31 * result + (content2 != null ? content2.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // Joins the three contents with newlines, and null parts become "null". bindBean
            // relies on content3 being the last line when it sizes its span.
            return new StringBuilder(String.valueOf(content1)).append("\n").append(content2).append("\n").append(content3).toString();
        }
    }
}
