/*
 * Extends BasePresenter and redeclares initialize. The user name and phone are set per int
 * position, and three getters return Strings derived from a User.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.User;

import java.util.List;

public interface CotenantPresenter extends BasePresenter {
    @Override
    void initialize();

    void setUserName(String userName, int pos);

    void setUserTel(String userTel, int pos);

    void functionClick(List<User> users);

    String getName(User user, int position);

    void tenantClick();

    String getUserName(User user);

    String getUserTel(User user);
}
