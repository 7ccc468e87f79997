/*
 * Declares pay-mode listing, a prompt message built for an amount, and a recharge call taking a
 * Bundle, amount and chosen Selector.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Selector;

import java.util.List;

public interface PaymentInteractor extends BaseInteractor {

    // 获取支付方式
    List getPayMode();

    // 获取点击支付方式后的文字提示语
    String getPayPromptMessage(String money);

    // 充值
    void recharge(Bundle bundle, String money, Selector payMode);

}
