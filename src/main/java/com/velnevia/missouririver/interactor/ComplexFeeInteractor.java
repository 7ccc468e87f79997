/*
 * Declares what a fee-entry screen needs for a fee type. getResultParam packs the entered values
 * into an Intent. Visibility and editable flags come from a Bundle, some of them with a
 * smart-meter or share flag. getMeter and checkSmart take a room id and return void, and the
 * analysis methods and getValue turn untyped Objects into models.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.SmartMeter;

import java.util.List;

public interface ComplexFeeInteractor extends BaseInteractor {
    String getCurrentDate();

    /**
     * All eight getResultParam parameters are Strings, including the numeric ones, so their order
     * is not checked.
     */
    Intent getResultParam(String feeType, String method, String fixedFee, String unitPrice, String currentMeter, String currentDate, String shareValue, String balance);

    String getDefaultMethod();

    void getMeter(String roomId);

    Meter getValue(Object object);

    int getRefreshVisible(Bundle bundle, boolean isExistSmart);

    /**
     * Overloaded. The boolean variant adds a share flag to the same Bundle lookup.
     */
    int getShareValueVisible(Bundle bundle);

    int getShareValueVisible(Bundle bundle, boolean isShared);

    boolean getValueEditable(Bundle bundle, boolean isExistSmart);

    boolean getBalanceEditable(Bundle bundle);

    List<String> selectMethodWithoutPrepaid();

    String getSharePersentage(String persentage);

    boolean analysisIsExistSmart(Object object);

    SmartMeter analysisSmartMeter(Object object);

    void checkSmart(String roomId);

    String getPrepaidIntroduce();

    String getByUseIntroduce();
}
