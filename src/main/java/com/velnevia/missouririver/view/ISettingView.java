package com.velnevia.missouririver.view;

import android.os.Bundle;

/**
 * Settings screen callbacks: setup, opening password reset with a Bundle, and returning to login.
 */
public interface ISettingView {

    void initialize();

    void skipResetPwd(Bundle bundle);

    void skipLogin();
    
}
