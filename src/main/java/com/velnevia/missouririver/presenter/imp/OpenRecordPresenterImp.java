/*
 * Presenter for a lock's open-record list. initialize reads "serial_id" from the view's intent
 * extras and asks the interactor to fetch that lock's records. When an "open_record" response
 * arrives, the interactor parses it into a list. If the list is non-null, it is wrapped in an
 * OpenRecordAdapter and given to the view.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.adapter.OpenRecordAdapter;
import com.velnevia.missouririver.interactor.OpenRecordInteractor;
import com.velnevia.missouririver.interactor.imp.OpenRecordInteractorImp;
import com.velnevia.missouririver.presenter.OpenRecordPresenter;
import com.velnevia.missouririver.view.OpenRecordView;

import okhttp3.Response;
import okhttp3.Request;

public class OpenRecordPresenterImp extends BasePresenterImp implements OpenRecordPresenter {
    /**
     * This private field hides the mContext inherited from BasePresenterImp; the methods here read
     * this copy.
     */
    private Context mContext;
    private OpenRecordView IView;
    private OpenRecordInteractor mInteractor;

    public OpenRecordPresenterImp(Context context, OpenRecordView IView) {
        super(context, IView);
        this.IView = IView;
        mContext = context;
        mInteractor = new OpenRecordInteractorImp(context, this);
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
            case "open_record":
                // getOpenList is called twice on the same text, once for the null check and once
                // for the adapter, so the response is parsed twice.
                if (mInteractor.getOpenList(response.toString()) != null) {
                    IView.setAdapter(new OpenRecordAdapter(mContext, mInteractor.getOpenList(response.toString())));
                }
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
        // The extra is read with get and cast to String. A non-String value would throw
        // ClassCastException, and missing extras would throw on the null returned by getExtras().
        mInteractor.getOpenRecord((String) IView.getIntent().getExtras().get("serial_id"));
    }
}
