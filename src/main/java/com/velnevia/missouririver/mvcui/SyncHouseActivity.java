/*
 * Screen for pushing property records to the water-meter service, in one of two modes chosen by
 * isCentral(): central (apartment, floors or rooms) or distributed (house or rooms). The user
 * picks the target through WaterChooseHouse, and the result is written back into gongyu2 or Hou
 * and shown in syncHouse. The radio group chooses the scope: option a syncs the whole target,
 * while b and c first query unsynced floors or rooms and list them as checkboxes in a four-column
 * grid. Confirming posts the ids ticked in the active adapter's integers set. Each sync reply
 * opens the result dialog and re-runs the radio listener, so the unsynced list is fetched again.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SyncHouseActivity extends MyBaseActivity {
    public static final String TITLE = "同步房源";
    public static final String TITLE1 = "同步房间";

    /**
     * Request codes for the distributed mode; response_success switches on these, so every code in
     * the class must stay distinct.
     */
    private static final int msg_fs_query_rooms = 900;//查询未同步房间
    private static final int msg_fs_sync_house = 901;//分散式同步房源
    private static final int msg_fs_sync_rooms = 902;//分散式同步房间

    /**
     * Request codes for the central mode, sharing one switch with the distributed codes above.
     */
    private static final int msg_snyc_rooms = 899;//集中同步房间
    private static final int msg_sync_app = 897;//集中同步公寓
    private static final int msg_sync_floor = 896;//集中同步楼层
    private static final int msg_query_romms = 898;//集中查询未同步房间
    private static final int msg_query_floor = 889;//集中查询未同步楼层

    /**
     * Relative endpoint paths handed to post() together with a request object whose public fields
     * form the body.
     */
    public static final String shuibiao_jizhong_synchouse_appartment = "watermeter/jz/synchronous_housing/byapartment";//集中同步公寓
    public static final String shuibiao_jizhong_synchouse_floor = "watermeter/synchronous_housing/byfloor";//集中同步楼层
    public static final String shuibiao_jz_sync_rooms = "watermeter/jz/synchronous_housing/byrooms";//集中同步房间

    public static final String shuibiao_jz_query_isSync = "watermeter/jz/synchronous_housing/FindjzHomeIsSynchronoused";//查询本公寓是否同步成功
    public static final String shuibiao_jz_query_unsnycRooms = "watermeter/jz/synchronous_housing/FindjzRoomsIsSynchronoused";//查询未同步房间

    public static final String shuibiao_fensan_synchouse = "watermeter/hm/synchronous_housing/byhouse";//分散式同步整栋房屋
    public static final String shuibiao_fensan_syncrooms = "watermeter/hm/synchronous_housing/byrooms";//分散式同步房间
    public static final String shuibiao_fensan_query_house = "watermeter/hm/synchronous_housing/FindhmRoomsIsSynchronoused";//查询未同步的房间
    public static final String shuibiao_jz_query_floor = "watermeter/jz/synchronous_housing/FindjzFloorsIsSynchronoused";//集中查询未同步的楼层

    /**
     * Filled only in distributed mode, from the picker result with request code 2; its id keys the
     * room query and the whole-house sync.
     */
    WaterChooseHouse.Hou Hou;//分散式选择的房间
    /**
     * Set in central mode from the launching intent or from the picker result with request code 1.
     */
    Gongyu2 gongyu2;//集中式选择的 公寓项目

    /**
     * Reloads the list for the checked scope. It runs when the user switches options and is also
     * called directly after a pick and after each sync reply.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // The label is only filled once a target has been chosen, so an empty label means
            // there is no id to query with.
            if (TextUtils.isEmpty(syncHouse.getText())) {
                show((isCentral() ? "请先选择公寓" : "请先选择房间"));
                return;
            }
            // Drops any requests still pending, so a late reply for the previous scope is not
            // applied to the new one.
            clearAllRequest();
            switch (checkedId) {
                // Whole-target sync needs no list, so the grid is hidden and the adapters are
                // dropped; the next b or c query then builds a fresh one.
                case R.id.a:
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.setAdapter(null);
                    loucengMuliteAdapter = null;
                    fangjianMuliteAdapter = null;
                    roomAdapter = null;
                    break;
                // Only the room adapter is cleared here; the floor adapter, if present, is reused
                // through addData when the reply arrives.
                case R.id.b:
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(null);
                    fangjianMuliteAdapter = null;
                    // Sends 0 as the apartment id when nothing is selected, though the empty-label
                    // guard above normally prevents reaching this point without a selection.
                    post(msg_query_floor, shuibiao_jz_query_floor, new ApartmentRequest((gongyu2 != null ? gongyu2.id : 0)), true);
                    break;
                case R.id.c:
                    roomAdapter = null;
                    loucengMuliteAdapter = null;
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(null);
                    // In central mode fangjianMuliteAdapter is kept and refilled, while the
                    // distributed roomAdapter was nulled above and is always rebuilt.
                    if (isCentral()) {
                        post(msg_query_romms, shuibiao_jz_query_unsnycRooms, new ApartmentRequest((gongyu2 != null ? gongyu2.id : 0)), true);
                    } else {
                        post(msg_fs_query_rooms, shuibiao_fensan_query_house, new HouseRequest((Hou != null ? Hou.id : 0)), true);
                    }
                    break;
            }
        }
    };

    TextView syncHouse;//同步项目
    RadioGroup group;
    TextView sure_sync;
    RecyclerView recyclerView;
    /**
     * Three separate adapters: central rooms, central floors, and distributed rooms. Each keeps
     * its own set of ticked ids.
     */
    Adapter<Fangjian> fangjianMuliteAdapter;
    Adapter<Louceng> loucengMuliteAdapter;
    Adapter<Fangjian> roomAdapter;

    GridLayoutManager gridLayoutManager;
    /**
     * Insets every cell by 6 px on all sides, so two neighbouring cells end up 12 px apart.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(6, 6, 6, 6);
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choose_house://选择项目
                    boolean central = isCentral();
                    // Request code 1 means an apartment pick (central) and 2 means a room pick
                    // (distributed); onActivityResult uses it to decide which field to fill.
                    startActivityForResult(new Intent(v.getContext(), WaterChooseHouse.class).putExtra("room", !central).putExtra("title", central ? "选择公寓" : "选择房间"), central ? 1 : 2);
                    break;
                case R.id.sure_sync://确定同步
                    if (TextUtils.isEmpty(syncHouse.getText())) {
                        show((isCentral() ? "请先选择公寓" : "请先选择房间"));
                        return;
                    }
                    // Pending queries are cancelled so a list reply cannot arrive while the sync
                    // is in flight.
                    clearAllRequest();
                    if (isCentral()) {
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.a:
                                // Sends a one-element id set, or an empty array if no apartment is
                                // held.
                                Set<Integer> set = new HashSet<>();
                                if (gongyu2 != null)
                                    set.add(gongyu2.id);
                                post(msg_sync_app, shuibiao_jizhong_synchouse_appartment, new ApartmentIdsRequest(set), true);
                                break;
                            case R.id.b:
                                // Only checks that floors were listed, not that any were ticked;
                                // with none ticked, an empty floorIds array is sent.
                                if (loucengMuliteAdapter == null || loucengMuliteAdapter.getData().isEmpty()) {
                                    show("没有楼层可以同步");
                                    return;
                                }

                                LogUtil.log(loucengMuliteAdapter.integers);
                                // gongyu2 is non-null here because a floor list only exists after
                                // a query that followed a central pick.
                                post(msg_sync_floor, shuibiao_jizhong_synchouse_floor, new FloorsRequest(gongyu2.id, loucengMuliteAdapter.integers), true);
                                break;
                            case R.id.c:
                                // As with floors, the ticked set may be empty even when rooms are
                                // listed.
                                if (fangjianMuliteAdapter == null || fangjianMuliteAdapter.getData().isEmpty()) {
                                    show("没有房间可以同步");
                                    return;
                                }
                                LogUtil.log(fangjianMuliteAdapter.integers);
                                post(msg_snyc_rooms, shuibiao_jz_sync_rooms, new ApartmentRoomsRequest(gongyu2.id, fangjianMuliteAdapter.integers), true);
                                break;
                        }
                    } else {
                        // The distributed layout has no b option, because initView removes that
                        // radio button.
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.a:
                                Set<Integer> set = new HashSet<>();
                                if (Hou != null)
                                    set.add(Hou.id);
                                post(msg_fs_sync_house, shuibiao_fensan_synchouse, new HouseIdsRequest(set), true);
                                break;
                            case R.id.c:
                                // Room sync uses the ids ticked in roomAdapter, with no house id
                                // attached.
                                if (roomAdapter == null || roomAdapter.getData().isEmpty()) {
                                    show("没有房间可以同步");
                                    return;
                                }
                                LogUtil.log(roomAdapter.integers);
                                post(msg_fs_sync_rooms, shuibiao_fensan_syncrooms, new RoomIdsRequest(roomAdapter.integers), true);
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Views of the result dialog; they are created in onViewVisable and written by showMessage.
     */
    TextView flag;
    TextView message;
    AlertDialog window;

    /**
     * Plays the slide-up-from-bottom animation as the screen opens; finish() plays the matching
     * slide-down.
     */
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, @StyleRes int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        overridePendingTransition(R.anim.bottom_in, R.anim.anim_stay);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_stay, R.anim.bottom_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sync_house;
    }

    /**
     * Central mode can be started with an apartment already chosen under the "room" extra, which
     * fills the label so the guards pass.
     */
    @Override
    public void initData() {
        if (isCentral()) {
            gongyu2 = (Gongyu2) getIntent().getSerializableExtra("room");
            if (gongyu2 != null)
                syncHouse.setText((gongyu2.name));
        }
    }

    /**
     * Binds the views and listeners. The layout must provide sync_house, radioGroup, recycleView,
     * sure_sync, choose_house and tag.
     */
    @Override
    public void initView() {
        syncHouse = (TextView) findViewById(R.id.sync_house);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        group.setOnCheckedChangeListener(checkedChangeListener);
        // Distributed mode has no floors, so the second radio child is removed and the first is
        // relabelled as whole-set sync. This assumes the floor option sits at index 1.
        if (!isCentral()) {
            group.removeViewAt(1);
            ((RadioButton) group.getChildAt(0)).setText("整套同步");
            ((TextView) findViewById(R.id.tag)).setText("同步房间");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        sure_sync = (TextView) findViewById(R.id.sure_sync);
        sure_sync.setOnClickListener(onClickListener);
        findViewById(R.id.choose_house).
                setOnClickListener(onClickListener);
        // Four columns in vertical scroll; each checkbox item takes one cell.
        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initListener() {
    }

    /**
     * Stores the chosen apartment or room and shows its name or area. The code then re-runs the
     * radio listener so the list for the current scope reloads for the new target.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing, so the previous target stays.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    gongyu2 = (Gongyu2) data.getSerializableExtra("room");
                    syncHouse.setText(gongyu2.name);
                    break;
                case 2:
                    Hou = (WaterChooseHouse.Hou) data.getSerializableExtra("room");
                    LogUtil.log(Hou);
                    syncHouse.setText(Hou.area);
                    break;
            }
            checkedChangeListener.onCheckedChanged(group, group.getCheckedRadioButtonId());
        }
    }

    @Override
    public void dofirstRequest() {
    }

    /**
     * Builds the result dialog once. showMessage depends on flag, message and window created here,
     * so replies must not reach it before this runs.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        View inflate = View.inflate(this, R.layout.popup_synchouse, null);
        flag = (TextView) inflate.findViewById(R.id.flag);
        message = (TextView) inflate.findViewById(R.id.message);
        inflate.findViewById(R.id.ok).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
        window = new AlertDialog.Builder(this)
                .setView(inflate)
                .create();
        // With the default window background removed, only the inflated layout's own background is
        // shown.
        window.getWindow().setBackgroundDrawable(null);
    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    /**
     * Failures are only logged, with the code in hex; the user sees no message and the list stays
     * as it was.
     */
    @Override
    public void response_error(int what, String error) {
        LogUtil.log(Integer.toHexString(what), error);
    }

    /**
     * Routes each reply by its request code. Query replies fill or refill an adapter, and sync
     * replies open the result dialog.
     */
    @Override
    public void response_success(int what, byte[] data) {
        switch (what) {
            case msg_query_romms:
                // A reply that arrives after the user has moved to another option is discarded, so
                // it cannot replace the list now showing.
                if (group.getCheckedRadioButtonId() != R.id.c) return;
                // Parses the list of Fangjian under the "homeSyncVOS" key of the reply data.
                List<Fangjian> fangjians = fromGson(getData(data), Fangjian.class, "homeSyncVOS");
                LogUtil.log("查询没有同步的房间   ", fangjians);
                // The first reply builds the adapter. Its bindBean restores each checkbox from
                // integers, because recycled item views would otherwise keep another row's tick.
                if (fangjianMuliteAdapter == null) {
                    fangjianMuliteAdapter = new Adapter<Fangjian>(fangjians, this) {
                        @Override
                        public void bindBean(ViewHodler holder, final Fangjian bean) {
                            CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.cb);
                            final int id = bean.id;
                            cb.setChecked(integers.contains(id));
                            holder.setCheckText(R.id.cb, bean.name)
                                    .setClcikListener(R.id.cb, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The click listener runs after the checkbox has
                                            // already toggled, so isChecked reflects the new
                                            // state; integers being a set makes repeated adds
                                            // harmless.
                                            if (((CheckBox) v).isChecked())
                                                integers.add(id);
                                            else
                                                integers.remove(id);
                                        }
                                    });
                        }

                        @Override
                        public int getItemViewLayoutId(Fangjian fangjian) {
                            return R.layout.item_synchouse;
                        }
                    };
                    recyclerView.setAdapter(fangjianMuliteAdapter);
                } else {
                    // Reuse path: addData also clears the ticked ids. The adapter is reattached
                    // because the listener set the RecyclerView's adapter to null.
                    fangjianMuliteAdapter.addData(fangjians);
                    if (recyclerView.getAdapter() == null)
                        recyclerView.setAdapter(fangjianMuliteAdapter);
                }
                // A null or empty reply still goes through the adapter step first, then the base
                // class's empty view is shown.
                if (fangjians == null || fangjians.isEmpty())
                    showDataEmpty();
                break;
            case msg_fs_query_rooms:
                // Distributed room list. It mirrors the central branch but always takes the
                // construction path, since the listener nulls roomAdapter before each query.
                if (group.getCheckedRadioButtonId() != R.id.c) return;
                List<Fangjian> list = fromGson(getData(data), Fangjian.class, "homeSyncVOS");
                LogUtil.log("分散式小房间列表", list);
                if (roomAdapter == null) {
                    roomAdapter = new Adapter<Fangjian>(list, this) {
                        @Override
                        public void bindBean(ViewHodler holder, final Fangjian bean) {
                            CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.cb);

                            final int id = bean.id;
                            cb.setChecked(integers.contains(id));
                            holder.setCheckText(R.id.cb, bean.name)
                                    .setClcikListener(R.id.cb, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (((CheckBox) v).isChecked())
                                                integers.add(id);
                                            else
                                                integers.remove(id);
                                        }
                                    });
                        }

                        @Override
                        public int getItemViewLayoutId(Fangjian fangjian) {
                            return R.layout.item_synchouse;
                        }
                    };
                    recyclerView.setAdapter(roomAdapter);


                } else {
                    roomAdapter.addData(list);
                    if (recyclerView.getAdapter() == null)
                        recyclerView.setAdapter(roomAdapter);
                }
                if (list == null || list.isEmpty())
                    showDataEmpty();
                break;
            case msg_query_floor:
                // Floor replies are only used while option b is checked.
                if (group.getCheckedRadioButtonId() != R.id.b) return;
                List<Louceng> lou = fromGson(getData(data), Louceng.class, "homeSyncVOS");
                LogUtil.log("查询楼层   ", lou);
                if (loucengMuliteAdapter == null) {
                    loucengMuliteAdapter = new Adapter<Louceng>(lou, this) {
                        @Override
                        public void bindBean(ViewHodler holder, final Louceng bean) {
                            CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.cb);
                            final int id = bean.id;
                            cb.setChecked(integers.contains(id));
                            holder.setCheckText(R.id.cb, bean.name)
                                    .setClcikListener(R.id.cb, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (((CheckBox) v).isChecked())
                                                integers.add(id);
                                            else
                                                integers.remove(id);
                                        }
                                    });
                        }

                        @Override
                        public int getItemViewLayoutId(Louceng louceng) {
                            return R.layout.item_synchouse;
                        }
                    };
                    recyclerView.setAdapter(loucengMuliteAdapter);
                } else {
                    // The floor adapter survives repeated b queries, so later replies go through
                    // addData, which resets the ticked floors.
                    loucengMuliteAdapter.addData(lou);
                    if (recyclerView.getAdapter() == null)
                        recyclerView.setAdapter(loucengMuliteAdapter);
                }

                if (lou == null || lou.isEmpty())
                    showDataEmpty();
                break;
            // Both room-sync replies share one success text.
            case msg_fs_sync_rooms:
            case msg_snyc_rooms:
                showMessage(data, "同步房间成功");
                break;
            case msg_fs_sync_house:
                showMessage(data, "同步房源成功");
                break;
            case msg_sync_app:
                showMessage(data, "同步公寓成功");
                break;
            case msg_sync_floor:
                showMessage(data, "同步楼层成功");
                break;
        }
    }

    /**
     * Reads the "result" field of a sync reply. "success" in any letter case shows the success
     * text with the icon; any other non-empty value is shown verbatim as a failure.
     */
    private void showMessage(byte[] data, String msg) {
        String s = getData(data, "result");
        LogUtil.log("同步响应gson", s);
        Drawable drawable = getResources().getDrawable(R.mipmap.success_icon);
        // An empty or missing result shows no dialog and skips the list refresh below.
        if (TextUtils.isEmpty(s)) return;
        if (s.equalsIgnoreCase("success")) {
            flag.setText("成功");
            // Places the icon above the text, sized to the drawable's own bounds.
            message.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            message.setText(msg);
        } else {
            flag.setText("失败");
            // Clears the icon so one left by an earlier success does not appear beside a failure.
            message.setCompoundDrawables(null, null, null, null);
            message.setText(s);
        }
        window.show();
        // Re-queries the current scope, so synced items drop out of the unsynced list (nothing is
        // listed for option a).
        checkedChangeListener.onCheckedChanged(group, group.getCheckedRadioButtonId());
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_house;
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Apartment as returned by the picker. It is Serializable because it travels in an intent
     * extra.
     */
    public static class Gongyu2 implements Serializable {
        public int synchronous;


        public int id;

        public String name;

        @Override
        public String toString() {
            return "Gongyu2{" +
                    "synchronous=" + synchronous +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Floor entry parsed from a floor query reply; only id and name are used for display and
     * selection.
     */
    public static class Louceng {


        public int id;

        public String name;
        public int synchronous;

        @Override
        public String toString() {
            return "Louceng{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", synchronous=" + synchronous +
                    '}';
        }
    }


    /**
     * Room entry from either room query; id is what gets ticked and sent.
     */
    public static class Fangjian implements Serializable {
        public int synchronous;
        public int id;
        public String name;

        @Override
        public String toString() {
            return "Fangjian{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", synchronous=" + synchronous +
                    '}';
        }
    }

    /**
     * Body for the central floor and room queries. The no-argument constructor keeps the field's
     * initial value.
     */
    private static class ApartmentRequest {
        public int apartmentId = 2;

        public ApartmentRequest(int apartmentId) {
            this.apartmentId = apartmentId;
        }

        public ApartmentRequest() {
        }
    }

    /**
     * Body for central floor sync: the apartment id plus the ticked floor ids.
     */
    private static class FloorsRequest {
        public int apartmentId = 2;
        public int[] floorIds = new int[]{1};

        /**
         * The set becomes an array through list2array, so the array's order follows the set's
         * iteration order.
         */
        public FloorsRequest(int apartmentId, Set<Integer> floorIds) {
            this.apartmentId = apartmentId;
            this.floorIds = list2array(floorIds);
        }

        public FloorsRequest() {
        }
    }

    /**
     * Body for central whole-apartment sync; here it is built with at most one id.
     */
    private static final class ApartmentIdsRequest {
        public int[] apartmentIds = new int[]{25};

        public ApartmentIdsRequest(Set<Integer> set) {
            this.apartmentIds = list2array(set);
        }

        public ApartmentIdsRequest() {
        }
    }

    /**
     * Body for central room sync: the apartment id plus the ticked room ids.
     */
    private static final class ApartmentRoomsRequest {

        /**
         * apartmentId : 25
         * roomIds : [200]
         */

        public int apartmentId = 25;
        public int[] roomIds = new int[]{200};


        public ApartmentRoomsRequest() {
        }

        public ApartmentRoomsRequest(int apartmentId, Set<Integer> roomIds) {
            this.apartmentId = apartmentId;
            this.roomIds = list2array(roomIds);
        }
    }

    /**
     * Body for the distributed unsynced-room query, keyed by the chosen house id.
     */
    private static final class HouseRequest {


        public int houseId = 22;

        public HouseRequest(int houseId) {
            this.houseId = houseId;
        }

        public HouseRequest() {
        }
    }

    /**
     * Body for distributed whole-house sync; onClick fills it with at most one id.
     */
    private static class HouseIdsRequest {
        public int[] houseIds = new int[]{22};

        public HouseIdsRequest() {
        }

        public HouseIdsRequest(Set<Integer> set) {
            this.houseIds = list2array(set);
        }
    }

    /**
     * Body for distributed room sync; only room ids are sent.
     */
    private static class RoomIdsRequest {
        public int[] roomIds = new int[]{11};

        public RoomIdsRequest() {
        }

        public RoomIdsRequest(Set<Integer> roomIds) {
            this.roomIds = list2array(roomIds);
        }
    }

    /**
     * Copies the set into an int array of the same length. An empty set gives an empty array, and
     * a null element would throw during unboxing.
     */
    private static int[] list2array(Set<Integer> set) {
        int[] arr = new int[set.size()];
        // A copy into a list gives indexed access. HashSet order is unspecified, so with {7, 3}
        // the array may come out as [3, 7].
        List<Integer> list = new ArrayList<>(set);
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    /**
     * MuliteAdapter that also records which item ids are ticked. The sync button reads that set
     * directly.
     */
    public abstract static class Adapter<T> extends MuliteAdapter<T> {
        /**
         * Ids of currently ticked items. The item click listeners write to it and bindBean reads
         * it.
         */
        public HashSet<Integer> integers = new HashSet<>();

        public Adapter(List<T> list, Context context) {
            super(list, context);
            // A new adapter always starts with nothing ticked.
            integers.clear();
        }

        @Override
        public void addData(List<T> items) {
            super.addData(items);
            // New data resets the ticks, so ids from an earlier list are never sent with the next
            // sync.
            integers.clear();
        }
    }
}
