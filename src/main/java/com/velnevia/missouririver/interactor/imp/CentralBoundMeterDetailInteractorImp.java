/*
 * Drives a detail screen for a bound power meter. getDetail fetches the record, and
 * analysisPowerMeterDetail parses it and caches it in mPowerMeterDetail. The remaining getters
 * turn a PowerMeterDetail into display text, visibility flags, colors and bundles. unbind,
 * setOnline, setOffline and changeElectricStatus read the cached detail, so they only send a
 * request after analysisPowerMeterDetail has run; before that they show a toast and return.
 * refreshPower uses the detail passed to it, not the cache. Every request carries the token header
 * and hands mPresenter and its own tag to RequestUtil.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralBoundMeterDetailInteractor;
import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.PowerMeterDetail;
import com.velnevia.missouririver.presenter.CentralBoundMeterDetailPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class CentralBoundMeterDetailInteractorImp extends BaseInteractorImp implements CentralBoundMeterDetailInteractor {
    private Context mContext;

    private CentralBoundMeterDetailPresenter mPresenter;

    /**
     * Cached detail, set only by analysisPowerMeterDetail and null until the first parse. The
     * write actions take the smart_id, uuid and style from here.
     */
    private PowerMeterDetail mPowerMeterDetail;

    public CentralBoundMeterDetailInteractorImp(Context context,
                                                CentralBoundMeterDetailPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void getDetail(String meterId) {
        HashMap<String, String> body = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The meter id is appended as a path segment and the body stays empty, so the id alone
        // selects the record.
        RequestUtil.get(mContext, header, body
                , MyApp.SApiconfig.getUrlGetPowerMeter() + "/" + meterId
                , "get_meter", ""
                , RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public PowerMeterDetail analysisPowerMeterDetail(Object data) {
        // Replacing the cache here means later unbind or switch requests always use the most
        // recently parsed detail.
        mPowerMeterDetail = JsonAnalysisUtil.analysisPowerMeterDetail(data);
        return mPowerMeterDetail;
    }

    @Override
    public String getApartmentName(PowerMeterDetail powerMeterDetail) {
        return powerMeterDetail.getApartment_name();
    }

    @Override
    public String getRoomName(PowerMeterDetail powerMeterDetail) {
        // A null or empty room name shows the shared "公共区域" label, for a meter that is not tied to
        // a room.
        return TextUtils.isEmpty(powerMeterDetail.getRoom_name()) ? "公共区域" : powerMeterDetail.getRoom_name();
    }

    @Override
    public String getDeviceCode(PowerMeterDetail powerMeterDetail) {
        return powerMeterDetail.getDevice_id();

    }

    @Override
    public String getDeviceType(PowerMeterDetail powerMeterDetail) {
        return powerMeterDetail.getDevice_type();
    }

    @Override
    public String getDeviceStatus(PowerMeterDetail powerMeterDetail) {
        return powerMeterDetail.getDevice_online();
    }

    @Override
    public String getDegrees(PowerMeterDetail powerMeterDetail) {
        // Appending "" turns the reading into its text form, whatever numeric type the getter
        // returns.
        return powerMeterDetail.getDevice_num() + "";
    }

    @Override
    public String getChargeMethod(PowerMeterDetail powerMeterDetail) {
        return powerMeterDetail.getCharge();
    }

    @Override
    public String getTenantName(PowerMeterDetail powerMeterDetail) {
        return powerMeterDetail.getName();
    }

    @Override
    public String getCycle(PowerMeterDetail powerMeterDetail) {
        return powerMeterDetail.getDuration_time();
    }


    @Override
    public void unbind() {
        // Without a parsed detail there is no smart_id to send, so the user is asked to refresh
        // instead of a request being built.
        if (mPowerMeterDetail == null) {
            ToastUtils.showShort(mContext, "请重新刷新该页面");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("smart_id", mPowerMeterDetail.getSmart_id() + "");
        // The device style is sent with the smart id. getAuthority uses the same style field:
        // style 0 turns Wi-Fi config off.
        body.put("style", mPowerMeterDetail.getDevice_style()+"");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.put(mContext, header, body
                , MyApp.SApiconfig.getUrlUnbindDevice()
                , "unbind_device", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public String getFunctionOne(PowerMeterDetail powerMeterDetail) {
        String function = "通电";
        // Status code 1 gives the "断电" label and every other code gives "通电".
        // getFunctionOneBackgroundColor uses the same split for its color.
        switch (powerMeterDetail.getDevice_status_code()) {
            case 1:
                function = "断电";
                break;
            default:
                function = "通电";
                break;
        }
        return function;
    }

    @Override
    public void setOnline() {
        if (mPowerMeterDetail == null) {
            ToastUtils.showShort(mContext, "请重新刷新该页面");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("uuid", mPowerMeterDetail.getDevice_uuid());
        body.put("smart_id", mPowerMeterDetail.getSmart_id() + "");
        // setOnline and setOffline hit the same switch endpoint and differ only in act ("on" or
        // "off") and in the tag the presenter sees.
        body.put("act", "on");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.put(mContext, header, body
                , MyApp.SApiconfig.getUrlSwitchAmmeter()
                , "online", ""
                , RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void setOffline() {
        if (mPowerMeterDetail == null) {
            ToastUtils.showShort(mContext, "请重新刷新该页面");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("uuid", mPowerMeterDetail.getDevice_uuid());
        body.put("smart_id", mPowerMeterDetail.getSmart_id() + "");
        // The uuid and smart_id come from the cache, so this switches the meter that was last
        // parsed.
        body.put("act", "off");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.put(mContext, header, body
                , MyApp.SApiconfig.getUrlSwitchAmmeter()
                , "offline", ""
                , RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Bundle getElectricDivideBundle(Bundle bundle) {
        Bundle result = new Bundle();
        // The caller's bundle is returned as it is, not copied, when it has a non-empty meter_id.
        // A null bundle or a missing id gives a fresh empty Bundle.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("meter_id"))) {
            return result;
        }
        result = bundle;
        return result;
    }

    @Override
    public Map<String, Boolean> getAuthority(PowerMeterDetail powerMeterDetail) {
        Map<String, Boolean> result = new HashMap<>();
        // A detail with style 0 gets false. A null detail or any other style gets true, e.g. style
        // 1 allows Wi-Fi config.
        if (powerMeterDetail != null && powerMeterDetail.getDevice_style() == 0) {
            result.put("authority_wifi_config", false);
        } else {
            result.put("authority_wifi_config", true);
        }
        return result;
    }

    @Override
    public String getFloorName(PowerMeterDetail powerMeterDetail) {
        // The floor value is followed by "楼", e.g. floor 3 gives "3楼".
        return powerMeterDetail.getFloor() + "楼";
    }

    @Override
    public String getFunctionTwo(PowerMeterDetail powerMeterDetail) {
        return "充值";
    }

    @Override
    public int getPayMethodVisiable(PowerMeterDetail powerMeterDetail) {
        return TextUtils.isEmpty(powerMeterDetail.getCharge()) ? View.GONE : View.VISIBLE;
    }

    @Override
    public int getFunctionTwoVisiable(PowerMeterDetail powerMeterDetail) {
        // Only the exact "预付费" charge shows the recharge action. An empty or any other charge
        // hides it.
        if (!TextUtils.isEmpty(powerMeterDetail.getCharge()) && powerMeterDetail.getCharge().equals("预付费")) {
            return View.VISIBLE;
        }

        return View.GONE;
    }

    @Override
    public Bundle getPaymentBundle(PowerMeterDetail powerMeterDetail) {
        Bundle result = new Bundle();
        result.putString("contract", powerMeterDetail.getContract_id());
        return result;
    }

    @Override
    public int getFunctionOneBackgroundColor(PowerMeterDetail powerMeterDetail) {
        // The starting color is overwritten in every branch. Code 1 gives c_FF5153 and every other
        // code gives c_56CC8D, matching the labels from getFunctionOne.
        int result = mContext.getResources().getColor(R.color.c_FF5153);
        switch (powerMeterDetail.getDevice_status_code()) {
            case 1:
                result = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            default:
                result = mContext.getResources().getColor(R.color.c_56CC8D);
                break;
        }

        return result;
    }

    @Override
    public int getInterruptVisible(PowerMeterDetail powerMeterDetail) {
        // With the constant first, a null charge gives GONE instead of failing.
        return "预付费".equals(powerMeterDetail.getCharge()) ? View.VISIBLE : View.GONE;
    }

    @Override
    public void changeElectricStatus(boolean status) {
        if (mPowerMeterDetail == null) {
            ToastUtils.showShort(mContext, "请重新刷新该页面");
            return;
        }
        Map<String, String> body = new HashMap<>();
        // The flag goes out as "1" or "0", and the cached smart_id is the last path segment of the
        // URL.
        if (status) {
            body.put("auto_power_off", "1");
        } else {
            body.put("auto_power_off", "0");
        }
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.put(mContext, header, body
                , MyApp.SApiconfig.getUrlAutoPowerOff() + "/" + mPowerMeterDetail.getSmart_id(),
                "auto_power_off", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public boolean getInterruptChecked(PowerMeterDetail powerMeterDetail) {
        return powerMeterDetail.isAuto_power_off();
    }

    @Override
    public void refreshPower(PowerMeterDetail powerMeterDetail) {
        // This guard checks the argument, not the cache, so a refresh works once any detail object
        // is supplied.
        if (powerMeterDetail == null) {
            ToastUtils.showShort(mContext, "请稍后重试");
            return;
        }

        // Loading is shown before the request is built. Hiding it again is left to the presenter
        // when the reply arrives.
        mPresenter.showLoading();

        Map<String, String> body = new HashMap<>();
        // The reading is refreshed by room_id, not by meter id. A null room id is sent as the text
        // "null".
        body.put("room_id", powerMeterDetail.getRoom_id() + "");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, body
                , MyApp.SApiconfig.getUrlGetPower(), "refresh_meter", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Meter analysisPowerMeter(Object data) {
        return JsonAnalysisUtil.analysisPowerMeterValue(data);
    }

    @Override
    public Bundle getWifiConfigBundle(PowerMeterDetail powerMeterDetail) {
        Bundle bundle = new Bundle();
        // The bundle does not depend on the argument and always carries wifi_config_normal = true.
        bundle.putBoolean("wifi_config_normal", true);
        return bundle;
    }

    @Override
    public int getBalanceVisible(PowerMeterDetail powerMeterDetail) {
        // The balance row shows only for the two charge types that getBalance labels. Any other
        // charge hides it.
        return "预付费".equals(powerMeterDetail.getCharge()) || "按抄表计算".equals(powerMeterDetail.getCharge()) ? View.VISIBLE : View.GONE;
    }

    @Override
    public String getBalance(PowerMeterDetail powerMeterDetail) {
        StringBuffer result = new StringBuffer();
        // A null charge gives an empty string. Any other charge gets an amount and the "元" suffix,
        // with "0" used when StringUtils.isEmpty(money) is true. A charge that is neither known value gets no
        // label in front. Example: prepaid with money "35.5" gives "剩余金额：35.5元".
        if (powerMeterDetail.getCharge() == null) {
            result.append("");
        } else {
            if (powerMeterDetail.getCharge().equals("预付费")) {
                result.append("剩余金额：");
            } else if (powerMeterDetail.getCharge().equals("按抄表计算")) {
                result.append("距上次交费已使用金额：");
            }
            if (StringUtils.isEmpty(powerMeterDetail.getMoney())) {
                result.append("0");
            } else {
                result.append(powerMeterDetail.getMoney());
            }
            result.append("元");
        }
        return result.toString();
    }
}
