/*
 * Manages the co-tenant list form. tenantClick adds a blank User to the view, and name and phone
 * edits are passed to the view by row position. functionClick returns the list through the view
 * once the interactor accepts it. The class sends no requests, so its loading and network
 * callbacks are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.CotenantInteractor;
import com.velnevia.missouririver.interactor.imp.CotenantInteractorImp;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.CotenantPresenter;
import com.velnevia.missouririver.view.ICotenantView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class CotenantPresenterImp extends BasePresenterImp implements CotenantPresenter {

	private CotenantInteractor mInteractor;
	private ICotenantView IView;

	public CotenantPresenterImp(Context mContext, ICotenantView view) {
		super(mContext, view);
		this.IView = view;
		this.mInteractor = new CotenantInteractorImp(mContext, this);
	}

	@Override
	public void initialize() {

		IView.initialize();
	}

	@Override
	public void tenantClick() {

		// 添加租客
		IView.addTenant(new User("", ""));
	}

	@Override
	public String getName(User user, int position) {

		return mInteractor.getName(user, position);
	}

	@Override
	public String getUserName(User user) {

		return mInteractor.getUserName(user);
	}

	@Override
	public String getUserTel(User user) {

		return mInteractor.getUserTel(user);
	}

	@Override
	public void setUserName(String userName, int pos) {

		IView.setUserName(userName, pos);
	}

	@Override
	public void setUserTel(String userTel, int pos) {

		IView.setUserTel(userTel, pos);
	}

	@Override
	public void functionClick(List<User> list) {

		// When the interactor rejects the list nothing happens here; otherwise the view is given
		// the result of getIntent for that same list.
		if (mInteractor.isDatasValidate(list)) {
			IView.back(mInteractor.getIntent(list));
		}
	}


	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void responseSuccess(Object data, String api, String msg) {

	}

	@Override
	public void responseError(Request call, Response respose, Exception e, String api, String msg) {

	}

	@Override
	public void networkError(Request call, Exception e, String api) {

	}
}
