/*
 * Contract for the settings presenter, which handles the logout and password-reset clicks.
 */
package com.velnevia.missouririver.presenter;

public interface SettingPresenter extends BasePresenter {

    void logoutClickEvent();

    void resetPwdClickEvent();

}
