/*
 * Menu screen whose rows pass each tap to a MorePresenter as one of four events: about us,
 * opinion, help and call. The IMoreView methods below open the matching activity or show the
 * hotline dialog. The screen supplies no loading target view, and its loading and network-error
 * callbacks are empty.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.MorePresenter;
import com.velnevia.missouririver.presenter.imp.MorePresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IMoreView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class MoreActivity extends BaseAppCompatActivity implements View.OnClickListener, IMoreView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rlOpinion)
    RelativeLayout rlOpinion;
    @BindView(R.id.rlHelp)
    RelativeLayout rlHelp;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.rlCall)
    RelativeLayout rlCall;

    /**
     * Created in initView; onClick dereferences it, so it must be set before the rows can be
     * tapped.
     */
    private MorePresenter mPresenter;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_more;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        mPresenter = new MorePresenterImp(getApplicationContext(), this);
    }

    /**
     * Only four rows are registered. rlShare is bound but gets no listener here, so its taps never
     * reach onClick.
     */
    @Override
    protected void initListener() {
        rlCall.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlOpinion.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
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
        VdsAgent.onClick(this, v);
        // Each registered row id maps to exactly one presenter event; any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.rlAboutUs:
                mPresenter.aboutUsClickEvent();
                break;
            case R.id.rlCall:
                mPresenter.call();
                break;
            case R.id.rlOpinion:
                mPresenter.opinionClickEvent();
                break;
            case R.id.rlHelp:
                mPresenter.helpClickEvent();
                break;
        }
    }

    @Override
    public void skipAboutUs() {
        // skipAboutUs, skipOpinion and skipHelp each start one activity through the base class's
        // skipActivity with this activity as the context.
        skipActivity(this, AboutUsActivity.class);
    }

    @Override
    public void skipOpinion() {
        skipActivity(this, OpinionActivity.class);
    }

    @Override
    public void skipHelp() {
        skipActivity(this, HelpActivity.class);
    }

    @Override
    public void showCall() {
        // The hotline dialog is shown with this activity as its context.
        DialogUtil.showHotline(this);
    }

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
