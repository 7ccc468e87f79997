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

    Bundle getComplexFeeBundle(Bundle mBundle, String tag);

    /**
     * Takes the same tag String as getComplexFeeBundle, so both should accept the same set of
     * tags.
     */
    int getFeeRequestCode(String tag);
}
