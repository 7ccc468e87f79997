/*
 * Declares an operation-record request by lock id and parsing of a String into OperationRecordBean
 * items through getOpreationList.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.OperationRecordBean;

import java.util.List;

public interface OperationRecordInteractor extends BaseInteractor {
    void getOperationRecord(String lockId);
    List<OperationRecordBean> getOpreationList(String object);
}
