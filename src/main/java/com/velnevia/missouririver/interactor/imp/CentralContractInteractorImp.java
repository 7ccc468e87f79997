/*
 * Supplies the central-apartment contract list with its requests and display values.
 * getApartmentIndex fetches the apartment index and analysisApartmentIndex parses it.
 * convertApartments and convertFloors then turn the parsed index into name lists, and getContract
 * sends the paged, filtered contract request. A caller Bundle whose "contract" string equals
 * "housecontracts" selects the owner side: house-contract URL, owner name and landlord flag.
 * Anything else selects the tenant side. Every request carries an Authorization token header and
 * the presenter from the constructor.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralContractInteractor;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.presenter.CentralContractPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralContractInteractorImp extends BaseInteractorImp implements CentralContractInteractor {
    private Context mContext;
    private CentralContractPresenter mPresenter;

    public CentralContractInteractorImp(Context c, CentralContractPresenter p) {
        mContext = c;
        mPresenter = p;
    }

    @Override
    public List<CentralContract> analysisContract(Object data) {
        return JsonAnalysisUtil.analysisCentralContract(data);
    }

    @Override
    public ArrayList<ApartmentIndex> analysisApartmentIndex(Object data) {
        ArrayList<ApartmentIndex> apartments;
        try {
            // data -> attributes -> apartments
            String json = JsonUtil.getString(JsonUtil.toJsonObject(JsonUtil.getString(JsonUtil.toJsonObject(JsonUtil.getString(JsonUtil.toJsonObject(data.toString()), "data")), "attributes")), "apartments");
            Gson gson = new Gson();
            apartments = gson.fromJson(json, new TypeToken<ArrayList<ApartmentIndex>>() {

            }.getType());
        } catch (JsonSyntaxException e) {
            apartments = new ArrayList<>();
        }
        return apartments;
    }

    @Override
    public void getContract(Bundle bundle, String apartmentId, String statusName, int loadedCount, String operate) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        LogUtil.printIntent(intent);
        LogUtil.log(apartmentId, statusName, loadedCount, operate);

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page_size", "20");
        if (operate.equals("operate_load")) {
            requestMap.put("page", DataUtil.getPage(loadedCount));
        } else {
            requestMap.put("page", "1");
        }
        if (!TextUtils.isEmpty(apartmentId) && !apartmentId.equals("全部")) {
            // Here the apartment filter is sent under the "apartment" key, not "area".
            requestMap.put("apartment", apartmentId);
        }
        // The status code comes from HtDetailActivity.statuscodes. A label absent from the map, or
        // mapped to -1, adds no status filter; any other code is sent as its decimal string.
        if (HtDetailActivity.statuscodes.containsKey(statusName)
                && HtDetailActivity.statuscodes.get(statusName) != -1) {
            requestMap.put("status", String.valueOf(HtDetailActivity.statuscodes.get(statusName)));
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));

        // House contracts use the house-contract URL and everything else the room-contract URL.
        // Both pass the tag "get_contract" and the operate value.
        if (bundle.getString("contract") != null && bundle.getString("contract").equals("housecontracts")) {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetHouseContract(), "get_contract", operate, RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetRoomContract(), "get_contract", operate, RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public void getApartmentIndex() {
        HashMap<String, String> requestMap = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetApartmentIndex(), "get_apartment_index", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public ArrayList<String> convertFloors(List<ApartmentIndex> apartmentIndex, int apartmentIndexPos) {
        ArrayList<String> floors = new ArrayList<>();
        if (apartmentIndex != null && apartmentIndex.size() > apartmentIndexPos && apartmentIndex.get(apartmentIndexPos) != null) {
            for (ApartmentIndex.FloorsBean floor : apartmentIndex.get(apartmentIndexPos).getFloors()) {
                floors.add(floor.getName());
            }
        }
        return floors;
    }

    @Override
    public ArrayList<String> convertApartments(List<ApartmentIndex> apartments) {
        ArrayList<String> aparts = new ArrayList<>();
        for (ApartmentIndex apart : apartments) {
            aparts.add(apart.getName());
        }
        return aparts;
    }

    @Override
    public String getUserName(Bundle bundle, CentralContract contract) {
        String name;
        if (bundle.getString("contract") != null && bundle.getString("contract").equals("housecontracts")) {
            name = contract.getOwner_name();
        } else {
            name = contract.getCustomer_name();
        }
        return name;
    }

    @Override
    public String getApartmentName(CentralContract contract) {
        return contract.getApartment_name();
    }

    @Override
    public String getMoney(HouseContract contract) {
        return "¥" + contract.getMonth_rental();
    }

    @Override
    public int getEndDateColor(CentralContract contract) {
        int color = mContext.getResources().getColor(R.color.c_42B377);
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
        }
        return color;
    }

    @Override
    public String getEndDate(CentralContract contract) {
        return contract.getEnd_time();
    }

    @Override
    public String getTitle(Bundle bundle) {
        if (null != bundle && "housecontracts".equals(bundle.getString("contract"))) {
            return "业主合同";
        } else {
            return "租客合同";
        }
    }

    @Override
    public Bundle getSearchBundle(Bundle bundle) {
        Bundle searchBundle = new Bundle();
        if (bundle.getString("contract") != null && bundle.getString("contract").equals("housecontracts")) {
            searchBundle.putString("search_type", "search_contract");
            searchBundle.putString("contract", "housecontracts");
        } else {
            searchBundle.putString("search_type", "search_contract");
            searchBundle.putString("contract", "roomcontracts");
        }
        return searchBundle;
    }

    @Override
    public boolean isLandlord(Bundle bundle) {
        return "housecontracts".equals(bundle.getString("contract"));
    }

    @Override
    public ArrayList<String> analysisStatus(Object data) {
        return JsonAnalysisUtil.analysisCentralStatus(data);
    }

    @Override
    public Bundle getContractBundle(Bundle bundle, CentralContract contract) {
        Bundle b = new Bundle();
        Contract c = new Contract();
        Contract.AttributesBean a;
        if ("housecontracts".equals(bundle.getString("contract"))) {
            c.setId(contract.getId());
            c.setType("housecontracts");
            c.setFrom("from_central_owner_list");
            a = new Contract.AttributesBean();
            a.setId(contract.getId());
            a.setType("housecontracts");
            c.setAttributes(a);
        } else {
            c.setId(contract.getId());
            c.setType("roomcontracts");
            c.setFrom("from_central_tenant_list");
            a = new Contract.AttributesBean();
            a.setId(contract.getId());
            a.setType("roomcontracts");
            c.setAttributes(a);
        }
        b.putSerializable("contract", c);
        return b;
    }

}
