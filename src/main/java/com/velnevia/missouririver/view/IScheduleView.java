/*
 * Declares the schedule screen. initialize receives the tab fragments and a CalendarBuilder. Bill,
 * contract and memo lists each have two calls, a Changed form and a notify Changed form. The
 * screen also takes calendar event cells, per-tab counts with colours and title text, and
 * navigates to the centralize, decentralize, web and upgrade screens or shows an advert.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.velnevia.missouririver.builder.CalendarBuilder;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.EventCell;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.ui.fragment.ScheduleTabFragment;
import java.util.List;

public interface IScheduleView extends BaseView {

    void billChanged(List<Bill> datas);

    void clearStatus();

    void contractChanged(List<Contract> datas);

    void initialize(List<ScheduleTabFragment> fragments, CalendarBuilder builder);

    void memoChanged(List<Memo> datas);

    void notifyBillChanged(List<Bill> datas);

    void notifyCalendarEventChanged(List<EventCell> eventDays);

    void notifyContractChanged(List<Contract> datas);

    void notifyDataSetChanged();

    void notifyMemoChanged(List<Memo> datas);

    void purchaseSuccess();

    /**
     * For each of the three tabs, the count text and its colour arrive together.
     */
    void setBillNo(String no, int color);

    void setContractNo(String no, int color);

    void setMemoNo(String no, int color);

    void setTitleBarText(String text);

    void showAdvertise();

    void showExpirePrompt(String datePrompt);

    void skipCentralize();

    void skipDecentralize();

    void skipWebView(Bundle bundle);

    void setIvBackDrawable(Drawable drawable);

    void skipUpgrade(Bundle bundle);
}
