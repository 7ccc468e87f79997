/*
 * Collects the five filter values (flow type, pay method, fee type, start and end date) from
 * IFinanceFilterView and hands them straight back through back(), with no checks or changes. This
 * class issues no requests, and its network and loading callbacks are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.presenter.FinanceFilterPresenter;
import com.velnevia.missouririver.view.IFinanceFilterView;

import okhttp3.Request;
import okhttp3.Response;

public class FinanceFilterPresenterImp extends BasePresenterImp implements FinanceFilterPresenter {

    private Context mContext;

    private IFinanceFilterView IView;

    public FinanceFilterPresenterImp(Context context, IFinanceFilterView IView) {
        super(context);

        mContext = context;
        this.IView = IView;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request call, Exception e, String tag) {

    }

    @Override
    public void responseSuccess(Object response, String tag, String message) {

    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String message) {

    }

    @Override
    public void filter() {
        // Values are read in one pass and forwarded as the view returns them, so empty or null
        // fields reach back() unchanged.
        String flowType = IView.getFlowType();
        String payMethod = IView.getPayMethod();
        String feeType = IView.getFeeType();
        String startDate = IView.getStartDate();
        String endDate = IView.getEndDate();
        IView.back(flowType, payMethod, feeType, startDate, endDate);
    }
}
