/*
 * Wraps the home screen's server calls and turns their replies into models and navigation bundles.
 * The fetch methods only send GET requests through RequestUtil, with the stored token and
 * mPresenter, and return nothing. The analysis and getter methods take a reply body, or a model
 * already parsed from one, and return Advertise, Version, User, card and announcement data or
 * strings. Some replies are also kept: analysisAdvertise caches the advert for getVipBundle, and
 * analysisReadingStatus writes PowerBI flags to preferences. Other bundle getters read urls that
 * SPHelper keeps under fixed keys.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.HomeInteractor;
import com.velnevia.missouririver.model.Advertise;
import com.velnevia.missouririver.model.Announcement;
import com.velnevia.missouririver.model.CentralAuthority;
import com.velnevia.missouririver.model.DecentralAuthority;
import com.velnevia.missouririver.model.ModuleCard;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.model.Version;
import com.velnevia.missouririver.presenter.HomePresenter;
import com.velnevia.missouririver.presenter.imp.HomePresenterImp;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeInteractorImp extends BaseInteractorImp implements HomeInteractor {
    private Context mContext;
    private HomePresenter mPresenter;
    /**
     * Set only by analysisAdvertise and read by getVipBundle, so getVipBundle yields an empty url
     * until an advert reply has been parsed.
     */
    private Advertise mAdvertise;

    public HomeInteractorImp(Context context, HomePresenterImp presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void getSpecialUrl() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        // Every request in this class sends the stored token as "token <value>" in the
        // Authorization header; this one sends no query parameters.
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Passes RequestUtil.mShowError in the argument slot where most fetches here pass false;
        // getUserInfo does the same.
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlGetSpecialUrl(), "get_special_url", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getVersion() {
        // 体验模式下不去检测新版本
        if (isTryMode()) return;
        // The terminal value is upper-case "ANDROID" here and in getUserAuthority, while the
        // lock-history and task requests send "Android".
        Map<String, String> map = new HashMap<>();
        map.put("terminal", "ANDROID");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlGetVersion(), "get_version", "", false, "", mPresenter);
    }

    @Override
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlGetUserInfo(), "get_user_info", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void getUserAuthority() {
        Map<String, String> map = new HashMap<>();
        map.put("terminal", "ANDROID");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlGetUserAuthority(), "get_authority", "", false, "", mPresenter);
    }

    @Override
    public void getAdvertise() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlAdvertise(), "get_advertise", "", false, "", mPresenter);
    }

    @Override
    public void getReading() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlReadingState(), "get_reading", "", false, "", mPresenter);
    }

    @Override
    public Advertise analysisAdvertise(Object body) {
        // The result is kept in mAdvertise as well as returned, which is what getVipBundle later
        // reads.
        mAdvertise = JsonAnalysisUtil.analysisAdvertise(body);
        LogUtil.log(mAdvertise);
        return mAdvertise;
    }

    @Override
    public CentralAuthority analysisCentralAuthority(Object body) {
        return JsonAnalysisUtil.analysisCentralAuthorities(body);
    }

    @Override
    public DecentralAuthority analysisDecentralAuthority(Object body) {
        return JsonAnalysisUtil.analysisDecentralAuthorities(body);
    }

    @Override
    public Version checkVersion(Object body) {
        Version version = null;
        try {
            // The body is parsed as a JSON object and only its "data" member is handed to Gson.
            String versionStr = JsonUtil.getString(JsonUtil.toJsonObject(body.toString()), "data");
            Gson gson = new Gson();
            version = gson.fromJson(versionStr, Version.class);
        } catch (JsonSyntaxException e) {
            version = new Version();
        }
        return version;
    }

    /**
     * The version's attributes (an AppVersion, what the upgrade screen reads) go under the key "version".
     */
    @Override
    public Bundle getVersionBundle(Version version) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("version", version.getAttributes());
        return bundle;
    }

    @Override
    public User getUserInfo(Object body) {
        return JsonAnalysisUtil.analysisUser(body);
    }

    @Override
    public String getExpirePrompt(User user) {
        // The VIP remaining-days value fills the placeholder of the prompt_vip_will_expire string
        // resource.
        return String.format(mContext.getString(R.string.prompt_vip_will_expire), user.getVipSurplusDay());
    }

    @Override
    public String getTitleBarText(User user) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the fixed title
        // "示例管理".
        return (TextUtils.isEmpty(user.getCompany_brand())) ? "示例管理" : user.getCompany_brand();
    }

    @Override
    public void saveUrl(Object body) {
        // The whole reply object, not only a data member, is handed to SPHelper.putSpecialUrl.
        JSONObject jsonObject = JsonUtil.toJsonObject(body.toString());
        SPHelper.putSpecialUrl(mContext, jsonObject);
    }

    @Override
    public Bundle getVipBundle() {
        Bundle bundle = new Bundle();
        // Gives "" rather than null when no advert has been parsed or the advert has no url.
        bundle.putString("url", (mAdvertise != null && mAdvertise.getUrl() != null) ? mAdvertise.getUrl() : "");
        return bundle;
    }

    @Override
    public void purchaseVip() {
        Map<String, String> map = new HashMap<>();
        // level and duration are sent empty; phone comes from the "user_name" preference.
        map.put("level", "");
        map.put("duration", "");
        map.put("phone", SPHelper.get(mContext, "user_name"));
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlPurchaseMember(), "purchase_member", "", false, "", mPresenter);
    }

    @Override
    public Drawable getIvBackDrawable() {
        // The drawable follows the config class in MyApp.SApiconfig: ApiDecentralConfig gets
        // labelfensan, and any other config gets labeljizhong.
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            return mContext.getResources().getDrawable(R.drawable.labelfensan);
        } else {
            return mContext.getResources().getDrawable(R.drawable.labeljizhong);
        }
    }

    @Override
    public Bundle getBroadcastBundle(Announcement announcement) {
        Bundle bundle = new Bundle();
        // A null announcement and a null url both give "".
        bundle.putString("url", (announcement != null && announcement.getAttributes().getUrl() != null) ? announcement.getAttributes().getUrl() : "");
        return bundle;
    }

    @Override
    public Bundle getReadingBundle() {
        Bundle bundle = new Bundle();
        // The url is whatever SPHelper holds under "key_morning_read"; the report and statistics
        // bundles use "key_report" and "key_statistic" in the same way.
        bundle.putString("url", SPHelper.get(mContext, "key_morning_read"));
        return bundle;
    }

    @Override
    public void getCards() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlCards(), "get_cards", "", false, "", mPresenter);
    }

    @Override
    public void getAnnouncements() {
        Map<String, String> map = new HashMap<>();
        // Asks only for page 1 with a page size of 2, so at most two announcements are requested.
        map.put("page", "1");
        map.put("page_size", "2");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, map, MyApp.SApiconfig.getUrlAnnouncements(), "get_announcements", "", false, "", mPresenter);
    }

    @Override
    public List<ModuleCard> analysisModuleCards(Object body) {
        return JsonAnalysisUtil.analysisModuleCards(body);
    }

    @Override
    public List<Announcement> analysisAnnouncements(Object body) {
        return JsonAnalysisUtil.analysisAnnouncements(body);
    }

    @Override
    public String getFinance(List<ModuleCard> moduleCards) {
        // Returns the content of the first card whose title is "财务", or "" when none matches or
        // the list is empty.
        for (ModuleCard moduleCard : moduleCards) {
            if (moduleCard.getTitle().equals("财务")) {
                return moduleCard.getContent();
            }
        }
        return "";
    }

    @Override
    public String getSchedule(List<ModuleCard> moduleCards) {
        // Matches on banner_type_id "4" rather than on the title; the first match wins and no
        // match gives "".
        for (ModuleCard moduleCard : moduleCards) {
            if (moduleCard.getBanner_type_id().equals("4")) {
                return moduleCard.getContent();
            }
        }
        return "";
    }

    @Override
    public Bundle getReportBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("url", SPHelper.get(mContext, "key_report"));
        return bundle;
    }

    @Override
    public String getReport(List<ModuleCard> moduleCards) {
        // The same first-match search as getFinance, on the title "报表".
        for (ModuleCard moduleCard : moduleCards) {
            if (moduleCard.getTitle().equals("报表")) {
                return moduleCard.getContent();
            }
        }
        return "";
    }

    @Override
    public boolean analysisPurchaseMember(Object body) {
        return JsonAnalysisUtil.analysisPurchaseMember(body);
    }


    @Override
    public int analysisReadingStatus(Object body) {
        // Stays 0 when the body cannot be parsed at all.
        int is_read = 0;
        try {
            // Keys are read in order, so a reply with is_read 1 but no "show_powerbi" returns 1
            // and writes no preference.
            JSONObject json = new JSONObject(body.toString());
            is_read = json.getInt("is_read");
            String showPowerBi = json.getString("show_powerbi");
            String dePowerBi = json.getString("powerbi_caspain");
            String cePowerBi = json.getString("powerbi_volga");
            LogUtil.log("早读  ", is_read, showPowerBi, dePowerBi, cePowerBi);
            // The three PowerBI flags are stored as strings under show_power_bi, de_show_power_bi
            // and ce_show_power_bi.
            PreferenceUtils.putValue(mContext, "show_power_bi", showPowerBi);
            PreferenceUtils.putValue(mContext, "de_show_power_bi", dePowerBi);
            PreferenceUtils.putValue(mContext, "ce_show_power_bi", cePowerBi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return is_read;
    }

    @Override
    public Bundle getStatisticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("url", SPHelper.get(mContext, "key_statistic"));
        return bundle;
    }

    @Override
    public boolean isDayFirstLogin() {
        // Only the day of the month is kept, and 0 means nothing stored yet. With 12 stored, a
        // call on the 13th stores 13 and returns true, and a second call that day returns false.
        Calendar time = Calendar.getInstance();
        int nowDay = time.get(Calendar.DATE);
        int oldDay = PreferenceUtils.getValue(mContext, "isDayFirstLogin", 0);
        if ((oldDay == 0 || nowDay != oldDay)) {
            PreferenceUtils.putValue(mContext, "isDayFirstLogin", nowDay);
            return true;
        }

        return false;
    }

    @Override
    public boolean isTryMode() {
        // Reads the "key_try_out" preference, default false; getVersion checks it before sending
        // anything.
        boolean isTrymode = (boolean) PreferenceUtils.getValue(mContext, "key_try_out", false);
        return isTrymode ? true : false;
    }
}
