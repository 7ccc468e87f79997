/*
 * Loading, network-error and destroyed-state calls that every screen interface here extends.
 */
package com.velnevia.missouririver.view;

public interface BaseView{
    void showNetworkError();

    void showLoading();

    void hideLoading();

    boolean isActivityDestroy();
}
