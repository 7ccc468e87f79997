/*
 * Declares helpers that read contracts and a start and end date from a Bundle. They also wrap
 * edited contracts in a return Intent and flatten them into a string map.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.ContractDetail;

import java.util.List;
import java.util.Map;

public interface BlockContractInteractor extends BaseInteractor {
    List<ContractDetail> getContracts(Bundle bundle);

    Intent getBackIntent(List<ContractDetail> contracts);

    String getStartDate(Bundle bundle);

    String getEndDate(Bundle bundle);

    Map<String, String> sectionContract(List<ContractDetail> contracts);
}
