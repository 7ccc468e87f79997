/*
 * Sends the requests that bind a lock to a room and loads the rooms of a floor to choose from.
 * Each request method checks its input, shows a toast and stops on a missing value, and otherwise
 * builds a form map and an Authorization header and hands them to RequestUtil with the presenter
 * as receiver. analysisRoom parses a floor result into mFloorBean, and getCentralRooms reads the
 * same field, so analysisRoom must run first or getCentralRooms throws NullPointerException.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.widget.Toast;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddLockInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.presenter.AddLockPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddLockInteractorImp extends BaseInteractorImp implements AddLockInteractor {


    private AddLockPresenter mPresenter;
    private Context mContext;
    /**
     * Floor parsed by the latest analysisRoom call, null until then. Both analysisRoom and
     * getCentralRooms take rooms from it, so their lists line up index by index.
     */
    private Floor mFloorBean;

    public AddLockInteractorImp(Context context, AddLockPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void upLoadMessage(String serialNum, String verifyCode, String roomId, String remark) {
        // Checks run in this order and only the first empty field is reported. A null argument
        // throws NullPointerException here. remark is never checked and may be sent empty.
        if (serialNum.equals("")) {
            ToastUtils.showWithDuration(mContext, "请填写网关编码", Toast.LENGTH_LONG);
        } else {
            if (verifyCode.equals("")) {
                ToastUtils.showWithDuration(mContext, "请填写校验码", Toast.LENGTH_LONG);
            } else {
                if (roomId.equals("")) {
                    ToastUtils.showWithDuration(mContext, "请选择房源", Toast.LENGTH_LONG);
                } else {
                    Map<String, String> map = new HashMap<>();
                    Map<String, String> mMapHeader = new HashMap<>();
                    map.put("terminal", "Android");
                    map.put("serial_num", serialNum + "");
                    map.put("verifycode", verifyCode);
                    map.put("room_id", roomId);
                    map.put("remark", remark);
                    // The token is read from SPHelper on every call, so a newly stored token
                    // applies to the next request.
                    mMapHeader.put("Authorization", "token " + SPHelper.getToken(mContext));
                    // Posted to the addLock endpoint under the tag "add_lock", with the presenter
                    // handed over as the receiver.
                    RequestUtil.post(mContext, mMapHeader, map, MyApp.SApiconfig.addLock(), "add_lock", "", RequestUtil.mShowError, "", mPresenter);
                }
            }
        }
    }

    @Override
    public void lockCheck(String serialNum) {
        // Unlike upLoadMessage, nothing is checked here, so an empty serialNum is still sent as
        // serial_num.
        Map<String, String> map = new HashMap<>();
        Map<String, String> mMapHeader = new HashMap<>();
        map.put("terminal", "Android");
        map.put("serial_num", serialNum + "");
        mMapHeader.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Unlike upLoadMessage, this is a GET, and it carries only terminal and serial_num.
        RequestUtil.get(mContext, mMapHeader, map, MyApp.SApiconfig.lockCheck(), "lock_check", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getRoomsOfFloor(Apartment.FloorsBean mFloorBean) {
        // A null floor or an id of 0 stops here with a toast and sends no request. The parameter
        // is an Apartment.FloorsBean, which is a different type from the mFloorBean field, and the
        // field is not touched.
        if (mFloorBean == null || mFloorBean.getId() == 0) {
            ToastUtils.showShort(mContext, "请选择所在楼层");
        } else {
            Map<String, String> map = new HashMap<>();
            Map<String, String> mMapHeader = new HashMap<>();
            mMapHeader.put("Authorization", "token " + SPHelper.getToken(mContext));
            // The floor id is appended as a path segment, so id 12 requests getUrlGetFloor() +
            // "/12" with an empty parameter map.
            RequestUtil.get(mContext, mMapHeader, map, MyApp.SApiconfig.getUrlGetFloor() + "/" + mFloorBean.getId(), "get_floor", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public List<String> analysisRoom(Object result) {
        List<String> listRooms = new ArrayList<>();
        // Each call replaces the stored floor, so getCentralRooms always reflects the most
        // recently parsed result.
        mFloorBean = JsonAnalysisUtil.analysisFloor(result);
        List<Floor.AttributesBean.RoomsInfoBean> AddLockRooms = mFloorBean.getAttributes().getRooms_info();
        // Names are added in rooms_info order, so position i in the returned list names the room
        // at position i of getCentralRooms(). An empty rooms_info gives an empty list.
        for (Floor.AttributesBean.RoomsInfoBean item : AddLockRooms) {
            listRooms.add(item.getName());
        }
        return listRooms;
    }

    @Override
    public List<Floor.AttributesBean.RoomsInfoBean> getCentralRooms() {
        // Returns the parsed list itself rather than a copy, which keeps it aligned with the names
        // from analysisRoom.
        return mFloorBean.getAttributes().getRooms_info();
    }
}
