/*
 * Shows the locks bound to a gateway. initialize reads the gateway string from the view's intent
 * extras and passes it to a BoundLockInteractor built with this presenter as its callback. A reply
 * typed gateway then reaches responseSuccess, where the interactor parses the same result string
 * twice: once for the location text and once for the list shown through GateWayListAdapter. The
 * other callbacks do nothing.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.adapter.GateWayListAdapter;
import com.velnevia.missouririver.interactor.BoundLockInteractor;
import com.velnevia.missouririver.interactor.imp.BoundLockIntreactorImp;
import com.velnevia.missouririver.presenter.BoundLockPresenter;
import com.velnevia.missouririver.view.BoundLockView;

import okhttp3.Response;
import okhttp3.Request;

public class BoundLockPresenterImp extends BasePresenterImp implements BoundLockPresenter {
    private Context mContext;
    private BoundLockView IView;
    private BoundLockInteractor mInterator;
    public BoundLockPresenterImp(Context context, BoundLockView view) {
        super(context, view);
        mContext = context;
        IView = view;
        mInterator = new BoundLockIntreactorImp(context, this);
    }

    @Override
    public void responseSuccess(Object result, String type, String message) {
        switch (type) {
            case "gateway":
                IView.setLocation(mInterator.getLocation(result.toString()));
                // A new adapter is built for each reply rather than updating an earlier one.
                IView.setAdapter(new GateWayListAdapter(mContext, mInterator.getGateWayMessage(result.toString())));
                break;
        }
    }

    @Override
    public void initialize() {
        // The intent extras must hold a gateway string; it is read once, when initialize runs.
        mInterator.getBoundLocks(IView.getIntent().getExtras().getString("gateway"));
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String type, String message) {

    }

    @Override
    public void networkError(Request call, Exception e, String type) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
