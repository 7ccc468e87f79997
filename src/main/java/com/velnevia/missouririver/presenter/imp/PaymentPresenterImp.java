/*
 * Presenter for a recharge screen. It checks the entered amount and the chosen payment option,
 * then either shows a confirmation prompt or hands the request to PaymentInteractorImp. The chosen
 * option is kept in mSelector, which tagClick sets, so payClick and recharge both need a prior
 * tagClick. A recharge reply in responseSuccess shows a toast and closes the screen, and network
 * errors and loading state are passed on to the view.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.PaymentInteractor;
import com.velnevia.missouririver.interactor.imp.PaymentInteractorImp;
import com.velnevia.missouririver.model.Selector;
import com.velnevia.missouririver.presenter.PaymentPresenter;
import com.velnevia.missouririver.view.IPaymentView;

import okhttp3.Request;

public class PaymentPresenterImp extends BasePresenterImp implements PaymentPresenter{

    private IPaymentView IView;
    private PaymentInteractor mInteractor;
    /**
     * Null until tagClick runs; checkPayMode treats null as no selection.
     */
    private Selector mSelector;

    public PaymentPresenterImp(Context context, IPaymentView view) {
        super(context, view);
        IView = view;
        mInteractor = new PaymentInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize(mInteractor.getPayMode());
    }

    @Override
    public void payClick(String money) {
        // Each check returns true on failure after its own toast. The amount is checked first, so
        // at most one prompt appears.
        if (!checkMoney(money)){
            if (!checkPayMode()){
                IView.payPrompt(mInteractor.getPayPromptMessage(money));
            }
        }
    }

    @Override
    public void recharge(Bundle bundle, String money) {
        if (!checkMoney(money)){
            if (!checkPayMode()){
                // The contract number must come from the Bundle; a missing Bundle or an empty
                // "contract" value stops the recharge.
                if (null == bundle || TextUtils.isEmpty(bundle.getString("contract"))){
                    ToastUtils.showShort(mContext, "无法获取合同编号");
                    return;
                }
                mInteractor.recharge(bundle, money, mSelector);
            }
        }
    }

    /**
     * Returns true, after a toast, when no payment option has been chosen.
     */
    private boolean checkPayMode() {
        if (null == mSelector){
            ToastUtils.showShort(mContext, "请选择支付方式");
            return true;
        }
        return false;
    }

    @Override
    public void tagClick(Selector selector) {
        mSelector = selector;
    }

    /**
     * Returns true when the amount is empty. Only emptiness is checked here, not the numeric
     * value.
     */
    private boolean checkMoney(String money) {
        if (StringUtils.isEmpty(money)) {
            ToastUtils.showShort(mContext, "请输入充值金额！");
            return true;
        }
        return false;
    }

    @Override
    public void responseSuccess(Object response, String type, String operateTag) {
        // Reply types other than "recharge" are ignored.
        switch (type){
            case "recharge":
                ToastUtils.showShort(mContext, "充值成功！");
                IView.close();
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String type, String operateTag) {

    }

    @Override
    public void networkError(Request call, Exception e, String type) {
        IView.showNetworkError();
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }
}
