package com.velnevia.missouririver.interactor;

import android.content.IntentFilter;
import android.os.Bundle;

public interface LoginInteractor extends BaseInteractor {
    IntentFilter getIntentFilter();

    void postRegistrationId();

    void login(String loginName, String pwd);

    Bundle getPwdBundle();

    String getUserName();

    String getToken(String type);

    void loginSuccess(String loginName, String pwd);

    /**
     * Takes an explicit userId, unlike HomeInteractor.purchaseVip().
     */
    void purchaseVip(String userId);

    boolean analysisPurchaseMember(Object object);
}
