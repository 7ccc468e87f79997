/*
 * Declares the view for a list of co-tenants: rows are filled by position, new rows arrive as User
 * objects, and back(Intent) hands the result out.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.model.User;

public interface ICotenantView extends BaseView {
    void initialize();

    /**
     * position picks which row gets the phone number; setUserName uses the same index.
     */
    void setUserTel(String userTel, int position);

    void setUserName(String userName, int position);

    void addTenant(User user);

    void back(Intent param);
}
