/*
 * Declares the home screen's data calls, extending BaseInteractor. The void getters, such as
 * getCards, getUserInfo(), getVersion and getAnnouncements, return nothing. Untyped Objects go to
 * the analysis methods, checkVersion and getUserInfo(Object) to become models. Bundle getters
 * prepare navigation, and the text getters derive strings from a User or module cards.
 */
package com.velnevia.missouririver.interactor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.model.Advertise;
import com.velnevia.missouririver.model.Announcement;
import com.velnevia.missouririver.model.CentralAuthority;
import com.velnevia.missouririver.model.DecentralAuthority;
import com.velnevia.missouririver.model.ModuleCard;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.model.Version;

import java.util.List;

public interface HomeInteractor extends BaseInteractor {

    String getTitleBarText(User userInfo);

    Bundle getBroadcastBundle(Announcement object);

    void getCards();

    void getUserAuthority();

    Drawable getIvBackDrawable();

    Bundle getStatisticsBundle();

    Bundle getReadingBundle();

    Bundle getReportBundle();

    String getSchedule(List<ModuleCard> cards);

    void saveUrl(Object object);

    void getReading();

    String getFinance(List<ModuleCard> cards);

    String getReport(List<ModuleCard> cards);

    void getUserInfo();

    Version checkVersion(Object object);

    Bundle getVersionBundle(Version data);

    void getVersion();

    void getAdvertise();

    void getAnnouncements();

    /**
     * This getUserInfo overload parses an Object and returns a User, while the no-argument one
     * returns void.
     */
    User getUserInfo(Object object);

    List<Announcement> analysisAnnouncements(Object object);

    int analysisReadingStatus(Object object);

    DecentralAuthority analysisDecentralAuthority(Object object);

    CentralAuthority analysisCentralAuthority(Object object);

    List<ModuleCard> analysisModuleCards(Object object);

    Advertise analysisAdvertise(Object object);

    void getSpecialUrl();

    String getExpirePrompt(User userInfo);

    boolean analysisPurchaseMember(Object object);

    Bundle getVipBundle();

    void purchaseVip();

    boolean isDayFirstLogin();

    boolean isTryMode();
}
