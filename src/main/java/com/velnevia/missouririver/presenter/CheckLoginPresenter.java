/*
 * Declares three argument-free action methods beyond BasePresenter's callbacks.
 */
package com.velnevia.missouririver.presenter;

public interface CheckLoginPresenter extends BasePresenter {

    void toLogin();

    void toRegist();

    void closeRedPocket();

}
