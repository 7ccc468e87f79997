/*
 * Shows electric meters on two ViewPager pages: page 0 lists rooms, or in central mode the meters
 * of one chosen house and floor, and page 1 lists meters that are not yet bound. Each load goes
 * through get with a request order of 1, 2 or 3 as its first argument, and response_success and
 * response_error switch on that order to fill the matching adapter and stop the matching
 * SwipeRefreshLayout. In central mode, request 1 returns houses. The chosen house is kept as a tag
 * on message_layout, and its floors are kept as tags on text_chooser. Changing the floor text
 * fires the text watcher, which sends request 3. A title-bar Spinner jumps to other meter screens,
 * and a warning badge grows and shrinks its background through an animated Rect.
 */
package com.velnevia.missouririver.mvcui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import android.widget.ImageView;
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
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDianBiaoActivity;
import com.velnevia.missouririver.mvcui.kongke.KongkeElectricMeterActivity;
import com.velnevia.missouririver.otherui.ExceptionalSituationActivity;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBActivity;
import com.velnevia.missouririver.ui.activity.DianBiaoSearchActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 这里是分散式电表和集中式电表的 总入口
 */
public class DianBiaoActivity extends MyBaseActivity {

    /**
     * Path for request 3, the meters of one floor of one house; textListener and
     * houseRefreshListener send it with the house id and the floor id.
     */
    final static String floor_dbs = "ammeter/ammeterList";
    /**
     * Both list fields hold the same path; the "BIND" or "NOT_BIND" argument sent with them tells
     * the two lists apart.
     */
    final String yifenpei_db_list = "ammeter/houseList";
    final String weifenpei_db_lisy = "ammeter/houseList";
    /**
     * Read from R.dimen.msg_size in initView; decoration applies it to the left, top and right of
     * every row in both recyclers.
     */
    int itemPadding;

    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView warn_icon;
    TextView tv_sync_warn, appartMent_info, text_chooser, arrow;

    RecyclerView a_recycler, b_recycler;
    SwipeRefreshLayout a_refresh, b_refresh;


    private Spinner spinner;

    LinearLayout message_layout, houseLayout;

    /**
     * Flipped by each tap on warn_icon; true means the badge should end expanded, false collapsed.
     */
    boolean ischeck;
    /**
     * Lists the houses held in arrayAdapter, anchored under message_layout and created in
     * initView.
     */
    ListPopupWindow popupWindow;
    ArrayAdapter<House> arrayAdapter;
    /**
     * Turns the arrow from 0 to 180 degrees over 500 ms when the popup opens; dismissListener
     * reverses it.
     */
    ObjectAnimator rotate;
    /**
     * Stays null until the popup's list is first shown; once it is set, the select_appartment
     * branch returns early and applies no divider again.
     */
    Drawable dividerDrawable;

    /**
     * Animates drawable's bounds from collapsedBounds to fullBounds; it is built in onViewVisable
     * only on API 18 and above, so it stays null on older devices.
     */
    ValueAnimator valueAnimator;
    GradientDrawable drawable;
    EasyAdapter<Room> simpleAdapter_install;
    EasyAdapter<Dian> central_install_adapter;
    EasyAdapter<UnBindDevice> adapter;
    ViewAdapter<View> pagerAdapter;

    /**
     * Runs after text_chooser's text changes. It reads the selected floor from tag1 and the house
     * from message_layout, passes null to the Dian adapter, and then sends request 3 with true as
     * the flag.
     */
    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable s, TextView text_chooser) {
            // The callback also receives the TextView, so this id check makes sure it reacts only
            // to the floor chooser.
            if (text_chooser.getId() != R.id.text_chooser)
                return;

            Floor floor = (Floor) text_chooser.getTag(R.id.tag1);
            // setText sets tag1 to null before it clears the text, so clearing the chooser reaches
            // this check and sends no request.
            if (floor == null)
                return;
            House currentTag = (House) message_layout.getTag(message_layout.getId());

            central_install_adapter.addData(null);

            get(3, true, floor_dbs, mode(), currentTag.id, floor.id);
        }
    };

    /**
     * Shared by both recyclers. Each row gets itemPadding on three sides, and only the last row
     * gets a 50 px bottom; with 5 items, position 4 gets bottom 50 and positions 0 to 3 get 0.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With no adapter there is no item count to compare against, so only the offsets from
            // super are kept.
            if (parent.getAdapter() == null)
                return;

            boolean last = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
            outRect.set(itemPadding, itemPadding, itemPadding, last ? 50 : 0);
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_appartment:
                    // Taps while the arrow is still turning or the popup is already open are
                    // ignored, so show and start are not stacked.
                    if (rotate.isRunning() || popupWindow.isShowing()) {
                        return;
                    }

                    if (arrayAdapter.isEmpty()) {
                        show("您还没有公寓");
                        return;
                    }

                    // The popup is shown first because its ListView exists only while it is
                    // showing; if it is still null, the arrow turn just started is undone.
                    popupWindow.show();
                    rotate.start();
                    if (popupWindow.getListView() == null) {
                        rotate.reverse();
                        return;
                    }

                    ListView listView = popupWindow.getListView();
                    House currentTag = (House) message_layout.getTag(message_layout.getId());
                    // getPosition relies on House.equals, which compares ids, so the current house
                    // is found even when it is a different object from the list entry.
                    if (currentTag != null && arrayAdapter.getPosition(currentTag) != -1)
                        popupWindow.setSelection(arrayAdapter.getPosition(currentTag));
                    LogUtil.log(listView.getAdapter(), listView.getAdapter().getCount());

                    if (dividerDrawable != null)
                        return;

                    // The divider height is half a density unit cast to int: density 3 gives 1 px
                    // and density 1.5 gives 0 px.
                    dividerDrawable = getResources().getDrawable(R.drawable.divider_list_popupwindow);
                    listView.setDivider(dividerDrawable);
                    listView.setDividerHeight((int) (0.5F * getResources().getDisplayMetrics().density));

                    break;
                case R.id.tv_sync_warn:
                    // The badge opens the exceptional-situation screen only when it is not
                    // animating and its bounds equal fullBounds; below API 18 valueAnimator is
                    // null and the tap always opens it.
                    if (valueAnimator != null && (valueAnimator.isRunning() || !drawable.getBounds().equals(fullBounds)))
                        // 动画播放中不会处理点击
                        return;
                    Intent intent = new Intent(DianBiaoActivity.this, ExceptionalSituationActivity.class);
                    intent.putExtra("title", ExceptionalSituationActivity.TITLE);
                    startActivity(intent);
                    break;
                case R.id.warn_icon:
                    ischeck = !ischeck;
                    // RectEvaluator, which valueAnimator uses, needs API 18, so older devices only
                    // toggle the badge between VISIBLE and INVISIBLE.
                    if (Build.VERSION.SDK_INT >= 18) {
                        // The badge is made visible before start or reverse so that the animation
                        // can be seen.
                        if (!tv_sync_warn.isShown())
                            tv_sync_warn.setVisibility(View.VISIBLE);
                        if (ischeck) {
                            valueAnimator.start();
                        } else {
                            valueAnimator.reverse();
                        }
                    } else {
                        tv_sync_warn.setVisibility(ischeck ? View.VISIBLE : View.INVISIBLE);
                    }
                    break;
                case R.id.text_chooser:
                    // The untagged tag holds the current house's floor list, written by setText; a
                    // house with no floors leaves it null, and the dialog is then skipped.
                    List<Floor> datas = (List<Floor>) text_chooser.getTag();
                    if (datas == null || datas.isEmpty())
                        return;

                    DialogUtil.showSingleList(v.getContext(), "请选择楼层", datas, new DialogUtil.DialogItemClickListener<Floor>() {
                        @Override
                        public String getContent(Floor data) {
                            return data.toString();
                        }

                        @Override
                        public void onItemClick(Floor data, int position) {
                            Floor lastFloor = (Floor) text_chooser.getTag(R.id.tag1);
                            // Floors compare by id, so picking the shown floor again changes
                            // nothing. Any other pick changes the text, and the text change fires
                            // textListener and request 3.
                            if (lastFloor.equals(data))
                                return;
                            text_chooser.setTag(R.id.tag1, data);
                            text_chooser.setText(data.toString());
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh for page 0. Outside central mode it reloads the bound rooms of MyApp.sUser,
     * using 0 when there is no user; in central mode it reloads the meters of the current house
     * and floor.
     */
    SwipeRefreshLayout.OnRefreshListener houseRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            clearAllRequest();
            if (!isCentral()) {
                get(1, false, yifenpei_db_list, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "BIND");
                return;
            }
            House house = (House) message_layout.getTag(message_layout.getId());
            Floor currentFloor = (Floor) text_chooser.getTag(R.id.tag1);

            // No floor request is sent until a house and a floor have been chosen; the house list
            // is reloaded instead.
            if (house == null || currentFloor == null) {
                get(1, false, yifenpei_db_list, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "BIND");
                return;
            }

            get(3, false, floor_dbs, mode(), house.id, currentFloor.id);
        }
    };
    /**
     * Pull-to-refresh for page 1: request 2 reloads the unbound meters of the current user, or of
     * user 0 when none is set.
     */
    SwipeRefreshLayout.OnRefreshListener mainRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            clearAllRequest();
            get(2, false, yifenpei_db_list, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "NOT_BIND");
        }
    };
    /**
     * Picking the house already shown just closes the popup. Any other pick stores the new house
     * and calls setText, which selects the house's first floor and so leads to request 3.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            House item = (House) parent.getAdapter().getItem(position);
            House currentHome = (House) message_layout.getTag(message_layout.getId());
            if (item.equals(currentHome)) {
                popupWindow.dismiss();
                return;
            }
            message_layout.setTag(message_layout.getId(), item);
            setText(item);
            popupWindow.dismiss();
        }
    };
    /**
     * Runs for both an item pick and an outside tap, so the arrow always turns back when the popup
     * closes.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            rotate.reverse();
        }
    };
    /**
     * Label shown only while the badge is expanded; animatorListener restores it at the end of an
     * expanding run.
     */
    String sync_house_text = "异常情况";
    /**
     * Both Rects are filled in onViewVisable. For a 300×80 badge, fullBounds is (0,0,300,80) and
     * collapsedBounds is the square (220,0,300,80) at the right edge.
     */
    Rect fullBounds = new Rect();
    Rect collapsedBounds = new Rect();
    /**
     * Copies each interpolated Rect into the badge background's bounds and redraws it, so only the
     * background changes size and the view does not.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 背景的范围
            Rect weizhireal = (Rect) animation.getAnimatedValue();
            drawable.setBounds(weizhireal);
            tv_sync_warn.invalidateDrawable(drawable);
        }
    };
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // The label is cleared at the start of both the expanding and the collapsing run.
            tv_sync_warn.setText("");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // 需要根据背景图来设置字
            Rect currentRect = drawable.getBounds();
            // Only a square means collapsed. For a 300×80 badge, the end of start() leaves 300×80
            // and restores the label, while the end of reverse() leaves 80×80 and keeps it blank.
            if (currentRect.width() != currentRect.height())
                tv_sync_warn.setText(sync_house_text);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * The first entry, "蜂电电表", matches no branch, so choosing it keeps this screen. Each other
     * entry stores its device_power code (0, 2 or 3), opens its own screen, and finishes this one.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String text = String.valueOf(parent.getAdapter().getItem(position));
            if (text.equals("云丁电表")) {
                sharedPreferences.edit().putInt("device_power", 0).apply();
                startActivity(new Intent(DianBiaoActivity.this, YD_DBActivity.class));
                finish();
            } else if (text.equals("控客插座")) {
                sharedPreferences.edit().putInt("device_power", 2).apply();
                startActivity(new Intent(DianBiaoActivity.this, KongKeDianBiaoActivity.class));
                finish();
            } else if (text.equals("控客电表")) {
                sharedPreferences.edit().putInt("device_power", 3).apply();
                startActivity(new Intent(DianBiaoActivity.this, KongkeElectricMeterActivity.class));
                finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Writes the house name on the first line and the device count on a second line. The spans run
     * from the end of the name to the end of the string; for the name "A栋" (length 2) they start
     * at index 2 and cover the newline and "设备:    5".
     */
    private void setText(House item1) {
        String text = String.valueOf(item1.name);
        SpannableString ss = new SpannableString(text + "\n设备:    " + item1.countDevice);
        RelativeSizeSpan ss1 = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff888888);

        ss.setSpan(ss1, text.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan, text.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        appartMent_info.setText(ss);

        central_install_adapter.addData(null);

        // An empty or missing floor list clears the chooser and stops the indicator. The text uses
        // the same "name (count)" format as Floor.toString, so it matches what the floor dialog
        // later writes.
        if (item1.floorListVoList == null || item1.floorListVoList.isEmpty()) {
            text_chooser.setTag(null);
            text_chooser.setTag(R.id.tag1, null);
            text_chooser.setText(null);
            a_refresh.setRefreshing(false);
            return;
        }
        // Both tags are written before the text so that the textListener call fired by this
        // setText reads the new floor and house.
        StringBuilder builder = new StringBuilder(item1.floorListVoList.get(0).name).append(" (").append(item1.floorListVoList.get(0).countDevice).append(")");
        text_chooser.setTag(item1.floorListVoList);
        text_chooser.setTag(R.id.tag1, item1.floorListVoList.get(0));
        text_chooser.setText(builder);
    }

    /**
     * Loads only the page currently shown: page 0 sends request 1 for bound rooms or houses, and
     * page 1 sends request 2 for unbound meters.
     */
    @Override
    public void dofirstRequest() {

        if (viewPager.getCurrentItem() == 0) // 此时显示的已分配电表
            get(1, true, yifenpei_db_list, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "BIND");
        else // 未分配电表
            get(2, false, weifenpei_db_lisy, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(), "NOT_BIND");
    }


    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    /**
     * Precondition: dataList is not empty, which response_success checks. A house matched by id in
     * the new list replaces the old tag object, so the fresh floor list is used; if no match is
     * found, or nothing was chosen yet, the first house is used.
     */
    void initAppartMentInfo_floos(List<House> dataList) { // 把和以前显示的公寓比较
        House currentTag = (House) message_layout.getTag(message_layout.getId());
        if (currentTag == null) {
            House item = dataList.get(0);
            message_layout.setTag(message_layout.getId(), item);
        } else {
            int index = dataList.indexOf(currentTag);
            if (index == -1) {
                LogUtil.log("公寓不见了!!!!", currentTag.text());

                House item = dataList.get(0);
                message_layout.setTag(message_layout.getId(), item);
            } else {
                LogUtil.log("找到以前设置的公寓了", currentTag);
                message_layout.setTag(message_layout.getId(), dataList.get(index));
            }


        }
        // 设置UI

        currentTag = (House) message_layout.getTag(message_layout.getId());
        text_chooser.setVisibility(View.VISIBLE);
        text_chooser.startAnimation(AnimationUtils.loadAnimation(DianBiaoActivity.this, R.anim.scale_left_floor));
        setText(currentTag);
    }

    @Override
    public void initData() {

        // Rotates the arrow TextView, whose background is the drop-down icon set in initView.
        rotate = ObjectAnimator.ofFloat(arrow, View.ROTATION, 0, 180);
        rotate.setDuration(500);

        // Rows of the house popup. The text comes from House.toString, which is the name. Each row
        // is app3_50dp high, the current house is drawn in the title-bar colour and the rest in
        // grey.
        arrayAdapter = new ArrayAdapter<House>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
            @Override
            public
            @NonNull
            View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // 修改文字的颜色
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(R.id.appartment_name);
                ViewGroup.LayoutParams params = text.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(R.dimen.app3_50dp);
                text.setLayoutParams(params);

                House current = (House) message_layout.getTag(message_layout.getId());
                if (current != null && current.equals(getItem(position))) {
                    text.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    text.setTextColor(0xff888888);
                }
                return view;
            }
        };

        popupWindow.setAdapter(arrayAdapter);

        Resources resources = getResources();

        /**
         * 公寓电表部分的 初始化UI
         */
        central_install_adapter = new EasyAdapter<Dian>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_device))) {
            // Maps meter codes to labels. OFF power status gives the power-off icon, payMethod
            // AFTER gives 后付费 and anything else 预付费, an empty rent status gives no text, "empty"
            // gives 空置 and any other value 已出租, NODE gives 子表 and anything else 主表, and OFF online
            // status gives the offline mark.
            @Override
            public void bindBean(ViewHodler holder, Dian data) {
                ((TextView) holder.itemView.findViewById(R.id.money)).setContentDescription("剩余金额:    ");

                int padding = getResources().getDimensionPixelOffset(R.dimen.padding_right);
                // The status icon is a square 1.7 times padding_right on each side; a 20 px
                // padding gives 34×34.
                Rect rect = new Rect(0, 0, (int) (padding * 1.7F), (int) (padding * 1.7f));
                holder.setTextDrawable(R.id.area, "OFF".equals(data.ammeterPowerStatus) ? R.drawable.dianbiao_poweroff : R.drawable.dianbiao_poweron_online, rect, 3)
                        .setText(R.id.area, data.roomName + "(" + (TextUtils.equals(data.payMethod, "AFTER") ? "后付费" : "预付费") + ")")
                        .setText(R.id.rent_status,
                                TextUtils.isEmpty(data.roomRentStatus) ?
                                        null : (TextUtils.equals("empty", data.roomRentStatus) ? "空置" : "已出租"))
                        .addText(R.id.device_code, data.ammeterCode)
                        .addText(R.id.device_type, "NODE".equals(data.ammeterType) ? "子表" : "主表")
                        .addText(R.id.money, String.valueOf(data.remainAccount) + "元")
                        .addText(R.id.num, String.valueOf(data.currentReading).concat("°"))
                        .setImage(R.id.status, Integer.valueOf("OFF".equals(data.ammeterOnlineStatus) ? R.drawable.dianbiao_rect_offline : R.drawable.dianbiao_rect_online));
            }

            @Override
            public void onItemClick(View itemView, Dian data) {
                super.onItemClick(itemView, data);
                // The detail screen receives the meter under "obj"; unbound meters use "obj2"
                // instead, so the same screen can tell the two apart.
                Intent intent = new Intent(itemView.getContext(), DbDetailActivity.class)
                        .putExtra("obj", data)
                        .putExtra("title", "电表详情");
                startActivity(intent);
            }

            @Override
            public int getItemViewLayoutId(Dian dian) {
                return R.layout.item_dianbiao_jizhongshi;
            }
        };

        /**
         * 分散式电表 房间的 UI初始化
         */
        simpleAdapter_install =
                new EasyAdapter<Room>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_device))) {

                    // Each room row shows the room name and its device count; a tap opens
                    // Db_Room_Activity with the room and uses its name as the title.
                    @Override
                    public void bindBean(ViewHodler holder, Room data) {
                        holder.setText(R.id.location, data.name)
                                .setText(R.id.online_count, "设备:    " + data.countDevice);
                    }

                    @Override
                    public void onItemClick(View itemView, Room data) {
                        super.onItemClick(itemView, data);

                        Intent intent = new Intent(itemView.getContext(), Db_Room_Activity.class)
                                .putExtra("obj", data)
                                .putExtra("title", data.name + "");

                        startActivity(intent);
                    }

                    @Override
                    public int getItemViewLayoutId(Room bean) {
                        return R.layout.item_dianbiao_fensanshi_install;
                    }
                };

        /**
         * 未分配电表
         */
        adapter = new EasyAdapter<UnBindDevice>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            @Override
            public void bindBean(ViewHodler holder, UnBindDevice data) {
                // The type prefix comes before the name: TERMINAL gives 主表, NODE gives 子表, and any
                // other value gives no prefix. For example, NODE with the name "A1" shows "子表A1",
                // and a null name shows "null".
                StringBuilder builder = new StringBuilder();
                String s = String.valueOf(data.name);
                if (TextUtils.equals(data.ammeterType, "TERMINAL")) {
                    builder.append("主表");
                } else if (TextUtils.equals(data.ammeterType, "NODE")) {
                    builder.append("子表");
                }

                holder.setText(R.id.location, builder.append(s))
                        .setText(R.id.online_count, String.valueOf(data.houseName));
            }

            @Override
            public void onItemClick(View itemView, UnBindDevice data) {
                super.onItemClick(itemView, data);

                Intent intent = new Intent(itemView.getContext(), DbDetailActivity.class)
                        .putExtra("obj2", data)
                        .putExtra("title", "电表详情");

                startActivity(intent);
            }

            @Override
            public int getItemViewLayoutId(UnBindDevice unBindDevice) {
                return R.layout.item_dianbiao_fensanshi_install;
            }
        };


        // Page 0's adapter is fixed here by mode. response_success feeds rooms from request 1, or
        // meters from request 3, into whichever adapter is attached.
        a_recycler.setAdapter(isCentral() ? central_install_adapter : simpleAdapter_install);
        b_recycler.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        message_layout.setOnClickListener(clickListener);
        warn_icon.setOnClickListener(clickListener);
        tv_sync_warn.setOnClickListener(clickListener);
        a_refresh.setOnRefreshListener(houseRefreshListener);
        b_refresh.setOnRefreshListener(mainRefreshListener);
        popupWindow.setOnItemClickListener(itemClickListener);
        popupWindow.setOnDismissListener(dismissListener);

        text_chooser.setOnClickListener(clickListener);
        // Wraps textListener so that every text change on the floor chooser can start request 3.
        text_chooser.addTextChangedListener(new MyTextHelper.Watacher(text_chooser, textListener));
    }


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Outside central mode the plain title stays. In central mode the title is hidden and
        // replaced by a Spinner, 150 dp wide and centred, placed first inside the title bar's
        // first child; at density 2 that width is 300 px.
        if (!(isCentral())) {
            return;
        }
        ((TextView) titleBar.findViewById(R.id.title)).setVisibility(View.GONE);
        spinner = new Spinner(this);
        FrameLayout container = new FrameLayout(this);
        int sizeTemp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sizeTemp, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ((FrameLayout) titleBar.getChildAt(0)).addView(container, 0, params);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(spinner, params1);

        // Index 0 is this screen; selectedListener matches the other three strings literally, so
        // renaming any of them breaks the switch.
        String[] texts = {"蜂电电表", "云丁电表", "控客插座", "控客电表"};

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, texts) {

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                LogUtil.log(view);
                return view;
            }

            @Override
            public
            @NonNull
            View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Only the closed spinner row is enlarged to 19 sp; getDropDownView leaves the
                // popup rows at the layout's size.
                if (view instanceof LinearLayout) {
                    LinearLayout itemLayout = (LinearLayout) view;
                    if (itemLayout.getChildCount() > 0 && itemLayout.getChildAt(0) instanceof TextView) {
                        ((TextView) itemLayout.getChildAt(0)).setTextSize(19);
                    }
                }
                return view;
            }
        };

        spinner.setAdapter(arrayAdapter);
    }

    @Override
    public void initView() {

        itemPadding = getResources().getDimensionPixelOffset(R.dimen.msg_size);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        warn_icon = (ImageView) findViewById(R.id.warn_icon);
        tv_sync_warn = (TextView) findViewById(R.id.tv_sync_warn);

        // Page 0 holds the house selector, floor chooser, refresh layout and recycler. It is
        // inflated without a parent, and the ViewPager adds it later through pagerAdapter.
        houseLayout = (LinearLayout) View.inflate(this, R.layout.inflate_activity_dianbiao_house, null);
        message_layout = (LinearLayout) houseLayout.findViewById(R.id.select_appartment);
        appartMent_info = (TextView) message_layout.findViewById(R.id.title_message);
        arrow = (TextView) message_layout.findViewById(R.id.exchange);
        // The arrow's text and compound drawables are cleared so that only the background icon is
        // left for rotate to turn.
        arrow.setText(null);
        arrow.setCompoundDrawables(null, null, null, null);
        arrow.setBackgroundResource(R.drawable.ic_arrow_drop_down_grey_600_36dp);
        text_chooser = (TextView) houseLayout.findViewById(R.id.text_chooser);
        a_refresh = (SwipeRefreshLayout) houseLayout.findViewById(R.id.refresh);
        a_recycler = (RecyclerView) houseLayout.findViewById(R.id.recycleView_a);
        a_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        a_recycler.addItemDecoration(decoration);

        // 未分配界面
        b_refresh = (SwipeRefreshLayout) View.inflate(this, R.layout.inflate_activity_dianbiao_main_b, null);
        b_recycler = (RecyclerView) b_refresh.findViewById(R.id.recycleView_b);
        b_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        b_recycler.addItemDecoration(decoration);

        List<View> pagers = new ArrayList<>();
        pagers.add(houseLayout);
        pagers.add(b_refresh);

        pagerAdapter = new ViewAdapter<>(pagers);

        viewPager.setAdapter(pagerAdapter);

        // Outside central mode there is no house or floor choice, so both controls are hidden and
        // page 0 shows rooms only.
        if (!isCentral()) {
            message_layout.setVisibility(View.GONE);
            text_chooser.setVisibility(View.GONE);
        }

        // 弹窗
        popupWindow = new ListPopupWindow(this);
        popupWindow.setAnchorView(message_layout);
        if (android.os.Build.VERSION.SDK_INT >= 19)
            popupWindow.setDropDownGravity(Gravity.BOTTOM);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // setRefreshing(true) does not call an OnRefreshListener, so each page swipe shows the
        // indicator and calls the page's listener directly to reload it.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        a_refresh.setRefreshing(true);
                        houseRefreshListener.onRefresh();
                        break;
                    case 1:
                        b_refresh.setRefreshing(true);
                        mainRefreshListener.onRefresh();
                        break;
                }
            }

        });

        // Together with the page listener above, this keeps the tabs and the pager in step in both
        // directions.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // valueAnimator is null below API 18, so only an existing one is ended.
        if (valueAnimator != null)
            valueAnimator.end();

        rotate.end();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dian_biao;
    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void onRightImageClick(ImageView rightImage) {
        super.onRightImageClick(rightImage);
        startActivity(new Intent(this, DianBiaoSearchActivity.class));
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();

        // The bounds below come from tv_sync_warn's current width and height, so they are only
        // correct once the view has been measured.
        drawable = (GradientDrawable) tv_sync_warn.getBackground();
        // 提前开始计算
        fullBounds.set(0, 0, tv_sync_warn.getWidth(), tv_sync_warn.getHeight());
        collapsedBounds.set(tv_sync_warn.getWidth() - tv_sync_warn.getHeight(), 0, tv_sync_warn.getWidth(), tv_sync_warn.getHeight());

        // The badge starts collapsed, so the first warn_icon tap turns ischeck true and expands it
        // with start().
        drawable.setBounds(collapsedBounds);
        tv_sync_warn.invalidateDrawable(drawable);

        if (Build.VERSION.SDK_INT >= 18) {
            // The animator uses the same two Rect objects that the click check and onAnimationEnd
            // compare against.
            valueAnimator = ValueAnimator.ofObject(new RectEvaluator(), collapsedBounds, fullBounds);
            valueAnimator.setDuration(350);
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.addListener(animatorListener);
        }

        if (isCentral()) {
            // 配置一下下拉框
            spinner.setDropDownVerticalOffset(spinner.getHeight());
            spinner.setDropDownWidth(spinner.getWidth());
            spinner.setOnItemSelectedListener(selectedListener);
        }

    }

    @Override
    public void response_error(int requestOrder, String data) {
        LogUtil.log(requestOrder, data);
        switch (requestOrder) {
            case 1:
                // In central mode, request 1 loads houses, not the list behind a_refresh, but a
                // failure still stops the indicator.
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

    @Override
    public void response_success(int requestOrder, byte[] data) {
        // The body is decoded with the platform default charset, which is UTF-8 on Android.
        String state = new String(data);

        LogUtil.log(requestOrder, state);

        switch (requestOrder) {
            case 1:
                // A central request 1 returns houses and does not stop the indicator itself.
                // initAppartMentInfo_floos calls setText, which either stops it when there are no
                // floors or changes the text and so starts request 3, whose answer stops it.
                if (isCentral()) {
                    List<House> datas = fromGson(state, House.class, (String) null);
                    if (datas == null || datas.isEmpty()) {
                        show("暂无公寓");
                        a_refresh.setRefreshing(false);
                        break;
                    }
                    LogUtil.log("获取到集中式的公寓楼层信息", datas);
                    arrayAdapter.clear();
                    arrayAdapter.addAll(datas);
                    initAppartMentInfo_floos(datas);
                    break;
                }

                // Outside central mode, request 1 carries the bound rooms for page 0's simple
                // adapter.
                a_refresh.setRefreshing(false);

                List<Room> lst = fromGson(state, Room.class, (String) null);
                LogUtil.log(lst);
                simpleAdapter_install.addData(lst);
                break;
            // Unbound meters for page 1, shown with the TERMINAL/NODE prefix.
            case 2:
                b_refresh.setRefreshing(false);
                List<UnBindDevice> yiList = fromGson(state, UnBindDevice.class, (String) null);
                adapter.addData(yiList);
                LogUtil.log("获取未分配电表", yiList);
                break;
            // Meters of the chosen floor; this case stops page 0's indicator in central mode.
            case 3:
                a_refresh.setRefreshing(false);
                List<Dian> cList = fromGson(state, Dian.class, (String) null);
                LogUtil.log("获取楼层下的电表", cList);
                central_install_adapter.addData(cList);
                break;

        }
    }


    /**
     * One meter row parsed from the request 3 response. It is Serializable so it can be passed to
     * DbDetailActivity as an Intent extra.
     */
    public static class Dian implements Serializable {

        public String homeName;
        public int roomId;
        public String roomName;
        public String roomRentStatus;
        public int ammeterId;
        public String ammeterCode;
        public String payMethod;
        public String ammeterType;
        public String ammeterOnlineStatus;
        public String ammeterPowerStatus;
        public double remainAccount;
        public double currentReading;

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
     * One unbound meter from request 2; the floor and room fields are kept as Object and are only
     * used by toString.
     */
    public static class UnBindDevice implements Serializable {

        public int id;
        public String name;
        public String houseName;
        public int houseId;
        public Object floorId;
        public Object floorName;
        public Object roomName;
        public Object roomId;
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
     * 房间
     */
    public static class Room implements Serializable {
        /**
         * One room from a non-central request 1; it is Serializable so it can be sent to
         * Db_Room_Activity.
         */
        public String countDevice; // 已分配设备数量
        public String name;
        public int id;

        @Override
        public String toString() {
            return "room{id=" + id + ", name='" + name + "', countDevice='" + countDevice + "'}";
        }
    }

    /**
     * Equality and hash use only the id, so houses from different responses match each other in
     * indexOf, getPosition and the item click check. toString gives the name shown in the popup,
     * and text() gives the full dump used in logs.
     */
    private static class House {
        public int id;
        public String name;
        public String countDevice;

        public List<Floor> floorListVoList;

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;

            if (obj != null && House.class == obj.getClass()) {
                House house = (House) obj;
                return id == house.id;
            }

            return false;
        }

        @Override
        public int hashCode() {
            return id;
        }

        public String text() {
            return "House{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", countDevice='" + countDevice + '\'' +
                    ", floorListVoList=" + floorListVoList +
                    '}';
        }

        @Override
        public String toString() {
            return String.valueOf(name);
        }
    }

    /**
     * Equality uses only the id, as House does. toString gives the chooser text "name (count)":
     * name "3F" with count "12" gives "3F (12)", and the same format is built by hand in setText.
     */
    private static class Floor {
        public int id;
        public String name;
        public String countDevice;

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;

            if (null != obj && Floor.class == obj.getClass()) {
                Floor floor = (Floor) obj;
                return id == floor.id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return String.valueOf(name + " (" + countDevice + ")");
        }
    }

}
