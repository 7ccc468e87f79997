/*
 * Holds the user's choices for binding a meter and turns them into HTTP requests whose responses
 * go back to the presenter under tags such as "check_power_type", "get_floor" and "bind_device".
 * The choices live in fields. analysisPowerType stores the checked device type. The
 * getApartmentName overloads store the apartment. setFloor or getFloorName store the floor, and
 * setRoom or getRoomName(Bundle) store the room. getRoomName(String) fetches the chosen floor, and
 * analysisRoom keeps the parsed floor so setRoom can pick a room by list position. bindMeter reads
 * all of these fields, so the selection steps must run before it.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralBoundMeterInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.model.PowerType;
import com.velnevia.missouririver.presenter.CentralBoundMeterPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralBoundMeterInteractorImp extends BaseInteractorImp implements CentralBoundMeterInteractor {
    /**
     * Used for toasts, for reading the stored token and as the request context.
     */
    private Context mContext;

    /**
     * Passed as the last argument of each RequestUtil call, and told to show loading before a
     * bind.
     */
    private CentralBoundMeterPresenter mPresenter;

    /**
     * Set only by analysisPowerType, so it stays null until a device-check response is parsed. Its
     * data value picks the bind branch: 1 for a concentrator, 2 for an ordinary meter.
     */
    private PowerType mPowerType;

    /**
     * Written by both getApartmentName overloads. getFloor and setFloor read its floor list, and
     * getApartmentClickable tests it for null.
     */
    private Apartment mApartment;

    /**
     * Either a placeholder carrying only an id (from getRoomName(Bundle)) or an entry of
     * mFloorBean's room list (from setRoom). bindMeter sends only its id.
     */
    private Floor.AttributesBean.RoomsInfoBean mRoom;

    private HouseResource mHouseResource;

    /**
     * Parsed result of the "get_floor" response. It is kept so setRoom can index the same room
     * list that analysisRoom returned.
     */
    private Floor mFloorBean;

    /**
     * Only its id is used, both in the floor URL and as floor_id. It comes from setFloor, or from
     * getFloorName as a placeholder.
     */
    private Apartment.FloorsBean mFloor;

    private int mRoomId;

    public CentralBoundMeterInteractorImp(Context context, CentralBoundMeterPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }


    @Override
    public void getRoomName(String floorName) {
        if (TextUtils.isEmpty(floorName)) {
            ToastUtils.showShort(mContext, "请先选择所在楼层");
        } else {
            if (mFloor != null && mFloor.getId() != 0) {
                Map<String, String> paramMaps = new HashMap<>();
                Map<String, String> headMaps = new HashMap<>();
                // Each request here sends the stored token in this "token <value>" form.
                headMaps.put("Authorization", "token " + SPHelper.getToken(mContext));
                RequestUtil.get(
                        mContext,
                        headMaps,
                        paramMaps,
                        MyApp.SApiconfig.getUrlGetFloor() + "/" + mFloor.getId(),
                        "get_floor",
                        "",
                        RequestUtil.mShowError,
                        "",
                        mPresenter
                );
            }
        }
    }

    @Override
    public Bundle getConfigWifiBundle(String deviceCode) {
        // Packs the scanned code under "scan_code" for the Wi-Fi configuration screen.
        Bundle bundle = new Bundle();
        bundle.putString("scan_code", deviceCode);
        return bundle;
    }

    /**
     * Checks run in order and stop at the first failure, so only one prompt shows. Power type data
     * 1 binds a concentrator meter with style "1" and apartment_id. Data 2 binds an ordinary meter
     * with style "0", mainMeter as cid and deviceCode as nid. Any other value is rejected.
     */
    @Override
    public void bindMeter(String deviceCode, String deviceType, String apartmentName, String floorName, String roomName, String price, String mainMeter) {
        //验证
        if (mPowerType == null || mPowerType.getData() == 0) {
            LogUtil.log(mPowerType);
            ToastUtils.showShort(mContext, "请重新扫描或者输入设备编码！");
        } else if (TextUtils.isEmpty(deviceType)) {
            ToastUtils.showShort(mContext, "无法识别设备类型，请重新扫描或输入设备编码！");
        } else if (TextUtils.isEmpty(apartmentName)) {
            ToastUtils.showShort(mContext, "请选择公寓！");
        } else if (TextUtils.isEmpty(floorName)) {
            ToastUtils.showShort(mContext, "请选择楼层！");
        } else if (mFloor == null) {
            ToastUtils.showShort(mContext, "请重新选择楼层！");
        } else if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort(mContext, "请输入电费单价！");
        } else {
            Map<String, String> paramMaps = new HashMap<>();
            Map<String, String> headMaps = new HashMap<>();
            // Built before the branch split because both bind branches post to the same endpoint
            // with this header.
            headMaps.put("Authorization", "token " + SPHelper.getToken(mContext));
            //集中电表
            if (mPowerType.getData() == 1) {
                // Only the concentrator branch needs the apartment, because only it sends
                // apartment_id.
                if (mApartment == null) {
                    ToastUtils.showShort(mContext, "请重新选择公寓！");
                } else {
                    // Loading is shown only after every check has passed, so a failed check leaves
                    // no spinner.
                    mPresenter.showLoading();
                    paramMaps.put("cid", deviceCode);
                    paramMaps.put("style", "1");
                    // Concatenating with "" turns the int id into the string value the parameter
                    // map needs.
                    paramMaps.put("apartment_id", "" + mApartment.getId());
                    paramMaps.put("floor_id", "" + mFloor.getId());
                    paramMaps.put("price", price);
                    LogUtil.log("绑定集中电表");
                    RequestUtil.post(
                            mContext,
                            headMaps,
                            paramMaps,
                            MyApp.SApiconfig.getUrlBindDevice(),
                            "bind_device",
                            "",
                            RequestUtil.mShowError,
                            "绑定失败",
                            mPresenter
                    );
                }
            } else if (mPowerType.getData() == 2) {
                //普通电表
                if (TextUtils.isEmpty(mainMeter)) {
                    ToastUtils.showShort(mContext, "请选择主表！");
                } else if (TextUtils.isEmpty(roomName)) {
                    ToastUtils.showShort(mContext, "请选择房间！");
                } else if (mRoom == null) {
                    ToastUtils.showShort(mContext, "请重新选择房间！");
                } else {
                    LogUtil.log("绑定普通电表");
                    mPresenter.showLoading();
                    paramMaps.put("room_id", "" + mRoom.getId());
                    paramMaps.put("nid", deviceCode);
                    paramMaps.put("cid", mainMeter);
                    paramMaps.put("style", "0");
                    paramMaps.put("floor_id", "" + mFloor.getId());
                    paramMaps.put("price", price);
                    RequestUtil.post(
                            mContext,
                            headMaps,
                            paramMaps,
                            MyApp.SApiconfig.getUrlBindDevice(),
                            "bind_device",
                            "",
                            RequestUtil.mShowError,
                            "绑定失败",
                            mPresenter
                    );
                }
            } else {
                ToastUtils.showShort(mContext, "请扫描或者输入正确的设备编码！");
            }
        }
    }

    @Override
    public PowerType getPowerType() {
        return mPowerType;
    }

    @Override
    public void checkDevice(String deviceCode) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("device_id", deviceCode);
        Map<String, String> headMaps = new HashMap<>();
        headMaps.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(
                mContext,
                headMaps,
                paramMaps,
                MyApp.SApiconfig.getUrlCheckPowerType(),
                "check_power_type",
                "",
                RequestUtil.mHideError,
                "",
                mPresenter
        );
    }

    @Override
    public PowerType analysisPowerType(Object object) {
        PowerType powerType = JsonAnalysisUtil.analysisPowerType(object);

        LogUtil.log(powerType);
        // Replaces any earlier type, so a new scan changes which branch bindMeter takes.
        mPowerType = powerType;
        return powerType;
    }

    @Override
    public String getPowerType(PowerType powerType) {
        // Labels by the status string ("1" is a concentrator, "2" is ordinary, anything else is
        // unknown), whereas bindMeter and the visibility methods test getData(). Status must be
        // non-null.
        return powerType.getStatus().equals("1") ? "集中器电表" : powerType.getStatus().equals("2") ? "普通电表" : "未知设备";
    }

    @Override
    public int getRoomNameVisible(PowerType powerType) {
        // The room row is shown only for data 2, the ordinary-meter branch that needs a room.
        return powerType.getData() == 2 ? View.VISIBLE : View.GONE;
    }

    @Override
    public String getRoomName(Bundle bundle) {
        String roomName = "";
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a name without a room_id still passes
            // and builds a room with id 0. Only an explicit -1 is rejected.
            if (!TextUtils.isEmpty(bundle.getString("room_name")) && bundle.getInt("room_id") != -1) {
                mRoom = new Floor.AttributesBean.RoomsInfoBean();
                mRoom.setId(bundle.getInt("room_id"));
                roomName = bundle.getString("room_name");
            }
        }
        return roomName;
    }

    @Override
    public boolean setRoomNameClickable(Bundle bundle) {
        // The bundle must be non-null. A missing room_id also reads as 0, which makes the field
        // clickable.
        return bundle.getInt("room_id") == 0;
    }

    @Override
    public int getRoomNameVisible(Bundle bundle) {
        // Visible only when a room name was passed in; a null bundle hides it.
        return bundle == null || TextUtils.isEmpty(bundle.getString("room_name")) ? View.GONE : View.VISIBLE;
    }

    @Override
    public Bundle getApartmentResourceBundle() {
        // Builds a ParamModel whose only filter is rent_status set to "empty", passed as a
        // serializable under "param_bean".
        String extra = "empty";
        Bundle bundle = new Bundle();
        ParamModel paramModel = new ParamModel();
        Map<String, String> map = new HashMap<>();
        map.put("rent_status", extra);
        paramModel.setParams(map);
        bundle.putSerializable("param_bean", paramModel);
        return bundle;
    }

    @Override
    public List<Apartment.FloorsBean> getFloor(String apartmentName) {
        List<Apartment.FloorsBean> floors = null;
        if (StringUtils.isEmpty(apartmentName)) {
            ToastUtils.showShort(mContext, "请选择公寓");
        } else {
            if (mApartment != null && mApartment.getId() != 0) {
                floors = mApartment.getFloors();
            }
        }

        return floors;
    }

    @Override
    public String getApartmentName(Intent data) {
        String apartmentName = "";
        if (data != null) {
            Apartment apartment = (Apartment) data.getExtras().getSerializable("apartment");
            if (apartment != null) {
                mApartment = apartment;
                LogUtil.log(apartment);
                apartmentName = apartment.getName();
            }
        }

        return apartmentName;
    }

    @Override
    public List<Floor.AttributesBean.RoomsInfoBean> analysisRoom(Object object) {

        // Keeps the whole floor, not just its rooms, so a later setRoom(position) can look up the
        // same list the UI shows.
        mFloorBean = JsonAnalysisUtil.analysisFloor(object);
        List<Floor.AttributesBean.RoomsInfoBean> rooms = mFloorBean.getAttributes().getRooms_info();

        return rooms;
    }

    @Override
    public void setRoom(int position) {
        // -1 clears the parsed floor but leaves mRoom as it was.
        if (position == -1) {
            mFloorBean = null;
        } else if (mFloorBean == null) {
            ToastUtils.showShort(mContext, "请重新选择楼层");
        } else {
            // position must be a valid index into the list analysisRoom returned.
            mRoom = mFloorBean.getAttributes().getRooms_info().get(position);
        }
    }

    @Override
    public int getFloorVisible(PowerType powerType) {
        // Same rule as the room row: shown only for the ordinary meter (data 2).
        return powerType.getData() == 2 ? View.VISIBLE : View.GONE;
    }

    @Override
    public String getFloorName(Bundle bundle) {
        String floor = "";
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("floor_name"))) {
                // Creates a placeholder floor carrying only the id. A missing floor_id reads as 0,
                // and getRoomName(String) then sends no request.
                mFloor = new Apartment.FloorsBean();
                mFloor.setId(bundle.getInt("floor_id"));
                // Appends the floor suffix to the name, so "3" is shown as "3楼".
                floor = bundle.getString("floor_name") + "楼";
            }
        }
        return floor;
    }

    @Override
    public int getFloorVisible(Bundle bundle) {
        // Shown only when a floor name came in the bundle.
        return bundle != null && !TextUtils.isEmpty(bundle.getString("floor_name")) ? View.VISIBLE : View.GONE;
    }

    @Override
    public String getApartmentName(Bundle bundle) {
        String apartment = "";
        // Overwrites any apartment chosen before, so a preset apartment from the bundle wins.
        if (bundle != null && bundle.getSerializable("apartment") != null) {
            mApartment = (Apartment) bundle.getSerializable("apartment");
            apartment = mApartment.getName();
        }
        return apartment;
    }

    @Override
    public boolean getApartmentClickable(Bundle bundle) {
        // The bundle argument is ignored. The apartment can be picked only while none has been set
        // yet.
        return mApartment == null;
    }

    @Override
    public boolean getFloorClickable(Bundle bundle) {
        // The floor can be picked only when no floor name was passed in.
        return bundle == null || TextUtils.isEmpty(bundle.getString("floor_name"));
    }

    @Override
    public void setFloor(int position) {
        // Needs mApartment to be set, and position must index its floor list, which is the list
        // getFloor returned.
        mFloor = mApartment.getFloors().get(position);
    }

    @Override
    public boolean isConcentrator() {
        // Also tests status "1", so it agrees with the label from getPowerType(PowerType), not
        // with data.
        return mPowerType != null && mPowerType.getStatus().equals("1");
    }
}
