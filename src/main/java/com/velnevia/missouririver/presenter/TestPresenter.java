/*
 * Contract with one login call that takes a username and a password.
 */
package com.velnevia.missouririver.presenter;

public interface TestPresenter extends BasePresenter {

    void login(String username, String pwd);
}
