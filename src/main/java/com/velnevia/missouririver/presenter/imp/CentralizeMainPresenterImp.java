/*
 * Connects the main tabbed screen to its interactor. The view gets the fragment list on
 * initialize, and each tab click selects its indicator and moves the ViewPager with no animation.
 * Key presses, registration, step, date and analytics calls pass straight through to the
 * interactor. Replies come back through responseSuccess, keyed by api name. A "get_tasks" reply is
 * parsed into GuideTasks, its user flags are stored in preferences unless trial mode is on, and
 * its task list goes to the view. Errors are only logged.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.interactor.CentralizeMainInteractor;
import com.velnevia.missouririver.interactor.imp.CentralizeMainInteractorImp;
import com.velnevia.missouririver.model.GuideTasks;
import com.velnevia.missouririver.presenter.CentralizeMainPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralizeMainView;

import okhttp3.Response;
import okhttp3.Request;

public class CentralizeMainPresenterImp extends BasePresenterImp implements CentralizeMainPresenter {

    private ICentralizeMainView IView;
    private CentralizeMainInteractor mInteractor;
    /**
     * Created again on each get_tasks reply, not in the constructor, so it stays null until the
     * first such reply arrives.
     */
    private Gson gson;          //Gson解析

    public CentralizeMainPresenterImp(Context mContext, ICentralizeMainView view) {
        super(mContext, view);
        this.IView = view;
        // The interactor gets this presenter as its callback, so the results of its requests
        // arrive in responseSuccess, responseError and networkError below.
        this.mInteractor = new CentralizeMainInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize(mInteractor.getFragments());
    }

    @Override
    public void indicatorOneClick(TextView indicatorOne, ViewPager viewPager) {
        // Only the clicked indicator is marked selected here; deselecting the others goes through
        // clearIndicatorStatus.
        indicatorOne.setSelected(true);
        // Passing false turns off smooth scrolling, so the page switches at once.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void indicatorTwoClick(TextView indicatorTwo, ViewPager viewPager) {
        indicatorTwo.setSelected(true);
        viewPager.setCurrentItem(1, false);
    }

    /**
     * The third indicator is not a page: it opens the quick-operate screen and leaves the pager
     * alone, which is why indicator four maps to page 2 and five to page 3.
     */
    @Override
    public void indicatorThreeClick(ImageView indicatorThree, ViewPager viewPager) {
        IView.skipQuickOperate();
    }

    @Override
    public void indicatorFourClick(TextView indicatorFour, ViewPager viewPager) {
        indicatorFour.setSelected(true);
        viewPager.setCurrentItem(2, false);
    }

    @Override
    public void indicatorFiveClick(TextView indicatorFive, ViewPager viewPager) {
        indicatorFive.setSelected(true);
        viewPager.setCurrentItem(3, false);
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
    public void postRegistrationId() {
        mInteractor.postRegistrationId();
    }

    @Override
    public void isToDay() {
        // The interactor's answer is handed unchanged to the view.
        boolean isToday = mInteractor.isToDay();
        IView.isToDay(isToday);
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
    public void responseSuccess(Object data, String api, String msg) {
        LogUtil.log(data, api);

        // api is the request name the interactor reports back; any name not listed falls through
        // and is ignored.
        switch (api) {
            case "get_tasks":
                gson = new Gson();
                GuideTasks guideTasks = gson.fromJson(data.toString(), GuideTasks.class);
                // key_try_out defaults to false, so when it was never stored the tp_user and
                // ab_user values from the reply's statistics are saved.
                Boolean key_try_out = (Boolean) PreferenceUtils.getValue(mContext, "key_try_out", false);
                if (!key_try_out) {
                    PreferenceUtils.putValue(mContext, "tp_user", guideTasks.getStatistics().getTp_user());
                    PreferenceUtils.putValue(mContext, "ab_user", guideTasks.getStatistics().getAb_user());
                }
                // The task list reaches the view whether or not trial mode skipped the preference
                // writes.
                IView.getGuideTasks(guideTasks.getData());
                Log.d("AAA", "集中式" + data.toString());
                break;
            case "post_registration_id":
                Log.d("MainPresenterImp", data.toString());
                break;
        }

    }

    @Override
    public void responseError(Request call, Response respose, Exception e, String api, String msg) {
        Log.d("MainPresenterImp", respose.toString());
    }

    @Override
    public void networkError(Request call, Exception e, String api) {
        Log.d("MainPresenterImp", e.toString());
    }
}
