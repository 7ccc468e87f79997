/*
 * Loads the choices for picking a floor, house or room and shows them all in one list view. Each
 * get method shows the loading indicator and then asks ChooseCentralFloorInteractorImp to fetch.
 * The reply reaches responseSuccess, which hides the indicator, parses the data by tag and hands
 * the result to setData. Tapping a floor adds its name and id to the screen bundle and opens the
 * room picker.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.ChooseCentralFloorInteractor;
import com.velnevia.missouririver.interactor.imp.ChooseCentralFloorInteractorImp;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.ChooseCentralFloorPresenter;
import com.velnevia.missouririver.view.IChooseCentralFloorView;

import okhttp3.Request;
import okhttp3.Response;

public class ChooseCentralFloorPresenterImp extends BasePresenterImp implements ChooseCentralFloorPresenter {

    private Context mContext;
    private IChooseCentralFloorView IView;
    private ChooseCentralFloorInteractor mInteractor;

    public ChooseCentralFloorPresenterImp(Context context, IChooseCentralFloorView IView) {
        super(context, IView);
        mContext = context;
        this.IView = IView;
        mInteractor = new ChooseCentralFloorInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        super.initialize();
        IView.initialize();
    }

    @Override
    public void getCentralFloorData(int apartmentId) {
        IView.showLoading();
        mInteractor.getCentralFloorData(apartmentId);
    }

    @Override
    public void getCentralRoomData(int apartmentId, int floorId) {
        IView.showLoading();
        mInteractor.getCentralRoomData(apartmentId, floorId);
    }

    @Override
    public void getDecentralRoomData(String areaName, int houseId) {
        IView.showLoading();
        mInteractor.getDecentralRoomData(areaName, houseId);
    }

    @Override
    public void responseSuccess(Object data, String tag, String operate) {
        // Hidden before the switch, so the indicator closes even for an unlisted tag.
        IView.hideLoading();
        switch (tag) {
            // Floors, central rooms and decentral rooms share analysisData; only decentral houses
            // use analysisHouseData.
            case "get_apartment_floor":
                //获取楼层的数据
                IView.setData(mInteractor.analysisData(data.toString()));
                break;
            case "get_decentral_house":
                //获取分散式房屋的数据
                IView.setData(mInteractor.analysisHouseData(data.toString()));
                break;
            case "get_apartment_room":
                //获取房源的数据
                IView.setData(mInteractor.analysisData(data.toString()));
                break;
            case "get_decentral_room":
                //获取分散式房间的数据
                IView.setData(mInteractor.analysisData(data.toString()));
                break;
        }
    }

    @Override
    public void getHouseData(String areaName) {
        IView.showLoading();
        mInteractor.getHouseData(areaName);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void networkError(Request request, Exception exception, String tag) {

    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String tag, String operate) {

    }

    @Override
    public void floorItemClick(Bundle bundle, Apartment2 item) {
        // The bundle must be non-null. It is changed in place and forwarded, so whatever it
        // already holds travels on together with the floor's name and id.
        bundle.putString("name2", item.getName());
        bundle.putInt("id2", item.getId());
        IView.skipChooseRoomActivity(bundle);
    }
}
