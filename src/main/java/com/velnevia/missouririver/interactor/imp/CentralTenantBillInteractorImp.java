/*
 * Loads and formats a tenant bill list. getApartmentIndex fetches an apartment/floor index, and
 * getBill fetches one page of bills filtered by apartment, floor, status and date range. Both send
 * an authorized GET through RequestUtil.get to a path built on the configured base URL, and the
 * analysis methods parse the replies into ApartRoom, HouseBillMaster and StatusChoice lists. The
 * convert methods turn an ApartmentIndex list into apartment names and the floors of one chosen
 * apartment. The other methods format a HouseBillMaster row and choose the title and search Bundle
 * by whether "bill" equals "house_bill".
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralTenantBillInteractor;
import com.velnevia.missouririver.model.ApartRoom;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBillMaster;
import com.velnevia.missouririver.model.StatusChoice;
import com.velnevia.missouririver.presenter.CentralTenantBillPresenter;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralTenantBillInteractorImp extends BaseInteractorImp implements CentralTenantBillInteractor {
    private Context mContext;
    private CentralTenantBillPresenter mPresenter;

    public CentralTenantBillInteractorImp(Context context, CentralTenantBillPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public ArrayList<ApartRoom> analysisApartmentIndex(Object response) {
        // This starting null is always replaced, either by the parsed list or by an empty list in
        // the catch.
        ArrayList<ApartRoom> mList = null;
        try {
            // The reply is parsed with JsonUtil.toJsonObject before "data" is read. The TypeToken
            // subclass keeps the ArrayList<ApartRoom> element type for Gson at runtime. Malformed
            // JSON yields an empty list.
            String data = JsonUtil.getString(JsonUtil.toJsonObject(response.toString()), "data");
            mList = new Gson().fromJson(data, new TypeToken<ArrayList<ApartRoom>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    @Override
    public List<HouseBillMaster> analysisBills(Object result) {
        return JsonAnalysisUtil.analysisNewBills(result);
    }

    @Override
    public ArrayList<StatusChoice> analysisStatusIndex(Object response) {
        // Status choices are read from the reply's "meta" object, not from "data".
        ArrayList<StatusChoice> mList = null;
        try {
            // The "meta" value is parsed with JsonUtil.toJsonObject again before "show_status_choice"
            // is read from it.
            String meta_data = JsonUtil.getString(JsonUtil.toJsonObject(response.toString()), "meta");
            String data = JsonUtil.getString(JsonUtil.toJsonObject(meta_data), "show_status_choice");
            mList = new Gson().fromJson(data, new TypeToken<ArrayList<StatusChoice>>() {
            }.getType());

        } catch (JsonSyntaxException e) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    @Override
    public ArrayList<String> convertApartments(List<ApartmentIndex> mList) {
        // Keeps the order of mList, so a position in this name list can be passed as the index to
        // convertFloors with the same mList.
        ArrayList<String> apartmentList = new ArrayList<String>();
        for (ApartmentIndex item : mList) {
            apartmentList.add(item.getName());
        }
        return apartmentList;
    }

    @Override
    public ArrayList<ApartmentIndex.FloorsBean> convertFloors(List<ApartmentIndex> mList, int index) {
        ArrayList<ApartmentIndex.FloorsBean> floorsList = new ArrayList<ApartmentIndex.FloorsBean>();
        // A null list, an index past the end or a null entry each give a fresh empty list.
        if (mList != null && mList.size() > index && mList.get(index) != null) {
            // Returns the apartment's own floors list, cast to ArrayList, rather than a copy.
            floorsList = (ArrayList<ApartmentIndex.FloorsBean>) mList.get(index).getFloors();
        }
        return floorsList;
    }

    @Override
    public void getApartmentIndex() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // This request sends no query parameters, only the token header.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlBase() + "api/m4/roomcontract/brief",
                "get_apartment_index", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public String getApartmentName(Bundle data, HouseBillMaster houseBillMaster) {
        return houseBillMaster.getLocation();
    }

    @Override
    public void getBill(Bundle bundle, String apartmentId, String floorId,
                        int showStatus, String startTime, String endTime, int loadedCount, String operate) {
        Map<String, String> params = new HashMap<>();
        // Page size is fixed at 20. Only "operate_load" asks for the page after the loadedCount items through
        // DataUtil.getPage; any other load type restarts at page 1. operate is also passed on
        // with the request.
        params.put("page_size", "20");
        // operate must not be null, because equals is called on it directly.
        if (operate.equals("operate_load")) {
            params.put("page", DataUtil.getPage(loadedCount));
        } else {
            params.put("page", "1");
        }
        // A null, empty or "全部" value leaves out the apartment filter, so every apartment is
        // included. floorId below follows the same rule.
        if (apartmentId != null && !TextUtils.isEmpty(apartmentId) && !apartmentId.equals("全部")) {
            params.put("apartment_id", apartmentId);
        }
        if (floorId != null && !TextUtils.isEmpty(floorId) && !floorId.equals("全部")) {
            params.put("floor_id", floorId);
        }
        if (startTime != null && !TextUtils.isEmpty(startTime)) {
            params.put("start_time", startTime);
        }
        if (endTime != null && !TextUtils.isEmpty(endTime)) {
            params.put("end_time", endTime);
        }
        // -1 means no status filter
        if (showStatus != -1) {
            params.put("show_status", "" + showStatus);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // operate is passed as the sixth argument alongside the "get_bill" tag.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlBase() + "api/m4/roomorders",
                "get_bill", operate, RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Bundle getBundle(Intent intent) {
        Bundle bundle = new Bundle();
        // Returns a fresh empty Bundle when there are no extras, so callers always get a non-null
        // Bundle to call getString on.
        if (intent.getExtras() == null || intent.getExtras().isEmpty())
            return bundle;
        else
            return intent.getExtras();
    }

    @Override
    public String getEndDate(Bundle bundle, HouseBillMaster houseBillMaster) {
        return houseBillMaster.getOught_pay_time();
    }

    @Override
    public Bundle getFinanceBundle(HouseBillMaster item) {
        Bundle bundle = new Bundle();
        // The whole HouseBillMaster is serialized under "houseBill_data".
        // CentralSearchInteractorImp's getFinanceBundle passes only a URL instead.
        bundle.putSerializable("houseBill_data", item);
        return bundle;
    }

    @Override
    public String getMoney(Bundle bundle, HouseBillMaster houseBillMaster) {
        StringBuffer sb = new StringBuffer();
        // Unlike getBillMoney in CentralSearchInteractorImp, the amount goes through
        // AlgorithmUtil.getTwoDecimal before the "¥" prefix is added.
        sb.append("¥").append(AlgorithmUtil.getTwoDecimal(houseBillMaster.getRent_utilities()));
        return sb.toString();
    }

    @Override
    public String getName(Bundle data, HouseBillMaster houseBillMaster) {
        if (data.getString("bill") != null && data.getString("bill").equals("house_bill")) {
            return houseBillMaster.getCustomer_name();
        } else {
            return houseBillMaster.getCustomer_name();
        }
    }

    @Override
    public Bundle getSearchBundle(Bundle bundle) {
        Bundle searchBundle = new Bundle();
        // search_type is always "search_bill". A missing "bill" value, or any value other than
        // "house_bill", becomes "room_bill". CentralSearchInteractorImp.getBill checks the same
        // "bill" key.
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            searchBundle.putString("search_type", "search_bill");
            searchBundle.putString("bill", "house_bill");
        } else {
            searchBundle.putString("search_type", "search_bill");
            searchBundle.putString("bill", "room_bill");
        }
        return searchBundle;
    }

    @Override
    public String getTitle(Bundle bundle) {
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            return "业主账单";
        } else {
            return "租客账单";
        }
    }

    @Override
    public int getEndDateColor(Bundle bundle, HouseBillMaster houseBillMaster) {
        // Returns the resource id c_CCCCCC itself, not a resolved color, whatever the bill.
        return R.color.c_CCCCCC;
    }
}
