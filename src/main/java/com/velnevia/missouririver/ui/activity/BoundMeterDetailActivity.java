/*
 * Detail screen for one bound meter. The presenter, built in initView with the application
 * context, reloads all data from the launch extras on every onResume and after close. It pushes
 * the results through the setters below, which only write text, visibility, color and checked
 * state. Clicks, the interrupt checkbox and the title bar's menu are forwarded to the presenter,
 * and the authority map it supplies decides whether the Wi-Fi entry shows in that menu.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.BoundMeterDetailPresenter;
import com.velnevia.missouririver.presenter.imp.BoundMeterDetailPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.view.IBoundMeterDetailView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.Map;

public class BoundMeterDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PopwindowUtil.PopwindowMeterDetailMenuListener, IBoundMeterDetailView, MyTitleBar.IvTwoClickListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.tvHouseName)
    TextView tvHouseName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    /**
     * 没有房间（房间属性为“”）时隐藏
     */
    @BindView(R.id.rooms)
    LinearLayout roomLayout;
    @BindView(R.id.tvDeviceCode)
    TextView tvDeviceCode;
    @BindView(R.id.tvDeviceType)
    TextView tvDeviceType;
    @BindView(R.id.tvDeviceStatus)
    TextView tvDeviceStatus;
    @BindView(R.id.tvDegrees)
    TextView tvDegrees;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvChargeMethod)
    TextView tvChargeMethod;
    @BindView(R.id.tvTenantName)
    TextView tvTenantName;
    @BindView(R.id.tvCycle)
    TextView tvCycle;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.cbInterrupt)
    CheckBox cbInterrupt;
    @BindView(R.id.tvFunctionOne)
    TextView tvFunctionOne;
    @BindView(R.id.tvFunctionTwo)
    TextView tvFunctionTwo;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.llInterrupt)
    LinearLayout llInterrupt;
    @BindView(R.id.llFunction)
    LinearLayout llFunction;
    @BindView(R.id.llPayMethod)
    LinearLayout llPayMethod;

    private BoundMeterDetailPresenter mPresenter;
    /**
     * Permission flags supplied through setAuthority; null until then, and read when the menu is
     * shown or clicked.
     */
    private Map<String, Boolean> mAuthority;

    private Bundle mBundle;
    /**
     * Popup built on the first title bar icon click and reused afterwards.
     */
    PopupMenu menu;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bound_meter_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // Uses the application context rather than the activity; dialogs and screen launches come
        // back through the view methods.
        mPresenter = new BoundMeterDetailPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);

        tvFunctionOne.setOnClickListener(this);
        tvFunctionTwo.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);

        // setInterruptChecked detaches and reattaches this listener, so only user toggles reach
        // the presenter.
        cbInterrupt.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    protected View getLoadingTargetView() {
        return flContent;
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
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
        mPresenter.interruptCheckedChanged(isChecked);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tvFunctionOne:
                // Sends the label the presenter last set through setFunctionOne, read from the
                // button at click time.
                mPresenter.functionOneClick(tvFunctionOne.getText().toString());
                break;

            case R.id.tvRefresh:
                mPresenter.refreshPower();
                break;

            case R.id.tvFunctionTwo:
                mPresenter.functionTwoClick();
                break;

            default:
                break;
        }
    }

    /**
     * Left empty: data loading happens in onResume instead.
     */
    @Override
    public void initialize() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the screen each time it returns to the front, for example after
        // the payment, config or divide screens opened with skipActivity close.
        mPresenter.getDatas(mBundle);
    }

    @Override
    public void setHouseName(String name) {
        tvHouseName.setText(name);
    }

    @Override
    public void setRoomName(String name) {
        // Null or empty hides the whole room row; a non-empty name only sets the text and leaves
        // visibility as it is.
        if (name == null || name.equals("")) {
            roomLayout.setVisibility(View.GONE);
        } else {
            tvRoomName.setText(name);
        }
    }


    @Override
    public void setDeviceCode(String code) {
        tvDeviceCode.setText(code);
    }

    @Override
    public void setDeviceType(String type) {
        tvDeviceType.setText(type);
    }


    @Override
    public void setDeviceStatus(String status) {
        tvDeviceStatus.setText(status);
    }

    @Override
    public void setDegrees(String degrees) {
        // Appends the unit suffix, so "12.5" becomes "12.5（度）".
        tvDegrees.setText(degrees + "（度）");
    }

    @Override
    public void setChargeMethod(String method) {
        tvChargeMethod.setText(method);
    }

    @Override
    public void setTenantName(String name) {
        tvTenantName.setText(name);
    }

    @Override
    public void setCycle(String cycle) {
        tvCycle.setText(cycle);
    }

    @Override
    public void setAuthority(Map<String, Boolean> authority) {
        mAuthority = authority;
    }

    @Override
    public void setFunctionTwo(String funcTwo) {
        tvFunctionTwo.setText(funcTwo);
    }

    @Override
    public void setPayMethodVisiable(int visiable) {
        llPayMethod.setVisibility(visiable);
    }

    @Override
    public void skipPayment(Bundle bundle) {
        skipActivity(this, PaymentActivity.class, bundle);
    }

    @Override
    public void setFunctionTwoVisiable(int visiable) {
        tvFunctionTwo.setVisibility(visiable);
    }

    @Override
    public void setBalanceVisible(int visiable) {
        llBalance.setVisibility(visiable);
    }

    @Override
    public void setBalance(String balance) {
        tvBalance.setText(balance);
    }

    @Override
    public void setFunctionOneBackgroundColor(int color) {
        tvFunctionOne.setBackgroundColor(color);
    }

    @Override
    public void setInterruptVisible(int visiable) {
        llInterrupt.setVisibility(visiable);
    }

    @Override
    public void setInterruptChecked(boolean isChecked) {
        // The listener is removed around setChecked so a state set by the presenter does not come
        // back to it as interruptCheckedChanged.
        cbInterrupt.setOnCheckedChangeListener(null);
        cbInterrupt.setChecked(isChecked);
        cbInterrupt.setOnCheckedChangeListener(this);
    }

    @Override
    public void unbindPrompt(String msg) {
        DialogUtil.showContent(this, msg, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object object) {
                mPresenter.unbind();
            }
        });
        // The title is applied through DialogUtil after showContent returns.
        DialogUtil.setTitle("解绑提示");
    }

    @Override
    public void skipPowerNodeConfig(Bundle bundle) {
        skipActivity(this, PowerNodeConfigActivity.class, bundle);
    }

    @Override
    public void setPrice(String price) {
        // For example "0.8" is shown as "0.8（元/度）".
        tvPrice.setText(price + "（元/度）");
    }

    @Override
    public void setRefreshVisible(int visiable) {
        LogUtil.log("刷新设置GONE  ");
        tvRefresh.setVisibility(visiable);
    }

    @Override
    public void skipWifiConfig(Bundle bundle) {
        skipActivity(this, ConfigWifiActivity.class, bundle);
    }

    @Override
    public void close() {
        // Does not finish the activity: it hides the loading state and reloads the data from the
        // same extras.
        hideLoading();
        mPresenter.getDatas(mBundle);
    }

    @Override
    public void setFunctionOne(String text) {
        LogUtil.log(text);
        tvFunctionOne.setText(text);
    }

    @Override
    public void skipElectricDivide(Bundle bundle) {
        skipActivity(this, ElectricDivideActivity.class, bundle);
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
        toggleNetworkError(true, null);
    }

    @Override
    public void ivTwoClick(View view) {
        LogUtil.log(mAuthority);
        // The menu is built once and then reused; the Wi-Fi entry's visibility is set again on
        // every show.
        if (menu != null) {
            menu.getMenu().findItem(R.id.config_wifi).setVisible(mAuthority != null && Boolean.TRUE.equals(mAuthority.get("authority_wifi_config")));
            menu.show();
        } else {
            // The anchor view from this first click is kept by the popup for every later show.
            menu = new PopupMenu(this, view, Gravity.BOTTOM);
            menu.inflate(R.menu.meter_config);

            Menu menu1 = menu.getMenu();
            // The Wi-Fi config item is shown only when a non-null map maps the key to true.
            menu1.findItem(R.id.config_wifi).setVisible(mAuthority != null && Boolean.TRUE.equals(mAuthority.get("authority_wifi_config")));

            // Only the support library's MenuBuilder offers setOptionalIconsVisible, so item icons
            // appear only when the menu is that type.
            if (menu1 instanceof MenuBuilder) {
                ((MenuBuilder) menu1).setOptionalIconsVisible(true);
            }
            // The listener is attached once and reads mBundle and mAuthority when an item is
            // clicked, so later setAuthority values still apply.
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                @Instrumented
                public boolean onMenuItemClick(MenuItem item) {
                    VdsAgent.onMenuItemClick(this, item);
                    switch (item.getItemId()) {
                        case R.id.unbind_meter:
                            mPresenter.unbindClick();
                            break;

                        case R.id.config_mter:
                            mPresenter.divideClick(mBundle, mAuthority);
                            break;

                        case R.id.config_wifi:
                            mPresenter.onWifiClick();
                            break;
                        default:
                            break;
                    }
                    // Returning false reports the click as not consumed.
                    return false;
                }
            });
            menu.show();
        }
    }

    /**
     * The three popup-window callbacks below run the same presenter calls as the matching menu
     * items.
     */
    @Override
    public void unbindClickListener() {
        mPresenter.unbindClick();
    }

    @Override
    public void divideClickListener() {
        mPresenter.divideClick(mBundle, mAuthority);
    }

    @Override
    public void wifiConfigListener() {
        mPresenter.onWifiClick();
    }
}
