/*
 * Shows the details of one finance record and lets the user delete it. A presenter does the work
 * and pushes each field back through the view setters. The extras stored by getBundleExtras go
 * unchanged to the presenter, first to load the record in initView and again to delete it after
 * the user confirms. The title bar's second text button only forwards to the presenter, and close
 * reports RESULT_OK to the caller before finishing.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.FinanceDetailPresenter;
import com.velnevia.missouririver.presenter.imp.FinanceDetailPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IFinanceDetailView;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * 账目详情
 */
public class FinanceDetailActivity extends BaseAppCompatActivity implements IFinanceDetailView, MyTitleBar.TvTwoClickListener {

    /**
     * Created in initView, so title bar clicks and dialog confirms that reach it assume initView
     * has already run.
     */
    private FinanceDetailPresenter mPresenter;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvHouse)
    TextView tvHouse;
    @BindView(R.id.tvFeeName)
    TextView tvFeeName;
    @BindView(R.id.tvMoneyFlow)
    TextView tvMoneyFlow;
    @BindView(R.id.tvTarget)
    TextView tvTarget;
    @BindView(R.id.tvPayMode)
    TextView tvPayMode;
    @BindView(R.id.tvDealDate)
    TextView tvDealDate;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvBillCycle)
    TextView tvBillCycle;
    @BindView(R.id.tvRoomType)
    TextView tvRoomType;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;
    @BindView(R.id.tvFlowType)
    TextView tvFlowType;
    /**
     * Launch extras kept as they are and reused for both loading and deleting, so the same bundle
     * identifies the record in both presenter calls.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_finance_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view; the loading callbacks below are empty as well.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void initListener() {
        myTitleBar.setTvTwoClickListener(this);
    }

    @Override
    protected void initView() {
        mPresenter = new FinanceDetailPresenterImp(getApplicationContext(), this);
        // Reads mBundle, so getBundleExtras must have stored the extras before this runs; a null
        // bundle is passed on to the presenter unchanged.
        mPresenter.getDatas(mBundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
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
    public void close() {
        // RESULT_OK tells the launching screen this exit differs from a plain back press, which
        // leaves the default canceled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void tvTwoClick(View v) {
        // No logic of its own here; the presenter decides what the title bar's second text action
        // does.
        mPresenter.tvTwoClick();
    }

    @Override
    public void setMoney(String money) {
        tvMoney.setText(money);
    }

    @Override
    public void setMoneyColor(int color) {
        tvMoney.setTextColor(color);
    }

    @Override
    public void setHouse(String house) {
        tvHouse.setText(house);
    }

    @Override
    public void setFeeName(String feeName) {
        tvFeeName.setText(feeName);
    }

    @Override
    public void setMoneyFlow(String flow) {
        tvMoneyFlow.setText(flow);
    }

    @Override
    public void setTarget(String target) {
        tvTarget.setText(target);
    }

    @Override
    public void setPayMode(String payMode) {
        tvPayMode.setText(payMode);
    }

    @Override
    public void setDealDate(String dealDate) {
        tvDealDate.setText(dealDate);
    }

    @Override
    public void setRemark(String remark) {
        // A null remark hides the whole remark row instead of showing an empty label; a non-null
        // one only sets the text and does not make a previously hidden row visible again.
        if (null == remark)
            llRemark.setVisibility(View.GONE);
        else
            tvRemark.setText(remark);
    }

    @Override
    public void setBillCycle(String billCycle) {
        tvBillCycle.setText(billCycle);
    }

    @Override
    public void setRoomType(String roomType) {
        tvRoomType.setText(roomType);
    }

    @Override
    public void setFlowType(String flowType) {
        tvFlowType.setText(flowType);
    }

    @Override
    public void promptDel() {
        // Nothing is deleted here; the presenter is asked to delete only from the dialog's confirm
        // callback, with the same launch extras used for loading.
        DialogUtil.showContent(FinanceDetailActivity.this, getString(R.string.prompt_del_finance_detail), new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object text) {
                mPresenter.delFinanceDetail(mBundle);
            }
        });
    }
}
