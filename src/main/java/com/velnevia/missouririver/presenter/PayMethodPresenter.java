package com.velnevia.missouririver.presenter;

public interface PayMethodPresenter extends BasePresenter {
    @Override
    void initialize();

    void setFixedDate(String type);

    void setMethod(String type);

    void functionClick(String method, String date, String amount);

    void methodClick();

    void fixedDateClick();

    void notifyMethodChanged(String name);
}
