/*
 * Presenter for one room's detail screen. getRoomDetail requests the room, and the
 * "get_room_detal" result is logged key by key, parsed into mRoomDetail and pushed into the view
 * field by field, read-only. mRoomDetail is the shared state for later actions: rename, delete,
 * meter binding and the function button all use it. Editing is a two-step UI state. editClick
 * unlocks the name and remarks, and an "upd_house" success after the rename locks them again.
 * Base-class permission and membership checks gate editing, deletion and binding.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.RoomDetailInteractor;
import com.velnevia.missouririver.interactor.imp.RoomDetailInteractorImp;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.presenter.RoomDetailPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.view.IRoomDetailView;

import java.util.Iterator;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public  class RoomDetailPresenterImp extends BasePresenterImp implements RoomDetailPresenter {

    private IRoomDetailView IView;
    private RoomDetailInteractor mInteractor;
    /**
     * Null until the first "get_room_detal" success. functionClickEvent and boundClick check for
     * null, while the rename and delete calls pass it on unchecked.
     */
    private RoomDetail mRoomDetail;


    public RoomDetailPresenterImp(Context context, IRoomDetailView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new RoomDetailInteractorImp(mContext,this);
    }

    @Override
    public void initialize() {
        IView.initialize();

    }

    /**
     * Left empty. getRoomDetail calls IView.showLoading directly.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void networkError(Request request, Exception e, String error_tag) {

    }

    @Override
    public void responseError(Request request, Response response, Exception e, String error_tag, String operate) {
        // Only logs the failure, and needs a non-null exception for getMessage. The view gets no
        // call.
        LogUtil.log(error_tag , response , e.getMessage());
    }

    @Override
    public void responseSuccess(Object object, String tag, String operate) {
        // Every successful payload is logged with its tag before dispatch.
        LogUtil.log(tag,object);
        switch (tag){
            case "get_room_detal":
                // 获取房间详情完
                initData(object);
                break;

            case "upd_house":
                // A successful rename ends edit mode.
                setEditStatus();
                break;

            case "del_room":
                // After deletion, a toast is shown and the screen closes.
                ToastUtils.showShort(mContext,mContext.getString(R.string.del_success));
                IView.close();
                break;

        }
    }

    @Override
    public void getRoomDetail(Bundle bundle) {
        IView.showLoading();
        mInteractor.getRoomDetail(bundle);
    }

    @Override
    public void tvTwoClick(String property_uuid, String room_uuid) {
        // This is the save action made visible by editClick. mRoomDetail should be loaded before
        // it runs.
        mInteractor.updRoomName(property_uuid,mRoomDetail,room_uuid);
    }

    @Override
    public void initData(Object object) {
        String str="";
        // The loop only logs data.attributes key by key, giving object and array values in their
        // string form. Nothing from it reaches the view, and any parse exception is caught and
        // logged.
        String data = JsonUtils.getJsonValue(String.valueOf(object),"data","attributes");
        try{
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;

            while (iterator.hasNext()) {
                key = iterator.next();
                Object value = jsonObject.get(key);
                if(value == null){
                    continue;
                }
                if(value instanceof JSONObject) {
                    str = jsonObject.optString(key);
                    LogUtil.log("对象",key,str);
                }else if (value instanceof JSONArray) {
                    str = jsonObject.optString(key);
                    LogUtil.log("列表",key,key,str);
                }else{
                    LogUtil.log(key,value);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
        // The view is filled after the logging block, whatever its outcome. mRoomDetail is
        // dereferenced through getAttributes().getRoom(), so the parse result has to be non-null
        // and have both.
        IView.hideLoading();
        mRoomDetail = mInteractor.analysisRoomDetail(object);
        IView.setSuspendTitle(mInteractor.getSuspendTitle(mRoomDetail));
        IView.setStatus(mRoomDetail.getAttributes().getRoom().getRoomStatus());
        IView.setStatusColor(mInteractor.getStatusColor(mRoomDetail));
        IView.setAreaName(mInteractor.getAreaName(mRoomDetail));
        IView.setPlate(mInteractor.getPlate(mRoomDetail));
        IView.setAddr(mInteractor.getAddr(mRoomDetail));
        IView.setHouseNumber(mInteractor.getHouseNumber(mRoomDetail));
        IView.setRoomName(mInteractor.getRoomName(mRoomDetail));
        // Name and remarks start locked, and editClick unlocks them.
        IView.RoomNameEditable(false);
        IView.setFunction(mInteractor.getFunction(mRoomDetail));
        IView.setDevices(mInteractor.getDevices(mRoomDetail));
        IView.setRemarks(mRoomDetail.getAttributes().getRoom().getRemarks());
        IView.setRemarksEditable(false);

    }

    @Override
    public void editClick(String room_uuid, String type) {
        if(!hasPermission(MyApp.userPerssion.landlord_house_editroom))
            return;
        // Swaps the edit icon for the save text and hides the function area. setEditStatus
        // reverses each of these five view calls.
        IView.setIvTwoVisible(View.GONE);
        IView.setTvTwoVisible(View.VISIBLE);
        IView.RoomNameEditable(true);
        IView.setRemarksEditable(true);
        IView.setFunctionVisible(View.GONE);


    }

    @Override
    public void delClick() {
        if(!hasPermission(MyApp.userPerssion.landlord_house_delroom))
            return;
        IView.delPrompt("是否确认删除该房间？","同时删除该房间的已确认的账务流水");
    }

    @Override
    public void delRoom(Boolean del) {
        // Passes the delete flag together with the loaded detail.
        mInteractor.delRoom(mRoomDetail,del);
    }

    @Override
    public void boundClick() {
        // Membership is checked before permission, and a failure in either stops binding.
        if(!isMember( MyApp.sUser.getVip_level()))
            return;
        if(!hasPermission(MyApp.userPerssion.smart_power_bind))
            return;

        // Without a loaded detail, a toast is shown instead of navigating.
        if(mRoomDetail == null){
            ToastUtils.showShort(mContext,"请重进此界面");
            return;
        }
        IView.skipBound(mInteractor.getBoundBundle(mRoomDetail));

    }

    @Override
    public void setEditStatus(){
        ToastUtils.showShort(mContext,mContext.getString(R.string.upd_success));
        IView.setIvTwoVisible(View.VISIBLE);
        IView.setTvTwoVisible(View.GONE);
        IView.RoomNameEditable(false);
        IView.setRemarksEditable(false);
        IView.setFunctionVisible(View.VISIBLE);
    }

    /**
     * A "rented" room opens its contract detail. Otherwise the screen goes to tenant entry.
     * Does nothing until mRoomDetail has loaded.
     */
    @Override
    public void functionClickEvent(Bundle bundle) {
        //判断是否出租
        if(mRoomDetail == null){
            return;
        }
        // An exact match on "rented" is needed, and room_rent must be non-null because equals is
        // called on it.
        if(mRoomDetail.getAttributes().getRoom().getRoom_rent().equals("rented")){
            IView.skipContractDetail(mInteractor.getContractBundle(mRoomDetail));
        }else{ // 去往录入租客界面
            IView.skipAddTenant(mInteractor.getRoomBundle(mRoomDetail));
        }
    }


    @Override
    public void itemClick(int meterId) {
        // Only the meter id is needed to build the detail bundle.
        IView.skipBoundMeterDetail(mInteractor.getBoundMeterDetailBundle(meterId));
    }

}
