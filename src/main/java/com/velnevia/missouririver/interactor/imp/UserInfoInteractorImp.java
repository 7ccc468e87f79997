/*
 * Serves the user profile screen. getUserInfo() asks the server for the profile using the saved
 * token, and getUserInfo(Object) parses a response into a User. The other getters turn that User
 * into display text, right-arrow drawables and bundles for the field edit screen. saveInfo sends
 * the edited name, brand and company back with a PUT to the update URL, with the user id appended
 * as a path segment.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.UserInfoInteractor;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.UserInfoPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class UserInfoInteractorImp extends BaseInteractorImp implements UserInfoInteractor {

    private Context mContext;
    private UserInfoPresenter mPresenter;

    public UserInfoInteractorImp(Context context, UserInfoPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * Parsing is done entirely by JsonAnalysisUtil.analysisUser.
     */
    @Override
    public User getUserInfo(Object object) {
        return JsonAnalysisUtil.analysisUser(object);
    }

    /**
     * Concatenating with "" turns the id into text. Example: id 42 is stored as "42".
     */
    @Override
    public Bundle getProvinceSelectBundle(User data) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId() + "");
        return bundle;
    }

    /**
     * Sends no query parameters; the token header alone identifies the user. The request is tagged
     * "get_user_info".
     */
    @Override
    public void getUserInfo() {
        HashMap<String, String> mapsParam = new HashMap<>();

        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        com.velnevia.missouririver.utils.RequestUtil.get(mContext, mapHeaders,
                mapsParam, MyApp.SApiconfig.getUrlGetUserInfo(),
                "get_user_info", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public String getUserName(User data) {
        return data.getName();
    }

    /**
     * Joins province and city with one space. Example: province "A" and city "B" give "A B".
     */
    @Override
    public String getCity(User data) {
        return data.getProvince() + " " + data.getCity();
    }

    @Override
    public String getTel(User data) {
        return data.getPhone();
    }

    /**
     * Returns "" instead of null when there is no avatar, so callers always get a string.
     */
    @Override
    public String getIvStr(User data) {
        return data.avatar == null ? "" : data.avatar;
    }

    @Override
    public String getCompany(User data) {
        return data.getCompany();
    }

    @Override
    public String getApartmentBrands(User data) {
        return data.getCompany_brand();
    }

    /**
     * Only non-employee accounts get the arrow, and employees get null. A new Drawable has empty
     * bounds, so they are set to its minimum size here for it to have a visible size.
     */
    @Override
    public Drawable getApartmentBrandsDrawable(User data) {
        Drawable drawableRight = null;
        if (!data.isEmployee()) {/*is company*/
            drawableRight = mContext.getResources().getDrawable(R.drawable.arrow_right);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }

        return drawableRight;
    }

    /**
     * Same rule as getApartmentBrandsDrawable: the arrow for non-employees, null for employees.
     */
    @Override
    public Drawable getCompanyDrawable(User data) {
        Drawable drawableRight = null;
        if (!data.isEmployee()) {/*is company*/
            drawableRight = mContext.getResources().getDrawable(R.drawable.arrow_right);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        return drawableRight;
    }

    /**
     * Same non-employee rule, applied to the city row.
     */
    @Override
    public Drawable getCityDrawable(User data) {
        Drawable drawableRight = null;
        if (!data.isEmployee()) {/*is company*/
            drawableRight = mContext.getResources().getDrawable(R.drawable.arrow_right);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        return drawableRight;
    }

    /**
     * Each edit bundle holds the id, the current value under "info", and a "key_type".
     * UpdateInfoInteractorImp.getTitle uses that key_type to choose the edit screen's title.
     */
    @Override
    public Bundle getUserNameBundle(User data) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId() + "");
        bundle.putString("info", getUserName(data));
        bundle.putString("key_type", "name");
        return bundle;
    }

    @Override
    public Bundle getCompanyBundle(User data) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId() + "");
        bundle.putString("info", getCompany(data));
        bundle.putString("key_type", "company");
        return bundle;
    }

    @Override
    public Bundle getApartmentBrandsBundle(User data) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId() + "");
        bundle.putString("info", getApartmentBrands(data));
        bundle.putString("key_type", "company_brand");
        return bundle;
    }

    /**
     * A null user shows a failure toast and sends nothing.
     */
    @Override
    public void saveInfo(User user, String userName, String apartmentBrands, String company, String city) {
        if (user == null) {
            ToastUtils.showShort(mContext, "保存失败");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", userName);
        params.put("company_brand", apartmentBrands);
        params.put("company", company);
        params.put("city", user.getCity());
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The target URL is the update URL, a slash, then the user id. Example: id 7 gives
        // ".../7". "保存失败" is passed as the message argument of this PUT.
        RequestUtil.put(mContext, mapHeaders,
                params, MyApp.SApiconfig.getUrlUpdUserInfo() + "/" + user.getId(),
                "upd_user_info", "",
                RequestUtil.mShowError, "保存失败", mPresenter);
    }
}
