/*
 * Declares the password manager operations: fetching a lock's password list, building its adapter
 * from the reply, and freezing or deleting a password by its id.
 */
package com.velnevia.missouririver.interactor.imp;

import com.velnevia.missouririver.adapter.PasswordManagerAdapter;
import com.velnevia.missouririver.interactor.BaseInteractor;

public interface PasswordManagerInteractor extends BaseInteractor {
    public PasswordManagerAdapter getAdapter(String response);

    public void getPasswordList(String lockId);

    public void freezePassword(String pwd_id, String frozen);

    public void deletePwd(String pwd_id);


}
