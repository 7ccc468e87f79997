/*
 * Shows one bound meter's details and forwards the user's actions to a presenter that in turn
 * drives the screen through the view callback methods below. initView creates the presenter and
 * calls initialize on it. Every onResume asks it for data again using the extras bundle captured
 * in getBundleExtras. The presenter fills the text fields, toggles visibility with View visibility
 * constants, stores an authority map and requests navigation through the skip methods. Clicks, the
 * interrupt checkbox and the title-bar popup menu all route straight back into presenter calls,
 * with the authority map gating the WiFi menu entry.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.CentralBoundMeterDetailPresenter;
import com.velnevia.missouririver.presenter.imp.CentralBoundMeterDetailPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralBoundMeterDetailView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.Map;

public class CentralBoundMeterDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ICentralBoundMeterDetailView, MyTitleBar.IvTwoClickListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.tvFloorName)
    TextView tvFloorName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.tvDeviceCode)
    TextView tvDeviceCode;
    @BindView(R.id.tvDeviceType)
    TextView tvDeviceType;
    @BindView(R.id.tvDeviceStatus)
    TextView tvDeviceStatus;
    @BindView(R.id.tvDegrees)
    TextView tvDegrees;
    @BindView(R.id.tvChargeMethod)
    TextView tvChargeMethod;
    @BindView(R.id.tvTenantName)
    TextView tvTenantName;
    @BindView(R.id.tvCycle)
    TextView tvCycle;
    @BindView(R.id.tvFunctionOne)
    TextView tvFunctionOne;
    @BindView(R.id.tvFunctionTwo)
    TextView tvFunctionTwo;
    @BindView(R.id.llFunction)
    LinearLayout llFunction;
    @BindView(R.id.flContent)
    LinearLayout flContent;
    @BindView(R.id.llPayMethod)
    LinearLayout llPayMethod;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.cbInterrupt)
    CheckBox cbInterrupt;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.tvPrice)
    TextView tvPrice;


    /**
     * Extras kept from getBundleExtras, null until that runs; passed to getDatas on every resume
     * and to divideClick from the popup menu.
     */
    private Bundle mBundle;
    /**
     * Set only by the presenter through setAuthority; until then it is null, and ivTwoClick treats
     * null, a missing key or false alike as no WiFi permission.
     */
    private Map<String, Boolean> mAuthority;
    private CentralBoundMeterDetailPresenter mPresenter;
    /**
     * Built lazily on the first title-bar icon click and reused afterwards, so inflation and the
     * item listener are set up once.
     */
    private PopupMenu menu;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_bound_meter_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    /**
     * Hands flContent to the base class as the view returned for its loading target.
     */
    @Override
    protected View getLoadingTargetView() {
        return flContent;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {

        // The presenter gets the application context plus this activity as its view, and must
        // exist before initialize or any listener below can call into it.
        mPresenter = new CentralBoundMeterDetailPresenterImp(getApplicationContext(), this);

        mPresenter.initialize();
        myTitleBar.setTvTitleText("主表详情");
        // These three views have no @BindView entry, so they are looked up by id here;
        // findViewById yields null if the layout lacks an id.
        update_time= (TextView)findViewById(R.id.update_time);
        kwh = (TextView)findViewById(R.id.kwh);
        zibiao_list = (TextView)findViewById(R.id.zibiao_list);
    }
    TextView update_time;
    TextView kwh;
    TextView zibiao_list;

    @Override
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);
        tvFunctionOne.setOnClickListener(this);
        tvFunctionTwo.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        // This is the same listener that setInterruptChecked detaches and reattaches around
        // programmatic changes.
        cbInterrupt.setOnCheckedChangeListener(this);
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
        return TransitionMode.RIGHT;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching on the view id; ids not
        // listed fall through with no action.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvFunctionOne://功能一
                // The presenter receives the button's current label text, which it also controls
                // through setFunctionOne.
                mPresenter.functionOneClick(tvFunctionOne.getText().toString());
                break;
            case R.id.tvRefresh://刷新功率
                mPresenter.refreshPower();
                break;
            case R.id.tvFunctionTwo://功能二
                mPresenter.functionTwoClick();
                break;
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Data is reloaded on each resume, so coming back from the payment or configuration
        // screens refreshes the details with the same bundle.
        mPresenter.getDatas(mBundle);
    }

    @Override
    public void setApartmentName(String name) {
        tvApartmentName.setText(name);
    }

    @Override
    public void setRoomName(String name) {
        tvRoomName.setText(name);
    }

    @Override
    public void setDeviceCode(String code) {
        tvDeviceCode.setText(code);
    }

    @Override
    public void setDeviceType(String text) {
        tvDeviceType.setText(text);
    }

    @Override
    public void setDeviceStatus(String status) {
        tvDeviceStatus.setText(status);
    }

    @Override
    public void setDegrees(String mark) {
        tvDegrees.setText(mark);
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

    /**
     * Only stores the map; it takes effect the next time the title-bar menu is shown.
     */
    @Override
    public void setAuthority(Map<String, Boolean> auth) {
        mAuthority = auth;
    }

    @Override
    public void setFloorName(String floorName) {
        tvFloorName.setText(floorName);
    }

    @Override
    public void setFunctionTwo(String text) {
        tvFunctionTwo.setText(text);
    }

    /**
     * The int is a View visibility constant such as View.GONE, passed straight to setVisibility.
     */
    @Override
    public void setPayMethodVisiable(int visible) {
        LogUtil.log("隐藏支付模式!!!",visible);
        llPayMethod.setVisibility(visible);
    }

    @Override
    public void skipPayment(Bundle data) {
        skipActivity(this, PaymentActivity.class, data);
    }


    @Override
    public void setBalance(String text) {
        tvBalance.setText(text);
    }

    @Override
    public void setBalanceVisible(int visible) {
        tvBalance.setVisibility(visible);
    }

    @Override
    public void setFunctionTwoVisiable(int visible) {
        tvFunctionTwo.setVisibility(visible);
    }

    @Override
    public void setFunctionOneBackgroundColor(int color) {
        tvFunctionOne.setBackgroundColor(color);
    }

    @Override
    public void setInterruptVisible(int visible) {
        cbInterrupt.setVisibility(visible);
    }

    @Override
    public void setInterruptChecked(boolean check) {
        // Removing the listener first stops this programmatic setChecked from firing
        // onCheckedChanged and echoing the value back into interruptCheckedChanged.
        cbInterrupt.setOnCheckedChangeListener(null);
        cbInterrupt.setChecked(check);
        cbInterrupt.setOnCheckedChangeListener(this);
    }

    @Override
    public void unbindPrompt(String message) {
        // unbind on the presenter runs only from the confirm callback, so dismissing the dialog
        // any other way leaves the meter bound.
        DialogUtil.showContent(this, message, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object o) {
                mPresenter.unbind();
            }
        });

    }

    @Override
    public void skipPowerNodeConfig(Bundle data) {
        skipActivity(this, PowerNodeConfigActivity.class, data);
    }

    @Override
    public void setPrice(String text) {
        tvPrice.setText(text);
    }

    @Override
    public void setRefreshVisible(int visible) {
        LogUtil.log("设置刷新可见 不可见  ", visible);
    }

    @Override
    public void skipWifiConfig(Bundle data) {
        skipActivity(this, ConfigWifiActivity.class, data);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setFunctionOne(String text) {
        tvFunctionOne.setText(text);
    }

    @Override
    public void skipElectricDivide(Bundle data) {
        skipActivity(this, CentralElectricDivideActivity.class, data);
    }

    @Override
    public void showLoading() {
        // The empty string is the message passed along with the loading state.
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

        LogUtil.log(mAuthority,mBundle);
        // The menu is built once; the WiFi entry's visibility is set again on every show.
        if (menu != null) {
            // Rechecked here because setAuthority may have replaced the map after the menu was
            // first built.
            menu.getMenu().findItem(R.id.config_wifi).setVisible(mAuthority != null && Boolean.TRUE.equals(mAuthority.get("authority_wifi_config")));
            menu.show();
        } else {
            // The popup is anchored to the clicked title-bar view with bottom gravity.
            menu = new PopupMenu(this, view, Gravity.BOTTOM);
            menu.inflate(R.menu.meter_config);
            // The WiFi entry is shown only when a non-null map maps the key to true.
            Menu m = menu.getMenu();

            // Hide the WiFi entry unless the authority map explicitly grants it
            m.findItem(R.id.config_wifi).setVisible(mAuthority != null && Boolean.TRUE.equals(mAuthority.get("authority_wifi_config")));

            // Icons in a popup only show when the underlying MenuBuilder allows optional icons;
            // the instanceof check guards the cast, since getMenu is typed as the Menu interface.
            if (m instanceof MenuBuilder) {
                ((MenuBuilder) m).setOptionalIconsVisible(true);
            }
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                @Instrumented
                public boolean onMenuItemClick(MenuItem item) {
                    VdsAgent.onMenuItemClick(this, item);

                    switch (item.getItemId()) {
                        case R.id.config_wifi://配置WIFI
                            mPresenter.onWifiClick();


                            break;
                        case R.id.config_mter://配置表信息
                            // Passes the current extras and authority map, which may still be null
                            // if the presenter has not supplied them.
                            mPresenter.divideClick(mBundle, mAuthority);


                            break;
                        case R.id.unbind_meter://解绑
                            mPresenter.unbindClick();
                            break;
                    }
                    // Returns false for every item, including ids not matched above.
                    return false;
                }
            });
            menu.show();

        }

    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, v, isChecked);
        // Reached only for user taps, because setInterruptChecked detaches this listener during
        // its own changes.
        mPresenter.interruptCheckedChanged(isChecked);
    }
}
