/*
 * Drives the screen that edits one power meter's configuration. getDatas loads the meter named by
 * the bundle's "meter_id", and the "get_meter" reply is parsed by the interactor and pushed field
 * by field into the view. The user then edits the price, divide method, sharing and per-room
 * percentages through click callbacks, which mostly pass interactor data on to the view.
 * confirmClick sends the update, and the "upd_power_meter_config" reply hides the loading
 * indicator, shows a toast and closes the view. Within this class, hideLoading is called only from
 * those two success branches.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.ElectricDivideInteractor;
import com.velnevia.missouririver.interactor.imp.ElectricDivideInteractorImp;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.presenter.ElectricDividePresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IElectricDivideView;

import java.util.List;

import okhttp3.Request;

/**
 * 编辑电表的逻辑
 *
 */

public class ElectricDividePresenterImp extends BasePresenterImp implements ElectricDividePresenter {

    /**
     * Kept with its screen-specific type so the editing methods of IElectricDivideView can be
     * called; the constructor also hands it to the base class.
     */
    private IElectricDivideView IView;

    private ElectricDivideInteractor mInteractor;

    public ElectricDividePresenterImp(Context context, IElectricDivideView iView) {
        super(context, iView);
        IView = iView;
        // The interactor is given this presenter, which implements the response callbacks below.
        mInteractor = new ElectricDivideInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object jsonObject, String requestType, String businessString) {
        // Only these two request types are handled; any other type passes through with no effect.
        switch (requestType) {
            case "get_meter":
                setDatas(jsonObject);
                break;
            case "upd_power_meter_config":
                hideLoading();
                ToastUtils.showShort(mContext, "修改成功");
                IView.close();
                break;
        }
    }

    @Override
    public void responseError(Request request, okhttp3.Response response, Exception e, String requestType, String businessString) {

    }

    @Override
    public void networkError(Request request, Exception e, String requestType) {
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
    public void onClick(int position) {
        // Opens a percentage picker for the row at position, with the choices supplied by the
        // interactor; the chosen value comes back through selectPersentage with the same position.
        IView.selectPersentage(position, mInteractor.getPersentage());
    }

    @Override
    public void selectPersentage(int position, String persentage) {
        IView.changeData(position, persentage);
    }

    @Override
    public void getDatas(Bundle bundle) {
        // A request is sent only when the bundle carries a non-empty "meter_id"; otherwise nothing
        // happens and no loading indicator is shown.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("meter_id"))) {
            showLoading();
            mInteractor.getDatas(bundle.getString("meter_id"));
        }
    }

    @Override
    public String getRoomName(String roomName) {
        return "房间名称：" + roomName;
    }

    /**
     * Examples: "30%" gives "分摊30%" because every % is stripped before one is appended, "30" also
     * gives "分摊30%", and null or "null" in any case gives "分摊0%".
     */
    @Override
    public String getSharePersentage(String persentage) {
        StringBuffer sb = new StringBuffer();
        sb.append("分摊");
        if (persentage == null || persentage.equalsIgnoreCase("null")) {
            sb.append("0");
        } else {
            sb.append(persentage.replace("%", ""));
        }
        sb.append("%");
        return sb.toString();
    }

    @Override
    public void confirmClick(Bundle bundle, List<PowerMeterConfig.RoominfosBean> roominfos, String price, boolean isShare, String wiring) {
        // An empty price stops here with a toast before the meter id is looked at; if the price is
        // set but "meter_id" is missing, nothing is sent and no message is shown.
        if (StringUtils.isEmpty(price)) {
            ToastUtils.showShort(mContext, "请输入电费单价");
        } else if (bundle != null && !TextUtils.isEmpty(bundle.getString("meter_id"))) {
            showLoading();
            mInteractor.updPowerMeterConfig(bundle.getString("meter_id"), roominfos, price, isShare, wiring);
        }
    }

    @Override
    public void backClick() {
        IView.showPrompt(mInteractor.getBackPrompt());
    }

    @Override
    public void shareChecked(List<PowerMeterConfig.RoominfosBean> roominfos) {
        // The list is handed to the interactor and the view is then told to redraw it, so changes
        // the interactor makes to those row objects become visible.
        mInteractor.shareDatas(roominfos);
        IView.notifyDatasChanged();
    }

    @Override
    public void divideMethodClick() {
        IView.selectDivideMethod(mInteractor.getDivideMethod());
    }

    @Override
    public void divideMethodItemClick(String value, int position) {
        IView.setDivideMethod(value);
    }

    /**
     * The loading indicator is hidden first, so it is cleared before the parsed fields are
     * applied.
     */
    private void setDatas(Object jsonObject) {
        hideLoading();
        PowerMeterConfig bean = mInteractor.analysisPowerMeterConfig(jsonObject);
        LogUtil.log(bean);
        IView.setHouseName(bean.getHouse_name());
        IView.setRoomName(bean.getRoom_name());
        IView.setPrice(bean.getPrice());
        // The raw wiring value is turned into display text through PowerMeterConfig's static
        // mapping before it reaches the view.
        IView.setDivideMethod(PowerMeterConfig.getDivideMethod(bean.getWiring()));
        IView.setCountable(bean.isIs_share());
        IView.setDatas(bean.getRoominfos());
        // Called after setDatas so the list redraws with the new room rows.
        IView.notifyDatasChanged();
    }

}
