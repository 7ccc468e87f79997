/*
 * Lists finance records in a pull-to-refresh list, shows income, pay, profit and profit-rate
 * totals above it, and lets the user filter, add and open records. The list and adapter exist only
 * after initialize(feeTypes, fees) runs, and that call also starts the first load. Every load here
 * goes through the presenter's getData with the five filter fields, the current row count as
 * offset and an operation tag. Results come back through setDatas, which appends, and the totals
 * setters. Filter, add and detail screens are started for a result, and onActivityResult reloads
 * on request code 1 or 5.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Fee;
import com.velnevia.missouririver.model.Finance;
import com.velnevia.missouririver.otherui.finance.FinanceCentralActivity;
import com.velnevia.missouririver.presenter.FinancePresenter;
import com.velnevia.missouririver.presenter.imp.FinancePresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IFinanceView;
import com.velnevia.missouririver.widget.FinanceFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FinanceActivity extends BaseAppCompatActivity implements View.OnClickListener, IFinanceView, PullToRefreshLayout.OnPullListener, PullToRefreshRecyclerView.DatasChangedListener, FinanceFilterBoard.Listener, MyTitleBar.IvTwoClickListener, MyTitleBar.IvOneClickListener {

    private FinancePresenter mPresenter;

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
    @BindView(R.id.ivChange)
    ImageView ivChange;
    @BindView(R.id.tvIncomeText)
    TextView tvIncomeText;
    @BindView(R.id.tvPayText)
    TextView tvPayText;
    @BindView(R.id.tvProfitText)
    TextView tvProfitText;
    /**
     * Not bound from the layout; setEventAfterInit creates it and puts it in the title bar.
     */
    Spinner spinner;

    /**
     * Current filter values, all empty until the filter screen returns. They go out with every
     * getData call and to the filter screen so it can show them.
     */
    private String flowType = "";
    private String payType = "";
    private String fee = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * mAdapter and mDatas are created only in initialize(feeTypes, fees); the load and refresh
     * callbacks read mDatas, so they need that call to have run first.
     */
    private CommonAdapter mAdapter;
    private List<Finance> mDatas;

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_finance;
    }

    @Override
    protected void initListener() {
        ivChange.setOnClickListener(this);
        rlRefresh.setOnPullListener(this);
        rvFinance.setDatasChangedListener(this);
        llfilter.setListener(this);
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setIvOneClickListener(this);
    }

    /**
     * A Spinner also reports its first selection, item 0, once laid out; item 0 is the title text,
     * so that report does nothing unless the title itself reads 收入支出.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            Object type = adapterView.getAdapter().getItem(i);
            if (String.valueOf(type).equals("收入支出")) {
                // Choosing 收入支出 starts FinanceCentralActivity and finishes this one, so Back does
                // not return here.
                startActivity(new Intent(FinanceActivity.this, FinanceCentralActivity.class));
                finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    protected void initView() {

        mPresenter = new FinancePresenterImp(getApplicationContext(), this);
        mPresenter.initialize();

    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    protected void setEventAfterInit() {
        // Retitling happens before the spinner copies the title below, so in that case its first
        // entry shows 流水明细.
        if (isCentral()) {
            TextView tvTitleId = (TextView) myTitleBar.findViewById(R.id.tvTitleId);
            tvTitleId.setText("流水明细");
        }
        // As in FinanceCentralActivity, a spinner takes the title's place: this screen, then 收入支出.
        TextView title = (TextView) myTitleBar.findViewById(R.id.tvTitleId);
        spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, new String[]{title.getText().toString(), "收入支出"}));
        spinner.setOnItemSelectedListener(selectedListener);
        // Reusing the title's layout params gives the spinner the same size and placement; hiding
        // the title leaves only the spinner visible.
        myTitleBar.addView(spinner, title.getLayoutParams());
        title.setVisibility(View.GONE);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivChange:
                mPresenter.onIvChangeClick();
                break;
        }
    }

    @Override
    public void skipAddFinance() {
        // Request code 5 makes onActivityResult reload after an add; the central add and detail
        // screens use the same code.
        skipActivityForResult(this, AddFinanceActivity.class, 5);
    }

    @Override
    public void skipAddCentralFinance() {
        skipActivityForResult(this, AddCentralFinanceActivity.class, 5);
    }

    @Override
    public void skipFinanceDetail(Bundle bundle) {
        LogUtil.log(bundle, "跳转到账单详情界面");
        skipActivityForResult(this, FinanceDetailActivity.class, 5, bundle);
    }

    @Override
    public void skipFinanceFilter() {
        Bundle bundle = new Bundle();
        bundle.putString("flow", flowType);
        bundle.putString("pay", payType);
        bundle.putString("fee", fee);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        // The keys flow, pay, fee, startDate and endDate must match those read back in
        // onActivityResult under request code 1.
        skipActivityForResult(getApplicationContext(), FinanceFilterActivity.class, 1, bundle);
    }

    @Override
    public void getDatasWithRefresh() {
        // Clearing first makes the offset sent below 0, so the load starts from the top; with 30
        // rows shown, the request still asks from 0.
        mDatas.clear();
        mPresenter.getData(flowType, payType, fee, mDatas.size(), "", startDate, endDate);
    }

    @Override
    public void loadError() {
        // The error path passes 1 and loadSuccess passes 0 to end the load-more indicator;
        // refreshError and refreshSuccess use the same pairing.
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
    public void setDatas(List<Finance> financies) {
        // Rows are only appended here, so a full reload depends on mDatas being cleared first, as
        // in getDatasWithRefresh, clearDatas and the filter result.
        mDatas.addAll(financies);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getEmptyCount() {
        return 0;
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
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The offset is the current row count: with 20 rows loaded, the next page is asked for
        // from 20 and tagged operate_load.
        mPresenter.getData(flowType, payType, fee, mDatas.size(), "operate_load", startDate, endDate);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The list is not cleared here, so a refresh also sends the current row count, tagged
        // operate_refresh.
        mPresenter.getData(flowType, payType, fee, mDatas.size(), "operate_refresh", startDate, endDate);
    }

    @Override
    public void selectStatus(String status) {

    }

    @Override
    public void skipMessage(Bundle bundle) {
        skipActivity(this, WebviewActivity.class, bundle);
    }

    @Override
    public void setIncome(String income) {
        tvIncome.setText(income);
    }

    @Override
    public void setPay(String pay) {
        tvPay.setText(pay);
    }

    @Override
    public void setProfit(String profit) {
        tvProfit.setText(profit);
    }

    @Override
    public void setProfitRate(String profitRate) {
        tvProfitRate.setText(profitRate);
    }

    @Override
    public void setIncomeText(String excelText) {
        tvIncomeText.setText(excelText);
    }

    @Override
    public void setPayText(String payText) {
        tvPayText.setText(payText);
    }

    @Override
    public void setProfitText(String profitText) {
        tvProfitText.setText(profitText);
    }

    @Override
    public void initialize(List<Fee> feeTypes, List<List<Fee>> fees) {
        // Creates the list that the adapter shows and that every load and clear works on; no load
        // callback may run before this.
        mDatas = new ArrayList<>();
        rvFinance.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is vertical, so a divider is drawn between rows.
        rvFinance.addItemDecoration(new DividerItemDecoration(this, 1));
        rvFinance.setAdapter(mAdapter = new CommonAdapter<Finance>(this, R.layout.item_central_finance_master, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final Finance finance, int position) {
                // A null or empty type falls back to 自定义费用.
                if (mPresenter.getType(finance) != null && !mPresenter.getType(finance).equals("")) {
                    holder.setText3(R.id.fee_name, mPresenter.getType(finance));
                } else {
                    holder.setText3(R.id.fee_name, "自定义费用");
                }
                holder.setText3(R.id.location, mPresenter.getAddr(finance));
                holder.setText3(R.id.fee_time, mPresenter.getTime(finance));
                // The amount gets a ￥ prefix, and the presenter picks its color for each record.
                holder.setText3(R.id.fee_total, "￥" + mPresenter.getMoney(finance));
                holder.setTextColor(R.id.fee_total, mPresenter.getMoneyColor(finance));
                holder.setOnClickListener3(R.id.ll_finance, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record captured here belongs to this row, so the presenter gets the
                        // one that was tapped.
                        mPresenter.financeItemClick(finance);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_finance));
        llfilter.setFeeType(feeTypes);
        llfilter.setFeeItem(fees);
        // Starts the first load from offset 0 once the list is ready.
        getDatasWithRefresh();
    }

    @Override
    protected int getStatusBarTintColor() {
        return getResources().getColor(R.color.mytitle_bg_color);
    }

    @Override
    public void selectFeeType() {

    }

    @Override
    public void selectFee() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the filter screen; on OK the five filter fields are replaced and the list
        // reloads from offset 0.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //筛选
                Bundle extras = data.getExtras();
                // Bundle.getString yields null for a missing key, so an absent entry sets that
                // filter to null, not empty.
                flowType = extras.getString("flow");
                payType = extras.getString("pay");
                fee = extras.getString("fee");
                startDate = extras.getString("startDate");
                endDate = extras.getString("endDate");
                mDatas.clear();
                mPresenter.getData(flowType, payType, fee, mDatas.size(), "", startDate, endDate);
            }
        } else if (requestCode == 5) {
            // Request 5 covers the add, central add and detail screens; on OK, data is fetched
            // without clearing, so the offset is the current row count.
            if (resultCode == RESULT_OK) {
                //刷新界面
                mPresenter.getData(flowType, payType, fee, mDatas.size(), "", startDate, endDate);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void ivTwoClick(View v) {
        mPresenter.ivTwoClick();
    }

    @Override
    public void ivOneClick(View v) {
        mPresenter.ivOneClick();
    }

    @Override
    public void clearDatas() {
        // Empties the list without notifying the adapter; the view updates on the next setDatas.
        mDatas.clear();
    }
}
