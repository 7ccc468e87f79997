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

/**
 * Presenter for editing co-tenants. It sends no requests, so the response callbacks are empty.
 */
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
	public String getName(User mUser, int order) {

		return mInteractor.getName(mUser, order);
	}

	@Override
	public String getUserName(User mUser) {

		return mInteractor.getUserName(mUser);
	}

	@Override
	public String getUserTel(User mUser) {

		return mInteractor.getUserTel(mUser);
	}

	@Override
	public void setUserName(String userName, int order) {

		IView.setUserName(userName, order);
	}

	@Override
	public void setUserTel(String userName, int order) {

		IView.setUserTel(userName, order);
	}

	@Override
	public void functionClick(List<User> list) {

		// The screen returns a result only when the interactor accepts the whole list. Otherwise
		// it stays open.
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
