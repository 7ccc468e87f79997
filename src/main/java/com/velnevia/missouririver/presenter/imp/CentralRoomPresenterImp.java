/*
 * Presents a floor's room list. getFloor keeps the caller's bundle and requests the floor named by
 * its "floor" string. The "get_floor" response is parsed, and initFloor stores it, sets the titles
 * and hands the room list to the view. Add, edit and delete clicks each pass an inherited
 * permission check before navigating or prompting, and the "del_floor" response shows a toast and
 * closes the screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.CentralRoomInteractor;
import com.velnevia.missouririver.interactor.imp.CentralRoomInteractorImp;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.presenter.CentralRoomPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralRoomView;

import okhttp3.Request;
import okhttp3.Response;

public class CentralRoomPresenterImp extends BasePresenterImp implements CentralRoomPresenter {
    private ICentralRoomView IView;
    private CentralRoomInteractor mInteractor;

    private Floor mFloor;
    /**
     * Set by getFloor before the request, so initFloor can build the title from the same bundle.
     */
    private Bundle mBundle;

    public CentralRoomPresenterImp(Context context, ICentralRoomView IView) {
        super(context, IView);
        this.IView = IView;

        mInteractor = new CentralRoomInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void getFloor(Bundle bundle) {
        // With no bundle or no "floor" id, nothing is stored and nothing is requested.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("floor"))) {
            return;
        }
        mBundle = bundle;
        // showLoading and hideLoading are empty here, so this call changes nothing on screen.
        showLoading();
        mInteractor.getFloor(bundle.getString("floor"));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request request, Exception e, String type) {

    }

    @Override
    public void responseSuccess(Object response, String type, String operate) {
        LogUtil.log(type, response);
        switch (type) {
            case "get_floor":
                initFloor(mInteractor.analysisFloor(response));
                break;
            case "del_floor":
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.del_success));
                IView.close();
                break;
        }
    }

    private void initFloor(Floor floor) {
        mFloor = floor;
        // The header icon is made visible only once floor data exists.
        IView.setIvTwoVisible(View.VISIBLE);

        // 标题
        IView.setTitle(mInteractor.getTitle(mBundle, floor));
        // 悬浮标题
        IView.setSuspendTitle(mInteractor.getSuspendTitle(floor));
        // 房间列表
        IView.setRooms(floor.getAttributes().getRooms_info());
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String type, String operate) {
        LogUtil.log(type, response, e.getMessage(), operate);
    }

    @Override
    public void roomClick(Bundle bundle, int pos) {
        // pos and the bundle go to the interactor; the room list itself is not read here.
        IView.skipRoomDetail(mInteractor.getRoomDetailBundle(bundle, pos));
    }

    @Override
    public void addRoomClick(Bundle bundle) {
        if (!hasPermission(MyApp.userPerssion.landlord_house_addroom)) return;
        // mFloor is null until the first "get_floor" response and is passed on as it is.
        IView.skipAddRoom(mInteractor.getAddRoomBundle(bundle, mFloor));
    }

    @Override
    public String getStatus(String status) {
        return mInteractor.getStatus(status);
    }

    @Override
    public void delFloorClick() {
        // Deleting a floor is guarded by the landlord_house_delroom permission, the same one used
        // for deleting rooms.
        if (!hasPermission(MyApp.userPerssion.landlord_house_delroom)) return;
        IView.delFloorPrompt(mContext.getString(R.string.prompt_del_floor));
    }

    @Override
    public void editFloorClick() {
        // Editing is guarded by landlord_house_editroom and only navigates; no request is sent.
        if (!hasPermission(MyApp.userPerssion.landlord_house_editroom)) return;
        IView.skipFloor();
    }

    @Override
    public void delFloor(Bundle bundle) {
        // Same guard as getFloor: without a floor id nothing is sent.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("floor"))) return;
        mInteractor.delFloor(bundle.getString("floor"));
    }
}
