/*
 * Handles a quick-action menu where each click checks access and then tells the view to open a
 * screen. The apartment, owner, tenant and finance actions each need a permission flag read from
 * MyApp.sCentralAuthority, and the electric action also needs a membership level from MyApp.sUser.
 * Memo, documentary and close open without any check. Key presses, the finance Bundle and
 * analytics events are handed straight to the interactor.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.CentralQuickOperateInteractor;
import com.velnevia.missouririver.interactor.imp.CentralQuickOperateInteractorImp;
import com.velnevia.missouririver.presenter.CentralQuickOperatePresenter;
import com.velnevia.missouririver.view.ICentralQuickOperateView;

import okhttp3.Response;
import okhttp3.Request;

public class CentralQuickOperatePresenterImp extends BasePresenterImp implements CentralQuickOperatePresenter {
    private CentralQuickOperateInteractor mInteractor;
    private ICentralQuickOperateView IView;

    public CentralQuickOperatePresenterImp(Context context, ICentralQuickOperateView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new CentralQuickOperateInteractorImp(mContext, this);
    }

    @Override
    public void responseSuccess(Object result, String what, String operate) {

    }

    @Override
    public void responseError(Request call, Response response, Exception e, String what, String operate) {

    }

    @Override
    public void networkError(Request call, Exception e, String what) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void apartmentClickEvent() {

        // The flag comes from the shared central authority object; the screen opens only when
        // hasPermission accepts it.
        if (hasPermission(MyApp.sCentralAuthority.getLandlord_house_add())) {
            IView.skipApartment();
        }
    }

    @Override
    public void ownerClickEvent() {

        if (hasPermission(MyApp.sCentralAuthority.getLandlord_contract_create())) {
            IView.skipOwner();
        }
    }

    @Override
    public void tenantClickEvent() {

        if (hasPermission(MyApp.sCentralAuthority.getCustomer_contract_create())) {
            IView.skipTenant();
        }
    }

    @Override
    public void financeClickEvent() {

        // The finance screen uses the Bundle built by getFinanceBundle.
        if (hasPermission(MyApp.sCentralAuthority.getFinance_flow_add())) {
            IView.skipFinance();
        }
    }

    @Override
    public void memoClickEvent() {
        IView.skipMemo();
    }

    @Override
    public void closeClickEvent() {
        IView.close();
    }

    @Override
    public Bundle getFinanceBundle() {
        return mInteractor.getFinanceBundle();
    }

    @Override
    public void documentaryClickEvent() {
        IView.skipDocumentary();
    }

    @Override
    public void electricClickEvent() {

        // Membership is checked before the bind permission; a non-member never reaches the
        // permission check.
        if (isMember(MyApp.sUser.getVip_level())) {
            if (hasPermission(MyApp.sCentralAuthority.getSmart_power_bind())) {
                IView.skipElectric();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, String step) {
        // The interactor's boolean is returned unchanged, together with the current step it was
        // given.
        return mInteractor.onKeyDown(keyCode, event, step);
    }

    @Override
    public void taskEventAnalytics(String eventId, String action) {
        mInteractor.taskEventAnalytics(eventId, action);
    }

}
