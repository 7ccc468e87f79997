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
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.presenter.QuickOperatePresenter;
import com.velnevia.missouririver.presenter.imp.QuickOperatePresenterImp;
import com.velnevia.missouririver.view.IQuickOperateView;

/**
 * Quick-action menu in which each entry is forwarded to a QuickOperatePresenter, which answers
 * through one of the skip methods or close. A non-empty "step" extra creates three newbie-guide
 * managers. Whenever the window gains focus, the manager matching the step is shown and an
 * analytics event is logged. A touch that no child view consumes closes the menu, and key presses
 * are handed to the presenter together with the step.
 */
public class QuickOperateActivity extends BaseAppCompatActivity implements IQuickOperateView, View.OnClickListener {
    @BindView(R.id.tvOwner)
    LinearLayout tvOwner;

    @BindView(R.id.tvOwner_icon)
    ImageView tvOwner_icon;
    @BindView(R.id.tvHouse_icon)
    ImageView tvHouseIcon;

    @BindView(R.id.tvTenant_icon)
    ImageView tvTenantIcon;

    @BindView(R.id.tvHouse)
    LinearLayout tvHouse;
    @BindView(R.id.tvTenant)
    LinearLayout tvTenant;
    @BindView(R.id.tvFinance)
    TextView tvFinance;
    @BindView(R.id.tvMemo)
    TextView tvMemo;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    private QuickOperatePresenter mPresenter;
    @BindView(R.id.tvDocumentary)
    TextView tvDocumentary;
    @BindView(R.id.tvElectric)
    TextView tvElectric;
    // Newbie guide step from the intent extras: "1" house, "2" owner, "3" tenant
    private String step = "";
    /**
     * The three managers stay null unless step is non-empty. onWindowFocusChanged only touches the
     * one whose step matches, so any other step value never uses them.
     */
    private NewbieGuideManager houseManager;
    private NewbieGuideManager ownerManger;
    private NewbieGuideManager tenantManger;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_quick_operate;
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
        // The presenter is created before the extras check, because onClick and onKeyDown need it
        // even when no extras were sent.
        mPresenter = new QuickOperatePresenterImp(getApplicationContext(), this);
        if (getIntent().getExtras() != null) {
            // A missing key gives "", which skips the guide setup below.
            step = getIntent().getExtras().getString("step", "");
            if (!"".equals(step)) {
                initMangers();
            }
        }
    }

    @Override
    protected void initListener() {
        // Every entry, plus the close icon, goes through the single onClick below.
        tvHouse.setOnClickListener(this);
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
        // This menu slides in from the bottom, while the other screens here slide from the right.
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
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is dispatched to the presenter.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvHouse:
                //添加房源
                mPresenter.houseClickEvent();
                break;
            case R.id.tvOwner:
                mPresenter.ownerClickEvent();
                break;
            case R.id.tvTenant:
                mPresenter.tenantClickEvent();
                break;
            case R.id.tvFinance:
                mPresenter.financeClickEvent();
                break;
            case R.id.tvMemo:
                mPresenter.memoClickEvent();
                break;
            case R.id.tvDocumentary:
                mPresenter.documentaryClickEvent();
                break;
            case R.id.tvElectric:
                mPresenter.electricClickEvent();
                break;
            case R.id.ivClose:
                mPresenter.closeClickEvent();
                break;
        }
    }

    @Override
    public void skipHouse() {
        // Opens the add-house screen through the base class's skipActivity helper.
        skipActivity(this, AddHouseActivity.class, true);
    }

    @Override
    public void skipOwner() {
        // Builds the intent by hand so it can pass a title and a right-button label to the
        // owner-contract screen, then finishes this menu.
        startActivity(new Intent(this, YeZhuHetongActivity.class).putExtra("title", "添加业主合同").putExtra("right_text", "下一步"));
        finish();
    }

    @Override
    public void skipTenant() {
        skipActivity(this, AddTenantActivity.class, true);
    }

    @Override
    public void skipFinance() {
        skipActivity(this, AddFinanceActivity.class, true);
    }

    @Override
    public void skipMemo() {
        skipActivity(this, AddMemoActvity.class, true);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void skipDocumentary() {
        skipActivity(this, AddDocumentaryActivity.class, true);
    }

    @Override
    public void skipElectric() {
        skipActivity(this, BoundMeterActivity.class, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, meaning one no child view consumed, closes the
        // menu. Returning true consumes the event.
        this.finish();
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change several times. The isShowing check keeps a visible guide from being
        // shown twice, but each new focus gain after it is dismissed shows it again and logs
        // another event.
        if (step.equals("1") && !houseManager.isShowing()) {
            // Steps "1", "2" and "3" pair with the events hm_task2, hm_task3 and hm_task4 and with
            // the house, owner and tenant managers.
            mPresenter.taskEventAnalytics("hm_task2","funShow" );
            houseManager.show();
        }

        if (step.equals("2") && !ownerManger.isShowing()) {
            mPresenter.taskEventAnalytics("hm_task3","funShow" );
            ownerManger.show();
        }
        if (step.equals("3") && !tenantManger.isShowing()) {
            mPresenter.taskEventAnalytics("hm_task4","funShow" );
            tenantManger.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void initMangers() {
        // Each manager is given a number, a key and the icon of its matching entry, with 0 passed
        // alongside the view.
        tenantManger=new NewbieGuideManager(this,4,"guide5");
        tenantManger.addView(tvTenantIcon,0);
        ownerManger=new NewbieGuideManager(this,3,"guide4");
        ownerManger.addView(tvOwner_icon,0);
        houseManager=new NewbieGuideManager(this,2,"guide3");
        houseManager.addView(tvHouseIcon,0);


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result of the presenter decides whether the key is consumed. super.onKeyDown is not
        // called here, so any default back handling depends on the presenter.
        return mPresenter.onKeyDown(keyCode, event,step);
    }
}
