/*
 * Shows a pull-to-refresh list of HouseBill rows, filtered by area and status, and opens a bill's
 * detail screen when a row is tapped. The activity is the passive view of a BillPresenter.
 * initView builds the presenter, and the presenter reports back through the IBillView callbacks,
 * which fill mDatas, feed the filter board's lists, toggle the empty view and finish the pull
 * gestures. mBundle comes from the launch extras and can be replaced by setBundle; it goes into
 * almost every presenter call and decides how rows are labelled and which detail title is used.
 * Every query reads the filter board's current area and status names, so filter changes, resumes
 * and pull gestures all ask with the same selection.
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
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.presenter.BillPresenter;
import com.velnevia.missouririver.presenter.imp.BillPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.IBillView;
import com.velnevia.missouririver.widget.DecentralizeFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主/租赁账单页面
 */

public class BillActivity extends BaseAppCompatActivity implements View.OnClickListener, DecentralizeFilterBoard.Listener, IBillView
        , MyTitleBar.IvOneClickListener, PullToRefreshLayout.OnPullListener, PullToRefreshRecyclerView.DatasChangedListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llfilter)
    DecentralizeFilterBoard llfilter;
    @BindView(R.id.rvBill)
    PullToRefreshRecyclerView rvBill;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;

    private BillPresenter mPresenter;
    private CommonAdapter mAdapter;
    /**
     * Backing list shared with the adapter. Only cleanDatas and setDatas change it, and its size
     * is sent with every refresh and load-more request.
     */
    private List<HouseBill> mDatas;
    /**
     * Holds the launch extras, or the bundle the presenter later supplies through setBundle. The
     * row binder, skipBill and every query read it, so replacing it changes how later rows and
     * requests behave.
     */
    private Bundle mBundle;


    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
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
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initView() {
        // The presenter is given the application context rather than the activity, plus this view;
        // initialize below is the IBillView callback that builds the list.
        mPresenter = new BillPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }


    @Override
    public void initialize() {
        // getBundle runs before initData, so any bundle it hands back through setBundle is already
        // in mBundle when initData reads it.
        mPresenter.getBundle(getIntent());
        mPresenter.initData(mBundle);
        // The list and adapter exist only from here on, so cleanDatas, setDatas and the pull
        // callbacks rely on this method having run first.
        mDatas = new ArrayList<>();
        rvBill.setLayoutManager(new LinearLayoutManager(this));
        // The value 1 is the vertical orientation, which draws one divider between stacked rows.
        rvBill.addItemDecoration(new DividerItemDecoration(this, 1));
        rvBill.setAdapter(mAdapter = new CommonAdapter<HouseBill>(this, R.layout.item_rental_bill, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final HouseBill houseBill, int position) {
                holder.setText3(R.id.tvAddr, houseBill.getApartment_name());
                holder.setImageRes(R.id.ivStatus, mPresenter.getStatus(houseBill));
                holder.setText3(R.id.tvEndDate, mPresenter.getEndDate(mBundle, houseBill));
                holder.setTextColor(R.id.tvEndDate, mPresenter.getEndDateColor(mBundle, houseBill));
                holder.setText3(R.id.tvName, mPresenter.getName(mBundle, houseBill));
                holder.setText3(R.id.tvMoney, mPresenter.getMoney(mBundle, houseBill));
                holder.setTextColor(R.id.tvMoney, mPresenter.getMoneyColor(houseBill));
                // The listener is rebuilt on every bind, so a recycled row always forwards the
                // bill it currently shows.
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.billClick(houseBill);
                    }
                });
            }
        });
        // The empty view's image is set once here and is then shown or hidden by toggleEmptyView
        // and toggleOriginView.
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_bill));
    }

    @Override
    protected void initListener() {
        llfilter.setListener(this);
        myTitleBar.setIvOneClickListener(this);
        rlRefresh.setOnPullListener(this);
        rvBill.setDatasChangedListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setTitle(String s) {
        myTitleBar.setTvTitleText(s);
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true, "");
    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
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
     * An area pick re-queries with the chosen area and the status still selected on the board;
     * menuTwoListener does the reverse, keeping the current area name.
     */
    @Override
    public void menuOneListener(Area areaBean) {
        mPresenter.getBill(areaBean, mBundle, llfilter.getStatusName());
    }

    @Override
    public void menuTwoListener(String statusBean) {
        mPresenter.getBillByStatus(statusBean, mBundle, llfilter.getAreaName());
    }

    @Override
    public void menuThreeListener() {

    }

    /**
     * The three list clicks each pass the picked item's name to the presenter, asking for
     * district, block and area data respectively; the lists come back through setList0Date to
     * setList3Date.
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
    public void getData0() {

    }

    @Override
    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    @Override
    public void setList0Date(List<Area> area) {
        llfilter.setList0Date(area);
    }

    @Override
    public void setList1Date(List<Area> area) {
        llfilter.setList1Date(area);
    }

    @Override
    public void setList2Date(List<Area> area) {
        llfilter.setList2Date(area);
    }

    @Override
    public void setList3Date(List<Area> area) {
        llfilter.setList3Date(area);
    }

    @Override
    public void cleanDatas() {
        mDatas.clear();
    }

    @Override
    public void setDatas(List<HouseBill> houseBills) {
        mDatas.addAll(houseBills);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void skipBill(Bundle bundle) {
        // Builds a fresh bundle for the detail screen instead of forwarding the incoming one; only
        // the bill id is taken from the incoming bundle.
        Bundle bundle_place = new Bundle();
        // A bill extra equal to house_bill selects the owner bill-detail title; a missing extra or
        // any other value selects the tenant title.
        if (mBundle.getString("bill") != null && mBundle.getString("bill").equals("house_bill")) {
            bundle_place.putString("title", "业主账单详情");
        } else {
            bundle_place.putString("title", "租客账单详情");
        }
        // The id becomes a string by concatenation, so a bill with id 57 is sent as "57" under
        // key_id.
        bundle_place.putString("key_id", ((HouseBill) bundle.getSerializable("houseBill_data")).getId() + "");
        bundle_place.putInt("right_icon", R.drawable.icon_titlebar_more);
        skipActivity(BillActivity.this, BillDetailActivity.class, bundle_place);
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
    public int getEmptyCount() {
        return 0;
    }

    @Override
    protected void onResume() {
        // Runs on the first show and on every return, such as coming back from the detail or
        // search screen, so the city data and bills are fetched again for the current filter
        // selection each time.
        super.onResume();
        //城市数据获取
        mPresenter.getCity();
        //账单数据获取
        mPresenter.getBill(mBundle, llfilter.getAreaName(), llfilter.getStatusName());
    }

    @Override
    public void ivOneClick(View v) {
        // The search screen gets a bundle that the presenter derives from mBundle.
        skipActivity(this, SearchActivity.class, mPresenter.getSearchBundle(mBundle));
    }

    @Override
    protected void onDestroy() {
        // The filter pop-ups are dismissed before super.onDestroy, so none is left showing over a
        // window that is being torn down.
        llfilter.dismissAllPop();
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullLayout) {
        // Refresh and load-more differ only in the operation tag. Both send the current row count,
        // for example 20 when twenty bills are listed.
        mPresenter.getBill(mBundle, mDatas.size(), "operate_refresh", llfilter.getAreaName(), llfilter.getStatusName());
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullLayout) {
        mPresenter.getBill(mBundle, mDatas.size(), "operate_load", llfilter.getAreaName(), llfilter.getStatusName());
    }
}
