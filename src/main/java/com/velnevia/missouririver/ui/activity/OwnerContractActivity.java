/*
 * Lists owner contracts in a pull-to-refresh list, filtered by an area hierarchy and a status
 * chosen on a filter board. Filter, title bar, pull and list events go to the presenter, which is
 * handed this activity as its view; results come back through the setListNDate and
 * setContractDatas callbacks, and finish states through the load and refresh callbacks. initialize
 * must run before setContractDatas, cleanDatas or a pull, since it creates mDatas and the adapter.
 * Every resume reloads cities and contracts for the current filter.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.presenter.OwnerContractPresenter;
import com.velnevia.missouririver.presenter.imp.OwnerContractPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IOwnerContractView;
import com.velnevia.missouririver.widget.DecentralizeFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OwnerContractActivity extends BaseAppCompatActivity implements IOwnerContractView, View.OnClickListener, DecentralizeFilterBoard.Listener, MyTitleBar.IvTwoClickListener, MyTitleBar.IvOneClickListener, PullToRefreshLayout.OnPullListener, PullToRefreshRecyclerView.DatasChangedListener {
    @BindView(R.id.myTitleBar) MyTitleBar myTitleBar;
    @BindView(R.id.rlRefresh) PullToRefreshLayout rlRefresh;
    @BindView(R.id.rvContract) PullToRefreshRecyclerView rvContract;
    @BindView(R.id.llfilter) DecentralizeFilterBoard llfilter;
    @BindView(R.id.flEmpty) FrameLayout flEmpty;
    @BindView(R.id.ivEmpty) ImageView ivEmpty;

    private OwnerContractPresenter mPresenter;
    /**
     * Same list instance the adapter reads; setContractDatas and cleanDatas change it in place, so
     * replacing it would detach it from the adapter.
     */
    private List<HouseContract> mDatas;
    private CommonAdapter mAdapter;

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_owner_contract;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        // The pull layout is returned as the loading target view for the base class.
        return rlRefresh;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected void initListener() {
        llfilter.setListener(this);
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setIvOneClickListener(this);
        rlRefresh.setOnPullListener(this);
        rvContract.setDatasChangedListener(this);
    }

    @Override
    protected void initView() {
        mPresenter = new OwnerContractPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void initialize() {
        // Creates the list, layout manager, divider and adapter; this must precede any pull or
        // data callback, because those use mDatas and mAdapter.
        mDatas = new ArrayList<>();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        // The 1 is the vertical orientation constant of DividerItemDecoration, which draws a
        // divider between stacked rows.
        rvContract.addItemDecoration(new DividerItemDecoration(this, 1));
        rvContract.setAdapter(mAdapter = new CommonAdapter<HouseContract>(this, R.layout.item_owner_contract, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final HouseContract contract, int position) {
                // Address, status icon, end date and its colour are computed by the presenter from
                // the contract; only the owner name is read straight from the model.
                holder.setText3(R.id.tvAddr, mPresenter.getAddr(contract));
                holder.setImageRes(R.id.ivStatus, mPresenter.getStatus(contract));
                holder.setText3(R.id.tvEndDate, mPresenter.getEndDate(contract));
                holder.setTextColor(R.id.tvEndDate, mPresenter.getEndDateColor(contract));
                holder.setText3(R.id.tvName, contract.getOwner_name());
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives a fixed title, a more icon for its title bar
                        // and the presenter's bundle for this contract; contract is final so the
                        // listener can capture the row's item.
                        Intent intent = new Intent(v.getContext(), HetongDetailActivity.class)
                                .putExtra("title", "租客合同详情")
                                .putExtras(mPresenter.getContractBundle(contract))
                                .putExtra("right_icon", R.drawable.icon_titlebar_more);
                        startActivity(intent);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_contract));
    }

    @Override
    public int getEmptyCount() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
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
    public void ivTwoClick(View view) {
        mPresenter.ivTwoClick();
    }

    @Override
    public void ivOneClick(View view) {
        // Search is opened with a bundle prepared by the presenter.
        skipActivity(this, SearchActivity.class, mPresenter.getSearchBundle());
    }

    @Override
    public void skipAddLandlord() {
        startActivity(new Intent(this, YeZhuHetongActivity.class).putExtra("title", "添加业主合同").putExtra("right_text", "下一步"));
    }

    /**
     * list0Click, list1Click and list2Click each drill down one level, passing the chosen area's
     * name to the presenter's getDistrict, getBlock or getArea.
     */
    @Override
    public void list0Click(Area bean) {
        mPresenter.getDistrict(bean.getName());
    }

    @Override
    public void list1Click(Area bean) {
        mPresenter.getBlock(bean.getName());
    }

    @Override
    public void list2Click(Area bean) {
        mPresenter.getArea(bean.getName());
    }

    @Override
    public void menuOneListener(Area bean) {
        // Area and status filters combine: choosing an area keeps the board's current status name,
        // and choosing a status keeps its current area name.
        mPresenter.getContract(bean, llfilter.getStatusName());
    }

    @Override
    public void menuTwoListener(String bean) {
        mPresenter.getContractByStatus(bean, llfilter.getAreaName());
    }

    @Override
    public void menuThreeListener() {

    }

    @Override
    public void getData0() {

    }

    @Override
    public void setList0Date(List<Area> bean) {
        llfilter.setList0Date(bean);
    }

    @Override
    public void setList1Date(List<Area> bean) {
        llfilter.setList1Date(bean);
    }

    @Override
    public void setList2Date(List<Area> bean) {
        llfilter.setList2Date(bean);
    }

    @Override
    public void setList3Date(List<Area> bean) {
        llfilter.setList3Date(bean);
    }

    @Override
    public void setContractDatas(List<HouseContract> datas) {
        LogUtil.log(datas);
        // Appends to what is already there; for example, 20 shown rows plus a batch of 10 give 30.
        // Only cleanDatas empties the list.
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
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
    public void onRefresh(PullToRefreshLayout view) {
        // The current row count goes first, with an operation tag and both filter names; with 20
        // rows shown, a refresh and a load-more both send 20 and differ only in the tag.
        mPresenter.getContract(mDatas.size(), "operate_refresh", llfilter.getAreaName(), llfilter.getStatusName());
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        mPresenter.getContract(mDatas.size(), "operate_load", llfilter.getAreaName(), llfilter.getStatusName());
    }

    // 0 = success, 1 = failure
    @Override
    public void loadSuccess() {
        rlRefresh.loadMoreFinish(0);
    }

    @Override
    public void loadError() {
        rlRefresh.loadMoreFinish(1);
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
    public void cleanDatas() {
        // The adapter is not notified here; the change shows up at the next notifyDataSetChanged,
        // which setContractDatas issues.
        mDatas.clear();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, reloading cities and contracts for the current area
        // and status names; this two-argument getContract passes no offset.
        mPresenter.getCity();
        mPresenter.getContract(llfilter.getAreaName(), llfilter.getStatusName());
    }
}
