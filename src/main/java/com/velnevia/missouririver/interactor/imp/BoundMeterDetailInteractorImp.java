/*
 * Loads one bound power meter's details and runs the actions offered on its detail screen.
 * getDetail requests the meter by id, and analysisPowerMeterDetail parses the reply into
 * mPowerMeterDetail. unbind, setOnline, setOffline, changeElectricStatus and refreshPower build
 * their requests from that stored detail and only show a toast while it is still null, so parsing
 * must happen first. The remaining getters turn a passed-in detail into display text, colors, View
 * visibility constants or Bundles. Every request carries the token header and a tag such as
 * "get_meter" or "online", which lets the presenter tell the responses apart.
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
import com.velnevia.missouririver.interactor.BoundMeterDetailInteractor;
import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.PowerMeterDetail;
import com.velnevia.missouririver.presenter.BoundMeterDetailPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class BoundMeterDetailInteractorImp extends BaseInteractorImp implements BoundMeterDetailInteractor {
	private Context mContext;
	private BoundMeterDetailPresenter mPresenter;
	/**
	 * Set only by analysisPowerMeterDetail; the action methods treat null as "not loaded yet".
	 */
	private PowerMeterDetail mPowerMeterDetail;      //详情数据

	public BoundMeterDetailInteractorImp(Context context, BoundMeterDetailPresenter presenter) {
		this.mContext = context;
		this.mPresenter = presenter;
	}

	@Override
	public void getDetail(String meterId) {
		Map<String, String> params = new HashMap<>();
		Map<String, String> header = new HashMap<>();
		header.put("Authorization", "token " + SPHelper.getToken(mContext));
		// The meter id is appended as a path segment rather than sent as a parameter, so params
		// stays empty.
		RequestUtil.get(mContext, header, params, MyApp.SApiconfig.getUrlGetPowerMeter() + "/" + meterId, "get_meter", "", RequestUtil.mShowError, "", mPresenter);
	}

	@Override
	public PowerMeterDetail analysisPowerMeterDetail(Object data) {
		mPowerMeterDetail = JsonAnalysisUtil.analysisPowerMeterDetail(data);
		return mPowerMeterDetail;
	}

	@Override
	public String getHouseName(PowerMeterDetail detail) {
		return detail.getHouse_name();
	}

	@Override
	public String getRoomName(PowerMeterDetail detail) {
		return detail.getRoom_name();
	}

	@Override
	public String getDeviceCode(PowerMeterDetail detail) {
		return detail.getDevice_id();
	}

	@Override
	public String getDeviceType(PowerMeterDetail detail) {
		return detail.getDevice_type();
	}

	@Override
	public String getDeviceStatus(PowerMeterDetail detail) {
		return detail.getDevice_online();
	}

	@Override
	public String getDegrees(PowerMeterDetail detail) {
		// Appending "" converts the reading to its string form.
		return detail.getDevice_num() + "";
	}

	@Override
	public String getChargeMethod(PowerMeterDetail detail) {
		return detail.getCharge();
	}

	@Override
	public String getTenantName(PowerMeterDetail detail) {
		return detail.getName();
	}

	@Override
	public String getCycle(PowerMeterDetail detail) {
		return detail.getDuration_time();
	}

	@Override
	public void unbind() {
		if (mPowerMeterDetail == null) {
			ToastUtils.showShort(mContext, "请重新刷新该页面");
		} else {
			Map<String, String> params = new HashMap<>();
			// Both fields are appended to "" to make strings, because the request parameters are a
			// String map.
			params.put("smart_id", mPowerMeterDetail.getSmart_id() + "");
			params.put("style", mPowerMeterDetail.getDevice_style() + "");
			Map<String, String> header = new HashMap<>();
			header.put("Authorization", "token " + SPHelper.getToken(mContext));
			RequestUtil.put(mContext, header, params, MyApp.SApiconfig.getUrlUnbindDevice(), "unbind_device", "", RequestUtil.mShowError, "", mPresenter);
		}
	}

	@Override
	public String getFunctionOne(PowerMeterDetail detail) {
		String text = "";
		// Status code 1 gives the label 断电 and every other code gives 通电.
		// getFunctionOneBackgroundColor follows the same split for the button color.
		switch (detail.getDevice_status_code()) {
			case 1:
				text = "断电";
				break;
			default:
				text = "通电";
		}
		return text;
	}

	@Override
	public void setOnline() {
		if (mPowerMeterDetail == null) {
			ToastUtils.showShort(mContext, "请重新刷新该页面");
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("uuid", mPowerMeterDetail.getDevice_uuid());
			params.put("smart_id", mPowerMeterDetail.getSmart_id() + "");
			// setOnline and setOffline differ only in act ("on" or "off") and in the response tag
			// ("online" or "offline").
			params.put("act", "on");
			Map<String, String> header = new HashMap<>();
			header.put("Authorization", "token " + SPHelper.getToken(mContext));
			RequestUtil.put(mContext, header, params, MyApp.SApiconfig.getUrlSwitchAmmeter(), "online", "", RequestUtil.mShowError, "", mPresenter);
		}
	}

	@Override
	public void setOffline() {
		if (mPowerMeterDetail == null) {
			ToastUtils.showShort(mContext, "请重新刷新该页面");
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("uuid", mPowerMeterDetail.getDevice_uuid());
			params.put("smart_id", mPowerMeterDetail.getSmart_id() + "");
			params.put("act", "off");
			Map<String, String> header = new HashMap<>();
			header.put("Authorization", "token " + SPHelper.getToken(mContext));
			RequestUtil.put(mContext, header, params, MyApp.SApiconfig.getUrlSwitchAmmeter(), "offline", "", RequestUtil.mShowError, "", mPresenter);
		}
	}

	@Override
	public Bundle getElectricDivideBundle(Bundle bundle) {
		// A null Bundle, or one without a non-empty "meter_id", is replaced by a fresh empty
		// Bundle; otherwise the input is returned unchanged.
		if (bundle == null || TextUtils.isEmpty(bundle.getString("meter_id"))) {
			return new Bundle();
		}
		return bundle;
	}

	@Override
	public Map<String, Boolean> getAuthority(PowerMeterDetail detail) {
		Map<String, Boolean> map = new HashMap<>();
		// Only a non-null detail with device_style 0 turns off authority_wifi_config. A null
		// detail or any other style turns it on.
		if (detail != null && detail.getDevice_style() == 0) {
			map.put("authority_wifi_config", false);
		} else {
			map.put("authority_wifi_config", true);
		}
		return map;
	}

	@Override
	public String getFunctionTwo(PowerMeterDetail detail) {
		return "充值";
	}


	@Override
	public int getPayMethodVisiable(PowerMeterDetail detail) {
		int visible = View.GONE;
		// The pay method row is shown whenever any charge method is set.
		if (!TextUtils.isEmpty(detail.getCharge())) {
			visible = View.VISIBLE;
		}
		return visible;
	}

	@Override
	public int getFunctionTwoVisiable(PowerMeterDetail detail) {
		int visiable = View.GONE;
		// The second function button, labelled 充值 by getFunctionTwo, is shown only when the charge
		// method is exactly 预付费.
		if (!TextUtils.isEmpty(detail.getCharge()) && detail.getCharge().equals("预付费")) {
			visiable = View.VISIBLE;
		}
		return visiable;
	}

	@Override
	public Bundle getPaymentBundle(PowerMeterDetail detail) {
		Bundle bundle = new Bundle();
		// The "contract" key is present only when the detail has a non-empty contract id, so the
		// receiving screen can get an empty Bundle.
		if (detail != null && !TextUtils.isEmpty(detail.getContract_id())) {
			bundle.putString("contract", detail.getContract_id());
		}
		return bundle;
	}

	@Override
	public int getBalanceVisible(PowerMeterDetail detail) {
		int visible = View.GONE;
		// The balance row is shown for exactly two charge methods, and getBalance chooses its
		// prefix from the same two.
		boolean show = "预付费".equals(detail.getCharge()) || "按抄表计算".equals(detail.getCharge());
		if (show) {
			visible = View.VISIBLE;
		}
		return visible;
	}

	@Override
	public String getBalance(PowerMeterDetail detail) {
		StringBuffer buffer = new StringBuffer();
		// Example: charge 预付费 with an empty money value gives "剩余金额：0元". Any other charge method
		// gets no prefix, so money "12.5" gives "12.5元".
		if ("预付费".equals(detail.getCharge())) {
			buffer.append("剩余金额：");
		} else if ("按抄表计算".equals(detail.getCharge())) {
			buffer.append("距上次交费已使用金额：");
		}
		if (StringUtils.isEmpty(detail.getMoney())) {
			buffer.append("0");
		} else {
			buffer.append(detail.getMoney());
		}
		buffer.append("元");
		return buffer.toString();
	}

	@Override
	public int getFunctionOneBackgroundColor(PowerMeterDetail detail) {
		// This initial color is always replaced, because the switch assigns a color on every
		// branch.
		int color = mContext.getResources().getColor(R.color.c_FF5153);
		switch (detail.getDevice_status_code()) {
			case 1:
				color = mContext.getResources().getColor(R.color.c_FF5153);
				break;
			default:
				color = mContext.getResources().getColor(R.color.c_56CC8D);
		}
		return color;
	}

	@Override
	public int getInterruptVisible(PowerMeterDetail detail) {
		int visiable = View.GONE;
		if ("预付费".equals(detail.getCharge())) {
			visiable = View.VISIBLE;
		}
		return visiable;
	}

	@Override
	public void changeElectricStatus(boolean isChecked) {
		if (mPowerMeterDetail == null) {
			ToastUtils.showShort(mContext, "请重新刷新该页面");
		} else {
			Map<String, String> params = new HashMap<>();
			// The checkbox state is sent as "1" (on) or "0" (off).
			if (isChecked) {
				params.put("auto_power_off", "1");
			} else {
				params.put("auto_power_off", "0");
			}
			Map<String, String> header = new HashMap<>();
			header.put("Authorization", "token " + SPHelper.getToken(mContext));
			// The meter's smart_id is appended to the URL path, while the on/off flag travels as a
			// parameter.
			RequestUtil.put(mContext, header, params, MyApp.SApiconfig.getUrlAutoPowerOff() + "/" + mPowerMeterDetail.getSmart_id(), "auto_power_off", "", RequestUtil.mShowError, "", mPresenter);
		}
	}

	@Override
	public boolean getInterruptChecked(PowerMeterDetail detail) {
		return detail.isAuto_power_off();
	}

	@Override
	public void refreshPower(PowerMeterDetail detail) {
		// The null check is on the stored detail, but the room id is read from the detail passed
		// in. The loading indicator is shown before the request is sent.
		if (mPowerMeterDetail == null) {
			ToastUtils.showShort(mContext, "请稍后重试");
		} else {
			mPresenter.showLoading();
			Map<String, String> params = new HashMap<>();
			params.put("room_id", detail.getRoom_id() + "");
			Map<String, String> header = new HashMap<>();
			header.put("Authorization", "token " + SPHelper.getToken(mContext));
			RequestUtil.get(mContext, header, params, MyApp.SApiconfig.getUrlGetPower(), "refresh_meter", "", RequestUtil.mShowError, "", mPresenter);
		}
	}

	@Override
	public Meter analysisPowerMeter(Object key) {
		// Parses the reply to the "refresh_meter" request into a Meter.
		return JsonAnalysisUtil.analysisPowerMeterValue(key);
	}

	@Override
	public Bundle getWifiConfigBundle(PowerMeterDetail detail) {
		Bundle bundle = new Bundle();
		// wifi_config_normal is always true, whatever detail is passed.
		bundle.putBoolean("wifi_config_normal", true);
		return bundle;
	}
}
