/*
 * Shows a user's smart meters in two ways, both fed by a presenter. Paged meter data is appended
 * to an expandable list, where each group is a meter and each child is a room. Group data is
 * indexed into a map of apartment, then floor, then rooms. That map drives three connected views:
 * a popup radio group of apartments, a left radio group of floors with a summary title, and a list
 * of the rooms on the chosen floor. Tapping a room opens the detail screen. The popup is built in
 * a posted runnable that then asks for the first page, so `hidden_radiogroup` exists before the
 * group-data callbacks use it.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.PowerMeter;
import com.velnevia.missouririver.presenter.CentralMeterPresenter;
import com.velnevia.missouririver.presenter.imp.CentralMeterPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshExpandableListView;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralMeterView;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CentralMeterActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener, PullToRefreshExpandableListView.DatasChangedListener, ICentralMeterView, PullToRefreshLayout.OnPullListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rlBound)
    RelativeLayout rlBound;
    @BindView(R.id.elvMeter)
    PullToRefreshExpandableListView elvMeter;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    private CentralMeterPresenter mPresenter;

    /**
     * Backing group list for the expandable adapter. It is created in `initialize()` and appended
     * by `setDatas`, and its size is sent as the paging offset on every `getMeter` call.
     */
    private List<PowerMeter> mPowerMeters;
    /**
     * Child lists handed to the expandable adapter. The list is created empty in `initialize()`
     * and is not filled anywhere in this class.
     */
    private List<List<PowerMeter.RoomsBean>> mPowerMeterRooms;
    private ExpandableAdapter mAdapter;
    /**
     * Left column of floor buttons for the selected apartment. `addFloor` clears and rebuilds it.
     */
    RadioGroup radioGroup;
    /**
     * The popup and its views are null until the runnable posted in `initView` has run.
     */
    View hidden_view;
    LinearLayout hidden_layout;
    RadioGroup hidden_radiogroup;
    PopupWindow window;
    TextView exchange;
    TextView title_message;
    ListView listView;
    /**
     * Adapter for the room list of the currently checked floor. `itemClickListener` reads rooms
     * from it by position.
     */
    RomAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_meter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The activity is passed both as the Context and as the view the presenter reports back
        // to.
        mPresenter = new CentralMeterPresenterImp(this, this);
        mPresenter.initialize();

        myTitleBar.setIvTwoDrawable(getResources().getDrawable(R.drawable.titlebar_adding));
        // The second title-bar icon simply forwards to `rlBound`, so both entry points reach
        // `onClick` and `mPresenter.boundClick()`.
        myTitleBar.setIvTwoClickListener(new MyTitleBar.IvTwoClickListener() {
            @Override
            public void ivTwoClick(View view) {
                rlBound.performClick();
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.left_list);
        // One listener instance serves both radio groups and branches on the group's id.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup.setContentDescription("左边");
        // The code is posted so it runs after layout, when the title bar's on-screen bounds are
        // known.
        radioGroup.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                myTitleBar.getGlobalVisibleRect(rect);
                LogUtil.log(rect.toShortString());
                int height = getResources().getDisplayMetrics().heightPixels;
                // This is the room below the title bar. For example, on a 1920 px tall screen with
                // the bar ending at 250 px, the popup is 1670 px tall.
                int height1 = height - rect.bottom;
                int width = getResources().getDisplayMetrics().widthPixels;
                hidden_layout = (LinearLayout) View.inflate(CentralMeterActivity.this, R.layout.window_zhinengdianbiao_jizhongshi, null);
                hidden_view = hidden_layout.findViewById(R.id.hidden_outside);
                hidden_view.setOnClickListener(CentralMeterActivity.this);
                hidden_radiogroup = (RadioGroup) hidden_layout.findViewById(R.id.hidden_radiaogroup);
                hidden_radiogroup.setContentDescription("右边");
                hidden_radiogroup.setOnCheckedChangeListener(checkedChangeListener);
                window = new PopupWindow(hidden_layout, width, height1);
                window.setAnimationStyle(R.style.window_left_in_out);

                // The first fetch is issued only after the popup and `hidden_radiogroup` exist,
                // because `cleanGroupDatas` and `setGroupDatas` touch that group. The offset is 0
                // here, since `mPowerMeters` is still empty, and the operation string is empty.
                mPresenter.getMeter(mPowerMeters.size(), "");

            }
        });

        exchange = (TextView) findViewById(R.id.exchange);
        exchange.setOnClickListener(this);
        title_message = (TextView) findViewById(R.id.title_message);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Bundle bundle = new Bundle();
            // The id of the tapped room is sent to the detail screen as the string extra
            // "meter_id".
            bundle.putString("meter_id", "" + adapter.getItem(i).getId());
            skipBoundMeterDetail(bundle);
        }
    };
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final RadioGroup radioGroup, @IdRes final int i) {
            switch (radioGroup.getId()) {
                case R.id.left_list:
                    // Buttons are given their child index as id in `addFloor` and
                    // `addRadioButton`. `RadioGroup.addView` reports an already-checked button
                    // through this listener before the button becomes a child, so this lookup can
                    // come back empty at that moment.
                    RadioButton group1_child = (RadioButton) radioGroup.findViewById(i);
                    if (group1_child != null || radioGroup.getChildCount() != 0) {
                        // The tag is the floor's room list, which `addFloor` sets after adding the
                        // button.
                        List<PowerMeter.RoomsBean> tag = (List<PowerMeter.RoomsBean>) group1_child.getTag();
                        adapter = new RomAdapter(radioGroup.getContext(), R.layout.item_zhinengdianbiao_jizhongshi, tag);
                        listView.setAdapter(adapter);
                    } else {
                        // the checked button is not attached to the group yet, retry shortly
                        LogUtil.log("现在check 了 但是child  么有添加进去", radioGroup.getContentDescription());
                        radioGroup.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After the 100 ms delay the button has been attached and tagged,
                                // so the same id now finds it.
                                RadioButton group1_child = (RadioButton) radioGroup.findViewById(i);
                                List<PowerMeter.RoomsBean> tag = (List<PowerMeter.RoomsBean>) group1_child.getTag();
                                LogUtil.log(tag);
                                adapter = new RomAdapter(radioGroup.getContext(), R.layout.item_zhinengdianbiao_jizhongshi, tag);
                                listView.setAdapter(adapter);
                            }
                        }, 100);


                    }

                    break;
                case R.id.hidden_radiaogroup:
                    // In the popup, each button's text is an apartment key of `map`.
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                    if (radioButton != null || radioGroup.getChildCount() != 0) {
                        String text = radioButton.getText().toString();
                        LogUtil.log("?????????????????", text);
                        HashMap<String, List<PowerMeter.RoomsBean>> stringListHashMap = map.get(radioButton.getText().toString());
                        Set<String> strings = stringListHashMap.keySet();
                        List<String> floors = new ArrayList<>();
                        for (String floor : strings) {
                            floors.add(floor);
                        }
                        // Floors are sorted as strings, so "10" comes before "2".
                        Collections.sort(floors);
                        // Rebuilding the floors checks the first floor button, which re-enters
                        // this listener under `left_list` and fills the room list.
                        addFloor(text, floors);
                    } else {
                        LogUtil.log("现在check 了 但是child  么有添加进去", radioGroup.getContentDescription());
                        exchange.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                                String text = radioButton.getText().toString();
                                LogUtil.log("?????????????????", text);
                                HashMap<String, List<PowerMeter.RoomsBean>> stringListHashMap = map.get(radioButton.getText().toString());
                                Set<String> strings = stringListHashMap.keySet();
                                List<String> floors = new ArrayList<>();
                                for (String floor : strings) {
                                    floors.add(floor);
                                }
                                Collections.sort(floors);
                                addFloor(text, floors);
                            }
                        }, 100);
                    }
                    // The popup closes after every apartment pick, including when the lookup is
                    // deferred.
                    window.dismiss();
                    break;
            }

        }
    };

    /**
     * Adds one button per apartment key. The keys come from a HashMap, so the order is
     * unspecified. The room list is emptied first so it never shows a floor from a previous
     * selection.
     */
    private void addRadioButton(RadioGroup group2) {
        listView.setAdapter(null);
        if (!map.isEmpty()) {
            Set<String> strings = map.keySet();
            for (String set : strings) {
                RadioButton view = (RadioButton) View.inflate(this, R.layout.item_rb, null);
                view.setBackground(getResources().getDrawable(R.drawable.activity_central_meter_radiobutton_bg_right));
                // The id equals the child index (0, 1, 2 …), which the listener relies on to find
                // the button.
                view.setId(group2.getChildCount());
                view.setText(set);
                // The first apartment is checked before it is added. `RadioGroup.addView` then
                // fires the listener, which builds that apartment's floors.
                if (group2.getChildCount() == 0)
                    view.setChecked(true);
                group2.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_height));
                LogUtil.log(view.getText());
            }
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Back closes an open popup instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && window != null && window.isShowing()) {
            window.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void addFloor(String text, List<String> floors) {
        // Old floor buttons are removed so new ids restart at 0 and match child indexes.
        radioGroup.removeAllViews();

        StringBuilder builder = new StringBuilder();
        builder.append(text + "\n");
        // `yizhuang` totals the rooms on every floor of the apartment. `offline` counts rooms
        // whose `getOnline()` equals "1". `tongdian` and `duandian` count status 1 and status 0.
        int yizhuang = 0;
        int offline = 0;
        int tongdian = 0;
        int duandian = 0;
        if (!floors.isEmpty()) {
            for (String floor : floors) {
                HashMap<String, List<PowerMeter.RoomsBean>> apartment = map.get(text);
                List<PowerMeter.RoomsBean> roomsBeen = apartment.get(floor);
                yizhuang += roomsBeen.size();
                if (!roomsBeen.isEmpty()) {
                    for (PowerMeter.RoomsBean bean : roomsBeen) {
                        if (bean.getOnline().equals("1")) {
                            offline++;
                        }
                        // Other status values fall into neither counter. For example, statuses 1,
                        // 0 and 2 give 3 rooms, 1 on and 1 off.
                        if (bean.getStatus() == 1) {
                            tongdian++;
                        } else if (bean.getStatus() == 0) {
                            duandian++;
                        }
                    }
                }
            }
        }
        builder.append("(已装" + yizhuang + "间,离线" + offline + "间,通电" + tongdian + "间,断电" + duandian + "间)");

        SpannableString string = new SpannableString(builder);
        RelativeSizeSpan span = new RelativeSizeSpan(0.8f);
        // Both spans start at `text.length()`, so the newline and the counts line are blue and 80%
        // size, while the apartment name keeps the default style.
        string.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_light)), text.length(), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(span, text.length(), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        title_message.setText(string);

        if (floors != null && !floors.isEmpty()) {
            for (String floor : floors) {
                RadioButton view = (RadioButton) View.inflate(this, R.layout.item_rb, null);
                view.setId(radioGroup.getChildCount());
                // The first floor is checked before `addView`, which fires the listener while the
                // tag below is still unset. The listener's 100 ms retry is what reads the tag.
                if (radioGroup.getChildCount() == 0)
                    view.setChecked(true);
                radioGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_height));
                // The tag carries the floor's room list to the listener that builds a `RomAdapter`
                // from it.
                view.setTag(map.get(text).get(floor));
                view.setText(floor + "楼");
                LogUtil.log(view.getText());
            }
        }
    }


    @Override
    protected void initListener() {
        rlBound.setOnClickListener(this);
        rlRefresh.setOnPullListener(this);
        elvMeter.setDatasChangedListener(this);
        // Group clicks are handled in `onGroupClick` and routed through the presenter.
        elvMeter.setOnGroupClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    /************************************************Activity切换动画效果**********************************************************/
    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBound:
                mPresenter.boundClick();
                break;
            case R.id.exchange:
                // The `showAsDropDown` overload with a gravity argument only exists from KitKat
                // on. Older versions use `showAtLocation` instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.showAsDropDown(myTitleBar, 0, 0, Gravity.BOTTOM);
                } else {
                    window.showAtLocation(myTitleBar, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.hidden_outside:
                window.dismiss();
                break;
        }
    }


    @Override
    public void initialize() {
        mPowerMeters = new ArrayList<>();
        mPowerMeterRooms = new ArrayList<>();
        // Group and child rows are built from presenter-supplied text, colours and icons, so
        // display rules live in the presenter.
        elvMeter.setAdapter(mAdapter = new ExpandableAdapter<PowerMeter, PowerMeter.RoomsBean>(this, mPowerMeters, mPowerMeterRooms, R.layout.item_meter_house, R.layout.item_meter_room) {
            @Override
            public void convertGroup(ViewHolder holder, final PowerMeter powerMeter, int groupPosition) {
                holder.setText(R.id.tvGroup, mPresenter.getGroupName(powerMeter));
                holder.setImageResource(R.id.ivItem, mPresenter.getGroupStatus(powerMeter));
            }

            @Override
            public void convertChild(ViewHolder holder, final PowerMeter.RoomsBean item, int groupPosition, int childPosition) {
                holder.setText(R.id.tvStatus, mPresenter.getStatusText(item));
                holder.setTextColor(R.id.tvStatus, mPresenter.getStatusColor(item));
                holder.setText(R.id.tvRoomName, mPresenter.getRoomName(item));
                holder.setImageResource(R.id.ivStatus, mPresenter.getStatus(item));
                // A tap on the room row is handed to the presenter with that room.
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.itemClick(item);
                    }
                });
            }
        });
        //设置空列表提示
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_device));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    /**************************************实现接口方法******************************************/

    @Override
    public void skipBoundMeter() {
        skipActivity(this, CentralBoundMeterActivity.class);
    }

    @Override
    public void loadSuccess() {
        // The refresh layout is told 0 on success and 1 on failure, matching `refreshSuccess` and
        // `refreshError`.
        rlRefresh.loadMoreFinish(0);
    }

    @Override
    public void setDatas(List<PowerMeter> datas) {
        // New pages are appended, never replaced, so the offset sent on the next fetch grows by
        // the number of meters received.
        mPowerMeters.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccess() {
        rlRefresh.refreshFinish(0);
    }

    @Override
    public void refreshError() {
        rlRefresh.refreshFinish(1);
    }

    @Override
    public void loadError() {
        rlRefresh.loadMoreFinish(1);
    }


    /**
     * Renders one floor's rooms as a label plus a power-state icon.
     */
    public static class RomAdapter extends ArrayAdapter<PowerMeter.RoomsBean> {

        private int resource;
        private List<PowerMeter.RoomsBean> beanList;

        public RomAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<PowerMeter.RoomsBean> objects) {
            super(context, resource, objects);
            this.resource = resource;
            beanList = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are reused, so every field is set again on each call.
            if (convertView == null) {
                convertView = View.inflate(getContext(), resource, null);
            }
            PowerMeter.RoomsBean item = getItem(position);
            StringBuilder builder = new StringBuilder();
            // The label uses the room or a placeholder when the room is empty. It picks one of two
            // meter-type words by whether the name starts with "MG", then adds the name in
            // parentheses.
            builder.append("房间" + (TextUtils.isEmpty(item.getRoom()) ? "未知" : item.getRoom()))
                    .append(item.getName().startsWith("MG") ? " ( 主表" : " ( 子表")
                    .append(item.getName() + ") ");
            TextView view = (TextView) convertView.findViewById(R.id.biao_info);
            view.setText(builder);
            ImageView status = (ImageView) convertView.findViewById(R.id.status);
            // Status 0 and 1 get their own icons, and any other value gets a third icon.
            switch (item.getStatus()) {
                case 0:
                    status.setImageResource(R.drawable.icon_poweroff);
                    break;
                case 1:
                    status.setImageResource(R.drawable.icon_poweron);
                    break;
                default:
                    status.setImageResource(R.drawable.icon_nopower);
            }
            return convertView;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh and load-more both pass the current meter count as the offset and differ only in
        // the operation string.
        mPresenter.getMeter(mPowerMeters.size(), "operate_refresh");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.getMeter(mPowerMeters.size(), "operate_load");
    }

    /**
     * Maps apartment, then floor, then rooms, and feeds both radio groups. It only grows in
     * `setGroupDatas`, and only `cleanGroupDatas` empties it.
     */
    HashMap<String, HashMap<String, List<PowerMeter.RoomsBean>>> map = new HashMap<>();

    @Override
    public void cleanGroupDatas() {
        LogUtil.log();
        // The map and both radio groups are cleared together, so button ids and map keys stay in
        // step.
        map.clear();
        radioGroup.removeAllViews();
        hidden_radiogroup.removeAllViews();
    }

    @Override
    public void setGroupDatas(List<PowerMeter> datas) {
        LogUtil.log(datas);
        // Arriving data hides the empty view. An empty batch blanks the title but leaves existing
        // map entries in place.
        if (!datas.isEmpty())
            flEmpty.setVisibility(View.GONE);
        if (datas.isEmpty()) {
            title_message.setText("");
        } else {
            for (PowerMeter meter : datas) {
                // Meters without rooms add nothing to the map.
                if (meter.getRooms() == null || meter.getRooms().isEmpty()) {
                    continue;
                }
                for (PowerMeter.RoomsBean meterRoom : meter.getRooms()) {
                    // Apartment and floor buckets are created on first sight, so each room lands
                    // in exactly one list.
                    if (!map.containsKey(meterRoom.getApartment())) {
                        map.put(meterRoom.getApartment(), new HashMap<String, List<PowerMeter.RoomsBean>>());
                    }
                    if (!map.get(meterRoom.getApartment()).containsKey(meterRoom.getFloor())) {
                        map.get(meterRoom.getApartment()).put(meterRoom.getFloor(), new ArrayList<PowerMeter.RoomsBean>());
                    }
                    map.get(meterRoom.getApartment()).get(meterRoom.getFloor()).add(meterRoom);
                }
            }
        }
        LogUtil.log(map.toString());
        // Buttons are appended to whatever the popup group already holds; removal happens in
        // `cleanGroupDatas`.
        addRadioButton(hidden_radiogroup);
    }

    @Override
    public void cleanChildDatas() {
        LogUtil.log();
    }

    @Override
    public void setChildDatas(List<List<PowerMeter.RoomsBean>> datas) {
        LogUtil.log(datas);
    }

    @Override
    public void skipBoundMeterDetail(Bundle bundle) {
        skipActivity(this, CentralBoundMeterDetailActivity.class, bundle);
    }

    @Override
    public void collapseGroup(int groupPosition) {
        elvMeter.collapseGroup(groupPosition);
        // The expanded flag is kept on the model and the adapter is refreshed, so row rendering
        // can reflect it.
        mPowerMeters.get(groupPosition).setExpend(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void expandGroup(int groupPosition) {
        elvMeter.expandGroup(groupPosition);
        mPowerMeters.get(groupPosition).setExpend(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void toggleEmptyView() {
        toggleShowEmpty(true, flEmpty, null);
    }

    @Override
    public void toggleOriginView() {
        toggleShowEmpty(false, flEmpty, null);
    }

    /**
     * Expanding and collapsing go through the presenter, which calls back `expandGroup` or
     * `collapseGroup`.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (elvMeter.isGroupExpanded(groupPosition)) {
            mPresenter.collapseGroup(groupPosition);
        } else {
            mPresenter.expandGroup(groupPosition);
        }
        // Returning true consumes the click, so the list does not toggle the group on its own as
        // well.
        return true;
    }
}
