/*
 * Drives the in-app web page screen. loading(Bundle) sets the title bar, the bottom line and the
 * URL from the launch Bundle. loading() uses the interactor's stored URL and, when none is stored,
 * asks the interactor to fetch one; the "get_special_url" response saves that URL and then loads
 * it. onKeyDown walks back through the WebView history before closing the screen, and the
 * "patch_read_state" response from patchRead is only logged.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.velnevia.missouririver.interactor.WebviewInteractor;
import com.velnevia.missouririver.interactor.imp.WebviewInteractorImp;
import com.velnevia.missouririver.presenter.WebviewPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IWebviewView;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc 网页加载Presenter实现类
 */
public class WebviewPresenterImp extends BasePresenterImp implements
		WebviewPresenter {

	private IWebviewView IView;
	private WebviewInteractor mInteractor;

	public WebviewPresenterImp(Context context, IWebviewView IView) {
		super(context, IView);
		this.IView = IView;
		mInteractor = new WebviewInteractorImp(mContext, this);
	}

	/***********************************************************************************
	 **************************** method in WebViewPresenter start
	 ****************************
	 **********************************************************************************/

	@Override
	public void initialize() {
		IView.initialize();
	}

	@Override
	public void loading(Bundle bundle) {
		LogUtil.log(bundle);
		// A null Bundle is replaced by the shared empty Bundle, so each interactor getter below
		// receives a non-null Bundle.
		if (bundle == null) {
			bundle = Bundle.EMPTY;
		}
		IView.setTitlebarText(mInteractor.getTitlebarText(bundle));
		IView.setTitlebarVisible(mInteractor.getTitlebarVisible(bundle));
		IView.loading(mInteractor.getUrl(bundle));

		IView.setBottonLineVisiable(mInteractor.getBottomLineVisiable(bundle));

	}

	@Override
	public void onKeyDown(WebView webView) {
		// Back steps one page back while history exists; only on the first page does it close the
		// screen.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			IView.close();
		}
	}

	@Override
	public void loading() {
		// An empty or null stored URL starts the download. Its response later reaches
		// downLoadUrlSuccess, which loads the page, so in that case this method itself loads
		// nothing.
		if (TextUtils.isEmpty(mInteractor.getUrl())) {
			downLoadUrl();
		} else {
			IView.loading(mInteractor.getUrl());
		}
	}

	@Override
	public void patchRead() {
		mInteractor.patchRead();
	}

	/***********************************************************************************
	 **************************** method in WebViewPresenter end
	 ****************************
	 **********************************************************************************/

	@Override
	public void responseSuccess(Object response, String requestType,
			String extra_data) {

		// Other request types are ignored.
		switch (requestType) {
		case "get_special_url":
			downLoadUrlSuccess(response);
			break;
		case "patch_read_state":
			Log.d("WebviewPresenterImp", response.toString());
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
	public void downLoadUrlSuccess(Object response) {
		// The URL is saved before it is read back, since getUrl returns the stored value that
		// loading() also checks.
		mInteractor.saveUrl(response);

		IView.loading(mInteractor.getUrl());

	}

	@Override
	public void downLoadUrl() {
		mInteractor.downLoadUrl();
	}

	/***********************************************************************************
	 **************************** subtle method end ****************************
	 **********************************************************************************/

}
