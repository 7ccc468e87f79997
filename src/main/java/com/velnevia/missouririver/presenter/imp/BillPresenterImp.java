/*
 * Drives the bill list screen. View requests either show the loader and go to BillInteractorImp,
 * or turn a HouseBill into display text, icons and colors. The interactor is built with this
 * presenter. Results that reach the base success() land in responseSuccess, which turns the url
 * key into a method number. That number routes parsed data either to the view's four cascading
 * location lists (city, district, block, area) or to the bill list. Bill results arrive in two
 * ways: a plain load that replaces the list and hides the loader, and a refresh or load-more keyed
 * by a flag.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.BillInteractor;
import com.velnevia.missouririver.interactor.imp.BillInteractorImp;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.presenter.BillPresenter;
import com.velnevia.missouririver.view.IBillView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 账单   房东账单
 *
 */

public class BillPresenterImp extends BasePresenterImp implements BillPresenter {

    /**
     * Shadows the base field with the IBillView type so view-specific calls need no cast.
     */
    private IBillView IView;
    private BillInteractor mInteractor;

    public BillPresenterImp(Context mContext, IBillView view) {
        super(mContext, view);
        IView = view;
        mInteractor = new BillInteractorImp(this.mContext, this);
    }

    @Override
    public void getBill(Area area, Bundle bundle, String statusName) {
        // Shows the loader. It is hidden by setBill(Object) on success, or by the base error() on
        // failure.
        showLoading();
        mInteractor.getBill(area, bundle, statusName);
    }

    @Override
    public void getBillByStatus(String status, Bundle bundle, String areaName) {
        showLoading();
        mInteractor.getBillByStatus(status, bundle, areaName);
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
    public void responseSuccess(Object object, String url, String flag) {
        // Each known url becomes a number from 0 to 5; any other url stays -1, matches no case
        // below, and its result is dropped. Example: "get_block" gives 2, so the parsed blocks go
        // to setList2Date.
        int method=-1;
        switch (url) {
            case "get_city":
                method=0;
                break;
            case "get_district":
                method=1;
                break;
            case "get_block":
                method=2;
                break;
            case "get_area":
                method=3;
                break;
            case "get_bill":
                method=4;
                break;
            case "get_bill_by_operate":
                method=5;
                break;
        }
        switch (method) {
            case 0:
                IView.setList0Date(mInteractor.analysisCity(object));
                break;
            case 1:
                IView.setList1Date(mInteractor.analysisDistrict(object));
                break;
            case 2:
                IView.setList2Date(mInteractor.analysisBlock(object));
                break;
            case 3:
                IView.setList3Date(mInteractor.analysisArea(object));
                break;
            case 4:
                setBill(object);
                break;
            case 5:
                setBill(object,flag);
                break;
        }
    }

    @Override
    public void setBill(Object object) {
        // Hides the loader before parsing, so it disappears even when the parsed list is null. The
        // view is cleared before filling, so a plain load replaces the rows instead of appending.
        hideLoading();
        List<HouseBill> list=mInteractor.analysisBill(object);
        if (list==null)return;
        IView.cleanDatas();
        IView.setDatas(list);
    }

    private void setBill(Object object, String flag) {
        // The refresh or load state ends before parsing, so the spinner stops even if parsing
        // yields null. Any flag other than "operate_refresh" is treated as a load.
        if (flag.equals("operate_refresh")){
            IView.refreshSuccess();
        }else{
            IView.loadSuccess();
        }

        List<HouseBill> list=mInteractor.analysisBill(object);
        if (list==null)return;
        // Only "operate_load" appends. Any other flag clears first, so 10 bills from a refresh
        // leave exactly 10 rows.
        if (flag.equals("operate_load")){
            //分页加载
            IView.setDatas(list);
        }else {
            //下拉刷新
            IView.cleanDatas();
            IView.setDatas(list);
        }
    }

    @Override
    public void getDistrict(String cityName) {
        // Runs without the loader; a get_district response fills list 1.
        mInteractor.getDistrict(cityName);
    }

    @Override
    public void getBlock(String districtName) {
        mInteractor.getBlock(districtName);
    }

    @Override
    public void getArea(String blockName) {
        mInteractor.getArea(blockName);
    }

    @Override
    public void getCity() {
        mInteractor.getCity();
    }

    @Override
    public void networkError(Request request, Exception error, String url) {
        IView.showNetworkError();
    }

    @Override
    public void responseError(Request request, Response response, Exception error, String url, String flag) {
        // The base error() has already hidden the loader. Here only the refresh or load-more state
        // is ended, and other flags leave the view as it is.
        if (flag.equals("operate_refresh")){
            IView.refreshError();
        }else if (flag.equals("operate_load")){
            IView.loadError();
        }
    }

    @Override
    public void initData(Bundle bundle) {
        IView.setTitle(mInteractor.getTitle(bundle));
    }

    @Override
    public String getName(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getName(bundle,houseBill);
    }

    @Override
    public String getAddr(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getAddr(bundle,houseBill);
    }

    @Override
    public void getBill(Bundle bundle, int loadedCount, String operate, String areaName, String statusName) {
        // No loader here. setBill(Object, String), which handles get_bill_by_operate results, ends
        // the refresh or load state instead.
        mInteractor.getBill(bundle, loadedCount, operate, areaName, statusName);
    }

    @Override
    public String getMoney(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getMoney(bundle,houseBill);
    }

    @Override
    public int getStatus(HouseBill houseBill) {
        // Maps show_status to an icon: 0 to icon_daichuli_lv, 1 to icon_yingchuli, 2 to
        // icon_overdue, 3 to yizhifu. Any other value, such as 7, reuses the status-0 icon.
        int pic;
        switch (houseBill.getShow_status()) {
            case 0:
                pic = R.drawable.icon_daichuli_lv;
                break;
            case 1:
                pic = R.drawable.icon_yingchuli;
                break;
            case 2:
                pic = R.drawable.icon_overdue;
                break;
            case 3:
                pic = R.drawable.yizhifu;
                break;
            default:
                pic = R.drawable.icon_daichuli_lv;
                break;
        }
        return pic;
    }

    @Override
    public String getEndDate(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getEndDate(bundle,houseBill);
    }

    @Override
    public int getEndDateColor(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getEndDateColor(bundle,houseBill);
    }

    @Override
    public int getMoneyColor(HouseBill houseBill) {
        int color;
        // Every case resolves the color resource into a color value through the context.
        switch (houseBill.getShow_status()) {
            case 0:
                //待支付
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.c_FFAE52);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 3:
                //已支付
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            // Unknown status codes fall back to the status-0 green.
            default:
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
        }
        return color;
    }

    @Override
    public void getBill(Bundle bundle, String areaName, String statusName) {
        showLoading();
        mInteractor.getBill(bundle, areaName, statusName);

    }

    @Override
    public Bundle getSearchBundle(Bundle bundle) {
        return mInteractor.getSearchBundle(bundle);
    }

    @Override
    public void getBundle(Intent intent) {
        // The interactor derives the screen's bundle from the launching intent, and the view
        // stores it for later calls that take a bundle.
        IView.setBundle(mInteractor.getBundle(intent));
    }

    @Override
    public void billClick(HouseBill bill) {
        // The interactor builds the detail bundle from the tapped bill, and the view performs the
        // navigation.
        IView.skipBill(mInteractor.getFinanceBundle(bill));
    }

    @Override
    public void initialize() {
        // Replaces the base class's empty hook by forwarding initialization to the view.
        IView.initialize();
    }
}
