/*
 * Declares the calls for a paged list of owner contracts. getContract returns nothing, and
 * analysisContract turns an untyped Object into CentralContracts. Each getter then reads one
 * contract.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.CentralContract;

import java.util.List;

public interface CentralOwnerContractInteractor extends BaseInteractor {
    /**
     * Takes a Bundle, loadedCount and operate; the getters below each work on one CentralContract.
     */
    void getContract(Bundle bundle, int loadedCount, String operate);

    List<CentralContract> analysisContract(Object object);

    String getUserName(Bundle oldBundle, CentralContract mData);

    /**
     * getAddr, getEndDateColor and getEndDate take no Bundle, while getUserName and
     * getContractBundle need the old Bundle.
     */
    String getAddr(CentralContract centralContract);

    int getEndDateColor(CentralContract centralContract);

    String getEndDate(CentralContract centralContract);

    Bundle getContractBundle(Bundle oldBundle, CentralContract mData);
}
