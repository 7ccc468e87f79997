/*
 * Sends authenticated keyword searches for houses, bills, meter bills, house contracts, room
 * contracts and follow-up records, and turns response objects and model items into lists, display
 * strings, colors and Bundles. Each request method puts the stored token into an "Authorization:
 * token ..." header. It then calls RequestUtil.get with an endpoint from MyApp.SApiconfig, a
 * request tag such as "get_bill" or "housecontracts", and the presenter. The analysis methods take
 * a response object and either walk its JSON themselves or delegate to JsonAnalysisUtil. The
 * context is the shared source of the token, shared preferences and color resources.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.SearchInteractor;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.model.RoomContract;
import com.velnevia.missouririver.presenter.SearchPresenter;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchInteractorImp extends BaseInteractorImp implements SearchInteractor {
    /**
     * Used for the auth token, the "share_data" preferences and color resources. Every request and
     * every contract color lookup depends on it.
     */
    private Context mContext;
    /**
     * Passed as the last argument of every RequestUtil.get call in this class and not used
     * anywhere else here.
     */
    private SearchPresenter mPresenter;

    public SearchInteractorImp(Context context, SearchPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     *解析成房源
     */
    @Override
    public Map<String, Object> analysisHouse(Object dataObj) {
        // Only the "data" member of the response is passed on, as a string. Building the house map
        // is left to JsonAnalysisUtil.analysisHouse.
        JSONObject jsonObject = JsonUtil.toJsonObject(dataObj.toString());
        String returnJsonStr = JsonUtil.getString(jsonObject, "data");
        return JsonAnalysisUtil.analysisHouse(returnJsonStr);
    }

    @Override
    public List<HouseBill> analysisBill(Object o) {
        return JsonAnalysisUtil.analysisBills(o);
    }

    @Override
    public List<HouseContract> analysisHouseContract(Object dataObj) {
        // Expects the shape {data:{attributes:{results:[...]}}}. Starting from an empty list means
        // that any missing or empty level returns an empty list rather than null.
        List<HouseContract> contracts = new ArrayList<>();
        JSONObject jsonObject = JsonUtil.toJsonObject(dataObj.toString());
        String dataJsonStr = JsonUtil.getString(jsonObject, "data");

        JSONObject dataJsonObj = JsonUtil.toJsonObject(dataJsonStr);
        if (dataJsonObj == null) {
            return contracts;
        }

        // The "attributes" member arrives as a string and is parsed again before "results" can be
        // read.
        String subStateObj = JsonUtil.getString(dataJsonObj, "attributes");
        if (TextUtils.isEmpty(subStateObj)) {
            return contracts;
        }

        JSONObject listJsonObj = JsonUtil.toJsonObject(subStateObj);
        if (listJsonObj == null) {
            return contracts;
        }


        String listStr = JsonUtil.getString(listJsonObj, "results");
        if (TextUtils.isEmpty(listStr)) {
            return contracts;
        }
        // If Gson cannot map "results" to HouseContract items, it throws JsonSyntaxException, and
        // the method then returns an empty list.
        try {
            contracts = new Gson().fromJson(listStr, new TypeToken<List<HouseContract>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            contracts = new ArrayList<>();
        }

        return contracts;
    }

    @Override
    public List<RoomContract> analysisRoomContract(Object dataObj) {
        // Mirrors analysisHouseContract step for step with RoomContract as the item type. A change
        // in the response shape has to be made in both methods.
        List<RoomContract> contracts = new ArrayList<>();
        JSONObject jsonObject = JsonUtil.toJsonObject(dataObj.toString());
        String dataJsonStr = JsonUtil.getString(jsonObject, "data");

        JSONObject dataJsonObj = JsonUtil.toJsonObject(dataJsonStr);
        if (dataJsonObj == null) {
            return contracts;
        }

        String subStateObj = JsonUtil.getString(dataJsonObj, "attributes");
        if (TextUtils.isEmpty(subStateObj)) {
            return contracts;
        }

        JSONObject listJsonObj = JsonUtil.toJsonObject(subStateObj);
        if (listJsonObj == null) {
            return contracts;
        }


        String listStr = JsonUtil.getString(listJsonObj, "results");
        if (TextUtils.isEmpty(listStr)) {
            return contracts;
        }
        try {
            contracts = new Gson().fromJson(listStr, new TypeToken<List<RoomContract>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            contracts = new ArrayList<>();
        }

        return contracts;
    }

    @Override
    public List<Documentary> analysisDocumentaries(Object dataObj) {
        return JsonAnalysisUtil.analysisDocumentaries(dataObj);
    }

    @Override
    public void getHouses(String search) {
        //网络请求参数
        Map< String, String > params = new HashMap();
        // This request sends the search text as "keyword", while the bill, contract and
        // documentary requests send it as "search".
        params.put("keyword", search);

        //网络请求报头参数
        Map< String, String > headers = new HashMap();
        // The header value is the literal prefix "token " followed by the stored token, with a
        // single space between them.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetHouse(), "get_house", "", RequestUtil.mShowError, "",
                mPresenter);
    }

    @Override
    public void getBill(String search, Bundle mData) {
        //网络请求参数
        Map< String, String > params = new HashMap();
        params.put("search", search);

        //网络请求报头参数
        Map< String, String > headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        /*如果是整租账单，请求整租账单*/
        if (mData.getString("bill") != null && mData.getString("bill").equals("house_bill")) {
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetHouseBill(), "get_bill",
                    "", RequestUtil.mShowError, "", mPresenter);
        } else {
            /*如果是分租账单，请求分租接口*/
            RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetRoomBill(), "get_bill",
                    "", RequestUtil.mShowError, "", mPresenter);
        }

    }

    @Override
    public void getMeterBill(String search, Bundle mData) {
        //网络请求参数
        Map< String, String > params = new HashMap<>();
        params.put("search", search);
        // Uses the room-bill endpoint with the extra pair "meter"="by_meter" and its own tag
        // "get_meter". The mData argument is not read.
        params.put("meter", "by_meter");


        //网络请求报头参数
        Map< String, String > headers = new HashMap();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetRoomBill(), "get_meter",
                "", RequestUtil.mShowError, "",
                mPresenter);

    }

    @Override
    public void getHouseContract(String search) {
        //网络请求参数
        Map< String, String > params = new HashMap();
        params.put("search", search);

        //网络请求报头参数
        Map< String, String > headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetHouseContract(), "housecontracts",
                "", RequestUtil.mShowError, "",
                mPresenter);
    }

    @Override
    public void getRoomContract(String search) {
        //网络请求参数
        Map< String, String > params = new HashMap();
        params.put("search", search);

        //网络请求报头参数
        Map< String, String > headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetRoomContract(), "roomcontracts",
                "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getDocumentary(String search, Bundle mData) {
        //网络请求参数
        Map< String, String > params = new HashMap();
        params.put("search", search);
        // Bundle.getInt returns 0 for a missing key, so an absent "title" is sent as "0".
        params.put("title", String.valueOf(mData.getInt("title")));
        SharedPreferences sp = mContext.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // A missing "sys_mode" counts as "decentralize_mode" and is sent as server=0. Any other
        // stored value, for example "center_mode", is sent as server=1.
        String sysMode = sp.getString("sys_mode", "decentralize_mode");
        params.put("server",
                String.valueOf(TextUtils.equals(sysMode, "decentralize_mode") ? 0 : 1));

        //网络请求报头参数
        Map< String, String > headers = new HashMap();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetDocumentary(), "get_documentary",
                "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Bundle getHouseBundle(House house) {
        Bundle bundle = new Bundle();
        // The receiving screen has to read the house under the same key, "house".
        bundle.putSerializable("house", house);
        return bundle;
    }

    @Override
    public Bundle getFinanceBundle(HouseBill houseBill) {
        Bundle bundle = new Bundle();
        // Stored under "houseBill_data". Changing the key requires the same change wherever the
        // bill is read back.
        bundle.putSerializable("houseBill_data", houseBill);
        return bundle;
    }

    @Override
    public Bundle getBillBundle(HouseBill houseBill) {
        return null;
    }

    @Override
    public String getBillAddr(HouseBill houseBill) {
        return houseBill.getLocation();
    }

    @Override
    public String getBillEndDate(HouseBill houseBill) {
        return houseBill.getEnd_time();
    }

    @Override
    public int getBillEndDateColor(HouseBill houseBill) {
        // Unlike the contract color methods, this returns the resource id itself rather than a
        // color value read from resources, and it does not depend on the bill.
        return R.color.c_CCCCCC;
    }

    @Override
    public String getMeterBillAddr(HouseBill houseBill) {
        StringBuilder sb = new StringBuilder();
        // Address and room name are joined with no separator, so "Block A" and "101" give "Block
        // A101".
        sb.append(houseBill.getAddress());
        sb.append(houseBill.getRoom_name());
        return sb.toString();
    }

    @Override
    public String getMeterBillFeeType(HouseBill houseBill) {
        return houseBill.getType_fees();
    }

    @Override
    public String getMeterBillDeliveryDate(HouseBill houseBill) {
        return houseBill.getOught_pay_time();
    }

    @Override
    public String getBillMoney(HouseBill houseBill) {
        StringBuilder sb = new StringBuilder();
        // The currency sign is prefixed directly to the value. For example, 1500 gives "¥1500".
        sb.append("¥");
        sb.append(houseBill.getRent_utilities());
        return sb.toString();
    }

    @Override
    public String getBillName(Bundle bundle, HouseBill houseBill) {
        // Uses the same "bill"=="house_bill" test as getBill. House bills show the owner's name;
        // any other bill shows the customer's name.
        if (bundle.getString("bill") != null && bundle.getString("bill").equals("house_bill")) {
            return houseBill.getOwner_name();
        }
        return houseBill.getCustomer_name();
    }

    @Override
    public Bundle getHouseContractBundle(HouseContract houseContract) {
        // The Contract carries only the id and type, copied both onto the object and into its
        // attributes. No other field of the source contract is passed on.
        Bundle bundle = new Bundle();
        Contract contract = new Contract();
        contract.setId(houseContract.getId());
        contract.setType(houseContract.getType());
        Contract.AttributesBean attrs = new Contract.AttributesBean();
        attrs.setId(houseContract.getId());
        attrs.setType(houseContract.getType());
        contract.setAttributes(attrs);
        // The room-contract bundle uses the same "contract" key, so one receiver can handle either
        // kind.
        bundle.putSerializable("contract", contract);
        return bundle;
    }

    @Override
    public String getHouseContractAddr(HouseContract houseContract) {
        return houseContract.getLocation();
    }

    @Override
    public String getHouseContractEndDate(HouseContract houseContract) {
        return houseContract.getEnd_time();
    }

    @Override
    public int getHouseContractEndDateColor(HouseContract houseContract) {
        // Status 0 maps to c_42B377, 1 to c_FF5153, 2 to c_CCCCCC and 3 to c_FFAE52. Any other
        // status keeps the initial c_42B377.
        int color = mContext.getResources().getColor(R.color.c_42B377);
        int status = houseContract.getShow_status();
        switch (status) {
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
    public String getHouseContractMoney(HouseContract houseContract) {
        StringBuilder sb = new StringBuilder();
        sb.append("¥");
        sb.append(houseContract.getMonth_rental());
        return sb.toString();
    }

    @Override
    public Bundle getRoomContractBundle(RoomContract roomContract) {
        Bundle bundle = new Bundle();
        Contract contract = new Contract();
        contract.setId(roomContract.getId());
        contract.setType(roomContract.getType());
        Contract.AttributesBean attrs = new Contract.AttributesBean();
        attrs.setId(roomContract.getId());
        attrs.setType(roomContract.getType());
        contract.setAttributes(attrs);
        bundle.putSerializable("contract", contract);
        return bundle;
    }

    @Override
    public String getRoomContractAddr(RoomContract roomContract) {
        return roomContract.getLocation();
    }

    @Override
    public String getRoomContractEndDate(RoomContract roomContract) {
        return roomContract.getEnd_time();
    }

    @Override
    public int getRoomContractEndDateColor(RoomContract roomContract) {
        // Same status-to-color table as getHouseContractEndDateColor. The two must be changed
        // together to stay consistent.
        int color = mContext.getResources().getColor(R.color.c_42B377);
        int status = roomContract.getShow_status();
        switch (status) {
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
    public String getRoomContractMoney(RoomContract roomContract) {
        StringBuilder sb = new StringBuilder();
        sb.append("¥");
        sb.append(roomContract.getMonth_rental());
        return sb.toString();
    }

    @Override
    public String getDocumentaryDate(String date) {
        StringBuffer sb = new StringBuffer();
        sb.append("");
        // The result is the label followed by the date. A null date is appended as the text
        // "null".
        sb.append("跟进时间：");
        sb.append(date);
        sb.append("");
        return sb.toString();
    }

    @Override
    public int getDocumentaryPriority(String priority) {
        // The raw priority is first mapped to a label by DataMapUtil. Only the labels "紧急" and
        // "延后" pick their own icons, and every other label keeps icon_zhengchang.
        String status = DataMapUtil.documentaryPriorityMap(priority);
        int id = R.drawable.icon_zhengchang;
        switch (status) {
            case "紧急":
                id = R.drawable.icon_jinji;
                break;
            case "延后":
                id = R.drawable.icon_yanhou;
                break;
            default:
                break;
        }
        return id;
    }

    @Override
    public String getDocumentaryTab(String status) {
        DataMapUtil.documentaryStatusMap(status);
        return null;
    }

    @Override
    public String getDocumentaryTelInfo(Documentary documentary) {
        StringBuffer sb = new StringBuffer();
        // Phone and mapped source are each followed by "/", and the trailing "/" is removed
        // afterwards. For example, phone "123" and source "X" give "123/X/" and then "123/X";
        // phone only gives "123"; neither gives "". getAttributes() must not be null.
        if (!StringUtils.isEmpty(documentary.getAttributes().getPhone())) {
            sb.append(documentary.getAttributes().getPhone());
            sb.append("/");
        }
        if (!StringUtils.isEmpty(documentary.getAttributes().getSource())) {
            sb.append(DataMapUtil.documentarySourceMap(documentary.getAttributes().getSource()));
            sb.append("/");
        }
        //去除末尾"/"
        if (!StringUtils.isEmpty(sb.toString())) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public String getDocumentaryAppointmentTime(Documentary documentary) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("预约时间：");
        // An empty or missing booking time is shown as "无" after the label instead of leaving the
        // label bare.
        if (!StringUtils.isEmpty(documentary.getAttributes().getBook_time())) {
            stringBuffer.append(documentary.getAttributes().getBook_time());
        } else {
            stringBuffer.append("无");
        }
        return stringBuffer.toString();
    }

    @Override
    public Bundle getDocumentaryBundle(Documentary documentary, String title) {
        Bundle bundle = new Bundle();
        // The receiving screen reads the id under "documentary_id" and the tab title under "tab".
        bundle.putString("documentary_id", documentary.getId());
        bundle.putString("tab", title);
        return bundle;
    }


}
