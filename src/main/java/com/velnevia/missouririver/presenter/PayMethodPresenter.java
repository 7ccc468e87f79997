package com.velnevia.missouririver.presenter;

/**
 * Redeclares initialize and adds setters and clicks. functionClick passes method, fixed date and
 * advance day, all as Strings.
 */
public interface PayMethodPresenter extends BasePresenter {
    @Override
    void initialize();

    void setFixedDate(String fixedDate);

    void setMethod(String method);

    void functionClick(String method, String fixedDate, String advanceDay);

    void methodClick();

    void fixedDateClick();

    void notifyMethodChanged(String method);
}
