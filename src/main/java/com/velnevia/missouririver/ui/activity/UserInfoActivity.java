/*
 * Displays a user profile screen (avatar, phone, user name, apartment brands, company and city)
 * and leaves every decision to a UserInfoPresenter, acting as a passive view. initView builds the
 * presenter with the application context and this activity, then calls its initialize. From then
 * on the presenter drives the screen through the IUserInfoView setters, which only write text,
 * enabled state, clickability or trailing icons. Row clicks and the title bar's second button are
 * forwarded with the current field texts. Each onResume asks the presenter to reload the user
 * info, so edits made on the screens it opens show up on return.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.UserInfoPresenter;
import com.velnevia.missouririver.presenter.imp.UserInfoPresenterImp;
import com.velnevia.missouririver.view.IUserInfoView;
import com.velnevia.missouririver.widget.MyTitleBar;

public class UserInfoActivity extends BaseAppCompatActivity implements IUserInfoView, MyTitleBar.TvTwoClickListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.rlAvatar)
    LinearLayout rlAvatar;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.rlTel)
    LinearLayout rlTel;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.rlUserName)
    LinearLayout rlUserName;
    @BindView(R.id.tvApartmentBrands)
    TextView tvApartmentBrands;
    @BindView(R.id.rlApartmentBrands)
    LinearLayout rlApartmentBrands;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.rlCompany)
    LinearLayout rlCompany;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.rlCity)
    LinearLayout rlCity;

    /**
     * Assigned only in initView and used by every callback afterwards; onResume and the click
     * handlers assume it is already set.
     */
    private UserInfoPresenter mPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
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
    protected void initListener() {
        // Registers this activity for the title bar's second text button, whose clicks arrive in
        // tvTwoClick.
        myTitleBar.setTvTwoClickListener(this);
    }

    @Override
    protected void initView() {
        mPresenter = new UserInfoPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void initialize() {
        // IUserInfoView callback that only forwards to the presenter's initData and holds no logic
        // of its own.
        mPresenter.initData();
    }

    /**
     * Only these four rows get a click handler; rlAvatar and rlTel have none. The city row passes
     * the city currently shown, so the presenter receives the on-screen value rather than a stored
     * one.
     */
    @OnClick({R.id.rlUserName, R.id.rlApartmentBrands, R.id.rlCompany, R.id.rlCity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlUserName:
                mPresenter.onUserNameClick();
                break;
            case R.id.rlApartmentBrands:
                mPresenter.onApartmentBrandsClick();
                break;
            case R.id.rlCompany:
                mPresenter.onCompanyClick();
                break;
            case R.id.rlCity:
                mPresenter.onCityClick(tvCity.getText().toString());
                break;
        }
    }

    @Override
    public void setTel(String tel) {
        tvTel.setText(tel);
    }

    @Override
    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    @Override
    public void setApartmentBrands(String apartmentBrands) {
        tvApartmentBrands.setText(apartmentBrands);
    }

    @Override
    public void setCompany(String company) {
        tvCompany.setText(company);
    }

    @Override
    public void setCity(String city) {
        tvCity.setText(city);
    }

    @Override
    public void setIvUser(String avatar) {
        // Only http or https addresses are loaded, cropped to a circle; any other value, including
        // null or an empty string, leaves ivUser showing what it already had.
        if (URLUtil.isNetworkUrl(avatar)) {
            Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform()).into(ivUser);
        }
    }

    @Override
    public void setUserNameEditable(boolean editable) {
        // Editability is expressed by enabling or disabling the TextView itself.
        tvUserName.setEnabled(editable);
    }

    @Override
    public void setApartmentBrandsEditable(boolean editable) {
        tvApartmentBrands.setEnabled(editable);
    }

    @Override
    public void setApartmentBrandsDrawable(Drawable drawable) {
        // The drawable goes on the right side; setCompoundDrawables uses the drawable's own
        // bounds, so they must already be set, and null removes the icon.
        tvApartmentBrands.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setCompanyDrawable(Drawable drawable) {
        tvCompany.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setCityDrawable(Drawable drawable) {
        tvCity.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setCompanyEditable(boolean editable) {
        tvCompany.setEnabled(editable);
    }

    @Override
    public void setCityClickable(boolean clickable) {
        // Changes clickability of the city text only, not of rlCity, which keeps its click
        // listener.
        tvCity.setClickable(clickable);
    }

    @Override
    public void tvTwoClick(View v) {
        // Sends the title button's current label, as last set through setTvTwoText, together with
        // all four editable values as displayed, so the presenter sees exactly what the user sees.
        mPresenter.tvTwoClickEvent(myTitleBar.getTvTwoText().toString(), tvUserName.getText().toString(), tvApartmentBrands.getText().toString(), tvCompany.getText().toString(), tvCity.getText().toString());
    }

    @Override
    public void setTvTwoText(String tvTwoText) {
        myTitleBar.setTvTwoText(tvTwoText);
    }

    @Override
    public void skipProvinceSelect(Bundle bundle) {
        skipActivity(this, ProvinceSelectActivity.class, bundle);
    }

    @Override
    public void skipUpdateInfo(Bundle bundle) {
        skipActivity(this, UpdateInfoActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from
        // ProvinceSelectActivity or UpdateInfoActivity, so the fields are refreshed after edits
        // made there.
        mPresenter.getUserInfo();
    }

    /**
     * The loading and network-error callbacks are empty, so presenter calls to them have no
     * visible effect on this screen.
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
