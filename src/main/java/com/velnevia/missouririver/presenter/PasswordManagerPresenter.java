package com.velnevia.missouririver.presenter;

/**
 * Passwords are addressed by a String id, and freezePassword takes enable as a String rather than
 * a boolean.
 */
public interface PasswordManagerPresenter extends BasePresenter {

    void skipAddLPassword();

    void freezePassword(String passwordId,String enable);

    void deletePassword(String passwordId);
}
