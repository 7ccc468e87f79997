/*
 * Shows SearchHouse results, clears the search text, or shows a no-result state.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.SearchHouse;
import java.util.List;

public interface ISearchDianBiaoView extends BaseView {

    void clearSearchContent();

    void initHouseData(List<SearchHouse> houses);

    void setNoInfo();
}
