/*
 * Presenter for the add-house screen: it forwards user actions to an AddHouseInteractor, which
 * sends the network requests and parses the answers, and it pushes the results back into the
 * IAddHouseView. Answers arrive in responseSuccess, keyed by url ("get_district", "get_block",
 * "add_house", "get_house_type"). Failures arrive in networkError or responseError, and both
 * re-enable the region and plate pickers. Each picker is disabled while its request is pending.
 * The isPlateClick flag, guarded by this object's lock, stops a second plate request from being
 * sent before the first one ends.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddHouseInteractor;
import com.velnevia.missouririver.interactor.imp.AddHouseInteractorImp;
import com.velnevia.missouririver.presenter.AddHousePresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.view.IAddHouseView;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class AddHousePresenterImp extends BasePresenterImp implements AddHousePresenter {

    private IAddHouseView IView;

    private AddHouseInteractor mInteractor;

    /**
     * Set while a plate request is pending. setPlate clears it when the "get_block" response
     * arrives, and enablePickers clears it when a request fails.
     */
    private boolean isPlateClick;

    public AddHousePresenterImp(Context context, IAddHouseView view) {
        super(context, view);
        IView = view;
        // The interactor gets this presenter as its callback, so its network results come back
        // through responseSuccess and the error methods below.
        mInteractor = new AddHouseInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void initData() {
        // The room number field starts hidden; notifyRentModeChanged later sets its visibility
        // from the chosen rent mode.
        IView.setRoomNumberVisible(View.GONE);

    }

    @Override
    public void cityClickEvent() {
        IView.skipCity();
    }

    @Override
    public void houseTypeClickEvent() {
        mInteractor.getApatrmentTypes();
    }

    @Override
    public void setCity(Intent data) {
        IView.setCity(mInteractor.getCity(data));

        // A new city makes the chosen region and plate meaningless, so both are cleared.
        IView.setRegion("");
        IView.setPlate("");
    }

    @Override
    public void setRegion(Object regions) {
        hideLoading();

        IView.selectRegion(mInteractor.setRegion(regions));
        // Re-enables the region picker that regionClickEvent disabled before sending its request.
        IView.setRegionClickable(true);
    }

    @Override
    public synchronized void setPlate(Object plates) {
        hideLoading();

        IView.selectPlate(mInteractor.setPlate(plates));
        IView.setPlateClickable(true);
        isPlateClick = false;
    }

    @Override
    public void saveClickEvent(String city, String areaName, String region, String plate, String address, String building, String unit, String floor, String houseNumber, String rentMode, String roomNumber, Map<String, String> renovation, String houseType) {
        mInteractor.addHouse(city, areaName, region, plate, address, building, unit, floor, houseNumber, rentMode, roomNumber, renovation, houseType);
    }

    @Override
    public void rentModeClickEvent() {
        IView.selectRentMode(DataUtil.getRentModeArray(mContext));
    }

    @Override
    public void notifyRentModeChanged(String rentMode) {
        IView.setRoomNumberVisible(mInteractor.getRoomNumberVisible(rentMode));
    }

    @Override
    public void setRentMode(String rentMode) {
        IView.setRentMode(rentMode);
    }

    @Override
    public void addSuccess() {
        IView.close();
    }

    @Override
    public void showPlate(String plate) {
        IView.setPlate(plate);
    }

    @Override
    public void showRegion(String region) {
        IView.setRegion(region);
        // A plate belongs to a region, so choosing a new region clears the plate.
        IView.setPlate("");
    }

    @Override
    public synchronized void plateClickEvent(String city, String region) {
        // Drops repeated taps while a plate request is outstanding; only a "get_block" response or
        // a failure clears the flag.
        if (isPlateClick) return;
        isPlateClick = true;

        // Re-enabled in setPlate or enablePickers together with the flag reset.
        IView.setPlateClickable(false);

        mInteractor.getPlate(city, region);
    }

    @Override
    public void regionClickEvent(String city) {
        // Only the disabled picker blocks repeated region requests; setRegion or enablePickers
        // turns it back on.
        IView.setRegionClickable(false);

        mInteractor.getRegion(city);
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
    public void networkError(Request request, Exception exception, String tag) {
        // The pickers are re-enabled before the error is shown, so the user can retry at once.
        enablePickers();
        IView.showNetworkError();
    }

    /**
     * Runs after any failed request, whichever request it was, so both pickers come back and the
     * pending plate flag is cleared.
     */
    private synchronized void enablePickers() {
        isPlateClick = false;
        IView.setPlateClickable(true);
        IView.setRegionClickable(true);
    }

    @Override
    public void responseSuccess(Object object, String url, String tag) {
        switch (url) {
            case "get_district":
                setRegion(object);
                break;
            case "get_block":
                setPlate(object);
                break;
            case "add_house":
                // The screen is closed only while the loading indicator is still showing; the
                // success toast below is shown either way.
                if (IView.isShowingLoading()) {
                    addSuccess();
                }
                Log.d("AAA",  ""+ object.toString());
                // The raw response text is pushed only when the stored "tp_user" preference equals
                // "1"; if the preference is unset, the default "" means no push.
                if (PreferenceUtils.getValue(mContext,"tp_user","").equals("1")) {
                    mInteractor.sendPush(object.toString());
                }
                ToastUtils.showShort(mContext, mContext.getString(R.string.add_success));
                break;
            case "get_house_type":
                IView.selectHouseType(mInteractor.setHouseType(object));
                break;
        }
    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String url, String tag) {
        enablePickers();
    }
}
