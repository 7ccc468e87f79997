/*
 * Declares the schedule screen's operations. It supplies the screen's tab fragments, calendar
 * builder and date strings. Void requests cover bills, memos, contracts, calendar events,
 * advertising, user info, authority, version and a special url, and analysis methods turn each
 * untyped response into typed models. Other members build Bundles, texts, colors and a Drawable
 * for the view.
 */
package com.velnevia.missouririver.interactor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.velnevia.missouririver.builder.CalendarBuilder;
import com.velnevia.missouririver.model.Advertise;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.CentralAuthority;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.DecentralAuthority;
import com.velnevia.missouririver.model.EventCell;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.model.Version;
import com.velnevia.missouririver.ui.fragment.ScheduleTabFragment;
import java.util.List;

public interface ScheduleInteractor extends BaseInteractor {

    List<ScheduleTabFragment> getFragments();

    String getCurrentDate();

    CalendarBuilder getBuilder();

    void getBillDatas(String date);

    void getMemoDatas(String date);

    void getContractDatas(String date);

    void getCalendarEvent(String date);

    void getAdvertise();

    String getPreMonth(String date);

    String getNextMonth(String date);

    /**
     * This overload parses a response into a User, unlike the no-argument getUserInfo, which
     * returns nothing.
     */
    User getUserInfo(Object target);

    Bundle getVersionBundle(Version versionData);

    int getDataColor(int count);

    void saveUrl(Object url);

    void purchaseVip();

    Drawable getIvBackDrawable();

    String getDateWithoutDay(String date);

    void switchToDecentralize();

    void switchToCentralize();

    void getUserInfo();

    String getExpirePrompt(User user);

    Bundle getUrl();

    String getTitleBarText(User user);

    void getVersion();

    void getSpecialUrl();

    List<Bill> analysisBills(Object target);

    /**
     * The only analysis method here that takes a String rather than an untyped Object.
     */
    List<EventCell> analyzeCalendarEvent(String result);

    Version checkVersion(Object target);

    Advertise analysisAdvertise(Object target);

    Bundle getVipBundle();

    CentralAuthority analysisCentralAuthority(Object target);

    DecentralAuthority analysisDecentralAuthority(Object target);

    void getUserAuthority();

    List<Memo> analysisMemos(Object target);

    List<Contract> analysisContracts(Object target);

    String getDate(String date);
}
