/*
 * Declares the payment-method picker. The chosen method and a fixed date are shown, the advance
 * and fixed-date rows are toggled by int, and skipBack returns the choice as an Intent.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import java.util.List;

public interface IPayMethodView extends BaseView {
    void initialize();

    void setMethod(String method);

    void setAdvanceVisible(int visible);

    void setFixedDate(String date);

    void setFixedDateVisible(int visible);

    void selectFixedDate();

    void selectMethod(List<String> methodList);

    void skipBack(Intent param);
}
