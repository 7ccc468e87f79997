/*
 * Shows the user's profile screen and forwards its row taps to a MinePresenter, which drives the
 * screen back through the IMineView callbacks implemented here. The presenter is created in
 * onFirstUserVisible, which also sets the visibility of the two dashboard rows from stored
 * preferences and requests user info and the unread-message count. Later visibility only refreshes
 * the user info. The generated MineFragment_ViewBinding routes taps on bound rows to
 * onViewClicked, which hands each one to the matching presenter method. Navigation callbacks open
 * activities, and the two dashboard callbacks open WebviewActivity with a URL, a cover_bottom flag
 * and a mode string in a Bundle.
 */
package com.velnevia.missouririver.ui.fragment;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.MinePresenter;
import com.velnevia.missouririver.presenter.imp.MinePresenterImp;
import com.velnevia.missouririver.ui.activity.AboutUsActivity;
import com.velnevia.missouririver.ui.activity.FeedbackActivity;
import com.velnevia.missouririver.ui.activity.HelpActivity;
import com.velnevia.missouririver.ui.activity.MsgNotifyActivity;
import com.velnevia.missouririver.ui.activity.ShowPowerBIActivity;
import com.velnevia.missouririver.ui.activity.UserInfoActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.view.IMineView;

public class MineFragment extends LazyFragment implements View.OnClickListener, IMineView {


    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tvApartment)
    TextView tvApartment;
    @BindView(R.id.rlMember)
    RelativeLayout rlMember;
    @BindView(R.id.rlOpinion)
    RelativeLayout rlOpinion;
    @BindView(R.id.rlHelp)
    RelativeLayout rlHelp;
    @BindView(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rlSet)
    RelativeLayout rlSet;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.tvMemberIntroduce)
    TextView tvMemberIntroduce;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.ivShuiDi)
    ImageView ivShuiDi;
    @BindView(R.id.rlMsgNotification)
    RelativeLayout rlMsgNotification;
    Unbinder unbinder;
    @BindView(R.id.ivRedDot)
    ImageView ivRedDot;
    @BindView(R.id.power_bi)
    RelativeLayout powerBi;
    @BindView(R.id.power_bi_two)
    RelativeLayout powerBiTwo;

    /**
     * Stays null until onFirstUserVisible runs, so onUserVisible and onViewClicked rely on that
     * method having run first.
     */
    private MinePresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onFirstUserVisible() {
        // Created here rather than in initView, so the presenter and its requests exist only once
        // the page has first been shown.
        mPresenter = new MinePresenterImp(mContext, this);

        // A missing key yields the supplied default, which does not equal "1", so the row stays
        // hidden unless the stored flag is exactly "1".
        if (PreferenceUtils.getValue(getContext(), "de_show_power_bi", "").equals("1")) {
            powerBi.setVisibility(View.VISIBLE);
        } else {
            powerBi.setVisibility(View.GONE);
        }

        if (PreferenceUtils.getValue(getContext(), "ce_show_power_bi", "").equals("1")) {
            powerBiTwo.setVisibility(View.VISIBLE);
        } else {
            powerBiTwo.setVisibility(View.GONE);
        }
        // Both the profile text and the red dot are filled on first show; later showings refresh
        // only the profile, not the unread count.
        mPresenter.getUserInfo();
        mPresenter.getNewMsgNotifyCount();
    }

    @Override
    protected void onUserVisible() {
        // Refreshes the profile each time the page is shown again, so edits made elsewhere appear
        // on return.
        mPresenter.getUserInfo();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null gives the base class no view to use as a loading target.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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


    /**
     * Each bound id maps to exactly one presenter call, and the presenter decides which skip or
     * toPowerBi callback to run.
     */
    @OnClick({R.id.rlAboutUs, R.id.rlOpinion, R.id.rlHelp, R.id.power_bi, R.id.rlUser, R.id.rlMember, R.id.rlMsgNotification, R.id.power_bi_two, R.id.rlSet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlAboutUs:
                mPresenter.onRlAboutUsClick();
                break;
            case R.id.rlOpinion:
                mPresenter.onRlOpinionClick();
                break;
            case R.id.rlHelp:
                mPresenter.onRlHelpClick();
                break;
            case R.id.rlUser://跳转到资料页
                mPresenter.onRlUserClick();
                break;
            case R.id.rlMember://跳转至会员
                mPresenter.onrRlMemberClick();
                break;
            case R.id.rlMsgNotification:
                mPresenter.onRlMsgClick();
                break;
            case R.id.rlSet:
                mPresenter.onRlSetClick();
                break;
            case R.id.power_bi:
                mPresenter.toPowerBi();
                break;
            case R.id.power_bi_two:
                mPresenter.toPowerBiTwo();
                break;
            // Only ids listed in the annotation reach this method, so the default branch is not
            // reached by bound rows.
            default:
                break;
        }
    }

    /**
     * Only reports the click to the GrowingIO agent; row taps arrive through onViewClicked
     * instead.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }


    /**
     * The setters here write straight into the bound views, so they must run while the bindings
     * are in place.
     */
    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setTel(String tel) {
        tvTel.setText(tel);
    }

    @Override
    public void setCompany(String company) {
        tvCompany.setText(company);
    }

    @Override
    public void setApartment(String apartment) {
        tvApartment.setText(apartment);
    }

    @Override
    public void skipUserInfo() {
        skipActivity(UserInfoActivity.class);
    }

    @Override
    public void skipWebView(Bundle bundle) {
        skipActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void skipOpinion() {
        skipActivity(FeedbackActivity.class);
    }

    @Override
    public void skipHelp() {
        skipActivity(HelpActivity.class);
    }

    @Override
    public void skipAboutUs() {
        skipActivity(AboutUsActivity.class);
    }

    @Override
    public void skipSetting() {
    }

    @Override
    public void skipMsg() {
        skipActivity(MsgNotifyActivity.class);
    }

    @Override
    public void setMember(String member) {
        tvMember.setText(member);
    }

    @Override
    public void setMemberColor(int color) {
        tvMember.setTextColor(color);
    }

    @Override
    public void setShuiDi(int resId) {
        ivShuiDi.setImageResource(resId);
    }

    @Override
    public void setNewMsgNotifyVisible(int newMsgNotifyCount) {
        // Only a count of exactly zero hides the dot; for example 3, or even a negative count,
        // shows it.
        ivRedDot.setVisibility(newMsgNotifyCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the Bundle for WebviewActivity: the URL comes from ApiHosts.of, cover_bottom is true,
     * and Mode is "decentralize_mode".
     */
    @Override
    public void toPowerBi() {
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiHosts.of("http://m.rental.example/#/power_bi"));
        bundle.putBoolean("cover_bottom", true);
        bundle.putString("Mode", "decentralize_mode");
        skipActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void skipShowPower() {
        skipActivity(ShowPowerBIActivity.class);
    }

    /**
     * Same as toPowerBi except that Mode is "centralize_mode", so both rows open the same page in
     * different modes.
     */
    @Override
    public void toPowerBiTwo() {
        Bundle bundle = new Bundle();

        bundle.putString("url", ApiHosts.of("http://m.rental.example/#/power_bi"));
        bundle.putBoolean("cover_bottom", true);
        bundle.putString("Mode", "centralize_mode");
        skipActivity(WebviewActivity.class, bundle);

    }
}
