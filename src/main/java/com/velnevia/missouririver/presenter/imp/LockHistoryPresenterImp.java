/*
 * Presenter for a lock's history-state screen. initialize reads the "serial_id" extra from the
 * view's intent and asks the interactor to fetch that lock's history. The interactor reports back
 * through this presenter. responseSuccess then has the interactor parse the response text into a
 * list and gives the view a new HistoryStateListAdapter built from it. The loading and error
 * callbacks are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.adapter.HistoryStateListAdapter;
import com.velnevia.missouririver.interactor.LockHistoryInteractor;
import com.velnevia.missouririver.interactor.imp.LockHistoryInteractorImp;
import com.velnevia.missouririver.presenter.LockHistoryPresnter;
import com.velnevia.missouririver.view.LockHistoryView;

import okhttp3.Response;
import okhttp3.Request;

public class LockHistoryPresenterImp extends BasePresenterImp implements LockHistoryPresnter {
    private Context mContext;
    private LockHistoryView IView;
    private LockHistoryInteractor mInteractor;

    public LockHistoryPresenterImp(Context context, LockHistoryView IView) {
        super(context, IView);
        this.mContext = context;
        this.IView = IView;
        // The interactor receives this presenter as its callback, so its results arrive in
        // responseSuccess below.
        mInteractor = new LockHistoryInteractorImp(context, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseSuccess(Object response, String operate, String type) {
        switch (operate) {
            case "history_state":
                // Only the "history_state" operation is handled; other operate values are ignored.
                // The response is passed to the interactor as its toString() text.
                IView.setAdapter(new HistoryStateListAdapter(mContext,
                        mInteractor.getHistoryStateList(response.toString())));
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception error, String operate, String type) {

    }

    @Override
    public void networkError(Request call, Exception error, String operate) {

    }

    @Override
    public void initialize() {
        // The intent must carry extras: getExtras() returns null when there are none, and this
        // line would then throw.
        mInteractor.getHistoryList(IView.getIntent().getExtras().getString("serial_id"));
    }
}
