/*
 * Declares the login flow: an IntentFilter to register, a login call, a password Bundle, getToken
 * to pull a token from a body string, and loginSuccess taking that token.
 */
package com.velnevia.missouririver.interactor;

import android.content.IntentFilter;
import android.os.Bundle;

public interface LoginInteractor extends BaseInteractor {
    IntentFilter getIntentFilter();

    void login(String username, String pwd);

    Bundle getPwdBundle();

    String getToken(String body);

    void loginSuccess(String token);
}
