/*
 * Shows a pull-to-refresh list of rooms and their water meters, and a floating button that reveals
 * a sync action. dofirstRequest posts a user id with request code 0. response_success walks
 * dataResponseBodyVO, then dt, then watermeterList, and turns the entries into FsWaterRoom items;
 * the first response creates the adapter and later ones go to addData. Pulling to refresh reruns
 * the same request. onViewVisable must run before the floating button is tapped, because it sets
 * the drawable, the bounds and the animator that the click handler uses; tapping a meter row opens
 * the detail screen with the room names and that meter as extras.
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
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.SwipeRefreshLayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterList_Fs_Activity extends MyBaseActivity {
    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton actionButton;
    /**
     * Flipped on each floating-button tap; true means the sync label should end up expanded.
     */
    boolean ischeck;
    RecyclerView room_meter_list;
    MuliteAdapter<FsWaterRoom> adapter;
    LinearLayoutManager manager;
    /**
     * Read in initData and used by the item decoration as the vertical gap in pixels.
     */
    int padding;
    TextView sycn_house;
    GradientDrawable drawable;
    String sync_house_text = "同步房源";
    /**
     * Covers the whole sync label once onViewVisable has measured it.
     */
    Rect expandedBounds = new Rect();
    /**
     * A square as tall as the label at its right end. For a 300 by 100 label it is (200, 0, 300,
     * 100).
     */
    Rect collapsedBounds = new Rect();
    /**
     * Only created on API 18 and up, where RectEvaluator exists; below that it stays null and the
     * click handler toggles visibility instead.
     */
    ValueAnimator valueAnimator;

    public static final String TITLE = "智能水表";
    public static final String RIGHT_TEXT = "网关";

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return room_meter_list;
    }

    @Override
    public void onRightClick(TextView right) {
        super.onRightClick(right);
        startActivity(new Intent(this,WaterMeterGateWayListActivity.class)
                .putExtra("title","水表网关"));
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Sizes are read here, when the view is visible and measured; before that, width and
        // height would be 0. The background must be a GradientDrawable or the cast fails.
        drawable = (GradientDrawable) sycn_house.getBackground();
        expandedBounds.set(0, 0, sycn_house.getWidth(), sycn_house.getHeight());
        collapsedBounds.set(sycn_house.getWidth() - sycn_house.getHeight(), 0, sycn_house.getWidth(), sycn_house.getHeight());
        // The label starts collapsed, so the first tap expands it.
        drawable.setBounds(collapsedBounds);
        sycn_house.invalidateDrawable(drawable);
        if (Build.VERSION.SDK_INT >= 18) {
            // start() grows the bounds from collapsed to expanded over 350 ms and reverse()
            // shrinks them back, so one animator serves both directions.
            valueAnimator = ValueAnimator.ofObject(new RectEvaluator(), collapsedBounds, expandedBounds);
            valueAnimator.setDuration(350);
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.addListener(animatorListener);
        }
    }

    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Rect rect = (Rect) animation.getAnimatedValue();
            drawable.setBounds(rect);
            sycn_house.invalidateDrawable(drawable);
        }
    };
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Text is cleared so it does not spill outside the background while the bounds change.
            sycn_house.setText("");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // After reverse() the bounds end as the collapsed square, so width equals height and
            // the text stays blank. After start() a 300 by 100 label ends at width 300 and the
            // text comes back.
            Rect rect = drawable.getBounds();
            // text only when the background is not collapsed to a circle
            if (rect.width() != rect.height())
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
    public void dofirstRequest() {
        // Request code 0 is the only case response_success handles.
        post(0, shuibiao_url_fensan, new UserId(), true);
    }

    public static final String shuibiao_url_fensan = "watermeter/hm/list";
    public static final String key_shuibiao_detail = "detail";

    @Override
    protected void onDestroy() {
        // Finishes any running animation before teardown; the field is null below API 18 or if
        // onViewVisable never ran.
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        super.onDestroy();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // One listener serves both the floating button and the sync label, told apart by view
            // id.
            switch (v.getId()) {
                case R.id.show_async_button:
                    ischeck = !ischeck;
                    if (Build.VERSION.SDK_INT >= 18) {
                        // The label may start hidden, so the first tap on newer APIs makes it
                        // visible before animating it.
                        if (!sycn_house.isShown())
                            sycn_house.setVisibility(View.VISIBLE);
                        if (ischeck) {
                            valueAnimator.start();
                        } else {
                            valueAnimator.reverse();
                        }
                    } else {
                        sycn_house.setVisibility(ischeck ? View.VISIBLE : View.INVISIBLE);
                    }
                    break;
                case R.id.sync_house:
                    // only react once the button is fully expanded and not animating
                    if (valueAnimator == null || (!valueAnimator.isRunning() && drawable.getBounds().equals(expandedBounds)))
                        startActivity(new Intent(v.getContext(), SyncHouseActivity.class).putExtra("title", "同步房间"));
                    break;
            }
        }
    };

    /**
     * Adds the house name to the base room; toString includes it so the logged room list shows it.
     */
    public static class FsWaterRoom extends IntelligentWaterMeterActivity.WaterRoom {
        public String houseName;

        @Override
        public String toString() {
            return super.toString() + "   houseName " + houseName;
        }
    }

    @Override
    public void response_error(int code, String result) {
        // Both outcomes stop the refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
        LogUtil.log(result);
    }

    @Override
    public void response_success(int code, byte[] result) {
        swipeRefreshLayout.setRefreshing(false);
        switch (code) {
            case 0:
                String s = new String(result);
                // Each getGsonValue call takes one nested field as a string, peeling the response
                // down to the meter list.
                String dataValue = getGsonValue(s, "dataResponseBodyVO");
                dataValue = getGsonValue(dataValue, "dt");
                String waterValue = getGsonValue(dataValue, "watermeterList");
                JSONArray array;
                List<FsWaterRoom> rooms = new ArrayList<>();
                try {
                    array = new JSONArray(waterValue);
                    int len = array.length();
                    // Any missing field or bad entry throws and ends the loop, but rooms added
                    // before it are kept. If the third entry lacks houseName, the first two are
                    // still shown.
                    for (int i = 0; i < len; i++) {
                        JSONObject object = array.getJSONObject(i);
                        FsWaterRoom room = new FsWaterRoom();
                        room.houseName = object.getString("houseName");
                        room.roomName = object.getString("roomName");
                        room.roomId = object.getInt("roomId");
                        // Each room's meters come from the watermeterDetailVOS array inside the
                        // same JSON object.
                        room.waterList = fromGson(object.toString(),
                                IntelligentWaterMeterActivity.WaterRoom.Water.class, "watermeterDetailVOS");
                        rooms.add(room);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(waterValue);
                }
                // The empty-state view is shown, yet the code below still creates or feeds the
                // adapter with the empty list.
                if (rooms == null || rooms.isEmpty()) {
                    showDataEmpty();
                }
                LogUtil.log(rooms);
                // The first response builds the adapter. On later responses, such as after a
                // pull-to-refresh, the new rooms are passed to addData on the existing adapter.
                if (this.adapter == null) {
                    this.adapter = new MuliteAdapter<FsWaterRoom>(rooms, this) {
                        @Override
                        public int getItemViewLayoutId(FsWaterRoom o) {
                            // Rooms with zero or one meter use the single-meter row layout; two or
                            // more use the two-meter layout.
                            boolean doublee = o.waterList == null || o.waterList.size() < 2;
                            return doublee ? R.layout.item_shuibiao : R.layout.item_shuibiao2;
                        }

                        @Override
                        public void bindBean(MuliteAdapter.ViewHodler hodler, final FsWaterRoom room) {
                            // Both meters default to the offline icon; the online icon is chosen
                            // only when onoffStatus is 1.
                            int status0 = R.drawable.off_line;
                            int status1 = R.drawable.off_line;
                            int type1 = R.drawable.reshuibiao;
                            int type0 = R.drawable.lengshuibiao;
                            // Rooms without meters still show the house name and clear the meter
                            // views a recycled row may hold. Rooms with meters overwrite it with
                            // house and room name.
                            hodler.setText(R.id.room_name, room.houseName);
                            if (room.waterList == null || room.waterList.isEmpty()) {
                                hodler.setTextDrawable(R.id.status, 0, null, 5).setTextDrawable(R.id.shuibiao_icon, 0, null, 5)
                                        .setText(R.id.type, null).setClcikListener(R.id.shuibiao1, null);
                                return;
                            }
                            final IntelligentWaterMeterActivity.WaterRoom.Water water = room.waterList.get(0);
                            hodler.setText(R.id.room_name, room.houseName + " " + room.roomName);
                            // The icon size is 15 dp in pixels. The status icon is w by 0.66w and
                            // the type icon is square. At density 2, w is 30 and h is 19, since
                            // 19.8 is truncated.
                            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15
                                    , getResources().getDisplayMetrics());
                            int h = (int) (w * 0.66f);
                            Rect status0Bounds = new Rect(0, 0, w, h);
                            Rect bounds = new Rect(0, 0, w, w);
                            // A meterType of 1 picks type0 and the first type label; any other
                            // value picks type1 and the second label.
                            hodler.setTextDrawable(R.id.status, water.onoffStatus == 1 ? R.drawable.on_line : status0,
                                    status0Bounds, 5)
                                    .setTextDrawable(R.id.shuibiao_icon, water
                                            .meterType == 1 ? type0 : type1, bounds, 5)
                                    .setText(R.id.type, "类型: " + (water
                                            .meterType == 1 ? "冷" : "热"))
                                    .setClcikListener(R.id.shuibiao1, new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            // Opens the detail screen with the room's names and
                                            // this meter under the key that screen reads.
                                            startActivity
                                                    (putvalue(room)
                                                            .putExtra(key_shuibiao_detail, water));
                                        }
                                    });
                            // The second meter is bound when the room has two or more.
                            if (room.waterList.size() >= 2) {
                                final IntelligentWaterMeterActivity.WaterRoom.Water water1 = room.waterList.get(1);
                                hodler.setTextDrawable(R.id.status1, water1.onoffStatus == 1 ? R.drawable.on_line :
                                        status1, status0Bounds, 5)
                                        .setTextDrawable(R.id.shuibiao_icon1, water1.meterType == 1 ?
                                                type0 : type1, bounds
                                                , 5)
                                        .setClcikListener(R.id.shuibiao2, new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                startActivity(putvalue(room)
                                                        .putExtra(key_shuibiao_detail, water1));
                                            }
                                        })
                                        .setText(R.id.type1, "类型: " + (water1
                                                .meterType == 1 ? "冷" : "热"));
                            }

                        }
                    };
                    room_meter_list.setAdapter(adapter);
                } else
                    adapter.addData(rooms);
                break;
        }
    }

    /**
     * Sets the house name as app_name and the room name. Callers add the meter. No floor_name is
     * sent, so the detail screen keeps its floor row hidden.
     */
    private Intent putvalue(FsWaterRoom room) {
        return new Intent(this,
                WaterMeterDetailActivity.class)
                .putExtra("app_name", room.houseName)
                .putExtra("room_name", room.roomName)
                .putExtra("title", "水表详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_meter_fs;
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_water_meters;
    }

    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.relative);
        actionButton = (FloatingActionButton) findViewById(R.id.show_async_button);
        actionButton.setOnClickListener(onClickListener);
        room_meter_list = (RecyclerView) findViewById(R.id.room_info);
        sycn_house = (TextView) findViewById(R.id.sync_house);
        sycn_house.setOnClickListener(onClickListener);
    }

    @Override
    public void initData() {
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        room_meter_list.setLayoutManager(manager);
        room_meter_list.addItemDecoration(decoration);
        // The decoration reads this field only when items are laid out, which happens after it is
        // set here.
        padding = getResources().getDimensionPixelSize(R.dimen.item_decoration_padding_top);
    }

    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first row gets only a bottom gap and every other row gets a top and a bottom
            // gap, so rows are 2 × padding apart. With padding 8, the first row has 0 on top and
            // the gap between rows is 16.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0)
                outRect.set(0, 0, 0, padding);
            else
                outRect.set(0, padding, 0, padding);
        }
    };

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh sends the same request as the first load, so the response goes through the
            // same code path.
            dofirstRequest();
        }
    };
}
