/*
 * Presenter for the meter-reading bill list. getBillMeter asks the interactor for a page, and the
 * "get_meter" result is parsed and written into the view according to operate. An empty operate is
 * a first load with the loading view, "operate_refresh" replaces the rows, and "operate_load"
 * appends them. Item taps and the search button turn a bill or the search state into interactor
 * bundles for navigation. The row text getters delegate formatting to the interactor.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.text.TextUtils;

import com.velnevia.missouririver.interactor.ReadMeterInteractor;
import com.velnevia.missouririver.interactor.imp.ReadMeterInteractorImp;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.presenter.ReadMeterPresenter;
import com.velnevia.missouririver.view.IReadMeterView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Presenter for meter readings. It fetches bill meters by loadedCount and operate and pages them into
 * the view.
 */
public  class ReadMeterPresenterImp extends BasePresenterImp implements ReadMeterPresenter {
    private IReadMeterView IView;
    private ReadMeterInteractor mInteractor;

    public ReadMeterPresenterImp(Context context, IReadMeterView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new ReadMeterInteractorImp(mContext,this);
    }

    @Override
    public void initialize() {
        IView.initialize();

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
    public void networkError(Request request, Exception e, String error_tag) {
        // Shows the network error for every operate. It makes no refresh or load completion call.
        IView.showNetworkError();
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String error_tag, String operate) {
        // A first load with an empty operate matches neither branch and gets no view call. operate
        // must be non-null.
        if(operate.equals("operate_refresh"))
            IView.refreshError();
        else if(operate.equals("operate_load"))
            IView.loadError();
    }

    @Override
    public void responseSuccess(Object object, String tag, String operate) {
        switch (tag){
            case "get_meter":
                setMeter(object , operate);
                break;
        }
    }

    @Override
    public void getBillMeter(int loadedCount, String operate) {
        // The loading view appears only for a fetch with an empty operate. Refresh and load-more
        // shows none.
        if(TextUtils.isEmpty(operate))
            showLoading();
        mInteractor.getBillMeter(loadedCount,operate);
    }

    private void setMeter(Object object , String operate) {
        // The parsed list goes to the view in all three branches, with no null check.
        List<HouseBill> list =  mInteractor.analysisBillMeter(object);
        // Example: "operate_load" adds the page below the existing rows, while an empty operate
        // hides loading, clears the rows and sets the page.
        if(operate.equals("operate_load")){
            IView.loadSuccess();

            IView.setDatas(list);
        }else if(operate.equals("operate_refresh")){
            IView.refreshSuccess();
            IView.cleanDatas();
            IView.setDatas(list);
        }else{
            // This branch pairs with the showLoading in getBillMeter, which is made only for an
            // empty operate.
            hideLoading();

            IView.cleanDatas();
            IView.setDatas(list);
        }
    }


    @Override
    public void meterItemClick(HouseBill bill) {
        IView.skipBill(mInteractor.getFinanceBundle(bill));
    }

    @Override
    public void ivOneClick() {
        IView.skipSearch(mInteractor.getSearchBundle());
    }

    @Override
    public String getDeliveryDate(HouseBill bill) { return mInteractor.getDeliveryDate(bill); }

    @Override
    public String getFeeType(HouseBill bill) {
        return mInteractor.getFeeType(bill);
    }

    @Override
    public String getAddr(HouseBill bill) {
        return mInteractor.getAddr(bill);
    }



}
