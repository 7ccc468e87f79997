/*
 * Builds the Bundles that open help pages and guided tasks, and reports task events to JAnalytics.
 * The help getters pair a title with a page URL read from preferences under its own key. The four
 * guide getters carry only a numeric "task" code from "1" to "4". taskEventAnalytics sends one
 * count event per call.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.interactor.HelpInteractor;
import com.velnevia.missouririver.presenter.HelpPresenter;

/**
 * 帮助实现类
 */

public class HelpInteractorImp extends BaseInteractorImp implements HelpInteractor {

    private Context mContext;
    private HelpPresenter mPresenter;

    public HelpInteractorImp(Context context, HelpPresenter presenterImp) {
        mContext = context;
        mPresenter = presenterImp;
    }

    @Override
    public Bundle getHelpOneBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "日程讲解");
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_help_one", "") + "");
        return bundle;
    }

    @Override
    public Bundle getHelpTwoBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "租务管理");
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_help_two", "") + "");
        return bundle;
    }

    @Override
    public Bundle getHelpThreeBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "财务管理");
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_help_three", "") + "");
        return bundle;
    }

    @Override
    public Bundle getAccountQuestionBundle() {
        Bundle bundle = new Bundle();
        // This bundle and getAddQuestionBundle read the same preference key and carry no title, so
        // both open the same page.
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_message", "") + "");
        return bundle;
    }

    @Override
    public Bundle getAddQuestionBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_message", "") + "");
        return bundle;
    }

    @Override
    public Bundle getHelpFourBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "我的设置");
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_help_four", "") + "");
        return bundle;
    }

    @Override
    public Bundle getHelpFiveBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "快捷操作");
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_help_five", "") + "");
        return bundle;
    }

    @Override
    public Bundle getChangeManagerBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("task", "1");
        return bundle;
    }

    @Override
    public Bundle getAddHouseGuideBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("task", "2");
        return bundle;
    }

    @Override
    public Bundle getAddOwnerGuideBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("task", "3");
        return bundle;
    }

    @Override
    public Bundle getAddTanentGuideBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("task", "4");
        return bundle;
    }

    @Override
    public void taskEventAnalytics(String eventId) {
        CountEvent countEvent = new CountEvent(eventId);
        JAnalyticsInterface.onEvent(mContext, countEvent);
    }
}
