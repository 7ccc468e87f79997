/*
 * Has separate initialisers for the bill, contract and memo tabs, plus two refresh notifications.
 */
package com.velnevia.missouririver.view;

public interface IScheduleTabView extends BaseView {

    void initialize();

    void billInitialize();

    void contractInitialize();

    void memoInitialize();

    void notifyMemoDataSetChanged();

    void notifyParentDataSetChanged();
}
