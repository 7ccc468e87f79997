/*
 * Test screen whose presenter is built in initView with the application context and this activity
 * as its TestView. Tapping the bound TextView replaces its text with a fixed string. Most view and
 * loading callbacks are left empty.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.TestPresenter;
import com.velnevia.missouririver.presenter.imp.TestPresenterImp;
import com.velnevia.missouririver.view.TestView;

public class MyTestActivity extends BaseAppCompatActivity implements TestView{
    private TestPresenter presenter;

    @BindView(R.id.test2222) TextView textView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_test;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        // The presenter receives the application context and this activity as its view, and
        // initialize runs right after, once both are set.
        presenter = new TestPresenterImp(getApplicationContext(),this);
        presenter.initialize();

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.test2222)
    public void setText(TextView tv){
        tv.setText("222222");
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void test() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
