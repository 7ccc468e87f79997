package com.velnevia.missouririver.view;

/**
 * Splash screen callbacks that route to the guide, login or one of two main screens.
 */
public interface ISplashView {

    void toGuide();

    void toCentralizeMain();

    void toMain();

    void toLogin();

}
