/*
 * Presenter for a quick-action panel that opens other screens. Most click handlers first check an
 * entry of the global MyApp.sDecentralAuthority with hasPermission and navigate only if it passes.
 * The memo, documentary and close actions go straight to the view. The electric action also needs
 * isMember on the user's VIP level. Key handling, the finance Bundle and analytics events are
 * delegated to QuickOperateInteractorImp, and the network and loading callbacks are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.QuickOperateInteractor;
import com.velnevia.missouririver.interactor.imp.QuickOperateInteractorImp;
import com.velnevia.missouririver.presenter.QuickOperatePresenter;
import com.velnevia.missouririver.view.IQuickOperateView;

import okhttp3.Response;
import okhttp3.Request;

public class QuickOperatePresenterImp extends BasePresenterImp implements QuickOperatePresenter{

    private IQuickOperateView IView;
    private QuickOperateInteractor mInteractor;

    public QuickOperatePresenterImp(Context context, IQuickOperateView view) {
        super(context, view);
        IView = view;
        mInteractor = new QuickOperateInteractorImp(mContext, this);
    }

    @Override
    public void houseClickEvent() {
        // When the permission check fails, nothing is opened from here.
        if (hasPermission(MyApp.sDecentralAuthority.getLandlord_house_add())) {
            IView.skipHouse();
        }
    }

    @Override
    public void ownerClickEvent() {
        if (hasPermission(MyApp.sDecentralAuthority.getLandlord_contract_create())) {
            IView.skipOwner();
        }
    }

    @Override
    public void tenantClickEvent() {
        if (hasPermission(MyApp.sDecentralAuthority.getCustomer_contract_create())) {
            IView.skipTenant();
        }
    }

    @Override
    public void financeClickEvent() {
        if (hasPermission(MyApp.sDecentralAuthority.getFinance_flow_add())) {
            IView.skipFinance();
        }
    }

    @Override
    public void memoClickEvent(){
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
    public void responseSuccess(Object response, String type, String operateTag) {
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String type, String operateTag) {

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

    @Override
    public void documentaryClickEvent() {
        IView.skipDocumentary();
    }

    @Override
    public void electricClickEvent() {
        // Both checks must pass, and membership is tested first.
        if (isMember(MyApp.sUser.getVip_level())) {
            if (hasPermission(MyApp.sDecentralAuthority.getSmart_power_bind())) {
                IView.skipElectric();
            }
        }
    }

    @Override
    public boolean getGuideShowed() {
        // Always returns false.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, String step) {
        // The interactor's result is returned unchanged and can depend on the step string.
        return mInteractor.onKeyDown(keyCode, event, step);
    }

    @Override
    public void taskEventAnalytics(String eventId, String action) {
        mInteractor.taskEventAnalytics(eventId, action);
    }
}
