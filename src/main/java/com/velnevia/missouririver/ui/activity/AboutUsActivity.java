/*
 * Shows the app's version and three rows that each open a web page. initView finds the views first
 * and only then builds the presenter and calls its initialize and initData, so values sent back
 * such as setVersion have views to write to. Row clicks go to the presenter, which answers through
 * skipProtocal, skipLog or skipStatement with a bundle. All three open WebviewActivity, so the
 * bundle alone decides which page is shown.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.AboutUsPresenter;
import com.velnevia.missouririver.presenter.imp.AboutUsPresenterImp;
import com.velnevia.missouririver.view.IAboutUsView;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * 关于我们: the version, and the service terms, the update log and the statement as web pages.
 */
public class AboutUsActivity extends BaseAppCompatActivity implements View.OnClickListener, IAboutUsView {

    MyTitleBar myTitleBar;
    TextView tvVersion;
    RelativeLayout rlProtocal;
    RelativeLayout rlLog;
    RelativeLayout rlStatement;

    private AboutUsPresenter mPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {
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
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.myTitleBar);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        rlProtocal = (RelativeLayout) findViewById(R.id.rlProtocal);
        rlLog = (RelativeLayout) findViewById(R.id.rlLog);
        rlStatement = (RelativeLayout) findViewById(R.id.rlStatement);
        mPresenter = new AboutUsPresenterImp(this, this);
        mPresenter.initialize();
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        rlProtocal.setOnClickListener(this);
        rlLog.setOnClickListener(this);
        rlStatement.setOnClickListener(this);
    }

    @Override
    protected View getLoadingTargetView() {
        // There is no loading target, and the loading and network-error callbacks below do
        // nothing, so this screen shows neither state.
        return null;
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored; initListener gives this listener only to the three
        // rows.
        switch (v.getId()) {
            case R.id.rlProtocal:
                mPresenter.protocalClickEvent();
                break;
            case R.id.rlLog:
                mPresenter.logClickEvent();
                break;
            case R.id.rlStatement:
                mPresenter.statementClickEvent();
                break;
        }
    }

    @Override
    public void initialize() {
        // Part of IAboutUsView; it only sets the title text.
        myTitleBar.setTvTitleText("关于我们");
    }

    @Override
    public void setVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void skipProtocal(Bundle bundle) {
        skipActivity(this, WebviewActivity.class, bundle);
    }

    @Override
    public void skipLog(Bundle bundle) {
        skipActivity(this, WebviewActivity.class, bundle);
    }

    @Override
    public void skipStatement(Bundle bundle) {
        skipActivity(this, WebviewActivity.class, bundle);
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
}
