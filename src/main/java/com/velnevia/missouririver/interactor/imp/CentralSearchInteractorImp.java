/*
 * Runs keyword searches for apartments, assets, bills, contracts, work orders, PD and WX assets,
 * and formats the results for display. Each request method puts the keyword into a "search" or
 * "keywords" parameter, adds a "token " Authorization header read through SPHelper, and sends a
 * GET through RequestUtil.get with a tag string and mPresenter. The analysis methods turn a reply
 * into model lists through JsonAnalysisUtil. The remaining methods format list rows and build
 * navigation Bundles from those models. Bill and contract methods pick the house or room variant
 * from the "bill" or "contract" key of the caller's Bundle, so the request and the row formatters
 * should see the same Bundle.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralSearchInteractor;
import com.velnevia.missouririver.model.AllocateInfo;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.OrderItem;
import com.velnevia.missouririver.model.PDItem;
import com.velnevia.missouririver.presenter.CentralSearchPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralSearchInteractorImp extends BaseInteractorImp implements CentralSearchInteractor {
    private Context mContext;
    /**
     * Handed to every RequestUtil.get call in this class together with the request's tag.
     */
    private CentralSearchPresenter mPresenter;

    public CentralSearchInteractorImp(Context context, CentralSearchPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * Each analysis method only delegates to the matching JsonAnalysisUtil parser, so any parsing
     * rules or failure handling live there.
     */
    @Override
    public List<Apartment> analysisApartment(Object response) {
        return JsonAnalysisUtil.analysisApartment(response);
    }

    @Override
    public List<AssetInfo> analysisAssets(Object response) {
        return JsonAnalysisUtil.analysisAssets(response);
    }

    @Override
    public List<HouseBill> analysisBills(Object response) {
        return JsonAnalysisUtil.analysisBills(response);
    }

    /**
     * Uses analysisCentralContract, not a generic contract parser, so the list holds
     * CentralContract items with the owner/customer and show_status fields read below.
     */
    @Override
    public List<CentralContract> analysisContract(Object response) {
        return JsonAnalysisUtil.analysisCentralContract(response);
    }

    @Override
    public List<OrderItem> analysisOrders(Object response) {
        return JsonAnalysisUtil.analysisOrders(response);
    }

    @Override
    public List<PDItem> analysisPD(Object response) {
        return JsonAnalysisUtil.analysisPD(response);
    }

    @Override
    public List<AllocateInfo> analysisWXAssets(Object response) {
        return JsonAnalysisUtil.analysisWXAssets(response);
    }

    @Override
    public Bundle getApartmentDetailBundle(Apartment apartment) {
        Bundle bundle = new Bundle();
        // The id is turned into a String with + "". getRoomBundle uses the same "apartment_id"
        // key.
        bundle.putString("apartment_id", apartment.getId() + "");
        return bundle;
    }

    @Override
    public String getApartmentFloor(Apartment.FloorsBean floor) {
        StringBuffer sb = new StringBuffer();
        // With num 3, room_total 10 and room_empty 2, this builds "3楼 （共10个房间，空置2间）", with a plain
        // space before the full-width parenthesis.
        sb.append(floor.getNum()).append("楼").append(" （共").append(floor.getRoom_total()).append("个房间，空置")
                .append(floor.getRoom_empty()).append("间）");
        return sb.toString();
    }

    @Override
    public String getApartmentInfo(Apartment apartment) {
        StringBuffer sb = new StringBuffer();
        // Unlike getApartmentFloor, no number prefix is added: room_total 40 and room_empty 5 give
        // "（共40间，空置5间）".
        sb.append("（共").append(apartment.getRoom_total()).append("间，空置").append(apartment.getRoom_empty()).append("间）");
        return sb.toString();
    }

    @Override
    public void getApartments(String keywords) {
        Map<String, String> params = new HashMap<>();
        // The apartment, bill, contract and work-order endpoints take the keyword as "search",
        // while the asset, PD and WX-asset endpoints take it as "keywords".
        params.put("search", keywords);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetApartment(),
                "get_apartment", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getAsset(String keywords, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetAssets(),
                "get_assets", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getBill(String keywords, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        params.put("search", keywords);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // The null check comes before equals. A missing "bill" key, or any value other than
        // "house_bill", selects the room-bill URL. Both branches use the tag "get_bill", so the
        // URL is the only difference between them.
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetHouseBill(),
                    "get_bill", "", RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetRoomBill(),
                    "get_bill", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public String getBillApartment(HouseBill houseBill) {
        return houseBill.getApartment_name();
    }

    @Override
    public String getBillEndDate(Bundle bundle, HouseBill houseBill) {
        return houseBill.getOught_pay_time();
    }

    @Override
    public int getBillEndDateColor(Bundle bundle, HouseBill houseBill) {
        // Returns the color resource id itself, not a resolved color value.
        // getContractEndDateColor instead resolves its colors through getResources().
        int color = R.color.c_CCCCCC;
        return color;
    }

    @Override
    public String getBillMoney(Bundle bundle, HouseBill houseBill) {
        StringBuffer sb = new StringBuffer();
        // The value from getRent_utilities is appended as it is, with no rounding. For example,
        // 1500.5 gives "¥1500.5".
        sb.append("¥").append(houseBill.getRent_utilities());
        return sb.toString();
    }

    @Override
    public String getBillName(Bundle bundle, HouseBill houseBill) {
        // Uses the same "bill" test as getBill. House bills show the owner, and any other bill
        // shows the customer.
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            return houseBill.getOwner_name();
        } else {
            return houseBill.getCustomer_name();
        }
    }

    @Override
    public void getContract(String keywords, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        params.put("search", keywords);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // Only the exact value "housecontracts" selects the house-contract URL. A missing key or
        // any other value falls back to room contracts.
        if (bundle.getString("contract") != null && bundle.getString("contract").equals("housecontracts")) {
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetHouseContract(),
                    "get_contract", "", RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetRoomContract(),
                    "get_contract", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public String getContractApartment(CentralContract centralContract) {
        return centralContract.getApartment_name();
    }

    @Override
    public Bundle getContractBundle(Bundle data, CentralContract centralContract) {
        Bundle bundle = new Bundle();
        Contract contract = new Contract();
        Contract.AttributesBean attributesBean = new Contract.AttributesBean();
        // Unlike getContract, this line calls equals directly on the "contract" value, so the key
        // must be present in data.
        if (data.getString("contract").equals("housecontracts")) {
            // The Contract and its AttributesBean both carry the same id and type. The "from"
            // marker records which central list (owner or tenant) the contract was opened from.
            contract.setId(centralContract.getId());
            contract.setType("housecontracts");
            contract.setFrom("from_central_owner_list");
            attributesBean.setId(centralContract.getId());
            attributesBean.setType("housecontracts");
            contract.setAttributes(attributesBean);
        } else {
            contract.setId(centralContract.getId());
            contract.setType("roomcontracts");
            contract.setFrom("from_central_tenant_list");
            attributesBean.setId(centralContract.getId());
            attributesBean.setType("roomcontracts");
            contract.setAttributes(attributesBean);
        }
        // The receiver reads the whole serialized Contract back under the "contract" key.
        bundle.putSerializable("contract", contract);
        return bundle;
    }

    @Override
    public String getContractEndDate(CentralContract centralContract) {
        return centralContract.getEnd_time();
    }

    @Override
    public int getContractEndDateColor(CentralContract centralContract) {
        // c_42B377 is also the default, so show_status 0 and any value outside 0–3 resolve to it.
        // For example, show_status 1 gives c_FF5153 and show_status 3 gives c_FFAE52.
        int content = mContext.getResources().getColor(R.color.c_42B377);
        switch (centralContract.getShow_status()) {
            case 0:
                content = mContext.getResources().getColor(R.color.c_42B377);
                break;
            case 1:
                content = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 2:
                content = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            case 3:
                content = mContext.getResources().getColor(R.color.c_FFAE52);
                break;
        }
        return content;
    }

    @Override
    public String getContractUserName(Bundle bundle, CentralContract centralContract) {
        // Uses the same "housecontracts" test as getContract. House contracts show the owner, and
        // room contracts show the customer.
        if (bundle.getString("contract") != null && bundle.getString("contract").equals("housecontracts")) {
            return centralContract.getOwner_name();
        } else {
            return centralContract.getCustomer_name();
        }
    }

    @Override
    public Bundle getFinanceBundle(HouseBill houseBill) {
        Bundle bundle = new Bundle();
        // Only the bill's m_href link is passed on, under "url".
        bundle.putString("url", houseBill.getM_href());
        return bundle;
    }

    @Override
    public List<List<Apartment.FloorsBean>> getFloor(List<Apartment> apartmentList) {
        // Builds one inner list per apartment, in the order of apartmentList, so index i of the
        // result holds the floors of apartmentList.get(i). An empty input gives an empty result.
        List<List<Apartment.FloorsBean>> dataProvider = new ArrayList<>();
        List<Apartment.FloorsBean> alFloor = null;
        try {
            for (Apartment apart : apartmentList) {
                alFloor = new ArrayList<>();
                // The floors are copied into a new list, so changing the result does not change
                // the Apartment's own floor list.
                alFloor.addAll(apart.getFloors());
                dataProvider.add(alFloor);
            }
        } catch (JsonSyntaxException e) {
            // If a JsonSyntaxException is thrown, any partly built result is dropped and an empty
            // list is returned.
            dataProvider = new ArrayList<>();
        }
        return dataProvider;
    }

    @Override
    public void getPD(String keywords, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetPD(),
                "get_pd", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Bundle getRoomBundle(Apartment apartment, Apartment.FloorsBean floor) {
        Bundle bundle = new Bundle();
        // Both ids are stored as Strings. The whole Apartment is also stored under "apartment" for
        // the next screen.
        bundle.putString("floor", floor.getId() + "");
        bundle.putString("apartment_id", apartment.getId() + "");
        bundle.putSerializable("apartment", apartment);
        return bundle;
    }

    @Override
    public void getWXAsset(String keywords, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Uses the "keywords" parameter like getAsset, but with the WX-assets URL and the
        // "get_wx_assets" tag.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetWXAssets(),
                "get_wx_assets", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getWorkOrder(String keywords, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        params.put("search", keywords);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The tag "get_work_order" is the one that analysisOrders' replies arrive under.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetWorkOrder(),
                "get_work_order", "", RequestUtil.mShowError, "", mPresenter);
    }
}
