package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface ComplexFeePresenter extends BasePresenter {

    void initData(Bundle bundle);

    void setDate(String date);

    void methodClickEvent();

    void dateClickEvent();

    void setEventAfterInit();

    void setMethod(String type);

    void notifyMethodChanged(String methodName);

    void refreshClick(Bundle bundle);

    void checkSmart(Bundle bundle);

    /**
     * All readings and fees arrive as Strings in a fixed order, so parsing and validation are left
     * to the implementation.
     */
    void twoClickEvent(Bundle bundle, String electricReading, String waterReading, String electricFee, String waterFee, String otherFee, String resource, String grade);
}
