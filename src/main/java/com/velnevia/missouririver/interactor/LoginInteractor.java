package com.velnevia.missouririver.interactor;

import android.content.IntentFilter;
import android.os.Bundle;

public interface LoginInteractor extends BaseInteractor {
    IntentFilter getIntentFilter();

    void login(String loginName, String pwd);

    Bundle getPwdBundle();

    String getToken(String type);

    void loginSuccess(String token);
}
