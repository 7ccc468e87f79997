/*
 * Shows a pull-to-refresh list of CentralContract rows filtered by apartment and status, opens the
 * matching detail screen when a row is tapped, and offers search and add-contract actions from the
 * title bar. The activity is the view of a CentralContractPresenter. initView creates the
 * presenter, which answers through ICentralContractView callbacks that fill mDatas, give the
 * filter board its apartments and statuses, toggle the empty view and finish the pull gestures.
 * The launch intent's contract extra changes behaviour in three places: the row layout, the status
 * styling in each row, and which detail screen a tap opens. Every query sends the apartment id and
 * status name currently chosen on the filter board, plus the row count and an operation tag.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity;
import com.velnevia.missouririver.presenter.CentralContractPresenter;
import com.velnevia.missouririver.presenter.imp.CentralContractPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.view.ICentralContractView;
import com.velnevia.missouririver.widget.CentralizeContractFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主/租赁合同页面
 */

public class CentralContractActivity extends BaseAppCompatActivity implements ICentralContractView
        , View.OnClickListener, CentralizeContractFilterBoard.Listener
        , MyTitleBar.IvTwoClickListener, MyTitleBar.IvOneClickListener, PullToRefreshLayout.OnPullListener
        , PullToRefreshRecyclerView.DatasChangedListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llfilter)
    CentralizeContractFilterBoard llfilter;
    @BindView(R.id.rvContract)
    PullToRefreshRecyclerView rvContract;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;


    private CentralContractPresenter mPresenter;
    private CommonAdapter mAdapter;
    /**
     * Backing list for the adapter. setContractDatas appends to it, cleanDatas empties it, and its
     * size goes with every contract query.
     */
    private List<CentralContract> mDatas;
    /**
     * Kept alongside the copy that setApartmentIndex passes to the filter board.
     */
    private ArrayList<ApartmentIndex> mApartmentIndexs;
    /**
     * Launch extras, forwarded to the presenter for data setup, row names, the detail bundle and
     * the search bundle.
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
        return R.layout.activity_central_contract;
    }

    @Override
    protected void initView() {
        mPresenter = new CentralContractPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    public void initialize() {
        mPresenter.initData(mBundle);
        // The list and adapter are created here, so cleanDatas, setContractDatas and the pull
        // callbacks rely on this method having run.
        mDatas = new ArrayList<>();
        rvContract.setLayoutManager(new LinearLayoutManager(this));
        rvContract.addItemDecoration(new DividerItemDecoration(this, 1));
        String intentContractListType = getIntent().getStringExtra("contract");
        // TextUtils.equals accepts null, so a missing extra picks item_owner_contract; only
        // roomcontracts picks the copy layout.
        int layoutItem = TextUtils.equals(intentContractListType, "roomcontracts")
                ? R.layout.item_owner_contract_copy : R.layout.item_owner_contract;
        rvContract.setAdapter(mAdapter = new CommonAdapter<CentralContract>(this, layoutItem, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final CentralContract contract, int position) {
                // Contracts with sign_status above 0 get a dot drawable on the address text. The
                // else branch runs on every other bind, so a recycled row's earlier dot setting is
                // always overwritten.
                if (contract.getSign_status() > 0) {
                    // The 15dp size is converted to pixels; at a density of 2.0 this gives 30, so
                    // the bounds are (0, 3, 30, 30).
                    int dotWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                    int dotHeight = dotWidth;
                    Rect dotBounds = new Rect(0, 3, dotWidth, dotHeight);
                    holder.setTextDrawable(R.id.tvAddr, R.drawable.icon_dian, dotBounds, 3);

                } else {
                    holder.setTextDrawable(R.id.tvAddr, 0, null, 3);

                }
                holder.setText3(R.id.tvAddr, mPresenter.getApartmentName(contract));

                //租客合同比较特殊
                if (TextUtils.equals(getIntent().getStringExtra("contract"), "roomcontracts")) {
                    TextView tvEndDate = (TextView) holder.itemView.findViewById(R.id.tvEndDate);
                    TextView tvStatus = (TextView) holder.itemView.findViewById(R.id.ivStatus);
                    tvStatus.setText(MyTextHelper.value(contract.show_status_name));
                    // A new drawable is made on each bind, so rows never share one background
                    // instance. The fill and the end-date colour are applied only when
                    // show_status_color is non-empty, because Color.parseColor cannot parse an
                    // empty string.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    if (!TextUtils.isEmpty(contract.show_status_color)) {
                        tvEndDate.setTextColor(Color.parseColor(contract.show_status_color));
                        gradientDrawable.setColor(Color.parseColor(contract.show_status_color));
                    }
                    // The corner radius is 3dp in pixels, for example 6 at a density of 2.0.
                    gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
                    tvStatus.setBackground(gradientDrawable);
                    ViewCompat.setAlpha(tvStatus, 1f);
                } else {
                    // Other lists get the status background and the end-date colour from the
                    // presenter.
                    holder.setBackgroundDrawableRes(R.id.ivStatus, mPresenter.getStatus(contract));
                    holder.setTextColor(R.id.tvEndDate, mPresenter.getEndDateColor(contract));
                }

                holder.setText3(R.id.tvEndDate, mPresenter.getEndDate(contract));
                holder.setText3(R.id.tvName, mPresenter.getUserName(mBundle, contract));
                // Tap routing checks a different value than the layout choice. housecontracts
                // opens HetongDetailActivity; every other value, including roomcontracts and a
                // missing extra, opens HtDetailActivity.
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(getIntent().getStringExtra("contract"), "housecontracts")) {
                            //业主合同
                            Intent intent = new Intent().setClass(v.getContext(), HetongDetailActivity.class).putExtra("right_icon", R.drawable.icon_titlebar_more)
                                    .putExtras(mPresenter.getContractBundle(mBundle, contract));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent().setClass(v.getContext(), HtDetailActivity.class).putExtra("title", "租客合同详情").
                                    putExtra(EasyActivity.Key_Bundle, mPresenter.getContractBundle(mBundle, contract));
                            startActivity(intent);
                        }


                    }
                });

            }
        });
        // The empty view's image is set once here and is then shown or hidden by toggleEmptyView
        // and toggleOriginView.
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_contract));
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

    @Override
    public void menuOneListener(String name, int id) {
        mPresenter.getContract(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "");
    }

    @Override
    public void menuTwoListener(String statusBean) {
        mPresenter.getContract(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "");
    }

    @Override
    public void menuThreeListener(String time) {

    }

    @Override
    public void cleanDatas() {
        mDatas.clear();
    }

    @Override
    public void setApartmentIndex(ArrayList<ApartmentIndex> apartmentIndexs) {
        // The presenter's list is stored and handed to the filter board as its apartment choices.
        mApartmentIndexs = apartmentIndexs;
        llfilter.setApartment(mApartmentIndexs);

    }

    @Override
    public void setStatus(ArrayList<String> statuss) {
        // Statuses reach the filter board only for room contracts; for any other list, this call
        // changes nothing.
        if (TextUtils.equals(getIntent().getStringExtra("contract"), "roomcontracts"))
            llfilter.setmStatus(statuss);

    }

    @Override
    public void setContractDatas(List<CentralContract> contracts) {
        mDatas.addAll(contracts);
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
    public void ivOneClick(View v) {
        // The search screen gets a bundle that the presenter builds from mBundle.
        skipActivity(this, CentralSearchActivity.class, mPresenter.getSearchBundle(mBundle));

    }

    @Override
    public void skipAddCentralLandlord() {
        // The owner-contract add screen is opened with a title and a right_text extra for a
        // next-step label.
        startActivity(new Intent(this, YeZhuHetongActivity.class).putExtra("title", "添加业主合同").putExtra("right_text", "下一步"));
    }

    @Override
    public void skipAddCentralTenant() {
        startActivity(new Intent(this, ZukeHetongActivity.class).putExtra("title", "添加租客合同"));

    }

    @Override
    public int getEmptyCount() {
        return 0;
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
    public void ivTwoClick(View v) {
        // The second title-bar icon is handled by the presenter, using mBundle.
        mPresenter.ivTwoClick(mBundle);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen. It reloads the apartments for the filter and the
        // contracts for the current selection, sending the current row count and an empty tag.
        super.onResume();
        mPresenter.getApartmentIndex();
        mPresenter.getContract(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullLayout) {
        mPresenter.getContract(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "operate_load");

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullLayout) {
        mPresenter.getContract(mBundle, llfilter.getApartmentId(), llfilter.getStatusName(), mDatas.size(), "operate_refresh");
    }
}
