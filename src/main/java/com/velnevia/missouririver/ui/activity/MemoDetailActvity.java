/*
 * Shows one memo passed in the launching intent and switches the screen between a read-only state
 * and an edit state. initView reads a serialized Memo from the "memo" extra and hands it to a
 * presenter that is built with this activity as its view. The IMemoDetailView methods below are
 * how that presenter sets the date, content, status icon and button labels, and how it closes the
 * screen. Taps on the date, the two function buttons and the title bar's second text are only
 * forwarded to the presenter, together with the memo held here.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.presenter.MemoDetailPresenter;
import com.velnevia.missouririver.presenter.imp.MemoDetailPresenterImp;
import com.velnevia.missouririver.view.IMemoDetailView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class MemoDetailActvity extends BaseAppCompatActivity implements IMemoDetailView, View.OnClickListener, MyTitleBar.TvTwoClickListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.ivStatus)
    ImageView ivStatus;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.tvFunctionOne)
    TextView tvFunctionOne;

    @BindView(R.id.tvFunctionTwo)
    TextView tvFunctionTwo;

    @BindView(R.id.llFunction)
    LinearLayout llFunction;

    /**
     * Created in initView before the extras check, so it exists for every click even when no memo
     * was passed.
     */
    private MemoDetailPresenter mPresenter;

    /**
     * Stays null when the intent had no extras; it is still passed as-is to the presenter on every
     * button click and on save.
     */
    private Memo mMemo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_memo_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        // This listener is set here, while the other three are attached in initListener; a date
        // tap reaches the presenter through onClick.
        tvDate.setOnClickListener(this);

        mPresenter = new MemoDetailPresenterImp(getApplicationContext(), this);
        Bundle bundle = this.getIntent().getExtras();

        // With no extras the method returns before initialize, so the views keep their layout
        // defaults and mMemo stays null.
        if (bundle == null) {
            return;
        }

        // A missing "memo" key yields null, which is still handed to initialize; a value of
        // another Serializable type makes this cast throw ClassCastException.
        mMemo = (Memo) bundle.getSerializable("memo");

        mPresenter.initialize(mMemo);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initListener() {
        tvFunctionOne.setOnClickListener(this);
        tvFunctionTwo.setOnClickListener(this);
        myTitleBar.setTvTwoClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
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
    public void selectDate() {
        // The picked date string goes back to the presenter rather than straight into tvDate, so
        // it is the presenter that decides whether setDate is called.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.setDate(date);
            }
        });
    }

    @Override
    public void dateEditable() {
        // Edit state: the date and content become changeable, both function buttons are hidden,
        // and the title bar's second text becomes the save action handled in tvTwoClick.
        tvDate.setClickable(true);
        etContent.setEnabled(true);
        llFunction.setVisibility(View.GONE);
        myTitleBar.setTvTwoText("保存");
        myTitleBar.setTvTwoVisible();
    }

    @Override
    public void setDate(String date) {
        tvDate.setText(date);
    }

    @Override
    public void setContent(String content) {
        etContent.setText(content);
    }

    @Override
    public void seStatus(Drawable drawable) {

        ivStatus.setImageDrawable(drawable);
    }

    @Override
    public void todoStatus() {
        // Read-only state with "edit" and "mark as handled" actions; the title bar save text is
        // cleared and hidden, so tvTwoClick cannot be reached from here.
        tvDate.setClickable(false);
        etContent.setEnabled(false);
        tvFunctionOne.setText("编辑");
        tvFunctionTwo.setText("标为已处理");
        myTitleBar.setTvTwoText("");
        myTitleBar.setTvTwoInvisible();
        tvFunctionTwo.setBackgroundColor(this.getResources().getColor(R.color.c_56CC8D));
    }

    @Override
    public void processedStatus() {
        tvDate.setClickable(false);
        etContent.setEnabled(false);
        tvFunctionOne.setText("删除");
        tvFunctionTwo.setText("标为未处理");
        myTitleBar.setTvTwoText("");
        myTitleBar.setTvTwoInvisible();
        tvFunctionTwo.setBackgroundColor(this.getResources().getColor(R.color.c_59ACFF));
    }

    @Override
    public void deleteSuccess() {
        finish();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // One handler serves all three views, which it tells apart by id; both function buttons
        // hand over the memo the screen was opened with.
        switch (v.getId()) {
            case R.id.tvDate:
                mPresenter.datePicker();
                break;
            case R.id.tvFunctionOne:
                mPresenter.functionOneClick(mMemo);
                break;
            case R.id.tvFunctionTwo:
                mPresenter.functionTwoClick(mMemo);
                break;
        }
    }

    @Override
    public void tvTwoClick(View v) {
        // Sends the memo together with the current text of the date and content fields; the memo
        // object itself is not updated here, so the presenter receives the edits separately.
        mPresenter.saveMemo(mMemo, tvDate.getText().toString(), etContent.getText().toString());
    }
}
