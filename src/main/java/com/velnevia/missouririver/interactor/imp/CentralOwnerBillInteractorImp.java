/*
 * Serves the central bill screen for owner bills and tenant bills. It turns the presenter's
 * requests into authorized GET calls and turns the JSON replies back into models and display
 * strings. Every request goes through RequestUtil with a "token " Authorization header built from
 * SPHelper and a tag such as "get_apartment_index" or "get_bill", and the presenter receives the
 * reply. The presenter then passes the reply to analysisApartmentIndex or analysisBills. The
 * "bill" extra of the screen's Bundle, taken from getBundle, chooses the owner or tenant variant
 * of the title, the name, the search bundle and the endpoint.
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
import com.velnevia.missouririver.interactor.CentralOwnerBillInteractor;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.presenter.CentralOwnerBillPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralOwnerBillInteractorImp extends BaseInteractorImp implements CentralOwnerBillInteractor {
    /**
     * Used for the token lookup and handed to RequestUtil on every request.
     */
    private Context mContext;
    /**
     * Receives the replies of every request this class sends.
     */
    private CentralOwnerBillPresenter mPresenter;

    public CentralOwnerBillInteractorImp(Context mContext, CentralOwnerBillPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    @Override
    public ArrayList<String> convertApartments(List<ApartmentIndex> apartmentIndexes) {
        ArrayList<String> list = new ArrayList<>();
        for (ApartmentIndex apartmentIndex : apartmentIndexes) {
            list.add(apartmentIndex.getName());
        }
        return list;
    }

    @Override
    public ArrayList<ApartmentIndex.FloorsBean> convertFloors(List<ApartmentIndex> apartmentIndexs, int position) {
        ArrayList<ApartmentIndex.FloorsBean> list = new ArrayList<>();
        // An out-of-range position or a null entry gives an empty list rather than throwing; for
        // example, position 3 on a three-item list returns the empty list.
        if (apartmentIndexs != null && apartmentIndexs.size() > position && apartmentIndexs.get(position) != null) {
            // The cast requires getFloors to hand back an ArrayList instance.
            list = (ArrayList<ApartmentIndex.FloorsBean>) apartmentIndexs.get(position).getFloors();
        }
        return list;
    }

    @Override
    public void getApartmentIndex() {
        Map<String, String> requestParams = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The header value is the literal prefix "token " followed by the stored token.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Has no query parameters and an empty operate string; the presenter gets the reply under
        // the tag "get_apartment_index".
        RequestUtil.get(mContext, headers, requestParams, MyApp.SApiconfig.getUrlGetApartmentIndex(), "get_apartment_index", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public ArrayList<ApartmentIndex> analysisApartmentIndex(Object t) {
        ArrayList<ApartmentIndex> mData;
        try {
            // Expects the shape {"data":{"attributes":{"apartments":[...]}}}; each level is read
            // back as a string and parsed again before the next key is looked up.
            String data = JsonUtil.getString(JsonUtil.toJsonObject(t.toString()), "data");
            String attributes = JsonUtil.getString(JsonUtil.toJsonObject(data), "attributes");
            String apartments = JsonUtil.getString(JsonUtil.toJsonObject(attributes), "apartments");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ApartmentIndex>>() {
            }.getType();
            mData = gson.fromJson(apartments, type);
        } catch (JsonSyntaxException e) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    @Override
    public List<HouseBill> analysisBills(Object t) {
        return JsonAnalysisUtil.analysisBills(t);
    }

    @Override
    public String getName(Bundle bundle, HouseBill houseBill) {
        // Only the exact extra "house_bill" picks the owner name; a missing or different value
        // gives the customer name.
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            return houseBill.getOwner_name();
        } else {
            return houseBill.getCustomer_name();
        }
    }

    @Override
    public String getApartmentName(Bundle bundle, HouseBill houseBill) {
        return houseBill.getApartment_name();
    }

    @Override
    public String getMoney(Bundle bundle, HouseBill houseBill) {
        // For example, a rent_utilities value of 1200 displays as "¥1200".
        return "¥" + (houseBill.getRent_utilities());
    }

    @Override
    public String getEndDate(Bundle bundle, HouseBill houseBill) {
        return houseBill.getOught_pay_time();
    }

    @Override
    public int getEndDateColor(Bundle bundle, HouseBill houseBill) {
        // Returns a color resource ID, not a resolved color, and the same grey for every bill.
        return R.color.c_CCCCCC;
    }

    @Override
    public String getTitle(Bundle bundle) {
        // Uses the same "house_bill" test as getName, so the title and the shown name always
        // describe the same kind of bill.
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            return "业主账单";
        } else {
            return "租客账单";
        }
    }

    @Override
    public Bundle getSearchBundle(Bundle bundle) {
        Bundle mBundle = new Bundle();
        // Both branches set search_type to "search_bill"; only the bill value differs, and a
        // missing extra becomes "room_bill".
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            mBundle.putString("search_type", "search_bill");
            mBundle.putString("bill", "house_bill");
        } else {
            mBundle.putString("search_type", "search_bill");
            mBundle.putString("bill", "room_bill");
        }
        return mBundle;
    }

    @Override
    public Bundle getFinanceBundle(HouseBill houseBill) {
        Bundle bundle = new Bundle();
        // The finance screen receives only the bill's m_href under "url".
        bundle.putString("url", houseBill.getM_href());
        return bundle;
    }

    @Override
    public void getBill(Bundle bundle, String apartmentId, String statusName, int loadedCount, String operate) {
        Map<String, String> requestParams = new HashMap<>();
        // Pages hold 20 items. Only "operate_load" uses the caller's loadedCount via DataUtil.getPage;
        // every other mode restarts at page 1.
        requestParams.put("page_size", "20");
        if (operate.equals("operate_load")) {
            requestParams.put("page", DataUtil.getPage(loadedCount));
        } else {
            requestParams.put("page", 1 + "");
        }
        // "全部" means no apartment filter, so the apartment parameter is left out, as it is for a
        // null or empty id.
        if (apartmentId != null && !TextUtils.isEmpty(apartmentId) && !apartmentId.equals("全部")) {
            requestParams.put("apartment", apartmentId);
        }
        if (statusName != null && !TextUtils.isEmpty(statusName)) {
            // Maps the status label to the server's status code; for example, "已逾期" sends
            // status=2, while "全部状态" or an unknown label sends no status filter.
            switch (statusName) {
                case "全部状态":
                    break;
                case "已处理":
                    requestParams.put("status", "3");
                    break;
                case "待处理":
                    requestParams.put("status", "0");
                    break;
                case "应处理":
                    requestParams.put("status", "1");
                    break;
                case "已逾期":
                    requestParams.put("status", "2");
                    break;
                default:
                    ;
            }
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Both endpoints share the tag "get_bill" and pass operate through, so the presenter gets
        // the same tag for owner and tenant bills.
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            //业主账单
            RequestUtil.get(mContext, headers, requestParams, MyApp.SApiconfig.getUrlGetHouseBill(), "get_bill", operate,
                    RequestUtil.mShowError, "", mPresenter);
        } else {
            RequestUtil.get(mContext, headers, requestParams, MyApp.SApiconfig.getUrlGetRoomBill(), "get_bill", operate,
                    RequestUtil.mShowError, "", mPresenter);
        }
    }

    @Override
    public Bundle getBundle(Intent intent) {
        Bundle bundle = new Bundle();
        // Returns a fresh empty Bundle when the intent has no extras or empty extras, so the
        // getters above can call getString on it without a null check.
        if (intent.getExtras() == null || intent.getExtras().isEmpty()) {
            return bundle;
        } else {
            return intent.getExtras();
        }
    }
}
