/*
 * Shows a pull-to-refresh list of room contracts under a filter board for area and status, and
 * leaves all fetching and formatting to a presenter. initView creates the presenter, and the list
 * itself is built in initialize. Filter picks, pull gestures and every onResume ask the presenter
 * for contracts using the board's current area and status names. The presenter answers through the
 * view methods that append or clear rows, end the refresh or load-more gesture, fill the filter
 * lists, or swap the empty placeholder in and out.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.RoomContract;
import com.velnevia.missouririver.mvcui.AddZukeActivity;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.presenter.TenantContractPresenter;
import com.velnevia.missouririver.presenter.imp.TenantContractPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.ITenantContractView;
import com.velnevia.missouririver.widget.DecentralizeFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：租客合同
 *
 */
public class TenantContractActivity extends BaseAppCompatActivity implements View.OnClickListener,
        DecentralizeFilterBoard.Listener, MyTitleBar.IvTwoClickListener, ITenantContractView,
        MyTitleBar.IvOneClickListener, PullToRefreshLayout.OnPullListener,
        PullToRefreshRecyclerView.DatasChangedListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llfilter)
    DecentralizeFilterBoard llfilter;
    @BindView(R.id.rvContract)
    PullToRefreshRecyclerView rvContract;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    /**
     * Created in initView; the adapter's convert and every listener callback below call through
     * it.
     */
    private TenantContractPresenter mPresenter;
    private CommonAdapter mAdapter;
    /**
     * Given to the adapter at construction. Its size is also sent as the offset on refresh and
     * load-more, so appending and clearing here drives paging.
     */
    private List<RoomContract> mDatas;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_tenant_contract;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    protected void initView() {
        mPresenter = new TenantContractPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        llfilter.setListener(this);
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setIvOneClickListener(this);
        rlRefresh.setOnPullListener(this);
        rvContract.setDatasChangedListener(this);
    }

    /**
     * Creates mDatas, so it must run before setContractDatas or cleanDatas. Sets a vertical linear
     * layout with dividers and an adapter whose convert binds one RoomContract per row.
     */
    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new DividerItemDecoration(this, OrientationHelper
                .VERTICAL));
        rvContract.setAdapter(mAdapter = new CommonAdapter<RoomContract>(
                this, R.layout.item_owner_contract_copy, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final RoomContract roomContract, int
                    position) {
                // Signed contracts (getSigned() above 0) get a dot icon beside the address. The
                // else branch clears it because recycled holders can still carry the icon from an
                // earlier row.
                if (roomContract.getSigned() > 0) {
                    // Converts 15 dp to pixels for the icon bounds; on a density of 3.0 this gives
                    // 45 px, so the Rect is (0, 3, 45, 45).
                    int dp15 = (int) TypedValue.applyDimension(TypedValue
                                    .COMPLEX_UNIT_DIP, 15,
                            TenantContractActivity.this.getResources().getDisplayMetrics());
                    holder.setTextDrawable(R.id.tvAddr, R.drawable.icon_dian,
                            new Rect(0, 3, dp15, dp15), 3);
                } else {
                    holder.setTextDrawable(R.id.tvAddr, 0, null, 3);
                }
                holder.setText3(R.id.tvAddr, mPresenter.getAddr(roomContract));
                holder.setText3(R.id.tvEndDate, mPresenter.getEndDate(roomContract));
                // The same presenter colour tints the end-date text and the rounded status badge,
                // so the two always match.
                holder.setTextColor(R.id.tvEndDate, mPresenter.getEndDateColor(roomContract));
                holder.setText3(R.id.ivStatus, mPresenter.getShowName(roomContract));
                holder.setRoundedBackgroundColor(R.id.ivStatus, mPresenter
                        .getEndDateColor(roomContract));
                holder.setText3(R.id.tvName, roomContract.getCustomer_name());
                // Opens HetongDetailActivity with a more icon and the presenter-built bundle for
                // this row; roomContract is final so the listener captures this row's contract.
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), HetongDetailActivity.class)
                                .putExtra("right_icon", R.drawable.icon_titlebar_more)
                                .putExtras(mPresenter.getContractBundle(roomContract));
                        TenantContractActivity.this.startActivity(intent);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_contract));
    }

    @Override
    protected void setEventAfterInit() {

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

    /**
     * The pull layout takes a result code: 1 is sent on failure and 0 on success, for load-more
     * here and for refresh below.
     */
    @Override
    public void loadError() {
        rlRefresh.loadMoreFinish(1);
    }

    @Override
    public void loadSuccess() {
        rlRefresh.loadMoreFinish(0);
    }

    @Override
    public void refreshError() {
        rlRefresh.refreshFinish(1);
    }

    @Override
    public void refreshSuccess() {
        rlRefresh.refreshFinish(0);
    }

    @Override
    public void getData0() {

    }

    /**
     * Each level of the cascading area filter passes the picked area's name to a different
     * presenter lookup: list0 to getDistrict, list1 to getBlock, list2 to getArea.
     */
    @Override
    public void list0Click(Area area) {
        mPresenter.getDistrict(area.getName());
    }

    @Override
    public void list1Click(Area area) {
        mPresenter.getBlock(area.getName());
    }

    @Override
    public void list2Click(Area area) {
        mPresenter.getArea(area.getName());
    }

    /**
     * Each menu pairs its new choice with the board's current value of the other filter, so area
     * and status always apply together.
     */
    @Override
    public void menuOneListener(Area location) {
        mPresenter.getContract(location, llfilter.getStatusName());
    }

    @Override
    public void menuTwoListener(String selectedStatus) {
        mPresenter.getContractByStatus(selectedStatus, llfilter.getAreaName());
    }

    @Override
    public void menuThreeListener() {

    }

    @Override
    public void setList0Date(List<Area> list) {
        llfilter.setList0Date(list);
    }

    @Override
    public void setList1Date(List<Area> list) {
        llfilter.setList1Date(list);
    }

    @Override
    public void setList2Date(List<Area> list) {
        llfilter.setList2Date(list);
    }

    @Override
    public void setList3Date(List<Area> list) {
        llfilter.setList3Date(list);
    }

    /**
     * Appends rather than replaces; to show a fresh result, cleanDatas has to be called first.
     */
    @Override
    public void setContractDatas(List<RoomContract> contracts) {
        mDatas.addAll(contracts);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cleanDatas() {
        mDatas.clear();
    }

    @Override
    public int getEmptyCount() {
        return 0;
    }

    /**
     * Opens AddZukeActivity with the right-button text and title passed as extras.
     */
    @Override
    public void skipAddTenant() {
        startActivity(new Intent(this, AddZukeActivity.class).putExtra
                ("right_text", "下一步")
                .putExtra("title", "添加租客合同"));
    }

    @Override
    public void skipSearch(Bundle bundle) {
        skipActivity(this, SearchActivity.class, bundle);
    }

    /**
     * Refresh and load-more send the same arguments (row count as offset, plus both filter names)
     * and differ only in the operation tag the presenter receives.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.getContract(mDatas.size(), "operate_refresh", llfilter.getAreaName(),
                llfilter.getStatusName());
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.getContract(mDatas.size(), "operate_load", llfilter.getAreaName(),
                llfilter.getStatusName());
    }

    @Override
    public void toggleEmptyView() {
        toggleShowEmpty(true, flEmpty, null);
    }

    @Override
    public void toggleOriginView() {
        toggleShowEmpty(false, flEmpty, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void ivTwoClick(View view) {
        mPresenter.ivTwoClick(view);
    }

    @Override
    public void ivOneClick(View view) {
        mPresenter.skipSearch();
    }

    /**
     * Reloads cities and contracts with the current filters every time the screen returns to the
     * front, for example after the detail or add screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getCity();
        mPresenter.getContract(llfilter.getAreaName(), llfilter.getStatusName());
    }

    /**
     * Dismisses the filter board's popups before super.onDestroy, so none stays attached to a
     * window that is going away.
     */
    @Override
    protected void onDestroy() {
        llfilter.dismissAllPop();
        super.onDestroy();
    }
}
