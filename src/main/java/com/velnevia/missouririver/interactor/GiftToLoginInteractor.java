/*
 * Logs in with a user name and password; loginSuccess and getToken both work from the same
 * tokenEncr string.
 */
package com.velnevia.missouririver.interactor;

public interface GiftToLoginInteractor extends BaseInteractor {

    void login(String userName, String password);

    void loginSuccess(String tokenEncr, String userName);

    String getToken(String tokenEncr);

    String getUserName();
}
