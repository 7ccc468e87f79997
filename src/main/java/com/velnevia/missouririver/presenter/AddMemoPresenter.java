package com.velnevia.missouririver.presenter;

public interface AddMemoPresenter extends BasePresenter {

    void setTodayDate();

    void datePicker();

    void setDate(String date);

    /**
     * The date is not a parameter here; it is supplied separately through setDate or setTodayDate.
     */
    void saveMemo(String topic, String detail);

}
