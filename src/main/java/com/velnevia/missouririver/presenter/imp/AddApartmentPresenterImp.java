/*
 * Drives the add-apartment form. It picks city, region and plate in a cascade, chooses a house
 * type, and submits the whole form through an AddApartmentInteractorImp that calls back into this
 * presenter. Region, plate and house-type lists arrive later in responseSuccess, keyed by a
 * request id, and the interactor turns the raw result into a list before the view shows a picker.
 * Picking a coarser level blanks the finer ones, so a plate chosen under an earlier region is not
 * left on the form.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;

import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddApartmentInteractor;
import com.velnevia.missouririver.interactor.imp.AddApartmentInteractorImp;
import com.velnevia.missouririver.presenter.AddApartmentPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.view.IAddApartmentView;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * MVP 公寓-添加公寓
 */

public class AddApartmentPresenterImp extends BasePresenterImp implements AddApartmentPresenter {
    private AddApartmentInteractor mInteractor;
    private IAddApartmentView IView;


    public AddApartmentPresenterImp(Context context, IAddApartmentView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new AddApartmentInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setCity(Intent data) {
        // A new city blanks region and plate because both were chosen under the previous city.
        IView.setCity(mInteractor.getCity(data));
        IView.setRegion("");
        IView.setPlate("");
    }

    @Override
    public void cityClickEvent() {
        IView.skipCity();
    }

    @Override
    public void regionClickEvent(String city) {
        // This only starts the request. The region list comes back through responseSuccess under
        // "get_district".
        mInteractor.getRegion(city);
    }

    @Override
    public void setRegion(String region) {
        IView.setRegion(region);
        IView.setPlate("");
    }

    @Override
    public void plateClickEvent(String city, String region) {
        // Plates are fetched the same way and come back under "get_block", which is why both city
        // and region are needed here.
        mInteractor.getPlate(city, region);
    }

    @Override
    public void setPlate(String plate) {
        IView.setPlate(plate);
    }

    @Override
    public void houseTypeClickEvent() {
        // House types return asynchronously under "get_house_type".
        mInteractor.getApatrmentTypes();
    }

    @Override
    public void saveClickEvent(String city, String apartmentName, String region, String plate, String address, String totalFloor,
                               String totalRoom, String building, String unit, String houseType, Map<String, String> renovation) {
        // The renovation map is passed through unchanged. The outcome arrives as "add_apartment"
        // in responseSuccess or in responseError.
        mInteractor.addApartment(city, apartmentName, region, plate, address, totalFloor, totalRoom, building, unit, houseType, renovation);
    }

    @Override
    public void responseSuccess(Object result, String id, String msg) {
        switch (id) {
            case "get_district":
                IView.selectRegion(mInteractor.setRegion(result));
                break;
            case "get_house_type":
                IView.selectHouseType(mInteractor.setHouseType(result));

                break;
            case "get_block":
                IView.selectPlate(mInteractor.setPlate(result));

                break;
            case "add_apartment":
                // Hiding loading and closing the screen depend on the indicator still showing. The
                // success toast below is shown on every "add_apartment" reply either way.
                if (IView.isShowingLoading()) {
                    hideLoading();
                    IView.close();
                }

                // The result's string form is pushed only when the stored "tp_user" preference is
                // "1". A missing preference reads as the empty default and skips the push.
                if (PreferenceUtils.getValue(mContext, "tp_user", "").equals("1")) {
                    mInteractor.sendPush(result.toString());
                }
                ToastUtils.showShort(mContext, mContext.getString(R.string.add_success));
                break;
        }
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String id, String msg) {
        // Loading is hidden before the body is read, so it goes away even if parsing fails.
        hideLoading();
        try {
            // The error body is read as JSON and its "msg" field is toasted. Any exception on the
            // way, including a null response or body, is caught and only logged.
            String json = new String(response.body().bytes());
            LogUtil.log(json);
            ToastUtils.showLong(mContext, JsonUtils.getJsonValue(json, "msg"));
        } catch (Exception readError) {
            LogUtil.log(readError.getMessage());
        }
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
    public void networkError(Request request, Exception e, String id) {

    }
}
