/*
 * Presenter for the apartment list, where apartments are the groups and their floors are the
 * children. getApartment shows loading and asks ApartmentInteractor for the data. The
 * "get_apartment" response goes to setApartmentInfo, which sets the suspended title and then
 * replaces the apartment and floor lists in the view. Clicks on a group or a child become bundles
 * built by the interactor and are passed to the view's navigation methods. The add actions are
 * gated by hasPermission with flags from MyApp.userPerssion.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.ApartmentInteractor;
import com.velnevia.missouririver.interactor.imp.ApartmentInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.presenter.ApartmentPresenter;
import com.velnevia.missouririver.view.IApartmentView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ApartmentPresenterImp extends BasePresenterImp implements ApartmentPresenter {

    private IApartmentView IView;
    private ApartmentInteractor mInteractor;

    public ApartmentPresenterImp(Context context, IApartmentView view) {
        super(context, view);
        IView = view;
        mInteractor = new ApartmentInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void getApartment() {
        showLoading();
        mInteractor.getApartment();
    }

    @Override
    public String getFloor(Apartment.FloorsBean floor) {
        return mInteractor.getFloor(floor);
    }

    @Override
    public String getApartmentInfo(Apartment apartment) {
        return mInteractor.getApartmentInfo(apartment);
    }

    @Override
    public void groupItemClick(Apartment apartment) {
        IView.skipApartmentDetail(mInteractor.getApartmentDetailBundle(apartment));
    }

    @Override
    public void childItemClick(Apartment apartment, Apartment.FloorsBean floor) {
        IView.skipRoom(mInteractor.getRoomBundle(apartment, floor));
    }

    @Override
    public void ivOneClick() {
        IView.skipSearch(mInteractor.getSearchBundle());
    }

    @Override
    public void addApartmentClick() {
        if (!hasPermission(MyApp.userPerssion.landlord_house_add)) {
            return;
        }
        IView.skipAddApartment();
    }

    @Override
    public void addFloorClick() {
        // Adding a floor and adding a room both check the same landlord_house_addroom flag.
        if (!hasPermission(MyApp.userPerssion.landlord_house_addroom)) {
            return;
        }
        IView.skipAddFloor();
    }

    @Override
    public void addRoomClick() {
        if (!hasPermission(MyApp.userPerssion.landlord_house_addroom)) {
            return;
        }
        IView.skipAddRoom();
    }

    @Override
    public void notifyDatasetChanged() {
        IView.notifyDatasetChanged();
    }

    @Override
    public void expandGroup() {
        IView.expandGroup();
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
        IView.showNetworkError();
    }

    @Override
    public void responseSuccess(Object object, String url, String tag) {
        // Only "get_apartment" is handled; answers for any other url are ignored.
        switch (url) {
            case "get_apartment":
                setApartmentInfo(object);
                break;
        }
    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String url, String tag) {

    }

    /**
     * Each list is cleared before it is set, so the view starts from empty lists for every
     * response.
     */
    private void setApartmentInfo(Object object) {
        hideLoading();

        IView.setSuspendTitle(mInteractor.getSuspendTitle(object));

        List<Apartment> apartments = mInteractor.analysisApartment(object);
        IView.clearApartment();
        IView.setApartment(apartments);

        IView.clearFloor();
        // The floor list is built from the apartments parsed just above, so this step has to come
        // after analysisApartment.
        IView.setFloor(mInteractor.getFloor(apartments));
    }

}
