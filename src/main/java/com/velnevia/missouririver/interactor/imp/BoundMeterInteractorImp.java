/*
 * Binds a scanned or typed power meter to a house or a room. checkDevice asks the server what kind
 * of device a code is, and analysisPowerType keeps the parsed answer in mPowerType. The house and
 * room come either from an Intent extra or from a Bundle; both paths store the ids in mHouseId and
 * mRoomId, and setRoom can also pick a room by list position. bindMeter then validates these
 * fields and posts either a house-level bind (data 1) or a room-level bind (data 2), so the type
 * check must complete first.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.BoundMeterInteractor;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.PowerType;
import com.velnevia.missouririver.presenter.BoundMeterPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoundMeterInteractorImp extends BaseInteractorImp implements BoundMeterInteractor {
	private BoundMeterPresenter mPresenter;
	private Context mContext;
	/**
	 * Kept so that getRoomName(String) and setRoom can read the rooms of the house chosen through
	 * the Intent.
	 */
	private HouseResource mHouseResource;
	private PowerType mPowerType;
	/**
	 * Zero means no house has been chosen; bindMeter rejects a house-level bind in that state.
	 */
	private int mHouseId;
	/**
	 * Zero means no room has been chosen; bindMeter rejects a room-level bind in that state.
	 */
	private int mRoomId;

	public BoundMeterInteractorImp(Context context, BoundMeterPresenter presenter) {
		this.mContext = context;
		this.mPresenter = presenter;
	}

	@Override
	public String getHouseName(Intent intent) {
		String houseName = "";
		if (intent != null) {
			mHouseResource = (HouseResource) intent.getSerializableExtra("house_resource");  //房源信息
			if (mHouseResource != null) {
				mHouseId = mHouseResource.getId();
				houseName = mHouseResource.getAttributes().getAddress();
			}
		}
		return houseName;
	}

	@Override
	public List<HouseResource.AttributesBean.RoomsBean> getRoomName(String houseName) {
		// Returns null, after showing a toast, when no house name has been chosen yet.
		List<HouseResource.AttributesBean.RoomsBean> rooms = null;
		if (TextUtils.isEmpty(houseName)) {
			ToastUtils.showShort(mContext, "请先选择房源名称");
		} else {
			rooms = mHouseResource.getAttributes().getRooms();

		}
		return rooms;
	}

	@Override
	public Bundle getConfigWifiBundle(String deviceCode) {
		Bundle bundle = new Bundle();
		bundle.putString("scan_code", deviceCode);
		return bundle;
	}

	@Override
	public void bindMeter(String deviceCode, String deviceType, String houseName, String roomName, String price) {
		// Checks run in this order: power type, device type, house, then price. The first failing
		// check stops the bind.
		if (mPowerType == null || mPowerType.getData() == 0) {
			ToastUtils.showShort(mContext, "请重新扫描或者输入设备编码！");
		} else if (TextUtils.isEmpty(deviceType)) {
			ToastUtils.showShort(mContext, "无法识别设备类型，请重新扫描或输入设备编码！");
		} else if (TextUtils.isEmpty(houseName)) {
			ToastUtils.showShort(mContext, "请选择房源！");
		} else if (TextUtils.isEmpty(price)) {
			ToastUtils.showShort(mContext, "请输入电费单价！");
		} else {
			Map<String, String> map = new HashMap<>();
			Map<String, String> header = new HashMap<>();
			header.put("Authorization", "token " + SPHelper.getToken(mContext));
			// Type 1 binds at house level: it needs a nonzero house id and sends the code as cid
			// with style "1".
			if (mPowerType.getData() == 1) {    //分散式表
				if (mHouseId == 0) {
					ToastUtils.showShort(mContext, "请重新选择房源！");
				} else {
					mPresenter.showLoading();
					map.put("cid", deviceCode);
					map.put("style", "1");
					map.put("house_id", mHouseId + "");
					map.put("price", price);
					mPresenter.showLoading();
					// The bind button stays disabled after the post is sent.
					mPresenter.setBindingClickable(false);
					LogUtil.log("分散式绑定主表");
					RequestUtil.post(mContext, header, map, MyApp.SApiconfig.getUrlBindDevice(), "bind_device", "", RequestUtil.mShowError, "", mPresenter);

				}

			} else if (mPowerType.getData() == 2) {
				if (TextUtils.isEmpty(roomName)) {
					ToastUtils.showShort(mContext, "请选择房间！");
				} else if (mRoomId == 0) {
					ToastUtils.showShort(mContext, "请重新选择房间！");
				} else {
					mPresenter.showLoading();
					LogUtil.log("分散式绑定子表");
					map.put("room_id", mRoomId + "");
					map.put("nid", deviceCode);
					map.put("style", "0");
					map.put("price", price);
					LogUtil.log(map);
					mPresenter.showLoading();
					mPresenter.setBindingClickable(false);
					RequestUtil.post(mContext, header, map, MyApp.SApiconfig.getUrlBindDevice(), "bind_device", "", RequestUtil.mShowError, "", mPresenter);
				}
			} else {

				// Any other type value is treated as an unrecognised device code.
				ToastUtils.showShort(mContext, "请扫描或者输入正确的设备编码！");
			}
		}
	}

	@Override
	public void checkDevice(String deviceCode) {
		Map<String, String> params = new HashMap<>();
		params.put("device_id", deviceCode);
		Map<String, String> header = new HashMap<>();
		header.put("Authorization", "token " + SPHelper.getToken(mContext));
		// This request passes RequestUtil.mHideError, while the other requests pass mShowError.
		RequestUtil.get(mContext, header, params, MyApp.SApiconfig.getUrlCheckPowerType(), "check_power_type", "", RequestUtil.mHideError, "", mPresenter);
	}

	@Override
	public PowerType analysisPowerType(Object key) {
		// Stored because bindMeter and isConcentrator read it later.
		mPowerType = JsonAnalysisUtil.analysisPowerType(key);
		return mPowerType;
	}

	@Override
	public CharSequence getPowerType(PowerType key) {
		CharSequence type = "";

		// The label is chosen by status ("1" or "2"), while bindMeter and getRoomNameVisible
		// branch on data.
		if (key.getStatus().equals("1")) {
			type = "集中器电表";
		} else if (key.getStatus().equals("2")) {
			type = "普通电表";
		} else {
			type = mContext.getResources().getText(R.string.unknow_device);
		}
		return type;
	}

	@Override
	public int getRoomNameVisible(PowerType key) {
		int visible = View.GONE;
		// The room row is shown only for type 2, the room-level bind.
		if (key.getData() == 2) {
			visible = View.VISIBLE;
		}
		return visible;
	}

	@Override
	public String getHouseName(Bundle bundle) {
		// Bundle.getInt returns 0 for a missing key, which bindMeter treats as "choose the house
		// again".
		mHouseId = bundle.getInt("house_id");
		return bundle.getString("house_name");
	}

	@Override
	public String getRoomName(Bundle bundle) {
		mRoomId = bundle.getInt("room_id");
		return bundle.getString("room_name");
	}

	@Override
	public boolean setHouseNameClickable(Bundle bundle) {
		boolean clickable = true;
		// The house name is clickable only when the Bundle does not supply one.
		if (TextUtils.isEmpty(bundle.getString("house_name"))) {
			clickable = true;
		} else {
			clickable = false;
		}
		return clickable;
	}

	@Override
	public boolean setRoomNameClickable(Bundle bundle) {
		boolean clickable = false;
		// The room picker is clickable only when room_id is 0 or missing.
		if (bundle.getInt("room_id") == 0) {
			clickable = true;
		} else {
			clickable = false;
		}
		return clickable;
	}

	@Override
	public int getRoomNameVisible(Bundle bundle) {
		int visible = View.GONE;
		if (!TextUtils.isEmpty(bundle.getString("room_name"))) {
			visible = View.VISIBLE;
		}
		return visible;
	}

	@Override
	public void setRoom(int position) {
		// Reads the rooms of the house stored by getHouseName(Intent), so that method must have
		// found a house first.
		List<HouseResource.AttributesBean.RoomsBean> rooms = mHouseResource.getAttributes().getRooms();
		// position indexes the current house's room list and must be within its range.
		mRoomId = rooms.get(position).getId();
	}

	@Override
	public boolean isConcentrator() {
		boolean isConcentrator = false;
		if (mPowerType != null) {
			// Only status "1" counts as a concentrator, matching the 集中器电表 label in getPowerType.
			isConcentrator = mPowerType.getStatus().equals("1");
		}
		return isConcentrator;
	}
}
