package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.ModuleCard;

/**
 * Extends BasePresenter with parameterless fetches for reading, announcements, adverts, cards,
 * user info, authority, version and a special URL. It also has parameterless click handlers, and
 * flItemClick takes a ModuleCard.
 */
public interface HomePresenter extends BasePresenter {
    void ivBackClick();

    void ivReadingClick();

    void getReading();

    void getAnnouncements();

    void getAdvertise();

    void getCards();

    void getUserInfo();

    void getUserAuthority();

    void advertiseLeftButtonClick();

    void purchaseVipClick();

    void tvBroadcastOneClick();

    void tvBoradcastTwoClick();

    void flItemClick(ModuleCard module);

    void getVersion();

    void tvPowerBIClick();

    void flReportClick();

    void flStatisticsClick();

    void flScheduleClick();

    void flFinanceClick();

    void getSpecialUrl();
}
