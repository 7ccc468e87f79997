package com.velnevia.missouririver.view;

import java.util.List;

/**
 * Declares a payment list view that takes a raw List at initialize, shows a prompt message and can
 * close.
 */
public interface IPaymentView extends BaseView {
    public void initialize(List paymentList);

    void payPrompt(String message);

    void close();
}
