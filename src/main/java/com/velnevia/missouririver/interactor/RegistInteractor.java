/*
 * Declares what a registration presenter can ask for: phone checks, code requests, sign-up,
 * service URLs and the last phone number checked.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

public interface RegistInteractor extends BaseInteractor{
    void regist(String tel, String code, String pwd);
    boolean getCode(String tel);
    int getDefaultTime();

    void getSpecialUrl();
    void saveUrl(Object body);

    Bundle getProtocal();
    void checkTelValid(String tel);

    String getTel();
}
