/*
 * Runs the profile screen. getUserInfo asks the interactor to fetch the user, and the
 * "get_user_info" response is turned into a User, kept in mUser and spread over the view's fields
 * and icons. The click handlers read mUser to build Bundles for the edit and province screens, so
 * they do nothing until that response has arrived. The tvTwo button switches between an edit mode
 * that unlocks the fields and a save that hands the edited values to the interactor; the
 * "upd_user_info" response locks the fields again and restores the edit label.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.UserInfoInteractor;
import com.velnevia.missouririver.interactor.imp.UserInfoInteractorImp;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.UserInfoPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IUserInfoView;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc 个人信息Presenter实现类
 */
public class UserInfoPresenterImp extends BasePresenterImp implements
		UserInfoPresenter {

	private IUserInfoView IView;
	private UserInfoInteractor mInteractor;

	/**
	 * Null until setUserInfo runs; every click handler and the save path read it.
	 */
	private User mUser;

	public UserInfoPresenterImp(Context context, IUserInfoView IView) {
		super(context, IView);
		this.IView = IView;
		mInteractor = new UserInfoInteractorImp(mContext, this);
	}

	/***********************************************************************************
	 **************************** method in UserInfoPresenter start ************
	 **********************************************************************************/

	@Override
	public void getUserInfo() {
		mInteractor.getUserInfo();
	}

	@Override
	public void initialize() {
		IView.initialize();
	}

	@Override
	public void onUserNameClick() {
		// Clicks before the profile has loaded are dropped without any message.
		if (mUser == null) {
			return;
		}
		Bundle bundle = mInteractor.getUserNameBundle(mUser);
		IView.skipUpdateInfo(bundle);
	}

	@Override
	public void onApartmentBrandsClick() {
		if (mUser == null) {
			return;
		}
		Bundle bundle = mInteractor.getApartmentBrandsBundle(mUser);
		IView.skipUpdateInfo(bundle);
	}

	@Override
	public void onCompanyClick() {
		if (mUser == null) {
			return;
		}
		Bundle bundle = mInteractor.getCompanyBundle(mUser);
		IView.skipUpdateInfo(bundle);
	}

	@Override
	public void onCityClick(String city) {
		// Unlike the other click handlers, a missing user here shows the data-anomaly toast before
		// returning.
		if (mUser == null) {
			ToastUtils.showShort(
					mContext,
					mContext.getResources().getString(R.string.data_anomaly));
			return;
		}
		Bundle bundle = mInteractor.getProvinceSelectBundle(mUser);
		IView.skipProvinceSelect(bundle);
	}

	@Override
	public void updUserInfoSuccess() {

		// Returns the screen to read-only mode and sets the button back to the edit label, so the
		// next tvTwo click enters edit mode again.
		IView.setUserNameEditable(false);
		IView.setApartmentBrandsEditable(false);
		IView.setCompanyEditable(false);
		IView.setCityClickable(false);
		IView.setTvTwoText("编辑");

	}

	@Override
	public void initData() {
		// Locks every field but leaves the button text unchanged.
		IView.setUserNameEditable(false);
		IView.setApartmentBrandsEditable(false);
		IView.setCompanyEditable(false);
		IView.setCityClickable(false);
	}

	@Override
	public void tvTwoClickEvent(String tvtwoText, String userName,
			String apartmentBrands, String company, String city) {
		// The button's current label decides the action: the edit label unlocks the fields and
		// switches the label to the save text, and any other label saves. The entered values go to
		// the interactor together with mUser, and the result comes back as "upd_user_info".
		if (tvtwoText.equals("编辑")) {// 编辑
			IView.setUserNameEditable(true);
			IView.setApartmentBrandsEditable(true);
			IView.setCompanyEditable(true);
			IView.setCityClickable(true);
			IView.setTvTwoText("保存");
		} else {// 保存
			mInteractor.saveInfo(mUser, userName, apartmentBrands, company,
					city);
		}
	}

	/***********************************************************************************
	 **************************** method in UserInfoPresenter end **************
	 **********************************************************************************/

	/**
	 * @desc 加载成功的回调
	 * @param response
	 * @param requestType
	 * @param extra_data
	 */
	@Override
	public void responseSuccess(Object response, String requestType,
			String extra_data) {
		// Every successful response is logged before being dispatched by its request type; unknown
		// types have no effect.
		LogUtil.log(requestType, response);
		switch (requestType) {
		case "get_user_info":
			setUserInfo(response);
			break;
		case "upd_user_info":
			ToastUtils.showShort(mContext,
					mContext.getString(R.string.upd_success));
			updUserInfoSuccess();
			break;
		}
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void networkError(Request request, Exception e, String requestType) {
	}

	@Override
	public void responseError(Request request, Response response, Exception e,
			String requestType, String extra_data) {
	}

	/***********************************************************************************
	 **************************** subtle method start ****************************
	 **********************************************************************************/

	@Override
	public void setUserInfo(Object response) {
		// The raw response is parsed and stored in mUser before any view setter runs, because each
		// getter below reads from that User.
		mUser = mInteractor.getUserInfo(response);
		IView.setTel(mInteractor.getTel(mUser));
		IView.setUserName(mInteractor.getUserName(mUser));
		IView.setApartmentBrands(mInteractor.getApartmentBrands(mUser));
		IView.setCompany(mInteractor.getCompany(mUser));
		IView.setCity(mInteractor.getCity(mUser));

		IView.setApartmentBrandsDrawable(mInteractor
				.getApartmentBrandsDrawable(mUser));
		IView.setCompanyDrawable(mInteractor.getCompanyDrawable(mUser));
		IView.setCityDrawable(mInteractor.getCityDrawable(mUser));
		IView.setIvUser(mInteractor.getIvStr(mUser));

	}
	/***********************************************************************************
	 **************************** subtle method end ****************************
	 **********************************************************************************/
}
