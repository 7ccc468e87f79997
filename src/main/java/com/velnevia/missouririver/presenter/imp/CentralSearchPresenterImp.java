/*
 * Runs a shared search screen whose mode comes from the "search_type" string in the bundle.
 * initialize sets up the matching list, and search sends the keyword to the matching interactor
 * request. Each mode's response comes back with its own type tag, and responseSuccess routes it to
 * a setter that parses it through the interactor, clears the old rows and shows the new ones. The
 * remaining methods supply row text, colors, status badges and navigation bundles for apartments,
 * contracts and bills, mostly by asking the interactor.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.CentralSearchInteractor;
import com.velnevia.missouririver.interactor.imp.CentralSearchInteractorImp;
import com.velnevia.missouririver.model.AllocateInfo;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.OrderItem;
import com.velnevia.missouririver.model.PDItem;
import com.velnevia.missouririver.presenter.CentralSearchPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.view.ICentralSearchView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public class CentralSearchPresenterImp extends BasePresenterImp implements CentralSearchPresenter {
    private ICentralSearchView IView;
    private CentralSearchInteractor mInteractor;

    public CentralSearchPresenterImp(Context context, ICentralSearchView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new CentralSearchInteractorImp(mContext, this);
    }

    @Override
    public void initialize(Bundle bundle) {
        if (bundle == null) return;
        String type = bundle.getString("search_type");
        // For a missing type, or one that matches no case, no init method is called.
        if (TextUtils.isEmpty(type)) return;
        switch (type) {
            case "search_apartment":
                IView.initApartment();
                break;
            case "search_bill":
                IView.initBill();
                break;
            case "search_contract":
                IView.initContract();
                break;
            case "search_work_order":
                IView.initWorkOrder();
                break;
            case "search_asset":
                IView.initAssets();
                break;
            case "search_wx_asset":
                IView.initWXAssets();
                break;
            case "search_pdd":
                IView.initPD();
                break;
        }
    }

    @Override
    public void search(Bundle bundle, String keyword) {
        if (bundle == null) return;
        String type = bundle.getString("search_type");
        if (TextUtils.isEmpty(type)) return;
        // An empty keyword shows a short toast and sends nothing, and the loading view is not
        // shown.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(mContext, "请输入搜索信息");
            return;
        }
        showLoading();
        // The loading view and the empty view are set before the request is sent.
        IView.setEmptyView();

        // Apartments are searched by keyword alone; every other mode also passes the bundle on to
        // the interactor.
        switch (type) {
            case "search_apartment":
                mInteractor.getApartments(keyword);
                break;
            case "search_bill":
                mInteractor.getBill(keyword, bundle);
                break;
            case "search_contract":
                mInteractor.getContract(keyword, bundle);
                break;
            case "search_work_order":
                mInteractor.getWorkOrder(keyword, bundle);
                break;
            case "search_asset":
                mInteractor.getAsset(keyword, bundle);
                break;
            case "search_wx_asset":
                mInteractor.getWXAsset(keyword, bundle);
                break;
            case "search_pdd":
                mInteractor.getPD(keyword, bundle);
                break;
        }

    }

    @Override
    public void responseSuccess(Object response, String type, String operate) {
        // Loading is hidden first for every response type, including types that match no case;
        // several setters hide it again.
        hideLoading();
        LogUtil.log(type, response);
        // These response tags are separate strings from the search types above, and each must
        // match what the interactor reports.
        switch (type) {
            case "get_apartment":
                setApartment(response);
                break;
            case "get_bill":
                setBill(response);
                break;
            case "get_contract":
                setContract(response);
                try {
                    // Apart from setContract, the raw response is read at data, attributes,
                    // results as a JSON array and each element is logged. A parsing failure is
                    // only printed and does not affect the list already shown.
                    JSONArray array = new JSONArray(JsonUtils.getJsonValue(String.valueOf(response), "data", "attributes", "results"));
                    for (int i = 0; i < array.length(); i++) {
                        LogUtil.log(array.opt(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "get_work_order":
                setWorkOrder(response);
                break;
            case "get_assets":
                setAssets(response);
                break;
            case "get_wx_assets":
                setWXAssets(response);
                break;
            case "get_pd":
                setPDDatas(response);
                break;
        }
    }

    private void setPDDatas(Object response) {
        hideLoading();
        // Most list setters follow one order: parse through the interactor, clear the view's old
        // rows, then set the parsed list, so the results replace the old ones instead of adding to
        // them.
        List<PDItem> datas = mInteractor.analysisPD(response);
        IView.clearPD();
        IView.setPDs(datas);
    }

    private void setWXAssets(Object response) {
        hideLoading();
        List<AllocateInfo> datas = mInteractor.analysisWXAssets(response);
        IView.clearWXAssets();
        IView.setWXAssets(datas);
    }

    private void setAssets(Object response) {
        hideLoading();
        List<AssetInfo> datas = mInteractor.analysisAssets(response);
        IView.clearAssets();
        IView.setAssets(datas);
    }

    private void setWorkOrder(Object response) {
        List<OrderItem> mOrderItemList = mInteractor.analysisOrders(response);
        // A null parse result leaves the current work orders untouched. Unlike the other setters,
        // no clear call is made before setWorkOrders.
        if (mOrderItemList == null) {
            return;
        }
        IView.setWorkOrders(mOrderItemList);

    }

    private void setContract(Object response) {
        hideLoading();
        List<CentralContract> datas = mInteractor.analysisContract(response);
        IView.cleanContracts();
        IView.setContracts(datas);
    }

    private void setBill(Object response) {
        hideLoading();
        List<HouseBill> datas = mInteractor.analysisBills(response);
        IView.clearBills();
        IView.setBills(datas);
    }

    private void setApartment(Object response) {
        List<Apartment> datas = mInteractor
                .analysisApartment(response);
        // Apartment rows are cleared and reset without hiding loading here, because
        // responseSuccess has already hidden it.
        IView.clearApartment();
        IView.setApartment(datas);
        // Floor
        IView.clearFloor();
        // The floor list is derived from the same parsed apartments, so it is cleared and refilled
        // on every apartment response.
        IView.setFloor(mInteractor.getFloor(datas));
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void notifyDatasetChanged() {
        IView.notifyDatasetChanged();
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String type, String operate) {

    }

    @Override
    public void networkError(Request request, Exception e, String type) {

    }

    /**
     * 展开全部的item
     *
     * @param lv
     * @param mAdapter
     */
    public void expandGroup(ExpandableListView lv, ExpandableAdapter mAdapter) {
        // Expands every group from index 0 to getGroupCount() - 1; an empty adapter expands
        // nothing.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            lv.expandGroup(i);
        }
    }

    @Override
    public void expandGroup() {
        // Asks the view to expand its groups; the overload above does the expanding itself when
        // given the list and the adapter.
        IView.expandGroup();
    }


    @Override
    public void apartmentGroupItemClick(Apartment apartment) {
        IView.skipApartmentDetail(mInteractor.getApartmentDetailBundle(apartment));
    }

    @Override
    public void apartmentChildItemClick(Apartment apartment, Apartment.FloorsBean floor) {
        // A floor row opens its room, using a bundle built from both the apartment and the chosen
        // floor.
        IView.skipRoom(mInteractor.getRoomBundle(apartment, floor));
    }

    @Override
    public int getContractStatus(CentralContract contract) {
        // show_status 0 maps to icon_daichuli_lv, 1 to yidaoqi, 2 to yituizu and 3 to
        // icon_yingchuli. Any other value keeps the icon_daichuli_lv default.
        int status = R.drawable.icon_daichuli_lv;
        switch (contract.getShow_status()) {
            case 0:
                status = R.drawable.icon_daichuli_lv;
                break;
            case 1:
                status = R.drawable.yidaoqi;
                break;
            case 2:
                status = R.drawable.yituizu;
                break;
            case 3:
                status = R.drawable.icon_yingchuli;
                break;
        }
        return status;
    }

    @Override
    public String getContractUserName(Bundle bundle, CentralContract contract) {
        return mInteractor.getContractUserName(bundle, contract);
    }

    @Override
    public String getContractEndDate(CentralContract contract) {
        return mInteractor.getContractEndDate(contract);
    }

    @Override
    public int getContractEndDateColor(CentralContract contract) {
        return mInteractor.getContractEndDateColor(contract);
    }

    @Override
    public String getContractApartment(CentralContract contract) {
        return mInteractor.getContractApartment(contract);
    }

    @Override
    public Bundle getContractBundle(Bundle bundle, CentralContract contract) {
        return mInteractor.getContractBundle(bundle, contract);
    }

    @Override
    public int getBillStatus(HouseBill bill) {
        // Bills use a different mapping from contracts: 0 to icon_daichuli_lv, 1 to
        // icon_yingchuli, 2 to icon_overdue and 3 to yizhifu, with icon_daichuli_lv as the
        // default.
        int status = R.drawable.icon_daichuli_lv;
        switch (bill.getShow_status()) {
            case 0:
                status = R.drawable.icon_daichuli_lv;
                break;
            case 1:
                status = R.drawable.icon_yingchuli;
                break;
            case 2:
                status = R.drawable.icon_overdue;
                break;
            case 3:
                status = R.drawable.yizhifu;
                break;
        }
        return status;
    }

    @Override
    public int getBillMoneyColor(HouseBill bill) {
        int bgColor = R.color.c_42B377;
        // For statuses 0 to 3 the color value is resolved from resources, so a bill with
        // show_status 2 gets the resolved c_FF5153 color.
        switch (bill.getShow_status()) {
            case 0:
                bgColor = mContext.getResources().getColor(R.color.c_42B377);
                break;
            case 1:
                bgColor = mContext.getResources().getColor(R.color.c_FFAE52);
                break;
            case 2:
                bgColor = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 3:
                bgColor = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
        }
        return bgColor;
    }

    @Override
    public void billClick(HouseBill bill) {
        // The interactor builds the bill's finance bundle, which is handed straight to the view
        // for navigation.
        IView.skipBill(mInteractor.getFinanceBundle(bill));
    }

    @Override
    public String getApartmentFloor(Apartment.FloorsBean floor) {
        return mInteractor.getApartmentFloor(floor);
    }

    @Override
    public String getApartmentInfo(Apartment apartment) {
        return mInteractor.getApartmentInfo(apartment);
    }

    @Override
    public String getBillApartment(Bundle bundle, HouseBill bill) {
        // The bundle is not passed on; the apartment text depends on the bill alone.
        return mInteractor.getBillApartment(bill);
    }

    @Override
    public String getBillEndDate(Bundle bundle, HouseBill bill) {
        return mInteractor.getBillEndDate(bundle, bill);
    }

    @Override
    public int getBillEndDateColor(Bundle bundle, HouseBill bill) {
        return mInteractor.getBillEndDateColor(bundle, bill);
    }

    @Override
    public String getBillMoney(Bundle bundle, HouseBill bill) {
        return mInteractor.getBillMoney(bundle, bill);
    }

    @Override
    public String getBillName(Bundle bundle, HouseBill bill) {
        return mInteractor.getBillName(bundle, bill);
    }


}
