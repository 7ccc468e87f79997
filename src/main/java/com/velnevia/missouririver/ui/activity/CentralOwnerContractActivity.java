/*
 * Lists the owner's contracts with pull-to-refresh and paging, and opens the detail or
 * add-contract screens. initView creates the presenter, and initialize() builds the adapter over
 * mDatas, where rows get their address straight from the contract and their status, end date and
 * name from the presenter. onResume and the pull callbacks call getContract with the number of
 * contracts already loaded and an operation tag; the presenter answers through
 * cleanDatas/setContractDatas and the finish callbacks. Adding a contract is gated on the
 * landlord_contract_create permission flag in MyApp.userPerssion.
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
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.presenter.CentralOwnerContractPresenter;
import com.velnevia.missouririver.presenter.imp.CentralOwnerContractPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.ICentralOwnerContractView;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主合同
 */

public class CentralOwnerContractActivity extends BaseAppCompatActivity implements ICentralOwnerContractView, MyTitleBar.IvTwoClickListener, PullToRefreshLayout.OnPullListener, PullToRefreshRecyclerView.DatasChangedListener {


    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvContract)
    PullToRefreshRecyclerView rvContract;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    /**
     * Built in initView and used by the row binding, so initView must come before any list rows
     * are drawn.
     */
    private CentralOwnerContractPresenter mPresenter;
    private Bundle mBundle;
    /**
     * Shared with the adapter; setContractDatas appends to it, cleanDatas empties it, and its size
     * is sent with each getContract call.
     */
    private List<CentralContract> mDatas;
    private CommonAdapter mAdapter;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_owner_contract;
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
    protected void initView() {

        // Built before initialize() so the adapter's convert code has a presenter to call.
        mPresenter = new CentralOwnerContractPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        // The title bar's second icon is the add-contract button, handled in ivTwoClick.
        myTitleBar.setIvTwoClickListener(this);
        rlRefresh.setOnPullListener(this);
        rvContract.setDatasChangedListener(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void initialize() {
        // Created before the adapter, which keeps this list object for the life of the screen.
        mDatas = new ArrayList<>();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new DividerItemDecoration(this, 1));
        rvContract.setAdapter(mAdapter = new CommonAdapter<CentralContract>(this, R.layout.item_owner_contract, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final CentralContract contract, int position) {
                holder.setText3(R.id.tvAddr, contract.getApartment_name());
                holder.setImageRes(R.id.ivStatus, mPresenter.getStatus(contract));
                holder.setText3(R.id.tvEndDate, mPresenter.getEndDate(contract));
                holder.setTextColor(R.id.tvEndDate, mPresenter.getEndDateColor(contract));
                holder.setText3(R.id.tvName, mPresenter.getUserName(mBundle, contract));

                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the presenter's contract bundle plus a
                        // "right_icon" resource id for its title bar.
                        Intent intent = new Intent(v.getContext(), HetongDetailActivity.class)
                                .putExtras(mPresenter.getContractBundle(mBundle, contract))
                                .putExtra("right_icon", R.drawable.icon_titlebar_more);
                        startActivity(intent);
                    }
                });

            }

        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_contract));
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
    public void setContractDatas(List<CentralContract> centralContractList) {
        // Appends to the existing rows; callers needing a fresh list call cleanDatas first, which
        // does not itself redraw.
        mDatas.addAll(centralContractList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void ivTwoClick(View view) { //titlebar 添加合同 的回调
        // Without the create permission a short toast is shown and nothing opens.
        if (!MyApp.userPerssion.landlord_contract_create) {
            ToastUtils.showShort(this, getResources().getString(R.string.no_permission));
            return;
        }
        // The add screen receives the current bundle's extras together with its title and
        // right-button text.
        startActivity(new Intent(this, YeZhuHetongActivity.class)
                .putExtras(mBundle)
                .putExtra("title", "添加业主合同")
                .putExtra("right_text", "下一步"));
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Tagged "operate_refresh"; the current list size goes along so the presenter knows how
        // many rows are loaded.
        mPresenter.getContract(mBundle, mDatas.size(), "operate_refresh");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Tagged "operate_load"; for example, with 10 contracts shown, 10 is sent as the count
        // already loaded.
        mPresenter.getContract(mBundle, mDatas.size(), "operate_load");
    }

    @Override
    public void refreshSuccess() {
        // Code 0 marks success and 1 marks failure, for both refresh and load-more.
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
    public void cleanDatas() {
        mDatas.clear();
    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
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
        // Requests contracts on every resume with an empty tag, so returning from the detail or
        // add screens asks the presenter again.
        mPresenter.getContract(mBundle, mDatas.size(), "");

    }
}
