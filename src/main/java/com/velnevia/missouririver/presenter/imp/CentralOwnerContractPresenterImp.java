/*
 * Drives a contract list screen. getContract asks the interactor for a page of contracts tagged
 * with an operate value, and the result returns through responseSuccess or responseError carrying
 * that same tag. setContract uses the tag to decide what happens to the list: a load-more appends
 * the new rows, a pull-to-refresh replaces the list, and a first load hides the loading view and
 * then replaces the list. Per-row text, color and bundle values come from the interactor, while
 * getStatus picks the status badge locally.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.CentralOwnerContractInteractor;
import com.velnevia.missouririver.interactor.imp.CentralOwnerContractInteractorImp;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.presenter.CentralOwnerContractPresenter;
import com.velnevia.missouririver.view.ICentralOwnerContractView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CentralOwnerContractPresenterImp extends BasePresenterImp implements CentralOwnerContractPresenter {
    private ICentralOwnerContractView IView;
    private CentralOwnerContractInteractor mInteractor;

    public CentralOwnerContractPresenterImp(Context context, ICentralOwnerContractView IView) {
        super(context, IView);
        this.IView = IView;
        // The interactor gets mContext, which the base constructor provides, and this presenter as
        // its second argument.
        mInteractor = new CentralOwnerContractInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void getContract(Bundle bundle, int loadedCount, String operate) {
        // Only a first load, marked by an empty operate, shows the loading view; load-more and
        // refresh calls skip it.
        if (TextUtils.isEmpty(operate)) {
            showLoading();
        }
        mInteractor.getContract(bundle, loadedCount, operate);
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
    public void networkError(Request request, Exception e, String type) {
        IView.showNetworkError();
    }

    @Override
    public void responseSuccess(Object response, String type, String operate) {
        // Only the "get_contract" type is handled, and other types are ignored.
        switch (type) {
            case "get_contract":
                setContract(response, operate);
                break;
        }
    }


    private void setContract(Object response, String operate) {
        List<CentralContract> datas = mInteractor.analysisContract(response);
        // "operate_load" appends the page without clearing, and "operate_refresh" clears first.
        // Any other value, such as the empty string of a first load, hides the loading view and
        // then clears and refills the list.
        if (operate.equals("operate_load")) {
            IView.loadSuccess();
            IView.setContractDatas(datas);
        } else if (operate.equals("operate_refresh")) {
            IView.refreshSuccess();
            IView.cleanDatas();
            IView.setContractDatas(datas);
        } else {
            hideLoading();
            IView.cleanDatas();
            IView.setContractDatas(datas);
        }
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String type, String operate) {
        // Only refresh and load failures reach the view; other operate values are ignored here.
        if (operate.equals("operate_refresh")) {
            IView.refreshError();
        } else if (operate.equals("operate_load")) {
            IView.loadError();
        }
    }

    @Override
    public int getEndDateColor(CentralContract contract) {
        return mInteractor.getEndDateColor(contract);
    }

    @Override
    public String getEndDate(CentralContract contract) {
        return mInteractor.getEndDate(contract);
    }

    @Override
    public String getAddr(CentralContract contract) {
        return mInteractor.getAddr(contract);
    }

    @Override
    public String getUserName(Bundle bundle, CentralContract contract) {
        return mInteractor.getUserName(bundle, contract);
    }

    @Override
    public Bundle getContractBundle(Bundle bundle, CentralContract contract) {
        return mInteractor.getContractBundle(bundle, contract);
    }

    @Override
    public int getStatus(CentralContract contract) {
        // show_status 0 maps to jinxingzhong, 1 to yidaoqi and 2 to yituizu. Any other value keeps
        // the jinxingzhong default, so a status of 5 also yields jinxingzhong.
        int status = R.drawable.jinxingzhong;
        switch (contract.getShow_status()) {
            case 0:
                status = R.drawable.jinxingzhong;
                break;
            case 1:
                status = R.drawable.yidaoqi;
                break;
            case 2:
                status = R.drawable.yituizu;
                break;
        }
        return status;
    }
}
