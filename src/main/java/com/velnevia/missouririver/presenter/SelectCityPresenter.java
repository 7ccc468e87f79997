/*
 * City picker contract: getCityDatas requests the list and setCity takes the result. getCity and
 * getLetter give the text and the letter shown for a City, and the click methods pass the choice
 * on with a Bundle.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import com.velnevia.missouririver.model.City;
import java.util.List;

public interface SelectCityPresenter extends BasePresenter {

    void getCityDatas();

    String getCity(City city);

    String getLetter(City city);

    void cityClick(String string, Bundle bundle);

    void popCityTagClick(List<String> list, int position, Bundle bundle);

    void setCity(Object result);
}
