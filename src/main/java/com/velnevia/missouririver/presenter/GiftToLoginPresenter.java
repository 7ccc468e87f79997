/*
 * Login contract: login takes the account and password, and loginSuccess receives the resulting id
 * and token.
 */
package com.velnevia.missouririver.presenter;

public interface GiftToLoginPresenter extends BasePresenter {

    void login(String account, String password);

    void loginSuccess(String id, String token);
}
