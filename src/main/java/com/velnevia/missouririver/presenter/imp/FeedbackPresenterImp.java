/*
 * Collects user feedback. saveClickEvent checks the text and the optional phone number, shows
 * loading and submits through the interactor. Any success response then hides loading, closes the
 * view and shows a toast.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jason.mylibrary.util.ValidateUtil;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.interactor.FeedbackInteractor;
import com.velnevia.missouririver.interactor.imp.FeedbackInteractorImp;
import com.velnevia.missouririver.presenter.FeedbackPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IFeedbackView;

import okhttp3.Request;
import okhttp3.Response;

public class FeedbackPresenterImp extends BasePresenterImp implements FeedbackPresenter {
	private IFeedbackView IView;
	private FeedbackInteractor mInteractor;

	public FeedbackPresenterImp(Context context, IFeedbackView view) {
		super(context, view);
		IView = view;
		mInteractor = new FeedbackInteractorImp(mContext, this);
	}

	@Override
	public void hideLoading() {
		IView.hideLoading();
	}

	@Override
	public void showLoading() {
		IView.showLoading();
	}

	@Override
	public void responseSuccess(Object object, String extra, String from) {
		// Every success counts as sent feedback whatever its extra tag; object must be non-null
		// for toString.
		LogUtil.log(object.toString(), extra);

		hideLoading();
		feedBackSuccess();
		ToastUtils.showShort(mContext, "反馈成功");
	}

	@Override
	public void networkError(Request request, Exception exception, String from) {

	}

	@Override
	public void responseError(Request request, Response response, Exception exception, String info, String from) {

	}

	@Override
	public void saveClickEvent(String content, String contact) {
		// Content is required. Contact is optional, but when it is non-empty it must pass
		// ValidateUtil.isMobile. An empty or null contact is submitted as is.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(mContext, "请填写您宝贵的意见", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(contact)) {
			if (!ValidateUtil.isMobile(contact)) {
				Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
			} else {
				// Loading starts only after the checks pass, so rejected input leaves the form
				// usable with no spinner.
				showLoading();

				mInteractor.feedback(content, contact);
			}
		} else {
			showLoading();

			mInteractor.feedback(content, contact);
		}
	}

	@Override
	public void feedBackSuccess() {
		// Closing the view is the one success step on the view besides hiding loading.
		IView.close();
	}
}
