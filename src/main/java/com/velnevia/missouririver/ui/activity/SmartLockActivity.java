/*
 * Shows the lock list in a pull-to-refresh RecyclerView and lets the user add a lock or a gateway.
 * The presenter's initialize is called at startup, on each pull, and after a lock is added
 * successfully. The list arrives through recycleSetAdapter, which replaces the list with a
 * background layout when the data is empty. The title bar's second text button goes through the
 * presenter to skipGateList, which opens the gateway list.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.RecycleFatherAdapter;
import com.velnevia.missouririver.presenter.SmartLockPresenter;
import com.velnevia.missouririver.presenter.imp.SmartLockPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ISmartLockView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.xiaosu.pulllayout.SimplePullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

public class SmartLockActivity extends BaseAppCompatActivity implements View.OnClickListener, ISmartLockView, MyTitleBar.TvTwoClickListener, BasePullLayout.OnPullListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_lock_pullLayout)
    SimplePullLayout pullLayout;
    @BindView(R.id.back_image_layout)
    RelativeLayout imageBackLayout;
    @BindView(R.id.add_LockOrGate)
    FloatingActionButton addLockOrGate;

    /**
     * Request code for adding a lock; only a RESULT_OK reply carrying this code reloads the list.
     */
    public static final int REQUEST_CHANGGE_LOCK = 190;
    private SmartLockPresenter mPresenter;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_smart_lock;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        mPresenter = new SmartLockPresenterImp(this, this);
        // The empty-state background shows until data arrives, and recycleSetAdapter hides it once
        // the adapter has items.
        imageBackLayout.setVisibility(View.VISIBLE);
        mPresenter.initialize();
        // Only pull-down is enabled, so onRefresh is the normal reload path; onLoad serves
        // pull-up, which is switched off here.
        pullLayout.setPullDownEnable(true);
        pullLayout.setPullUpEnable(false);
    }

    @Override
    protected void initListener() {
        myTitleBar.setTvTwoClickListener(this);
        pullLayout.setOnPullListener(this);
        addLockOrGate.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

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
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.add_LockOrGate:
                DialogUtil.showAddLockOrGate(this, new DialogUtil.DialogLeftAndRightListener() {

                    @Override
                    public void leftClick(Object o) {
                        // The left choice uses REQUEST_CHANGGE_LOCK so a successful add reloads
                        // the list. The right choice starts the gateway screen with request code
                        // 0, which onActivityResult ignores.
                        skipActivityForResult(SmartLockActivity.this, AddLockActivity.class, REQUEST_CHANGGE_LOCK);
                    }

                    @Override
                    public void rightClick(Object o) {
                        skipActivityForResult(SmartLockActivity.this, AddGateWayActivity.class, 0);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so a cancelled add or any other request leaves the list
        // unchanged. Example: requestCode 190 with RESULT_OK reloads, while requestCode 0 with
        // RESULT_OK does not.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHANGGE_LOCK) {
            mPresenter.initialize();
            LogUtil.log(requestCode);
        }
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
    public void close() {
        finish();
    }

    @Override
    public void recycleSetAdapter(RecycleFatherAdapter fatherAdapter) {
        LogUtil.log();
        // The layout manager is set only on the first call; later calls only replace the adapter.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(fatherAdapter);
        // Ends the pull animation however this load was started.
        pullLayout.finishPull("刷新成功", true);
        // Empty data makes the list INVISIBLE, which keeps its space, and shows the background.
        // Otherwise the background goes GONE and the list is shown.
        if (fatherAdapter.getData().isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            imageBackLayout.setVisibility(View.VISIBLE);
        } else {
            imageBackLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void skipGateList() {
        skipActivity(this, GateWayListActivity.class);
    }

    @Override
    public void tvTwoClick(View view) {
        mPresenter.skipGateList();
    }

    @Override
    public void onRefresh() {
        mPresenter.initialize();
    }

    @Override
    public void onLoad() {
        LogUtil.log();
        mPresenter.initialize();
        // The pull is ended here at once, without waiting for recycleSetAdapter.
        pullLayout.finishPull("刷新成功", true);
    }
}
