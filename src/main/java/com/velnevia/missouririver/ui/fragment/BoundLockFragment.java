/*
 * Shows the locks bound to a gateway as a pull-to-refresh list, with the gateway's location and
 * code above it. initView builds the presenter and asks it to load. The presenter answers through
 * the BoundLockView methods setAdapter and setLocation. Each pull-down gesture repeats the same
 * load through onRefresh. Pull-up loading is switched off, which is why onLoad does nothing.
 */
package com.velnevia.missouririver.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.GateWayListAdapter;
import com.velnevia.missouririver.presenter.BoundLockPresenter;
import com.velnevia.missouririver.presenter.imp.BoundLockPresenterImp;
import com.velnevia.missouririver.view.BoundLockView;
import com.xiaosu.pulllayout.SimplePullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

public class BoundLockFragment extends LazyFragment implements View.OnClickListener, BoundLockView, BasePullLayout.OnPullListener {

    /**
     * Created in initView and reused by onRefresh, so a pull-down refresh depends on initView
     * having run first.
     */
    private BoundLockPresenter mPresenter;

    @BindView(R.id.locklist)
    RecyclerView locklist;
    @BindView(R.id.location)
    TextView locationTextView;
    @BindView(R.id.gate_code)
    TextView gateCode;
    @BindView(R.id.pull_layout)
    SimplePullLayout pullLayout;

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_gate_bound_lock;
    }

    @Override
    protected void initView() {
        // The presenter gets this fragment as its view, so its results come back through
        // setAdapter and setLocation.
        mPresenter = new BoundLockPresenterImp(getContext(), this);
        pullLayout.setPullUpEnable(false);
        pullLayout.setPullDownEnable(true);
        mPresenter.initialize();//初始化
    }

    @Override
    protected void initListener() {
        pullLayout.setOnPullListener(this);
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
    public void setAdapter(GateWayListAdapter adapter) {
        locklist.setLayoutManager(new LinearLayoutManager(getContext()));
        locklist.setAdapter(adapter);
        // Ends the pull-down refresh animation with a success message once the list has its
        // adapter.
        pullLayout.finishPull("刷新成功", true );
    }

    @Override
    public Intent getIntent() {
        return getActivity().getIntent();
    }

    @Override
    public void setLocation(String location) {
        locationTextView.setText(location);
        // The gateway code is not taken from the location argument but from the hosting activity's
        // intent extra "gate_code", and it is shown after a fixed label prefix.
        gateCode.setText("网关编码：" + getActivity().getIntent().getExtras().getString("gate_code"));
    }

    @Override
    public void onRefresh() {
        // A pull-down reruns the same initialization as the first load, so the list and the
        // location are fetched again.
        mPresenter.initialize();
    }

    @Override
    public void onLoad() {

    }
}
