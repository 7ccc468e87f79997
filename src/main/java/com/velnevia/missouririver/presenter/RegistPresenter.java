/*
 * Contract for the registration presenter: requesting a code, registering, opening the protocol
 * page, fetching a special URL and teardown.
 */
package com.velnevia.missouririver.presenter;

public interface RegistPresenter extends BasePresenter {

    void onDestroy();

    void skipProtocal();

    void regist(String tel, String code, String pwd);

    void getCode(String tel);

    void getSpecialUrl();

}
