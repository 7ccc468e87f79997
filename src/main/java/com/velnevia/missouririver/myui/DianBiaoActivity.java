/*
 * Shows electricity meters on two ViewPager pages: page 0 lists bound meters and page 1 lists
 * unbound meters, each page with pull-to-refresh. Requests are sent through get with codes 1
 * (bound list), 2 (unbound list) and 3 (meters of one floor), and response_success and
 * response_error route each result to its page by that code. When isCentral() is true, page 0
 * shows an apartment picker popup and a strip of floor radio buttons, and picking a floor loads
 * that floor's meters; otherwise page 0 lists rooms. The chosen apartment is kept as a tag on
 * message_layout and the chosen floor as a tag on radioGroup, both keyed by the view's own id.
 * initView must run before initListener and initData, because both use the views and the popup
 * that initView creates.
 */
package com.velnevia.missouririver.myui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.keryui.ExceptionalSituationActivity;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.my_adapter.ViewAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every request carries mode(), and isCentral() decides once, in initView and initData, which
 * page-0 layout and adapter are used.
 */
public class DianBiaoActivity extends MyBaseActivity {

    /**
     * Path for request 3, which loads the meters of one floor of the selected apartment.
     */
    static final String floor_dbs = "ammeter/ammeterList";
    /**
     * Both lists use the same path, and the calls tell them apart only by the last argument,
     * "BIND" for request 1 and "NOT_BIND" for request 2.
     */
    final String yifenpei_db_list="ammeter/houseList",weifenpei_db_lisy="ammeter/houseList";
    /**
     * mainLayout is page 0; message_layout is its apartment header and also stores the selected
     * House as a tag.
     */
    LinearLayout message_layout, mainLayout;
    TextView arrow;
    ImageView warn_icon;
    /**
     * Rotates the drop-down arrow from 0 to 180 degrees when the popup opens, and is reversed when
     * the popup is dismissed.
     */
    ObjectAnimator rotate;
    ListPopupWindow popupWindow;
    /**
     * Loaded the first time the popup's list view exists; once it is non-null, the divider is not
     * applied again.
     */
    Drawable dividerDrawable;
    TextView appartMent_info;
    /**
     * Used by both recyclers: each item gets msgSize on the left, top and right, and only the last
     * item gets 50 px at the bottom. For example, with 5 items, position 4 gets bottom 50 and
     * positions 0 to 3 get bottom 0.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With no adapter, the item count is unknown, so the offsets that super set are kept.
            if (parent.getAdapter() == null)
                return;
            boolean isLast = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
            int bottom = isLast ? 50 : 0;//最后一条消息，距离底部的距离
            outRect.set(msgSize, msgSize, msgSize, bottom);
        }
    };
    //-----------------------------------------view
    TabLayout tabLayout;
    ViewPager viewPager;

    //-----------------------------------数据
    ArrayAdapter<House> arrayAdapter;  //用户公寓楼层信息
    /**
     * Rooms shown on page 0 when not centralized, filled by request 1.
     */
    EasyAdapter<Room> simpleAdapter_install; //房间下的电表
    SwipeRefreshLayout a_refresh, b_refresh;
    RecyclerView a_recycler, b_recycler;
    RadioGroup radioGroup;
    HorizontalScrollView scrollView;
    /**
     * Meters of the selected floor on page 0 in centralized mode, filled by request 3.
     */
    EasyAdapter<Dian> central_install_adapter; //写死了,集中式房间
    /**
     * Unbound meters on page 1, filled by request 2.
     */
    EasyAdapter<UnBindDevice> adapter;//未分配的电表
    ViewAdapter<View> pagerAdapter;

    @Override
    public void message(Message msg) {

    }

    /**
     * Loads both pages at start, sending user id 0 when there is no logged-in user. Request 3 is
     * not sent here; in centralized mode it follows from the floor buttons that request 1's
     * response builds.
     */
    @Override
    public void dofirstRequest() {
        get(1, true, yifenpei_db_list, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "BIND");
        get(2, false, weifenpei_db_lisy, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "NOT_BIND");
    }

    //房间下的电表
    public static class Dian implements Serializable {

        /**
         * Filled by fromGson from request 3, and passed whole as the "obj" extra to the detail
         * screen, which is why the class is Serializable.
         */
        public String roomName;
        public String homeName;
        public int ammeterId;
        public String ammeterCode;
        /**
         * "AFTER" is shown as post-paid; any other value, null included, is shown as prepaid.
         */
        public String payMethod;
        /**
         * "NODE" is shown as a sub meter; any other value is shown as a main meter.
         */
        public String ammeterType;
        public String ammeterOnlineStatus;
        /**
         * "OFF" here takes precedence over the online status when the row icon is chosen.
         */
        public String ammeterPowerStatus;
        public double remainAccount;
        public double currentReading;
        public int roomId;
         /**
          * Empty or null hides the rent text, "empty" shows vacant, and any other value shows
          * rented.
          */
         public String roomRentStatus;

        @Override
        public String toString() {
            return "Dian{" +
                    "homeName=" + homeName +
                    ", roomId=" + roomId +
                    ", roomName='" + roomName + '\'' +
                    ", roomRentStatus='" + roomRentStatus + '\'' +
                    ", ammeterId=" + ammeterId +
                    ", ammeterCode='" + ammeterCode + '\'' +
                    ", payMethod=" + payMethod +
                    ", ammeterType='" + ammeterType + '\'' +
                    ", ammeterOnlineStatus='" + ammeterOnlineStatus + '\'' +
                    ", ammeterPowerStatus='" + ammeterPowerStatus + '\'' +
                    ", remainAccount=" + remainAccount +
                    ", currentReading=" + currentReading +
                    '}';
        }
    }

    /**
     * A room row for non-centralized mode, passed as the "obj" extra to Db_Room_Activity.
     */
    public static
    //房间
    class Room implements Serializable {

        /**
         * Kept as a string and shown as is after the device label.
         */
        public String countDevice;
        public int id;
        public String name;

        @Override
        public String toString() {
            return "room{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", countDevice='" + countDevice + '\'' +
                    '}';
        }
    }

    /**
     * An apartment from request 1. Equality and hash use id only, so after a reload indexOf finds
     * the freshly parsed copy of the previously selected apartment.
     */
    private static class House {
        public int id;//楼栋的id
        public String name;
        public String countDevice;
        public List<Floor> floorListVoList;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            House house = (House) o;

            // Name, device count and floors are ignored, so a renamed apartment still counts as
            // the same one.
            return id == house.id;

        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows this text as the popup row; a null name shows as "null".
            return name + "";
        }

        /**
         * Full dump for log lines, because toString returns only the name.
         */
        public String text() {
            return "House{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", countDevice='" + countDevice + '\'' +
                    ", floorListVoList=" + floorListVoList + '}';
        }
    }

    /**
     * A floor inside a House. Equality is by id, and the id also becomes the RadioButton's view
     * id, so checkedId in checkedListener equals the floor id.
     */
    private static class Floor {
        public int id;
        public String name;
        public String countDevice;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Floor floor = (Floor) o;
            return id == floor.id;

        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return "Floor{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", countDevice='" + countDevice + '\'' +
                    '}';
        }
    }

    //未分配的电表
    public static class UnBindDevice implements Serializable {

        /**
         * Filled by fromGson from request 2 and passed as the "obj2" extra to the detail screen.
         */
        public int id;
        public String name;
        public String houseName;
        public int houseId;
        /**
         * Floor and room fields are typed Object and are used here only in toString.
         */
        public Object floorId;
        public Object floorName;
        public Object roomId;
        public Object roomName;
        /**
         * "TERMINAL" or "NODE" decides the main or sub meter prefix of the row title; other values
         * get no prefix.
         */
        public String ammeterType;

        @Override
        public String toString() {
            return "UnBindDevice{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", houseName='" + houseName + '\'' +
                    ", houseId=" + houseId +
                    ", floorId=" + floorId +
                    ", floorName=" + floorName +
                    ", roomName=" + roomName +
                    ", roomId=" + roomId +
                    ", ammeterType='" + ammeterType + '\'' +
                    '}';
        }
    }

    /**
     * Only stops the spinner that belongs to the failed request. In centralized mode, page 0's
     * spinner is driven by request 3, so a failed request 1 leaves it alone.
     */
    @Override
    public void response_error(int requestCode, String reason) {
        LogUtil.log(requestCode, reason);
        switch (requestCode) {
            case 1:
                if (!isCentral())
                    a_refresh.setRefreshing(false);
                break;
            case 2:
                b_refresh.setRefreshing(false);
                break;
            case 3:
                a_refresh.setRefreshing(false);
                break;
        }
    }

    /**
     * Decodes the body with the platform default charset, parses a list of the class that matches
     * the request code, and hands it to that page's adapter.
     */
    @Override
    public void response_success(int requestCode, byte[] bytes) {
        String response = new String(bytes);
        LogUtil.log(requestCode, response);
        switch (requestCode) {
            case 1:
                // In centralized mode, request 1 returns apartments with their floors, not rooms,
                // and a_refresh is not stopped here.
                if (isCentral()) {
                    List<House> list = fromGson(response, House.class, null);
                    // An empty or unparsable result shows a toast and keeps the apartments already
                    // in the adapter.
                    if (list != null && !list.isEmpty()) {
                        LogUtil.log("获取到集中式的公寓楼层信息", list);
                        arrayAdapter.clear();
                        arrayAdapter.addAll(list);
                        // Rebuilding the header goes on to build the floor buttons, which fires
                        // request 3 for the selected floor.
                        initAppartMentInfo_floos(list);
                    } else
                        show("暂无公寓");
                } else {
                    a_refresh.setRefreshing(false);
                    List<Room> list = fromGson(response, Room.class, null);
                    LogUtil.log(list);
                    simpleAdapter_install.addData(list);
                    //-----------------------------------------------------分散式
                }
                break;
            case 2:
                b_refresh.setRefreshing(false);
                List<UnBindDevice> unBindDevices = fromGson(response, UnBindDevice.class, null);
                adapter.addData(unBindDevices);
                LogUtil.log("获取未分配电表", unBindDevices);
                break;
            case 3:
                a_refresh.setRefreshing(false);
                List<Dian> dians = fromGson(response, Dian.class, null);
                LogUtil.log("获取楼层下的电表", dians);
                central_install_adapter.addData(dians);
                break;
        }

    }

    /**
     * Pixel spacing read in initView and used by decoration; it is 0 until initView runs.
     */
    int msgSize;

    /**
     * Keeps the user's apartment across reloads. The caller guarantees houses is non-empty.
     * Example: saved id 7 with new ids [3, 7, 9] gives index 1, so the new copy at index 1 (with
     * current floors) replaces the tag; with [3, 9] it falls back to id 3.
     */
    void initAppartMentInfo_floos(List<House> houses) {
        //公寓的变化 ，独自分开的 appartment_msg
        House appartment_msg = (House) message_layout.getTag(message_layout.getId());
        if (appartment_msg == null) {
            appartment_msg = houses.get(0);
            message_layout.setTag(message_layout.getId(), appartment_msg);
        } else {
            int index = houses.indexOf(appartment_msg);
            if (index == -1) {
                LogUtil.log("公寓不见了!!!!", appartment_msg.text());
                appartment_msg = houses.get(0);
                message_layout.setTag(message_layout.getId(), appartment_msg);
            } else {
                LogUtil.log("找到以前设置的公寓了", appartment_msg);
                appartment_msg = houses.get(index);
                message_layout.setTag(message_layout.getId(), appartment_msg);
            }
        }
        setText(appartment_msg);
    }

    /**
     * Redraws the header text and rebuilds the floor strip for the given apartment. Example: name
     * "A" and countDevice "12" give "A\n设备:    12", and both spans run from index 1 to the end, so
     * only the device line is smaller and gray.
     */
    private void setText(House appartment_msg) {
        //空间显示
        String name = appartment_msg.name + "";
        SpannableString span = new SpannableString(name + "\n" + "设备:    " + appartment_msg.countDevice);
        RelativeSizeSpan size = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan color = new ForegroundColorSpan(Color.GRAY);
        span.setSpan(size, name.length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(color, name.length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        appartMent_info.setText(span);

        //设置楼层信息+
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.removeAllViews();
        radioGroup.clearCheck();//先清除所有选中状态

        //清空楼层下的电表
        central_install_adapter.addData(null);
        List<Floor> floors = appartment_msg.floorListVoList;
        // With no floors there are no buttons and the listener stays detached, so no request 3 is
        // sent, and a later pull-to-refresh reports that there is no floor.
        if (floors == null || floors.isEmpty()) {
            radioGroup.setTag(radioGroup.getId(), null);
        } else {
            Floor floor_to_select;
            //找到以前这个公寓，在切换公寓的时候选择的楼层----------------------
            floor_to_select = (Floor) radioGroup.getTag(radioGroup.getId());
            if (floor_to_select == null) {
                floor_to_select = floors.get(0);
                radioGroup.setTag(radioGroup.getId(), floor_to_select);
            } else {
                int index = floors.indexOf(floor_to_select);
                if (index == -1) {
                    floor_to_select = floors.get(0);
                    radioGroup.setTag(radioGroup.getId(), floor_to_select);
                    LogUtil.log("楼层不见了");
                } else {
                    floor_to_select = floors.get(index);
                    radioGroup.setTag(radioGroup.getId(), floor_to_select);
                    LogUtil.log("找到以前设置的楼层了", index, floor_to_select);
                }
            }
            floor_to_select = (Floor) radioGroup.getTag(radioGroup.getId());
            // Attached before the buttons are added because RadioGroup.addView of an already
            // checked button records it and notifies the listener; that notification is what loads
            // the selected floor's meters.
            radioGroup.setOnCheckedChangeListener(checkedListener);
            for (Floor floor : floors) {
                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.inflate_dianbiao_radiobutton, radioGroup, false);
                radioButton.setTag(floor);
                radioButton.setText(floor.name + " (" + floor.countDevice + ")");
                // The floor id becomes the view id, so ids must be unique within one apartment for
                // checking and findViewById to find the right button.
                radioButton.setId(floor.id);
                if (floor.equals(floor_to_select))
                    radioButton.setChecked(true);
                radioGroup.addView(radioButton);
            }
        }
    }


    /**
     * Handles clicks on the apartment header, which opens the picker, and on the warning icon.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.select_appartment:
                    // Ignores taps while the arrow is still turning or the popup is already open,
                    // so the animation and the popup stay in step.
                    if (!rotate.isRunning() && !popupWindow.isShowing()) {
                        if (arrayAdapter.isEmpty()) {
                            show("没有可显示的公寓");
                        } else {
                            popupWindow.show();
                            rotate.start();
                            // With no list view after show, the rotation is undone at once because
                            // no dismiss will follow to reverse it.
                            if (popupWindow.getListView() == null) {
                                rotate.reverse();
                            } else {
                                ListView listView = popupWindow.getListView();
                                //找到当前的公寓并选中
                                House appartment_msg = (House) message_layout.getTag(message_layout.getId());
                                // Positions the list at the current apartment; getPosition matches
                                // by House id.
                                if (appartment_msg != null && arrayAdapter.getPosition(appartment_msg) != -1)
                                    popupWindow.setSelection(arrayAdapter.getPosition(appartment_msg));
                                LogUtil.log(listView.getAdapter(), listView.getAdapter().getCount());
                                // The divider is half a density-independent pixel tall, cast down
                                // to an int: density 2.0 gives 1 px, while density 1.5 gives 0.75,
                                // which becomes 0.
                                if (dividerDrawable == null) {
                                    dividerDrawable = getResources().getDrawable(R.drawable.divider_list_popupwindow);
                                    listView.setDivider(dividerDrawable);
                                    listView.setDividerHeight((int) (0.5f * getResources().getDisplayMetrics().density));
                                }
                            }
                        }

                    }
                    break;
                case R.id.warn_icon:
                    // Opens the exceptions screen with its own title constant as the "title"
                    // extra.
                    startActivity(new Intent(DianBiaoActivity.this, ExceptionalSituationActivity.class).putExtra("title", ExceptionalSituationActivity.TITLE));
                    break;
            }
        }
    };
    /**
     * Runs for each floor selection, including the one set while buttons are built. It cancels
     * pending requests, stores the chosen floor in the group tag, scrolls the strip to the button,
     * and requests that floor's meters. It expects message_layout to hold a House, which is true
     * whenever buttons exist.
     */
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            clearAllRequest();
            //设置data
            if (group.findViewById(checkedId) != null) {
                View view = group.findViewById(checkedId);
                group.setTag(group.getId(), view.getTag());
                scrollView.smoothScrollTo(view.getLeft(), 0);
            }
            LogUtil.log("选择楼层id信息", checkedId);
            House appartment_msg = (House) message_layout.getTag(message_layout.getId());
            get(3, true, floor_dbs, mode(), appartment_msg.id, checkedId);
        }
    };

    /**
     * Pull-to-refresh for page 0, also called when page 0 is selected. Without centralized mode it
     * reloads the room list; with it, it reloads only the checked floor's meters, using the
     * checked button id as the floor id.
     */
    SwipeRefreshLayout.OnRefreshListener mainRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            clearAllRequest();
            if (!isCentral())
                get(1, false, yifenpei_db_list, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "BIND");
            else {
                // With no floor buttons, there is nothing to request, so the spinner is stopped
                // here because no response will stop it.
                if (radioGroup.getChildCount() == 0) {
                    show("没有楼层可以刷新");
                    a_refresh.setRefreshing(false);
                } else {
                    House appartment_msg = (House) message_layout.getTag(message_layout.getId());
                    get(3, false, floor_dbs, mode(), appartment_msg.id, radioGroup.getCheckedRadioButtonId());
                }
            }
        }
    };
    /**
     * Pull-to-refresh for page 1, also called when page 1 is selected; it reloads the unbound
     * meters through request 2.
     */
    SwipeRefreshLayout.OnRefreshListener unboundRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            clearAllRequest();
            get(2, false, weifenpei_db_lisy, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "NOT_BIND");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_dian_biao;
    }

    @Override
    public void initView() {
        // Read before the recyclers get the decoration, so the item spacing is not 0.
        msgSize=getResources().getDimensionPixelOffset(R.dimen.msg_size);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        warn_icon = (ImageView) findViewById(R.id.warn_icon);
        // Extends the tab sync listener so the tabs follow swipes, and also starts a spinner and a
        // reload each time a page is selected. Together with the tab listener below, a tab tap
        // switches pages and so reloads as well.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        a_refresh.setRefreshing(true);
                        mainRefreshListener.onRefresh();
                        break;
                    case 1:
                        b_refresh.setRefreshing(true);
                        unboundRefreshListener.onRefresh();
                        break;
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        //数据显示类
        mainLayout = (LinearLayout) View.inflate(this, R.layout.inflate_activity_dianbiao_main, null);
        message_layout = (LinearLayout) mainLayout.findViewById(R.id.select_appartment);
        appartMent_info = (TextView) message_layout.findViewById(R.id.title_message);
        arrow = (TextView) message_layout.findViewById(R.id.exchange);
        // Text and compound drawables are cleared and the icon is set as the background, so rotate
        // turns the whole drop-down icon.
        arrow.setText(null);
        arrow.setCompoundDrawables(null, null, null, null);
        arrow.setBackgroundResource(R.drawable.ic_arrow_drop_down_grey_600_36dp);
        radioGroup = (RadioGroup) mainLayout.findViewById(R.id.radioGroup);

        a_refresh = (SwipeRefreshLayout) mainLayout.findViewById(R.id.refresh);
        a_recycler = (RecyclerView) mainLayout.findViewById(R.id.recycleView_a);
        a_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        a_recycler.addItemDecoration(decoration);
        scrollView = (HorizontalScrollView) mainLayout.findViewById(R.id.scrollView);
        // Without centralized mode, the apartment header and floor strip are hidden and page 0
        // shows only the room list.
        if (!isCentral()) {
            //分散式,不显示
            message_layout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }

        // Page 1's layout root is itself the refresh layout, so it serves as the page view
        // directly.
        b_refresh = (SwipeRefreshLayout) View.inflate(this, R.layout.inflate_activity_dianbiao_main_b, null);
        b_recycler = (RecyclerView) b_refresh.findViewById(R.id.recycleView_b);
        b_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        b_recycler.addItemDecoration(decoration);


        List<View> views = new ArrayList<>();
        views.add(mainLayout);
        views.add(b_refresh);

        pagerAdapter = new ViewAdapter<>(views);
        viewPager.setAdapter(pagerAdapter);
        popupWindow = new ListPopupWindow(this);
        popupWindow.setAnchorView(message_layout);
        // setDropDownGravity is available only from API 19, so older devices keep the default
        // drop-down gravity.
        if (Build.VERSION.SDK_INT >= 19.0F)
            popupWindow.setDropDownGravity(Gravity.BOTTOM);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The popup opens under the apartment header at full width, and its height follows its
        // rows.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    /**
     * Opens the add-meter screen only if the user has the bind permission; otherwise it shows a
     * toast and stops.
     */
    @Override
    public void onRightImageClick(ImageView image) {
        super.onRightImageClick(image);
        if (!MyApp.userPerssion.smart_power_bind) {
            show("很抱歉,没有添加智能电表的权限");
            return;
        }
        Intent intent = new Intent(DianBiaoActivity.this, DianBiaoAddActivity.class).putExtra("title", "添加智能电表");
        startActivity(intent);
    }

    /**
     * Search does nothing but show a toast.
     */
    @Override
    public void onSearchImageClick(ImageView image) {
        super.onSearchImageClick(image);
        show("搜索功能下版本上线!");
    }

    /**
     * Must run after initView, because all the views and the popup it wires are created there.
     */
    @Override
    public void initListener() {
        message_layout.setOnClickListener(clickListener);
        warn_icon.setOnClickListener(clickListener);
        a_refresh.setOnRefreshListener(mainRefreshListener);
        b_refresh.setOnRefreshListener(unboundRefreshListener);
        popupWindow.setOnItemClickListener(itemClickListener);
        popupWindow.setOnDismissListener(dismissListener);
    }


    /**
     * Picking the apartment already shown only closes the popup. Another pick stores it and
     * rebuilds the floors, which requests the meters of the selected floor. Either way the dismiss
     * reverses the arrow.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            House appartment_msg = (House) parent.getAdapter().getItem(position);
            if (appartment_msg.equals((House) message_layout.getTag(message_layout.getId()))) {
                popupWindow.dismiss();//显示一致
                return;
            }
            message_layout.setTag(message_layout.getId(), appartment_msg);
            setText(appartment_msg);
            popupWindow.dismiss();
        }
    };

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            rotate.reverse();
        }
    };

    @Override
    public void initData() {
        // Arrow rotation from 0 to 180 degrees over 500 ms. It needs arrow, which initView sets.
        rotate = ObjectAnimator.ofFloat(arrow, View.ROTATION, 0, 180f);
        rotate.setDuration(500);
        // Popup rows have a fixed height, and the row equal by id to the selected apartment is
        // drawn in the title-bar accent color while the others are gray.
        arrayAdapter = new ArrayAdapter<House>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView name_tv = (TextView) v.findViewById(R.id.appartment_name);
                ViewGroup.LayoutParams params = name_tv.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(R.dimen.app3_50dp);
                name_tv.setLayoutParams(params);
                House appartment_msg = (House) message_layout.getTag(message_layout.getId());
                if (appartment_msg != null && appartment_msg.equals(getItem(position)))
                    name_tv.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                else
                    name_tv.setTextColor(Color.GRAY);
                return v;
            }
        };
        // popupWindow must already exist, so this runs after initView.
        popupWindow.setAdapter(arrayAdapter);

        Resources resource = getResources();

        //-----------------------------------------------------集中式
        central_install_adapter = new EasyAdapter<Dian>(0, new BitmapDrawable(resource
                , BitmapFactory.decodeResource(resource, R.drawable.icon_no_device))) {

            @Override
            public void bindBean(ViewHodler hodler, Dian bean) {
                ((TextView) hodler.itemView.findViewById(R.id.money)).setContentDescription("剩余额度:    ");//控制下对齐
                int size = (int) (getResources().getDimensionPixelOffset(R.dimen.padding_right) * 1.7f);
                Rect bounds = new Rect(0, 0, size, size);
                hodler.setTextDrawable(R.id.area, "OFF".equals(bean.ammeterPowerStatus) ? R.drawable.dianbiao_poweroff
                        : "OFF".equals(bean.ammeterOnlineStatus) ? R.drawable.dianbiao_poweron_offline : R.drawable.dianbiao_poweron_online, bounds, 3)
                        //-------------电表留字条
                        .setText(R.id.area, String.valueOf(bean.roomName) + "(" + (TextUtils.equals(bean.payMethod, "AFTER") ? "后付费" : "预付费") + ")")
                        //-------------第二行
                        .setText(R.id.rent_status, TextUtils.isEmpty(bean.roomRentStatus) ? null : TextUtils.equals("empty", bean.roomRentStatus) ? "空置" : "已出租")
                        .addText(R.id.device_code, bean.ammeterCode)
                        .addText(R.id.device_type, "NODE".equals(bean.ammeterType) ? "子表" : "主表")
                        //----------------第三行
                        .addText(R.id.money, bean.remainAccount + "元")
                        .addText(R.id.num, String.valueOf(bean.currentReading).concat("°"))
                        //-------------------右上角状态
                        .setImage(R.id.status, "OFF".equals(bean.ammeterOnlineStatus) ? R.drawable.dianbiao_rect_offline : R.drawable.dianbiao_rect_online);
            }

            @Override
            public void onItemClick(View view, Dian dian) {
                super.onItemClick(view, dian);
                Intent intent = new Intent(view.getContext(), DbDetailActivity.class).putExtra("obj", dian).putExtra("title", "电表详情");
                startActivity(intent);
            }

            @Override
            public int getItemViewLayoutId(Dian bean) {
                return R.layout.item_dianbiao_jizhongshi;
            }
        };
        simpleAdapter_install = new EasyAdapter<Room>(0, new BitmapDrawable(resource,
                BitmapFactory.decodeResource(resource, R.drawable.icon_no_device))) {

            @Override
            public void bindBean(ViewHodler hodler, Room bean) {
                hodler.setText(R.id.location, bean.name).setText(R.id.online_count, "设备:    " + bean.countDevice);
            }

            @Override
            public void onItemClick(View view, Room bean) {
                super.onItemClick(view, bean);
                Intent intent = new Intent(view.getContext(), Db_Room_Activity.class).putExtra("obj", bean).putExtra("title", bean.name + "");
                startActivity(intent);
            }

            @Override
            public int getItemViewLayoutId(Room bean) {
                return R.layout.item_dianbiao_fensanshi_install;
            }
        };
        adapter = new EasyAdapter<UnBindDevice>(0, new BitmapDrawable(resource
                , BitmapFactory.decodeResource(resource, R.drawable.icon_no_message))) {

            @Override
            public void bindBean(ViewHodler hodler, UnBindDevice bean) {
                StringBuilder builder = new StringBuilder();
                String name = bean.name + "";
                if (TextUtils.equals(bean.ammeterType, "TERMINAL"))
                    builder.append("主表");
                else if (TextUtils.equals(bean.ammeterType, "NODE"))
                    builder.append("子表");

                builder.append(name);
                hodler.setText(R.id.location, builder).setText(R.id.online_count, String.valueOf(bean.houseName));
            }

            @Override
            public void onItemClick(View view, UnBindDevice bean) {
                super.onItemClick(view, bean);
                // Uses the "obj2" key, so the same detail screen can tell an unbound meter from a
                // bound "obj" Dian.
                Intent intent = new Intent(view.getContext(), DbDetailActivity.class).putExtra("obj2", bean).putExtra("title", "电表详情");
                startActivity(intent);
            }

            @Override
            public int getItemViewLayoutId(UnBindDevice bean) {
                return R.layout.item_dianbiao_fensanshi_install;
            }
        };

        // Page 0's adapter is fixed here by isCentral(), so switching mode needs a new activity.
        a_recycler.setAdapter(isCentral() ? central_install_adapter : simpleAdapter_install);
        b_recycler.setAdapter(adapter);

    }


    /**
     * Ends the arrow animation when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rotate.end();
    }
}
