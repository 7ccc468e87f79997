/*
 * House list contract. Houses are fetched by area and status name, by an Area object, or page by
 * page with a loaded count and an operate flag, and setHouse takes the response map. getCity,
 * getDistrict, getBlock and getArea step down the region picker, each taking the id chosen one
 * level up. Click, search and expand handlers cover the rest of the list.
 */
package com.velnevia.missouririver.presenter;

import android.view.View;
import android.widget.ExpandableListView;
import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.House;
import java.util.Map;

public interface HousePresenter extends BasePresenter {

    void getHouses(String areaName, String statusName);

    void getHouses(int loadedCount, String operate, String areaName, String statusName);

    void getHouses(Area area, String statusName);

    void getHousesByStatus(String statusName, String areaName);

    void skipSearch();

    void addHouse();

    void groupItemClick(View view, House house);

    void childItemClick(View view, House house);

    void expandGroup(ExpandableListView exlv, ExpandableAdapter housesGroupAdapter);

    void getCity();

    void getDistrict(String city_id);

    void getBlock(String district_id);

    void getArea(String block_id);

    void setHouse(Map<String, Object> map);
}
