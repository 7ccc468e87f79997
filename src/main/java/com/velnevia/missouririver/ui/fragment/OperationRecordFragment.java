/*
 * Shows a pull-to-refresh list of operation records filled by an OperationRecordPresenter.
 * initView creates the presenter, attaches a fixed linear layout manager, allows pull-down only
 * and starts the first load. A pull-down repeats that load through onRefresh, and setAdapter
 * installs the result and ends the pull. The host activity's intent is exposed through getIntent.
 */
package com.velnevia.missouririver.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.OperationRecordAdapter;
import com.velnevia.missouririver.presenter.OperationRecordPresenter;
import com.velnevia.missouririver.presenter.imp.OperationRecordPresenterImp;
import com.velnevia.missouririver.view.OperationRecordView;
import com.xiaosu.pulllayout.SimplePullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

public class OperationRecordFragment extends LazyFragment implements OperationRecordView, BasePullLayout.OnPullListener {

    @BindView(R.id.operationRecycle)
    RecyclerView opreationRecycleView;
    @BindView(R.id.pullLayout)
    SimplePullLayout pullLayout;

    private OperationRecordPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_operation_record;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initView() {
        mPresenter = new OperationRecordPresenterImp(getContext(), this);
        // The layout manager is attached once here, so setAdapter only swaps adapters and keeps
        // it.
        opreationRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-up is disabled, so only onRefresh can be triggered from the pull layout.
        pullLayout.setPullDownEnable(true);
        pullLayout.setPullUpEnable(false);
        //initialize放在最后
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        pullLayout.setOnPullListener(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public Intent getIntent() {
        // Depends on getActivity(), so it is only usable while the fragment is attached.
        return getActivity().getIntent();
    }

    @Override
    public void setAdapter(OperationRecordAdapter adapter) {
        opreationRecycleView.setAdapter(adapter);
        // Ends the pull started by a refresh; nothing else in this class does so.
        pullLayout.finishPull("刷新成功", true);
    }

    @Override
    public void onRefresh() {
        // Reloads the whole list, and the result is shown once setAdapter is called.
        mPresenter.initialize();
    }

    /**
     * Stays empty since pull-up never fires with it turned off.
     */
    @Override
    public void onLoad() {

    }
}
