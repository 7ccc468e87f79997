/*
 * Shows a right-sliding feedback form with a content field, a phone field and a save button. Save
 * sends both texts to a FeedbackPresenter, which reports back through showLoading, hideLoading,
 * isShowingLoading and close(). Loading is shown and hidden with the base activity's wait dialog.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.FeedbackPresenter;
import com.velnevia.missouririver.presenter.imp.FeedbackPresenterImp;
import com.velnevia.missouririver.view.IFeedbackView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class FeedbackActivity extends BaseAppCompatActivity implements View.OnClickListener, IFeedbackView {


    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.tvSave)
    TextView tvSave;

    private FeedbackPresenter mPresenter;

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
        return R.layout.activity_feedback;
    }

    @Override
    protected void initListener() {

        tvSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // Taps on save call mPresenter, so this must run before the first tap.
        mPresenter = new FeedbackPresenterImp(getApplicationContext(),this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        hideWaitDialog();
    }

    @Override
    public boolean isShowingLoading() {
        return loading.isShowing();
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wait dialog is dismissed only when the screen is really closing, so it is not left
        // over a window that is going away; a plain pause keeps it up.
        if (isFinishing()) {
            hideLoading();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                // Both texts are sent as typed, including empty strings; nothing is checked here.
                mPresenter.saveClickEvent(etContent.getText().toString(), etTel.getText().toString());
                break;
        }
    }

    @Override
    public void close() {
        finish();
    }
}
