/*
 * Loads, renames and deletes a single central room, and derives display strings and navigation
 * Bundles from the parsed RoomDetail. Each request appends the id to its endpoint path and carries
 * the "token " Authorization header; the presenter receives the replies under the tags
 * "get_room_detal", "upd_house" and "del_room". analysisRoomDetail must turn a detail reply into a
 * RoomDetail before the getters run. The getters walk getAttributes() and getRoom() without null
 * checks, so they require a fully parsed detail.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralRoomDetailInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.presenter.CentralRoomDetailPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralRoomDetailInteractorImp extends BaseInteractorImp implements CentralRoomDetailInteractor {
    private Context mContext;
    private CentralRoomDetailPresenter mPresenter;

    public CentralRoomDetailInteractorImp(Context mContext, CentralRoomDetailPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    @Override
    public void getRoomDetail(String id) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The URL is the base detail endpoint, then "/", then the room id, with no query
        // parameters.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetRoomDetail()
                        + "/" + id, "get_room_detal", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void updRoomName(String name, RoomDetail roomDetail, String remark) {
        // With no room or a room id of 0, the method returns before any request, so the presenter
        // receives no callback at all.
        if (roomDetail == null || roomDetail.getAttributes() == null
                || roomDetail.getAttributes().getRoom() == null || roomDetail.getAttributes().getRoom().getId() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("remark", remark);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Sends name and remark as a PATCH to the room's path and passes "修改失败" as the error text
        // for this request.
        RequestUtil.patch(mContext, headers, params, MyApp.SApiconfig.getUrlUpdRoomDetail()
                        + "/" + roomDetail.getAttributes().getRoom().getId(), "upd_house", "",
                RequestUtil.mShowError, "修改失败", mPresenter);
    }

    @Override
    public Object analysisRoomDetail(Object t) {
        // Unwraps the top-level "data" field first, so JsonAnalysisUtil sees only the inner
        // object.
        return JsonAnalysisUtil.analysisRoomDetail(JsonUtil.getString(JsonUtil.toJsonObject(t.toString()), "data"));
    }

    @Override
    public String getRoomName(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getRoom().getName();
    }

    @Override
    public int getStatusColor(RoomDetail roomDetail) {
        // getRoomStatusColor yields a color resource, which is resolved to an actual color here.
        return mContext.getResources().getColor(roomDetail.getAttributes().getRoom().getRoomStatusColor());
    }

    @Override
    public String getAreaName(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getArea();
    }

    @Override
    public String getApartmentName(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getRoom().getApartment_name();
    }

    @Override
    public String getAddr(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getAddress();
    }

    @Override
    public String getRegion(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getDistrict();
    }

    @Override
    public String getPlate(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getBlock();
    }

    @Override
    public String getSuspendTitle(RoomDetail roomDetail) {
        // For example, apartment "A", floor 3 and room "301" give "A 3楼 301".
        StringBuffer sb = new StringBuffer();
        sb.append(roomDetail.getAttributes().getRoom().getApartment_name()).append(" ");
        sb.append(roomDetail.getAttributes().getRoom().getFloor_num()).append("楼").append(" ");
        sb.append(roomDetail.getAttributes().getRoom().getName());
        return sb.toString();
    }

    @Override
    public List<RoomDetail.AttributesBean.SmartDevice> getDevices(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getSmart_device();
    }

    @Override
    public Bundle getBoundBundle(Bundle bundle, RoomDetail roomDetail) {
        // A non-null bundle is filled in place, so the caller's own Bundle gains the apartment,
        // floor and room keys.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Apartment apartment = new Apartment();
        apartment.setName(roomDetail.getAttributes().getRoom().getApartment_name());
        bundle.putSerializable("apartment", apartment);
        // floor_name is the floor number turned into a string, for example 3 becomes "3".
        bundle.putString("floor_name", roomDetail.getAttributes().getRoom().getFloor_num() + "");
        // A missing or empty "floor" extra maps to 0; any other value must parse
        // as an int, or a NumberFormatException is thrown.
        bundle.putInt("floor_id", bundle.getString("floor", "").equals("") ? 0
                : Integer.parseInt(bundle.getString("floor")));
        bundle.putString("room_name", roomDetail.getAttributes().getRoom().getName());
        bundle.putInt("room_id", roomDetail.getAttributes().getRoom().getId());
        return bundle;
    }

    @Override
    public Bundle getBoundMeterDetailBundle(int meterId) {
        Bundle bundle = new Bundle();
        bundle.putString("meter_id", meterId + "");
        return bundle;
    }

    @Override
    public String getFunction(RoomDetail roomDetail) {
        // Only a room_rent of "rented" gives the view-contract label; every other value offers
        // contract entry.
        if (roomDetail.getAttributes().getRoom().getRoom_rent().equals("rented")) {
            return "查看租客合同";
        } else {
            return "录入租客合同";
        }
    }

    @Override
    public Bundle getContractBundle(RoomDetail roomDetail) {
        Bundle bundle = new Bundle();
        Contract contract = new Contract();
        // Reads the id from the room's contract, which must be present; the Contract is typed
        // "roomcontracts" with origin "from_central_room_list".
        contract.setId(roomDetail.getAttributes().getContract().getId());
        contract.setType("roomcontracts");
        contract.setFrom("from_central_room_list");
        Contract.AttributesBean attributesBean = new Contract.AttributesBean();
        attributesBean.setId(roomDetail.getAttributes().getContract().getId());
        attributesBean.setType("roomcontracts");
        contract.setAttributes(attributesBean);
        bundle.putSerializable("contract", contract);
        return bundle;
    }

    @Override
    public Bundle getRoomBundle(RoomDetail roomDetail) {
        Bundle bundle = new Bundle();
        // Hands the whole parsed RoomDetail on as a Serializable under "room_detail".
        bundle.putSerializable("room_detail", roomDetail);
        return bundle;
    }

    @Override
    public void delRoom(String roomId) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Deletes by the given id string; the presenter receives the reply under the tag
        // "del_room".
        RequestUtil.delete(mContext, headers, params, MyApp.SApiconfig.getUrlDelRoom()
                        + "/" + roomId, "del_room", "",
                RequestUtil.mShowError, "", mPresenter);
    }
}
