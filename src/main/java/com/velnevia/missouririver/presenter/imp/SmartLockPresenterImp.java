/*
 * Loads the smart-lock house list. initialize calls the interactor's getFatherAdapter. When a
 * "smart_lock_list" reply arrives, responseSuccess parses it with Gson into a RetrunBean. If the
 * status is true and data is present, it replaces houseList and gives the view a new
 * RecycleFatherAdapter. Error callbacks only log.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.adapter.RecycleFatherAdapter;
import com.velnevia.missouririver.interactor.SmartLockInteractor;
import com.velnevia.missouririver.interactor.imp.SmartLockInteractorImp;
import com.velnevia.missouririver.model.HouseLockBean;
import com.velnevia.missouririver.model.RetrunBean;
import com.velnevia.missouririver.presenter.SmartLockPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ISmartLockView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class SmartLockPresenterImp extends BasePresenterImp implements
		SmartLockPresenter {

	private ISmartLockView IView;
	private SmartLockInteractor mInterator;
	private RecycleFatherAdapter fatherAdapter;
	private List<String> data = new ArrayList<String>();
	private List<HouseLockBean> houseList = new ArrayList<HouseLockBean>();
	private Gson gson;
	private RetrunBean bean;

	public SmartLockPresenterImp(Context mContext, ISmartLockView IView) {
		super(mContext, IView);
		this.IView = IView;
		this.mInterator = new SmartLockInteractorImp(mContext, this);
		gson = new Gson();

	}

	@Override
	public void initialize() {
		LogUtil.log();

		// The return value of getFatherAdapter is not used by this presenter.
		mInterator.getFatherAdapter();

	}

	@Override
	public void responseSuccess(Object result, String apiUrl, String value) {
		switch (apiUrl) {
		case "smart_lock_list":
			// The reply is parsed from result.toString(), so result must be non-null and hold JSON
			// matching RetrunBean.
			bean = gson.fromJson(result.toString(), RetrunBean.class);
			// When the status is false or data is null, nothing changes, and any adapter set by an
			// earlier reply stays on screen.
			if (bean.isStatus() && bean.getData() != null) {
				houseList = bean.getData().getHouse_list();
				// Each successful reply builds a fresh adapter over the new list instead of
				// updating the previous one.
				fatherAdapter = new RecycleFatherAdapter(mContext, houseList);
				IView.recycleSetAdapter(fatherAdapter);
				LogUtil.log(houseList.size());
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void responseError(Request call, Response response, Exception e,

	String apiUrl, String value) {
		LogUtil.log();

	}

	@Override
	public void networkError(Request call, Exception e, String apiUrl) {
		LogUtil.log();

	}

	@Override
	public void showLoading() {
		IView.showLoading();
	}

	@Override
	public void hideLoading() {
		IView.hideLoading();
	}

	@Override
	public void skipGateList() {
		LogUtil.log();

		IView.skipGateList();
	}
}
