/*
 * Declares a lock history request by serial id and parsing of a String into HistoryStateBean
 * items.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.HistoryStateBean;

import java.util.List;

public interface LockHistoryInteractor extends BaseInteractor {
    void getHistoryList(String serialId);
    List<HistoryStateBean> getHistoryStateList(String object);
}
