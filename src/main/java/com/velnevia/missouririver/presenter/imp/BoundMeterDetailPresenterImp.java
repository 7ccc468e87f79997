/*
 * Drives the smart meter detail screen. getDatas asks the interactor for the meter detail, and
 * responseSuccess sorts each reply by its action string. A get_meter reply fills every view field
 * from the parsed detail. Unbind, power switch and auto power-off replies show a toast and close
 * the view. The parsed detail is kept in mPowerMeterDetail and read later by the unbind, payment,
 * refresh and wifi handlers. unbindClick refuses with a toast while it is null, and the other
 * handlers pass it to the interactor as it stands.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.BoundMeterDetailInteractor;
import com.velnevia.missouririver.interactor.imp.BoundMeterDetailInteractorImp;
import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.PowerMeterDetail;
import com.velnevia.missouririver.presenter.BoundMeterDetailPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IBoundMeterDetailView;

import java.util.Map;

import okhttp3.Request;

/**
 * @Description <智能设备详情主持人器实现>
 */

public class BoundMeterDetailPresenterImp extends BasePresenterImp implements BoundMeterDetailPresenter {
    private IBoundMeterDetailView IView;
    private BoundMeterDetailInteractor mInteractor;
    /**
     * Holds the result parsed from the last get_meter reply; it stays null until that reply
     * arrives.
     */
    private PowerMeterDetail mPowerMeterDetail;

    public BoundMeterDetailPresenterImp(Context context, IBoundMeterDetailView bountView) {
        super(context, bountView);
        this.IView = bountView;
        mInteractor = new BoundMeterDetailInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object object, String action, String data) {
        // Actions not listed here are ignored.
        switch (action) {
            case "get_meter":
                setDatas(object);
                break;
            case "unbind_device":
                ToastUtils.showShort(mContext, "解绑成功");
                IView.close();
                break;
            case "online":
                ToastUtils.showShort(mContext, "通电成功");
                IView.close();
                break;
            case "offline":
                ToastUtils.showShort(mContext, "断电成功");
                IView.close();
                break;
            case "auto_power_off":
                ToastUtils.showShort(mContext, "修改成功");
                IView.close();
                break;
            // The refresh reply is parsed as a Meter, and only its node value replaces the degrees
            // field. All other fields keep what the last get_meter reply set.
            case "refresh_meter":
                hideLoading();
                Meter meter = mInteractor.analysisPowerMeter(object);
                IView.setDegrees(meter.getNode());
                break;
        }
    }

    /**
     * Hides loading, then parses and stores the detail before pushing each field to the view. The
     * interactor derives most display values, while price and refresh visibility are read straight
     * from the detail.
     */
    private void setDatas(Object analysisObj) {
        hideLoading();
        mPowerMeterDetail = mInteractor.analysisPowerMeterDetail(analysisObj);
        LogUtil.log(mPowerMeterDetail);
        IView.setAuthority(mInteractor.getAuthority(mPowerMeterDetail));
        IView.setHouseName(mInteractor.getHouseName(mPowerMeterDetail));
        IView.setRoomName(mInteractor.getRoomName(mPowerMeterDetail));
        IView.setDeviceCode(mInteractor.getDeviceCode(mPowerMeterDetail));
        IView.setDeviceType(mInteractor.getDeviceType(mPowerMeterDetail));
        IView.setDeviceStatus(mInteractor.getDeviceStatus(mPowerMeterDetail));
        IView.setDegrees(mInteractor.getDegrees(mPowerMeterDetail));
        IView.setPrice(mPowerMeterDetail.getDevice_price());
        // The refresh button is visible only for device_style 0. For example, style 1, which
        // unbindClick treats as a concentrator, hides it.
        IView.setRefreshVisible(mPowerMeterDetail.getDevice_style() == 0 ? View.VISIBLE : View.GONE);
        IView.setChargeMethod(mInteractor.getChargeMethod(mPowerMeterDetail));
        IView.setBalance(mInteractor.getBalance(mPowerMeterDetail));
        IView.setBalanceVisible(mInteractor.getBalanceVisible(mPowerMeterDetail));
        IView.setInterruptChecked(mInteractor.getInterruptChecked(mPowerMeterDetail));
        IView.setInterruptVisible(mInteractor.getInterruptVisible(mPowerMeterDetail));
        IView.setTenantName(mInteractor.getTenantName(mPowerMeterDetail));
        IView.setCycle(mInteractor.getCycle(mPowerMeterDetail));
        IView.setPayMethodVisiable(mInteractor.getPayMethodVisiable(mPowerMeterDetail));
        IView.setFunctionTwoVisiable(mInteractor.getFunctionTwoVisiable(mPowerMeterDetail));
        IView.setFunctionOne(mInteractor.getFunctionOne(mPowerMeterDetail));
        IView.setFunctionOneBackgroundColor(mInteractor.getFunctionOneBackgroundColor(mPowerMeterDetail));
        IView.setFunctionTwo(mInteractor.getFunctionTwo(mPowerMeterDetail));
    }

    /**
     * Left empty: BasePresenterImp.error has already hidden the loading indicator, and RequestUtil
     * shows the server's message.
     */
    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String action, String data) {

    }

    @Override
    public void networkError(Request call, Exception e, String action) {
        IView.showNetworkError();
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void getDatas(Bundle bundle) {
        // A null bundle or an empty meter_id skips the request entirely, so no loading indicator
        // appears and the view keeps its initial state.
        String meterId = null != bundle ? bundle.getString("meter_id") : null;
        if (null != bundle && !TextUtils.isEmpty(meterId)) {
            showLoading();
            mInteractor.getDetail(meterId);
        }
    }

    @Override
    public void unbindClick() {
        if (!hasPermission(MyApp.userPerssion.smart_power_unbind)) {
            return;
        }
        if (mPowerMeterDetail == null) {
            ToastUtils.showShort(mContext, "请重新加载该页面");
            return;
        }
        // Style 1 gets a prompt to unbind the sub-meters first. Any other style gets a prompt that
        // quotes the prepaid balance from getMoney.
        String content = mPowerMeterDetail.getDevice_style() == 1
                ? "解绑集中器前，请先解绑相关子电表。 "
                : "解除绑定后，预付费余额（" + mPowerMeterDetail.getMoney() + "）将以流水形式计入您的账务和报表";
        // This only shows the prompt; the unbind request itself is sent by unbind().
        IView.unbindPrompt(content);
    }

    @Override
    public void functionOneClick(String function) {
        if (!hasPermission(MyApp.userPerssion.smart_power_switch)) {
            return;
        }

        if (StringUtils.isEmpty(function)) {
            ToastUtils.showShort(mContext, "请重新加载该页面");
            return;
        }

        // Only the labels 通电 and 断电 show loading and send a request; any other value does nothing.
        switch (function) {
            case "通电":
                showLoading();
                mInteractor.setOnline();
                break;
            case "断电":
                showLoading();
                mInteractor.setOffline();
                break;
        }
    }

    @Override
    public void divideClick(Bundle data, Map<String, Boolean> authority) {
        if (!hasPermission(MyApp.userPerssion.smart_power_set)) {
            return;
        }

        // A null map, a missing authority_wifi_config key and a true value all lead to the divide
        // screen. Only an explicit false leads to node config, and both screens get the same
        // bundle.
        if (authority == null || authority.get("authority_wifi_config") == null || authority.get("authority_wifi_config")) {
            IView.skipElectricDivide(mInteractor.getElectricDivideBundle(data));
        } else {
            IView.skipPowerNodeConfig(mInteractor.getElectricDivideBundle(data));
        }
    }

    @Override
    public void functionTwoClick() {
        if (!hasPermission(MyApp.userPerssion.smart_power_prepay)) {
            return;
        }
        // The detail is passed even if get_meter has not yet replied.
        IView.skipPayment(mInteractor.getPaymentBundle(mPowerMeterDetail));
    }

    @Override
    public void interruptCheckedChanged(boolean isChecked) {
        // Sent at once, with no permission check and no loading indicator.
        mInteractor.changeElectricStatus(isChecked);
    }

    @Override
    public void unbind() {
        mInteractor.unbind();
    }

    @Override
    public void refreshPower() {
        mInteractor.refreshPower(mPowerMeterDetail);
    }

    @Override
    public void onWifiClick() {
        IView.skipWifiConfig(mInteractor.getWifiConfigBundle(mPowerMeterDetail));
    }
}
