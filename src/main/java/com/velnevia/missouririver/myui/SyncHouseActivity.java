/*
 * Lets the user send a whole target, chosen floors or chosen rooms to a sync endpoint, in a
 * central mode (isCentral() true, apartment based) or a dispersed mode (house based).
 * WaterChooseHouse returns the target, which sets gongyu2 or hou and the syncHouse label. Changing
 * the RadioGroup then queries for the floors or rooms to choose from. response_success routes each
 * reply by its message code and fills a four-column checkbox grid, whose adapter keeps the checked
 * ids in its own integers set. The confirm button turns the current mode's selection into a
 * request body and posts it, and showMessage shows the result in a dialog and re-runs the radio
 * listener so the list is fetched again.
 */
package com.velnevia.missouririver.myui;

import android.app.Activity;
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
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//同步房源
public class SyncHouseActivity extends MyBaseActivity {
    public static final String TITLE = "同步房源";
    public static final String TITLE1 = "同步房间";
    /**
     * Endpoint paths handed to post; the fensan paths are posted only when isCentral() is false,
     * the jz and jizhong ones from central branches or floor mode.
     */
    public static final String shuibiao_fensan_query_house = "watermeter/hm/synchronous_housing/FindhmRoomsIsSynchronoused";
    public static final String shuibiao_fensan_synchouse = "watermeter/hm/synchronous_housing/byhouse";
    public static final String shuibiao_fensan_syncrooms = "watermeter/hm/synchronous_housing/byrooms";
    public static final String shuibiao_jizhong_synchouse_floor = "watermeter/synchronous_housing/byfloor";
    public static final String shuibiao_jizhong_synchouse_appartment = "watermeter/jz/synchronous_housing/byapartment";
    public static final String shuibiao_jz_query_isSync = "watermeter/jz/synchronous_housing/FindjzHomeIsSynchronoused";
    public static final String shuibiao_jz_sync_rooms = "watermeter/jz/synchronous_housing/byrooms";
    public static final String shuibiao_jz_query_floor = "watermeter/jz/synchronous_housing/FindjzFloorsIsSynchronoused";
    public static final String shuibiao_jz_query_unsnycRooms = "watermeter/jz/synchronous_housing/FindjzRoomsIsSynchronoused";

    /**
     * Codes given to post and matched in response_success, so each code ties one endpoint to the
     * handler for its reply.
     */
    private static final int msg_query_floor = 889;
    private static final int msg_query_romms = 898;
    private static final int msg_snyc_rooms = 899;
    private static final int msg_sync_app = 897;
    private static final int msg_sync_floor = 896;
    private static final int msg_fs_sync_house = 901;
    private static final int msg_fs_query_rooms = 900;
    private static final int msg_fs_sync_rooms = 902;

    /**
     * syncHouse shows the chosen target's label, and an empty label blocks both querying and
     * syncing.
     */
    TextView sure_sync;
    TextView syncHouse;
    RecyclerView recyclerView;
    RadioGroup group;
    /**
     * flag and message belong to the result dialog's layout inflated in onViewVisable, not to the
     * activity layout, so they stay null until that runs.
     */
    TextView flag;
    TextView message;
    AlertDialog window;

    /**
     * The chosen target is gongyu2 in central mode (request code 1 or the starting intent) and hou
     * in dispersed mode (request code 2); with no target, queries send id 0.
     */
    Gongyu2 gongyu2;
    WaterChooseHouse.Hou hou;

    GridLayoutManager gridLayoutManager;
    /**
     * One adapter per list: floors and unsynced rooms for central mode, rooms of a house for
     * dispersed mode; setting one to null makes the next reply build a new adapter instead of
     * reusing it.
     */
    Adapter<Louceng> loucengMuliteAdapter;
    Adapter<Fangjian> fangjianMuliteAdapter;
    Adapter<Fangjian> roomAdapter;

    /**
     * Runs on every mode change and is also called by hand after a sync result or a new target, so
     * it serves as the refresh routine; without a chosen target it only shows a hint and leaves
     * the grid as it is.
     */
    RadioGroup.OnCheckedChangeListener l = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            if (TextUtils.isEmpty(syncHouse.getText())) {
                show(isCentral() ? "请先选择公寓" : "请先选择房间");
                return;
            }
            clearAllRequest();
            switch (checkedId) {
                case R.id.a://整套同步
                    // Whole-target sync needs no list, so the grid is hidden and all three
                    // adapters are dropped along with their checked sets.
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.setAdapter(null);
                    loucengMuliteAdapter = null;
                    fangjianMuliteAdapter = null;
                    roomAdapter = null;
                    break;
                case R.id.b://按楼层同步
                    recyclerView.setVisibility(View.VISIBLE);
                    // Only the room adapter is dropped; an existing floor adapter is kept, so the
                    // reply goes to its addData and it is re-attached because the grid's adapter
                    // was just set to null.
                    recyclerView.setAdapter(null);
                    fangjianMuliteAdapter = null;
                    post(msg_query_floor, shuibiao_jz_query_floor, new ApartmentIdBody(gongyu2 != null ? gongyu2.id : 0), true);
                    break;
                case R.id.c://按房间同步
                    // Dispersed mode always gets a fresh roomAdapter, while central mode keeps
                    // fangjianMuliteAdapter and refills it through addData.
                    roomAdapter = null;
                    loucengMuliteAdapter = null;
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(null);
                    if (isCentral())
                        post(msg_query_romms, shuibiao_jz_query_unsnycRooms,
                                new ApartmentIdBody(gongyu2 != null ? gongyu2.id : 0), true);
                    else
                        post(msg_fs_query_rooms, shuibiao_fensan_query_house, new HouseIdBody(hou != null ? hou.id : 0), true);
                    break;
            }
        }
    };


    @Override
    public void message(Message message) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    /**
     * Puts 6 px on every side of each cell, so neighbouring cells in the grid sit 12 px apart and
     * outer cells 6 px from the edge.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(6, 6, 6, 6);
        }
    };

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int code, String error) {
        // The code is logged in hex, for example a failed floor query (889) is logged under 379.
        LogUtil.log(Integer.toHexString(code), error);
    }

    /**
     * The three list replies share one pattern: drop the reply if the mode has since changed, read
     * the homeSyncVOS list, then build a new adapter or hand the list to the existing one. All
     * five sync replies go to showMessage.
     */
    @Override
    public void response_success(int code, byte[] apiResponse) {
        switch (code) {
            case msg_query_floor:
                // Stale-reply guard: a floor query still in flight when the user taps room mode is
                // ignored here instead of filling the room grid with floors.
                if (group.getCheckedRadioButtonId() != R.id.b) return;
                List<Louceng> louceng = fromGson(getData(apiResponse), Louceng.class, "homeSyncVOS");
                LogUtil.log("查询楼层   ", louceng);
                if (loucengMuliteAdapter == null) {
                    loucengMuliteAdapter = new Adapter<Louceng>(louceng, this) {
                        @Override
                        public int getItemViewLayoutId(Louceng item) {
                            return R.layout.item_synchouse;
                        }

                        @Override
                        public void bindBean(ViewHodler holder, final Louceng louceng) {
                            CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.cb);
                            final int id = louceng.id;
                            // The check state is read from integers on each bind, not kept in the
                            // CheckBox, because RecyclerView reuses item views and a reused box
                            // would carry another item's state.
                            checkBox.setChecked(integers.contains(id));
                            holder.setCheckText(R.id.cb, louceng.name).setClcikListener(R.id.cb, new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // The box's state after the click decides whether this item's
                                    // id is added to or removed from the set the confirm button
                                    // sends.
                                    if (((CheckBox) v).isChecked())
                                        integers.add(id);
                                    else integers.remove(id);
                                }
                            });
                        }
                    };
                    recyclerView.setAdapter(loucengMuliteAdapter);
                } else {
                    loucengMuliteAdapter.addData(louceng);
                    if (recyclerView.getAdapter() == null) recyclerView.setAdapter(loucengMuliteAdapter);
                }
                // A null or empty list shows the empty-state view, after the adapter has already
                // been attached.
                if (louceng == null || louceng.isEmpty()) showDataEmpty();
                break;
            case msg_sync_floor:
                showMessage(apiResponse, "同步楼层成功");
                break;
            case msg_sync_app:
                showMessage(apiResponse, "同步公寓成功");
                break;
            case msg_query_romms:
                // The central room query uses the same guard; the dispersed room query has its own
                // code below but checks the same radio id.
                if (group.getCheckedRadioButtonId() != R.id.c) return;
                List<Fangjian> fangjian = fromGson(getData(apiResponse), Fangjian.class, "homeSyncVOS");
                LogUtil.log("查询没有同步的房间   ", fangjian);
                if (fangjianMuliteAdapter == null) {
                    fangjianMuliteAdapter = new Adapter<Fangjian>(fangjian, this) {
                        @Override
                        public int getItemViewLayoutId(Fangjian item) {
                            return R.layout.item_synchouse;
                        }

                        @Override
                        public void bindBean(ViewHodler holder, final Fangjian louceng) {
                            CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.cb);
                            final int id = louceng.id;
                            checkBox.setChecked(integers.contains(id));
                            holder.setCheckText(R.id.cb, louceng.name).setClcikListener(R.id.cb, new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    if (((CheckBox) v).isChecked())
                                        integers.add(id);
                                    else integers.remove(id);
                                }
                            });
                        }
                    };
                    recyclerView.setAdapter(fangjianMuliteAdapter);
                } else {
                    // The adapter object is reused, but its addData empties the checked set, so
                    // earlier choices do not carry into the refreshed list.
                    fangjianMuliteAdapter.addData(fangjian);
                    if (recyclerView.getAdapter() == null) recyclerView.setAdapter(fangjianMuliteAdapter);
                }
                if (fangjian == null || fangjian.isEmpty()) showDataEmpty();
                break;
            case msg_snyc_rooms:
                showMessage(apiResponse, "同步房间成功");
                break;
            case msg_fs_sync_house:
                showMessage(apiResponse, "同步房源成功");
                break;
            case msg_fs_sync_rooms:
                showMessage(apiResponse, "同步房间成功");
                break;
            case msg_fs_query_rooms:
                if (group.getCheckedRadioButtonId() != R.id.c) return;
                List<Fangjian> roomLis = fromGson(getData(apiResponse), Fangjian.class, "homeSyncVOS");
                LogUtil.log("分散式小房间列表", roomLis);
                // The listener nulls roomAdapter before each dispersed room query, so this branch
                // normally builds a new adapter.
                if (roomAdapter == null) {
                    roomAdapter = new Adapter<Fangjian>(roomLis, this) {
                        @Override
                        public int getItemViewLayoutId(Fangjian item) {
                            return R.layout.item_synchouse;
                        }

                        @Override
                        public void bindBean(ViewHodler holder, final Fangjian louceng) {
                            CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.cb);
                            final int id = louceng.id;
                            checkBox.setChecked(integers.contains(id));
                            holder.setCheckText(R.id.cb, louceng.name).setClcikListener(R.id.cb, new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    if (((CheckBox) v).isChecked())
                                        integers.add(id);
                                    else integers.remove(id);
                                }
                            });
                        }
                    };
                    recyclerView.setAdapter(roomAdapter);
                } else {
                    roomAdapter.addData(roomLis);
                    if (recyclerView.getAdapter() == null) recyclerView.setAdapter(roomAdapter);

                }
                if (roomLis == null || roomLis.isEmpty()) showDataEmpty();

                break;
        }
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_house;
    }

    /**
     * An empty result returns early, so no dialog shows and no refresh happens. "success" in any
     * letter case shows the icon and the given text; any other value is shown as the failure text,
     * and the icon is cleared because the dialog is reused.
     */
    private void showMessage(byte[] apiResponse, String sucess) {
        String gson = getData(apiResponse, "result");
        LogUtil.log("同步响应gson", gson);
        Drawable drawable = getResources().getDrawable(R.mipmap.success_icon);
        if (TextUtils.isEmpty(gson)) return;
        if (gson.equalsIgnoreCase("success")) {
            flag.setText("成功");
            message.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            message.setText(sucess);
        } else {
            flag.setText("失败");
            message.setCompoundDrawables(null, null, null, null);
            message.setText(gson);
        }
        window.show();
        // Re-runs the current mode's query so items just synced reload and the checked set starts
        // empty again.
        l.onCheckedChanged(group, group.getCheckedRadioButtonId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sync_house;
    }


    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // The dialog is built once here and reused by showMessage, which only changes its texts
        // before showing it.
        View message_view = View.inflate(this, R.layout.popup_synchouse, null);
        flag = (TextView) message_view.findViewById(R.id.flag);
        message = (TextView) message_view.findViewById(R.id.message);
        message_view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                window.dismiss();
            }
        });
        window = new AlertDialog.Builder(this).setView(message_view).create();
        Window window1 = window.getWindow();
        // Removes the dialog window's default background so only the inflated layout draws one.
        window1.setBackgroundDrawable(null);
    }

    @Override
    public void initView() {
        syncHouse = (TextView) findViewById(R.id.sync_house);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        group.setOnCheckedChangeListener(l);
        // The group's second child is removed and the first relabelled; the non-central confirm
        // branch handles only ids a and c.
        if (!isCentral()) {
            group.removeViewAt(1);
            ((RadioButton) group.getChildAt(0)).setText("整套同步");
            ((TextView) findViewById(R.id.tag)).setText("同步房间");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        sure_sync = (TextView) findViewById(R.id.sure_sync);
        sure_sync.setOnClickListener(onClickListener);
        findViewById(R.id.choose_house).setOnClickListener(onClickListener);
        // Four columns, vertical, spaced by the decoration above.
        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(decoration);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.choose_house:
                    boolean central1 = isCentral();
                    // Dispersed mode asks the chooser for a room (extra true) under request code 2
                    // and central mode for an apartment under code 1; onActivityResult tells the
                    // replies apart by these codes.
                    startActivityForResult(new Intent(v.getContext(), WaterChooseHouse.class).putExtra("room", !central1).putExtra("title", central1 ? "选择公寓" : "选择房间"), !central1 ? 2 : 1);
                    break;
                case R.id.sure_sync://同步
                    if (TextUtils.isEmpty(syncHouse.getText())) {
                        show(isCentral() ? "请先选择公寓" : "请先选择房间");
                        return;
                    }
                    clearAllRequest();
                    if (isCentral()) switch (group.getCheckedRadioButtonId()) {
                        case R.id.a:
                            // temp holds at most the one chosen id, so list2array turns {5} into
                            // [5].
                            Set<Integer> temp = new HashSet<>();
                            if (gongyu2 != null) temp.add(gongyu2.id);
                            post(msg_sync_app, shuibiao_jizhong_synchouse_appartment, new ApartmentIdsBody(temp), true);
                            break;
                        case R.id.b:
                            // The guard checks only that the list has items; an empty checked set
                            // is still posted, giving floorIds as an empty array.
                            if (loucengMuliteAdapter == null || loucengMuliteAdapter.getData().isEmpty()) {
                                show("没有楼层可以同步");
                                return;
                            }
                            LogUtil.log(loucengMuliteAdapter.integers);
                            post(msg_sync_floor, shuibiao_jizhong_synchouse_floor, new ApartmentFloorsBody(gongyu2.id, loucengMuliteAdapter.integers), true);
                            break;
                        case R.id.c:
                            if (fangjianMuliteAdapter == null || fangjianMuliteAdapter.getData().isEmpty()) {
                                show("没有房间可以同步");
                                return;
                            }
                            LogUtil.log(fangjianMuliteAdapter.integers);
                            post(msg_snyc_rooms, shuibiao_jz_sync_rooms, new ApartmentRoomsBody(gongyu2.id, fangjianMuliteAdapter.integers), true);
                            break;
                    }
                    else
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.a:
                                Set<Integer> temp = new HashSet<>();
                                if (hou != null)
                                    temp.add(hou.id);
                                post(msg_fs_sync_house, shuibiao_fensan_synchouse, new SyncHouseBody(temp), true);
                                break;
                            case R.id.c:
                                // Same rule for dispersed rooms: a loaded list is required, a
                                // checked room is not.
                                if (roomAdapter == null || roomAdapter.getData().isEmpty()) {
                                    show("没有房间可以同步");
                                    return;
                                }
                                LogUtil.log(roomAdapter.integers);
                                post(msg_fs_sync_rooms, shuibiao_fensan_syncrooms, new SyncRoomsBody(roomAdapter.integers), true);

                        }
                    break;
            }
        }
    };


    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK with data, such as the chooser being cancelled, leaves the
        // target unchanged. Code 1 carries a Gongyu2 and code 2 a WaterChooseHouse.Hou under the
        // room extra; the dispersed label is the house's area.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            if (data != null) {
                switch (requestCode) {
                    case 1:
                        gongyu2 = (Gongyu2) data.getSerializableExtra("room");
                        syncHouse.setText(gongyu2.name);
                        break;
                    case 2:
                        hou = (WaterChooseHouse.Hou) data.getSerializableExtra("room");
                        LogUtil.log(hou);
                        syncHouse.setText(hou.area);
                        break;
                }
                // Re-runs the current mode so the grid reloads for the new target.
                l.onCheckedChanged(group, group.getCheckedRadioButtonId());
            }
    }

    @Override
    public void initData() {
        // Only central mode takes a preset apartment from the starting intent; setting the label
        // does not fire the radio listener, so no list loads until the mode changes.
        if (isCentral()) {
            gongyu2 = (Gongyu2) getIntent().getSerializableExtra("room");
            if (gongyu2 != null) syncHouse.setText(gongyu2.name);
        }
    }

    /**
     * Called while the activity's theme is applied during start-up, so the bottom-in animation
     * replaces the default enter transition; finish mirrors it with bottom-out.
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

    /**
     * Request bodies whose public fields are the payload given to post; the no-argument
     * constructors keep preset values, but every post here uses the argument constructors.
     */
    private static final class HouseIdBody {
        public int houseId = 22;

        public HouseIdBody() {
        }

        public HouseIdBody(int houseId) {
            this.houseId = houseId;
        }
    }

    /**
     * Checked rooms of a dispersed house, taken from roomAdapter's set.
     */
    private static class SyncRoomsBody {
        public int[] roomIds = new int[]{11};

        public SyncRoomsBody() {
        }

        public SyncRoomsBody(Set<Integer> roomIds) {
            this.roomIds = list2array(roomIds);
        }
    }

    /**
     * Filled from a set holding hou's id, despite the parameter name.
     */
    private static class SyncHouseBody {
        public int[] houseIds = new int[]{22};

        public SyncHouseBody() {
        }

        public SyncHouseBody(Set<Integer> roomIds) {
            this.houseIds = list2array(roomIds);
        }
    }

    /**
     * Central room sync: the apartment id plus the checked room ids.
     */
    private static final class ApartmentRoomsBody {
        public int apartmentId = 25;
        public int[] roomIds = new int[]{200};

        public ApartmentRoomsBody() {
        }

        public ApartmentRoomsBody(int gongyuId, Set<Integer> roomIds) {
            this.apartmentId = gongyuId;
            this.roomIds = list2array(roomIds);
        }
    }

    /**
     * Central floor sync: the apartment id plus the checked floor ids.
     */
    private static class ApartmentFloorsBody {
        public int apartmentId = 2;
        public int[] floorIds = new int[]{1};

        public ApartmentFloorsBody() {
        }

        public ApartmentFloorsBody(int apartmentId, Set<Integer> integers) {
            this.apartmentId = apartmentId;
            floorIds = list2array(integers);
        }
    }

    /**
     * Whole-apartment sync; the set passed in holds at most one id.
     */
    private static final class ApartmentIdsBody {
        public int[] apartmentIds = new int[]{25};

        public ApartmentIdsBody() {
        }

        public ApartmentIdsBody(Set<Integer> apartmentIds) {
            this.apartmentIds = list2array(apartmentIds);
        }
    }

    /**
     * Query body for the floor list and the unsynced-room list of one apartment.
     */
    private static final class ApartmentIdBody {
        public int apartmentId = 2;

        public ApartmentIdBody() {
        }

        public ApartmentIdBody(int apartmentId) {
            this.apartmentId = apartmentId;
        }
    }

    /**
     * Copies the set into an int array in its iteration order, which for a HashSet is not sorted:
     * {12, 3} may come out as [3, 12] or [12, 3]. An empty set gives a zero-length array; each
     * Integer is unboxed, so the set must hold no null.
     */
    private static int[] list2array(Set<Integer> apartmentIds) {
        int[] result = new int[apartmentIds.size()];
        List<Integer> integers = new ArrayList<>(apartmentIds);
        for (int i = 0; i < integers.size(); i++) {
            result[i] = integers.get(i);
        }
        return result;
    }

    /**
     * Holds the checked-id set shared by the item click handlers and the confirm button; it is
     * cleared when the adapter is built and on every addData, so each loaded list starts with
     * nothing checked.
     */
    public static abstract class Adapter<T> extends MuliteAdapter<T> {
        public HashSet<Integer> integers = new HashSet<>();

        public Adapter(List<T> data, Context context) {
            super(data, context);
            integers.clear();
        }

        @Override
        public void addData(List<T> data) {
            super.addData(data);
            integers.clear();
        }
    }

    /**
     * One floor from the homeSyncVOS list: id goes into floorIds and name is the checkbox text;
     * synchronous is read here only by toString, which feeds the log lines.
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
     * One room from the homeSyncVOS list, used by both room grids; id goes into roomIds and name
     * is the checkbox text.
     */
    public static class Fangjian implements Serializable {
        public int id;
        public String name;
        public int synchronous;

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
     * Apartment from the chooser or the starting intent under the room extra; it is Serializable
     * so it can travel as an intent extra, and its id feeds every central request.
     */
    public static class Gongyu2 implements Serializable {
        public int id;
        public String name;
        public int synchronous;

        @Override
        public String toString() {
            return "Gongyu2{" +
                    "synchronous=" + synchronous +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
