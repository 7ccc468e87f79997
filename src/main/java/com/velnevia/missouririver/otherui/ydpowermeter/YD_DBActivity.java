/*
 * Shows one kind of electricity meter per floor of a chosen apartment. When the screen becomes
 * visible it posts a login-status request under flag 25. If the reply's loginStatus is "0", it
 * shows the list container and requests houses under flag 0; otherwise it shows a login panel that
 * opens a login screen at the returned url. The house reply fills the popup list, and
 * initAppartMentInfo_floos and setText pick a house and its first floor. Changing the floor text
 * makes textListener request that floor's meters under POS_ROOM_LIST, which fill the recycler. The
 * current house, house id, floor list and current floor live in view tags that the listeners
 * share, so initView must run before initData and initListener.
 */
package com.velnevia.missouririver.otherui.ydpowermeter;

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
import com.velnevia.missouririver.mvcui.YunDingLoginActivity;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDianBiaoActivity;
import com.velnevia.missouririver.mvcui.kongke.KongkeElectricMeterActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 云丁电表列表
 */
public class YD_DBActivity extends MyBaseActivity {

    /**
     * Posted with flag 25 when the screen becomes visible; its reply supplies the loginStatus and
     * url fields read in response_success.
     */
    public static final String URL_LINK = "constInfo/constInfo/setAmmeterAlarmRules";
    final String URL_DELETE_TOKEN = "constInfo/constInfo/del/yunding/user/token";//删除云丁token
    /**
     * Requested under flag 0 with the current user; the reply is parsed as a list of House.
     */
    final String URL_HOUSE_LIST = "ammeter/houseList";
    /**
     * Requested under POS_ROOM_LIST with a house id and a floor id; the reply is parsed as a list
     * of meters.
     */
    final String URL_AMETER_LIST = "ammeter/ammeterList";

    LinearLayout houseLayout;
    SwipeRefreshLayout a_refresh;
    RecyclerView a_recycler;
    LinearLayout message_layout;
    TextView appartMent_info, text_chooser;
    TextView arrow;

    /**
     * Pixel padding that the item decoration applies to the left, top and right of every meter
     * row.
     */
    int messagePadding;
    ViewPager viewPager;
    ViewAdapter<View> pagerAdapter;
    /**
     * Drop-down anchored under the apartment header that lists the houses held in arrayAdapter.
     */
    ListPopupWindow popupWindow;
    ArrayAdapter<House> arrayAdapter;
    EasyAdapter<DianBiaoActivity.Dian> central_install_adapter;

    /**
     * Turns the arrow from 0 to 180 degrees while the house popup opens; dismissListener reverses
     * it.
     */
    ObjectAnimator rotate;
    /**
     * Stays null until the popup's list first gets its divider, so later openings skip re-applying
     * it.
     */
    Drawable dividerDrawable;

    /**
     * Login page address taken from the flag 25 reply and handed to the login screen when its
     * button is clicked.
     */
    String url_login;

    /**
     * One floor of a house; the floor dialog and the floor header display it as "name (count)",
     * for example "3F (12)".
     */
    private static class Floor {
        public int id;
        public String name;
        public String countDevice;

        @Override
        public String toString() {
            return name + " (" + countDevice + ")";
        }

        /**
         * Two floors are equal when their ids match, so the floor dialog can detect that the
         * picked floor is already the current one.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            Floor floor = (Floor) obj;

            return id == floor.id;

        }

        /**
         * Returns the id, matching equals.
         */
        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * One apartment with its floor list, parsed from the flag 0 reply and shown in the popup
     * through toString.
     */
    private static class House {
        public int id;
        public String name;
        public String countDevice;
        public List<Floor> floorListVoList;

        @Override
        public String toString() {
            // String.valueOf turns a null name into the text "null" instead of throwing.
            return String.valueOf(name);
        }

        /**
         * Full dump used only when logging a previously chosen house that the new list no longer
         * contains.
         */
        public String text() {
            return "House{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", countDevice='" + countDevice + '\'' +
                    ", floorListVoList=" + floorListVoList +
                    '}';
        }

        /**
         * Equality by id alone lets indexOf and getPosition match a freshly parsed house against
         * the instance kept in the header's tag.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            House house = (House) obj;

            return id == house.id;

        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    @Override
    public void initView() {
        // Read once here; the item decoration reads it for every row.
        messagePadding = getResources().getDimensionPixelOffset(R.dimen.msg_size);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The inflated house layout becomes the only page of the ViewPager below.
        houseLayout = (LinearLayout) View.inflate(this, R.layout.inflate_activity_dianbiao_house, null);
        message_layout = (LinearLayout) houseLayout.findViewById(R.id.select_appartment);
        appartMent_info = (TextView) message_layout.findViewById(R.id.title_message);
        arrow = (TextView) message_layout.findViewById(R.id.exchange);
        // The arrow view loses its text and compound drawables and shows only the drop-down icon
        // as its background, which rotate then turns.
        arrow.setText(null);
        arrow.setCompoundDrawables(null, null, null, null);
        arrow.setBackgroundResource(R.drawable.ic_arrow_drop_down_grey_600_36dp);

        //给选择公寓布局添加网关列表布局
        TextView title = new TextView(message_layout.getContext());
        title.setText("网关列表");
        title.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
        title.setPadding(30, 0, 35, 0);
        title.setId(R.id.tag5);
        title.setOnClickListener(gateClickListener);
        message_layout.addView(title);

        a_refresh = (SwipeRefreshLayout) houseLayout.findViewById(R.id.refresh);
        a_recycler = (RecyclerView) houseLayout.findViewById(R.id.recycleView_a);
        a_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        a_recycler.addItemDecoration(decoration);

        text_chooser = (TextView) houseLayout.findViewById(R.id.text_chooser);

        List<View> list = new ArrayList<>();
        list.add(houseLayout);
        pagerAdapter = new ViewAdapter<>(list);
        viewPager.setAdapter(pagerAdapter);

        popupWindow = new ListPopupWindow(this);

        popupWindow.setAnchorView(message_layout);
        // setDropDownGravity exists only from API 19, so older devices keep the default placement.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.setDropDownGravity(Gravity.BOTTOM);
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Spans the full width under the header and grows only as tall as its rows.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initData() {
        // Needs arrow from initView; a 500 ms turn of half a circle.
        rotate = ObjectAnimator.ofFloat(arrow, View.ROTATION, 0, 180);
        rotate.setDuration(500);

        // Rows show the house name; the current house is drawn in the title-bar accent color and
        // all others in gray.
        arrayAdapter = new ArrayAdapter<House>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView appartMent_name = (TextView) view.findViewById(R.id.appartment_name);

                ViewGroup.LayoutParams layoutParams = appartMent_name.getLayoutParams();
                // Every row gets the same fixed height from the app3_50dp dimension.
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.app3_50dp);
                appartMent_name.setLayoutParams(layoutParams);

                // The current house is kept in message_layout's tag under the layout's own id.
                House appartment = (House) message_layout.getTag(message_layout.getId());

                if (appartment != null && appartment.equals(getItem(position))) {
                    appartMent_name.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    appartMent_name.setTextColor(Color.GRAY);
                }
                return view;
            }
        };

        popupWindow.setAdapter(arrayAdapter);
        Resources res = getResources();

        // Meter rows use the item_dianbiao_jizhongshi layout and are built from the parsed meter
        // beans.
        central_install_adapter = new EasyAdapter<DianBiaoActivity.Dian>(0, new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.icon_no_device))) {

            @Override
            public void bindBean(ViewHodler holder, DianBiaoActivity.Dian bean) {
                TextView money = (TextView) holder.itemView.findViewById(R.id.money);
                money.setContentDescription("剩余金额:    ");

                // Bounds for the status icon placed left of the room name; a padding_right of 10
                // px gives a 17 by 17 px square.
                int setPadding = (int) (1.7f * getResources().getDimensionPixelOffset(R.dimen.padding_right));
                Rect rect = new Rect(0, 0, setPadding, setPadding);

                // Power status "2" picks the power-off icon, and any other value the online icon.
                // Pay method "AFTER" shows postpaid, and anything else prepaid. An empty rent
                // status hides the label, "empty" shows vacant, and any other value shows rented.
                // Online status "1" picks the online badge.
                holder.setTextDrawable(R.id.area, "2".equals(bean.ammeterPowerStatus) ? R.drawable.dianbiao_poweroff : R.drawable.dianbiao_poweron_online, rect, Gravity.LEFT)
                        .setText(R.id.area, bean.roomName + "(" + (TextUtils.equals(bean.payMethod, "AFTER") ? "后付费" : "预付费") + ")")
                        .setText(R.id.rent_status, TextUtils.isEmpty(bean.roomRentStatus) ? null : TextUtils.equals("empty", bean.roomRentStatus) ? "空置" : "已出租")
                        .addText(R.id.device_type, String.valueOf(bean.ammeterType))
                        .addText(R.id.num, String.valueOf(bean.currentReading).concat("°"))
                        .setImage(R.id.status, Integer.valueOf("1".equals(bean.ammeterOnlineStatus) ? R.drawable.dianbiao_rect_online : R.drawable.dianbiao_rect_offline));

                // Codes longer than nine characters are prefixed with the view's content
                // description and drawn at 13 dp from character 5 to the end, so the long code
                // fits; shorter codes go through addText.
                if (bean.ammeterCode.length() > 9) {
                    TextView device_code = (TextView) holder.itemView.findViewById(R.id.device_code);
                    String temp = device_code.getContentDescription() + bean.ammeterCode;
                    SpannableString spannableString = new SpannableString(temp);
                    spannableString.setSpan(new AbsoluteSizeSpan(13, true), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    device_code.setText(spannableString);
                } else {
                    holder.addText(R.id.device_code, bean.ammeterCode);
                }

                // A current floor with id 0 makes every row show a public-area label instead of
                // the remaining balance.
                Floor floorPublic = (Floor) text_chooser.getTag(R.id.tag1);


                if (floorPublic != null && floorPublic.id == 0) {
                    holder.setText(R.id.money, "使用场景：公共区域");

                } else {
                    holder.addText(R.id.money, String.valueOf(bean.remainAccount) + "元");
                }

            }

            @Override
            public int getItemViewLayoutId(DianBiaoActivity.Dian dian) {
                return R.layout.item_dianbiao_jizhongshi;
            }

            @Override
            public void onItemClick(View v, DianBiaoActivity.Dian bean) {
                // Opens the detail screen with the meter id and the current floor's id as the
                // "isPublic" extra, so floor id 0 is sent as "0".
                super.onItemClick(v, bean);
                Floor floor = (Floor) text_chooser.getTag(R.id.tag1);

                startActivity(new Intent(v.getContext(), YD_DBDetailActivity.class)
                        .putExtra("obj", String.valueOf(bean.ammeterId))
                        .putExtra("isPublic", String.valueOf(floor.id))
                        .putExtra("title", "电表详情")
                );
            }
        };

        a_recycler.setAdapter(central_install_adapter);
    }

    @Override
    public void initListener() {
        // The apartment text, the arrow and the floor header share one listener, which branches on
        // the clicked view's id.
        appartMent_info.setOnClickListener(chooserClickListener);
        arrow.setOnClickListener(chooserClickListener);
        a_refresh.setOnRefreshListener(refreshListener);
        popupWindow.setOnItemClickListener(houseItemClickListener);
        popupWindow.setOnDismissListener(dismissListener);
        text_chooser.setOnClickListener(chooserClickListener);
        // Each change of the floor header's text drives textListener, which reloads the meters.
        text_chooser.addTextChangedListener(new MyTextHelper.Watacher(text_chooser, textListener));
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Both panels stay hidden until the flag 25 reply decides which one to show.
        findViewById(R.id.llContainer).setVisibility(View.GONE);
        findViewById(R.id.rlLogin).setVisibility(View.GONE);
        post(25, URL_LINK, new UserId(), false);

        // Sized here rather than in initTitleBar because the spinner's height and width are only
        // known once it has been laid out.
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        // Attached after setup; the initial selection, position 0, is this screen's own entry,
        // which matches no case in selectedListener.
        spinner.setOnItemSelectedListener(selectedListener);
    }

    /**
     * Shows the house name with a second, smaller gray line holding its device count, stores the
     * house id, and selects the first floor.
     */
    private void setText(House house) {
        String housenameStr = String.valueOf(house.name);
        String deviceCount = "\n设备:    " + house.countDevice;
        SpannableString spannableString = new SpannableString(housenameStr + deviceCount);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
        // Both spans cover everything after the name; for a name of 2 characters they run from
        // index 2 to the end, the newline and device line.
        spannableString.setSpan(relativeSizeSpan, housenameStr.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, housenameStr.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        appartMent_info.setText(spannableString);
        // Posted so the line count reflects the finished layout; text that wraps past two lines
        // drops to 12 sp.
        appartMent_info.post(new Runnable() {
            @Override
            public void run() {
                if (appartMent_info.getLineCount() > 2) {
                    appartMent_info.setTextSize(12);
                }
            }
        });

        // The id stored here is what gateClickListener forwards as apartmentId.
        appartMent_info.setTag(house.id);
        central_install_adapter.addData(null);
        // A house without floors clears the floor list and the chosen floor; otherwise the first
        // floor becomes the selected one.
        if (house.floorListVoList == null || house.floorListVoList.isEmpty()) {
            text_chooser.setTag(null);
            text_chooser.setTag(R.id.tag1, null);
            text_chooser.setText(null);
            return;
        }
        // Builds the same "name (count)" text that Floor.toString produces for the first floor.
        StringBuilder floorStr = new StringBuilder(house.floorListVoList.get(0).name).append(" (").append(house.floorListVoList.get(0).countDevice).append(")");

        // The plain tag holds the whole floor list for the floor dialog, and tag1 holds the
        // current floor. Both are set before the text so that textListener reads the new floor.
        text_chooser.setTag(house.floorListVoList);
        text_chooser.setTag(R.id.tag1, house.floorListVoList.get(0));
        text_chooser.setText(floorStr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd_db;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        // The default title is hidden because the meter-type spinner takes its place.
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setVisibility(View.GONE);

        spinner = new Spinner(this);

        FrameLayout frameLayout = new FrameLayout(this);
        // 150 dp converted to pixels with the screen density, for example 450 px at density 3.
        int wid = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wid, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        FrameLayout parent = (FrameLayout) titleBar.getChildAt(0);
        // Inserted at index 0 of the title bar's first child and centered, so the spinner sits
        // beneath the child views that follow it.
        parent.addView(frameLayout, 0, params);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        frameLayout.addView(spinner, params1);

        // Meter types offered; the order matters, since position 0 is this screen and stays
        // selected at start.
        String[] strings = {"云丁电表", "蜂电电表", "控客插座", "控客电表"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, strings) {

            @NonNull
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                LogUtil.log(view);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Only the closed spinner's text is enlarged to 19 sp, and only when the row's
                // root is a LinearLayout whose first child is a TextView; drop-down rows keep
                // their size.
                if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    if (linearLayout.getChildCount() > 0) {
                        View view1 = linearLayout.getChildAt(0);
                        if (view1 instanceof TextView) {
                            ((TextView) view1).setTextSize(19);
                        }
                    }
                }
                return view;
            }
        };

        spinner.setAdapter(adapter);
    }

    Spinner spinner;

    AdapterView.OnItemClickListener houseItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picking the house that is already current only closes the popup. Otherwise the house
            // is stored as current and setText resets the floor, which reloads the meters.
            House house = (House) parent.getAdapter().getItem(position);
            House curApartMent = (House) message_layout.getTag(message_layout.getId());
            if (house.equals(curApartMent)) {
                popupWindow.dismiss();
                return;
            }
            message_layout.setTag(message_layout.getId(), house);
            setText(house);

            popupWindow.dismiss();
        }

    };

    /**
     * 返回网关列表
     */
    View.OnClickListener gateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until a house has been shown, because only setText puts the house id in
            // this tag.
            if (v.getId() == R.id.tag5 && appartMent_info.getTag() != null) {
                startActivity(new Intent(v.getContext(), YD_DBGateListActivity.class)
                        .putExtra("apartmentId", appartMent_info.getTag().toString())
                        .putExtra("title", "网关列表")
                );
            }
        }
    };

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Turns the arrow back to its start position whenever the popup closes, however it was
            // closed.
            rotate.reverse();
        }
    };

    View.OnClickListener chooserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            switch (v.getId()) {
                // Opens a single-choice dialog over the floor list kept in the header's plain tag;
                // with no floors nothing happens.
                case R.id.text_chooser: {
                    @SuppressWarnings("unchecked")
                    List<Floor> floors = (List<Floor>) text_chooser.getTag();

                    if (floors == null || floors.isEmpty()) return;

                    DialogUtil.showSingleList(v.getContext(),
                            "请选择楼层", floors,
                            new DialogUtil.DialogItemClickListener<Floor>() {
                                @Override
                                public String getContent(Floor item) {
                                    return item.toString();
                                }

                                @Override
                                public void onItemClick(Floor item, int which) {

                                    // Re-picking the current floor is ignored. A new floor is
                                    // stored in tag1 before the text changes, so the watcher loads
                                    // that floor's meters.
                                    Floor curFloor = (Floor) text_chooser.getTag(R.id.tag1);

                                    if (curFloor.equals(item)) return;
                                    text_chooser.setTag(R.id.tag1, item);
                                    text_chooser.setText(item.toString());
                                }
                            }
                    );

                    break;
                }
                case R.id.exchange:
                case R.id.title_message: {

                    // Ignores taps while the arrow is still turning or the popup is already open,
                    // so repeated taps cannot start a second animation.
                    if (rotate.isRunning() || popupWindow.isShowing()) return;

                    if (arrayAdapter.isEmpty()) {
                        show("您还没有公寓");
                        return;
                    }

                    popupWindow.show();
                    rotate.start();

                    // The list view may not exist right after show; the arrow is then turned back
                    // and the rest is skipped.
                    if (popupWindow.getListView() == null) {
                        rotate.reverse();
                        return;
                    }

                    ListView curListView = popupWindow.getListView();
                    House curApart = (House) message_layout.getTag(message_layout.getId());
                    // getPosition finds the current house by id, so the popup scrolls to it even
                    // if the list was refreshed; a house not in the list leaves the selection
                    // unchanged.
                    if (curApart != null && arrayAdapter.getPosition(curApart) != -1) {
                        popupWindow.setSelection(arrayAdapter.getPosition(curApart));
                    }

                    //divider
                    LogUtil.log(curListView.getAdapter(), curListView.getAdapter().getCount());
                    if (dividerDrawable != null) {
                        return;
                    }

                    dividerDrawable = getResources().getDrawable(R.drawable.divider_list_popupwindow);
                    curListView.setDivider(dividerDrawable);
                    // The divider is half a density-independent pixel, truncated to whole pixels;
                    // at density 3.0, 1.5 becomes 1 px.
                    curListView.setDividerHeight((int) (0.5f * getResources().getDisplayMetrics().density));
                    break;
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Drops pending requests first, then reloads the current floor's meters; with no house
            // or floor chosen nothing is requested.
            clearAllRequest();
            final House curApartMent = (House) message_layout.getTag(message_layout.getId());
            Floor floor = (Floor) text_chooser.getTag(R.id.tag1);

            if (floor != null && curApartMent != null) {
                getyd(POS_ROOM_LIST, true, URL_AMETER_LIST, 0, curApartMent.id, floor.id);
            }
        }
    };

    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.fl_container);
    }

    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) return;
            int itemCount = parent.getAdapter().getItemCount();
            boolean lastItem = false;
            // The last row gets an extra 50 px bottom margin and all other rows none; with 3 rows,
            // only position 2 gets it.
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                //最后一个
                lastItem = true;
            }
            int padding = messagePadding;
            outRect.set(padding, padding, padding, lastItem ? 50 : 0);
        }
    };

    @Override
    public void response_success(int flag, byte[] response) {
        // Decoded with the platform's default charset.
        String resultString = new String(response);
        LogUtil.log(flag, resultString);
        switch (flag) {
            case 0: {
                @SuppressWarnings("unchecked")
                List<House> data = fromGson(resultString, House.class, (String) null);
                // An empty or unparsable house list only shows a notice and leaves the current
                // list and selection as they were.
                if (data == null || data.isEmpty()) {

                    show("暂无公寓");
                    return;
                }
                LogUtil.log("获取到集中式的公寓楼层信息", data);

                // Replaces the popup's houses before the current selection is matched against
                // them.
                arrayAdapter.clear();
                arrayAdapter.addAll(data);

                initAppartMentInfo_floos(data);
                break;
            }
            case POS_ROOM_LIST: {

                // Ends the pull-to-refresh indicator once meters arrive, whether the pull or a
                // floor change started the request.
                a_refresh.setRefreshing(false);
                @SuppressWarnings("unchecked")
                List<DianBiaoActivity.Dian> dians = fromGson(resultString, DianBiaoActivity.Dian.class, (String) null);

                LogUtil.log("获取楼层下的电表", dians);
                central_install_adapter.addData(dians);
                break;
            }
            case POS_CODE_CLEAR: {
                show("账户已注销");
                dofirstRequest();
                break;
            }
            case 25: {
                try {
                    // A missing or unreadable field lands in the catch below; a null loginStatus
                    // also does, through the equals call.
                    String loginStatus = getData(response, "loginStatus");
                    url_login = getData(response, "url");
                    // Status "0" shows the list and requests houses under flag 0. Any other value
                    // shows the login panel, whose button opens the login screen at url_login.
                    if (loginStatus.equals("0")) {
                        findViewById(R.id.llContainer).setVisibility(View.VISIBLE);
                        getyd(0, true, URL_HOUSE_LIST, MyApp.sUser.user, 0);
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
            }
        }
    }

    @Override
    public void response_no_success(int flag,int status,String message){
        super.response_no_success(flag, status, message);
        LogUtil.log(flag,status,message);
        // A login-status request that comes back without success is reported as an account
        // problem.
        if(flag==25){
            show("账户异常");
        }
    }
    @Override
    public void response_error(int flag, String optMsg) {
        LogUtil.log(flag, optMsg);
        switch (flag) {
            case 25: {
                show("账户异常");
                break;
            }
        }
    }

    @Override
    public void message(Message msg) {

    }

    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The entry is matched by its text. Each other meter type stores its own device_power
            // value (1, 3 or 2), opens its screen and closes this one. This screen's own entry
            // matches no case.
            String item = String.valueOf(parent.getAdapter().getItem(position));
            switch (item) {
                case "蜂电电表":
                    sharedPreferences.edit().putInt("device_power", 1).apply();
                    startActivity(new Intent(YD_DBActivity.this, DianBiaoActivity.class)
                            .putExtra("right_icon", R.drawable.titlebar_search));
                    finish();
                    break;
                case "控客电表":
                    sharedPreferences.edit().putInt("device_power", 3).apply();
                    startActivity(new Intent(YD_DBActivity.this, KongkeElectricMeterActivity.class));
                    finish();
                    break;
                case "控客插座":
                    sharedPreferences.edit().putInt("device_power", 2).apply();
                    startActivity(new Intent(YD_DBActivity.this, KongKeDianBiaoActivity.class));
                    finish();
                    break;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable editable, TextView view) {
            // Only the floor header's text changes trigger a reload.
            if (view.getId() == R.id.text_chooser) {
                Floor floor = (Floor) view.getTag(R.id.tag1);
                House curApartMent = (House) message_layout.getTag(message_layout.getId());
                central_install_adapter.addData(null);
                // Expects both the current house and floor to be set; setText sets them before
                // changing the text, and clears the floor for a house without floors.
                if (floor == null) return;
                // Loads the meters of the current house and floor; the reply returns under
                // POS_ROOM_LIST.
                getyd(POS_ROOM_LIST, true, URL_AMETER_LIST, 0, curApartMent.id, floor.id);
            }
        }
    };

    /**
     * Chooses the house to show from a freshly loaded, non-empty list; the caller returns early on
     * an empty one.
     */
    void initAppartMentInfo_floos(List<House> data) {//取公寓 楼层信息

        /*取第一个公寓为默认显示*/

        House curApartMent = (House) message_layout.getTag(message_layout.getId());
        // With no house chosen yet, the first one becomes current. A previous choice that is still
        // present is kept, matched by id, and replaced by the new instance so its floors and
        // counts are current. A choice that has vanished falls back to the first house.
        if (curApartMent == null) {
            curApartMent = data.get(0);
            message_layout.setTag(message_layout.getId(), curApartMent);
        } else {
            int position = data.indexOf(curApartMent);
            if (position == -1) {
                LogUtil.log("公寓不见了!!!!", curApartMent.text());
                curApartMent = data.get(0);
                message_layout.setTag(message_layout.getId(), curApartMent);
            } else {
                LogUtil.log("找到以前设置的公寓了", curApartMent);
                curApartMent = data.get(position);
                message_layout.setTag(message_layout.getId(), curApartMent);
            }
        }

        curApartMent = (House) message_layout.getTag(message_layout.getId());

        // The floor header shows with a scale animation, and setText then fills it with the first
        // floor.
        text_chooser.setVisibility(View.VISIBLE);
        text_chooser.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_left_floor));

        setText(curApartMent);
    }

    @Override
    public void dofirstRequest() {

    }

    /**
     * Request flags for the meter list and the account-cleared reply, distinct from 0 and 25 so
     * response_success can tell the replies apart.
     */
    private static final int POS_ROOM_LIST = 3, POS_CODE_CLEAR = 5;

}
