/*
 * Presents one room's detail screen and its edit mode. getRoomDetail fetches the room named by the
 * "room" string in the bundle. The "get_room_detal" response is parsed into mRoomDetail, which
 * initData pushes field by field into the view and which later click handlers rely on. Edit mode
 * toggles the name and remarks fields and the header buttons; saving sends the new name and
 * remark, and the "upd_house" response leaves edit mode. Deletion passes a permission check and a
 * prompt, then delRoom, and ends in a toast and closing the screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.CentralRoomDetailInteractor;
import com.velnevia.missouririver.interactor.imp.CentralRoomDetailInteractorImp;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.presenter.CentralRoomDetailPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralRoomDetailView;

import okhttp3.Request;
import okhttp3.Response;

public class CentralRoomDetailPresenterImp extends BasePresenterImp implements CentralRoomDetailPresenter {
    private ICentralRoomDetailView IView;
    private CentralRoomDetailInteractor mInteractor;
    /**
     * Null until the first room detail response arrives; functionClickEvent, boundClick and
     * tvTwoClickEvent all read it.
     */
    private RoomDetail mRoomDetail;

    public CentralRoomDetailPresenterImp(Context context, ICentralRoomDetailView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new CentralRoomDetailInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void getRoomDetail(Bundle bundle) {
        // A missing bundle or an empty "room" id makes the call a no-op, and the loading view is
        // not shown.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("room"))) {
            return;
        }
        IView.showLoading();
        mInteractor.getRoomDetail(bundle.getString("room"));
    }

    @Override
    public void delRoom(Bundle bundle) {
        // Same guard as getRoomDetail: without a room id nothing is sent.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("room"))) {
            return;
        }
        mInteractor.delRoom(bundle.getString("room"));
    }

    @Override
    public void editRoomClick() {
        // Without the edit permission the click is ignored and the screen stays read-only.
        if (!hasPermission(MyApp.userPerssion.landlord_house_editroom)) return;
        setEditableMode(true);
    }

    @Override
    public void delRoomClick() {
        if (!hasPermission(MyApp.userPerssion.landlord_house_delroom)) return;
        IView.promptDel();
    }

    @Override
    public void functionClickEvent(Bundle bundle) {
        // Does nothing until mRoomDetail has loaded. A "rented" room opens its contract detail; any
        // other rent state opens the add-tenant flow.
        if (mRoomDetail == null) {
            return;
        }
        if (mRoomDetail.getAttributes().getRoom().getRoom_rent().equals("rented")) {
            IView.skipContractDetail(mInteractor.getContractBundle(mRoomDetail));
        } else {
            IView.skipAddTenant(mInteractor.getRoomBundle(mRoomDetail));
        }
    }

    @Override
    public void boundClick(Bundle bundle) {
        // The checks run in order: first the loaded detail, with a short toast when it is missing,
        // then the membership level, then the bind permission. The first check that fails stops
        // the click before any bundle is built.
        if (mRoomDetail == null) {
            ToastUtils.showShort(mContext, "请重进此界面");
            return;
        }
        if (!isMember(MyApp.sUser.getVip_level())) return;
        if (!hasPermission(MyApp.userPerssion.smart_power_bind)) return;
        IView.skipBound(mInteractor.getBoundBundle(bundle, mRoomDetail));
    }

    @Override
    public void itemClick(int meterId) {
        IView.skipBoundMeterDetail(mInteractor.getBoundMeterDetailBundle(meterId));
    }

    @Override
    public void tvTwoClickEvent(String tvTwoText, String roomName, String remark) {
        // tvTwoText is not used. The new name and remark go to the interactor with the loaded
        // detail, and the matching "upd_house" success calls setEditStatus.
        mInteractor.updRoomName(roomName, mRoomDetail, remark);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void responseSuccess(Object response, String type, String operate) {
        LogUtil.log(type, response, operate);
        // The type strings are matched exactly as the interactor reports them.
        switch (type) {
            case "get_room_detal":
                initData(mInteractor.analysisRoomDetail(response));
                break;
            case "upd_house":
                setEditStatus();
                break;
            case "del_room":
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.del_success));
                IView.close();
                break;
        }
    }

    @Override
    public void initData(Object response) {
        IView.hideLoading();
        // The cast assumes the parsed response is a RoomDetail; any other type throws
        // ClassCastException.
        mRoomDetail = (RoomDetail) response;
        LogUtil.log(mRoomDetail);
        IView.setSuspendTitle(mInteractor.getSuspendTitle(mRoomDetail));
        // 状态
        IView.setStatus(mRoomDetail.getAttributes().getRoom().getRoomStatus());
        IView.setStatusColor(mInteractor.getStatusColor(mRoomDetail));
        // 公寓名
        IView.setApartmentName(mInteractor.getApartmentName(mRoomDetail));
        // 区域
        IView.setRegion(mInteractor.getRegion(mRoomDetail));
        IView.setPlate(mInteractor.getPlate(mRoomDetail));
        // 地址
        IView.setAddr(mInteractor.getAddr(mRoomDetail));
        // 房间名号
        IView.setRoomName(mInteractor.getRoomName(mRoomDetail));
        // Each load resets the room name and remarks to read-only.
        IView.RoomNameEditable(false);
        // 功能列表
        IView.setFunction(mInteractor.getFunction(mRoomDetail));
        // 绑定设备列表
        IView.setDevices(mInteractor.getDevices(mRoomDetail));
        // 备注
        IView.setRemarks(mRoomDetail.getAttributes().getRoom().getRemarks());
        IView.setRemarksEditable(false);
    }

    private void setEditableMode(boolean editable) {
        // Passing true shows tvTwo, hides ivTwo and the function list, and makes the name and
        // remarks editable; passing false reverses each of these changes.
        IView.setTvTwoVisible(editable ? View.VISIBLE : View.GONE);
        IView.setIvTwoVisible(editable ? View.GONE : View.VISIBLE);
        // 房间名号
        IView.RoomNameEditable(editable);
        // 功能列表
        IView.setFunctionVisible(editable ? View.GONE : View.VISIBLE);
        // 备注
        IView.setRemarksEditable(editable);
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String type, String operate) {

    }

    @Override
    public void networkError(Request request, Exception e, String type) {

    }

    @Override
    public void setEditStatus() {
        // Runs for the "upd_house" response: it shows a success toast, then returns the screen to
        // read-only mode.
        ToastUtils.showShort(mContext, mContext.getString(R.string.upd_success));
        setEditableMode(false);
    }
}
