/*
 * Presenter for a contract list screen that has apartment and floor filters. getContract and
 * getApartmentIndex start requests through CentralContractInteractorImp, which is built with this
 * presenter. responseSuccess then sends "get_apartment_index" results to the filter and
 * "get_contract" results to setcontract. setcontract uses the operate flag to choose between
 * appending, refreshing, or a full reload that also refreshes the status filter. ivTwoClick checks
 * the create permission in MyApp.userPerssion before opening an add screen. The remaining getters
 * delegate to the interactor or map show_status to icons and colors.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.CentralContractInteractor;
import com.velnevia.missouririver.interactor.imp.CentralContractInteractorImp;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.presenter.CentralContractPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralContractView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共租赁的  业主和租客合同  presenterImpl
 *
 */
public class CentralContractPresenterImp extends BasePresenterImp implements CentralContractPresenter {

    /**
     * Shadows the base field with ICentralContractView; both refer to the same view object.
     */
    private ICentralContractView IView;
    private CentralContractInteractor mInteractor;

    public CentralContractPresenterImp(Context mContext, ICentralContractView IView) {
        super(mContext, IView);
        this.IView = IView;
        mInteractor = new CentralContractInteractorImp(mContext, this);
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
        // Every response is logged with its url before routing.
        LogUtil.log(url,object);
        int method=-1;
        // "get_contract" becomes 1 and "get_apartment_index" becomes 0. Other urls stay -1, match
        // no case, and are ignored.
        switch (url) {
            case "get_contract":
                method=1;
                break;
            case "get_apartment_index":
                method=0;
                break;
        }
        switch (method) {
            case 0:
                IView.setApartmentIndex(mInteractor.analysisApartmentIndex(object));
                break;
            case 1:
                setcontract(object, flag);
                break;
        }
    }

    /**
     * 合同解析到集合中
     * @param object
     * @param customer_type
     */
    private void setcontract(Object object, String customer_type) {
        // Parsing happens first, and every branch gives the same list to the view. The
        // customer_type parameter actually carries the operate flag.
        List<CentralContract> contracts =  mInteractor.analysisContract(object);
        // "operate_load" appends to the rows already shown and ends the load-more state.
        if (customer_type.equals("operate_load")){
            IView.loadSuccess();
            IView.setContractDatas(contracts);
        }else if (customer_type.equals("operate_refresh")){
            // "operate_refresh" ends the pull-to-refresh state and replaces the rows.
            IView.refreshSuccess();
            IView.cleanDatas();
            IView.setContractDatas(contracts);
        }else {
                //解析出的合同类型
                hideLoading();
                IView.cleanDatas();
                IView.setContractDatas(contracts);
                ArrayList<String> statuses = mInteractor.analysisStatus(object);
                IView.setStatus(statuses);

        }
    }

    @Override
    public void networkError(Request request, Exception error, String url) {
        IView.showNetworkError();
    }

    @Override
    public void responseError(Request request, Response response, Exception error, String url, String flag) {
        // The base error() has already hidden the loader. Only the refresh or load-more state is
        // ended here; other flags change nothing.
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
     * 新增合同，先校验权限
     * @param bundle
     */
    @Override
    public void ivTwoClick(Bundle bundle) {
        // A tenant contract needs customer_contract_create, and a landlord contract needs
        // landlord_contract_create. A missing permission shows the toast and stops before any
        // navigation.
        if (!mInteractor.isLandlord(bundle)){
            //租客合同
            if (!MyApp.userPerssion.customer_contract_create){
                //没有权限
                ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.no_permission));
                return;
            }
        }
        if (mInteractor.isLandlord(bundle)){
            //房东合同
            if (!MyApp.userPerssion.landlord_contract_create){
                //没有权限
                ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.no_permission));
                return;
            }
        }
        // The target screen depends on the bundle's "contract" string, not on isLandlord.
        // "housecontracts" opens the landlord add screen, and any other value opens the tenant add
        // screen.
        if (bundle.getString("contract").equals("housecontracts")) {
            //中央合同
            IView.skipAddCentralLandlord();
        } else {
            IView.skipAddCentralTenant();
        }
    }

    /**
     * 获取用户名
     * @param bundle
     * @param contract
     * @return
     */
    @Override
    public String getUserName(Bundle bundle, CentralContract contract) {
        return mInteractor.getUserName(bundle,contract);
    }

    /**
     * 获取公寓名字
     * @param contract
     * @return
     */
    @Override
    public String getApartmentName(CentralContract contract) {
        return mInteractor.getApartmentName(contract);
    }

    /**
     * 获取结束时间
     * @param contract
     * @return
     */
    @Override
    public String getEndDate(CentralContract contract) {
        return mInteractor.getEndDate(contract);
    }

    /**
     * 查看 获取结束时间的颜色
     * @param contract
     * @return
     */
    @Override
    public int getEndDateColor(CentralContract contract) {
        return mInteractor.getEndDateColor(contract);
    }

    /**
     * 获取金额
     * @param contract
     * @return
     */
    @Override
    public String getMoney(HouseContract contract) {
        return mInteractor.getMoney(contract);
    }

    @Override
    public void getContract(Bundle bundle, String apartmentId, String statusName, int loadedCount, String operate) {
        // Refresh and load-more requests run without the loader; only plain list loads show it.
        if (TextUtils.isEmpty(operate)){
            showLoading();
        }
        mInteractor.getContract(bundle, apartmentId, statusName, loadedCount, operate);

    }

    /**
     * 查看 获取颜色
     * @param contract
     * @return
     */
    @Override
    public int getMoneyColor(HouseContract contract) {
        int color;
        // The mapping differs from the bill presenters: 0 is green, 1 red, 2 grey and 3 orange.
        switch (contract.getShow_status()) {
            case 0:
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.c_FFAE52);
                break;
            default:
                color = R.drawable.weichuzhang;
                break;
        }
        return color;
    }

    @Override
    public Bundle getSearchBundle(Bundle bundle) {
        return mInteractor.getSearchBundle(bundle);
    }

    /**
     * 查看  合同 状态
     * @param contract
     * @return
     */
    @Override
    public int getStatus(CentralContract contract) {
        int pic;
        // Any show_status outside 0 to 3 reuses the pending icon from case 0.
        switch (contract.getShow_status()) {
            case 0:
                //待处理
                pic = R.drawable.icon_daichuli_lv;
                break;
            case 1:
                //到期
                pic = R.drawable.yidaoqi;
                break;
            case 2:
                //退租
                pic = R.drawable.yituizu;
                break;
            case 3:
                //应处理
                pic = R.drawable.icon_yingchuli;
                break;
            default:
                pic = R.drawable.icon_daichuli_lv;
                break;
        }
        return pic;
    }

    /**
     * 跳转详情的时候bundle
     * @param bundle
     * @param contract
     * @return
     */
    @Override
    public Bundle getContractBundle(Bundle bundle, CentralContract contract) {
        // The interactor combines the screen bundle with the tapped contract to form the arguments
        // for the detail screen.
        return mInteractor.getContractBundle(bundle,contract);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    /**
     * 分层  请求网络
     */
    @Override
    public void getApartmentIndex() {
        // No loader is shown; the "get_apartment_index" response is parsed and passed to the
        // view's filter.
        mInteractor.getApartmentIndex();
    }

    /**
     * 把公寓字段转为集合
     * @param apartment
     * @return
     */
    @Override
    public ArrayList<String> convertApartments(List<ApartmentIndex> apartment) {
        // Turns parsed apartment entries into the string list the apartment picker shows.
        return mInteractor.convertApartments(apartment);
    }

    /**
     * 把楼层字段转为集合
     * @param apartmentIndex
     * @param position
     * @return
     */
    @Override
    public ArrayList<String> convertFloors(List<ApartmentIndex> apartmentIndex, int position) {
        // Returns the floor strings of the apartment at position in the given list.
        return mInteractor.convertFloors(apartmentIndex,position);
    }
}
