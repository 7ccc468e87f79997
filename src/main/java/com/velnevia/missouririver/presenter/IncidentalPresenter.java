package com.velnevia.missouririver.presenter;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public interface IncidentalPresenter extends BasePresenter {
    /**
     * This overloads BasePresenter's no-argument initialize().
     */
    void initialize(Bundle bundle);

    void functionClick(Map<String, String> mMap);

    void setWaterFee(Intent data);

    void setPowerFee(Intent data);

    Bundle getComplexFeeBundle(Bundle bundle, String feeName);

    /**
     * Takes the same feeName String as getComplexFeeBundle, so both should accept the same set of
     * fee names.
     */
    int getFeeRequestCode(String feeName);
}
