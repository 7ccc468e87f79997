/*
 * Drives the manager home page. Each public get method starts an interactor request, and
 * responseSuccess dispatches the reply by request type to a handler that parses it through the
 * interactor and updates either the view or static fields on MyApp (user, central and decentral
 * authority). The finance, report and statistics clicks read the authority objects stored by
 * setUserAuthority. ivBackClick switches between the central and decentral API config.
 * Announcements are cached in a field so the two broadcast clicks can open the matching item.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiBaseConfig;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.interactor.HomeInteractor;
import com.velnevia.missouririver.interactor.imp.HomeInteractorImp;
import com.velnevia.missouririver.manager.UpgradeManager;
import com.velnevia.missouririver.model.Advertise;
import com.velnevia.missouririver.model.Announcement;
import com.velnevia.missouririver.model.ModuleCard;
import com.velnevia.missouririver.model.Version;
import com.velnevia.missouririver.presenter.HomePresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.HomeView;

import java.util.List;

import okhttp3.Request;

/**
 * 管家首页业务逻辑
 *
 */

public class HomePresenterImp extends BasePresenterImp implements HomePresenter {

    private HomeInteractor mInteractor;

    private HomeView IView;

    /**
     * Null until a "get_announcements" reply arrives; until then both broadcast clicks do nothing.
     */
    private List<Announcement> mAnnouncements;

    public HomePresenterImp(Context context, HomeView iView) {
        super(context, iView);
        IView = iView;
        mInteractor = new HomeInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.setIvBackDrawable(mInteractor.getIvBackDrawable());

    }

    @Override
    public void responseSuccess(Object jsonObject, String requestType, String businessString) {
        switch (requestType) {
            case "get_special_url":
                LogUtil.log(requestType, jsonObject);
                saveUrl(jsonObject);
                break;
            case "get_version":
                checkVersion(jsonObject);
                break;
            case "get_user_info":
                setUserInfo(jsonObject);
                break;
            case "get_authority":
                setUserAuthority(jsonObject);
                break;
            case "purchase_member":
                LogUtil.log(requestType, jsonObject);
                // A true result from the interactor only shows a toast; a false result calls
                // purchaseSuccess on the view.
                if (mInteractor.analysisPurchaseMember(jsonObject)) {
                    ToastUtils.showShort(mContext, "您已确定购买，请等待客服联系。");
                } else {
                    IView.purchaseSuccess();
                }
                break;
            case "get_advertise":
                setAdvertise(mInteractor.analysisAdvertise(jsonObject));
                break;
            case "get_cards":
                setCards(mInteractor.analysisModuleCards(jsonObject));
                break;
            case "get_announcements":
                setAnnouncements(mInteractor.analysisAnnouncements(jsonObject));
                break;
            case "get_reading":
                IView.setReadingStatus(mInteractor.analysisReadingStatus(jsonObject));
                break;
        }
    }

    @Override
    public void responseError(Request request, okhttp3.Response response, Exception e, String requestType, String businessString) {

    }

    @Override
    public void networkError(Request request, Exception e, String requestType) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getSpecialUrl() {
        mInteractor.getSpecialUrl();
    }

    @Override
    public void getVersion() {
        mInteractor.getVersion();
    }

    @Override
    public void getUserInfo() {
        mInteractor.getUserInfo();
    }

    @Override
    public void getUserAuthority() {
        mInteractor.getUserAuthority();
    }

    @Override
    public void getAdvertise() {
        mInteractor.getAdvertise();
    }

    @Override
    public void getReading() {
        mInteractor.getReading();
    }

    @Override
    public void purchaseVipClick() {
        mInteractor.purchaseVip();
    }

    @Override
    public void advertiseLeftButtonClick() {
        IView.skipWebView(mInteractor.getVipBundle());
    }

    @Override
    public void ivBackClick() {
        // Toggles the mode: with the decentral config active, the central config is saved and the
        // central screen opened; any other config, central included, switches to decentral.
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            ApiBaseConfig.setApiconfig(mContext, ApiCentralConfig.getInstance());
            IView.skipCentralize();
        } else {
            ApiBaseConfig.setApiconfig(mContext, ApiDecentralConfig.getInstance());
            IView.skipDecentralize();
        }
    }

    @Override
    public void flFinanceClick() {
        // Each half passes when the active config is not that type or the user has that type's
        // permission. Example: with ApiCentralConfig active, the first half is true because it is
        // not decentral, so only sCentralAuthority's finance_flow_view decides. With a config of
        // neither type, both halves are true and the screen opens without a check.
        if ((!(MyApp.SApiconfig instanceof ApiDecentralConfig)
                || hasPermission(MyApp.sDecentralAuthority.getFinance_flow_view()))
                && (!(MyApp.SApiconfig instanceof ApiCentralConfig)
                || hasPermission(MyApp.sCentralAuthority.getFinance_flow_view()))) {
            IView.skipFinance();
        }

    }

    @Override
    public void flScheduleClick() {
        IView.skipSchedule();
    }

    @Override
    public void tvBroadcastOneClick() {
        // Uses the same minimum of two announcements as setAnnouncements, so with only one
        // announcement neither broadcast click responds.
        if (mAnnouncements != null && mAnnouncements.size() >= 2) {
            IView.skipWebView(mInteractor.getBroadcastBundle(mAnnouncements.get(0)));
        }
    }

    @Override
    public void tvBoradcastTwoClick() {
        if (mAnnouncements != null && mAnnouncements.size() >= 2) {
            IView.skipWebView(mInteractor.getBroadcastBundle(mAnnouncements.get(1)));
        }
    }

    @Override
    public void tvPowerBIClick() {

    }

    @Override
    public void ivReadingClick() {
        IView.skipWebView(mInteractor.getReadingBundle());
        // Status 1 is set locally right after opening the web view, without waiting for a server
        // reply.
        IView.setReadingStatus(1);
    }

    @Override
    public void getCards() {
        mInteractor.getCards();
    }

    @Override
    public void getAnnouncements() {
        mInteractor.getAnnouncements();
    }

    @Override
    public void flReportClick() {
        if ((!(MyApp.SApiconfig instanceof ApiDecentralConfig)
                || hasPermission(MyApp.sDecentralAuthority.isReports_view()))
                && (!(MyApp.SApiconfig instanceof ApiCentralConfig)
                || hasPermission(MyApp.sCentralAuthority.isReports_view()))) {
            IView.skipWebView(mInteractor.getReportBundle());
        }
    }

    @Override
    public void flStatisticsClick() {
        if ((!(MyApp.SApiconfig instanceof ApiDecentralConfig)
                || hasPermission(MyApp.sDecentralAuthority.isStatistics_view()))
                && (!(MyApp.SApiconfig instanceof ApiCentralConfig)
                || hasPermission(MyApp.sCentralAuthority.isStatistics_view()))) {
            IView.skipWebView(mInteractor.getStatisticsBundle());
        }
    }

    @Override
    public void flItemClick(ModuleCard moduleCard) {
        // Banner ids "1" to "4" map to statistics, report, finance and schedule, so the same
        // permission checks apply as for the direct clicks; any other id is ignored.
        switch (moduleCard.getBanner_type_id()) {
            case "1":
                flStatisticsClick();
                break;
            case "2":
                flReportClick();
                break;
            case "3":
                flFinanceClick();
                break;
            case "4":
                flScheduleClick();
                break;
        }
    }

    private void setAnnouncements(List<Announcement> announcements) {
        LogUtil.log(announcements);
        mAnnouncements = announcements;
        // The list is stored even when it is shorter than two, but the broadcast titles are then
        // left unchanged.
        if (announcements.size() >= 2) {
            IView.setBroadcastOne(announcements.get(0).getAttributes().getTitle());
            IView.setBroadcastTwo(announcements.get(1).getAttributes().getTitle());
        }

    }

    private void setCards(List<ModuleCard> moduleCards) {
        LogUtil.log("待办事项????????  ", moduleCards);
        // The interactor picks each single card out of the full list before the whole list also
        // goes to the view.
        IView.setReport(mInteractor.getReport(moduleCards));
        IView.setFinance(mInteractor.getFinance(moduleCards));
        IView.setSchedule(mInteractor.getSchedule(moduleCards));
        IView.setCards(moduleCards);
    }

    private void setAdvertise(Advertise advertise) {
        // The advertise is shown only when is_show equals "1"; null or any other value returns
        // without touching the view.
        if (advertise.getIs_show() == null || !"1".equals(advertise.getIs_show()))
            return;
        IView.showAdvertise();
    }

    private void setUserAuthority(Object data) {
        // Both authorities are parsed from the same reply and stored statically, where the
        // permission checks in the click handlers read them.
        MyApp.sCentralAuthority = mInteractor.analysisCentralAuthority(data);
        MyApp.sDecentralAuthority = mInteractor.analysisDecentralAuthority(data);
        LogUtil.log("集中式权限      ", MyApp.sCentralAuthority);
        LogUtil.log("分散式权限     ", MyApp.sDecentralAuthority);
    }

    private void checkVersion(Object jsonObject) {
        Version version = mInteractor.checkVersion(jsonObject);
        LogUtil.log("检查版本更新   ", version);
        // The upgrade screen opens only when UpgradeManager.checkVersion returns true for the
        // server version string, and then only if the update is forced or the interactor reports a
        // first login of the day.
        if (UpgradeManager.checkVersion(mContext, version.getAttributes().getVersion())) {
            if (version.getAttributes().isForce_update() || mInteractor.isDayFirstLogin()) {
                IView.skipUpgrade(mInteractor.getVersionBundle(version));
            }
        }
    }

    private void setUserInfo(Object jsonObject) {
        MyApp.sUser = mInteractor.getUserInfo(jsonObject);
        LogUtil.log("用户信息", MyApp.sUser);
        // The expiry prompt needs a user, vip_surplus_day from 0 to 7 inclusive and vip_level "1".
        // Example: 7 shows it, while 8 or -1 does not.
        if (MyApp.sUser != null && MyApp.sUser.getVip_surplus_day() >= 0
                && MyApp.sUser.getVip_surplus_day() <= 7 && "1".equals(MyApp.sUser.getVip_level())) {
            IView.showExpirePrompt(mInteractor.getExpirePrompt(MyApp.sUser));
        }
        // The title bar text is set whether or not the prompt was shown.
        IView.setTitleBarText(mInteractor.getTitleBarText(MyApp.sUser));
    }

    private void saveUrl(Object jsonObject) {
        mInteractor.saveUrl(jsonObject);
    }


}
