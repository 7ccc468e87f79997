/*
 * Shows a small bottom-sliding dialog screen with a text label, an editable field and Cancel and
 * Confirm buttons. The launch extras are kept and handed to an EditableDialogPresenter both at
 * setup and on confirm. The presenter fills the label and field through setContent and
 * setEtContent, and can end the screen through close(). Cancel, or any touch that no view
 * consumes, finishes the activity directly.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.EditableDialogPresenter;
import com.velnevia.missouririver.presenter.imp.EditableDialogPresenterImp;
import com.velnevia.missouririver.view.IEditableDialogView;

public class EditableDialogActivity extends BaseAppCompatActivity implements IEditableDialogView, View.OnClickListener {


    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    private EditableDialogPresenter mPresenter;
    /**
     * Launch extras kept for the presenter: the same Bundle goes to initialize and again to
     * confirmClick.
     */
    private Bundle mBundle;

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.mBundle = extras;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_editable_dialog;
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mPresenter = new EditableDialogPresenterImp(getApplicationContext(), this);
        // Hands over whatever getBundleExtras stored, so that call must come first; otherwise the
        // presenter receives null.
        mPresenter.initialize(mBundle);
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

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void setContent(String contentStr) {
        tvContent.setText(contentStr);
    }

    @Override
    public void setEtContent(String content) {
        etContent.setText(content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only gets touches that no child view took, so a tap outside the field and
        // buttons closes the dialog; returning true marks the event handled.
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                close();
                break;
            case R.id.tvConfirm:
                // The activity does not finish here; it closes only if the presenter calls
                // close().
                mPresenter.confirmClick(mBundle, etContent.getText().toString());
                break;
        }
    }

    @Override
    public void close() {
        finish();
    }
}
