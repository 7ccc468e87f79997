/*
 * Presenter for an editable text dialog. initialize fills the fixed content and the text field
 * from the bundle. confirmClick sends the edited text with that bundle to the interactor's
 * updFloor. A response tagged upd_floor shows a success toast and closes the dialog.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.EditableDialogInteractor;
import com.velnevia.missouririver.interactor.imp.EditableDialogInteractorImp;
import com.velnevia.missouririver.presenter.EditableDialogPresenter;
import com.velnevia.missouririver.view.IEditableDialogView;

import okhttp3.Request;
import okhttp3.Response;

public class EditableDialogPresenterImp extends BasePresenterImp implements EditableDialogPresenter {
	private IEditableDialogView IView;
	private EditableDialogInteractor mInteractor;

	public EditableDialogPresenterImp(Context context, IEditableDialogView view) {
		super(context, view);

		IView = view;
		mInteractor = new EditableDialogInteractorImp(mContext, this);
	}

	@Override
	public void initialize(Bundle bundle) {
		IView.setContent(mInteractor.getContent());
		IView.setEtContent(mInteractor.getEtContent(bundle));
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void responseSuccess(Object object, String extra, String from) {
		// Only the upd_floor tag leads to an action; other tags give no feedback, and the error
		// callbacks below do nothing either.
		int action = -1;

		switch (extra) {
			case "upd_floor": {
				action = 0;
				break;
			}
		}

		switch (action) {
			case 0: {
				ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.upd_success));
				IView.close();
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	public void networkError(Request request, Exception exception, String from) {

	}

	@Override
	public void responseError(Request request, Response response, Exception exception, String info, String from) {

	}


	public void closeClickEvent() {
		IView.close();
	}

	@Override
	public void confirmClick(Bundle bundle, String content) {
		// The content is passed on without checks here, so an empty string is sent as it is.
		mInteractor.updFloor(bundle, content);
	}
}
