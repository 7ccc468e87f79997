/*
 * Builds the recharge confirmation text, the list of payment methods and the recharge request for
 * prepaid electricity. getPayMode lists the methods as Selector objects. recharge sends the chosen
 * Selector's id and the amount as a PUT request, tagged "recharge", to the recharge URL for one
 * contract.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.PaymentInteractor;
import com.velnevia.missouririver.model.Selector;
import com.velnevia.missouririver.presenter.PaymentPresenter;
import com.velnevia.missouririver.presenter.imp.PaymentPresenterImp;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值支付业务处理
 */

public class PaymentInteractorImp extends BaseInteractorImp implements PaymentInteractor {
    private Context mContext;
    private PaymentPresenter mPresenter;

    public PaymentInteractorImp(Context context, PaymentPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public String getPayPromptMessage(String money) {
        StringBuffer s = new StringBuffer();
        // The amount is inserted as given, so "50" gives "确认充值电费预付费 50 元？".
        s.append("确认充值电费预付费 ").append(money).append(" 元？");
        return s.toString();
    }

    @Override
    public void recharge(Bundle bundle, String money, Selector payMode) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("money", money);
        params.put("pay_method", payMode.getId());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // The bundle's "contract" entry is appended as a path segment, so contract 123 gives the
        // base URL plus "/123".
        RequestUtil.put(mContext, headers, params, MyApp.SApiconfig.getUrlPowerRecharge() + "/" + bundle.getString("contract")
                , "recharge", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List getPayMode() {
        List list = new ArrayList();

        // Ids run from "0" to "4" in list order, and the id is what recharge sends as pay_method;
        // a new list is built on every call.
        list.add(new Selector("支付宝", "0", false));
        list.add(new Selector("嘀嗒付", "1", false));
        list.add(new Selector("微信", "2", false));
        list.add(new Selector("现金", "3", false));
        list.add(new Selector("银行转账", "4", false));

        return list;
    }
}
