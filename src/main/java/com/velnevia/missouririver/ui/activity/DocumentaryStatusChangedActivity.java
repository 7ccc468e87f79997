/*
 * Shows a single-choice list of status tags and a remarks box, and submits both when the
 * keyboard's send or enter action fires. initView builds the presenter and calls initialize() on
 * it, and the status strings come back through initialize(List), which sets up the edit box and
 * the tag adapter. The extras bundle kept from getBundleExtras is not read here; it is handed
 * unchanged to the presenter on submit, together with the selected tags and the remarks text.
 * close() lets the presenter end the screen.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.TagAdapter;
import com.jason.mylibrary.widget.FlowLayout;
import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.DocumentaryStatusChangedPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryStatusChangedPresenterImp;
import com.velnevia.missouririver.view.IDocumentaryStatusChangedView;

import java.util.List;

public class DocumentaryStatusChangedActivity extends BaseAppCompatActivity implements
        TextView.OnEditorActionListener, IDocumentaryStatusChangedView {
    @BindView(R.id.tflStatus)
    TagFlowLayout tflStatus;
    @BindView(R.id.etRemarks)
    EditText etRemarks;

    private static final int MAX_LINE = 5;// 最大行数
    private TagAdapter<String> mAdapter;
    private List<String> mStatus;
    /**
     * Held only so onEditorAction can pass it back to the presenter.
     */
    private Bundle mBundle;

    private DocumentaryStatusChangedPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_documentary_status_changed;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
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
        // mPresenter must be set before anything calls the view callbacks, because both
        // initialize(List) and onEditorAction call into it.
        mPresenter = new DocumentaryStatusChangedPresenterImp(getApplicationContext(), this);

        mPresenter.initialize();
    }

    /**
     * 初始化
     */
    @Override
    public void initialize(List<String> status) {
        initEtRemarks();

        mStatus = status;
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Each status string becomes one tag, a TextView inflated from item_documentary_status;
        // with a null root the layout's own root parameters are not resolved against a parent.
        mAdapter = new TagAdapter<String>(mStatus) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_documentary_status, null);
                tv.setText(o);
                return tv;
            }
        };
        // Allows at most one selected tag, so the submitted selection holds zero or one status.
        tflStatus.setMaxSelectCount(1);
        tflStatus.setAdapter(mAdapter);
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * 初始化编辑框
     */
    private void initEtRemarks() {
        // Turning off horizontal scrolling makes long remarks wrap onto new lines, and MAX_LINE
        // then limits the height.
        etRemarks.setHorizontallyScrolling(false);
        etRemarks.setMaxLines(MAX_LINE);
    }

    @Override
    protected void initListener() {
        // 注册键盘完成监听
        etRemarks.setOnEditorActionListener(this);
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
        return TransitionMode.BOTTOM;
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
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // && binds tighter than ||, so this matches an IME send action, or a non-null key event
        // whose key is Enter.
        if (i == EditorInfo.IME_ACTION_SEND || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // A hardware Enter press sends both ACTION_DOWN and ACTION_UP, so only the down event
            // submits, which makes one press submit once; an IME action with a null event submits
            // straight away.
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                mPresenter.updDocumentary(mBundle, mAdapter.getSelectedList(tflStatus.getSelectedList()), textView.getText().toString());
            }
            // Returning true consumes the matched event, including the unused ACTION_UP.
            return true;
        }
        return false;
    }
}
