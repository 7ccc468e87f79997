package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Extends BasePresenter with parameterless click handlers, a key handler that takes a step String,
 * analytics, a finance Bundle getter and a boolean guide check. It has houseClickEvent where
 * CentralQuickOperatePresenter has apartmentClickEvent.
 */
public interface QuickOperatePresenter extends BasePresenter {
    void houseClickEvent();

    void electricClickEvent();

    void tenantClickEvent();

    void ownerClickEvent();

    void documentaryClickEvent();

    void memoClickEvent();

    void financeClickEvent();

    void closeClickEvent();

    boolean onKeyDown(int keyCode, KeyEvent event,String step);

    void taskEventAnalytics(String eventId, String action);

    Bundle getFinanceBundle();

    boolean getGuideShowed();
}
