/*
 * Electricity meter search contract: getSearch runs a query with the shuaXin flag, and
 * convertSearchHouse reshapes the results into an ArrayList. clearSearchContent empties the
 * search.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.SearchHouse;
import java.util.ArrayList;
import java.util.List;

public interface SearchDianBiaoPresenter extends BasePresenter {

    ArrayList<SearchHouse> convertSearchHouse(List<SearchHouse> searchHouses);

    void getSearch(String search, boolean shuaXin);

    void clearSearchContent();
}
