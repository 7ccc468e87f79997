/*
 * Declares the profile screen's calls: parsing a User from an Object, a new-message count, a
 * member Bundle, and tel and name from a User.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.User;

public interface MineInteractor extends BaseInteractor {
    User getUserInfo(Object object);

    int getNewMsgNotifyCount();

    Bundle getMemberBundle();

    String getTel(User data);

    String getName(User data);
}
