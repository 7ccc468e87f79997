/*
 * Fetches the brief list of centralised apartments and turns the parsed data into display strings,
 * per-apartment floor lists and navigation Bundles. The apartment list from analysisApartment
 * feeds getFloor. Each Apartment and FloorsBean is then formatted or packed for the detail, room
 * and search screens.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ApartmentInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.presenter.ApartmentPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApartmentInteractorImp extends BaseInteractorImp implements ApartmentInteractor {

    private Context mContext;
    private ApartmentPresenter mPresenter;

    public ApartmentInteractorImp(Context context, ApartmentPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void getApartment() {

        Map<String, String> data = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // The endpoint is the base URL plus a fixed path, not a getter on the API config as in the
        // other interactors.
        RequestUtil.get(mContext, headers, data, MyApp.SApiconfig.getUrlBase()+"api/v1/apartmentinds/brief",
                "get_apartment", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<Apartment> analysisApartment(Object msg) {
        return JsonAnalysisUtil.analysisApartment(msg);
    }

    @Override
    public List<List<Apartment.FloorsBean>> getFloor(List<Apartment> data) {
        // Produces one inner list per apartment in the same order, so index i of the result
        // matches apartment i of the input.
        List<List<Apartment.FloorsBean>> floorData = new ArrayList<>();
        try {
            for (Apartment value : data) {

                List<Apartment.FloorsBean> floors = new ArrayList<>();
                // Each apartment's floors are copied into a new ArrayList, so later changes to an
                // inner list do not touch the apartment's own list.
                floors.addAll(value.getFloors());
                floorData.add(floors);
            }
        } catch (JsonSyntaxException e) {
            // If a JsonSyntaxException escapes the loop, the partly filled result is dropped and
            // an empty list is returned.
            floorData = new ArrayList<>();
        }

        return floorData;
    }

    @Override
    public String getSuspendTitle(Object msg) {

        StringBuffer stringBuffer = new StringBuffer();

        JSONObject jsonObject = JsonUtil.toJsonObject(msg.toString());
        // Reads data.attributes.total and room_total; with 3 and 40 the title reads
        // "3栋集中式公寓，40间房间".
        JSONObject jsonObjectL = JsonUtil.toJsonObject(JsonUtil.getString(jsonObject, "data"));
        JSONObject jsonObjectLL = JsonUtil.toJsonObject(JsonUtil.getString(jsonObjectL, "attributes"));

        stringBuffer.append(JsonUtil.getString(jsonObjectLL, "total"))
                .append("栋集中式公寓，")
                .append(JsonUtil.getString(jsonObjectLL, "room_total"))
                .append("间房间");

        return stringBuffer.toString();
    }

    @Override
    public String getApartmentInfo(Apartment data) {

        StringBuffer info = new StringBuffer();

        // With 20 rooms of which 5 are empty this yields "共20间，空置5间".
        info.append("共")
                .append(data.getRoom_total())
                .append("间，")
                .append("空置")
                .append(data.getRoom_empty())
                .append("间");

        return info.toString();
    }

    @Override
    public String getFloor(Apartment.FloorsBean data) {
        StringBuffer info = new StringBuffer();

        // For floor 3 with 10 rooms and 2 empty this yields "3楼 （共10个房间，空置2间）".
        info.append(data.getNum())
                .append("楼")
                .append(" （共")
                .append(data.getRoom_total())
                .append("个房间，")
                .append("空置")
                .append(data.getRoom_empty())
                .append("间）");

        return info.toString();
    }

    @Override
    public Bundle getApartmentDetailBundle(Apartment data) {
        Bundle bundle = new Bundle();
        // Carries the whole apartment and also its id as text, so later screens can read
        // "apartment_id" without unpacking the object.
        bundle.putSerializable("apartment", data);
        bundle.putString("apartment_id", data.getId() + "");
        return bundle;
    }

    @Override
    public Bundle getRoomBundle(Apartment apartment, Apartment.FloorsBean data) {
        Bundle bundle = new Bundle();
        // "floor" holds the floor's id, not its display number.
        bundle.putString("floor", data.getId() + "");
        bundle.putString("apartment_id", apartment.getId() + "");
        bundle.putSerializable("apartment", apartment);
        return bundle;
    }

    @Override
    public Bundle getSearchBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("search_type","search_apartment");
        return bundle;
    }
}
