/*
 * Declares the editor view for one fee item, covering method, value, share percentage and value,
 * unit, balance, date, and introduction text. Each field has setters for its content and for its
 * visibility (int), clickability or editability (boolean), so a field can be shown, hidden, locked
 * or opened independently. The fee method and date are picked through select calls, and the result
 * leaves as an Intent through setResultParam.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import java.util.List;

public interface IComplexFeeView extends BaseView {
    void initialize();

    void setMethod(String method);

    void setMethodVisible(int visible);

    void setMethodClickable(boolean clickable);

    void setArrowVisible(int visible);

    void setValue(String value);

    void setValueEditable(boolean editable);

    void setValueVisible(int visible);

    void setSharePersentage(String persentage);

    void setShareValue(String value);

    void setShareValueVisible(int visible);

    void setUnit(String unit);

    void setUnitVisible(int visible);

    void setBalance(String balance);

    void setBalanceEditable(boolean editable);

    void setBalanceVisible(int visible);

    void setDate(String date);

    void setDateClickable(boolean clickable);

    void setDateVisible(int visible);

    void setIntroduce(String introduce);

    void setIntroduceVisible(int visible);

    void setRefreshVisible(int visible);

    void setFeeVisible(int visible);

    void selectFeeMethod(List<String> methodList);

    void selectDate();

    /**
     * Takes an Intent holding the result data rather than individual values.
     */
    void setResultParam(Intent param);

    void close();
}
