package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.User;

import java.util.List;

public interface CotenantPresenter extends BasePresenter {
    @Override
    void initialize();

    /**
     * Co-tenants are addressed by list position, so pos must match the list given to
     * functionClick.
     */
    void setUserName(String text, int pos);

    void setUserTel(String text, int pos);

    void functionClick(List<User> mUsers);

    String getName(User user, int pos);

    void tenantClick();

    String getUserName(User user);

    String getUserTel(User user);
}
