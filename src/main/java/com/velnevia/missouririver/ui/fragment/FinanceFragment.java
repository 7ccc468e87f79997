/*
 * Shows a filterable, pull-to-refresh list of finance records with income, pay, profit and
 * profit-rate totals, acting as the IFinanceView for a FinancePresenter. The presenter is created
 * the first time the fragment becomes visible. When initialize is then called with fee types and
 * items, it builds the list, fills the filter board and requests the first page. Each filter
 * change, refresh, load-more and later visibility calls getData with the board's current values
 * and the number of rows already held as the offset. Results arrive through setDatas and
 * clearDatas, and the skip methods open the other screens.
 */
package com.velnevia.missouririver.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Fee;
import com.velnevia.missouririver.model.Finance;
import com.velnevia.missouririver.presenter.FinancePresenter;
import com.velnevia.missouririver.presenter.imp.FinancePresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.ui.activity.AddCentralFinanceActivity;
import com.velnevia.missouririver.ui.activity.AddFinanceActivity;
import com.velnevia.missouririver.ui.activity.FinanceDetailActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.view.IFinanceView;
import com.velnevia.missouririver.widget.FinanceFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FinanceFragment extends LazyFragment implements IFinanceView, PullToRefreshLayout.OnPullListener, PullToRefreshRecyclerView.DatasChangedListener, FinanceFilterBoard.Listener, MyTitleBar.IvTwoClickListener, MyTitleBar.IvOneClickListener, View.OnClickListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llfilter)
    FinanceFilterBoard llfilter;
    @BindView(R.id.tvIncome)
    TextView tvIncome;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvProfit)
    TextView tvProfit;
    @BindView(R.id.tvProfitRate)
    TextView tvProfitRate;
    @BindView(R.id.rvFinance)
    PullToRefreshRecyclerView rvFinance;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    private FinancePresenter mPresenter;
    /**
     * Backing list shared with the adapter. It is created in initialize and so is null before
     * then, and its size is the offset sent with every getData call.
     */
    private List<Finance> mDatas;
    private CommonAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_finance;
    }

    @Override
    protected View getLoadingTargetView() {
        // The refresh layout is the view that the loading, network-error and empty states replace.
        return rlRefresh;
    }

    @Override
    protected void onFirstUserVisible() {
        // Passing the application context keeps the presenter from holding a reference to the host
        // activity.
        mPresenter = new FinancePresenterImp(mContext.getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void onUserVisible() {
        // Depends on initialize having already created mDatas. The operation string is empty here,
        // unlike onRefresh and onLoadMore, which pass operate_refresh and operate_load.
        mPresenter.getData(llfilter.getFlowType(),llfilter.getFeeType(),llfilter.getFee(),mDatas.size(),"","","");
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Registers this fragment for pull gestures, list data changes, filter selections and both
        // title-bar icons.
        rlRefresh.setOnPullListener(this);
        rvFinance.setDatasChangedListener(this);
        llfilter.setListener(this);
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setIvOneClickListener(this);
    }

    @Override
    public void initialize(List<Fee> feeTypes, List<List<Fee>> feeItems) {
        // A fresh list replaces any earlier one, and the adapter below is rebuilt around it;
        // setDatas appends to this same instance.
        mDatas = new ArrayList<>();
        rvFinance.setLayoutManager(new LinearLayoutManager(mContext));
        // 1 is DividerItemDecoration.VERTICAL, which draws a divider between stacked rows.
        rvFinance.addItemDecoration(new DividerItemDecoration(mContext, 1));
        rvFinance.setAdapter(mAdapter = new CommonAdapter<Finance>(mContext, R.layout.item_finance, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, Finance item, int position) {
                holder.setText(R.id.tvAddr,mPresenter.getAddr(item));
                holder.setImageRes(R.id.ivStatus,mPresenter.getStatus(item));
                holder.setText(R.id.tvType,mPresenter.getType(item));
                holder.setText(R.id.tvTime,mPresenter.getTime(item));
                holder.setText(R.id.tvMoney,mPresenter.getMoney(item));
                holder.setTextColor(R.id.tvMoney,mPresenter.getMoneyColor(item));
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.financeItemClick(item);
                    }
                });
            }
        });

        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_finance));



        llfilter.setFeeType(feeTypes);
        llfilter.setFeeItem(feeItems);

        // First page request; the offset is 0 because mDatas was just created empty.
        mPresenter.getData(llfilter.getFlowType(),llfilter.getFeeType(),llfilter.getFee(),mDatas.size(),"","","");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The offset is the current row count: with 20 rows loaded, the request carries 20.
        mPresenter.getData(llfilter.getFlowType(),llfilter.getFeeType(),llfilter.getFee(),mDatas.size(),"operate_refresh","","");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.getData(llfilter.getFlowType(),llfilter.getFeeType(),llfilter.getFee(),mDatas.size(),"operate_load","","");
    }

    @Override
    public void setIncome(String sumIn) {
        tvIncome.setText(sumIn);

    }

    @Override
    public void setPay(String sumOut) {
        tvPay.setText(sumOut);

    }

    @Override
    public void setProfit(String sumNum) {
        tvProfit.setText(sumNum);

    }

    @Override
    public void setProfitRate(String profit_rate) {
        tvProfitRate.setText(profit_rate);
    }

    @Override
    public void getDatasWithRefresh() {

    }

    @Override
    public void setDatas(List<Finance> itemList) {
        // Appends rather than replaces, so a reload needs clearDatas beforehand or rows repeat.
        mDatas.addAll(itemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearDatas() {
        // Does not notify the adapter; the redraw comes from the following setDatas call.
        mDatas.clear();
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
    public void refreshSuccess() {
        rlRefresh.refreshFinish(0);

    }

    @Override
    public void refreshError() {
        rlRefresh.refreshFinish(1);

    }

    @Override
    public void showNetworkError() {
        // Since getLoadingTargetView returns rlRefresh, the error state takes the refresh layout's
        // place instead of throwing.
        toggleNetworkError(true,null);
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true,"");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false,"");
    }

    @Override
    public void toggleOriginView() {
        // Passing false restores rlRefresh, which also ends any loading or error state that was
        // showing.
        toggleShowEmpty(false,flEmpty,null);
    }

    @Override
    public int getEmptyCount() {
        // Always reports 0.
        return 0;
    }

    @Override
    public void toggleEmptyView() {
        toggleShowEmpty(true,flEmpty,null);
    }


    @Override
    public void selectFeeType() {//费用筛选
        // Every filter callback sends the same request using the board's current flow type, fee
        // type and fee. The offset is still the current row count, not 0.
        mPresenter.getData(llfilter.getFlowType(),llfilter.getFeeType(),llfilter.getFee(),mDatas.size(),"","","");
    }

    @Override
    public void skipFinanceFilter() {//次筛选浮层
    }

    @Override
    public void selectFee() {//费用筛选
        mPresenter.getData(llfilter.getFlowType(),llfilter.getFeeType(),llfilter.getFee(),mDatas.size(),"","","");
    }

    @Override
    public void selectStatus(String status) {//状态筛选
        // The status argument is not forwarded; every filter value is read from llfilter.
        mPresenter.getData(llfilter.getFlowType(),llfilter.getFeeType(),llfilter.getFee(),mDatas.size(),"","","");
    }

    @Override
    public void ivOneClick(View view) {
        mPresenter.ivOneClick();
    }

    @Override
    public void ivTwoClick(View view) {
        mPresenter.ivTwoClick();
    }

    @Override
    public void skipAddFinance() {
        skipActivity(AddFinanceActivity.class);

    }

    @Override
    public void skipAddCentralFinance() {
        skipActivity(AddCentralFinanceActivity.class);

    }

    @Override
    public void skipMessage(Bundle bundle) {
        // The bundle's entries are copied into the intent that opens WebviewActivity.
        skipActivity(WebviewActivity.class,bundle);

    }

    @Override
    public void setIncomeText(String text) {

    }

    @Override
    public void setPayText(String text) {

    }

    @Override
    public void setProfitText(String text) {

    }


    @Override
    public void skipFinanceDetail(Bundle bundle) {
        skipActivity(FinanceDetailActivity.class,bundle);

    }

}
