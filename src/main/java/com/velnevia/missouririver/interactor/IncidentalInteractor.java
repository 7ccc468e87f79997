/*
 * Declares an incidental-fee picker. Fee names map to request codes and fee-entry Bundles, the fee
 * getters read results from Intents, and getBackIntent returns the chosen name-to-value map.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface IncidentalInteractor extends BaseInteractor {
    List<String> getIncidentals();

    Intent getBackIntent(Map<String, String> incidental);

    String getPowerFee(Intent data);

    String getPowerName();

    String getWaterFee(Intent data);

    String getWaterName();

    String getContractType(Bundle bundle);

    int getFeeRequestCode(String feeName);

    Bundle getComplexFeeBundle(int roomId, String feeName);

    Map<String, String> getFee(Bundle bundle);
}
