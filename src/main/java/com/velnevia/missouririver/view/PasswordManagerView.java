/*
 * The getIntent signature matches Activity's own method, so an implementing Activity satisfies it;
 * the rest covers setup, the adapter and navigation.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import com.velnevia.missouririver.adapter.PasswordManagerAdapter;

public interface PasswordManagerView extends BaseView {

    public Intent getIntent();

    public void initialize();

    public void setAdapter(PasswordManagerAdapter adapter);

    public void skipAddLPassword();
}
