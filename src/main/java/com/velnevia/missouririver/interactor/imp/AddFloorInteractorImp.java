/*
 * Validates a new floor entry and posts it with the stored token. It also supplies the picker with
 * a filter for apartments whose rent status is empty, and reads the picked apartment back from the
 * result Intent.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddFloorInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.AddFloorPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class AddFloorInteractorImp extends BaseInteractorImp implements AddFloorInteractor {


    private Context mContext;
    private AddFloorPresenter mPresenter;

    private Apartment mApartment;

    public AddFloorInteractorImp(Context context, AddFloorPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 添加楼层
     *
     * @param apartment    公寓
     * @param floorName    楼层名称
     * @param roomNumber   该楼层房间数
     */
    @Override
    public void addFloor(String apartment, String address, String floorName, String roomNumber) {

        // Checks stop at the first empty value, and only a passing form sends a request.
        if (StringUtils.isEmpty(apartment)) {
            ToastUtils.showShort(mContext, "请选择公寓");
            return;
        }
        if (StringUtils.isEmpty(floorName)) {
            ToastUtils.showShort(mContext, "请输入楼层名称");
            return;
        }
        if (StringUtils.isEmpty(roomNumber)) {
            ToastUtils.showShort(mContext, "请输入房间数");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("apartment", apartment);
        // The floor name goes under "num" and the room count under "floor_room_num"; neither is
        // converted from text.
        params.put("num", floorName);
        params.put("floor_room_num", roomNumber);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Passes true and an empty message to the request helper, unlike the finance form's shared
        // flag and failure text.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddFloor(), "add_floor", "", true, "", mPresenter);
    }

    @Override
    public Bundle getApartmentResourceBundle() {
        Bundle mBundle = new Bundle();
        ParamModel model = new ParamModel();
        Map<String, String> params = new HashMap<>();
        // The filter goes into a ParamModel stored under "param_bean", which is the key the
        // receiving picker reads.
        params.put("rent_status", "empty");
        model.setParams(params);
        mBundle.putSerializable("param_bean", model);
        return mBundle;
    }

    /**
     * 得到公寓数据
     */
    @Override
    public Apartment getApartment(Intent data) {
        // A null Intent yields a new empty Apartment rather than null. Otherwise the "apartment"
        // extra is stored and returned.
        Apartment data2 = new Apartment();
        if (data == null)
            return data2;
        Bundle mBundle = data.getExtras();
        mApartment = (Apartment) mBundle.getSerializable("apartment");
        return mApartment;
    }
}
