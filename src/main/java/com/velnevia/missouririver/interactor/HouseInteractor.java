/*
 * Declares the house-list operations: void get methods for cities, districts, blocks, areas and
 * houses, analysis methods that turn an untyped response Object into Area lists or a String-keyed
 * house map, and builders of Bundles for one House or for a search.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.House;
import java.util.List;
import java.util.Map;

public interface HouseInteractor extends BaseInteractor {

    List<Area> analysisCity(Object object);

    List<Area> analysisDistrict(Object object);

    List<Area> analysisBlock(Object object);

    List<Area> analysisArea(Object object);

    void getCity();

    void getDistrict(String city);

    void getBlock(String keyWord);

    void getArea(String keyWord);

    void getHouses(String areaName, String statusName);

    /**
     * Has the same two String parameter types as getHouses(String, String) but takes status first,
     * so swapped arguments still compile.
     */
    void getHousesByStatus(String statusName, String areaName);

    void getHouses(Area area, String statusName);

    void getHouses(int loadedCount, String operate, String areaName, String statusName);

    Bundle getHouseBundle(House house);

    Map<String, Object> analysisHouse(Object object);

    Bundle getSearchBundle();
}
