/*
 * Loads the user's gateway list and hands it to the view as an adapter. initialize starts the
 * request. The "gate_list" reply is parsed by the interactor and, when parsing gives a non-null
 * list, wrapped in a GateListFatherAdapter. Other request types, errors and loading callbacks have
 * no effect.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.adapter.GateListFatherAdapter;
import com.velnevia.missouririver.interactor.GateWayListInteracor;
import com.velnevia.missouririver.interactor.imp.GateWayListInteractorImp;
import com.velnevia.missouririver.presenter.GateWayListPresenter;
import com.velnevia.missouririver.view.GateWayListView;

import okhttp3.Response;
import okhttp3.Request;

/**
 * 我的网关内容业务实现类
 *
 */

public class GateWayListPresenterImp extends BasePresenterImp implements GateWayListPresenter {

    private Context mContext;
    private GateWayListView IView;
    private GateWayListInteracor mInteractor;

    public GateWayListPresenterImp(Context mContext, GateWayListView IView) {
        super(mContext, IView);
        this.mContext = mContext;
        this.IView = IView;
        mInteractor = new GateWayListInteractorImp(this.mContext, this);
    }

    @Override
    public void responseSuccess(Object jsonObject, String requestType, String businessString) {
        switch (requestType) {
            case "gate_list":
                // The reply is parsed once for the null check and again for the adapter; on a null
                // result no adapter is set, and the view keeps whatever it showed before.
                if (mInteractor.getList(jsonObject.toString()) != null)
                    IView.setAdapter(new GateListFatherAdapter(mContext, mInteractor.getList(jsonObject.toString())));
                break;
        }
    }

    @Override
    public void initialize() {
        mInteractor.getGateWayList();
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String requestType, String businessString) {

    }

    @Override
    public void networkError(Request request, Exception e, String requestType) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
