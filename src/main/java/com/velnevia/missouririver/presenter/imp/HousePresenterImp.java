/*
 * Connects a house-list screen to an interactor that runs the requests. View events such as
 * searching, paging, filtering, clicks and adding are passed to the interactor. The interactor
 * reports back through responseSuccess, responseError and networkError with a tag and an operate
 * string. responseSuccess logs the top-level JSON keys, then uses the tag to fill one of four
 * cascading location lists or to replace or append house and room data. Three of the four
 * getHouses variants show loading, and hideLoading runs when house data arrives. The interactor is
 * built in the constructor with this presenter as its callback.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.HouseInteractor;
import com.velnevia.missouririver.interactor.imp.HouseInteractorImp;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.presenter.HousePresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IHouseView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HousePresenterImp extends BasePresenterImp implements HousePresenter {

    /**
     * Created with this presenter as its callback, so the results of its requests come back to the
     * response methods below.
     */
    private HouseInteractor mInteractor;

    private IHouseView IView;

    public HousePresenterImp(Context mContext, IHouseView IView) {
        super(mContext, IView);
        this.IView = IView;
        mInteractor = new HouseInteractorImp(mContext, this);
    }

    @Override
    public void getHouses(String areaName, String statusName) {
        showLoading();
        mInteractor.getHouses(areaName, statusName);
    }

    @Override
    public void getHouses(int loadedCount, String operate, String areaName, String statusName) {
        mInteractor.getHouses(loadedCount, operate, areaName, statusName);
    }

    @Override
    public void getHouses(Area area, String statusName) {
        showLoading();
        mInteractor.getHouses(area, statusName);
    }

    @Override
    public void getHousesByStatus(String statusName, String areaName) {
        showLoading();
        mInteractor.getHousesByStatus(statusName, areaName);
    }

    @Override
    public void skipSearch() {
        IView.skipSearch(mInteractor.getSearchBundle());
    }

    /**
     * 校验权限
     */
    @Override
    public void addHouse() {
        // hasPermission comes from the base class; if the landlord_house_add check fails, the view
        // is not told to add a house.
        if (!hasPermission(MyApp.userPerssion.landlord_house_add)) {
            return;
        }

        IView.addHouse();
    }

    @Override
    public void groupItemClick(View view, House house) {
        IView.skipGroup(view, mInteractor.getHouseBundle(house));
    }

    @Override
    public void childItemClick(View view, House house) {
        IView.skipChild(view, mInteractor.getHouseBundle(house));
    }

    @Override
    public void expandGroup(ExpandableListView exlv, ExpandableAdapter housesGroupAdapter) {
        // If either argument is null the method returns early, so a call made before the list or
        // adapter exists does nothing.
        if (housesGroupAdapter == null) {
            return;
        }
        if (exlv == null) {
            return;
        }
        //展开全部
        for (int i = 0; i < housesGroupAdapter.getGroupCount(); i++) {
            exlv.expandGroup(i);
        }
    }

    @Override
    public void getCity() {
        mInteractor.getCity();
    }

    @Override
    public void getDistrict(String city_id) {
        mInteractor.getDistrict(city_id);
    }

    @Override
    public void getBlock(String district_id) {
        mInteractor.getBlock(district_id);
    }

    @Override
    public void getArea(String block_id) {
        mInteractor.getArea(block_id);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void setHouse(Map<String, Object> map) {
        // Replaces the old data: "house" is read as a List<House> and "room" as a raw List, and
        // each list is cleared before it is set.
        hideLoading();
        IView.cleanHouseData();
        IView.setHouseData((List<House>) map.get("house"));
        IView.cleanRoomData();
        IView.setRoomData((List) map.get("room"));
    }

    /**
     * operate must be non-null because equals is called on it. "operate_refresh" reports
     * refreshSuccess, and any other value reports loadSuccess. Only "operate_load" appends the new
     * house and room lists without clearing, while every other value, refresh included, replaces
     * them.
     */
    private void setHouseByOperate(Map<String, Object> map, String operate) {
        hideLoading();
        if (operate.equals("operate_refresh")) {
            IView.refreshSuccess();
        } else {
            IView.loadSuccess();
        }
        if (operate.equals("operate_load")) {
            IView.setHouseData((List<House>) map.get("house"));
            IView.setRoomData((List) map.get("room"));
        } else {
            IView.cleanHouseData();
            IView.setHouseData((List<House>) map.get("house"));
            IView.cleanRoomData();
            IView.setRoomData((List) map.get("room"));
        }
    }

    @Override
    public void responseSuccess(Object json, String tag, String operate) {
        // This step only logs. json is turned into a string and parsed to log each top-level key
        // and value. A parse failure is logged, and the tag dispatch below still runs.
        try {
            JSONObject obj = new JSONObject(json + "");
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                LogUtil.log(tag, key, obj.opt(key));
            }
        } catch (Exception e) {
            LogUtil.log(tag, e);
        }

        // The location tags fill lists 0 to 3 in the order city, district, block, area. Any tag
        // not listed here is ignored.
        switch (tag) {
            case "get_city":

                IView.setList0Date(mInteractor.analysisCity(json));
                break;
            case "get_district":

                IView.setList1Date(mInteractor.analysisDistrict(json));
                break;
            case "get_block":

                IView.setList2Date(mInteractor.analysisBlock(json));
                break;
            case "get_area":

                IView.setList3Date(mInteractor.analysisArea(json));
                break;
            case "get_house":
                setHouse(mInteractor.analysisHouse(json));
                break;
            case "get_house_by_operate":
                setHouseByOperate(mInteractor.analysisHouse(json), operate);
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String operate) {
        // Only refresh and load failures reach the view. Any other operate value gets no error
        // callback, and the loading indicator is not hidden here.
        if (operate.equals("operate_refresh")) {
            IView.refreshError();
        } else if (operate.equals("operate_load")) {
            IView.loadError();
        }
    }

    @Override
    public void networkError(Request call, Exception e, String tag) {
        IView.showNetworkError();
    }
}
