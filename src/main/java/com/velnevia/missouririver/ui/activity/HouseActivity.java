/*
 * Shows a pull-to-refresh, expandable list of houses, each with its rooms underneath, filtered by
 * the area and rental-status choices of a filter board. The activity is the view half of a
 * HousePresenter. initView creates the presenter and asks it to initialize, and the view's own
 * initialize builds the lists and adapter. onResume, pull gestures and filter choices send
 * requests to the presenter. The presenter returns results through cleanHouseData/cleanRoomData,
 * setHouseData/setRoomData and the refresh/load finish callbacks. Title-bar and row clicks also go
 * to the presenter, which answers through the skip* methods to open other screens.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.presenter.HousePresenter;
import com.velnevia.missouririver.presenter.imp.HousePresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshExpandableListView;
import com.velnevia.missouririver.view.IHouseView;
import com.velnevia.missouririver.widget.DecentralizeFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des:房源
 */
public class HouseActivity extends BaseAppCompatActivity
        implements IHouseView, MyTitleBar.IvTwoClickListener, MyTitleBar.IvOneClickListener, DecentralizeFilterBoard.Listener,
        PullToRefreshLayout.OnPullListener, PullToRefreshExpandableListView.DatasChangedListener {
    /**
     * HouseActivity_ViewBinding assigns these view fields from the inflated layout.
     */
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;

    @BindView(R.id.llfilter)
    DecentralizeFilterBoard llfilter;

    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;

    @BindView(R.id.elvHouse)
    PullToRefreshExpandableListView elvHouse;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    private ExpandableAdapter mAdapter;

    /**
     * Group rows are drawn from mHouses and child rows from mRooms, which holds one list of rooms
     * per house. Both lists only grow through setHouseData/setRoomData and only shrink through
     * cleanHouseData/cleanRoomData.
     */
    private List<House> mHouses;
    private List<List<House>> mRooms;

    private HousePresenter mPresenter;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    /**
     * 获取布局的id
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_house;
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setIvOneClickListener(this);

        llfilter.setListener(this);
        rlRefresh.setOnPullListener(this);

        elvHouse.setDatasChangedListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    /**
     * get空白toggleView
     */
    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The current house count is sent as the starting point, and the "operate_refresh" tag
        // lets the presenter answer with refreshSuccess or refreshError. mHouses must already
        // exist, so initialize has to run before any pull.
        mPresenter.getHouses(mHouses.size(), "operate_refresh", llfilter.getAreaName(), llfilter.getStatusName());
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same request as refresh but tagged "operate_load". For example, with 20 houses already
        // shown the presenter is asked to continue from 20, and it answers with loadSuccess or
        // loadError.
        mPresenter.getHouses(mHouses.size(), "operate_load", llfilter.getAreaName(), llfilter.getStatusName());
    }

    @Override
    public void toggleOriginView() {
        // Hides the empty-state frame flEmpty so the list shows again.
        toggleShowEmpty(false, flEmpty, null);
    }

    @Override
    public void toggleEmptyView() {
        toggleShowEmpty(true, flEmpty, null);
    }

    @Override
    protected void initView() {
        // The presenter gets the application context plus this activity as its view.
        mPresenter = new HousePresenterImp(getApplicationContext(), this);

        mPresenter.initialize();
    }

    @Override
    public void initialize() {
        // The lists are created here, not at declaration, so they exist before the adapter is
        // built over them and before any refresh reads their size.
        mHouses = new ArrayList<>();
        mRooms = new ArrayList<>();

        mAdapter = new ExpandableAdapter<House, House>(this, mHouses, mRooms, R.layout.item_house_title, R.layout
                .item_house_content) {
            @Override
            public void convertChild(final ViewHolder holder, House bean,
                                     final int groupPosition, final int childPosition) {
                holder.setText(R.id.tvRoom, bean.getRoomName());
                holder.setText(R.id.tvName, bean.getCustomerName());
                // Only the exact value "rented" shows 已租; every other status shows 未租.
                holder.setText(R.id.tvStatus, bean.getRoomRentStatus().equals("rented") ? "已租" : "未租");

                holder.setOnClickListener(R.id.llRoom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked room is looked up by the group and child positions captured
                        // when the row was bound.
                        mPresenter.childItemClick(v, mChildDatas.get(groupPosition).get(childPosition));
                    }
                });
            }

            @Override
            public void convertGroup(ViewHolder holder, House bean, final int position) {
                // The title joins the area with the house name after every space is removed. For
                // example, area "A" and name "Block 3 101" become "ABlock3101".
                holder.setText(R.id.tvTitle, bean.getArea() + bean.getHouseName().replace(" ", ""));

                holder.setOnClickListener(R.id.llHouse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked house is read from mHouses at the group position captured
                        // when the row was bound.
                        mPresenter.groupItemClick(v, HouseActivity.this.mHouses.get(position));
                    }
                });
            }
        };

        elvHouse.setAdapter(mAdapter);

        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_house));
    }

    @Override
    public void setList0Date(List<Area> datas) {
        // Each of the four filter columns is filled by the presenter through its own setter.
        llfilter.setList0Date(datas);
    }

    @Override
    public void setList1Date(List<Area> datas) {
        llfilter.setList1Date(datas);
    }

    @Override
    public void setList2Date(List<Area> datas) {
        llfilter.setList2Date(datas);
    }

    @Override
    public void setList3Date(List<Area> datas) {
        llfilter.setList3Date(datas);
    }

    @Override
    public void setHouseData(List data) {
        // Appends rather than replaces. To show a fresh result, the presenter calls cleanHouseData
        // first.
        mHouses.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRoomData(List data) {
        mRooms.addAll(data);
        mAdapter.notifyDataSetChanged();

        // Groups are expanded only after the room lists arrive, so every group has its children
        // when it opens.
        mPresenter.expandGroup(elvHouse, mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, for example after adding a house. It reloads the
        // city data and the houses for the current area and status filters.
        mPresenter.getCity();
        mPresenter.getHouses(llfilter.getAreaName(), llfilter.getStatusName());
    }

    @Override
    public void ivOneClick(View v) {
        mPresenter.skipSearch();
    }

    @Override
    public void ivTwoClick(View v) {
        mPresenter.addHouse();
    }

    @Override
    public void list0Click(Area entityConfig) {
        // Choosing an entry in the first filter column asks the presenter for districts by that
        // entry's name; the next two columns ask for blocks and areas the same way.
        mPresenter.getDistrict(entityConfig.getName());
    }

    @Override
    public void list1Click(Area entityConfig) {
        mPresenter.getBlock(entityConfig.getName());
    }

    @Override
    public void list2Click(Area entityConfig) {
        mPresenter.getArea(entityConfig.getName());
    }

    @Override
    public void getData0() {

    }

    @Override
    public void menuOneListener(Area entityConfig) {
        // The area menu passes the whole chosen Area together with the current status. The status
        // menu below passes the chosen status with the current area name.
        mPresenter.getHouses(entityConfig, llfilter.getStatusName());
    }

    @Override
    public void menuTwoListener(String strType) {
        mPresenter.getHousesByStatus(strType, llfilter.getAreaName());
    }

    @Override
    public void menuThreeListener() {
    }

    @Override
    public void skipGroup(View v, Bundle bundle) {
        skipActivity(this, HouseDetailActivity.class, bundle);
    }

    @Override
    public void skipChild(View v, Bundle bundle) {
        skipActivity(this, RoomDetailActivity.class, bundle);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    public void refreshSuccess() {
        // 0 marks a successful refresh and 1 a failed one; loadMoreFinish uses the same codes.
        rlRefresh.refreshFinish(0);
    }

    @Override
    public void refreshError() {
        rlRefresh.refreshFinish(1);
    }

    @Override
    public void loadSuccess() {
        rlRefresh.loadMoreFinish(0);
    }

    @Override
    public void loadError() {
        rlRefresh.loadMoreFinish(1);
    }

    @Override
    public void addHouse() {
        skipActivity(this, AddHouseActivity.class);
    }

    @Override
    public void cleanHouseData() {
        // Only empties the list. The adapter learns of the change on the next setHouseData, which
        // notifies it.
        mHouses.clear();
    }

    @Override
    public void cleanRoomData() {
        mRooms.clear();
    }

    @Override
    public void skipSearch(Bundle bundle) {
        // Adds the house-search hint to the presenter's bundle before opening the search screen,
        // so the bundle must not be null.
        bundle.putString("search_hint", getResources().getString(R.string.search_hint_house));
        skipActivity(this, SearchActivity.class, bundle);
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
}
