package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.CentralContract;

/**
 * Row getters take CentralContract; getUserName also needs the Bundle.
 */
public interface CentralOwnerContractPresenter extends BasePresenter {

    /**
     * loadedCount is the number of contracts already listed; operate is passed as a String.
     */
    void getContract(Bundle bundle, int loadedCount, String operate);

    String getUserName(Bundle bundle, CentralContract contract);

    String getAddr(CentralContract contract);

    int getStatus(CentralContract contract);

    String getEndDate(CentralContract contract);

    int getEndDateColor(CentralContract contract);

    Bundle getContractBundle(Bundle bundle, CentralContract centralContract);
}
