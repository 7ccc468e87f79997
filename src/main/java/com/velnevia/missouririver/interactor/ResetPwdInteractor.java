/*
 * Declares the password-reset operations: code request, reset submission, phone check, preference
 * clearing and the stored phone number.
 */
package com.velnevia.missouririver.interactor;

public interface ResetPwdInteractor extends BaseInteractor {

    boolean getCode(String tel);

    void resetPwd(String tel, String code, String pwd);

    int getDefaultTime();

    void cleanSharePrefrence();

    void checkTelValid(String tel);

    String getTel();

}
