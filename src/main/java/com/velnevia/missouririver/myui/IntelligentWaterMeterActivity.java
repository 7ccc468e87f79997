/*
 * Shows the water meters of the chosen apartment and floor, and lets the user open each meter's
 * detail screen. Data is loaded in three chained requests, told apart by request id. Request 0
 * loads the apartments into a radio group inside a popup. Checking an apartment sends request 1,
 * which loads its floors into a second group. Checking a floor sends request 2, which fills the
 * room list. The shared onCheckedChangeListener starts every load, whether the user checks a
 * button, the screen is pulled to refresh, or a group is rebuilt. A floating button animates the
 * background of the sync-house button between a square and its full width.
 */
package com.velnevia.missouririver.myui;

import android.animation.Animator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.SwipeRefreshLayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntelligentWaterMeterActivity extends MyBaseActivity {
    /**
     * Endpoint for request 1, the floor list of one apartment; the apartment id is the id of the
     * checked apartment button.
     */
    public static final String shuibiao_jizhong_app_meters = "watermeter/jz/floorlist/byapartmentid";
    /**
     * Endpoint for request 0, posted by dofirstRequest with a UserId body; its answer fills the
     * apartment group.
     */
    public static final String shuibiao_url = "watermeter/jz/apartmentlist";
    /**
     * Endpoint for request 2, the rooms and meters of one floor; the floor id is the id of the
     * checked floor button.
     */
    public static final String shuibiao_jizhong_single_floor_meters = "watermeter/jz/list/byfloor";
    /**
     * Extra keys that putvalue puts on the detail intent: the checked apartment's text, the
     * checked floor's text and the room name.
     */
    public static final String key_app_name = "app_name";
    public static final String key_floor_name = "floor_name";
    public static final String key_roome_name = "room_name";
    public static final String TITLE = "智能水表";
    public static final String RIGHT_TEXT = "网关";
    /**
     * appartment_radioGroup sits in the popup's view and holds one button per apartment.
     * floor_radioGroup sits in the activity layout and holds the floors of the checked apartment.
     * In both groups a button's id is the server id, and its tag is the parsed object.
     */
    RadioGroup appartment_radioGroup, floor_radioGroup;
    /**
     * Background of sycn_house; the animator and the update listener resize it by changing its
     * bounds, not the view's size.
     */
    GradientDrawable drawable;
    TextView gongyu_message;
    RecyclerView recyclerview;
    /**
     * 同步房源
     */
    TextView sycn_house, exchange;
    /**
     * Created only on API 18 and above and stays null below that, which is why onDestroy and the
     * sync click check it for null.
     */
    ValueAnimator valueAnimator;
    /**
     * leftScroll wraps the floor group and rightScroll wraps the apartment group in the popup;
     * each scrolls to the top of the newly checked button.
     */
    ScrollView leftScroll, rightScroll;
    LinearLayoutManager manager;
    PopupWindow popupWindow;
    MuliteAdapter<WaterRoom> waterRoomMuliteAdapter;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout relative;
    /**
     * Toggled by the floating button: true means the sync button should be expanded or visible.
     */
    boolean ischeck;
    FloatingActionButton actionButton;
    /**
     * Sizes the popup once its view is attached: full width, and screen height minus the title
     * bar's visible height, anchored under the title bar.
     */
    View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // The runnable is posted, so the resize waits until the attach callback has returned
            // and the title bar's rect can be read.
            v.post(new Runnable() {
                @Override
                public void run() {
                    //设置动画了,要根据toolbar布局调整长度
                    Rect rect = new Rect();
                    titleBar.getGlobalVisibleRect(rect);
                    // Example: with a 1920 px screen and a title bar showing 168 px, the popup is
                    // 1752 px tall.
                    popupWindow.update(titleBar, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - rect.height());
                }
            });
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };
    String sync_house_text = "同步房源";
    /**
     * fullBounds covers the whole sycn_house view; compactBounds is a square of side equal to the
     * view's height, at its right edge.
     */
    Rect fullBounds = new Rect(), compactBounds = new Rect();
    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The RectEvaluator yields a Rect between compactBounds and fullBounds for the current
            // fraction.
            Rect animatedValue = (Rect) animation.getAnimatedValue();
            drawable.setBounds(animatedValue);
            sycn_house.invalidateDrawable(drawable);
        }
    };
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // The label is blank while the background changes size and is restored at the end.
            // onAnimationEnd also runs after reverse() and after end() in onDestroy.
            sycn_house.setText("");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            sycn_house.setText(sync_house_text);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void onRightClick(TextView l) {
        super.onRightClick(l);
        // Opens the gateway list; the "title" extra is the screen's heading there.
        Intent intent = new Intent(this, WaterMeterGateWayListActivity.class).putExtra("title", "水表网关");
        startActivity(intent);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerview;
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        //要注意弹出的高度和位置
        View view = View.inflate(this, R.layout.window_zhinengdianbiao_jizhongshi, null);
        view.findViewById(R.id.hidden_outside).setOnClickListener(onClickListener);
        view.addOnAttachStateChangeListener(attachStateChangeListener);
        appartment_radioGroup = (RadioGroup) view.findViewById(R.id.hidden_radiaogroup);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
        rightScroll = (ScrollView) view.findViewById(R.id.scroll_right);
        // The cast expects sycn_house's background to be a GradientDrawable.
        drawable = (GradientDrawable) sycn_house.getBackground();
        // Both rects come from sycn_house's current size, so a view not yet laid out gives empty
        // rects. Example: 300x100 gives full (0,0,300,100) and compact (200,0,300,100).
        fullBounds.set(0, 0, sycn_house.getWidth(), sycn_house.getHeight());
        compactBounds.set(sycn_house.getWidth() - sycn_house.getHeight(), 0, sycn_house.getWidth(), sycn_house.getHeight());
        // The button starts in its compact, square state, matching ischeck being false.
        drawable.setBounds(compactBounds);
        sycn_house.invalidateDrawable(drawable);
        if (Build.VERSION.SDK_INT >= 18) {
            // RectEvaluator needs API 18; the animator runs from compact to full over 350 ms, and
            // reverse() runs it back.
            valueAnimator = ValueAnimator.ofObject(new RectEvaluator(), compactBounds, fullBounds);
            valueAnimator.setDuration(350);
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.addListener(animatorListener);
        }
    }

    @Override
    public void dofirstRequest() {
        // Starts the chain: the answer to request 0 builds the apartments, and that in turn
        // requests floors and then meters.
        post(0, shuibiao_url, new UserId(), true);
    }

    @Override
    protected void onDestroy() {
        // end() jumps to the final value and fires onAnimationEnd, so the label is set back before
        // the activity goes away.
        if (valueAnimator != null)
            valueAnimator.end();
        refreshLayout.setRefreshing(false);
        super.onDestroy();
    }

    @Override
    public void response_error(int requeatId, String responses) {
        // Any failed request, whatever its id, only logs and stops the refresh spinner.
        LogUtil.log(responses);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Expects a checked button in both groups, because their texts are read through the checked
     * ids; the caller adds the "detail" Water to the intent.
     */
    private Intent putvalue(WaterRoom roome) {
        return new Intent(this, WaterMeterDetailActivity.class)
                .putExtra(key_app_name, ((RadioButton) appartment_radioGroup.findViewById(appartment_radioGroup.getCheckedRadioButtonId())).getText().toString())
                .putExtra(key_floor_name, ((RadioButton) floor_radioGroup.findViewById(floor_radioGroup.getCheckedRadioButtonId())).getText().toString())
                .putExtra(key_roome_name, roome.roomName)
                .putExtra("title", "水表详情");
    }

    @Override
    public void response_success(int requestCode, byte[] response) {
        // The spinner is stopped on every successful answer, before the request id is even looked
        // at.
        refreshLayout.setRefreshing(false);
        String res = new String(response);
        // Request ids: 0 is the apartment list, 1 is the floors of one apartment, and 2 is the
        // rooms of one floor.
        switch (requestCode) {
            case 0: {
                // The apartment list is read from dt inside dataResponseBodyVO, then from its
                // apartmentVOS array.
                String dt = getGsonValue(res, "dataResponseBodyVO");
                dt = getGsonValue(dt, "dt");
                List<Gongyu> gongyus = fromGson(dt, Gongyu.class, "apartmentVOS");
                LogUtil.log(gongyus);
                // An empty list shows the empty view and still goes on to initRightRadioGroup,
                // which then clears both groups. A null result only logs.
                if (gongyus == null || gongyus.isEmpty()) {
                    showDataEmpty();
                }
                if (gongyus == null)
                    LogUtil.log(Gongyu.class.getSimpleName(), "解析失败", res);
                else {
                    initRightRadioGroup(gongyus);
                }
            }
            break;
            case 1:
                // On success this rebuilds the floor group; on a parse failure the floor group
                // stays as the apartment click left it, which is empty.
                Floor floor = fromGson(res, Floor.class, "dataResponseBodyVO", "dt");
                if (floor == null)
                    LogUtil.log(Floor.class.getSimpleName(), "解析失败", res);
                else {
                    LogUtil.log("获取单个公寓信息", floor);
                    initLeftRadioGroup(floor);
                }
                break;
            case 2: {
                LogUtil.log("获取到水表详细信息gson", res);
                res = getGsonValue(res, "dataResponseBodyVO");
                res = getGsonValue(res, "dt");
                String jzWatermeterDetailVOS = getGsonValue(res, "jzWatermeterDetailVOS");
                List<WaterRoom> waterRooms = new ArrayList<>();
                // Each array entry is read again as its own JSONObject. A missing roomName or
                // roomId throws, ending the loop, and keeps the rooms read so far.
                try {
                    JSONArray array = new JSONArray(jzWatermeterDetailVOS);
                    for (int i = 0; i < array.length(); i++) {
                        String string = array.getString(i);
                        JSONObject object = new JSONObject(string);
                        WaterRoom waterRoom = new WaterRoom();
                        waterRoom.roomName = object.getString("roomName");
                        waterRoom.roomId = object.getInt("roomId");
                        // waterList is parsed from the entry's watermeterDetailVOS and may be
                        // null; the adapter checks for null before reading it.
                        waterRoom.waterList = fromGson(string, WaterRoom.Water.class, "watermeterDetailVOS");
                        waterRooms.add(waterRoom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(jzWatermeterDetailVOS);
                }
                // An empty list shows the empty view and is still handed to the adapter below.
                if (waterRooms == null || waterRooms.isEmpty()) {
                    showDataEmpty();
                }
                LogUtil.log(waterRooms);
                // The adapter is built on the first answer to request 2; later answers go through
                // addData on the same adapter.
                if (waterRoomMuliteAdapter == null) {
                    waterRoomMuliteAdapter = new MuliteAdapter<WaterRoom>(waterRooms, this) {
                        @Override
                        public int getItemViewLayoutId(WaterRoom item) {
                            // Rooms with two or more meters use item_shuibiao2; rooms with none,
                            // one, or a null list use item_shuibiao. Example: a list of size 2
                            // gives i = 0, so item_shuibiao2.
                            int i = item.waterList != null && item.waterList.size() >= 2 ? 0 : 1;
                            return i == 1 ? R.layout.item_shuibiao : R.layout.item_shuibiao2;
                        }

                        @Override
                        public void bindBean(ViewHodler holder, final WaterRoom item) {
                            holder.setText(R.id.room_name, item.roomName);
                            if (item.waterList != null && !item.waterList.isEmpty()) {
                                final WaterRoom.Water water = item.waterList.get(0);
                                // onoffStatus 1 shows the online icon, any other value the offline
                                // icon; meterType 1 means cold, any other value hot.
                                int off_on_line = water.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line;
                                // The status icon is 15 dp wide and 0.66 of that high. Example: at
                                // density 2, value is 30 px, and the rect is 30x19 after the int
                                // cast.
                                int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                                Rect rect = new Rect(0, 0, value, (int) (0.66f * value));
                                holder.setTextDrawable(R.id.status, off_on_line, rect, Gravity.RIGHT)
                                        .setTextDrawable(R.id.shuibiao_icon, water.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, value, value), Gravity.RIGHT)
                                        .setText(R.id.type, "类型: " + (water.meterType == 1 ? "冷" : "热"))
                                        .setClcikListener(R.id.shuibiao1, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Water implements Serializable so it can travel as
                                                // the "detail" extra.
                                                startActivity(putvalue(item).putExtra("detail", water));
                                            }
                                        });
                                // The second meter is bound when the list holds two or more
                                // entries.
                                if (item.waterList.size() >= 2) {
                                    // The status1, shuibiao_icon1, shuibiao2 and type1 views are
                                    // bound only here, so only in the item_shuibiao2 layout.
                                    final WaterRoom.Water water2 = item.waterList.get(1);
                                    holder.setTextDrawable(R.id.status1, water2.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line, rect, Gravity.RIGHT)
                                            .setTextDrawable(R.id.shuibiao_icon1, water2.meterType == 1 ? R.drawable.lengshuibiao : R.drawable.reshuibiao, new Rect(0, 0, value, value), Gravity.RIGHT)
                                            .setClcikListener(R.id.shuibiao2, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(putvalue(item).putExtra("detail", water2));
                                                }
                                            })
                                            .setText(R.id.type1, "类型: " + (water2.meterType == 1 ? "冷" : "热"));
                                }
                            }
                        }
                    };
                    recyclerview.setAdapter(waterRoomMuliteAdapter);
                } else waterRoomMuliteAdapter.addData(waterRooms);
            }
            break;
        }
    }

    /**
     * Expects the apartment group to have a checked button whose tag is a Gongyu. Fills the header
     * with the apartment's counts and adds one button per floor to floor_radioGroup, which the
     * apartment click has already emptied.
     */
    private void initLeftRadioGroup(Floor floor) {
        RadioButton appartmentButton = (RadioButton) appartment_radioGroup.findViewById(appartment_radioGroup.getCheckedRadioButtonId());
        Gongyu apartment = (Gongyu) appartmentButton.getTag();
        StringBuilder stringBuilder = new StringBuilder();
        // Offline is total minus online. Example: name "A", 10 installed, 7 online gives
        // "A\n(已装10间, 在线7, 离线3)".
        stringBuilder.append(apartment.name).append("\n").append("(已装").append(floor.watermeterNum).append("间, ").append("在线").append(floor.watermeterOnLineNum).append(", 离线").append(floor.watermeterNum - floor.watermeterOnLineNum).append(")");
        SpannableString spannableString = new SpannableString(stringBuilder);
        // Everything after the apartment name, from the newline on, is drawn at 80% size.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), apartment.name.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        gongyu_message.setText(spannableString);
        // A floor-less apartment shows the empty view and leaves the floor group without a
        // listener until the next rebuild.
        if (floor.floorVO == null || floor.floorVO.isEmpty()) {
            showDataEmpty();
        } else {
            for (int i = 0; i < floor.floorVO.size(); i++) {
                Floor.FloorDetail floorDetail = floor.floorVO.get(i);
                // The group is passed as the parent only for layout params; the button is added
                // after its check logic.
                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, floor_radioGroup, false);
                rb.setId(floorDetail.floorId);
                rb.setText(floorDetail.floorName);
                rb.setTag(floorDetail);
                // The first floor is checked, and the listener is called by hand before addView.
                // It therefore finds no such child and sends request 2 without scrolling.
                if (i == 0) {
                    rb.setChecked(true);
                    onCheckedChangeListener.onCheckedChanged(floor_radioGroup, rb.getId());
                }
                floor_radioGroup.addView(rb);
            }
            // The listener was removed by the apartment click or by initRightRadioGroup; it is put
            // back only after all floors are added.
            floor_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Rebuilds the apartment group from scratch and empties the floor group. Listeners are
     * detached while views change, so the only request sent is the explicit one for the first
     * apartment.
     */
    private void initRightRadioGroup(List<Gongyu> gongyus) {
        appartment_radioGroup.setOnCheckedChangeListener(null);
        appartment_radioGroup.removeAllViews();
        floor_radioGroup.setOnCheckedChangeListener(null);
        floor_radioGroup.removeAllViews();
        for (int i = 0; i < gongyus.size(); i++) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, appartment_radioGroup, false);
            // Apartment buttons get the right-hand background; floor buttons keep item_rb's own.
            rb.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            Gongyu gongyu = gongyus.get(i);
            rb.setText(gongyu.name);
            rb.setId(gongyu.id);
            rb.setTag(gongyu);
            if (i == 0) {
                rb.setChecked(true);
                // Called before addView, just like the floor case: request 1 goes out for the
                // first apartment, and no scroll happens.
                onCheckedChangeListener.onCheckedChanged(appartment_radioGroup, rb.getId());
            }
            appartment_radioGroup.addView(rb);
        }
        appartment_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_water_meters;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_water_meter;
    }

    @Override
    public void initView() {
        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        relative = (RelativeLayout) findViewById(R.id.relative);
        actionButton = (FloatingActionButton) findViewById(R.id.show_async_button);
        actionButton.setOnClickListener(onClickListener);
        floor_radioGroup = (RadioGroup) findViewById(R.id.floor_radioGroup);
        gongyu_message = (TextView) findViewById(R.id.title_message);
        exchange = (TextView) findViewById(R.id.exchange);
        exchange.setOnClickListener(onClickListener);
        recyclerview = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
          /*同步房源*/
        sycn_house = (TextView) findViewById(R.id.sync_house);
        sycn_house.setOnClickListener(onClickListener);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes the popup if it is showing and consumes the key; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Pull to refresh reruns request 2 for the checked floor through the shared listener. With no
     * floors, it stops the spinner and shows a message instead.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (floor_radioGroup.getChildCount() == 0) {
                refreshLayout.setRefreshing(false);
                show("没有楼层可以刷新");
            } else
                onCheckedChangeListener.onCheckedChanged(floor_radioGroup, floor_radioGroup.getCheckedRadioButtonId());
        }
    };

    /**
     * Shared by both groups, and called directly for first selections and refresh. Every call runs
     * clearAllRequest before posting its new request.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // True when the id is not a child of the group, as with the direct calls made before
            // addView; the scroll step is then skipped.
            boolean isEmpty = group.findViewById(checkedId) == null;
            clearAllRequest();
            switch (group.getId()) {
                case R.id.hidden_radiaogroup:
                    gongyu_message.setText("");
                    // Changing apartment empties the floors and header; the listener is detached
                    // so that removing views triggers nothing.
                    floor_radioGroup.setOnCheckedChangeListener(null);
                    floor_radioGroup.removeAllViews();
                    if (waterRoomMuliteAdapter != null)
                        waterRoomMuliteAdapter.addData(null);
                    // checkedId is the apartment's server id, since buttons take Gongyu.id as
                    // their view id.
                    post(1, shuibiao_jizhong_app_meters, new ApartmentParams(checkedId), true);
                    if (!isEmpty) {
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        rightScroll.scrollTo(0, rb.getTop());
                    }
                    break;
                case R.id.floor_radioGroup:
                    if (waterRoomMuliteAdapter != null)
                        waterRoomMuliteAdapter.addData(null);
                    // checkedId is the floor's server id, taken from FloorDetail.floorId.
                    post(2, shuibiao_jizhong_single_floor_meters, new FloorParams(checkedId), true);
                    if (!isEmpty) {
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        leftScroll.scrollTo(0, rb.getTop());
                    }
                    break;
            }
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.show_async_button:
                    // Each tap flips the state. On API 18 and above, true plays the animator
                    // forward and false reverses it; below that it only shows or hides the button.
                    ischeck = !ischeck;
                    if (Build.VERSION.SDK_INT >= 18) {
                        if (!sycn_house.isShown())
                            sycn_house.setVisibility(View.VISIBLE);
                        if (ischeck)
                            valueAnimator.start();
                        else valueAnimator.reverse();
                    } else
                        sycn_house.setVisibility(ischeck ? View.VISIBLE : View.INVISIBLE);
                    break;
                case R.id.sync_house:
                    // While the animator exists, the tap is ignored unless it has stopped with the
                    // background at full width, so only the expanded button opens the sync screen.
                    if (valueAnimator != null && (valueAnimator.isRunning() || !drawable.getBounds().equals(fullBounds)))
                        break;
                    SyncHouseActivity.Gongyu2 cid = new SyncHouseActivity.Gongyu2();
                    // With no checked apartment, the Gongyu2 sent as "room" keeps its default
                    // fields.
                    if (appartment_radioGroup.getCheckedRadioButtonId() != -1 && appartment_radioGroup.getChildCount() != 0) {
                        View checkedButton = appartment_radioGroup.findViewById(appartment_radioGroup.getCheckedRadioButtonId());
                        Gongyu o = (Gongyu) checkedButton.getTag();
                        cid.name = o.name;
                        cid.id = o.id;
                    }
                    Intent intent = new Intent(IntelligentWaterMeterActivity.this, SyncHouseActivity.class).putExtra("room", cid).putExtra("title", "同步房源");
                    startActivity(intent);
                    break;
                case R.id.exchange:
                    if (popupWindow != null) {
                        // The showAsDropDown overload that takes a gravity needs API 19; older
                        // versions use showAtLocation against the title bar.
                        if (Build.VERSION.SDK_INT >= 19) {
                            popupWindow.showAsDropDown(titleBar, 0, 0, Gravity.BOTTOM);
                        } else popupWindow.showAtLocation(titleBar, 0, 0, 80);
                    }
                    break;
                // The area outside the lists in the popup closes it.
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Answer to request 1: meter totals for the apartment plus its floors; watermeterNum and
     * watermeterOnLineNum drive the header text.
     */
    private static final class Floor {
        public int watermeterNum;
        public int watermeterOnLineNum;
        public List<FloorDetail> floorVO;

        @Override
        public String toString() {
            return "Floor{" +
                    "watermeterNum=" + watermeterNum +
                    ", watermeterOnLineNum=" + watermeterOnLineNum +
                    ", floorVO=" + floorVO +
                    '}';
        }

        /**
         * One floor; floorId becomes the button id, and it is the id sent in FloorParams.
         */
        public static class FloorDetail {
            public int floorId;
            public String floorName;
            public int watermeterNum;
            public int watermeterOnoffNum;

            @Override
            public String toString() {
                return "FloorDetail{" +
                        "floorId=" + floorId +
                        ", floorName='" + floorName + '\'' +
                        ", watermeterNum=" + watermeterNum +
                        ", watermeterOnoffNum=" + watermeterOnoffNum +
                        '}';
            }
        }
    }

    /**
     * One room in the answer to request 2, built by hand in response_success; waterList holds its
     * meters in the order shown, first and then second.
     */
    public static class WaterRoom {
        public int roomId;
        public String roomName;
        public List<Water> waterList;

        @Override
        public String toString() {
            return "WaterRoom{" +
                    "roomId=" + roomId +
                    ", roomName='" + roomName + '\'' +
                    ", waterList=" + waterList +
                    '}';
        }

        /**
         * One meter, passed whole to the detail screen; meterType and onoffStatus choose the icons
         * and the type text.
         */
        public static class Water implements Serializable {
            public String houseName, uuid, sn;
            public long createdAt;
            public int smartWatermeterId;
            public double price;
            public int meterType;
            public int onoffStatus;
            public double meterAmount;
            public int smartGatewayId;
            public double lastAmount;

            @Override
            public String toString() {
                return "Water{" +
                        "houseName='" + houseName + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", sn='" + sn + '\'' +
                        ", createdAt=" + createdAt +
                        ", smartWatermeterId=" + smartWatermeterId +
                        ", price=" + price +
                        ", meterType=" + meterType +
                        ", onoffStatus=" + onoffStatus +
                        ", meterAmount=" + meterAmount +
                        ", smartGatewayId=" + smartGatewayId +
                        ", lastAmount=" + lastAmount +
                        '}';
            }
        }
    }

    /**
     * 公寓
     */
    public static class Gongyu {
        /**
         * id becomes the apartment button's view id, and it is the id sent in ApartmentParams;
         * name is the button text and the start of the header.
         */
        public int id;
        public String name;

        @Override
        public String toString() {
            return "Gongyu{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Body of request 2; the no-argument constructor leaves floorId at 2.
     */
    public static final class FloorParams {
        public int floorId = 2;

        public FloorParams() {
        }

        public FloorParams(int floorId) {
            this.floorId = floorId;
        }
    }

    /**
     * Body of request 1; the no-argument constructor leaves apartmentId at 2.
     */
    public static final class ApartmentParams {
        public int apartmentId = 2;

        public ApartmentParams() {
        }

        public ApartmentParams(int apartmentId) {
            this.apartmentId = apartmentId;
        }

        @Override
        public String toString() {
            return "A{" +
                    "apartmentId=" + apartmentId +
                    '}';
        }
    }


}
