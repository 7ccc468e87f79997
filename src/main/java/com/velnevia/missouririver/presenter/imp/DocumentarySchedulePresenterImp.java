/*
 * Drives the follow-up screen for one record. It shows the record's name, status, phone,
 * appointment, logs and room source, and offers distribution to a follow user, signing, calling,
 * and navigation to the status-change and detail screens. The "tab" string in the launch bundle
 * decides which panels and taps are available, checked first in initialize and again in
 * eventAfterInit; the record's status can later override that in setDocumentrayData. Replies come
 * back through responseSuccess by action. The phone number from the loaded record is kept for
 * phoneClick, and a successful distribute or sign closes the screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.DocumentaryScheduleInteractor;
import com.velnevia.missouririver.interactor.imp.DocumentaryScheduleInteractorImp;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.DocumentarySchedulePresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IDocumentaryScheduleView;

import java.util.List;

import okhttp3.Request;

/**
 * (内容跟进界面) 业务实现类
 */
public class DocumentarySchedulePresenterImp extends BasePresenterImp implements DocumentarySchedulePresenter {

    private IDocumentaryScheduleView IView;
    private DocumentaryScheduleInteractor mInteractor;

    /**
     * Set only when record data arrives; until then it is null and phoneClick does nothing.
     */
    private String mTel;

    private Bundle mBundle;

    public DocumentarySchedulePresenterImp(Context context, IDocumentaryScheduleView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new DocumentaryScheduleInteractorImp(mContext, this);
    }

    /**
     * 按所在标签设置派单和功能区的显示
     */
    @Override
    public void initialize(Bundle bundle) {
        mBundle = bundle;
        // The null checks come first because switching on a null String throws
        // NullPointerException. "待分配" shows only the distribution panel, "跟进中" only the function
        // panel, and "已完成" neither; an empty or other tab leaves visibility unchanged.
        if (bundle != null && bundle.getString("tab") != null && !StringUtils.isEmpty(bundle.getString("tab"))) {
            switch (bundle.getString("tab")) {
                case "待分配":
                    IView.setDistributionVisible(View.VISIBLE);
                    IView.setFunctionVisible(View.GONE);
                    break;
                case "跟进中":
                    IView.setDistributionVisible(View.GONE);
                    IView.setFunctionVisible(View.VISIBLE);
                    break;
                case "已完成":
                    IView.setDistributionVisible(View.GONE);
                    IView.setFunctionVisible(View.GONE);
                    break;
            }
        }
        // The view is initialized after the visibility calls, whether or not the tab matched.
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object object, String mAction, String mType) {
        switch (mAction) {
            case "get_documentary_schedule":      //内容跟进数据
                LogUtil.log("DocumentaryScheduleActivity中重新刷新到的数据-----：" + object);
                // This path also hides the loading view, inside setDocumentrayData.
                setDocumentrayData(object);
                break;
            case "get_follow_user":    //跟进人列表
                getFollowUser(object);
                break;
            case "distribute_documentary":    //派单
                // Distributing and signing both end by closing the screen, so the shown record is
                // not refreshed afterwards.
                ToastUtils.showShort(mContext, "派单成功");
                IView.close();
                break;
            case "upd_documentary":    //签约
                ToastUtils.showShort(mContext, "签约成功");
                IView.close();
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String mAction, String mType) {

    }

    @Override
    public void networkError(Request call, Exception error, String mAction) {
        // Only network failures are shown; responseError has an empty body, so a server error
        // leaves the loading view as it was.
        IView.showNetworkError();
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void ivTwoClick() {
        IView.showPopwindow();
    }

    @Override
    public void followClick(Bundle bundle) {
        // The interactor builds each next screen's bundle from the current one.
        IView.skipDocumentaryStatusChanged(mInteractor.getDocumentaryBundle(bundle));
    }

    @Override
    public void infoClick(Bundle bundle) {
        IView.skipDocumentaryDetail(mInteractor.getDocumentaryDetailBundle(bundle));
    }

    @Override
    public int getDateColor(int position) {
        // Colors for each log row come from the interactor by position, so they can be looked up
        // one row at a time.
        return mInteractor.getDateColor(position);
    }

    @Override
    public int getContentColor(int position) {
        return mInteractor.getContentColor(position);
    }

    @Override
    public void initData(Bundle bundle) {
        mInteractor.getData(bundle);
    }

    @Override
    public void distributionClick() {
        // Without crm_manage_edit the tap does nothing. With it, the follow user list is
        // requested, and the picker opens when the "get_follow_user" reply arrives.
        if (hasPermission(MyApp.userPerssion.crm_manage_edit)) {
            mInteractor.getFollowUsers();
        }
    }

    @Override
    public void followUserSelected(Bundle bundle, User user) {
        // The picked user and the bundle go to the interactor; a "distribute_documentary" reply
        // then shows a toast and closes the screen.
        mInteractor.distributeFollowUser(bundle, user);
    }

    @Override
    public void signClick(Bundle bundle) {
        // Signing goes straight to the interactor with no permission check in this method; an
        // "upd_documentary" reply closes the screen.
        mInteractor.signedDocumentary(bundle);
    }

    @Override
    public void phoneClick() {
        // Null and empty numbers are both skipped, so a tap before the record loads does nothing.
        if (mTel != null && !StringUtils.isEmpty(mTel)) {
            IView.call(mInteractor.getCall(mTel));
        }
    }

    @Override
    public void eventAfterInit(Bundle bundle) {
        // Uses the same tab checks as initialize. Only "已完成" makes the info row unclickable, and
        // an unknown tab leaves it unchanged.
        if (bundle != null && bundle.getString("tab") != null && !StringUtils.isEmpty(bundle.getString("tab"))) {
            switch (bundle.getString("tab")) {
                case "待分配":
                    IView.setInfoClickable(true);
                    break;
                case "跟进中":
                    IView.setInfoClickable(true);
                    break;
                case "已完成":
                    IView.setInfoClickable(false);
                    break;
            }
        }
    }

    @Override
    public void setTvDistribution() {
        IView.setDistributionText();
    }

    /**
     * 解析跟进人并弹出选择
     */
    private void getFollowUser(Object object) {
        List<User> users = mInteractor.analysisFollowUser(object);
        IView.selectFollowUser(users);
    }

    /**
     * 给界面设置内容跟进数据
     */
    private void setDocumentrayData(Object object) {
        // Loading is hidden before parsing, so it clears even if the reply cannot be parsed.
        hideLoading();
        Documentary documentary = mInteractor.analysisDocumentray(object);
        // Kept for phoneClick, which gives it to the interactor to build the call.
        mTel = documentary.getAttributes().getPhone();
        IView.setName(documentary.getAttributes().getName());
        IView.setStatus(mInteractor.getStatus(documentary.getAttributes().getStatus() + ""), documentary.getAttributes().getStatus_color());
        // The status-based visibility replaces the tab-based setting from initialize, since this
        // runs later on each load.
        IView.setDistributionVisible(mInteractor.getDistributionVisible(documentary.getAttributes().getStatus() + ""));
        IView.setTel(mInteractor.getTel(documentary));
        IView.setAppointmentTime(mInteractor.getAppointmentTime(documentary));
        IView.setLogs(documentary.getAttributes().getLogs());
        IView.setRoomSource(documentary.getAttributes().getRoom_source(), documentary.getAttributes().getRoom_id());
        // Final override: when the status maps to "已签约" and room_id is null or empty, distribution
        // is hidden whatever the earlier line chose. A status of "已签约" with room_id "" hides it,
        // while a non-empty room_id keeps the earlier setting.
        if (mInteractor.getStatus(documentary.getAttributes().getStatus() + "").equals("已签约") && (documentary.getAttributes().getRoom_id() == null || documentary.getAttributes().getRoom_id().equals(""))) {
            IView.setDistributionVisible(View.GONE);
        }
    }
}
