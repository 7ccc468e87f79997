/*
 * Supports the schedule screen's presenter. It builds the three tab fragments, turns dates into
 * year-month strings, and sends GET requests with the SchedulePresenter as the callback target.
 * The analysis methods here then turn raw results into model objects. Every request carries an
 * Authorization header of "token " plus the stored token, and the endpoint is read from the static
 * MyApp.SApiconfig when the call is made. The only state kept between calls is the last parsed
 * advertisement, which getVipBundle reads, so analysisAdvertise must run first for that bundle to
 * carry a real url.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.DateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.builder.CalendarBuilder;
import com.velnevia.missouririver.config.imp.ApiBaseConfig;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ScheduleInteractor;
import com.velnevia.missouririver.model.Advertise;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.CentralAuthority;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.DecentralAuthority;
import com.velnevia.missouririver.model.EventCell;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.model.Version;
import com.velnevia.missouririver.presenter.SchedulePresenter;
import com.velnevia.missouririver.ui.fragment.ScheduleTabFragment;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScheduleInteractorImp extends BaseInteractorImp implements ScheduleInteractor {

    private Context mContext;
    private SchedulePresenter mPresenter;
    /**
     * Set only by analysisAdvertise and read only by getVipBundle; it stays null until an
     * advertisement has been parsed.
     */
    private Advertise mAdvertise;
    private long mOldTime;
    private final long mGetEventTimeGap = 100;

    public ScheduleInteractorImp(Context context, SchedulePresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public List<ScheduleTabFragment> getFragments() {
        // The list order fixes the tab order: bill first, contract second, memo third. A pager
        // indexing into this list depends on that order.
        List<ScheduleTabFragment> fragmentList = new ArrayList<>();
        fragmentList.add(ScheduleTabFragment.newInstance("bill"));
        fragmentList.add(ScheduleTabFragment.newInstance("contract"));
        fragmentList.add(ScheduleTabFragment.newInstance("memo"));
        return fragmentList;
    }

    @Override
    public String getCurrentDate() {
        String day = DateUtil.getToday();
        // Drops everything from the last "-" onward, so a yyyy-MM-dd value becomes yyyy-MM. If the
        // value holds no "-", lastIndexOf returns -1 and substring throws.
        return day.substring(0, day.lastIndexOf("-"));
    }

    @Override
    public CalendarBuilder getBuilder() {
        return new CalendarBuilder();
    }

    @Override
    public void getBillDatas(String date) {
        // Only a value that splits into exactly three "-" parts is sent. A year-month value has
        // two parts, so it returns here without a request.
        String[] temp = date.split("-");
        if (temp == null || temp.length != 3) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("year", temp[0]);
        params.put("month", temp[1]);
        params.put("day", temp[2]);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Each request method here passes a distinct tag string ("bill", "memo", "contract", and
        // so on) along with the same presenter, so every response comes with the tag of the
        // request that caused it.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlBillList(), "bill", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getMemoDatas(String date) {
        String[] temp = date.split("-");
        if (temp == null || temp.length != 3) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("year", temp[0]);
        params.put("month", temp[1]);
        params.put("day", temp[2]);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlMemoList(), "memo", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getContractDatas(String date) {
        String[] temp = date.split("-");
        if (temp == null || temp.length != 3) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("year", temp[0]);
        params.put("month", temp[1]);
        params.put("day", temp[2]);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlContractList(), "contract", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public synchronized void getCalendarEvent(String date) {
        String[] temp = date.split("-");
        if (temp == null || temp.length != 3) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("year", temp[0]);
        params.put("month", temp[1]);
        params.put("day", temp[2]);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlCalendarEventList(), "calendar_event", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getAdvertise() {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // This passes false where the date-list requests pass RequestUtil.mShowError. The same
        // holds for the purchase, version and authority requests.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlAdvertise(), "get_advertise", "", false, "", mPresenter);
    }

    @Override
    public String getPreMonth(String date) {
        // Adds "-01" so a year-month value becomes a full date for DateUtil.addMonth. A yyyy-MM
        // input of month 03 goes out as yyyy-03-01 shifted by -1 month.
        return DateUtil.addMonth(date + "-01", -1);
    }

    @Override
    public String getNextMonth(String date) {
        return DateUtil.addMonth(date + "-01", 1);
    }

    @Override
    public User getUserInfo(Object target) {
        return JsonAnalysisUtil.analysisUser(target);
    }

    @Override
    public Bundle getVersionBundle(Version versionData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("version", versionData.getAttributes());
        return bundle;
    }

    @Override
    public int getDataColor(int count) {
        // Zero selects the c_737373 color and any other count, negatives included, selects
        // c_59ACFF.
        return count == 0 ? mContext.getResources().getColor(R.color.c_737373) : mContext.getResources().getColor(R.color.c_59ACFF);
    }

    @Override
    public void saveUrl(Object url) {
        // Calls toString on the argument, so a null url throws before anything is stored.
        JSONObject jsonObject = JsonUtil.toJsonObject(url.toString());
        SPHelper.putSpecialUrl(mContext, jsonObject);
    }

    @Override
    public void purchaseVip() {
        Map<String, String> params = new HashMap<>();
        // Level and duration are sent as empty strings, and the phone value is whatever is stored
        // under "user_name".
        params.put("level", "");
        params.put("duration", "");
        params.put("phone", SPHelper.get(mContext, "user_name"));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlPurchaseMember(), "purchase_member", "", false, "", mPresenter);
    }

    @Override
    public Drawable getIvBackDrawable() {
        // Any configuration that isn't an ApiDecentralConfig, including ApiCentralConfig, gets the
        // labeljizhong drawable.
        return (MyApp.SApiconfig instanceof ApiDecentralConfig) ? mContext.getResources().getDrawable(R.drawable.labelfensan) : mContext.getResources().getDrawable(R.drawable.labeljizhong);
    }

    @Override
    public String getDateWithoutDay(String date) {
        // Unlike getDate, this has no check for a missing "-". A value with no "-" makes
        // substring(0, -1) throw, so callers must pass a dashed date.
        return date.substring(0, date.lastIndexOf("-"));
    }

    @Override
    public void switchToDecentralize() {
        // This only hands the singleton to ApiBaseConfig.setApiconfig. Request URLs and
        // getIvBackDrawable read MyApp.SApiconfig, so they follow whatever that static holds when
        // they run.
        ApiBaseConfig.setApiconfig(mContext, ApiDecentralConfig.getInstance());
    }

    @Override
    public void switchToCentralize() {
        ApiBaseConfig.setApiconfig(mContext, ApiCentralConfig.getInstance());
    }

    @Override
    public void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetUserInfo(), "get_user_info", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public String getExpirePrompt(User user) {
        return String.format(mContext.getString(R.string.prompt_vip_will_expire), user.getVipSurplusDay());
    }

    @Override
    public Bundle getUrl() {
        Bundle bundle = new Bundle();
        // Joining with "" makes the stored value a String whatever type getValue returns.
        bundle.putString("url", "" + PreferenceUtils.getValue(mContext, "key_message", ""));
        return bundle;
    }

    @Override
    public String getTitleBarText(User user) {
        // TextUtils.isEmpty is true for both null and "", so either case gets the fixed fallback
        // title.
        return TextUtils.isEmpty(user.getCompany_brand()) ? "示例公寓" : user.getCompany_brand();
    }

    @Override
    public void getVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("terminal", "ANDROID");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetVersion(), "get_version", "", false, "", mPresenter);
    }

    @Override
    public void getSpecialUrl() {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetSpecialUrl(), "get_special_url", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<Bill> analysisBills(Object target) {
        return JsonAnalysisUtil.analysisScheduleBills(target);
    }

    @Override
    public List<EventCell> analyzeCalendarEvent(String result) {
        return JsonAnalysisUtil.analysisCalendar(result);
    }

    @Override
    public Version checkVersion(Object target) {
        return JsonAnalysisUtil.analysisVersion(target);
    }

    @Override
    public Advertise analysisAdvertise(Object target) {
        // Kept in the field so a later getVipBundle can build its bundle from this advertisement.
        mAdvertise = JsonAnalysisUtil.analysisAdvertise(target);
        return mAdvertise;
    }

    @Override
    public Bundle getVipBundle() {
        Bundle bundle = new Bundle();
        // Falls back to "" when no advertisement has been parsed yet or the parsed one has no url,
        // so the bundle always holds a non-null "url" string.
        bundle.putString("url", mAdvertise != null && mAdvertise.getUrl() != null ? mAdvertise.getUrl() : "");
        return bundle;
    }

    @Override
    public CentralAuthority analysisCentralAuthority(Object target) {
        return JsonAnalysisUtil.analysisCentralAuthorities(target);
    }

    @Override
    public DecentralAuthority analysisDecentralAuthority(Object target) {
        return JsonAnalysisUtil.analysisDecentralAuthorities(target);
    }

    @Override
    public void getUserAuthority() {
        Map<String, String> params = new HashMap<>();
        params.put("terminal", "ANDROID");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetUserAuthority(), "get_authority", "", false, "", mPresenter);
    }

    @Override
    public List<Memo> analysisMemos(Object target) {
        return JsonAnalysisUtil.analysisMemos(target);
    }

    @Override
    public List<Contract> analysisContracts(Object target) {
        return JsonAnalysisUtil.analysisContracts(target);
    }

    @Override
    public String getDate(String date) {
        // With no "-" this returns "" instead of throwing. Otherwise it cuts at the last "-", the
        // same as getDateWithoutDay.
        if (date.lastIndexOf("-") == -1) {
            return "";
        }
        return date.substring(0, date.lastIndexOf("-"));
    }
}
