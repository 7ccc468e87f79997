/*
 * Screen for writing a memo with a date and some text, driven by an AddMemoPresenter created in
 * initView with this activity as its view. Taps on the date and on the title bar's second text
 * button go to the presenter. The presenter reports back through the IAddMemoView methods here,
 * which set the date text, show or hide the in-layout llWait overlay, or close the screen.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.AddMemoPresenter;
import com.velnevia.missouririver.presenter.imp.AddMemoPresenterImp;
import com.velnevia.missouririver.view.IAddMemoView;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * 添加备忘录界面
 */
public class AddMemoActvity extends BaseAppCompatActivity implements IAddMemoView, View.OnClickListener, MyTitleBar.TvTwoClickListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    private AddMemoPresenter mPresenter;


    /**
     * No checks happen here: the date is read back from tvDate's displayed text, and the content
     * is passed as typed, even if it is empty.
     */
    @Override
    public void tvTwoClick(View v) {
        //保存备忘录
        mPresenter.saveMemo(tvDate.getText().toString(), etContent.getText().toString());

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_memo;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        // The application context, not the activity, is handed to the presenter; the activity goes
        // in only as the view.
        mPresenter = new AddMemoPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        tvDate.setOnClickListener(this);
        myTitleBar.setTvTwoClickListener(this);

    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void initialize() {
        //初始化数据
        mPresenter.setTodayDate();
    }


    @Override
    public void close() {
        finish();
    }

    @Override
    public void selectDate() {
        DatePickerUtil.showDatePicker(AddMemoActvity.this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String value) {
                // The picked value goes back through the presenter rather than straight into
                // tvDate.
                mPresenter.setDate(value);
            }
        });
    }

    @Override
    public void setDate(String date) {
        //设置日期
        tvDate.setText(date);

    }


    @Override
    public void showNetworkError() {

    }

    @Override
    public void onClick(View view) {
        // Only tvDate registers this listener, so any other id falls through with no action.
        switch (view.getId()) {
            case R.id.tvDate:
                mPresenter.datePicker();
                break;
        }
    }

    @Override
    public void showLoading() {
        // Shows the in-layout llWait overlay with an empty message in tvMsg; getLoadingTargetView
        // returns null for this screen.
        showWaitDialog(llWait, tvMsg, "");

    }

    @Override
    public boolean isShowingLoading() {
        // loading is inherited from the base class, so this reports its state, not llWait's
        // visibility.
        return loading.isShowing();
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }
}
