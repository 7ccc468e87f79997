/*
 * Declares date selection methods plus saveMemo, which takes date and content Strings.
 */
package com.velnevia.missouririver.presenter;

public interface AddMemoPresenter extends BasePresenter {

    void setTodayDate();

    void datePicker();

    void setDate(String date);

    void saveMemo(String date, String content);

}
