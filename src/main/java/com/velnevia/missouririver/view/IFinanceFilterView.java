/*
 * Exposes the current filter values as strings and returns all five together through back.
 */
package com.velnevia.missouririver.view;

public interface IFinanceFilterView extends BaseView {

    String getFlowType();

    String getPayMethod();

    String getFeeType();

    String getStartDate();

    String getEndDate();

    void back(String flow, String pay, String fee, String startDate, String endDate);
}
