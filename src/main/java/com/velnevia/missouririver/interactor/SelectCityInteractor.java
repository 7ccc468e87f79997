/*
 * Declares a void city fetch and two parsers of the same response type, one to index letters and
 * one to City items.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.City;
import java.util.List;

public interface SelectCityInteractor extends BaseInteractor {

    void getCityDatas();

    List< String > analysisLetters(Object dataObj);

    List< City > analysisCity(Object dataObj);
}
