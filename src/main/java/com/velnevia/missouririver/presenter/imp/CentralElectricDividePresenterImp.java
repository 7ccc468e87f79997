/*
 * Runs the screen that edits how one power meter's charge is split among rooms. getDatas reads
 * meter_id from the Bundle and asks the interactor for the meter. The reply comes back through
 * responseSuccess under the key "get_meter", where setDatas parses it, keeps it in config and
 * pushes each field to the view. confirmClick sends the edited rooms, price, share flag and
 * wiring, and the "upd_power_meter_config" reply hides the loading indicator, shows a toast and
 * closes the view. getconfig returns null until a "get_meter" reply has been handled.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.CentralElectricDivideInteractor;
import com.velnevia.missouririver.interactor.imp.CentralElectricDivideInteractorImp;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.presenter.CentralElectricDividePresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralElectricDivideView;

import java.util.List;

import okhttp3.Request;

public class CentralElectricDividePresenterImp extends BasePresenterImp implements CentralElectricDividePresenter {
    private ICentralElectricDivideView IView;
    public CentralElectricDivideInteractor mInteractor;
    /**
     * Last configuration parsed by setDatas and returned by getconfig; stays null until the first
     * "get_meter" reply arrives.
     */
    PowerMeterConfig config;

    @Override
    public PowerMeterConfig getconfig() {
        return config;
    }

    public CentralElectricDividePresenterImp(Context context, ICentralElectricDivideView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new CentralElectricDivideInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object result, String what, String operate) {
        // result is dereferenced before the switch, so every reply routed here must carry a
        // non-null result.
        LogUtil.log(result.toString(),what);
        // Keys other than the two below are ignored; a null key would throw, as a switch on a
        // String does.
        switch (what) {
            case "upd_power_meter_config":
                // Ends the loading indicator that confirmClick started before sending the update.
                hideLoading();
                ToastUtils.showShort(mContext, "修改成功");
                IView.close();
                break;
            case "get_meter":
                // setDatas also hides the loading indicator that getDatas showed.
                setDatas(result);
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String what, String operate) {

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
    public void onClick(int position) {
        // The row position and the interactor's percentage choices go to the view together, so the
        // picker it shows knows which room row a choice belongs to.
        IView.selectPersentage(position, mInteractor.getPersentage());
    }

    @Override
    public void getDatas(Bundle bundle) {
        // A null Bundle or an empty meter_id sends no request and shows no loading indicator,
        // leaving the screen unfilled.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("meter_id"))) {
            showLoading();
            mInteractor.getDatas(bundle.getString("meter_id"));
        }
    }

    private void setDatas(Object result) {
        hideLoading();
        // The parsed value replaces config before any view call; the calls below read config, so
        // the parse must return a non-null object.
        PowerMeterConfig meter = mInteractor.analysisPowerMeterConfig(result);
        this.config = meter;
        LogUtil.log(config);
        IView.setApartmentName(config.getApartment_name());
        IView.setFloorName(config.getFloorName());
        IView.setRoomName(mInteractor.getRoomName(config.getRoom_name()));
        IView.setPrice(config.getPrice());
        // The raw wiring value is turned into the divide-method text by a static helper before it
        // reaches the view.
        IView.setDivideMethod(PowerMeterConfig.getDivideMethod(config.getWiring()));
        IView.setCountable(config.isIs_share());
        IView.setDatas(config.getRoominfos());
        // Sent after the room list is set so the list redraws with the new rows.
        IView.notifyDatasChanged();
    }

    @Override
    public void confirmClick(Bundle bundle, List<PowerMeterConfig.RoominfosBean> roominfos, String price, boolean isShare, String wiring) {
        // An empty price stops the save with a toast asking for the unit price; this check runs
        // before the Bundle check, and no loading indicator is shown.
        if (StringUtils.isEmpty(price)) {
            ToastUtils.showShort(mContext, "请输入电费单价");
        } else if (bundle != null && !TextUtils.isEmpty(bundle.getString("meter_id"))) {
            showLoading();
            mInteractor.updPowerMeterConfig(bundle.getString("meter_id"), roominfos, price, isShare, wiring);
        }
    }

    @Override
    public String getRoomName(String roomName) {
        return "房间名称：" + roomName;
    }

    @Override
    public void backClick() {
        IView.showPrompt(mInteractor.getBackPrompt());
    }

    @Override
    public void divideMethodClick() {
        IView.selectDivideMethod(mInteractor.getDivideMethod());
    }

    @Override
    public void shareChecked(List<PowerMeterConfig.RoominfosBean> roominfos) {
        // The view is told to redraw right after, so any change the interactor makes to the
        // objects in this list shows at once.
        mInteractor.shareDatas(roominfos);
        IView.notifyDatasChanged();
    }

    @Override
    public void divideMethodItemClick(String item, int position) {
        // Only the chosen text is shown; position is not used.
        IView.setDivideMethod(item);
    }

    @Override
    public void selectPersentage(int position, String persentage) {
        IView.changeData(position, persentage);
    }

    @Override
    public String getSharePersentage(String persentage) {
        // Builds the share label, e.g. "30%" or "30" both become "分摊30%", since every % in the
        // input is removed and one is added at the end.
        StringBuffer datas = new StringBuffer();
        datas.append("分摊");
        if (persentage != null && !persentage.equalsIgnoreCase("null")) {
            datas.append(persentage.replace("%", ""));
        } else {
            datas.append("0%");
        }
        datas.append("%");
        return datas.toString();
    }
}
