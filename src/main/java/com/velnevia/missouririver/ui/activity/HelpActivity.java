/*
 * Drives the help page, a list of tappable rows whose taps are handed to a HelpPresenter. onClick
 * routes each tap by view id to one presenter method. The presenter answers through the IHelpView
 * callbacks: seven of them open WebviewActivity with the Bundle it built, while skipMianActivity
 * picks a main screen from the global API config. onClick dereferences mPresenter, so the
 * listeners registered in initListener assume initView has already created it.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.presenter.HelpPresenter;
import com.velnevia.missouririver.presenter.imp.HelpPresenterImp;
import com.velnevia.missouririver.view.IHelpView;
import com.velnevia.missouririver.widget.MyTitleBar;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseAppCompatActivity implements View.OnClickListener,IHelpView {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rlHelpOne)
    RelativeLayout rlHelpOne;
    @BindView(R.id.rlHelpTwo)
    RelativeLayout rlHelpTwo;
    @BindView(R.id.rlHelpThree)
    RelativeLayout rlHelpThree;
    @BindView(R.id.rlHelpFour)
    RelativeLayout rlHelpFour;
    @BindView(R.id.rlHelpFive)
    RelativeLayout rlHelpFive;
    @BindView(R.id.rlAccountQuestion)
    RelativeLayout rlAccountQuestion;
    @BindView(R.id.rlAddQuestion)
    RelativeLayout rlAddQuestion;
    @BindView(R.id.add_house_guide)
    RelativeLayout addHouseGuide;
    @BindView(R.id.add_owner_guide)
    RelativeLayout addOwnerGuide;
    @BindView(R.id.add_tanent_guide)
    RelativeLayout addTanentGuide;
    @BindView(R.id.change_manager_guide)
    RelativeLayout changeManagerGuide;
    /**
     * Created in initView from the application context, with this activity as the IHelpView the
     * presenter calls back.
     */
    private HelpPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_help;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * Returns null, so the base class gets no view to use as a loading target.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        mPresenter = new HelpPresenterImp(getApplicationContext(),this);
    }

    /**
     * All eleven rows share this activity as their listener, so every tap arrives in onClick and
     * is told apart only by view id; myTitleBar gets no listener here.
     */
    @Override
    protected void initListener() {
        rlHelpOne.setOnClickListener(this);
        rlHelpTwo.setOnClickListener(this);
        rlHelpThree.setOnClickListener(this);
        rlHelpFour.setOnClickListener(this);
        rlHelpFive.setOnClickListener(this);
        rlAccountQuestion.setOnClickListener(this);
        rlAddQuestion.setOnClickListener(this);
        addHouseGuide.setOnClickListener(this);
        addOwnerGuide.setOnClickListener(this);
        addTanentGuide.setOnClickListener(this);
        changeManagerGuide.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is notified of every click first, including clicks whose id matches no case
        // below.
        VdsAgent.onClick(this, v);
        // The first seven cases call one presenter method each. The four guide cases (change
        // manager, house, owner, tenant) first pass a fixed label to taskEventAnalytics and then
        // call the guide action, so the label is sent before the guide opens.
        switch (v.getId()){
            case R.id.rlHelpOne:
                mPresenter.helpOneClickEvent();
                break;
            case R.id.rlHelpTwo:
                mPresenter.helpTwoClickEvent();
                break;
            case R.id.rlHelpThree:
                mPresenter.helpThreeClickEvent();
                break;
            case R.id.rlHelpFour:
                mPresenter.helpFourClickEvent();
                break;
            case R.id.rlHelpFive:
                mPresenter.helpFiveClickEvent();
                break;
            case R.id.rlAccountQuestion:
                mPresenter.accountQuestionClickEvent();
                break;
            case R.id.rlAddQuestion:
                mPresenter.addQuestionClickEvent();
                break;
            case R.id.change_manager_guide: //更换管家指引
                mPresenter.taskEventAnalytics("change");
                mPresenter.onClickChangeManagerGuide();
                break;
            case R.id.add_house_guide:      //添加房产指引
                mPresenter.taskEventAnalytics("task2_show");
                mPresenter.onClickAddHouseGuide();
                break;
            case R.id.add_owner_guide:      //添加业主指引
                mPresenter.taskEventAnalytics("task3_show");
                mPresenter.onClickOwnerGuide();
                break;
            case R.id.add_tanent_guide:     //添加租户指引
                mPresenter.taskEventAnalytics("task4_show");
                mPresenter.onClickAddTanent();
                break;
        }
    }


    /**
     * The seven skip callbacks differ only in name: each opens WebviewActivity with the
     * presenter's bundle unchanged, so only the bundle contents tell the resulting pages apart.
     */
    @Override
    public void skipHelpOne(Bundle bundle) {
        skipActivity(this,WebviewActivity.class,bundle);
    }

    @Override
    public void skipHelpTwo(Bundle bundle) {
        skipActivity(this,WebviewActivity.class,bundle);
    }

    @Override
    public void skipHelpThree(Bundle bundle) {
        skipActivity(this,WebviewActivity.class,bundle);
    }

    @Override
    public void skipAccountQuestion(Bundle bundle) {
        skipActivity(this,WebviewActivity.class,bundle);
    }

    @Override
    public void skipAddQuestion(Bundle bundle) {
        skipActivity(this,WebviewActivity.class,bundle);
    }

    @Override
    public void skipHelpFour(Bundle bundle) {
        skipActivity(this,WebviewActivity.class,bundle);
    }

    @Override
    public void skipHelpFive(Bundle bundle) {
        skipActivity(this,WebviewActivity.class,bundle);
    }

    @Override
    public void skipMianActivity(Bundle bundle) {
        // instanceof is false for a null SApiconfig, so an unset config falls through to
        // MainActivity. Only an ApiCentralConfig instance, or an instance of a subclass, leads to
        // CentralizeMainActivity.
        if (MyApp.SApiconfig instanceof ApiCentralConfig){
            skipActivity(this,CentralizeMainActivity.class,bundle);
        }else {
            skipActivity(this,MainActivity.class,bundle);
        }
    }

    /**
     * The loading and network-error callbacks are empty, so this page shows no wait dialog or
     * error state whatever the presenter reports.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }
}
