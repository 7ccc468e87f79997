/*
 * Extends BasePresenter with a Bundle-driven fee form: initData, refreshClick and checkSmart take
 * a Bundle. twoClickEvent takes that Bundle plus seven fee and meter values, all passed as
 * Strings.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface ComplexFeePresenter extends BasePresenter {

    void initData(Bundle bundle);

    void setDate(String date);

    void methodClickEvent();

    void dateClickEvent();

    void setEventAfterInit();

    void setMethod(String method);

    void notifyMethodChanged(String method);

    void refreshClick(Bundle bundle);

    void checkSmart(Bundle bundle);

    void twoClickEvent(Bundle bundle, String method, String fixedFee, String unitPrice, String currentMeter, String currentDate, String shareValue, String balance);
}
