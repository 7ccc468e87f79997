/*
 * Fetches and parses area choices for a garden picker. getData calls the search-house URL with no
 * parameters, and parseData collects the "area" field of each element in the reply's "data" array.
 * getWaterHouse requests a water-meter house path for the current user, and parseWaterData expects
 * the whole reply to be a JSON array.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ChooseGardenInteractor;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.presenter.ChooseGardenPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseGardenInteractorImp extends BaseInteractorImp implements ChooseGardenInteractor {
    private Context mContext;
    private ChooseGardenPresenter mPresenter;

    public ChooseGardenInteractorImp(Context context, ChooseGardenPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void getData() {
        Map<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The empty params map means the search-house endpoint is asked for all areas, tagged
        // "get_search_house".
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetSearchHouse(), "get_search_house",
                "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getWaterHouse() {
        Map<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The path is built from MyBaseActivity.baseUrl() and MyApp.sUser.user, not from
        // SApiconfig. This request uses the tag "get_apartment_room".
        RequestUtil.get(mContext, headers, params, MyBaseActivity.baseUrl() + "watermeter/house/" + MyApp.sUser.user,
                "get_apartment_room", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<String> parseData(Object result) {
        List<String> areas = new ArrayList<String>();
        try {
            // Example: a reply {"data":[{"area":"A1"},{"area":"B2"}]} gives ["A1","B2"]. Each
            // element must be a JSONObject with an "area" string.
            String data = JsonUtil.getString(JsonUtil.toJsonObject(result.toString()), "data");
            JSONArray json = new JSONArray(data);
            for (int i = 0; i < json.length(); i++) {
                areas.add(((JSONObject) json.get(i)).getString("area"));
            }
        } catch (JSONException e) {
            // A JSONException anywhere drops the areas gathered so far and returns an empty list.
            areas = new ArrayList<String>();
        }
        return areas;
    }

    @Override
    public List<String> parseWaterData(Object result) {
        List<String> areas = new ArrayList<String>();
        try {
            JSONArray json = new JSONArray(result.toString());
            for (int i = 0; i < json.length(); i++) {
                // Each element is turned into text with toString, so a reply ["A1", 5] gives "A1"
                // and "5".
                areas.add(json.get(i).toString());
            }
        } catch (Exception e) {
            // Any exception, including a reply that is not a JSON array, gives an empty list.
            areas = new ArrayList<String>();
        }
        return areas;
    }
}
