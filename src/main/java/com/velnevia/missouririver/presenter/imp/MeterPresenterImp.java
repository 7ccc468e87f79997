/*
 * Presenter for the power meter list, shown as expandable groups of rooms. getMeter passes
 * loadedCount and operate to the interactor. The "get_meter" reply comes back through
 * responseSuccess, and setMeter picks a path by type. "operate_load" sets data without clearing
 * first. "operate_refresh" clears and refills. Any other type, the first load, hides the loading
 * indicator and then clears and refills. Group and child data are always set together from the
 * same parsed list. Binding a meter needs membership plus the smart_power_bind permission.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.text.TextUtils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.MeterInteractor;
import com.velnevia.missouririver.interactor.imp.MeterInteractorImp;
import com.velnevia.missouririver.model.PowerMeter;
import com.velnevia.missouririver.presenter.MeterPresenter;
import com.velnevia.missouririver.view.IMeterView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class MeterPresenterImp extends BasePresenterImp implements MeterPresenter {
    private IMeterView IView;
    private MeterInteractor mInteractor;

    public MeterPresenterImp(Context context, IMeterView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new MeterInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void boundClick() {
        // Both checks must pass before the bind screen opens; if either fails, this method does
        // nothing further.
        if (isMember(MyApp.sUser.getVip_level())) {
            if (hasPermission(MyApp.userPerssion.smart_power_bind)){
                IView.skipBoundMeter();
            }
        }
    }

    @Override
    public void getMeter(int loadedCount, String operate) {
        // An empty operate marks the first load, so only that request shows the loading indicator.
        // setMeter's last branch later hides it again.
        if (TextUtils.isEmpty(operate)) {
            showLoading();
        }
        mInteractor.getMeter(loadedCount, operate);
    }

    @Override
    public String getGroupName(PowerMeter mPowerMeter) {
        return mInteractor.getGroupName(mPowerMeter);
    }

    @Override
    public String getRoomName(PowerMeter.RoomsBean mRoomsBean) {
        return mInteractor.getRoomName(mRoomsBean);
    }

    @Override
    public int getStatus(PowerMeter.RoomsBean mRoomsBean) {
        return mInteractor.getStatus(mRoomsBean);
    }

    @Override
    public void itemClick(PowerMeter.RoomsBean mRoomsBean) {
        IView.skipBoundMeterDetail(mInteractor.getBoundMeterDetail(mRoomsBean));
    }

    @Override
    public int getGroupStatus(PowerMeter mPowerMeter) {
        return mInteractor.getGroupStatus(mPowerMeter);
    }

    @Override
    public void collapseGroup(int groupPosition) {
        IView.collapseGroup(groupPosition);
    }

    @Override
    public void expandGroup(int groupPosition) {
        IView.expandGroup(groupPosition);
    }

    @Override
    public String getStatusText(PowerMeter.RoomsBean mRoomsBean) {
        // An online value of "1" gives the offline label (离线); any other value gives the online
        // label (在线).
        return mRoomsBean.getOnline().equals("1") ? "(离线)" : "(在线)";
    }

    @Override
    public int getStatusColor(PowerMeter.RoomsBean mRoomsBean) {
        // Uses the same "1" test as getStatusText, so the label and its colour always agree.
        return mRoomsBean.getOnline().equals("1") ? mContext.getResources().getColor(R.color.c_C5C5C5) :
                mContext.getResources().getColor(R.color.c_499DF2);
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void responseSuccess(Object response, String operate, String type) {
        switch (operate) {
            case "get_meter":
                setMeter(response, type);
                break;
        }
    }

    private void setMeter(Object response, String type) {
        // The response is parsed once, and the same list feeds both the group and child data in
        // every branch.
        List<PowerMeter> mListPowerMeter = mInteractor.analysisPowerMeter(response);
        if (type.equals("operate_load")) {
            IView.loadSuccess();
            IView.setGroupDatas(mListPowerMeter);
            // Child data is derived from the same group list, so the child entries line up with
            // the groups just set.
            IView.setChildDatas(mInteractor.getChildDatas(mListPowerMeter));
        } else if (type.equals("operate_refresh")) {
            IView.refreshSuccess();
            IView.cleanGroupDatas();
            IView.setGroupDatas(mListPowerMeter);
            IView.cleanChildDatas();
            IView.setChildDatas(mInteractor.getChildDatas(mListPowerMeter));
        } else {
            hideLoading();
            IView.cleanGroupDatas();
            IView.setGroupDatas(mListPowerMeter);
            IView.cleanChildDatas();
            IView.setChildDatas(mInteractor.getChildDatas(mListPowerMeter));
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception error, String operate, String type) {
        // Only refresh and load errors update the view; any other type, including the first load,
        // gets no view call here.
        if (type.equals("operate_refresh")) {
            IView.refreshError();
        } else if (type.equals("operate_load")) {
            IView.loadError();
        }
    }

    @Override
    public void networkError(Request call, Exception error, String operate) {
        // Every network error shows the same message, whatever the operate.
        IView.showNetworkError();
    }
}
