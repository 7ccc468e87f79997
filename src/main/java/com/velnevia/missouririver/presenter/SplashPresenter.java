/*
 * Contract for the splash presenter, which checks for a first launch and routes to login, main or
 * centralized main.
 */
package com.velnevia.missouririver.presenter;

public interface SplashPresenter extends BasePresenter {

    /**
     * 跳转至登陆页面
     */
    void toLogin();

    /**
     * 进入主界面
     */
    void toMain();

    /**
     * 进入集中模式首页
     */
    void toCentralizeMain();

    /**
     * Tag:业务判断逻辑
     */
    boolean isFirstOpen();

}
