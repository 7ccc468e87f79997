package com.velnevia.missouririver.presenter;

/**
 * Extends BasePresenter with parameterless row click handlers and fetches. setUserInfo takes an
 * untyped Object, so its argument type is not checked.
 */
public interface MinePresenter extends BasePresenter {
    void getNewMsgNotifyCount();

    void getUserInfo();

    void setUserInfo(Object user);

    void onRlAboutUsClick();

    void onRlHelpClick();

    void onRlOpinionClick();

    void onRlSetClick();

    void onRlMsgClick();

    void onRlUserClick();
    void onrRlMemberClick();
    void toPowerBi();
    void toPowerBiTwo();

}
