package com.velnevia.missouririver.presenter;

import android.os.Bundle;

import com.velnevia.missouririver.model.Selector;

/**
 * Redeclares initialize. payClick takes money as a String, recharge takes money as a String with a
 * Bundle, and tagClick takes a Selector.
 */
public interface PaymentPresenter extends BasePresenter {
    @Override
    void initialize();

    void tagClick(Selector selector);

    void payClick(String money);

    void recharge(Bundle bundle, String money);
}
