/*
 * Backs the tenant contract list. Filter data for city, district, block and area is fetched
 * through the interactor and returned to the view's four picker lists. Contracts are fetched
 * whole, by status or page by page, and every reply comes back through responseSuccess, whose tag
 * picks the handler. Paged replies carry operate_refresh or operate_load in netTag, which decides
 * whether the list is replaced or added to and which refresh or load indicator is ended. Row text,
 * colors, icons and click bundles are derived per contract, mostly by the interactor.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.TenantContractInteractor;
import com.velnevia.missouririver.interactor.imp.TenantContractInteractorImp;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.RoomContract;
import com.velnevia.missouririver.presenter.TenantContractPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ITenantContractView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class TenantContractPresenterImp extends BasePresenterImp implements TenantContractPresenter {

    private ITenantContractView IView;

    private TenantContractInteractor mInteractor;

    public TenantContractPresenterImp(Context context, ITenantContractView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new TenantContractInteractorImp(mContext, this);
    }

    @Override
    public void setContract(Object data) {
        // Hides loading even when parsing yields null, then replaces the whole list; this handles
        // the non-paged get_contract replies.
        hideLoading();
        // 解析租客合同
        List<RoomContract> datas = mInteractor.analysisContract(data);
        if (datas == null) return;

        // 刷新view
        IView.cleanDatas();
        IView.setContractDatas(datas);
    }

    @Override
    public String getShowName(RoomContract contract) {
        return mInteractor.getShowName(contract);
    }

    @Override
    public String getEndDate(RoomContract tenant) {
        return mInteractor.getEndDate(tenant);
    }


    @Override
    public String getMoney(RoomContract tenant){
        return mInteractor.getMoney(tenant);
    }

    @Override
    public String getAddr(RoomContract tenant) {
        return mInteractor.getAddr(tenant);
    }

    @Override
    public void ivTwoClick(View v) {
        // 先检查是否有新建租客合同的权限
        if(!hasPermission(MyApp.userPerssion.customer_contract_create)) return;
        IView.skipAddTenant();
    }

    @Override
    public void skipSearch() {
        IView.skipSearch(mInteractor.getSearchBundle());
    }

    @Override
    public int getEndDateColor(RoomContract tenant) {
        return mInteractor.getEndDateColor(tenant);
    }

    @Override
    public int getMoneyColor(RoomContract tenant) {
        int color;
        // Every code returns a resolved color value; 0 and codes not listed get green, as in
        // OwnerContractPresenterImp.
        switch (tenant.getShow_status()) {
            case 1:
                color = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
            default:
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
        }
        return color;
    }

    @Override
    public Bundle getContractBundle(RoomContract contract) {
        return mInteractor.getContractBundle(contract);
    }

    @Override
    public void getContractByStatus(String status, String area) {
        showLoading();
        mInteractor.getContractByStatus(status, area);
    }

    @Override
    public int getStatus(RoomContract tenant) {
        // Codes 0 to 7 each map to an icon, and for 0 getSigned also decides: signed 2 gives
        // icon_yishengxiao, any other value gives icon_daichuli_lv. A code outside 0 to 7 returns
        // the initial 0, which is not a valid resource id.
        int status = 0;
        // 根据contract的类型来区分
        switch (tenant.getShow_status()) {
            case 0:
                status = (tenant.getSigned() == 2) ? R.drawable.icon_yishengxiao : R.drawable.icon_daichuli_lv;
                break;
            case 3:
                status = R.drawable.icon_yingchuli;
                break;
            case 2:
                status = R.drawable.yituizu;
                break;
            case 1:
                status = R.drawable.yidaoqi;
                break;
            case 4:
                status = R.drawable.ischecking;
                break;
            case 5:
                status = R.drawable.havebohui;
                break;
            case 6:
                status = R.drawable.waitsign;
                break;
            case 7:
                status = R.drawable.waitroomsign;
                break;
        }
        return status;
    }

    @Override
    public void getCity() {
        mInteractor.getCity();
    }

    @Override
    public void getDistrict(String city) {
        mInteractor.getDistrict(city);
    }

    @Override
    public void getArea(String area) {
        mInteractor.getArea(area);
    }

    @Override
    public void getBlock(String block) {
        mInteractor.getBlock(block);
    }

    @Override
    public void getContract(String area, String status) {
        showLoading();
        // The String and Area overloads both show loading first; the paged overload below does
        // not, and its replies end through refreshSuccess, loadSuccess, refreshError or loadError
        // instead.
        mInteractor.getContract(area, status);
    }

    @Override
    public void getContract(Area area, String status) {
        showLoading();
        mInteractor.getContract(area, status);
    }

    private void setContract(Object result, String operateCode) {

        // Any operate code other than operate_refresh, including operate_load, ends the load
        // indicator. This runs before parsing, so the indicator stops even when the parse returns
        // null.
        if (operateCode.equals("operate_refresh")) {
            IView.refreshSuccess();
        } else {
            IView.loadSuccess();
        }

        // 解析租客合同
        List<RoomContract> datas = mInteractor.analysisContract(result);
        if (datas == null) return;

        // 刷新view
        if (operateCode.equals("operate_load")) {
            IView.setContractDatas(datas);
        } else {
            IView.cleanDatas();
            IView.setContractDatas(datas);
        }
    }

    @Override
    public void initialize() {
        // 初始化
        IView.initialize();
    }

    @Override
    public void getContract(int loadedCount, String operate, String area, String status) {
        mInteractor.getContract(loadedCount, operate, area, status);
    }

    @Override
    public void responseSuccess(Object data, String tag, String netTag) {
        LogUtil.log(tag, data);
        switch (tag) {
            case "get_contract":
                setContract(data);
                break;
            case "get_contract_by_operate":
                // For this tag netTag carries the operate code, and setContract(Object, String)
                // calls equals on it, so it must not be null.
                setContract(data, netTag);
                break;
            case "get_city":
                // Each filter level has its own tag and list: get_city fills list 0, get_district
                // list 1, get_block list 2 and get_area list 3.
                IView.setList0Date(mInteractor.analysisCity(data));
                break;
            case "get_district":
                IView.setList1Date(mInteractor.analysisDistrict(data));
                break;
            case "get_block":
                IView.setList2Date(mInteractor.analysisBlock(data));
                break;
            case "get_area":
                IView.setList3Date(mInteractor.analysisArea(data));
                break;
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
    public void responseError(Request request, Response response, Exception e, String flag, String OperateCode) {
        // Only paged requests end an indicator here; any other operate code leaves the view
        // unchanged, and OperateCode must not be null because equals is called on it.
        if (OperateCode.equals("operate_refresh")) {
            IView.refreshError();
        } else if (OperateCode.equals("operate_load")) {
            IView.loadError();
        }
    }

    @Override
    public void networkError(Request request, Exception e, String flag) {
        IView.showNetworkError();
    }
}
