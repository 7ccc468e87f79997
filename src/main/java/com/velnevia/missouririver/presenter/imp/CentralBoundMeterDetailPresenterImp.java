/*
 * Shows one meter's detail and runs its actions. getDatas reads "meter_id" from the bundle, shows
 * loading and requests the detail. The "get_meter" reply is parsed into mPowerMeterDetail, and
 * setDatas pushes it to the view one field at a time through interactor getters. The click
 * handlers check a user permission through hasPermission before they delegate to the interactor or
 * navigate, and several of them read mPowerMeterDetail, so they depend on the detail having
 * arrived. The unbind, online, offline and auto_power_off success replies each show a toast and
 * close the view.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.CentralBoundMeterDetailInteractor;
import com.velnevia.missouririver.interactor.imp.CentralBoundMeterDetailInteractorImp;
import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.PowerMeterDetail;
import com.velnevia.missouririver.presenter.CentralBoundMeterDetailPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralBoundMeterDetailView;

import java.util.Map;

import okhttp3.Response;
import okhttp3.Request;

public class CentralBoundMeterDetailPresenterImp extends BasePresenterImp implements CentralBoundMeterDetailPresenter {
    private ICentralBoundMeterDetailView IView;
    private CentralBoundMeterDetailInteractor mInteractor;
    private PowerMeterDetail mPowerMeterDetail;//电表详情

    public CentralBoundMeterDetailPresenterImp(Context context, ICentralBoundMeterDetailView iView) {
        super(context, iView);
        IView = iView;
        // mContext is not declared in this class, so this is the field inherited from
        // BasePresenterImp.
        mInteractor = new CentralBoundMeterDetailInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object t, String requestTag, String message) {
        LogUtil.log(t, requestTag);
        //响应信息
        switch (requestTag) {
            case "get_meter"://获取单个电表信息成功
                setDatas(t);
                break;
            case "unbind_device"://解绑成功
                ToastUtils.showShort(mContext, "解绑成功");
                IView.close();
                break;
            case "online"://上电成功
                ToastUtils.showShort(mContext, "通电成功");
                IView.close();
                break;
            case "offline"://断电成功
                ToastUtils.showShort(mContext, "断电成功");
                IView.close();
                break;
            case "auto_power_off"://断电提醒成功
                ToastUtils.showShort(mContext, "修改成功");
                IView.close();
                break;
            case "refresh_meter"://刷新集中器
                hideLoading();
                // Refreshing updates only the degrees, using the parsed Meter's node. The rest of
                // the stored detail is left unchanged.
                Meter Meter = mInteractor.analysisPowerMeter(t);
                IView.setDegrees(Meter.getNode());
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setDatas(Object t) {
        hideLoading();
        // The detail is kept for later clicks: unbind prompt, payment, refresh and WiFi config all
        // read it.
        mPowerMeterDetail = mInteractor.analysisPowerMeterDetail(t);
        LogUtil.log(mPowerMeterDetail);
        IView.setAuthority(mInteractor.getAuthority(mPowerMeterDetail));//权限
        IView.setApartmentName(mInteractor.getApartmentName(mPowerMeterDetail));//设置公寓名
        IView.setFloorName(mInteractor.getFloorName(mPowerMeterDetail));//设置楼层名
        IView.setRoomName(mInteractor.getRoomName(mPowerMeterDetail));//设置门牌号
        IView.setDeviceCode(mInteractor.getDeviceCode(mPowerMeterDetail));//设置设备号
        IView.setDeviceType(mInteractor.getDeviceType(mPowerMeterDetail));//设置设备类型
        IView.setDeviceStatus(mInteractor.getDeviceStatus(mPowerMeterDetail));//设置设备状态
        IView.setDegrees(mInteractor.getDegrees(mPowerMeterDetail));//设置表底
        IView.setPrice(mPowerMeterDetail.getDevice_price());//设置电费单价
        // Only device_style 0 shows the refresh button; every other style hides it.
        IView.setRefreshVisible(mPowerMeterDetail.getDevice_style() == 0 ? View.VISIBLE : View.GONE);//刷新电表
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

    @Override
    public void responseError(Request call, Response response, Exception e, String requestTag, String errorMsg) {//错误信息
    }

    @Override
    public void networkError(Request call, Exception e, String requestTag) {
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
        // If the bundle is null or meter_id is empty, no request is sent and loading is never
        // shown.
        String meterId = bundle == null ? null : bundle.getString("meter_id");
        if (bundle != null && !TextUtils.isEmpty(meterId)) {
            showLoading();
            mInteractor.getDetail(meterId);
        }
    }

    @Override
    public void unbindClick() {
        if (hasPermission(MyApp.userPerssion.smart_power_unbind) && mPowerMeterDetail != null) {
            // device_style 1 gets the short confirmation. Every other style gets a prompt quoting
            // the prepaid balance from getMoney.
            String prompt = mPowerMeterDetail.getDevice_style() == 1 ?
                    "是否确认解绑该集中器？ " :
                    "解除绑定后，预付费余额（" + mPowerMeterDetail.getMoney() + "）将以流水形式计入您的账务和报表";
            IView.unbindPrompt(prompt);
        }
    }

    @Override
    public void functionOneClick(String text) {
        if (hasPermission(MyApp.userPerssion.smart_power_switch)) {
            // text is the label that setFunctionOne put on the button. An empty label means no
            // detail has been shown, so the user is asked to reload.
            if (StringUtils.isEmpty(text)) {
                ToastUtils.showShort(mContext, "请重新加载该页面");
                return;
            }
            // Only the labels "断电" and "通电" trigger a request. Any other label does nothing and
            // shows no loading.
            switch (text) {
                case "断电":
                    showLoading();
                    mInteractor.setOffline();
                    break;
                case "通电":
                    showLoading();
                    mInteractor.setOnline();
                    break;
            }
        }
    }

    @Override
    public void divideClick(Bundle bundle, Map<String, Boolean> authority) {
        LogUtil.log(bundle, authority, "电表配置");
        if (hasPermission(MyApp.userPerssion.smart_power_set)) {
            //配电方式（旧）
            if (authority != null && authority.get("authority_wifi_config") != null && !authority.get("authority_wifi_config") ) {
                IView.skipPowerNodeConfig(mInteractor.getElectricDivideBundle(bundle));
            } else {
                IView.skipElectricDivide(mInteractor.getElectricDivideBundle(bundle));
            }
        }
    }

    @Override
    public void functionTwoClick() {
        if (hasPermission(MyApp.userPerssion.smart_power_prepay)) {
            IView.skipPayment(mInteractor.getPaymentBundle(mPowerMeterDetail));
        }
    }

    @Override
    public void interruptCheckedChanged(boolean isChecked) {
        // The new switch state is passed straight to the interactor. No permission check is made
        // here.
        mInteractor.changeElectricStatus(isChecked);
    }

    @Override
    public void unbind() {
        // A successful reply arrives as "unbind_device", which shows a toast and closes the view.
        mInteractor.unbind();
    }

    @Override
    public void refreshPower() {

        // The "refresh_meter" reply hides loading and updates the degrees.
        mInteractor.refreshPower(mPowerMeterDetail);
    }

    @Override
    public void onWifiClick() {
        IView.skipWifiConfig(mInteractor.getWifiConfigBundle(mPowerMeterDetail));
    }

}
