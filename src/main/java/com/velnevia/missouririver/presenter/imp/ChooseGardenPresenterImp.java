/*
 * Fills one list screen either from a house search or from the getWaterHouse query through
 * ChooseGardenInteractorImp. Both requests show the view's loading indicator first. Each handled
 * reply tag hides the indicator before its own parser fills the list. Choosing an item passes its
 * id on to the next screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.ChooseGardenInteractor;
import com.velnevia.missouririver.interactor.imp.ChooseGardenInteractorImp;
import com.velnevia.missouririver.presenter.ChooseGardenPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IChooseGardenView;

import okhttp3.Request;
import okhttp3.Response;

public class ChooseGardenPresenterImp extends BasePresenterImp implements ChooseGardenPresenter {

    private Context mContext;
    private ChooseGardenInteractor mInteractor;
    private IChooseGardenView IView;

    public ChooseGardenPresenterImp(Context context, IChooseGardenView IView) {
        super(context, IView);
        mContext = context;
        this.IView = IView;
        mInteractor = new ChooseGardenInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        super.initialize();
        IView.initialize();
    }

    @Override
    public void getData() {
        IView.showLoading();
        mInteractor.getData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getWaterHouse() {
        IView.showLoading();
        mInteractor.getWaterHouse();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request request, Exception exception, String tag) {
        IView.hideLoading();
    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String tag, String operate) {

        // Only "get_apartment_room" failures hide the indicator and show a toast; this is the tag
        // whose success is parsed as water data. Failures with any other tag leave the indicator
        // showing.
        switch (tag) {
            case "get_apartment_room":
                //获取房源失败
                IView.hideLoading();
                IView.showToast("未获取到房源");
                break;
        }
    }

    @Override
    public void responseSuccess(Object data, String tag, String operate) {

        // "get_search_house" goes through parseData and "get_apartment_room" through
        // parseWaterData; both end in setData, so the same list shows either result.
        switch (tag) {
            case "get_search_house":
                //获取搜索的数据
                IView.hideLoading();
                IView.setData(mInteractor.parseData(data));
                break;
            case "get_apartment_room":
                //获取水表
                IView.hideLoading();
                IView.setData(mInteractor.parseWaterData(data));
                LogUtil.log(data);
                break;
        }
    }

    @Override
    public void itemClick(String id) {
        IView.skipChooseHouseActivity(id);
    }
}
