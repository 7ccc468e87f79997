/*
 * Drives the central-apartment tenant bill list screen. The view calls in and most requests go to
 * CentralTenantBillInteractorImp, which reports back through responseSuccess, responseError and
 * networkError. Those methods send parsed results to the view according to the request tag. For a
 * bill request, the "operate" string decides how the list changes: it is appended to on load,
 * replaced on pull-to-refresh, or replaced with the loading indicator hidden on a plain fetch.
 * Text and colors for each bill row are also supplied here, mostly by delegating to the
 * interactor.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.CentralTenantBillInteractor;
import com.velnevia.missouririver.interactor.imp.CentralTenantBillInteractorImp;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBillMaster;
import com.velnevia.missouririver.presenter.CentralTenantBillPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralTenantBillView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CentralTenantBillPresenterImp extends BasePresenterImp implements CentralTenantBillPresenter {
    /**
     * Created with this presenter as its callback, so the interactor's network replies arrive in
     * the response methods below.
     */
    private CentralTenantBillInteractor mInteractor;
    private ICentralTenantBillView IView;

    public CentralTenantBillPresenterImp(Context context, ICentralTenantBillView IView) {
        super(context, IView);
        this.IView = IView;
        // Uses the inherited mContext and passes this presenter as the interactor's response
        // listener.
        mInteractor = new CentralTenantBillInteractorImp(mContext, this);
    }

    @Override
    public void getBundle(Intent intent) {
        IView.setBundle(mInteractor.getBundle(intent));
    }

    @Override
    public void initData(Bundle bundle) {
        IView.setTitle(mInteractor.getTitle(bundle));
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void getBill(Bundle bundle, String apartmentId, String floorId, int showStatus, String startTime, String endTime, int loadedCount, String operate) {
        mInteractor.getBill(bundle, apartmentId, floorId, showStatus, startTime, endTime, loadedCount, operate);
    }

    @Override
    public void responseSuccess(Object data, String tag, String operate) {
        LogUtil.log(tag,data);
        // A tag not listed here is only logged by the line above.
        switch (tag) {
            //获取账单
            case "get_bill":
                //设置账单数据
                setBills(data,operate);
                //设置账单状态
                IView.setStatusDatas(mInteractor.analysisStatusIndex(data));
                break;
            //公寓与楼层的数据
            case "get_apartment_index":
                // The view receives the parsed apartment and floor list, which convertApartments
                // and convertFloors can turn into picker items.
                IView.setApartmentIndex(mInteractor.analysisApartmentIndex(data));
                break;
        }
    }

    /**
     * 设置账单数据
     *
     * @param data 源数据
     * @param operate 当前的操作是刷新还是加载
     */
    private void setBills(Object data, String operate) {
        // operate must be non-null because equals is called on it. "operate_load" appends the new
        // page, while refresh and every other value clear the list first so that it shows only
        // this reply.
        List<HouseBillMaster> mBills = mInteractor.analysisBills(data);

        if (operate.equals("operate_load")) {
            //加载的数据
            IView.loadSuccess();
            IView.setBills(mBills);
        } else if (operate.equals("operate_refresh")) {
            //刷新的数据
            IView.refreshSuccess();
            IView.clearBills();
            IView.setBills(mBills);
        } else {
            //普通的数据
            hideLoading();
            IView.clearBills();
            IView.setBills(mBills);
        }
    }

    @Override
    public void getApartmentIndex() {
        mInteractor.getApartmentIndex();
    }

    @Override
    public ArrayList<String> convertApartments(List<ApartmentIndex> data) {
        return mInteractor.convertApartments(data);
    }

    @Override
    public ArrayList<ApartmentIndex.FloorsBean> convertFloors(List<ApartmentIndex> data, int position) {
        return mInteractor.convertFloors(data, position);
    }

    /**
     * 显示账单详情
     *
     * @param item 账单数据
     */
    @Override
    public void billClick(HouseBillMaster item) {
        // The interactor builds the extras for the bill detail screen from the tapped item.
        IView.skipBill(mInteractor.getFinanceBundle(item));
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
        // Every network failure shows the same error state, whatever its tag.
        IView.showNetworkError();
    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String tag, String operate) {

        // Only refresh and load failures reach the view; any other operate makes no view call
        // here.
        if (operate.equals("operate_refresh")){
            IView.refreshError();
        }else if (operate.equals("operate_load")){
            IView.loadError();
        }
    }

    @Override
    public int getMoneyColor(HouseBillMaster data) {
        int color = R.color.c_42B377;
        // Statuses 0 to 6 each resolve a color resource through the context. Statuses 0 and 1
        // share one color, 2 and 6 another, 3 and 4 a third, and 5 has its own; for example, a
        // bill with status 6 is drawn like status 2.
        switch (data.getShow_status()) {
            case 0:
                color=mContext.getResources().getColor(R.color.c_42B377);
                break;
            case 1:
                color=mContext.getResources().getColor(R.color.c_42B377);
                break;
            case 2:
                color=mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 3:
                color=mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            case 4:
                color=mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            case 5:
                color=mContext.getResources().getColor(R.color.c_FFAE52);
                break;
            case 6:
                color=mContext.getResources().getColor(R.color.c_FF5153);
                break;
        }
        return color;
    }

    @Override
    public String getMoney(Bundle bundle, HouseBillMaster data) {
        return mInteractor.getMoney(bundle,data);
    }

    @Override
    public String getApartmentName(Bundle bundle, HouseBillMaster data) {
        return mInteractor.getApartmentName(bundle,data);
    }

    @Override
    public String getName(Bundle bundle, HouseBillMaster data) {
        return mInteractor.getName(bundle,data);
    }

    @Override
    public String getEndDate(Bundle bundle, HouseBillMaster data) {
        return mInteractor.getEndDate(bundle,data);
    }

    @Override
    public int getEndDateColor(Bundle bundle, HouseBillMaster data) {
        return mInteractor.getEndDateColor(bundle,data);
    }

    @Override
    public Bundle getSearchBundle(Bundle bundle) {
        return mInteractor.getSearchBundle(bundle);
    }
}
