/*
 * Presenter for the owner contract list screen. It passes area lookups (city, district, block,
 * area) and contract queries to the interactor, and sends each network result to the view
 * according to its tag string. Results arrive in responseSuccess, responseError and networkError
 * with a tag and an operate string. The tags "get_city" through "get_area" fill list columns 0 to
 * 3, and the two contract tags either replace or extend the contract list. Row helpers return text
 * from the interactor, while the status icon and money color are chosen here from show_status.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.OwnerContractInteractor;
import com.velnevia.missouririver.interactor.imp.OwnerContractInteractorImp;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.presenter.OwnerContractPresenter;
import com.velnevia.missouririver.view.IOwnerContractView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class OwnerContractPresenterImp extends  BasePresenterImp  implements OwnerContractPresenter {

    /**
     * Typed view reference used for every view update in this presenter. The same object is also
     * handed to the base constructor.
     */
    private IOwnerContractView IView;
    private OwnerContractInteractor mInteractor;


    public OwnerContractPresenterImp(Context context, IOwnerContractView IView) {
        super(context, IView);
        this.IView = IView;
        // mContext is read here, so it has to be set by the base constructor, which Java runs
        // first. The interactor gets this presenter as its second argument.
        this.mInteractor = new OwnerContractInteractorImp(mContext, this);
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
        // Ignores the tag, so a failed area lookup shows the same network error as a failed
        // contract query.
        IView.showNetworkError();
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String error_tag, String operate) {
        // Only the paging operates get feedback: "operate_refresh" ends a refresh with an error
        // and "operate_load" ends a load-more. Any other operate makes no view call. operate must
        // be non-null because equals is called on it.
        if(operate.equals("operate_refresh"))
            IView.refreshError();
        else if(operate.equals("operate_load"))
            IView.loadError();
    }

    @Override
    public void responseSuccess(Object object, String tag, String operate) {
        // Tags not listed below are ignored.
        switch (tag) {
            case "get_city":
                // 获取城市
                IView.setList0Date(mInteractor.analysisCity(object));
                break;

            case "get_district":
                // 获取区级
                IView.setList1Date(mInteractor.analysisDistrict(object));
                break;
            case "get_block":
                // 获取板块
                IView.setList2Date(mInteractor.analysisBlock(object));
                break;
            case "get_area":
                // 获取片区
                IView.setList3Date(mInteractor.analysisArea(object));
                break;

            // The one-argument setContract hides the loading view and replaces the whole list.
            case "get_contract":       // 合同
                setContract(object);
                break;

            // The operate string decides whether the parsed page is appended or replaces the list.
            case "get_contract_by_operate":
                // 合同-获取合同列表
                setContract(object,operate);
                break;
        }
    }

    @Override
    public String getAddr(HouseContract contract) {
        return mInteractor.getAddr(contract);
    }

    @Override
    public String getMoney(HouseContract contract) {
        return mInteractor.getMoney(contract);
    }

    @Override
    public String getEndDate(HouseContract contract) {
        return mInteractor.getEndDate(contract);
    }

    @Override
    public Bundle getContractBundle(HouseContract contract) {
        return mInteractor.getContractBundle(contract);
    }

    @Override
    public int getEndDateColor(HouseContract contract) {
        return mInteractor.getEndDateColor(contract);
    }

    @Override
    public int getStatus(HouseContract contract) {
        int income_status = contract.getShow_status();
        // The pending icon is the default, so a show_status outside 0 to 3 also gets it. Example:
        // show_status 2 selects R.drawable.yituizu.
        int status_icon = R.drawable.icon_daichuli_lv;
        switch (income_status){
            case 0:     // 待处理
                status_icon = R.drawable.icon_daichuli_lv;
                break;

            case 1:     // 已到期
                status_icon =  R.drawable.yidaoqi;
                break;

            case 2:     // 已退租
                status_icon = R.drawable.yituizu;
                break;

            case 3:     // 应处理
                status_icon = R.drawable.icon_yingchuli;
                break;
        }
        return status_icon;
    }

    @Override
    public int getMoneyColor(HouseContract contract) {
        int income_status = contract.getShow_status();
        // c_42B377 is the default and is also set for status 3, so status 0, 3 and any unlisted
        // value get it. Only 1 and 2 change the color.
        int color = mContext.getResources().getColor(R.color.c_42B377);
        switch (income_status) {
            case 1:
                // 已到期
                color = mContext.getResources().getColor(R.color.c_FF5153);
                break;

            case 2:
                // 已退租
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;

            case 3:
                // 应处理
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
        }
        return color;
    }

    @Override
    public void getCity() {
        mInteractor.getCity();
    }

    @Override
    public void getDistrict(String cityId) {
        mInteractor.getDistrict(cityId);
    }

    @Override
    public void getBlock(String districtId) {
        mInteractor.getBlock(districtId);
    }

    @Override
    public void getArea(String blockId) {
        mInteractor.getArea(blockId);
    }

    @Override
    public void getContract(String area, String status) {
        // The two getContract overloads take the area either as a String or as an Area object.
        // Both show the loading view before asking the interactor.
        showLoading();
        mInteractor.getContract(area, status);
    }

    @Override
    public void getContract(Area area, String status) {
        showLoading();
        mInteractor.getContract(area, status);
    }

    @Override
    public Bundle getSearchBundle() {
        return mInteractor.getSearchBundle();
    }

    @Override
    public void getContractByStatus(String status, String area) {
        showLoading();
        mInteractor.getContractByStatus(status, area);
    }

    @Override
    public void setContract(Object object) {
        // Loading is hidden before parsing, so it clears even when parsing yields null. A null
        // list keeps the current rows, and any non-null list, even an empty one, clears and
        // replaces them.
        hideLoading();
        List<HouseContract> contracts = mInteractor.analysisContract(object);
        if(contracts == null)
            return;
        IView.cleanDatas();
        IView.setContractDatas(contracts);
    }

    @Override
    public void ivTwoClick() {
        // If the base permission check fails, the add screen does not open.
        if(!hasPermission(MyApp.userPerssion.landlord_contract_create))
            return;
        IView.skipAddLandlord();
    }

    @Override
    public void getContract(int loadedCount, String operate, String area, String status) {
        // The paged fetch shows no loading view, because the view's refresh or load indicator
        // covers it.
        mInteractor.getContract(loadedCount,operate,area,status);
    }

    private void setContract(Object object, String operate) {
        // The indicator is completed before parsing, so it stops even if the result is null. Any
        // operate other than "operate_refresh" counts as a load here.
        if(operate.equals("operate_refresh"))
            IView.refreshSuccess();
        else
            IView.loadSuccess();
        List<HouseContract> contracts = mInteractor.analysisContract(object);
        if(contracts == null)
            return;
        // Only "operate_load" appends. Every other operate clears the rows first.
        if(operate.equals("operate_load")){
            IView.setContractDatas(contracts);
        }else{
            IView.cleanDatas();
            IView.setContractDatas(contracts);
        }

    }
}
