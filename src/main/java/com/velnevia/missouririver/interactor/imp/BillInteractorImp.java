/*
 * Builds the requests and display values behind the bill list. A caller Bundle whose "bill" string
 * equals "house_bill" selects the house-bill endpoint, the owner name and the house search type.
 * Any other value, including none, selects the room-bill side. The three getBill overloads and
 * getBillByStatus send GET requests of 20 per page with optional area and status filters. getCity,
 * getDistrict, getBlock and getArea walk a location hierarchy one level at a time, and the
 * matching analysis method parses each reply. Every request carries an Authorization header built
 * from the stored token and hands the constructor's presenter to RequestUtil.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.BillInteractor;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.presenter.BillPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillInteractorImp extends BaseInteractorImp implements BillInteractor {
    private Context mContext;
    private BillPresenter mPresenter;

    public BillInteractorImp(Context context, BillPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public List<HouseBill> analysisBill(Object data) {
        return JsonAnalysisUtil.analysisBills(data);
    }

    @Override
    public Bundle getBundle(Intent intent) {
        Bundle bundle = new Bundle();
        if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            bundle = intent.getExtras();
        }
        return bundle;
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
    public void getBill(Bundle bundle, int loadedCount, String operate, String areaName, String statusName) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page_size", "20");
        if (operate.equals("operate_refresh")) {
            requestMap.put("page", "1");
        } else if (operate.equals("operate_load")) {
            requestMap.put("page", DataUtil.getPage(loadedCount));
        }
        // An empty area name or "全部" leaves the area filter off.
        if (!TextUtils.isEmpty(areaName) && !areaName.equals("全部")) {
            requestMap.put("area", areaName);
        }
        if (!TextUtils.isEmpty(statusName)) {
            // Status labels map to server codes: "已处理" to 3, "待处理" to 0, "应处理" to 1 and "已逾期" to
            // 2. "全部状态" or any label not listed sends no status.
            switch (statusName) {
                case "全部状态":
                    break;
                case "已处理":
                    requestMap.put("status", "3");
                    break;
                case "待处理":
                    requestMap.put("status", "0");
                    break;
                case "应处理":
                    requestMap.put("status", "1");
                    break;
                case "已逾期":
                    requestMap.put("status", "2");
                    break;
            }
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The same "bill" check as getTitle picks the house or room bill URL. The operate value
        // travels with the tag "get_bill_by_operate".
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetHouseBill(), "get_bill_by_operate", operate, RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetRoomBill(), "get_bill_by_operate", operate, RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public void getBill(Area area, Bundle bundle, String statusName) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page_size", "20");
        if (!area.getName().equals("全部")) {
            requestMap.put("area", area.getName());
        }
        if (!TextUtils.isEmpty(statusName)) {
            switch (statusName) {
                case "全部状态":
                    break;
                case "已处理":
                    requestMap.put("status", "3");
                    break;
                case "待处理":
                    requestMap.put("status", "0");
                    break;
                case "应处理":
                    requestMap.put("status", "1");
                    break;
                case "已逾期":
                    requestMap.put("status", "2");
                    break;
            }
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetHouseBill(), "get_bill", "", RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetRoomBill(), "get_bill", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public void getBillByStatus(String status, Bundle bundle, String areaName) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page_size", "20");
        switch (status) {
            case "全部状态":
                break;
            case "已处理":
                requestMap.put("status", "3");
                break;
            case "待处理":
                requestMap.put("status", "0");
                break;
            case "应处理":
                requestMap.put("status", "1");
                break;
            case "已逾期":
                requestMap.put("status", "2");
                break;
        }
        // An empty area name or "全部" sends no area filter.
        if (!TextUtils.isEmpty(areaName) && !areaName.equals("全部")) {
            requestMap.put("area", areaName);
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetHouseBill(), "get_bill", "", RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetRoomBill(), "get_bill", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public String getName(Bundle bundle, HouseBill bill) {
        // Gives the owner name for house bills and the customer name for room bills; the bundle
        // must be non-null.
        String name = "";
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            name = bill.getOwner_name();
        } else {
            name = bill.getCustomer_name();
        }
        return name;
    }

    @Override
    public String getAddr(Bundle bundle, HouseBill bill) {
        return bill.getLocation();
    }

    @Override
    public int getEndDateColor(Bundle bundle, HouseBill bill) {
        // Returns the resource id R.color.c_CCCCCC for every bill, whatever the bundle and bill
        // hold.
        return R.color.c_CCCCCC;
    }

    @Override
    public String getEndDate(Bundle bundle, HouseBill bill) {
        return bill.getOught_pay_time();
    }

    @Override
    public String getMoney(Bundle bundle, HouseBill bill) {
        // Concatenates the currency sign with rent_utilities; for example, a value of 1500 yields
        // "¥1500".
        return "¥" + bill.getRent_utilities();
    }

    @Override
    public Bundle getFinanceBundle(HouseBill bill) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("houseBill_data", bill);
        return bundle;
    }

    @Override
    public Bundle getSearchBundle(Bundle bundle) {
        Bundle searchBundle = new Bundle();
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
    public void getCity() {
        Map<String, String> map = new HashMap<>();
        map.put("para", "all");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerMap, map, MyApp.SApiconfig.getUrlGetApartment(), "get_city", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getDistrict(String cityName) {
        Map<String, String> map = new HashMap<>();
        map.put("para", "city");
        map.put("keyword", cityName);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerMap, map, MyApp.SApiconfig.getUrlSelectHouse(), "get_district", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getBlock(String districtName) {
        Map<String, String> map = new HashMap<>();
        map.put("para", "district");
        map.put("keyword", districtName);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerMap, map, MyApp.SApiconfig.getUrlSelectHouse(), "get_block", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getArea(String blockName) {
        Map<String, String> map = new HashMap<>();
        map.put("para", "block");
        map.put("keyword", blockName);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerMap, map, MyApp.SApiconfig.getUrlSelectHouse(), "get_area", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<Area> analysisCity(Object data) {
        return JsonAnalysisUtil.analysisLocaltion(data.toString(), "city");
    }

    @Override
    public List<Area> analysisDistrict(Object data) {
        return JsonAnalysisUtil.analysisLocaltion(data.toString(), "district");
    }

    @Override
    public List<Area> analysisBlock(Object data) {
        return JsonAnalysisUtil.analysisLocaltion(data.toString(), "block");
    }

    @Override
    public List<Area> analysisArea(Object data) {
        return JsonAnalysisUtil.analysisLocaltion(data.toString(), "area");
    }

    @Override
    public void getBill(Bundle bundle, String areaName, String statusName) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("page_size", "20");
        if (statusName != null && !TextUtils.isEmpty(statusName)) {
            int status = -1;
            switch (statusName) {
                case "全部状态":
                    status = 0;
                    break;
                case "已处理":
                    status = 1;
                    break;
                case "待处理":
                    status = 2;
                    break;
                case "应处理":
                    status = 3;
                    break;
                case "已逾期":
                    status = 4;
                    break;
            }
            switch (status) {
                case 0:
                    break;
                case 1:
                    requestMap.put("status", "3");
                    break;
                case 2:
                    requestMap.put("status", "0");
                    break;
                case 3:
                    requestMap.put("status", "1");
                    break;
                case 4:
                    requestMap.put("status", "2");
                    break;
            }
        }
        // A null, empty or "全部" area name sends no area filter.
        if (areaName != null && !TextUtils.isEmpty(areaName) && !areaName.equals("全部")) {
            if (areaName != null) {
                requestMap.put("area", areaName);
            }
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The bundle must be non-null; its "bill" value picks the house or room bill URL, as in
        // the other overloads.
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetHouseBill(), "get_bill", "", RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headerMap, requestMap, MyApp.SApiconfig.getUrlGetRoomBill(), "get_bill", "", RequestUtil.mShowError, "", mPresenter);
        }
    }
}
