/*
 * Edits a single text value. The launch bundle goes to the presenter, which fills the title and
 * the field through setTitle and setInfo. The title bar's save button hands the same bundle plus
 * the edited text back to the presenter, which can call close to finish the screen. mBundle has to
 * be set by getBundleExtras before initView passes it on.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.UpdateInfoPresenter;
import com.velnevia.missouririver.presenter.imp.UpdateInfoPresenterImp;
import com.velnevia.missouririver.view.IUpdateInfoView;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * 功能：编辑
 */
public class UpdateInfoActivity extends BaseAppCompatActivity implements IUpdateInfoView, MyTitleBar.TvTwoClickListener {
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.etInfo)
    EditText etInfo;
    private UpdateInfoPresenter mPresenter;
    /**
     * Launch extras are kept so that initialize and the save click both receive the same bundle.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_info;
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
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected void initView() {
        mPresenter = new UpdateInfoPresenterImp(this,this);
        mPresenter.initialize(mBundle);
    }

    @Override
    protected void initListener() {
        // Sets the save label on the title bar's second text button and routes its clicks to
        // tvTwoClick.
        myTitleBar.setTvTwoText("保存");
        myTitleBar.setTvTwoClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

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

    }

    @Override
    public void setTitle(String title) {
        myTitleBar.setTvTitleText(title);
    }

    @Override
    public void setInfo(String info) {
        etInfo.setText(info);
    }


    @Override
    protected View getLoadingTargetView() {
        return llParent;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void tvTwoClick(View view) {
        // Reads the field's text at click time, so the presenter receives whatever the user typed
        // last.
        mPresenter.onTvTwoClick(mBundle,etInfo.getText().toString());
    }
}
