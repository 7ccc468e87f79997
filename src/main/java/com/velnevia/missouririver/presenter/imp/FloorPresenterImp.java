/*
 * Loads an apartment's floor structure and lets floors be deleted, between IFloorView and
 * FloorInteractorImp. getFloor sends a request only when the extras hold a non-empty apartment_id.
 * The parsed floors and the interactor's suspend title are then pushed to the view. A successful
 * delete shows a toast and asks the view to call getFloor again, so the list is reloaded rather
 * than edited in place.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.FloorInteractor;
import com.velnevia.missouririver.interactor.imp.FloorInteractorImp;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.presenter.FloorPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IFloorView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class FloorPresenterImp extends BasePresenterImp implements FloorPresenter {

    private IFloorView IView;

    private FloorInteractor mInteractor;

    public FloorPresenterImp(Context context, IFloorView IView) {
        super(context, IView);

        this.IView = IView;

        mInteractor = new FloorInteractorImp(mContext, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request call, Exception e, String tag) {

    }

    @Override
    public void responseSuccess(Object response, String tag, String message) {

        // Tags other than "get_apartment" and "del_floor" are ignored.
        switch (tag) {
            case "get_apartment":
                //请求成功进行解析
                List<ApartmentIndex.FloorsBean> floors = mInteractor.analysisApartment(response);
                initFloor(floors);
                break;
            case "del_floor":
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.del_success));
                //刷新获取楼结构接口
                IView.getFloor();
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String message) {

    }

    @Override
    public void getFloor(Bundle extras) {
        // Null extras or a missing or empty apartment_id end the call without a request.
        if(extras == null || TextUtils.isEmpty(extras.getString("apartment_id")))
            return;
        mInteractor.getFloor(extras.getString("apartment_id"));
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public String getFloorInfo(ApartmentIndex.FloorsBean floor) {
        return mInteractor.getFloorInfo(floor);
    }

    //刷新楼层、悬浮标题设置、楼层房间信息设置
    private void initFloor(List<ApartmentIndex.FloorsBean> floors) {
        LogUtil.log(floors);

        // The title is not read from floors. It is fetched after analysisApartment has parsed the
        // response in responseSuccess.
        IView.setSuspendTitle(mInteractor.getSuspendTitle());
        IView.setFloors(floors);
    }

    @Override
    public void delFloor(ApartmentIndex.FloorsBean floor) {
        // Only the floor's id is sent; the outcome is handled under the "del_floor" tag in
        // responseSuccess.
        mInteractor.delFloor(floor.getId());
    }

    @Override
    public Bundle getFloorBundle(ApartmentIndex.FloorsBean floor) {
        return mInteractor.getFloorBundle(floor);
    }
}
