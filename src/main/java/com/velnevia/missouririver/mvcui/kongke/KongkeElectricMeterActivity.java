/*
 * Shows the KK-brand electricity meters of the signed-in user's apartments, one floor at a time.
 * The first request (type 256) loads the apartment list into the popup adapter.
 * initAppartMentInfo_floos then picks an apartment, and setText renders it and selects its first
 * floor. That floor's text change fires the room-list request (type 513), whose response fills the
 * meter list. The chosen apartment is kept as a tag on message_layout, the floor list as the plain
 * tag of text_chooser and the chosen floor under tag1, and the listeners read these tags rather
 * than fields; a spinner in the title bar switches to other meter screens and finishes this one.
 */
package com.velnevia.missouririver.mvcui.kongke;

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
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.DianBiaoActivity;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class KongkeElectricMeterActivity extends DeviceBaseActivity {
    /**
     * Relative path of the apartment list, requested with type 256 so that response_success can
     * tell its reply from the room list.
     */
    private String URL = "api/kkammeter/index/apartmentList";
    private RecyclerView a_recycler;
    private SwipeRefreshLayout a_refresh;
    /**
     * Relative path of the meters on one floor, always requested with type 513 together with the
     * chosen floor's id and the KK brand.
     */
    private String DEVICE_URL_LIST = "api/kkammeter/index/roomList";
    private ViewPager viewPager;
    private ViewAdapter<View> pagerAdapter;
    private LinearLayout main_view;
    private LinearLayout message_layout;
    private TextView appartMent_info;
    private ListPopupWindow popupWindow;

    /**
     * Meter rows for the chosen floor, filled from the 513 response and passed null whenever the
     * apartment or floor changes.
     */
    private EasyAdapter<Dian> central_install_adapter;
    private ArrayAdapter<House> arrayAdapter;
    private TextView arrow;
    private Spinner spinner;
    private TextView text_chooser;
    private ObjectAnimator rotate;
    /**
     * Loaded on the first popup show only; once set, later shows return before touching the
     * divider again.
     */
    Drawable dividerDrawable;
    /**
     * Each entry other than this screen's own saves a device_power code to shared preferences,
     * opens the matching meter screen and finishes this one. The spinner's first entry is this
     * screen, so an initial selection at position 0 lands on the no-op case.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String item = String.valueOf(parent.getAdapter().getItem(position));
            switch (item) {
                case "控客电表":
                    break;
                case "蜂电电表": {
                    sharedPreferences.edit().putInt("device_power", 1).apply();
                    startActivity(new Intent(KongkeElectricMeterActivity.this, DianBiaoActivity.class).putExtra("right_icon", R.drawable.titlebar_search));
                    finish();
                    break;
                }
                case "控客插座":
                    sharedPreferences.edit().putInt("device_power", 2).apply();
                    startActivity(new Intent(KongkeElectricMeterActivity.this, KongKeDianBiaoActivity.class));
                    finish();
                    break;
                case "云丁电表":
                    sharedPreferences.edit().putInt("device_power", 0).apply();
                    startActivity(new Intent(KongkeElectricMeterActivity.this, YD_DBActivity.class));
                    finish();
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Pixel spacing that the item decoration puts around each meter row, read from the msg_size
     * dimension in initView.
     */
    private int interval;
    /**
     * Fires the meter request whenever the floor label text changes, so setting tag1 and then the
     * text is all it takes to load a floor.
     */
    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable s, TextView v) {
            switch (v.getId()) {
                case R.id.text_chooser:
                    // The floor is read from tag1, which every caller sets before changing the
                    // text; an apartment without floors leaves it empty and sends nothing.
                    Floor tag = (Floor) v.getTag(R.id.tag1);
                    if (tag == null) break;
                    House house = (House) message_layout.getTag(message_layout.getId());
                    central_install_adapter.addData(null);
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("floorId", tag.id);
                    params.put("brand", "KK");
                    // Same request type and parameters as the pull-to-refresh path, so both
                    // replies are handled by the 513 case.
                    startGetRequest(513, DEVICE_URL_LIST, params, true);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_kongke_electric_meter;
    }

    /**
     * Pads every row by interval on the left, top and right; only the last row gets a 50 px bottom
     * margin, which leaves room below the list end.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null)
                return;
            // Position equals count minus one only for the final adapter item; for example, with 4
            // meters only position 3 gets the bottom margin.
            boolean last = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
            outRect.set(interval, interval, interval, last ? 50 : 0);
        }
    };
    /**
     * Refresh reloads only the current floor's meters and never re-fetches the apartment list.
     */
    SwipeRefreshLayout.OnRefreshListener refresh_listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pending requests are cleared first so that an older reply cannot overwrite the
            // reloaded list.
            clearAllRequest();
            // The indicator is stopped at once; bindBean also stops it when rows are bound.
            a_refresh.setRefreshing(false);
            // With no floor selected (an apartment without floors) the pull does nothing.
            Floor tag = (Floor) text_chooser.getTag(R.id.tag1);
            if (tag == null) return;
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("floorId", tag.id);
            params.put("brand", "KK");
            startGetRequest(513, DEVICE_URL_LIST, params, true);
        }

    };
    /**
     * Picks an apartment from the popup; choosing the one already shown only closes the popup, so
     * its floor and meters are not reloaded.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            House menu = (House) parent.getAdapter().getItem(position);
            House house = (House) message_layout.getTag(message_layout.getId());
            // House equality compares ids only, so a different instance of the same apartment
            // counts as already selected.
            if (menu.equals(house)) {
                popupWindow.dismiss();
            } else {
                // The new apartment is stored before setText runs, because setText and the popup
                // adapter read it back from this tag.
                message_layout.setTag(message_layout.getId(), menu);
                setText(menu);
                popupWindow.dismiss();
            }

        }
    };

    /**
     * Renders an apartment in the title area and selects its first floor. Setting that floor's
     * text triggers the meter request through the text watcher.
     */
    private void setText(House menu) {
        String s = String.valueOf(menu.name);
        // For example, name "A" with countDevice "12" gives "A\n设备:    12"; the spans below cover
        // everything from the newline onward.
        String t = s + "\n设备:    " + menu.countDevice;

        SpannableString spannableString = new SpannableString(t);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GRAY);
        // The span starts at the end of the name, so only the device-count line is drawn at 80%
        // size and in gray.
        spannableString.setSpan(sizeSpan, s.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, s.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        appartMent_info.setText(spannableString);
        // Line count is known only after layout, so the check is posted; if the text wraps past
        // two lines, the size drops to 12.
        appartMent_info.post(new Runnable() {
            @Override
            public void run() {
                if (appartMent_info.getLineCount() > 2) {
                    appartMent_info.setTextSize(12);
                }
            }
        });

        // Holds the apartment id on the title view itself; the selected House object stays on
        // message_layout.
        appartMent_info.setTag(menu.id);
        central_install_adapter.addData(null);
        List<Floor> floorListVoList = menu.floorListVoList;
        // The plain tag is the floor list the floor dialog offers.
        text_chooser.setTag(floorListVoList);
        // An apartment without floors clears the chosen floor. Otherwise the first floor becomes
        // the selected one.
        if (floorListVoList == null || floorListVoList.isEmpty()) {
            text_chooser.setTag(R.id.tag1, null);
            text_chooser.setText(null);
            return;
        }
        // Builds the label in the same "name (count)" form as Floor.toString, so the label matches
        // the entries in the floor dialog.
        StringBuilder sb = new StringBuilder(floorListVoList.get(0).name).append(" (").append(floorListVoList.get(0).countDevice).append(")");
        text_chooser.setTag(R.id.tag1, floorListVoList.get(0));
        text_chooser.setText(sb);
    }

    /**
     * Turns the arrow back from 180 to 0 degrees whenever the apartment popup closes, by list
     * click or outside touch.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            rotate.reverse();
        }
    };
    /**
     * Handles the title and the arrow, which both open the apartment popup, and the floor label,
     * which opens a floor dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exchange:
                case R.id.title_message: {
                    // Ignoring clicks while the arrow animates or the popup is open keeps show and
                    // rotation paired with the one reverse in the dismiss listener.
                    if (rotate.isRunning() || popupWindow.isShowing())
                        return;
                    // An empty adapter means the apartment list has not arrived or was empty; a
                    // message is shown instead of an empty popup.
                    if (arrayAdapter.isEmpty()) {
                        show("您还没有公寓");
                        return;
                    }

                    popupWindow.show();
                    rotate.start();
                    // The list view exists only after show; if it is missing, the rotation is
                    // undone here because no dismiss will follow.
                    if (popupWindow.getListView() == null) {
                        rotate.reverse();
                        return;
                    }
                    final ListView listView = popupWindow.getListView();
                    final House house = (House) message_layout.getTag(message_layout.getId());
                    // getPosition relies on House.equals, so the stored apartment is found by id
                    // and scrolled into view.
                    if (null != house && arrayAdapter.getPosition(house) != -1) {
                        popupWindow.setSelection(arrayAdapter.getPosition(house));
                    }
                    LogUtil.log(listView.getAdapter(), listView.getAdapter().getCount());
                    if (dividerDrawable != null) {
                        return;
                    }
                    dividerDrawable = getResources().getDrawable(R.drawable.divider_list_popupwindow);
                    listView.setDivider(dividerDrawable);
                    // Half a density-independent pixel, truncated: density 2 gives 1 px and
                    // density 3 gives (int) 1.5 = 1 px.
                    listView.setDividerHeight((int) (0.5f * getResources().getDisplayMetrics().density));
                }
                break;
                case R.id.text_chooser:
                    // The plain tag is the floor list set by setText; an apartment without floors
                    // has an empty or null list, and the dialog is not opened.
                    List<Floor> o = (List<Floor>) text_chooser.getTag();
                    if (o == null || o.isEmpty()) return;
                    DialogUtil.showSingleList(v.getContext(), "请选择楼层", o, new DialogUtil.DialogItemClickListener<Floor>() {
                        @Override
                        public String getContent(Floor item) {
                            return item.toString();
                        }

                        @Override
                        public void onItemClick(Floor item, int position) {
                            Floor floor = (Floor) text_chooser.getTag(R.id.tag1);
                            // Floors compare by id, so picking the current floor does not change
                            // the text and sends no request.
                            if (floor.equals(item)) return;

                            // tag1 must be updated before setText, because the text watcher reads
                            // the floor from tag1 as soon as the text changes.
                            text_chooser.setTag(R.id.tag1, item);
                            text_chooser.setText(item.toString());
                        }
                    });
                    break;

            }

        }
    };
    /**
     * One meter row from the room-list reply. The status fields are compared against "ON", "OFF",
     * "AFTER" and "empty" in bindBean.
     */
    public static class Dian implements Serializable {
        public String ammeterPowerStatus;
        public String ammeterOnlineStatus;
        public String roomName;
        public double currentReading;
        public double leftMoney;
        public String macName;
        public int ammeterId;
        public int roomId;
        public String payMode;
        public String rentStatus;
    }

    /**
     * Starts the screen's data flow by asking for the user's KK apartments; everything else is
     * loaded from its reply.
     */
    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApp.sUser.user);
        params.put("brand", "KK");
        startGetRequest(256, URL, params, true);

    }

    /**
     * Builds the single page of the view pager from an inflated layout and prepares the apartment
     * popup anchored under the title area.
     */
    @Override
    public void initView() {
        // Pixel offset, rounded down, used by the item decoration on every row.
        interval = getResources().getDimensionPixelOffset(R.dimen.msg_size);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The page is inflated without a parent, and the views below are looked up inside it
        // rather than in the activity.
        main_view = (LinearLayout) View.inflate(this, R.layout.inflate_activity_dianbiao_house, null);

        message_layout = (LinearLayout) main_view.findViewById(R.id.select_appartment);
        appartMent_info = (TextView) message_layout.findViewById(R.id.title_message);
        arrow = (TextView) message_layout.findViewById(R.id.exchange);
        arrow.setText(null);
        arrow.setCompoundDrawables(null, null, null, null);
        arrow.setBackgroundResource(R.drawable.ic_arrow_drop_down_grey_600_36dp);

        text_chooser = (TextView) main_view.findViewById(R.id.text_chooser);
        text_chooser.addTextChangedListener(new MyTextHelper.Watacher(text_chooser, textListener));

        a_refresh = (SwipeRefreshLayout) main_view.findViewById(R.id.refresh);
        a_recycler = (RecyclerView) main_view.findViewById(R.id.recycleView_a);
        a_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        a_recycler.addItemDecoration(decoration);
        List<View> list = new ArrayList<>();
        list.add(main_view);
        pagerAdapter = new ViewAdapter<>(list);
        viewPager.setAdapter(pagerAdapter);


        // Width matches the parent and height wraps the list; the adapter and listeners are
        // attached later in initData and initListener.
        popupWindow = new ListPopupWindow(this);

        popupWindow.setAnchorView(message_layout);
        // Drop-down gravity is set only on API 19 and above, where ListPopupWindow provides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.setDropDownGravity(Gravity.BOTTOM);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    @Override
    public void initListener() {
        appartMent_info.setOnClickListener(clickListener);
        arrow.setOnClickListener(clickListener);
        a_refresh.setOnRefreshListener(refresh_listener);
        popupWindow.setOnItemClickListener(itemClickListener);
        popupWindow.setOnDismissListener(dismissListener);
        text_chooser.setOnClickListener(clickListener);
        text_chooser.addTextChangedListener(new MyTextHelper.Watacher(text_chooser, textListener));
    }

    @Override
    public void initData() {
        // Arrow rotation from 0 to 180 degrees over 500 ms; the click handler starts it and the
        // dismiss listener reverses it.
        rotate = ObjectAnimator.ofFloat(arrow, View.ROTATION, 0, 180);
        rotate.setDuration(500);

        // Apartment rows in the popup; the label comes from House.toString, which is the name.
        arrayAdapter = new ArrayAdapter<House>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView menu = (TextView) view.findViewById(R.id.appartment_name);
                ViewGroup.LayoutParams layoutParams = menu.getLayoutParams();
                // Each row is forced to the app3_50dp height regardless of the item layout.
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.app3_50dp);
                menu.setLayoutParams(layoutParams);
                //设置选中项颜色变化
                House house = (House) message_layout.getTag(message_layout.getId());
                // The apartment currently stored on message_layout is shown in the title-bar
                // accent color, and all others in gray.
                if (house != null && house.equals(getItem(position))) {
                    menu.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    menu.setTextColor(Color.GRAY);
                }

                return view;
            }
        };

        popupWindow.setAdapter(arrayAdapter);
        final Resources resources = getResources();
        // Binds one meter per row; the drawable is passed for the no-device state.
        central_install_adapter = new EasyAdapter<Dian>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_device))) {


            @Override
            public void bindBean(ViewHodler holder, Dian bean) {
                TextView view = (TextView) holder.itemView.findViewById(R.id.money);
                view.setContentDescription("剩余金额: ");
                // Square icon side of 1.7 times padding_right, truncated: 10 px padding gives a 17
                // x 17 icon.
                int size = (int) (getResources().getDimensionPixelOffset(R.dimen.padding_right) * 1.7f);
                // Any power status other than "OFF" shows the power-on icon, any pay mode other
                // than "AFTER" reads as prepaid, and an empty rent status clears the text, while
                // any non-empty value other than "empty" reads as rented.
                holder.setTextDrawable(R.id.area, "OFF".equals(bean.ammeterPowerStatus) ? R.drawable.dianbiao_poweroff : R.drawable.dianbiao_poweron_online, new Rect(0, 0, size, size), 3)
                        .setText(R.id.area, bean.roomName + "(" + (TextUtils.equals(bean.payMode, "AFTER") ? "后付费" : "预付费") + ")")
                        .setText(R.id.rent_status, TextUtils.isEmpty(bean.rentStatus) ? null : TextUtils.equals("empty", bean.rentStatus) ? "空置" : "已出租")
                        .setText(R.id.device_type, "ON".equals(bean.ammeterOnlineStatus) ? "在线" : "离线")
                        .addText(R.id.num, String.valueOf(bean.currentReading).concat("°"))
                        .setImage(R.id.status, "ON".equals(bean.ammeterOnlineStatus) ? R.drawable.dianbiao_rect_online : R.drawable.dianbiao_rect_offline);


                TextView device_code = (TextView) holder.itemView.findViewById(R.id.device_code);
                TextView device_type = (TextView) holder.itemView.findViewById(R.id.device_type);
                // The label comes from the layout's content description; the span keeps its first
                // five characters at their size and sets the MAC name after them to 13 dp.
                SpannableString spannableString = new SpannableString(device_code.getContentDescription() + bean.macName);
                spannableString.setSpan(new AbsoluteSizeSpan(13, true), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                device_code.setText(spannableString);

                String ammeterOnlineStatus = bean.ammeterOnlineStatus;
                // Like the checks above, a missing ammeterOnlineStatus matches neither. Values other
                // than ON and OFF leave the text color unchanged.
                if ("ON".equals(ammeterOnlineStatus)) {
                    device_type.setTextColor(resources.getColor(R.color.c_green));
                } else if ("OFF".equals(ammeterOnlineStatus)) {
                    device_type.setTextColor(resources.getColor(R.color.c_red));
                }
                //***********************************控客电表不同类型的电表  *************************************************************************************
                Floor tag = (Floor) text_chooser.getTag(R.id.tag1);
                if (tag != null && tag.id == 0) {
                    holder.setText(R.id.money, "使用场景：公共区域");
                } else {
                    holder.addText(R.id.money, String.valueOf(bean.leftMoney) + "元");
                }
                //***********************************控客电表不同类型的电表  *************************************************************************************
                a_refresh.setRefreshing(false);

            }

            @Override
            public int getItemViewLayoutId(Dian item) {
                return R.layout.item_kongke_db;
            }

            // Opens the meter details screen and passes the room id as a string extra named
            // roomId.
            @Override
            public void onItemClick(View view, Dian item) {
                super.onItemClick(view, item);
                Intent intent = new Intent(view.getContext(), KongkeElectricMeterDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("roomId", String.valueOf(item.roomId));
                intent.putExtras(bundle);
                startActivity(intent);
            }

        };
        a_recycler.setAdapter(central_install_adapter);

    }

    /**
     * Callers pass a non-empty list, so houses.get(0) always exists.
     */
    void initAppartMentInfo_floos(List<House> houses) {
        House house = (House) message_layout.getTag(message_layout.getId());

        // On the first load no apartment is stored yet, so the first one in the list is selected.
        if (house == null) {// 没有设置过
            house = houses.get(0);
            message_layout.setTag(message_layout.getId(), house);
        } else {
            // indexOf matches by id; an apartment that is no longer listed falls back to the first
            // one.
            int i = houses.indexOf(house);
            if (i == -1) {
                LogUtil.log("公寓不见了!!!!", house.text());
                house = houses.get(0);
                message_layout.setTag(message_layout.getId(), house);
            } else {
                LogUtil.log("找到以前设置的公寓了", house);
                // The stored object is replaced by the fresh instance from the list, so the name,
                // counts and floors come from the latest reply.
                message_layout.setTag(message_layout.getId(), houses.get(i));
            }
        }
        //获取最终设置的公寓
        house = (House) message_layout.getTag(message_layout.getId());


        // The floor label is revealed and animated in only once apartments exist.
        text_chooser.setVisibility(View.VISIBLE);
        text_chooser.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_left_floor));

        setText(house);

    }

    /**
     * The title-bar spinner is the view the base activity receives as the overlay view.
     */
    @Override
    public ViewGroup getOverLayView() {
        return spinner;
    }

    /**
     * Drop-down offset and width use the spinner's measured size, which is only known once it has
     * been laid out.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        this.spinner.setDropDownVerticalOffset(spinner.getHeight());
        this.spinner.setDropDownWidth(spinner.getWidth());
        // The listener is attached here, after the spinner is placed and sized, rather than in
        // initTitleBar.
        this.spinner.setOnItemSelectedListener(selectedListener);
    }

    /**
     * Hides the title text and puts a spinner of meter types in its place.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        ((TextView) titleBar.findViewById(R.id.title)).setVisibility(View.GONE);
        spinner = new Spinner(this);


        FrameLayout frameLayout = new FrameLayout(this);
        // 150 dp in pixels: at density 2 this is a 300 px wide, centered container.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        ((FrameLayout) titleBar.getChildAt(0)).addView(frameLayout, 0, layoutParams);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(spinner, layoutParams1);

        // Order matters: the first entry is this screen, so the spinner opens on it and selecting
        // it does nothing.
        String[] strings = {"控客电表", "蜂电电表", "控客插座", "云丁电表"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, strings) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Only a LinearLayout row whose first child is a TextView gets the larger 19 sp
                // text; other layouts are returned as they are.
                if (view instanceof LinearLayout) {
                    LinearLayout spiner_item = (LinearLayout) view;
                    if (spiner_item.getChildCount() > 0) {
                        if (spiner_item.getChildAt(0) instanceof TextView) {
                            TextView spiner_text = (TextView) spiner_item.getChildAt(0);
                            spiner_text.setTextSize(19);
                        }
                    }
                }
                return view;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View dropDownView = super.getDropDownView(position, convertView, parent);
                LogUtil.log(dropDownView);
                return dropDownView;
            }
        };
        spinner.setAdapter(spinnerAdapter);

    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Routes replies by request type: 256 for the apartment list and 513 for the meters of a
     * floor.
     */
    @Override
    public void response_success(int type, byte[] response) {
        String json = new String(response);
        switch (type) {
            case 256: {
                List<House> houses = fromGson(json, House.class, "data");
                // No apartments leaves the popup adapter and the screen as they were, and the user
                // is told there are none.
                if (houses == null || houses.isEmpty()) {
                    show("暂无公寓");
                    return;
                }

                // Clearing before adding keeps repeated loads from duplicating apartments in the
                // popup.
                arrayAdapter.clear();
                arrayAdapter.addAll(houses);
                initAppartMentInfo_floos(houses);

            }
            break;
            // Meter replies replace the rows shown for the floor.
            case 513: {
                List<Dian> dians = fromGson(json, Dian.class, "data");
                LogUtil.log("获取楼层下的电表", dians);
                central_install_adapter.addData(dians);
            }
            break;
        }
    }

    @Override
    public void response_error(int type, String error) {

    }

    /**
     * One apartment with its floors; it is used as the popup item and as the selection tag.
     */
    private static class House {
        public int id;
        public String name;
        public String countDevice;
        public List<Floor> floorListVoList;

        @Override
        public String toString() {
            return String.valueOf(name);
        }

        /**
         * Identity is the id alone, so lists, adapters and the click handlers treat two copies
         * with different names or counts as the same apartment.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            House house = (House) o;

            return id == house.id;

        }

        @Override
        public int hashCode() {
            return id;
        }

        /**
         * Full dump of the fields, used only in log output; toString is kept to the name for the
         * popup label.
         */
        public String text() {
            return "House{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", countDevice='" + countDevice + '\'' +
                    ", floorListVoList=" + floorListVoList +
                    '}';
        }
    }

    /**
     * One floor of an apartment; its id is sent as floorId, and id 0 marks public-area meters.
     */
    private static class Floor {
        public int id;
        public String name;
        public String countDevice;

        /**
         * Gives the dialog entry and the label text in the form "name (count)"; null fields print
         * as "null".
         */
        @Override
        public String toString() {
            return String.valueOf(name + " (" + countDevice + ")");
        }

        /**
         * Equal ids mean the same floor, which the floor dialog uses to skip reselecting the
         * current one.
         */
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
    }
}
