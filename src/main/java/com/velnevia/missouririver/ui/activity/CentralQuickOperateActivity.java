/*
 * Shows the quick-action picker and hands each tap to a presenter, which is built with this
 * activity as its view. The presenter can then call back into the skip methods, each of which
 * starts one target screen and finishes this one, or into close, which only finishes it. A "step"
 * extra from the launching intent switches on a newbie guide. When the step is non-empty, initView
 * builds three guide managers, and onWindowFocusChanged later shows the one that matches step 1, 2
 * or 3 and logs an analytics event. Key presses also go to the presenter, together with the step.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.manager.NewbieGuideManager;
import com.velnevia.missouririver.mvcui.AddZukeActivity;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.presenter.CentralQuickOperatePresenter;
import com.velnevia.missouririver.presenter.imp.CentralQuickOperatePresenterImp;
import com.velnevia.missouririver.view.ICentralQuickOperateView;

/**
 * 快捷操作的功能选择界面，带新手引导
 */

public class CentralQuickOperateActivity extends BaseAppCompatActivity implements View.OnClickListener, ICentralQuickOperateView {


    @BindView(R.id.tvApartment)
    LinearLayout tvApartment;
    @BindView(R.id.tvApartment_icon)
    ImageView tvApartmentIcon;
    @BindView(R.id.tvOwner)
    LinearLayout tvOwner;
    @BindView(R.id.tvOwner_icon)
    ImageView tvOwner_icon;
    @BindView(R.id.tvTenant)
    LinearLayout tvTenant;
    @BindView(R.id.tvTenant_icon)
    ImageView tvTenantIcon;
    @BindView(R.id.tvFinance)
    TextView tvFinance;
    @BindView(R.id.tvMemo)
    TextView tvMemo;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvDocumentary)
    TextView tvDocumentary;
    @BindView(R.id.tvElectric)
    TextView tvElectric;
    private CentralQuickOperatePresenter mPresenter;
    /**
     * These are created only by initMangers and stay null when step is empty. onWindowFocusChanged
     * reads one only after step has matched "1", "2" or "3", so the null case is never
     * dereferenced there.
     */
    private NewbieGuideManager apartmentManager, ownerManger, tenantManger;
    /**
     * Starts as "" rather than null, so the equals calls in onWindowFocusChanged and the value
     * handed to the presenter in onKeyDown never see null when the intent has no extras.
     */
    private String step = "";

    @Override
    protected int getLayoutID() {
        // The layout must contain every id bound above, because each binding is required.
        return R.layout.activity_central_quick_operate;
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
        return true;
    }

    @Override
    protected void initView() {

        // The presenter gets the application context, while this activity is passed as the view
        // that receives the skip and close callbacks.
        mPresenter = new CentralQuickOperatePresenterImp(getApplicationContext(), this);

        if (getIntent().getExtras() != null) {
            // getString with a default returns "" when the key is absent or mapped to null, so
            // step stays non-null. For example, step "2" leads to initMangers and, on focus, to
            // the owner guide.
            step = getIntent().getExtras().getString("step", "");
            if (!"".equals(step)) {
                initMangers();
            }
        }
    }

    @Override
    protected void initListener() {
        tvApartment.setOnClickListener(this);
        tvOwner.setOnClickListener(this);
        tvTenant.setOnClickListener(this);
        tvFinance.setOnClickListener(this);
        tvMemo.setOnClickListener(this);
        tvDocumentary.setOnClickListener(this);
        tvElectric.setOnClickListener(this);
        ivClose.setOnClickListener(this);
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
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the click is dispatched.
        VdsAgent.onClick(this, view);
        // Each case only forwards to the presenter, and navigation happens when the presenter
        // calls one of the view methods below. An unlisted id does nothing.
        switch (view.getId()) {
            case R.id.tvApartment://添加房源

                mPresenter.apartmentClickEvent();

                break;
            case R.id.tvOwner://添加业主合同

                mPresenter.ownerClickEvent();
                break;
            case R.id.tvTenant://添加租客合同

                mPresenter.tenantClickEvent();
                break;
            case R.id.tvFinance://记录财务

                mPresenter.financeClickEvent();
                break;
            case R.id.tvMemo://添加备忘

                mPresenter.memoClickEvent();
                break;
            case R.id.tvDocumentary://新建单据
                mPresenter.documentaryClickEvent();
                break;
            case R.id.tvElectric://绑定智能电表

                mPresenter.electricClickEvent();
                break;
            case R.id.ivClose://关闭界面

                mPresenter.closeClickEvent();
                break;
        }
    }


    @Override
    public void skipApartment() {
        skipActivity(CentralQuickOperateActivity.this, AddApartmentActivity.class, true);
    }

    @Override
    public void skipOwner() {
        // Unlike the skipActivity routes, this builds the intent by hand with a title and a
        // right_text label as extras. It then finishes so the picker does not stay beneath the new
        // screen.
        startActivity(new Intent(this, YeZhuHetongActivity.class).putExtra("title", "添加业主合同").putExtra("right_text", "下一步"));
        finish();
    }

    @Override
    public void skipTenant() {
        startActivity(new Intent(this, AddZukeActivity.class).putExtra("title", "添加租客合同").putExtra("right_text", "下一步"));
        finish();
    }

    @Override
    public void skipFinance() {
        skipActivity(CentralQuickOperateActivity.this, AddCentralFinanceActivity.class, true);
    }

    @Override
    public void skipMemo() {
        skipActivity(CentralQuickOperateActivity.this, AddMemoActvity.class, true);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void skipDocumentary() {
        skipActivity(CentralQuickOperateActivity.this, AddDocumentaryActivity.class, true);
    }

    @Override
    public void skipElectric() {
        skipActivity(CentralQuickOperateActivity.this, CentralBoundMeterActivity.class, true);

    }

    /**
     * An activity only receives touches that no child view consumed, so tapping outside the action
     * views dismisses the picker. Returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so each check also asks isShowing to avoid showing the same
        // guide twice. With step "1", the apartment guide shows and "jz_task2" is logged as
        // "funShow". Steps "2" and "3" map to the owner and tenant guides with jz_task3 and
        // jz_task4, and any other step shows nothing.
        if (step.equals("1") && !apartmentManager.isShowing()) {
            mPresenter.taskEventAnalytics("jz_task2", "funShow");
            apartmentManager.show();
        }
        if (step.equals("2") && !ownerManger.isShowing()) {
            mPresenter.taskEventAnalytics("jz_task3", "funShow");
            ownerManger.show();
        }
        if (step.equals("3") && !tenantManger.isShowing()) {
            mPresenter.taskEventAnalytics("jz_task4", "funShow");
            tenantManger.show();
        }
    }

    public void initMangers() {
        // Builds all three guides whatever the step, each from the activity, a number and a key
        // string, and attaches one icon at index 0. Only the guide that matches step is shown
        // later.
        apartmentManager = new NewbieGuideManager(this, 5, "guide6");
        apartmentManager.addView(tvApartmentIcon, 0);
        tenantManger = new NewbieGuideManager(this, 4, "guide5");
        tenantManger.addView(tvTenantIcon, 0);

        ownerManger = new NewbieGuideManager(this, 3, "guide4");
        ownerManger.addView(tvOwner_icon, 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter's return value decides whether the key event is consumed, and step is
        // passed along with the key.
        return mPresenter.onKeyDown(keyCode, event, step);
    }
}
