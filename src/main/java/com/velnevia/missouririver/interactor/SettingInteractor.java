/*
 * Declares the settings operations: clearing stored login data and building password-change
 * arguments.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

public interface SettingInteractor extends BaseInteractor {
    void cleanSharePrefrence();

    Bundle getResetPwdBundle();
}
