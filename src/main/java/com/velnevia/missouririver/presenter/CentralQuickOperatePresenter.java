/*
 * Extends BasePresenter with parameterless click handlers and a key handler that also takes a step
 * String. It adds an analytics call taking an event id and an action, and getFinanceBundle, which
 * returns a Bundle.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import android.view.KeyEvent;

public interface CentralQuickOperatePresenter extends BasePresenter {
    void electricClickEvent();

    void tenantClickEvent();

    void ownerClickEvent();

    void documentaryClickEvent();

    void memoClickEvent();

    void financeClickEvent();

    void closeClickEvent();

    boolean onKeyDown(int keyCode, KeyEvent event,String step);

    void taskEventAnalytics(String eventId, String action);

    void apartmentClickEvent();

    Bundle getFinanceBundle();
}
