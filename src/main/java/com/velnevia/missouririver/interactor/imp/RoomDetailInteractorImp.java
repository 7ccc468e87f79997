/*
 * Loads one room's detail by id and reads display values from the parsed RoomDetail. Most getters
 * read through getAttributes() and getRoom() with no null checks, so they need a fully parsed
 * RoomDetail. The same RoomDetail is used to build Bundles for contract, binding, meter and room
 * navigation, and to send delete (DELETE) and rename (PATCH) requests for the room. Every request
 * carries a token Authorization header and passes the presenter and a tag to RequestUtil.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.RoomDetailInteractor;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.presenter.RoomDetailPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房间详情逻辑实现
 */

public class RoomDetailInteractorImp extends BaseInteractorImp implements RoomDetailInteractor {

    private Context mContext;

    private RoomDetailPresenter mPresenter;

    public RoomDetailInteractorImp(Context context , RoomDetailPresenter presenter){
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void getRoomDetail(Bundle bundle) {
        House house = (House) bundle.getSerializable("house");
        if(house == null || TextUtils.isEmpty(house.getRoomId()) ){
            return;
        }
        Map<String,String> params = new HashMap<>();
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        // The room id goes into the path as the detail URL plus "/" plus the id, and no query
        // parameters are sent.
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlGetRoomDetail()+"/"+house.getRoomId(),"get_room_detal","", RequestUtil.mShowError,"",mPresenter);

    }

    @Override
    public RoomDetail analysisRoomDetail(Object response) {
        // Only the "data" string of the reply is handed to JsonAnalysisUtil.
        JSONObject result = JsonUtil.toJsonObject(response.toString());
        String data = JsonUtil.getString(result,"data");
       return JsonAnalysisUtil.analysisRoomDetail(data);
    }

    @Override
    public String getSuspendTitle(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getLocation();
    }

    @Override
    public String getRoomName(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getRoom().getName();
    }

    @Override
    public int getStatusColor(RoomDetail roomDetail) {

        return mContext.getResources().getColor(roomDetail.getAttributes().getRoom().getRoomStatusColor());
    }

    @Override
    public String getHouseNumber(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getDoorplate();
    }

    @Override
    public String getPlate(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getDistrict();
    }

    @Override
    public String getAreaName(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getArea();
    }

    @Override
    public String getFunction(RoomDetail roomDetail) {
        // room_rent must be non-null. Only the exact value "rented" gives 查看租客合同; any other value
        // gives 录入租客合同.
        return !roomDetail.getAttributes().getRoom().getRoom_rent().equals("rented") ?"录入租客合同":"查看租客合同";
    }

    @Override
    public List<RoomDetail.AttributesBean.SmartDevice> getDevices(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getSmart_device();
    }

    @Override
    public String getAddr(RoomDetail roomDetail) {
        return roomDetail.getAttributes().getAddress();
    }

    @Override
    public Bundle getBoundBundle(RoomDetail roomDetail) {
        Bundle bundle = new Bundle();
        // house_name is the area and doorplate joined with no separator, and room_id is stored as
        // an int rather than a string.
        bundle.putString("house_name",roomDetail.getAttributes().getArea() + roomDetail.getAttributes().getDoorplate());
        bundle.putString("room_name",roomDetail.getAttributes().getRoom().getName());
        bundle.putInt("room_id",roomDetail.getAttributes().getRoom().getId());
        return bundle;
    }

    @Override
    public Bundle getRoomBundle(RoomDetail roomDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("room_detail",roomDetail);
        return bundle;
    }

    @Override
    public Bundle getContractBundle(RoomDetail roomDetail) {
        // Unlike the owner contract list, the type here is always roomcontracts and from is always
        // from_house_list. The id comes from the room's current contract, which must be non-null.
        Bundle bundle = new Bundle();
        Contract contract = new Contract();
        contract.setId(roomDetail.getAttributes().getContract().getId());
        contract.setType("roomcontracts");
        contract.setFrom("from_house_list");
        Contract.AttributesBean attributesBean = new Contract.AttributesBean();
        attributesBean.setId(roomDetail.getAttributes().getContract().getId());
        attributesBean.setType("roomcontracts");
        contract.setAttributes(attributesBean);
        bundle.putSerializable("contract",contract);
        return bundle;
    }

    @Override
    public Bundle getBoundMeterDetailBundle(int meterId) {
        Bundle bundle = new Bundle();
        // Stored as a String, so a meter id of 12 becomes "12".
        bundle.putString("meter_id",""+meterId);
        return bundle;
    }

    @Override
    public void delRoom(RoomDetail roomDetail, Boolean isDeleteMoneyFlow) {
        // A room id of 0 is treated as no room. In that case, or when any level of the chain is
        // null, nothing is sent.
        if(roomDetail == null || roomDetail.getAttributes() == null || roomDetail.getAttributes().getRoom() == null || roomDetail.getAttributes().getRoom().getId() == 0){
            return;
        }
        Map<String,String> params = new HashMap<>();
        // isDeleteMoneyFlow must be non-null, because toString is called on it; it is sent as
        // "true" or "false".
        params.put("is_delete_moneyflow",isDeleteMoneyFlow.toString());
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        // The room id is appended to the delete URL, and 删除失败 is passed as the failure text.
        RequestUtil.delete(mContext,header, params, MyApp.SApiconfig.getUrlDelRoom()+"/"+roomDetail.getAttributes().getRoom().getId(),"del_room","", RequestUtil.mShowError,"删除失败",mPresenter);

    }

    @Override
    public void updRoomName(String name, RoomDetail roomDetail,String remark) {
        // Uses the same guard as delRoom: a null at any level or a room id of 0 sends nothing.
        if(roomDetail == null || roomDetail.getAttributes() == null || roomDetail.getAttributes().getRoom() == null || roomDetail.getAttributes().getRoom().getId() == 0){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("name",name);
        params.put("remark",remark);
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        // The room id is appended to the update URL, the request is tagged upd_house, and 修改失败 is
        // passed as the failure text.
        RequestUtil.patch(mContext,header, params, MyApp.SApiconfig.getUrlUpdRoomDetail()+"/"+roomDetail.getAttributes().getRoom().getId(),"upd_house","", RequestUtil.mShowError,"修改失败",mPresenter);
    }


}
