/*
 * Presenter for a lock's operation history. initialize asks the interactor to fetch records for
 * the intent's "serial_id" extra. A "history_operations" response is parsed by the interactor, and
 * the result is shown through a new OperationRecordAdapter. Loading and error callbacks do
 * nothing.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.adapter.OperationRecordAdapter;
import com.velnevia.missouririver.interactor.OperationRecordInteractor;
import com.velnevia.missouririver.interactor.imp.OperationRecordInteractorImp;
import com.velnevia.missouririver.presenter.OperationRecordPresenter;
import com.velnevia.missouririver.view.OperationRecordView;

import okhttp3.Response;
import okhttp3.Request;

public class OperationRecordPresenterImp extends BasePresenterImp implements OperationRecordPresenter {
    /**
     * Kept separately from the inherited mContext; the adapter is built with this field.
     */
    private Context context;
    private OperationRecordView IView;
    private OperationRecordInteractor mInteractor;

    public OperationRecordPresenterImp(Context context, OperationRecordView IView) {
        super(context, IView);
        this.IView = IView;
        // The this prefix is needed because the constructor parameter has the same name as the
        // field.
        this.context = context;
        mInteractor = new OperationRecordInteractorImp(context, this);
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
            case "history_operations":
                // Each response builds a fresh adapter, so the view always shows only the latest
                // list.
                IView.setAdapter(new OperationRecordAdapter(context, mInteractor.getOpreationList(response.toString())));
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
        // Throws if the intent has no extras, since getExtras() then returns null.
        mInteractor.getOperationRecord(IView.getIntent().getExtras().getString("serial_id"));
    }
}
