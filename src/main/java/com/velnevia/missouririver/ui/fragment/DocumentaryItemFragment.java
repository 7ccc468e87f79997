/*
 * Shows one tab's list of documentary records in a pull-to-refresh recycler view, with filter,
 * scroll-to-top and empty-state views. The tab string comes from the newInstance arguments and
 * goes to both item delegates and to every presenter request. The presenter is created in initView
 * and given this view; initialize builds the list and adapter that the listeners then rely on.
 * Every data request sends the current list size as offset together with an operation tag and the
 * filter map, and clearDatas, setDatas and the success and error methods let the presenter replace
 * or append rows and end the refresh or load-more animation.
 */
package com.velnevia.missouririver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.MultiItemSectionAdapter;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.delegates.DocumentaryDataStatisticsDelegate;
import com.velnevia.missouririver.delegates.DocumentaryItemDelegate;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.presenter.DocumentaryItemPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryItemPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.ui.activity.DocumentaryFilterActivity;
import com.velnevia.missouririver.ui.activity.DocumentaryScheduleActivity;
import com.velnevia.missouririver.view.IDocumentaryItemView;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentaryItemFragment extends LazyFragment implements View.OnClickListener, DocumentaryItemDelegate.OnClickListener, PullToRefreshRecyclerView.DatasChangedListener, IDocumentaryItemView, PullToRefreshLayout.OnPullListener {
    @BindView(R.id.rvDocumentary)
    PullToRefreshRecyclerView rvDocumentary;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    private List<Documentary> mDatas;
    private DocumentaryItemDelegate mDocumentaryDelegate;
    private DocumentaryDataStatisticsDelegate mStatisticsDelegate;
    private MultiItemSectionAdapter mAdapter;
    private DocumentaryItemPresenter mPresenter;
    private String mTab;
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String TAB = "tab";
    /**
     * Sent unchanged with each request; setFilterMap replaces it with the caller's map, and
     * onUserInvisible empties it, so a filter only lasts while this tab stays visible.
     */
    private Map<String, String> mFilterMap;

    public static DocumentaryItemFragment newInstance(String tab) {
        Bundle args = new Bundle();
        args.putString(TAB, tab);
        DocumentaryItemFragment fragment = new DocumentaryItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, for example when the fragment is built without newInstance, mTab
        // stays null and null is what every request and delegate receives.
        if (bundle != null) {
            mTab = bundle.getString(TAB);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_documentary_item;
    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    protected void initView() {
        mPresenter = new DocumentaryItemPresenterImp(mContext, this);
        mPresenter.initialize();
    }

    /**
     * initListener dereferences mDocumentaryDelegate and the other views' listeners assume this
     * setup, so this must have run before initListener.
     */
    @Override
    public void initialize() {
        mFilterMap = new HashMap<>();
        mDatas = new ArrayList<>();
        rvDocumentary.setLayoutManager(new LinearLayoutManager(mContext));
        rvDocumentary.addItemDecoration(new CommonDividerItemDecoration(mContext, 1, R.color.app_common_divider_color, 5));
        mAdapter = new MultiItemSectionAdapter<Documentary>(mContext, mDatas) {
            @Override
            public int getPositionForSection(Documentary data) {
                return -1;
            }
        };
        mStatisticsDelegate = new DocumentaryDataStatisticsDelegate(mTab);
        mAdapter.addItemViewDelegate(mStatisticsDelegate);
        mDocumentaryDelegate = new DocumentaryItemDelegate(mTab);
        mAdapter.addItemViewDelegate(mDocumentaryDelegate);
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_wuyewuguanli));
        rvDocumentary.setAdapter(mAdapter);
    }

    @Override
    public void skipDocumentarySchedule(Bundle bundle) {
        skipActivity(DocumentaryScheduleActivity.class, bundle);
    }

    @Override
    public void moveTop() {
        rvDocumentary.smoothScrollToPosition(0);
    }

    // 0: success, 1: failure
    @Override
    public void loadSuccess() {
        rlRefresh.loadMoreFinish(0);
    }

    @Override
    public void setDatas(List<Documentary> datas) {
        // Appends rather than replaces; to show a fresh list the presenter has to call clearDatas
        // first.
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccess() {
        rlRefresh.refreshFinish(0);
    }

    @Override
    public void clearDatas() {
        // Does not notify the adapter, so the emptied list is only drawn on the next setDatas.
        mDatas.clear();
    }

    @Override
    public void refreshError() {
        rlRefresh.refreshFinish(1);
    }

    @Override
    public void loadError() {
        rlRefresh.loadMoreFinish(1);
    }

    @Override
    public void setFilterMap(Map map) {
        mFilterMap = map;
    }

    @Override
    protected void initListener() {
        ivTop.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        rlRefresh.setOnPullListener(this);
        rvDocumentary.setDatasChangedListener(this);
        mDocumentaryDelegate.setListener(this);
    }

    @Override
    protected void onFirstUserVisible() {
        // On the first display the list is empty, so the offset sent is 0 and the tag is empty.
        mPresenter.getDatas(mTab, mDatas.size(), "", mFilterMap);
    }

    @Override
    protected void onUserVisible() {
        // Returning to the tab resumes from the current size, e.g. offset 20 after 20 rows, and
        // sends an empty filter because onUserInvisible cleared it.
        mPresenter.getDatas(mTab, mDatas.size(), "", mFilterMap);
    }

    @Override
    protected void onUserInvisible() {
        // clear() empties the map object itself, so a map passed in through setFilterMap is
        // emptied for its caller too.
        mFilterMap.clear();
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
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the view id is dispatched.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ivTop:
                mPresenter.ivTopClick();
                break;
            case R.id.ivFilter:
                mPresenter.ivFilterClick(mTab);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // Refresh and load-more both send the current size; only the tag tells the presenter which
        // operation it is.
        mPresenter.getDatas(mTab, mDatas.size(), "operate_refresh", mFilterMap);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        mPresenter.getDatas(mTab, mDatas.size(), "operate_load", mFilterMap);
    }

    @Override
    public void skipDocumentaryFilter(Bundle bundle) {
        // The result comes back through onActivityResult, which forwards every result to the
        // presenter regardless of request and result code.
        skipActivityForResult(mContext, DocumentaryFilterActivity.class, 272, bundle);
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
        return 1;
    }

    @Override
    public void documentaryItemClick(Documentary documentary) {
        mPresenter.documentaryClick(documentary, mTab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the filter screen closes without setting a result intent.
        mPresenter.onActivityResult(mTab, mDatas.size(), "", data);
    }
}
