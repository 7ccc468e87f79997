/*
 * Requests picker data for choosing a location. Central apartments are looked up by apartment and
 * floor through the apartment2 URL, and decentral houses by area through the search-house URL.
 * Each request carries a "token " Authorization header and a tag naming the kind of reply.
 * analysisData and analysisHouseData hand the returned strings to JsonAnalysisUtil for the two
 * kinds of reply.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ChooseCentralFloorInteractor;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.ChooseCentralFloorPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCentralFloorInteractorImp extends BaseInteractorImp implements ChooseCentralFloorInteractor {
    private Context mContext;
    private ChooseCentralFloorPresenter mPresenter;

    public ChooseCentralFloorInteractorImp(Context context, ChooseCentralFloorPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public List<Apartment2> analysisData(String response) {
        // Parses replies from the apartment2 URL, such as the floor and room requests below.
        return JsonAnalysisUtil.analysisApartment2(response);
    }

    @Override
    public List<Apartment2> analysisHouseData(String response) {
        // Parses replies from the search-house URL, as requested by getHouseData and
        // getDecentralRoomData.
        return JsonAnalysisUtil.analysisHouseData(response);
    }

    @Override
    public void getCentralFloorData(int apartmentId) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // The int id is sent as its decimal string, so 12 becomes "12".
        params.put("apartment_id", apartmentId + "");
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetApartment2(), "get_apartment_floor",
                "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getCentralRoomData(int apartmentId, int floorId) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("apartment_id", apartmentId + "");
        // Uses the same URL as getCentralFloorData. The added floor_id and the
        // "get_apartment_room" tag are what mark this as a room request.
        params.put("floor_id", floorId + "");
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetApartment2(), "get_apartment_room",
                "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getDecentralRoomData(String areaName, int houseId) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // The search-house endpoint takes areaName as "area". Adding house_id and the
        // "get_decentral_room" tag separates this from getHouseData.
        params.put("area", areaName);
        params.put("house_id", houseId + "");
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetSearchHouse(), "get_decentral_room",
                "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getHouseData(String areaName) {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("area", areaName);
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Sends only the area, so the reply covers the houses of that area rather than one house.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetSearchHouse(), "get_decentral_house",
                "", RequestUtil.mShowError, "", mPresenter);
    }
}
