/*
 * Backs the filter screen for the record list. It builds the starting filter options from the
 * launch bundle, runs the start and end date pickers, and records tag choices in the interactor.
 * When the filter button is pressed, it returns the result bundle to the list. Tag choices live in
 * the interactor between taps, not in the view, and the interactor also produces the final bundle.
 * The network and loading callbacks have empty bodies.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.DocumentaryFilterInteractor;
import com.velnevia.missouririver.interactor.imp.DocumentaryFilterInteractorImp;
import com.velnevia.missouririver.presenter.DocumentaryFilterPresenter;
import com.velnevia.missouririver.view.IDocumentaryFilterView;

import okhttp3.Response;
import okhttp3.Request;

/**
 * (内容筛选界面) 业务实现类
 */
public class DocumentaryFilterPresenterImp extends BasePresenterImp implements DocumentaryFilterPresenter {

    private IDocumentaryFilterView IView;
    private DocumentaryFilterInteractor mInteractor;

    public DocumentaryFilterPresenterImp(Context context, IDocumentaryFilterView iView) {
        super(context, iView);
        IView = iView;
        mInteractor = new DocumentaryFilterInteractorImp(mContext, this);
    }

    @Override
    public void initialize(Bundle bundle) {
        // The interactor derives the filter choices from the bundle, so the options shown depend
        // on what the list screen passed in.
        IView.initialize(mInteractor.getFilters(bundle));
    }

    @Override
    public void responseSuccess(Object object, String mAction, String mType) {

    }

    @Override
    public void responseError(Request call, Response response, Exception e, String mAction, String mType) {

    }

    @Override
    public void networkError(Request call, Exception error, String mAction) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void startDateClickEvent() {
        IView.selectStartDate();
    }

    @Override
    public void endDateClickEvent(String startDate) {
        // An end date needs a start date first. TextUtils.isEmpty treats both null and an empty
        // string as missing, so either one shows the prompt and opens no picker.
        if (TextUtils.isEmpty(startDate)) {
            com.jason.mylibrary.util.ToastUtils.showShort(mContext, mContext.getString(R.string.please_select_start_date_first));
        } else {
            IView.selectEndDate();
        }
    }

    @Override
    public void fromTagClick(Bundle bundle, String tag) {

    }

    @Override
    public void statusTagClick(Bundle bundle, String tag) {

    }

    @Override
    public void startDateClick(String date) {
        // The presenter does not compare the two dates; it only passes each one back to the view.
        IView.setStartDate(date);
    }

    @Override
    public void endDateClick(String date) {
        IView.setEndDate(date);
    }

    @Override
    public void tagClickEvent(String tagKey, String tagValue) {
        // Each tap stores the key and value in the interactor, so earlier choices are kept until
        // filterClickEvent builds the result.
        mInteractor.saveTag(tagKey, tagValue);
    }

    @Override
    public void filterClickEvent(Bundle bundle, String startDate, String endDate) {
        // The result bundle is built from the incoming bundle plus the chosen start and end dates,
        // and is handed back to the list.
        IView.backDocumentary(mInteractor.getDocumentaryBundle(bundle, startDate, endDate));
    }
}
