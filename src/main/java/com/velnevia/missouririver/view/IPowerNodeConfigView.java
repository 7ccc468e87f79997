package com.velnevia.missouririver.view;

/**
 * Declares a small configuration view that shows a price string and can close.
 */
public interface IPowerNodeConfigView extends BaseView {
    void initialize();

    void setPrice(String price);

    void close();

}
