/*
 * Fills in City entries and index letters after initialize, then sets the result and closes.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.City;
import java.util.List;

public interface ISelectCityView extends BaseView {

    void close();

    void initialize();

    void setCityData(List<City> data);

    void setLetters(List<String> datas);

    void setResultData();
}
