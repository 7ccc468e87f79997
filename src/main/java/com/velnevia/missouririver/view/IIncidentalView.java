/*
 * Declares the incidental fee view. initialize takes type names, a String-to-String category map
 * and a power share percentage. Fees are shown as fee and share pairs, and skipBack returns the
 * result as an Intent.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import java.util.List;
import java.util.Map;

public interface IIncidentalView extends BaseView {
    void initialize(List<String> typeList, Map<String, String> categrayMap, String powerSharePercent);

    void setPowerFee(String fee, String share);

    void setWaterFee(String fee, String share);

    void skipBack(Intent param);
}
