/*
 * Presenter for the schedule screen that turns view events into calls on a ScheduleInteractor and
 * turns the interactor's replies back into view updates. The interactor is built with this
 * presenter, so results come back through responseSuccess with a string flag, and that flag picks
 * the parse step and the view method that follow. A date click starts three separate loads, for
 * bills, contracts and memos, each answered under its own flag. The remaining state lives in MyApp
 * statics: the active API config, which ivBackClick tests, and the two authority values written on
 * a "get_authority" reply.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.interactor.ScheduleInteractor;
import com.velnevia.missouririver.interactor.imp.ScheduleInteractorImp;
import com.velnevia.missouririver.model.Advertise;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.EventCell;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.SchedulePresenter;
import com.velnevia.missouririver.view.IScheduleView;
import com.velnevia.missouririver.widget.MyCalendar;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SchedulePresenterImp extends BasePresenterImp implements SchedulePresenter {

    /**
     * Same object the base constructor receives, held here with its screen-specific type so
     * schedule-only view methods can be called without a cast.
     */
    private IScheduleView IView;

    private ScheduleInteractor mInteractor;


    public SchedulePresenterImp(Context context, IScheduleView view) {
        super(context, view);
        IView = view;
        // mContext is the base presenter's field, set by super above; passing this makes this
        // presenter the callback target for the interactor's requests.
        mInteractor = new ScheduleInteractorImp(mContext, this);
    }

    @Override
    public Bundle getUrl() {
        return mInteractor.getUrl();
    }

    @Override
    public List<EventCell> analyzeCalendarEvent(String result) {
        return mInteractor.analyzeCalendarEvent(result);
    }

    @Override
    public void dateClickEvent(String date) {
        // Three independent requests for the same date; nothing here waits between them, so each
        // list updates whenever its own reply arrives.
        mInteractor.getBillDatas(date);
        mInteractor.getContractDatas(date);
        mInteractor.getMemoDatas(date);
    }

    @Override
    public void notifyCalendarEventChanged(MyCalendar calendar, List<String> mEventList) {
        calendar.setEventList(mEventList);
    }

    @Override
    public void billClick(TextView billName, ViewPager viewPager) {
        // Each tab click bolds and selects its label and moves the pager to a fixed page: bill 0,
        // contract 1, memo 2, so the pager's pages must be in that order; other labels are not
        // cleared here.
        billName.setSelected(true);
        billName.getPaint().setFakeBoldText(true);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void contractClick(TextView contractName, ViewPager viewPager) {
        contractName.setSelected(true);
        contractName.getPaint().setFakeBoldText(true);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void memoClick(TextView memoName, ViewPager viewPager) {
        memoName.setSelected(true);
        memoName.getPaint().setFakeBoldText(true);
        viewPager.setCurrentItem(2);
    }

    @Override
    public void notifyBillChanged(List<Bill> bills) {
        // The count is passed as text built by string concatenation, and the interactor picks its
        // colour from the same number; for example 3 bills give "3", and an empty list gives "0".
        IView.setBillNo("" + bills.size(),
                mInteractor.getDataColor(bills.size()));
        IView.notifyBillChanged(bills);
    }

    @Override
    public void notifyContractChanged(List<Contract> contract) {
        IView.setContractNo("" + contract.size(),
                mInteractor.getDataColor(contract.size()));
        IView.notifyContractChanged(contract);
    }

    @Override
    public void notifyMemoChanged(List<Memo> memo) {
        IView.setMemoNo("" + memo.size(),
                mInteractor.getDataColor(memo.size()));
        IView.notifyMemoChanged(memo);
    }

    @Override
    public void notifyDataSetChanged() {
        IView.notifyDataSetChanged();
    }

    @Override
    public void initialize() {
        IView.initialize(mInteractor.getFragments(),
                mInteractor.getBuilder());
    }

    @Override
    public void ivBackClick() {
        // Toggles the API mode from whatever MyApp.SApiconfig currently holds: a decentral config
        // switches to central and opens that screen, and any other config, null included, switches
        // to decentral.
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            mInteractor.switchToCentralize();
            IView.skipCentralize();
        } else {
            mInteractor.switchToDecentralize();
            IView.skipDecentralize();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void clearStatus() {
        IView.clearStatus();
    }

    @Override
    public void getCalendarEvent(String date) {
        mInteractor.getCalendarEvent(date);
    }

    @Override
    public String getDate(String date) {
        return mInteractor.getDate(date);
    }

    @Override
    public void networkError(Request request, Exception e, String flag) {

    }

    @Override
    public void responseError(Request request, Response response, Exception e, String flag,
                              String type) {

    }

    @Override
    public void saveUrl(Object object) {
        mInteractor.saveUrl(object);
    }

    @Override
    public void setUserInfo(Object object) {
        User user = mInteractor.getUserInfo(object);
        if (null != user) {
            // The expiry prompt needs both conditions: remaining days from 0 to 7 inclusive and a
            // vip level of exactly "1"; 5 days at level "1" prompts, while 8 or -1 days do not.
            if (user.getVip_surplus_day() >= 0 &&
                    user.getVip_surplus_day() <= 7 &&
                    "1".equals(user.getVip_level())) {
                IView.showExpirePrompt(mInteractor.getExpirePrompt(user));
            }
        }
        // Runs even when user is null, so the interactor also gets null to build the title text
        // from.
        IView.setTitleBarText(mInteractor.getTitleBarText(user));
    }

    /**
     * 设置用户权限信息，对其赋值
     */
    private void setUserAuthority(Object result) {
        // Both values are parsed from the same reply and stored in app-wide statics that other
        // screens can read.
        MyApp.sCentralAuthority = mInteractor.analysisCentralAuthority(result);
        MyApp.sDecentralAuthority = mInteractor.analysisDecentralAuthority(result);
    }


    @Override
    public void responseSuccess(Object object, String flag, String extra) {
        // Unknown flags fall through with no effect; a null flag would throw, since a Java string
        // switch calls hashCode on it.
        switch (flag) {
            case "bill":
                IView.billChanged(mInteractor.analysisBills(object));
                break;
            case "contract":
                IView.contractChanged(mInteractor.analysisContracts(object));
                break;
            case "memo":
                IView.memoChanged(mInteractor.analysisMemos(object));
                break;
            case "calendar_event":
                // The raw payload is turned into a string before parsing, through this class's own
                // analyzeCalendarEvent, which hands it to the interactor.
                IView.notifyCalendarEventChanged(analyzeCalendarEvent(object.toString()));
                break;
            case "get_special_url":
                saveUrl(object);
                break;
            case "get_user_info":
                setUserInfo(object);
                break;
            case "get_version":
                checkVersion(object);
                break;
            case "get_authority":
                setUserAuthority(object);
                break;
            case "purchase_member":
                IView.purchaseSuccess();
                break;
            case "get_advertise":
                setAdvertise(mInteractor.analysisAdvertise(object));
                break;
        }
    }

    @Override
    public void checkVersion(Object object) {

    }

    @Override
    public void getVersion() {
        mInteractor.getVersion();
    }

    @Override
    public void getUserAuthority() {
        mInteractor.getUserAuthority();
    }

    @Override
    public void purchaseVipClick() {
        mInteractor.purchaseVip();
    }

    @Override
    public void getAdvertise() {
        mInteractor.getAdvertise();
    }

    @Override
    public void getUserInfo() {
        mInteractor.getUserInfo();
    }

    @Override
    public void getSpecialUrl() {
        mInteractor.getSpecialUrl();
    }

    @Override
    public void advertiseLeftButtonClick() {
        // The bundle for the web view comes from the interactor's vip data, not from the advertise
        // reply.
        IView.skipWebView(mInteractor.getVipBundle());
    }

    /**
     * 判断广告内容是否显示
     */
    private void setAdvertise(Advertise advertise) {
        // Only an is_show of exactly "1" shows the advertise; null or any other value does
        // nothing, and nothing here hides one already shown.
        if (null != advertise.getIs_show()) {
            if ("1".equals(advertise.getIs_show())) {
                IView.showAdvertise();
            }
        }
    }
}
