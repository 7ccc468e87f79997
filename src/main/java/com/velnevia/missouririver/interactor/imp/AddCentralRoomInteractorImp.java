/*
 * Validates and submits a new room for a floor of an apartment. The apartment reaches mApartment
 * from a Bundle or an Intent. The floor comes from a Bundle through getFloor(Bundle), from
 * setFloor after getFloor(String) lists the labels, or directly as addRoom's floorId. addRoom
 * checks its inputs in order, toasting on the first failure, then posts floor_id, name, is_whole
 * and room_num with the stored token.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddCentralRoomInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.AddCentralRoomPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中央房源新增房间Imp
 */

public class AddCentralRoomInteractorImp extends BaseInteractorImp implements AddCentralRoomInteractor {
    /**
     * mApartment and mFloor are filled by getApartment, getFloor or setFloor, and are read by
     * addRoom when floorId is null.
     */
    private Context mContext;
    private AddCentralRoomPresenter mPresenter;
    private Apartment mApartment;
    private Apartment.FloorsBean mFloor;

    public AddCentralRoomInteractorImp(Context context, AddCentralRoomPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public Apartment getApartment(Bundle bundle) {
        // Unlike getApartment(Intent), this needs a non-null bundle, and a bundle without the
        // apartment key leaves mApartment null.
        mApartment = (Apartment) bundle.getSerializable("apartment");
        return mApartment;
    }

    @Override
    public Floor getFloor(Bundle bundle) {
        // Without a floor key this returns null and leaves mFloor unchanged. The floor id is
        // parsed as an int, so a non-numeric value throws NumberFormatException; for example, "7"
        // gives an mFloor with id 7, named by the obj3 string.
        if (!bundle.containsKey("floor")) return null;
        Floor.AttributesBean attr = new Floor.AttributesBean();
        attr.setName(bundle.getString("obj3"));
        Floor floor = new Floor("", bundle.getString("floor"), attr);
        // mFloor is rebuilt from the parsed id and name so that addRoom can send it like a floor
        // picked through setFloor.
        mFloor = new Apartment.FloorsBean();
        mFloor.setId(Integer.parseInt(floor.getId()));
        mFloor.setName(floor.getAttributes().getName());
        return floor;
    }


    @Override
    public Apartment getApartment(Intent intent) {
        Apartment apartment = new Apartment();
        // A null intent returns an empty Apartment and keeps the earlier mApartment.
        if (intent == null) return apartment;
        mApartment = (Apartment) intent.getExtras().getSerializable("apartment");
        return mApartment;
    }

    @Override
    public List<String> getFloor(String apartmentName) {
        if (StringUtils.isEmpty(apartmentName)) {
            ToastUtils.showShort(mContext, "请选择公寓");
            return null;
        }
        if (mApartment == null || mApartment.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择公寓");
            return null;
        }
        List<String> floors = new ArrayList<>();
        // Labels follow mApartment's floor order, so setFloor's position indexes the same list.
        for (Apartment.FloorsBean bean : mApartment.getFloors()) {
            floors.add(bean.getNumName());
        }
        return floors;
    }

    @Override
    public void setFloor(int position) {
        mFloor = mApartment.getFloors().get(position);
    }

    @Override
    public void addRoom(String apartmentName, String address, String floorNumName, String roomNumName, boolean isWhole, String roomNum, Object floorId) {
        // Checks run in this order: apartment name, apartment id (only without floorId), floor
        // label, floor id (only without floorId), then room name.
        if (StringUtils.isEmpty(apartmentName)) {
            ToastUtils.showShort(mContext, "请选择公寓");
            return;
        }
        // floorId carries the floor id directly; the selected apartment/floor are only checked without it
        if (floorId == null) {
            if (mApartment == null || mApartment.getId() == 0) {
                ToastUtils.showShort(mContext, "请重新选择公寓");
                return;
            }
        }

        if (StringUtils.isEmpty(floorNumName)) {
            ToastUtils.showShort(mContext, "请选择楼层名称");
            return;
        }
        if (floorId == null) {
            if (mFloor == null || mFloor.getId() == 0) {
                ToastUtils.showShort(mContext, "请重新选择楼层");
                return;
            }
        }
        if (StringUtils.isEmpty(roomNumName)) {
            ToastUtils.showShort(mContext, "请输入房间名称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (floorId == null) {
            // The floor id comes from mFloor when no floorId is given, otherwise from
            // floorId.toString(), so floorId may be any object whose text is the id.
            params.put("floor_id", mFloor.getId() + "");
        } else {
            params.put("floor_id", floorId.toString());
        }
        params.put("name", roomNumName);
        // is_whole is sent as the text true or false.
        params.put("is_whole", String.valueOf(isWhole));
        // A whole unit always sends room_num 1. Otherwise roomNum is sent unchecked.
        params.put("room_num", isWhole ? "1" : roomNum);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Unlike the finance post, this call passes true as its error flag and no failure text.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddRoom(), "add_room", "", true, "", mPresenter);
    }

    /**
     * @return 获得房源筛选重点需要的参数的bundle对象
     */
    @Override
    public Bundle getApartmentResourceBundle() {
        Bundle bundle = new Bundle();
        ParamModel model = new ParamModel();
        Map<String, String> map = new HashMap<>();
        map.put("rent_status", "empty");
        model.setParams(map);//去除租客
        bundle.putSerializable("param_bean", model);
        return bundle;
    }
}
