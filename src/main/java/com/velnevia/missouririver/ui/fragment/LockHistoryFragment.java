/*
 * Shows a presenter-supplied history list with pull-to-refresh. The presenter is built in
 * initView, and its initialize runs at once and again on every pull down; the presenter answers by
 * handing a finished adapter to setAdapter. setAdapter also ends the pull with a success text, so
 * each refresh is closed by that one call. Pulling up is turned off, and onLoad does nothing.
 */
package com.velnevia.missouririver.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.HistoryStateListAdapter;
import com.velnevia.missouririver.presenter.LockHistoryPresnter;
import com.velnevia.missouririver.presenter.imp.LockHistoryPresenterImp;
import com.velnevia.missouririver.view.LockHistoryView;
import com.xiaosu.pulllayout.SimplePullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

/**
 * 描述：门锁开关记录
 */
public class LockHistoryFragment extends LazyFragment implements LockHistoryView, BasePullLayout.OnPullListener {
    @BindView(R.id.history_state_list)
    RecyclerView historyStateList;
    @BindView(R.id.pullLayout)
    SimplePullLayout pullLayout;

    private LockHistoryPresnter mPresenter;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_lock_history;
    }

    @Override
    protected void initView() {
        mPresenter = new LockHistoryPresenterImp(getContext(), this);
        // Only pulling down is enabled, so onRefresh can fire while onLoad is left empty.
        pullLayout.setPullDownEnable(true);
        pullLayout.setPullUpEnable(false);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void setAdapter(HistoryStateListAdapter historyStateListAdapter) {
        historyStateList.setLayoutManager(new LinearLayoutManager(getContext()));
        historyStateList.setAdapter(historyStateListAdapter);
        // Runs on every adapter delivery, first load included, not only after a pull.
        pullLayout.finishPull("刷新成功", true);
    }

    @Override
    public Intent getIntent() {
        // Gives the presenter the hosting activity's intent; getActivity() returns null when the
        // fragment is not attached, so this call then throws NullPointerException.
        return getActivity().getIntent();
    }


    @Override
    public void onRefresh() {
        // A refresh repeats the first load, so the result returns through setAdapter, which
        // replaces the adapter and stops the pull.
        mPresenter.initialize();
    }

    @Override
    public void onLoad() {

    }


}
