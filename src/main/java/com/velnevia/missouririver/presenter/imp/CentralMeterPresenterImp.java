/*
 * Drives an expandable list of power meters, each a group whose rooms are the children. getMeter
 * forwards a page request to the interactor, and the "get_meter" reply reaches setMeter, which
 * chooses how to apply the list by the operate value: "operate_load" adds a page,
 * "operate_refresh" replaces the data after a pull-to-refresh, and any other value is treated as
 * the first load and hides the loading indicator. The label, status and click methods for groups
 * and rooms delegate to the interactor, while status text and colour are worked out here from each
 * room's online flag.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.text.TextUtils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.CentralMeterInteractor;
import com.velnevia.missouririver.interactor.imp.CentralMeterInteractorImp;
import com.velnevia.missouririver.model.PowerMeter;
import com.velnevia.missouririver.presenter.CentralMeterPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralMeterView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class CentralMeterPresenterImp extends BasePresenterImp implements CentralMeterPresenter {
    private CentralMeterInteractor mInteractor;
    private ICentralMeterView IView;

    public CentralMeterPresenterImp(Context context, ICentralMeterView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new CentralMeterInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object result, String what, String operate) {
        if (what.equals("xixi")) {
            LogUtil.log(result.toString(), "!!!!!!!!!!!!!!!xixi!!!!!!!!!!!!!!!!!!!");
        }
        switch (what) {
            case "get_meter":
                // operate is passed on so setMeter can tell a first load, a refresh and a further
                // page apart.
                setMeter(result, operate);
                break;
        }
    }

    private void setMeter(Object result, String operate) {
        List<PowerMeter> list = mInteractor.analysisPowerMeter(result);
        // operate is dereferenced, so it must be non-null; getMeter sends an empty string for the
        // first load.
        if (operate.equals("operate_load")) {
            // Unlike the two branches below, the existing group and child data are not cleared
            // before the new list is set.
            IView.loadSuccess();
            IView.setGroupDatas(list);
            // Children are derived from the same parsed list, so group and child data stay in
            // step.
            IView.setChildDatas(mInteractor.getChildDatas(list));
        } else if (operate.equals("operate_refresh")) {
            IView.refreshSuccess();
            IView.cleanGroupDatas();
            IView.setGroupDatas(list);
            IView.cleanChildDatas();
            IView.setChildDatas(mInteractor.getChildDatas(list));
        } else {
            // Reached for the first load, whose loading indicator getMeter showed because operate
            // was empty.
            hideLoading();
            IView.cleanGroupDatas();
            IView.setGroupDatas(list);
            IView.cleanChildDatas();
            IView.setChildDatas(mInteractor.getChildDatas(list));
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String what, String operate) {
        // Only the refresh and load animations are ended here; for any other operate this method
        // leaves the view unchanged.
        if (operate.equals("operate_refresh")) {
            IView.refreshError();
        } else if (operate.equals("operate_load")) {
            IView.loadError();
        }
    }

    @Override
    public void networkError(Request call, Exception e, String what) {
        IView.showNetworkError();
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
    public void boundClick() {
        // Membership is checked first and the bind permission only for members; if either check
        // fails no navigation happens here.
        if (isMember(MyApp.sUser.getVip_level())) {
            if (hasPermission(MyApp.userPerssion.smart_power_bind)) {
                IView.skipBoundMeter();
            }
        }
    }

    @Override
    public void getMeter(int loadedCount, String operate) {
        // The loading indicator is shown only for an empty operate. The request is sent in every
        // case.
        if (TextUtils.isEmpty(operate)) {
            showLoading();
        }
        mInteractor.getMeter(loadedCount, operate);
    }

    @Override
    public String getGroupName(PowerMeter group) {
        return mInteractor.getGroupName(group);
    }

    @Override
    public String getRoomName(PowerMeter.RoomsBean child) {
        return mInteractor.getRoomName(child);
    }

    @Override
    public int getStatus(PowerMeter.RoomsBean child) {
        return mInteractor.getStatus(child);
    }

    @Override
    public void itemClick(PowerMeter.RoomsBean child) {
        // The interactor turns the clicked room into the data the detail screen needs.
        IView.skipBoundMeterDetail(mInteractor.getBoundMeterDetail(child));
    }

    @Override
    public int getGroupStatus(PowerMeter group) {
        return mInteractor.getGroupStatus(group);
    }

    @Override
    public void collapseGroup(int position) {
        IView.collapseGroup(position);
    }

    @Override
    public void expandGroup(int position) {
        IView.expandGroup(position);
    }

    @Override
    public String getStatusText(PowerMeter.RoomsBean child) {
        // Only the exact string "1" gives the offline label; every other value, including an empty
        // one, gives the online label, and a null online value throws.
        String status = "";
        if (child.getOnline().equals("1")) { //房间电表离线
            status = "(离线)";
        } else {
            status = "(在线)";
        }
        return status;
    }

    @Override
    public int getStatusColor(PowerMeter.RoomsBean child) {
        // Same rule as getStatusText: "1" gives the grey c_C5C5C5, anything else the blue
        // c_499DF2.
        int color = 0;
        if (child.getOnline().equals("1")) { //房间电表离线
            color = mContext.getResources().getColor(R.color.c_C5C5C5);
        } else {
            color = mContext.getResources().getColor(R.color.c_499DF2);
        }
        return color;
    }
}
