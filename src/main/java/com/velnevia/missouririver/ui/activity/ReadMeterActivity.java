/*
 * Lists meter-reading bills from a presenter with pull-to-refresh and load-more, and opens a
 * bill's detail screen on tap. Every onResume and every pull asks getBillMeter for data, passing
 * the current list size and an operation tag. The presenter answers through cleanDatas, setDatas,
 * the empty-view toggles and the success or error callbacks, which end the refresh layout's
 * animation with 0 on success and 1 on error. A tap stores the bill id before telling the
 * presenter, because skipBill later builds the detail bundle from that stored id.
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
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.presenter.ReadMeterPresenter;
import com.velnevia.missouririver.presenter.imp.ReadMeterPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.view.IReadMeterView;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ReadMeterActivity extends BaseAppCompatActivity implements View.OnClickListener, IReadMeterView, MyTitleBar.IvOneClickListener, PullToRefreshLayout.OnPullListener, PullToRefreshRecyclerView.DatasChangedListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvMeter)
    PullToRefreshRecyclerView rvMeter;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;



    private CommonAdapter mAdapter;
    private List<HouseBill> mDatas;
    private ReadMeterPresenter mPresenter;

    /**
     * Holds the id of the last tapped bill. It is written in the row click and read in skipBill,
     * and stays empty until a row is tapped.
     */
    String skipBillId = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_read_meter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        mPresenter = new ReadMeterPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvOneClickListener(this);
        rlRefresh.setOnPullListener(this);
        rvMeter.setDatasChangedListener(this);
    }

    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        rvMeter.setLayoutManager(new LinearLayoutManager(this));
        rvMeter.addItemDecoration(new CommonDividerItemDecoration(this, 1, R.color.app_common_divider_color, 7));
        rvMeter.setAdapter(mAdapter = new CommonAdapter<HouseBill>(this, R.layout.item_read_meter, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final HouseBill bill, int position) {
                holder.setText(R.id.tvAddr, mPresenter.getAddr(bill));
                holder.setText(R.id.tvFeeType, mPresenter.getFeeType(bill));
                holder.setText(R.id.tvDeliveryDate, mPresenter.getDeliveryDate(bill));
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be set before meterItemClick, since skipBill reads this field
                        // rather than getting the id from its bundle.
                        skipBillId = ""+bill.getId();
                        mPresenter.meterItemClick(bill);
                    }
                });
            }
        });
        // The empty-state view shows the no-bill icon whenever toggleEmptyView is called.
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_bill));
    }

    @Override
    protected void setEventAfterInit() {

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
    public void ivOneClick(View v) {
        mPresenter.ivOneClick();
    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    public void cleanDatas() {
        // Only clears the list without notifying the adapter. The following setDatas call redraws
        // it.
        mDatas.clear();
    }

    @Override
    public void setDatas(List<HouseBill> datas) {
        // Appends to the list, so a load-more adds a page and a full reload relies on cleanDatas
        // running first.
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getEmptyCount() {
        return 0;
    }

    @Override
    public void loadSuccess() {
        // Passes 0 to end load-more as a success; loadError passes 1 to end it as a failure.
        rlRefresh.loadMoreFinish(0);
    }

    @Override
    public void loadError() {
        rlRefresh.loadMoreFinish(1);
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
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The current row count is passed as the offset for the next page.
        mPresenter.getBillMeter(mDatas.size(), "operate_load");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.getBillMeter(mDatas.size(), "operate_refresh");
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
    public void skipBill(Bundle data) {
        Bundle bundle = new Bundle();
        // A url containing "roomorders" gets the tenant bill title, and any other url gets the
        // owner bill title.
        if (!data.getString("url").contains("roomorders")) {
            bundle.putString("title", "业主账单详情");
        }else{
            bundle.putString("title", "租客账单详情");
        }
        bundle.putString("key_id", skipBillId);
        bundle.putInt("right_icon", R.drawable.icon_titlebar_more);
        skipActivity(ReadMeterActivity.this, BillDetailActivity.class, bundle);
    }

    @Override
    public void skipSearch(Bundle data) {
        skipActivity(this, SearchActivity.class, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen returns to the front, for example after leaving a bill
        // detail, so the list is fetched again with an empty operation tag.
        mPresenter.getBillMeter(mDatas.size(), "");
    }
}
