/*
 * Declares three navigation and dismissal calls, none of which take arguments.
 */
package com.velnevia.missouririver.view;

/**
 * 登录 / 注册 chooser.
 */
public interface ICheckLoginView extends BaseView {

    void skipToLogin();

    void skipRegist();

    void closeRedPocket();
}
