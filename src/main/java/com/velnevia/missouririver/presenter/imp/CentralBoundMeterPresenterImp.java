/*
 * Runs the form that binds a meter to an apartment, floor and room. initDatas keeps the launch
 * bundle in mBundle, requests the apartment's floors with the token header, and fills the
 * apartment, floor and room fields through the interactor. Replies arrive in responseSuccess by
 * tag. "get_apartment_floor" is parsed through the nested Temp classes into an Apartment for the
 * interactor. "get_floor" feeds the room picker. "check_power_type" chooses which power type to
 * show, and "bind_device" confirms the bind. Scanner, apartment-picker and config-check results
 * come back through onActivityResult, and floor and room choices are kept in the interactor
 * through setFloor and setRoom.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralBoundMeterInteractor;
import com.velnevia.missouririver.interactor.imp.CentralBoundMeterInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.PowerType;
import com.velnevia.missouririver.presenter.CentralBoundMeterPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.view.ICentralBoundMeterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Request;

public class CentralBoundMeterPresenterImp extends BasePresenterImp implements CentralBoundMeterPresenter {
    public Bundle mBundle;
    public CentralBoundMeterInteractor mInteractor;
    private ICentralBoundMeterView IView;


    public CentralBoundMeterPresenterImp(Context context, ICentralBoundMeterView iView) {
        super(context, iView);
        IView = iView;
        mInteractor = new CentralBoundMeterInteractorImp(mContext, this);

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
    public void roomNameClick(String floorName) {
        mInteractor.getRoomName(floorName);
    }

    @Override
    public void setRoomName(String name) {
        LogUtil.log(name);
        IView.setRoomName(name);
    }

    @Override
    public void bindingClick(String deviceCode, String deviceType, String apartmentName, String floorName, String roomName, String price, boolean isBound, String mainMeter) {
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort(mContext, "请输入电费单价！");
        } else if (!(mInteractor.isConcentrator() && !isBound)) {
            mInteractor.bindMeter(deviceCode, deviceType, apartmentName, floorName, roomName, price, mainMeter);
        } else {//配电未成功
            IView.promptBind();
        }
    }

    @Override
    public void bindConfirmClick(String deviceCode) {
        IView.skipConfigWifi(mInteractor.getConfigWifiBundle(deviceCode));
    }

    @Override
    public void checkDevice(String deviceCode) {
        mInteractor.checkDevice(deviceCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan result needs request code 1638 and a non-empty "scan_code". A 1638 result without
        // a code matches none of the later checks, so it is ignored.
        if (data != null && data.getStringExtra("scan_code") != null && !StringUtils.isEmpty(data.getStringExtra("scan_code")) && requestCode == 1638) {//扫一扫
            IView.setCode(data.getStringExtra("scan_code"));//设置扫描设置
        } else if (requestCode == 1 && data != null) {//公寓
            setApartmentName(data);
        } else if (requestCode == 1365 && data != null) {//校验
            IView.setBound(data.getBooleanExtra("config", false));
        }
    }

    @Override
    public void initDatas(Bundle bundle) {
        LogUtil.log(bundle);
        mBundle = bundle;
        if (mBundle != null) {
            // A serialized Apartment supplies the id first, and an "apartment_id" entry then
            // overrides it. For example, an Apartment with id 12 plus "apartment_id" "7" gives
            // "7". If neither key is present, the id is empty.
            String apartmentId = mBundle.containsKey("apartment") ? ((Apartment) mBundle.getSerializable("apartment")).getId() + "" : "";
            apartmentId = mBundle.containsKey("apartment_id") ? mBundle.get("apartment_id") + "" : apartmentId;
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "token " + SPHelper.getToken(mContext));
            // The request carries the "token " + token Authorization header and the tag
            // "get_apartment_floor", with this presenter as the callback, so the reply lands in
            // that case of responseSuccess.
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlBase() + "api/v1/apartmentinds/" + apartmentId, "get_apartment_floor", "", RequestUtil.mShowError, "", this);
        }
        // Unlike the request above, these field setters run even when mBundle is null.
        IView.setApartmentName(mInteractor.getApartmentName(mBundle));
        IView.setFloor(mInteractor.getFloorName(mBundle));
        IView.setRoomName(mInteractor.getRoomName(mBundle));
        IView.setRoomNameVisible(mInteractor.getRoomNameVisible(mBundle));
    }

    @Override
    public void setEventAfterInit(Bundle bundle) {
        if (bundle != null) {
            // The apartment and floor flags read mBundle, so initDatas must run first. The room
            // flag reads the bundle passed in here.
            IView.setApartmentClickable(mInteractor.getApartmentClickable(mBundle));
            IView.setFloorClickable(mInteractor.getFloorClickable(mBundle));

            IView.setRoomNameClickable(mInteractor.setRoomNameClickable(bundle));
        }
    }

    @Override
    public void apartmentNameClick() {
        IView.skipApartmentResourceForResult(mInteractor.getApartmentResourceBundle());
    }

    @Override
    public void floorClick(String apartmentName) {
        // A null list from the interactor leaves the floor picker closed.
        List<Apartment.FloorsBean> floors = mInteractor.getFloor(apartmentName);
        if (floors != null) {
            IView.selectFloor(floors);
        }
    }

    @Override
    public void setFloor(Apartment.FloorsBean floor, int index) {
        mInteractor.setFloor(index);
        IView.setFloor(floor.getNumName());
    }

    @Override
    public void selectRoom(Floor.AttributesBean.RoomsInfoBean room, int index) {
        // A null room with index -1 clears the room selection. A room whose is_smart_device is "1"
        // is refused with a toast, and the current selection stays.
        if (room == null && index == -1) {
            mInteractor.setRoom(index);
            IView.setRoomName("");
        } else if (room.getIs_smart_device().equals("1")) {
            ToastUtils.showShort(mContext, "请选择未绑定智能设备的房间");
        } else {
            mInteractor.setRoom(index);
            IView.setRoomName(room.getName());
        }
    }

    /**
     * A new apartment makes the old floor and room invalid, so both fields are blanked.
     */
    public void setApartmentName(Intent intent) {
        LogUtil.log(intent.getExtras());
        IView.setApartmentName(mInteractor.getApartmentName(intent));
        IView.setFloor("");
        IView.setRoomName("");
    }

    @Override
    public void responseSuccess(Object t, String requestTag, String message) {
        LogUtil.log(requestTag, t);
        switch (requestTag) {
            case "get_apartment_floor":
                Gson gson = new Gson();
                try {
                    // Temp mirrors the reply's nesting data.attributes.data. A parse failure or
                    // any missing level is caught and logged, and the interactor is left
                    // unchanged.
                    Temp.DataEntityX.AttributesEntity.DataEntity datansDatatarget = gson.fromJson(t.toString(), Temp.class).data.attributes.data;
                    List<Apartment.FloorsBean> floorsBeenList = new ArrayList<>();
                    for (Temp.DataEntityX.AttributesEntity.DataEntity.FloorsEntity temp : datansDatatarget.floors) {
                        // is_smart_device is an int in the JSON but a String in Apartment, so + ""
                        // converts it, for example 1 becomes "1".
                        floorsBeenList.add(new Apartment.FloorsBean(temp.room_total, temp.num, temp.id, temp.name, temp.room_empty, temp.is_smart_device + ""));
                    }
                    Apartment apartment = new Apartment(datansDatatarget.name, datansDatatarget.address, datansDatatarget.room_total, datansDatatarget.room_empty, datansDatatarget.is_smart_device + "", datansDatatarget.id, floorsBeenList);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("apartment", apartment);
                    intent.putExtras(bundle);
                    // The Apartment is wrapped in an Intent just as a picker result would arrive.
                    // The interactor then reads it through the same getApartmentName(Intent) path
                    // that setApartmentName uses.
                    mInteractor.getApartmentName(intent);
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
                break;
            case "bind_device":
                // The screen is closed only while loading is showing. The success toast is always
                // shown.
                if (IView.isShowingLoading()) {
                    hideLoading();
                    IView.close();
                }
                ToastUtils.showShort(mContext, "绑定成功");
                break;
            case "get_floor":
                List<Floor.AttributesBean.RoomsInfoBean> rooms = mInteractor.analysisRoom(t);
                initRoom(rooms);
                break;
            case "check_power_type":
                setPowerType(t);
                break;
        }
    }

    private void initRoom(List<Floor.AttributesBean.RoomsInfoBean> rooms) {
        IView.selectRoom(rooms);
    }

    private void setPowerType(Object t) {
        PowerType powerType = mInteractor.analysisPowerType(t);
        // Nothing changes when the power type is null, its data is 0, or there is no bundle.
        if (!(powerType == null || powerType.getData() == 0 || mBundle == null)) {
            // A launch flagged "key_from_dianbiaoActivity" always shows the type.
            if (mBundle.containsKey("key_from_dianbiaoActivity")) {//来自智能用电那里的
                IView.setPowerType(mInteractor.getPowerType(powerType));
                IView.setRoomNameVisible(mInteractor.getRoomNameVisible(powerType));
            } else if (mBundle.getSerializable("apartment") != null && TextUtils.isEmpty(mBundle.getString("room_name")) && powerType.getData() != 1) {//不能选择公寓
                IView.setPowerType("");
            } else if (!TextUtils.isEmpty(mBundle.getString("room_name")) && powerType.getData() != 2) {//不能选择楼房号
                IView.setPowerType("");
            } else {
                IView.setPowerType(mInteractor.getPowerType(powerType));
                IView.setRoomNameVisible(mInteractor.getRoomNameVisible(powerType));
            }
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String requestTag, String errorMsg) {//错误信息
        // The exception message is parsed as a JSON error body and only its msg is logged. A
        // message that is not such JSON is caught and logged instead.
        LogUtil.log(call.url(), e.getMessage(), requestTag);
        Gson gson = new Gson();
        try {
            ErrorResponse err = gson.fromJson(e.getMessage(), ErrorResponse.class);
            LogUtil.log(err.msg);
        } catch (Exception parseError) {
            LogUtil.log(parseError.getMessage());
        }
    }

    @Override
    public void networkError(Request call, Exception e, String requestTag) {
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    /**
     * Gson target for an error body with status, msg and data keys.
     */
    private static class ErrorResponse {
        public boolean status;
        public String msg;
        public List<?> data;

        @Override
        public String toString() {
            return "E{" +
                    "status=" + status +
                    ", msg='" + msg + '\'' +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * Gson target for the "get_apartment_floor" reply. Each nested class matches one JSON level
     * down to data.attributes.data and its floors array.
     */
    private static class Temp {

        public DataEntityX data;

        public static class DataEntityX {

            public String type;
            public String id;
            public AttributesEntity attributes;

            public static class AttributesEntity {

                public DataEntity data;

                public static class DataEntity {

                    public int is_smart_device;
                    public int id;
                    public String address;
                    public String name;
                    public int room_total;
                    public int room_empty;
                    public List<FloorsEntity> floors;

                    public static class FloorsEntity {

                        public int is_smart_device;
                        public int num;
                        public int room_total;
                        public int room_empty;
                        public int id;
                        public String name;
                    }
                }
            }
        }
    }
}
