/*
 * Schedule home contract. Calendar events are requested by date, and analyzeCalendarEvent parses a
 * result string into EventCell items for the calendar. The bill, contract and memo tabs switch a
 * ViewPager through their title TextViews and take new lists through the notify methods. The
 * contract also covers user info, authority, version checks, advertising and saved URLs, with
 * setUserInfo, saveUrl and checkVersion taking response objects.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.EventCell;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.widget.MyCalendar;
import java.util.List;

public interface SchedulePresenter extends BasePresenter {

    Bundle getUrl();

    List<EventCell> analyzeCalendarEvent(String result);

    void dateClickEvent(String date);

    void notifyCalendarEventChanged(MyCalendar calendar, List<String> mEventList);

    void billClick(TextView billName, ViewPager viewPager);

    void contractClick(TextView contractName, ViewPager viewPager);

    void memoClick(TextView memoName, ViewPager viewPager);

    void notifyBillChanged(List<Bill> bills);

    void notifyContractChanged(List<Contract> contract);

    void notifyMemoChanged(List<Memo> memo);

    void notifyDataSetChanged();

    void ivBackClick();

    void clearStatus();

    void getCalendarEvent(String date);

    String getDate(String date);

    void saveUrl(Object object);

    void setUserInfo(Object object);

    void checkVersion(Object object);

    void getVersion();

    void getUserAuthority();

    void purchaseVipClick();

    void getAdvertise();

    void getUserInfo();

    void getSpecialUrl();

    void advertiseLeftButtonClick();
}
