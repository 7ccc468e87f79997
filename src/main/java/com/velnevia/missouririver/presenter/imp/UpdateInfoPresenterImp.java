/*
 * Drives the screen that edits one user field: the name, the company brand or the company.
 * initialize fills the view from the incoming Bundle. onTvTwoClick turns the Bundle's key_type and
 * the typed text into a one-field map and sends an authorized PUT through RequestUtil, tagged
 * "upd_user_info". When that request succeeds, responseSuccess hides the loading indicator shown
 * before the send, shows a success toast and closes the view.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.UpdateInfoInteractor;
import com.velnevia.missouririver.interactor.imp.UpdateInfoInteractorImp;
import com.velnevia.missouririver.presenter.UpdateInfoPresenter;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.view.IUpdateInfoView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc 用户名和所在公司presenter实现类
 */
public class UpdateInfoPresenterImp extends BasePresenterImp implements
		UpdateInfoPresenter {

	/**
	 * Held as IUpdateInfoView so setInfo, setTitle and close can be called; the same object is
	 * also handed to the base class.
	 */
	private IUpdateInfoView IView;
	private UpdateInfoInteractor mInteractor;

	public UpdateInfoPresenterImp(Context context, IUpdateInfoView IView) {
		super(context, IView);
		// Uses the inherited mContext after the super call, and passes this presenter to the
		// interactor as its callback target.
		mInteractor = new UpdateInfoInteractorImp(mContext, this);
		this.IView = IView;
	}

	/***********************************************************************************
	 **************************** method in UpdateInfoPresenter start
	 ****************
	 **********************************************************************************/
	/**
	 * @desc 页面初始化
	 */
	@Override
	public void initialize(Bundle bundle) {
		// Without a Bundle the view is left as it is and nothing is set.
		if (bundle == null) {
			return;
		}
		IView.setInfo(bundle.getString("info"));
		IView.setTitle(mInteractor.getTitle(bundle));
	}

	/**
	 * @desc tvTwo点击事件
	 * @param bundle
	 * @param etContent
	 */
	@Override
	public void onTvTwoClick(Bundle bundle, String etContent) {

		if (bundle == null) {
			ToastUtils.showShort(
					mContext,
					mContext.getResources().getString(R.string.data_anomaly));
			return;
		}
		IView.showLoading();
		Map<String, String> params = new HashMap<>();
		// 封装参数
		String type = bundle.getString("key_type");
		// The key_type string is first mapped to a flag, and the flag then picks the parameter
		// key; any key_type other than the three cases leaves typeFlag at -1, so no parameter is
		// added. Example: key_type "company" gives typeFlag 2 and params {company=etContent}.
		int typeFlag = -1;
		switch (type) {
		case "name":
			typeFlag = 0;
			break;
		case "company_brand":
			typeFlag = 1;
			break;
		case "company":
			typeFlag = 2;
			break;
		}
		switch (typeFlag) {
		case 0:
			params.put("name", etContent);
			break;
		case 1:
			params.put("company_brand", etContent);
			break;
		case 2:
			params.put("company", etContent);
			break;
		}

		// The user id from the Bundle is appended to the update endpoint after a slash, and the
		// request type "upd_user_info" is the tag that responseSuccess matches on.
		Map<String, String> headers = new HashMap<>();
		// The stored token is sent with the prefix "token "; a saved token abc becomes the header
		// value "token abc".
		headers.put("Authorization", "token "
				+ SPHelper.getToken(mContext));

		// 发送请求
		RequestUtil.put(mContext, headers, params,
				MyApp.SApiconfig.getUrlUpdUserInfo() + "/"
						+ bundle.getString("id"),
				"upd_user_info", "", RequestUtil.mShowError, "",
				this);
	}

	/***********************************************************************************
	 **************************** method in UpdateInfoPresenter end
	 ****************
	 **********************************************************************************/

	@Override
	public void responseSuccess(Object response, String requestType,
			String extra_data) {
		// Only the update request's tag is handled; results with any other tag are ignored.
		switch (requestType) {
		case "upd_user_info":
			IView.hideLoading();
			ToastUtils.showShort(mContext, mContext.getResources()
					.getString(R.string.upd_success));
			IView.close();
			break;
		}
	}

	@Override
	public void showLoading() {
	}

	/**
	 * Unlike showLoading, this forwards to the view, so a hide request from outside still clears
	 * the indicator that onTvTwoClick showed.
	 */
	@Override
	public void hideLoading() {
		IView.hideLoading();
	}

	@Override
	public void networkError(Request request, Exception e, String requestType) {
	}

	@Override
	public void responseError(Request request, Response response, Exception e,
			String requestType, String extra_data) {
	}

}
