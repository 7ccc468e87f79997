/*
 * Shows the page named by the "url" argument in a YouzanBrowser inside a pull-to-refresh layout.
 * onViewCreated wires the views, registers three browser callbacks and only then loads the URL, so
 * the callbacks are in place before the page raises events. Intents the browser launches come back
 * through onActivityResult into receiveFile, and page-title events update YouzanActivity and turn
 * refreshing on.
 */
package com.velnevia.missouririver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.YouzanActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.youzan.androidsdk.h;
import com.youzan.androidsdk.j.c_2;
import com.youzan.androidsdk.j.e_2;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 有赞SDK
 */
public class YouzanFragment extends YouZanWebviewFragment implements
		SwipeRefreshLayout.OnRefreshListener {
	private YouzanBrowser mView;
	private SwipeRefreshLayout mRefreshLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_youzan;
	}

	@Override
	protected int getWebViewId() {
		return R.id.yz_view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// setupViews must run first because it assigns mView, which setupYouzan subscribes on; an
		// exception from either is only logged.
		try {
			setupViews(view);
			setupYouzan();
		} catch (Exception e) {
			LogUtil.log(e.getMessage().toString());
		}

		final String url = getArguments().getString("url");

		mView.loadUrl(url);
	}

	private void setupViews(View view) {
		mView = getWebView();
		mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.yz_swipe);
		((YouzanActivity) getActivity()).setYouZanTitle(getResources().getString(R.string.loading_page));
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED);
		// Pull-to-refresh stays off until the title callback below reports a non-null page title.
		mRefreshLayout.setEnabled(false);
	}

	private void setupYouzan() {
		mView.subscribe(new c_2() {
			@Override
			public void call(Context context, boolean isLogin) {
				LogUtil.log("判断App内的用户是否登录--", isLogin);
				try {
					// The "data_token" argument must hold a JSON object string; on a JSONException
					// the trace is printed and sync is skipped.
					String data = getArguments().getString("data_token");
					JSONObject jSONObject = new JSONObject(data);
					h youzanToken = new h(jSONObject);
					mView.sync(youzanToken);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		mView.subscribe(new e_2() {
			@Override
			public void call(Context context, Intent intent, int requestCode) {
				startActivityForResult(intent, requestCode);
			}
		});

		mView.subscribe(new com.youzan.androidsdk.j.h() {
			@Override
			public void call(Context context) {
				// A null title leaves the loading text and the disabled refresh state as they are.
				if (mView.getTitle() == null) {
					return;
				}
				((YouzanActivity) getActivity()).setYouZanTitle(mView.getTitle());
				mRefreshLayout.setRefreshing(false);
				mRefreshLayout.setEnabled(true);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results reach receiveFile; cancelled or failed ones stop after the super
		// call.
		if (resultCode == Activity.RESULT_OK) {
			mView.receiveFile(requestCode, data);
		}
	}

	@Override
	public boolean onBackPressed() {
		return getWebView().pageGoBack();
	}

	@Override
	public void onRefresh() {
		mView.reload();
	}
}
