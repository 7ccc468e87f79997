/*
 * Builds the tenant contract list's server requests and turns contract and location data into
 * display values. Each request method fills a query map (page size 20, plus optional page, area
 * and status filters) and adds an Authorization header made from the saved token. It then passes
 * the map, a URL from MyApp.SApiconfig, a tag such as "get_contract" or "get_city" and the
 * presenter to RequestUtil. The analysis methods parse a response object's text into Area or
 * RoomContract lists. The per-contract getters map a contract's show status to a label and a
 * color, and getContractBundle packs a contract for another screen.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.TenantContractInteractor;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.RoomContract;
import com.velnevia.missouririver.presenter.TenantContractPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TenantContractInteractorImp extends BaseInteractorImp implements TenantContractInteractor {

    /**
     * Set once in the constructor. The context is used for the saved token, colors and requests,
     * and the presenter is handed to every RequestUtil call.
     */
    private Context mContext;
    private TenantContractPresenter mPresenter;

    public TenantContractInteractorImp(Context context, TenantContractPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * Requests one page of contracts. "operate_refresh" always asks for page 1, "operate_load"
     * asks DataUtil.getPage for the page that follows loadedCount, and any other operate sends no
     * page at all. operate must be non-null because equals is called on it. It is also forwarded
     * beside the "get_contract_by_operate" tag, while the other overloads forward "".
     */
    @Override
    public void getContract(int loadedCount, String operate, String area, String status) {
        Map<String, String> mapsParams = new HashMap<>();
        mapsParams.put("page_size", "20");
        if (operate.equals("operate_refresh"))
            mapsParams.put("page", "1");
        else if (operate.equals("operate_load"))
            mapsParams.put("page", DataUtil.getPage(loadedCount));

        // An empty area or the "全部" literal leaves the area filter out, so contracts are not
        // filtered by area.
        if (!TextUtils.isEmpty(area) && !area.equals("全部"))
            mapsParams.put("area", area);
        // Status labels map to server codes 0 to 3, and "全部状态" or any label not listed adds no
        // status filter. Example: "已到期" puts status=1 into the query.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "全部状态":
                    break;
                case "待处理":
                    mapsParams.put("status", "0");
                    break;
                case "已到期":
                    mapsParams.put("status", "1");
                    break;
                case "已退租":
                    mapsParams.put("status", "2");
                    break;
                case "应处理":
                    mapsParams.put("status", "3");
                    break;
            }
        }
        Map<String, String> mapHeaders = new HashMap<>();
        // The header value is the word "token", a space, then whatever SPHelper has stored for
        // this context.
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        com.velnevia.missouririver.utils.RequestUtil.get(mContext, mapHeaders,
                mapsParams, MyApp.SApiconfig.getUrlGetRoomContract(),
                "get_contract_by_operate", operate,
                RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * Same filters as the paged overload, but no page parameter is sent. Area is skipped only when
     * it is null or "全部", so an empty string still reaches the query as an area value.
     */
    @Override
    public void getContract(String area, String status) {
        Map<String, String> mapsParams = new HashMap<>();
        mapsParams.put("page_size", "20");
        if (area != null && !area.equals("全部") && area != null)
            mapsParams.put("area", area);

        if (status != null && !TextUtils.isEmpty(status)) {
            switch (status) {
                case "全部状态":
                    break;
                case "待处理":
                    mapsParams.put("status", "0");
                    break;
                case "已到期":
                    mapsParams.put("status", "1");
                    break;
                case "已退租":
                    mapsParams.put("status", "2");
                    break;
                case "应处理":
                    mapsParams.put("status", "3");
                    break;

            }
        }
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        com.velnevia.missouririver.utils.RequestUtil.get(mContext, mapHeaders,
                mapsParams, MyApp.SApiconfig.getUrlGetRoomContract(),
                "get_contract", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * Same request as the two-argument getContract, with the arguments in the other order. Here an
     * empty area is also left out of the query.
     */
    @Override
    public void getContractByStatus(String status, String area) {
        Map<String, String> mapsParams = new HashMap<>();
        mapsParams.put("page_size", "20");
        if (status != null && !TextUtils.isEmpty(status)) {
            switch (status) {
                case "全部状态":
                    break;
                case "待处理":
                    mapsParams.put("status", "0");
                    break;
                case "已到期":
                    mapsParams.put("status", "1");
                    break;
                case "已退租":
                    mapsParams.put("status", "2");
                    break;
                case "应处理":
                    mapsParams.put("status", "3");
                    break;
            }
        }
        if (area != null && !TextUtils.isEmpty(area) && !area.equals("全部") && area != null)
            mapsParams.put("area", area);
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        com.velnevia.missouririver.utils.RequestUtil.get(mContext, mapHeaders,
                mapsParams, MyApp.SApiconfig.getUrlGetRoomContract(),
                "get_contract", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * Prefixes the monthly rental with the yuan sign. Example: a rental of 1500 gives "¥1500".
     */
    @Override
    public String getMoney(RoomContract contract) {
        return "¥" + contract.getMonth_rental();
    }

    /**
     * Maps show_status 0 to 7 to a label, and any other value keeps the starting "待处理" label. The
     * numbering differs from the request filter codes: here 0 is "已生效", not "待处理".
     */
    @Override
    public String getShowName(RoomContract contract) {
        String name = "待处理";
        switch (contract.getShow_status()) {
            case 0:
                name = "已生效";
                break;
            case 1:
                name = "已到期";
                break;
            case 2:
                name = "已退租";
                break;
            case 3:
                name = "应处理";
                break;
            case 4:
                name = "审核中";
                break;
            case 5:
                name = "已驳回";
                break;
            case 6:
                name = "待签约(甲方)";
                break;
            case 7:
                name = "待签约(乙方)";
                break;
        }
        return name;
    }

    /**
     * Any status outside 0 to 7 keeps the c_42B377 default, which is the same color case 0 sets.
     * Statuses 1 and 5 share c_FF5153, and statuses 4, 6 and 7 share c_499DF2.
     */
    @Override
    public int getEndDateColor(RoomContract contract) {
        int color = mContext.getResources().getColor(R.color.c_42B377);
        switch (contract.getShow_status()) {
            case 1:
                color = mContext.getResources().getColor(R.color.c_FF5153);//红色
                break;
            case 0:
                color = mContext.getResources().getColor(R.color.c_42B377);//绿色
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.c_CCCCCC);//灰色
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.c_FFAE52);//橙色
                break;
            case 4:
                color = mContext.getResources().getColor(R.color.c_499DF2);//蓝色
                break;
            case 5:
                color = mContext.getResources().getColor(R.color.c_FF5153);//已驳回
                break;
            case 6:
                color = mContext.getResources().getColor(R.color.c_499DF2);//待签约
                break;
            case 7:
                color = mContext.getResources().getColor(R.color.c_499DF2);//待签约
                break;
        }
        return color;
    }

    @Override
    public String getEndDate(RoomContract contract) {
        return contract.getEnd_time();
    }

    @Override
    public String getAddr(RoomContract contract) {
        return contract.getLocation();
    }

    /**
     * Copies only the id and type into both the Contract and its attributes, and marks the origin
     * as "from_tenant_list". The Contract is stored as a Serializable under "contract", so the
     * receiving screen gets none of the other RoomContract fields.
     */
    @Override
    public Bundle getContractBundle(RoomContract contract) {
        Bundle bundle = new Bundle();
        com.velnevia.missouririver.model.Contract dataBean = new com.velnevia.missouririver.model.Contract();
        dataBean.setId(contract.getId());
        dataBean.setType(contract.getType());
        dataBean.setFrom("from_tenant_list");
        com.velnevia.missouririver.model.Contract.AttributesBean attributesBean = new com.velnevia.missouririver.model.Contract.AttributesBean();
        attributesBean.setId(contract.getId());
        attributesBean.setType(contract.getType());
        dataBean.setAttributes(attributesBean);
        bundle.putSerializable("contract", dataBean);
        return bundle;
    }

    /**
     * Queries the house-selection URL with para "block" and the given city as keyword. The request
     * is tagged "get_area".
     */
    @Override
    public void getArea(String city) {
        Map<String, String> mapsParams = new HashMap<>();
        mapsParams.put("para", "block");

        mapsParams.put("keyword", city);
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, mapHeaders,
                mapsParams, MyApp.SApiconfig.getUrlSelectHouse(),
                "get_area", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * Sends para "district" with the given district as keyword to the same URL as getArea, tagged
     * "get_block".
     */
    @Override
    public void getBlock(String district) {
        Map<String, String> mapsParams = new HashMap<>();
        mapsParams.put("para", "district");

        mapsParams.put("keyword", district);
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, mapHeaders,
                mapsParams, MyApp.SApiconfig.getUrlSelectHouse(),
                "get_block", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * The caller must pass an Area with a non-null name, since getName().equals is called with no
     * null check. A name of "全部" means no area filter.
     */
    @Override
    public void getContract(Area area, String status) {

        Map<String, String> mapsParams = new HashMap<>();
        mapsParams.put("page_size", "20");

        if (!area.getName().equals("全部"))
            mapsParams.put("area", area.getName());

        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "全部状态":
                    break;
                case "待处理":
                    mapsParams.put("status", "0");
                    break;
                case "已到期":
                    mapsParams.put("status", "1");
                    break;
                case "已退租":
                    mapsParams.put("status", "2");
                    break;
                case "应处理":
                    mapsParams.put("status", "3");
                    break;
            }
        }
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        com.velnevia.missouririver.utils.RequestUtil.get(mContext, mapHeaders,
                mapsParams, MyApp.SApiconfig.getUrlGetRoomContract(),
                "get_contract", "",
                RequestUtil.mShowError, "", mPresenter);

    }


    /**
     * Sends para "all" with no keyword, so this is the only location request here without a
     * keyword.
     */
    @Override
    public void getCity() {
        Map<String, String> mapsParams = new HashMap<>();
        mapsParams.put("para", "all");

        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        com.velnevia.missouririver.utils.RequestUtil.get(mContext, mapHeaders,
                mapsParams, MyApp.SApiconfig.getUrlSelectHouse(),
                "get_city", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * Sends para "city" with the city as keyword, tagged "get_district".
     */
    @Override
    public void getDistrict(String city) {
        Map<String, String> mapsParams = new HashMap<>();
        mapsParams.put("para", "city");

        mapsParams.put("keyword", city);
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, mapHeaders,
                mapsParams, MyApp.SApiconfig.getUrlSelectHouse(),
                "get_district", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * Carries only the search type "search_room_contract", with no filters.
     */
    @Override
    public Bundle getSearchBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("search_type", "search_room_contract");
        return bundle;
    }

    /**
     * The four location parsers differ only in the level key ("city", "area", "district" or
     * "block") passed with the response text to JsonAnalysisUtil.analysisLocaltion. The object
     * must be non-null because toString is called on it.
     */
    @Override
    public List<Area> analysisCity(Object object) {
        return JsonAnalysisUtil.analysisLocaltion(object.toString(), "city");
    }

    @Override
    public List<Area> analysisArea(Object object) {
        return JsonAnalysisUtil.analysisLocaltion(object.toString(), "area");
    }

    @Override
    public List<Area> analysisDistrict(Object object) {
        return JsonAnalysisUtil.analysisLocaltion(object.toString(), "district");
    }

    @Override
    public List<Area> analysisBlock(Object object) {
        return JsonAnalysisUtil.analysisLocaltion(object.toString(), "block");
    }

    /**
     * Walks data, then attributes, then results, reading each level as a string and parsing that
     * string again. A level that is missing or does not parse returns an empty list. Example:
     * {"data":{"attributes":{"results":[...]}}} gives the results array as RoomContract objects.
     */
    @Override
    public List<RoomContract> analysisContract(Object object) {
        List<RoomContract> result = new ArrayList<>();
        JSONObject jsonObjectWhole = JsonUtil.toJsonObject(object.toString());
        JSONObject jsonObjectAttributes = JsonUtil.toJsonObject(JsonUtil.getString(jsonObjectWhole, "data"));
        if (null == jsonObjectAttributes)
            return result;

        String jsonArrayContract = JsonUtil.getString(jsonObjectAttributes, "attributes");
        if (TextUtils.isEmpty(jsonArrayContract))
            return result;

        JSONObject jsonObjectJsonArrayContract = JsonUtil.toJsonObject(jsonArrayContract);
        if (null == jsonObjectJsonArrayContract)
            return result;

        String results = JsonUtil.getString(jsonObjectJsonArrayContract, "results");
        if (TextUtils.isEmpty(results))
            return result;

        List<RoomContract> roomContractList;
        try {
            // The TypeToken subclass keeps the generic List<RoomContract> type for Gson. Malformed
            // results text is caught and gives an empty list instead of an exception.
            roomContractList = new Gson().fromJson(results, new TypeToken<List<RoomContract>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            roomContractList = new ArrayList();
        }

        return roomContractList;
    }
}
