/*
 * Opinion screen with two entries: the feedback row is passed to the presenter, and the QR code
 * row shows a QR code dialog. The presenter gets this activity as its IOpinionView, and
 * skipFeedBack is the callback that opens FeedbackActivity.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.OpinionPresenter;
import com.velnevia.missouririver.presenter.imp.OpinionPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IOpinionView;

public class OpinionActivity extends BaseAppCompatActivity implements View.OnClickListener,IOpinionView {


    private OpinionPresenter mPresenter;

    @BindView(R.id.rlFeedBack) RelativeLayout rlFeedBack;
    @BindView(R.id.llQrcode)LinearLayout llQrcode;

    /**
     * Both bound views share this activity as listener, and onClick tells them apart by view id.
     */
    @Override
    protected void initListener() {
        rlFeedBack.setOnClickListener(this);
        llQrcode.setOnClickListener(this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The presenter receives the application context and this activity; onClick relies on it
        // being set here.
        mPresenter = new OpinionPresenterImp(getApplicationContext(),this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_opinion;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
    @Override
    public void onClick(View v ){
        // Ids other than the two rows are ignored.
        switch (v.getId()){
            case R.id.rlFeedBack:
                mPresenter.feedBackClickEvent();
                break;
            case R.id.llQrcode:
                // Shows the QR code directly, without a presenter round trip.
                DialogUtil.showQrcode(this);
                break;
        }
    }

    @Override
    public void skipFeedBack() {
        // Opens FeedbackActivity through skipActivity, with no extras.
        skipActivity(this, FeedbackActivity.class);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }
}
