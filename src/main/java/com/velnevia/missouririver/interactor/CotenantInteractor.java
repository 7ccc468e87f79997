package com.velnevia.missouririver.interactor;

import android.content.Intent;

import com.velnevia.missouririver.model.User;

import java.util.List;

public interface CotenantInteractor extends BaseInteractor {
    boolean isDatasValidate(List<User> data);

    /**
     * position is an int passed alongside the user, not read from it.
     */
    String getName(User user, int position);

    Intent getIntent(List<User> datas);

    String getUserName(User data);

    String getUserTel(User data);
}
