/*
 * Declares one void search call that takes the query text and a central flag.
 */
package com.velnevia.missouririver.interactor;

public interface SearchHouseInteractor extends BaseInteractor {

    void getSearchHouseData(String s,boolean isCentral);
}
