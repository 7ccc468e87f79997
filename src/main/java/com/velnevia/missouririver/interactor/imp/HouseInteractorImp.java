/*
 * Queries the location hierarchy and the house list, and parses their responses. getCity,
 * getDistrict, getBlock and getArea all call the same selection URL. Each sends a "para" naming
 * the level of its keyword together with the chosen name, so a city name fetches districts, a
 * district name fetches blocks and a block name fetches areas. The matching analysis methods pick
 * that level out of the reply. The getHouses overloads and getHousesByStatus all ask the house URL
 * for page_size 20, and they differ in how they turn an area name, a status label and a paging
 * operation into params. Every request carries the stored token and mPresenter.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.HouseInteractor;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.presenter.HousePresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间（我的房源）相关操作
 */

public class HouseInteractorImp extends BaseInteractorImp implements HouseInteractor {

    /**
     * Context for the stored token and for each RequestUtil call.
     */
    private Context mContext;

    private HousePresenter mPresenter;

    public HouseInteractorImp(Context context, HousePresenter housePresenter) {
        this.mContext = context;
        this.mPresenter = housePresenter;
    }

    @Override
    public List<Area> analysisCity(Object object) {
        // The second argument names the level the parser reads, here "city". The other three
        // analysis methods differ only in this key.
        return JsonAnalysisUtil.analysisLocaltion(object.toString(), "city");
    }

    @Override
    public List<Area> analysisDistrict(Object object) {
        return JsonAnalysisUtil.analysisLocaltion(object.toString(), "district");
    }

    @Override
    public List<Area> analysisBlock(Object object) {
        return JsonAnalysisUtil.analysisLocaltion(object.toString(), "block");
    }

    @Override
    public List<Area> analysisArea(Object object) {
        return JsonAnalysisUtil.analysisLocaltion(object.toString(), "area");
    }

    @Override
    public void getCity() {
        Map<String, String> params = new HashMap<>();
        // "all" asks for the top level and sends no keyword.
        params.put("para", "all");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Tagged "get_city" so this reply can be told apart from the district, block and area
        // replies, which use the same URL.
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlSelectHouse(), "get_city", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getDistrict(String city) {
        LogUtil.log(city);
        Map<String, String> params = new HashMap<>();
        // para names the level of the keyword, not of the result, so a city name returns
        // districts.
        params.put("para", "city");
        params.put("keyword", city);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlSelectHouse(), "get_district", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getBlock(String keyWord) {
        LogUtil.log(keyWord);
        Map<String, String> params = new HashMap<>();
        // A district name as keyword, tagged "get_block"; getArea repeats this one level down with
        // para "block".
        params.put("para", "district");
        params.put("keyword", keyWord);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlSelectHouse(), "get_block", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getArea(String keyWord) {
        LogUtil.log(keyWord);
        Map<String, String> params = new HashMap<>();
        params.put("para", "block");
        params.put("keyword", keyWord);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlSelectHouse(), "get_area", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getHouses(String areaName, String statusName) {
        Map<String, String> params = new HashMap<>();

        LogUtil.log(areaName, statusName);

        // No page number is sent by this overload, only the size.
        params.put("page_size", "20");
        // "全部" means every area. A null areaName sends neither para nor keyword. An empty string is
        // not caught here and goes out as para=area with an empty keyword.
        if (areaName != null && areaName.equals("全部")) {
            params.put("para", "all");
        } else if (areaName != null) {
            params.put("para", "area");
            params.put("keyword", areaName);
        }

        if (statusName != null && !TextUtils.isEmpty(statusName)) {

            // Status labels are mapped in two steps, first label to code and then code to filter1.
            // "不限" gives 0 and adds no filter, while "未租", "已租" and "装修中" give 1, 2 and 3. Any
            // other label keeps -1.
            int status = -1;
            final String REFRESH = "不限";
            final String EMPTY = "未租";
            final String RENTED = "已租";
            final String UNDERWAY = "装修中";

            switch (statusName) {
                //不限
                case REFRESH:
                    status = 0;
                    break;
                //未租
                case EMPTY:
                    status = 1;
                    break;
                //已租
                case RENTED:
                    status = 2;
                    break;
                //装修中
                case UNDERWAY:
                    status = 3;
                    break;
                default:
                    break;
            }

            // For example, "已租" gives status 2, which adds filter1=r_rented. Codes 0 and -1 leave
            // filter1 out, so the list is unfiltered by status.
            switch (status) {
                //不限
                case 0:
                    break;
                //未租
                case 1:
                    params.put("filter1", "r_empty");
                    break;
                //已租
                case 2:
                    params.put("filter1", "r_rented");

                    break;
                //装修中
                case 3:
                    params.put("filter1", "r_decorating");
                    break;
                default:
                    break;
            }
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlGetHouse(), "get_house", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getHousesByStatus(String statusName, String areaName) {
        // Here statusName must not be null, because a switch on a null String throws
        // NullPointerException.
        Map<String, String> params = new HashMap<>();
        // Like getHouses(String, String), this sends no page number.
        params.put("page_size", "20");

        final String REFRESH = "不限";
        final String EMPTY = "未租";
        final String RENTED = "已租";
        final String UNDERWAY = "装修中";

        int status;
        // The default branch sets -1 explicitly, so an unknown label sends no filter1.
        switch (statusName) {
            case REFRESH:
                status = 0;
                break;
            case EMPTY:
                status = 1;
                break;
            case RENTED:
                status = 2;
                break;
            case UNDERWAY:
                status = 3;
                break;
            default:
                status = -1;
                break;
        }

        switch (status) {
            //不限
            case 0:
                break;
            //未租
            case 1:
                params.put("filter1", "r_empty");
                break;
            //已租
            case 2:
                params.put("filter1", "r_rented");
                break;
            //装修中
            case 3:
                params.put("filter1", "r_decorating");
                break;
            default:
                break;
        }

        // Unlike getHouses(String, String), a null or empty areaName here sends no para and no
        // keyword.
        if (!TextUtils.isEmpty(areaName)) {
            if (areaName.equals("全部")) {
                params.put("para", "all");
            } else {
                params.put("para", "area");
                params.put("keyword", areaName);
            }
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlGetHouse(), "get_house", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getHouses(Area area, String statusName) {

        LogUtil.log(area, statusName);

        Map<String, String> params = new HashMap<>();

        params.put("page_size", "20");
        // Both area and its name must be non-null. This overload always sends para: "all" for
        // "全部", and otherwise "area" with the area name as keyword.
        if (area.getName().equals("全部")) {
            params.put("para", "all");
        } else {
            params.put("para", "area");
            params.put("keyword", area.getName());
        }

        // Uses the same label mapping as getHouses(String, String); for example, "装修中" adds
        // filter1=r_decorating, and an empty or null label adds nothing.
        if (!TextUtils.isEmpty(statusName)) {

            int status = -1;
            final String REFRESH = "不限";
            final String EMPTY = "未租";
            final String RENTED = "已租";
            final String UNDERWAY = "装修中";

            switch (statusName) {
                //不限
                case REFRESH:
                    status = 0;
                    break;
                //未租
                case EMPTY:
                    status = 1;
                    break;
                //已租
                case RENTED:
                    status = 2;
                    break;
                //装修中
                case UNDERWAY:
                    status = 3;
                    break;
                default:
                    break;
            }

            switch (status) {
                //不限
                case 0:
                    break;
                //未租
                case 1:
                    params.put("filter1", "r_empty");
                    break;
                //已租
                case 2:
                    params.put("filter1", "r_rented");

                    break;
                //装修中
                case 3:
                    params.put("filter1", "r_decorating");
                    break;
                default:
                    break;
            }
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlGetHouse(), "get_house", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getHouses(int loadedCount, String operate, String areaName, String statusName) {
        LogUtil.log(operate, areaName, statusName);
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "20");
        // operate must not be null. "operate_refresh" sends page 1, "operate_load" sends
        // DataUtil.getPage(loadedCount), and any other value sends no page.
        if (operate.equals("operate_refresh")) {
            //刷新首页
            params.put("page", "1");
        } else if (operate.equals("operate_load")) {
            //加载下一页
            params.put("page", DataUtil.getPage(loadedCount));
        }

        // A null or empty areaName sends no area filter, as in getHousesByStatus.
        if (!TextUtils.isEmpty(areaName)) {

            if (areaName.equals("全部")) {
                params.put("para", "all");
            } else {
                params.put("para", "area");
                params.put("keyword", areaName);
            }
        }

        if (!TextUtils.isEmpty(statusName)) {

            final String REFRESH = "不限";
            final String EMPTY = "未租";
            final String RENTED = "已租";
            final String UNDERWAY = "装修中";

            int status = -1;
            // There is no default branch, so an unknown label leaves status at -1, which the next
            // switch also skips, and no filter1 is sent.
            switch (statusName) {
                case REFRESH:
                    status = 0;
                    break;
                case EMPTY:
                    status = 1;
                    break;
                case RENTED:
                    status = 2;
                    break;
                case UNDERWAY:
                    status = 3;
                    break;
            }

            switch (status) {
                //0 不限
                case 0:
                    break;
                //1 r_empty  未租
                case 1:
                    params.put("filter1", "r_empty");
                    break;
                //2 r_rented  已租
                case 2:
                    params.put("filter1", "r_rented");
                    break;
                //3 r_decorating  装修中
                case 3:
                    params.put("filter1", "r_decorating");
                    break;
            }
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // Tagged "get_house_by_operate", and operate is passed as the extra argument where the
        // other list queries pass "".
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlGetHouse(), "get_house_by_operate", operate, RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Bundle getHouseBundle(House house) {
        Bundle bundle = new Bundle();
        // Stored under "house", the key that HouseDetailInteractorImp.getHouseDetail reads back.
        bundle.putSerializable("house", house);
        return bundle;
    }

    @Override
    public Map<String, Object> analysisHouse(Object object) {
        // Only the response's "data" member is parsed, and the keys of the returned map are chosen
        // by JsonAnalysisUtil.analysisHouse.
        return JsonAnalysisUtil.analysisHouse(JsonUtil.getString(JsonUtil.toJsonObject(object.toString()), "data"));
    }

    @Override
    public Bundle getSearchBundle() {
        Bundle bundle = new Bundle();
        // The bundle carries only search_type "search_house".
        bundle.putString("search_type", "search_house");
        return bundle;
    }
}
