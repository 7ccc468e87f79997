/*
 * Presenter for the main tabbed screen. It relays bottom-indicator clicks to the view: indicators
 * one, two, four and five select pager pages 0 to 3, while indicator three opens a quick-operate
 * screen instead. Key handling, registration-id posting, guide display, step fetching and
 * analytics go through the interactor. Network results return through responseSuccess keyed by
 * operate. For "get_tasks" the response is parsed with Gson into GuideTasks. Its statistics flags
 * are stored in preferences unless trial mode is on, and the task data is handed to the view.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.interactor.MainInteractor;
import com.velnevia.missouririver.interactor.imp.MainInteractorImp;
import com.velnevia.missouririver.manager.NewbieGuideManager;
import com.velnevia.missouririver.model.GuideTasks;
import com.velnevia.missouririver.presenter.MainPresenter;
import com.velnevia.missouririver.view.IMainView;

import okhttp3.Response;
import okhttp3.Request;

public class MainPresenterImp extends BasePresenterImp implements MainPresenter {
    private IMainView IView;
    private MainInteractor mInteractor;
    /**
     * Assigned only when a "get_tasks" response is handled; it is null before then.
     */
    private Gson gson;

    public MainPresenterImp(Context context, IMainView view) {
        super(context, view);
        this.IView = view;
        // Uses the mContext field inherited from BasePresenterImp, not the constructor argument.
        mInteractor = new MainInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize(mInteractor.getFragments());
    }

    @Override
    public void clearIndicatorStatus() {
        IView.clearIndicatorStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mInteractor.onKeyDown(keyCode, event);
    }

    @Override
    public void close() {
        IView.close();
    }

    @Override
    public void indicatorOneClick() {
        IView.setIndicatorOneSelected(true);
        // Selecting the indicator and switching the page happen together, so the highlighted
        // indicator matches the visible page.
        IView.setCurrentItem(0, false);
    }

    @Override
    public void indicatorTwoClick() {
        IView.setIndicatorTwoSelected(true);
        IView.setCurrentItem(1, false);
    }

    @Override
    public void indicatorThreeClick() {
        // Indicator three has no page of its own, so no indicator is selected and the pager is
        // left alone.
        IView.skipQuickOperate();
    }

    @Override
    public void indicatorFourClick() {
        IView.setIndicatorFourSelected(true);
        // Because indicator three takes no page, indicator four maps to page 2 and five to page 3.
        IView.setCurrentItem(2, false);
    }

    @Override
    public void indicatorFiveClick() {
        IView.setIndicatorFiveSelected(true);
        IView.setCurrentItem(3, false);
    }

    @Override
    public void postRegistrationId() {
        mInteractor.postRegistrationId();
    }

    @Override
    public NewbieGuideManager showGuide() {
        return mInteractor.showGuide();
    }

    @Override
    public void isToDay() {
        IView.isToDay(mInteractor.isToDay());
    }

    @Override
    public void getSteps() {
        mInteractor.getSteps();
    }

    @Override
    public boolean isGuideShow() {
        return IView.isGuideShow();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return mInteractor.onKey(view, keyCode, keyEvent);
    }

    @Override
    public void taskEventAnalytics(String eventId, String action) {
        mInteractor.taskEventAnalytics(eventId, action);
    }

    @Override
    public boolean backHelpIsShowing() {
        return IView.isBackHelpShowing();
    }

    @Override
    public void toHelpActivity() {
        IView.skipHelpActivity();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseSuccess(Object response, String operate, String type) {
        switch (operate) {
            case "post_registration_id":
                // The registration-id reply is only logged; nothing is stored or shown.
                Log.d("MainPresenterImp", response.toString());
                break;
            case "get_tasks":
                Log.d("AAA", response.toString());
                // A new Gson is built on every get_tasks response and kept in the field.
                gson = new Gson();
                GuideTasks mTasks = gson.fromJson(response.toString(), GuideTasks.class);
                // Reads the trial flag with a default of false when none is stored; the cast
                // expects a Boolean value under that key.
                boolean try_out = (Boolean) PreferenceUtils.getValue(mContext, "key_try_out", Boolean.valueOf(false));
                if (!try_out) {
                    // tp_user and ab_user are saved only outside trial mode, so a trial session
                    // leaves any stored values unchanged.
                    PreferenceUtils.putValue(mContext, "tp_user", mTasks.getStatistics().getTp_user());
                    PreferenceUtils.putValue(mContext, "ab_user", mTasks.getStatistics().getAb_user());
                }
                // The view receives the task data whether or not the statistics were saved.
                IView.getGuideTasks(mTasks.getData());
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception error, String operate, String type) {
        Log.d("MainPresenterImp", response.toString());
    }

    @Override
    public void networkError(Request call, Exception error, String operate) {
        Log.d("MainPresenterImp", error.toString());
    }
}
