/*
 * Declares an open-record request by lock id and parsing of a String into OpenRecordBean items.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.OpenRecordBean;

import java.util.List;

public interface OpenRecordInteractor extends BaseInteractor {
    void getOpenRecord(String lockId);
    List<OpenRecordBean> getOpenList(String object);
}
