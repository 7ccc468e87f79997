/*
 * Shows the owner's bills as a list that can be filtered, pulled to refresh and paged. initView
 * creates the presenter, and the view's initialize() sets up the list, sharing mDatas with the
 * adapter; each row's text, icon and colors come from presenter getters. onResume, the three
 * filter menus and the pull gestures all call getBill with the filter board's current apartment id
 * and status, the count of bills already loaded and an operation tag. The presenter answers
 * through clearBills/setBills, the refresh and load finish callbacks and the empty/origin toggles.
 * initialize() must have run before onResume or any pull callback, because they all read
 * mDatas.size().
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.presenter.CentralOwnerBillPresenter;
import com.velnevia.missouririver.presenter.imp.CentralOwnerBillPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.ICentralOwnerBillView;
import com.velnevia.missouririver.widget.CentralizeOwnerBillFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主账单界面
 */

public class CentralOwnerBillActivity extends BaseAppCompatActivity implements CentralizeOwnerBillFilterBoard.Listener, ICentralOwnerBillView, View.OnClickListener, MyTitleBar.IvOneClickListener, PullToRefreshLayout.OnPullListener, PullToRefreshRecyclerView.DatasChangedListener {


    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llfilter)
    CentralizeOwnerBillFilterBoard llfilter;
    @BindView(R.id.rvBill)
    PullToRefreshRecyclerView rvBill;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;
    /**
     * Set by getBundleExtras and setBundle, and passed to nearly every presenter call, so the
     * presenter reads and formats with the latest bundle the view holds.
     */
    private Bundle mBundle;
    private CentralOwnerBillPresenter mPresenter;//P层 操作类
    /**
     * The same list object the adapter draws from. setBills appends to it and clearBills empties
     * it, and its size goes to every getBill call as the count already loaded.
     */
    private List<HouseBill> mDatas;
    private CommonAdapter mAdapter;
    /**
     * Kept only so it can be handed to the filter board for its apartment menu.
     */
    private ArrayList<ApartmentIndex> mApartmentIndexs;


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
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
    protected int getLayoutID() {
        return R.layout.activity_central_owner_bill;
    }

    @Override
    protected void initView() {
        mPresenter = new CentralOwnerBillPresenterImp(getApplicationContext(), this);
        // The presenter is created before initialize() so that the row binding code in
        // initialize() can call it.
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        // All four listeners point back at this activity, so filter, search, pull and data-change
        // events all arrive in the callbacks below.
        llfilter.setListener(this);
        myTitleBar.setIvOneClickListener(this);
        rlRefresh.setOnPullListener(this);//设置刷新的事件监听
        rvBill.setDatasChangedListener(this);//设置数据变化监听

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void setTitle(String msg) {
        myTitleBar.setTvTitleText(msg);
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
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public void skipBill(Bundle bundle) {
        skipActivity(this, WebviewActivity.class, bundle);
    }

    @Override
    public void ivOneClick(View view) {//titlebar search 按钮的回调
        // The search screen gets a bundle the presenter derives from the current one, not mBundle
        // itself.
        skipActivity(this, CentralSearchActivity.class, mPresenter.getSearchBundle(mBundle));
    }

    /**
     * The menu arguments are ignored; the request instead reads the filter board's current
     * apartment id and status, so all three menus send the same request. The empty tag marks it as
     * neither a refresh nor a load.
     */
    @Override
    public void menuOneListener(String apartmentId, int position) {
        mPresenter.getBill(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "");
    }

    @Override
    public void menuTwoListener(String money) {
        mPresenter.getBill(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "");

    }

    @Override
    public void menuThreeListener(String paymentStatus) {
        mPresenter.getBill(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Same request as a filter change, but tagged "operate_refresh" so the presenter can tell
        // a pull-down from a page load.
        mPresenter.getBill(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "operate_refresh");
    }


    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Tagged "operate_load"; mDatas.size() tells the presenter how many bills are already
        // shown, for example 20 after one page of 20.
        mPresenter.getBill(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "operate_load");
    }


    @Override
    public void refreshSuccess() {
        // Result code 0 here and in loadSuccess marks success; 1 in the error callbacks marks
        // failure, which ends the pull animation accordingly.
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
    public void initialize() {
        // The intent goes to the presenter before initData, so initData sees whatever bundle the
        // presenter sets from it.
        mPresenter.getBundle(getIntent());//调用父类的intent
        mPresenter.initData(mBundle);
        // Must be created before the adapter below, which keeps this exact list; replacing mDatas
        // later would detach it from the adapter.
        mDatas = new ArrayList<>();
        rvBill.setLayoutManager(new LinearLayoutManager(this));
        rvBill.addItemDecoration(new DividerItemDecoration(this, 1));
        rvBill.setAdapter(mAdapter = new CommonAdapter<HouseBill>(this, R.layout.item_rental_bill, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final HouseBill houseBill, int position) {
                // Every column but the status icon and the money color is formatted with mBundle
                // as well as the bill.
                holder.setText3(R.id.tvAddr, mPresenter.getApartmentName(mBundle, houseBill));
                holder.setImageRes(R.id.ivStatus, mPresenter.getStatus(houseBill));
                holder.setText3(R.id.tvEndDate, mPresenter.getEndDate(mBundle, houseBill));
                holder.setTextColor(R.id.tvEndDate, mPresenter.getEndDateColor(mBundle, houseBill));
                holder.setText3(R.id.tvName, mPresenter.getName(mBundle, houseBill));
                holder.setText3(R.id.tvMoney, mPresenter.getMoney(mBundle, houseBill));
                holder.setTextColor(R.id.tvMoney, mPresenter.getMoneyColor(houseBill));
                // A row tap only reports the bill; the presenter decides what follows, such as
                // calling skipBill.
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.billClick(houseBill);
                    }
                });
            }
        });

        // Shown whenever toggleEmptyView reveals flEmpty.
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_bill));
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
    public int getEmptyCount() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the apartment filter and the first bill page are requested
        // again each time the screen returns.
        mPresenter.getApartmentIndex();
        mPresenter.getBill(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "");//开始切换界面就去请求网络
    }

    @Override
    public void setBills(List<HouseBill> houseBillList) {
        // Appends without clearing; a caller that wants a fresh list calls clearBills first. Only
        // this method notifies the adapter, so a clear alone is not redrawn until the next
        // setBills.
        mDatas.addAll(houseBillList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearBills() {
        mDatas.clear();
    }

    @Override
    public void setApartmentIndex(ArrayList<ApartmentIndex> apartmentIndexs) {
        mApartmentIndexs = apartmentIndexs;
        llfilter.setApartment(mApartmentIndexs);
    }

    @Override
    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }
}
