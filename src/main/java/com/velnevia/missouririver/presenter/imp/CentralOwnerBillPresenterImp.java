/*
 * Presenter for an owner bill list that is filtered by apartment, floor and status. The view calls
 * getBill or getApartmentIndex, which go to CentralOwnerBillInteractorImp, built with this
 * presenter. responseSuccess switches directly on the url: "get_apartment_index" fills the filter
 * and "get_bill" goes to setBills. setBills appends, refreshes or reloads depending on the operate
 * flag. Row helpers either delegate to the interactor or map show_status to icons and colors.
 * Unlike the contract presenter, convertFloors returns FloorsBean objects rather than strings.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.CentralOwnerBillInteractor;
import com.velnevia.missouririver.interactor.imp.CentralOwnerBillInteractorImp;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.presenter.CentralOwnerBillPresenter;
import com.velnevia.missouririver.view.ICentralOwnerBillView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CentralOwnerBillPresenterImp extends BasePresenterImp implements CentralOwnerBillPresenter{

    /**
     * Shadows the base field with ICentralOwnerBillView; both refer to the same view object.
     */
    private ICentralOwnerBillView IView;
    private CentralOwnerBillInteractor mInteractor;

    public CentralOwnerBillPresenterImp(Context mContext, ICentralOwnerBillView centralOwnerBillView) {
        super(mContext, centralOwnerBillView);
        IView = centralOwnerBillView;
        mInteractor = new CentralOwnerBillInteractorImp(mContext,this);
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
        // Urls other than the two below are ignored.
        switch (url) {
            case "get_apartment_index":
                IView.setApartmentIndex(mInteractor.analysisApartmentIndex(object));
                break;
            case "get_bill":
                setBills(object,flag);
                break;
        }
    }

    @Override
    public void networkError(Request request, Exception error, String url) {
        IView.showNetworkError();
    }

    @Override
    public void responseError(Request request, Response response, Exception error, String url, String flag) {
        // The base error() has already hidden the loader. Only the refresh or load-more state is
        // ended here; other flags leave the view unchanged.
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


    /**
     * 设置账单
     * @param object
     * @param operate
     */
    private void setBills(Object object, String operate) {
        // Parsed once, then handled by flag. "operate_load" appends; "operate_refresh" clears and
        // replaces. Any other flag, such as the empty one that showed the loader in getBill, hides
        // the loader and replaces the list. There is no status-list update here.
        List<HouseBill> bills = mInteractor.analysisBills(object);
        if (operate.equals("operate_load")){
            IView.loadSuccess();
            IView.setBills(bills);
        }else if (operate.equals("operate_refresh")){
            IView.refreshSuccess();
            IView.clearBills();
            IView.setBills(bills);
        }else{
            hideLoading();
            IView.clearBills();
            IView.setBills(bills);
        }
    }

    /**
     * 获取公寓和房源名字
     * @param bundle
     * @param houseBill
     * @return
     */
    @Override
    public String getName(Bundle bundle, HouseBill houseBill) {
        // Builds the row title from the screen bundle and the bill.
        return mInteractor.getName(bundle,houseBill);
    }

    /**
     * 获取公寓名字
     * @param bundle
     * @param houseBill
     * @return
     */
    @Override
    public String getApartmentName(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getApartmentName(bundle,houseBill);
    }

    /**
     * 获取时间
     * @param bundle
     * @param houseBill
     * @return
     */
    @Override
    public String getEndDate(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getEndDate(bundle,houseBill);
    }

    /**
     * 获取时间的颜色
     * @param bundle
     * @param houseBill
     * @return
     */
    @Override
    public int getEndDateColor(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getEndDateColor(bundle,houseBill);
    }

    /**
     * 分层  请求网络
     */
    @Override
    public void getApartmentIndex() {
        // Requests the apartment and floor index without showing the loader; the result arrives as
        // "get_apartment_index".
        mInteractor.getApartmentIndex();
    }

    /**
     * 把公寓字段转为集合
     * @param apartment
     * @return
     */
    @Override
    public ArrayList<String> convertApartments(List<ApartmentIndex> apartment) {
        return mInteractor.convertApartments(apartment);
    }

    /**
     * 把楼层字段转为集合
     * @param apartmentIndex
     * @param position
     * @return
     */
    @Override
    public ArrayList<ApartmentIndex.FloorsBean> convertFloors(List<ApartmentIndex> apartmentIndex, int position) {
        // Returns the floors of the apartment at position as FloorsBean objects, keeping their
        // fields for the filter.
        return mInteractor.convertFloors(apartmentIndex,position);
    }

    /**
     * 筛选 在那个页面都是一样的
     * @param bundle
     * @param apartmentId
     * @param statusName
     * @param loadedCount
     * @param operate
     */
    @Override
    public void getBill(Bundle bundle, String apartmentId, String statusName, int loadedCount, String operate) {
        // Refresh and load-more requests run without the loader; only plain list loads show it.
        if (TextUtils.isEmpty(operate)){
            showLoading();
        }
        mInteractor.getBill(bundle, apartmentId, statusName, loadedCount, operate);
    }

    /**
     * 查看 获取颜色
     * @param bill
     * @return
     */
    @Override
    public int getMoneyColor(HouseBill bill) {
        int color;
        // Same mapping as BillPresenterImp: 0 green (awaiting payment), 1 orange, 2 red, 3 grey
        // (paid), other codes green. Every case yields a resolved color value.
        switch (bill.getShow_status()) {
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
            default:
                // Unknown status codes fall back to the status-0 green.
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
        }
        return color;
    }

    /**
     * 获取金额
     * @param bundle
     * @param houseBill
     * @return
     */
    @Override
    public String getMoney(Bundle bundle, HouseBill houseBill) {
        return mInteractor.getMoney(bundle,houseBill);
    }

    @Override
    public Bundle getSearchBundle(Bundle bundle) {
        // The interactor derives the bundle for the search screen from the current screen bundle.
        return mInteractor.getSearchBundle(bundle);
    }

    /**
     * 获取状态
     * @param bill
     * @return
     */
    @Override
    public int getStatus(HouseBill bill) {
        int pic;
        // Same icons as BillPresenterImp: 0 icon_daichuli_lv, 1 icon_yingchuli, 2 icon_overdue, 3
        // yizhifu. Any other value reuses the status-0 icon.
        switch (bill.getShow_status()) {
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
    public void initialize() {
        // Replaces the base class's empty hook by forwarding initialization to the view.
        IView.initialize();
    }
    @Override
    public void getBundle(Intent intent) {
        // The interactor reads the launching intent into a bundle, and the view keeps it for later
        // calls that take a bundle.
        IView.setBundle(mInteractor.getBundle(intent));
    }

    /**
     * 设置单击账单条目
     * @param houseBill
     */
    @Override
    public void billClick(HouseBill houseBill) {
        // The interactor builds the finance detail bundle for the tapped bill, and the view
        // performs the navigation.
        IView.skipBill(mInteractor.getFinanceBundle(houseBill));
    }
}
