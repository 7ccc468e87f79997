/*
 * Login screen callbacks: filling in saved credentials and moving to registration, the main screen
 * or a password reset that carries a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

/**
 * @description: 登录视图
 */
public interface ILoginView extends BaseView {

    void initialize();

    void setPwd(String pwd);

    void setUserName(String userName);

    void regist();

    void skipMain();

    void resetPwd(Bundle bundle);

}
