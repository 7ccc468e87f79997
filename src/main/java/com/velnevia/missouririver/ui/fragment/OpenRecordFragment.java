/*
 * Shows a pull-to-refresh list of open records whose adapter is supplied by an
 * OpenRecordPresenter. initView creates the presenter, allows pull-down only and starts the first
 * load. A pull-down runs the same load again through onRefresh. setAdapter installs the list and
 * is the only place in this class that ends the pull.
 */
package com.velnevia.missouririver.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.OpenRecordAdapter;
import com.velnevia.missouririver.presenter.OpenRecordPresenter;
import com.velnevia.missouririver.presenter.imp.OpenRecordPresenterImp;
import com.velnevia.missouririver.view.OpenRecordView;
import com.xiaosu.pulllayout.SimplePullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

public class OpenRecordFragment extends LazyFragment implements View.OnClickListener, OpenRecordView, BasePullLayout.OnPullListener {


    @BindView(R.id.recycleView_open_record)
    RecyclerView recyclerView;
    @BindView(R.id.pullLayout)
    SimplePullLayout pullLayout;
    private OpenRecordPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_open_record;
    }

    @Override
    protected void initView() {
        // The presenter is created in initView, so loading starts when the view is set up rather
        // than when the page is first shown.
        mPresenter = new OpenRecordPresenterImp(getContext(), this);
        // Only pull-down refresh is on, so onLoad is never triggered by a pull-up.
        pullLayout.setPullDownEnable(true);
        pullLayout.setPullUpEnable(false);
        //initialize放到最后
        mPresenter.initialize();

    }

    @Override
    protected void initListener() {
        // Registers this fragment to receive onRefresh and onLoad from the pull layout.
        pullLayout.setOnPullListener(this);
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
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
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
    public void setAdapter(OpenRecordAdapter adapter) {
        // A new LinearLayoutManager is attached on every call, so each refresh replaces both the
        // manager and the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The pull stays open until this runs; the true flag reports the pull as successful.
        pullLayout.finishPull("刷新成功", true);
    }

    @Override
    public Intent getIntent() {
        // Returns the host activity's intent, so this works only while the fragment is attached.
        return  getActivity().getIntent();
    }

    @Override
    public void onRefresh() {

        // A refresh repeats the full first load instead of loading only new rows.
        mPresenter.initialize();
    }

    /**
     * Left empty because pull-up is turned off in initView.
     */
    @Override
    public void onLoad() {


    }
}
