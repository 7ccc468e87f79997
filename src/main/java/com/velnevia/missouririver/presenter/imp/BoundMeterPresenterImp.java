/*
 * Runs the screen that binds a smart meter to a house and room. The user picks a house and room
 * and enters or scans a device code. bindingClick checks the code and price before asking the
 * interactor to bind. checkDevice asks for the device type, and the check_power_type reply is
 * compared with the bundle given to initDatas so that a device of the wrong kind is rejected.
 * Activity results carry the scan code, the house choice and the wifi config flag back into the
 * view. A bind_device error or network error makes the bind button clickable again.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.BoundMeterInteractor;
import com.velnevia.missouririver.interactor.imp.BoundMeterInteractorImp;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.PowerType;
import com.velnevia.missouririver.presenter.BoundMeterPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IBoundMeterView;

import java.util.List;

import okhttp3.Request;

/**
 * @Description <智能绑定智能电表主持人>
 */

public class BoundMeterPresenterImp extends BasePresenterImp implements BoundMeterPresenter {

    private IBoundMeterView IView;
    private BoundMeterInteractor mInteractor;
    /**
     * Start bundle stored by initDatas. setPowerType reads house_name and room_name from it and
     * skips those checks while it is null.
     */
    private Bundle mBundle;

    public BoundMeterPresenterImp(Context context, IBoundMeterView bountView) {
        super(context, bountView);
        this.IView = bountView;
        mInteractor = new BoundMeterInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void scanClick() {
        IView.skipScan();
    }

    @Override
    public void houseNameClick() {
        IView.skipHouseResourceForResult();
    }

    @Override
    public void roomNameClick(String houseName) {
        // A null list from the interactor means no room picker is shown.
        List<String> roomNames = mInteractor.getRoomName(houseName);
        if (null != roomNames) {
            IView.selectRoom(roomNames);
        }
    }

    @Override
    public void setRoomName(HouseResource.AttributesBean.RoomsBean roomBean, int position) {
        // A room whose ammeter value is 1 is rejected with a toast asking for a room without a
        // bound device. Any other value stores the index in the interactor and shows the name.
        if (roomBean.getAmmeter() == 1) {
            ToastUtils.showShort(mContext, "请选择未绑定智能设备的房间");
        } else {
            mInteractor.setRoom(position);
            IView.setRoomName(roomBean.getName());
        }
    }

    @Override
    public void bindingClick(String deviceCode, String deviceType, String houseName, String roomName, String price, boolean isBound) {
        if (TextUtils.isEmpty(deviceCode)) {
            ToastUtils.showShort(mContext, "请输入或扫描设备");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort(mContext, "请输入电费单价！");
            return;
        }

        // A concentrator that is not yet confirmed (isBound false) triggers a prompt instead of
        // binding. Other devices bind straight away.
        if (mInteractor.isConcentrator() && !isBound) {
            IView.promptBind();
        } else {
            mInteractor.bindMeter(deviceCode, deviceType, houseName, roomName, price);
        }
    }

    @Override
    public void bindConfirmClick(String deviceCode) {
        IView.skipConfigWifi(mInteractor.getConfigWifiBundle(deviceCode));
    }

    @Override
    public void checkDevice(String deviceCode) {
        if (!TextUtils.isEmpty(deviceCode)) {
            mInteractor.checkDevice(deviceCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty scan_code under request code 1638 fills the device code. Request code 1
        // takes the house choice, and request code 1365 reads the config flag, which defaults to
        // false.
        if (null != data && null != data.getStringExtra("scan_code") && !StringUtils.isEmpty(data.getStringExtra("scan_code")) && requestCode == 1638) {
            IView.setCode(data.getStringExtra("scan_code"));
        }
        else if (requestCode == 1) {
            setHouseName(data);
        }
        else if (requestCode == 1365 && data != null) {
            IView.setBound(data.getBooleanExtra("config", false));
        }
    }

    @Override
    public void initDatas(Bundle bundle) {
        if (null != bundle) {
            mBundle = bundle;
            IView.setHouseName(mInteractor.getHouseName(mBundle));
            IView.setRoomName(mInteractor.getRoomName(mBundle));
            IView.setRoomNameVisible(mInteractor.getRoomNameVisible(mBundle));
            IView.setHouseArrowImageVisiable();
        }
    }

    @Override
    public void setEventAfterInit(Bundle data) {
        if (null != data) {
            // Whether house and room can be changed is decided by the interactor from the same
            // start bundle.
            IView.setHouseNameClickable(mInteractor.setHouseNameClickable(data));
            IView.setRoomNameClickable(mInteractor.setRoomNameClickable(data));
        }
    }

    @Override
    public void setBindingClickable(boolean b) {
        IView.setBindingClickable(b);
    }

    /**
     * Picking a house clears the room name, since a room of the earlier house no longer applies.
     */
    public void setHouseName(Intent data) {
        IView.setHouseName(mInteractor.getHouseName(data));
        IView.setRoomName("");
    }

    @Override
    public void responseSuccess(Object object, String action, String data) {
        LogUtil.log(object.toString(), action);
        switch (action) {
            case "check_power_type"://检查电表类型
                setPowerType(object);
                break;
            case "bind_device"://绑定设备
                // The view is closed only while its loading indicator is showing; the success
                // toast appears either way.
                if (IView.isShowingLoading()) {
                    hideLoading();
                    IView.close();
                }
                ToastUtils.showShort(mContext, "绑定成功");
                break;
        }
    }

    private void setPowerType(Object data) {
        PowerType powerType = mInteractor.analysisPowerType(data);
        if (null != powerType) {
            LogUtil.log(powerType);
            // With house_name but no room_name, the reply data must be 1, and the toast asks for a
            // concentrator. With room_name present, it must be 2, and the toast asks for a
            // personal meter. A mismatch clears the type field. With no bundle or a matching type,
            // the type and room visibility are taken from the reply.
            if (null != mBundle && !TextUtils.isEmpty(mBundle.getString("house_name")) && TextUtils.isEmpty(mBundle.getString("room_name")) && powerType.getData() != 1) {
                ToastUtils.showShort(mContext, "请扫描集中器" + powerType.getMsg());
                IView.setPowerType("");
            } else if (null != mBundle && !TextUtils.isEmpty(mBundle.getString("room_name")) && powerType.getData() != 2) {
                ToastUtils.showShort(mContext, "请输入或扫描个人电表" + powerType.getMsg());
                IView.setPowerType("");
            } else {
                IView.setPowerType(mInteractor.getPowerType(powerType));
                IView.setRoomNameVisible(mInteractor.getRoomNameVisible(powerType));
            }
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String action, String data) {
        // Only bind_device re-enables the bind button; other actions are ignored.
        switch (action) {
            case "bind_device"://绑定设备
                IView.setBindingClickable(true);
                break;
        }
    }

    @Override
    public void networkError(Request call, Exception e, String action) {
        switch (action) {
            case "bind_device"://绑定设备
                IView.setBindingClickable(true);
                break;
        }
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }
}
