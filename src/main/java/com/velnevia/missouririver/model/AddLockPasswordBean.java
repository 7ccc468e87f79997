/*
 * Form fields for adding a lock password, readable through getters only; no setters or
 * notifyPropertyChanged calls appear here, so this class itself never signals a change to bound
 * views.
 */
package com.velnevia.missouririver.model;

import android.databinding.BaseObservable;

/**
 * 添加门锁密码页绑定的表单
 */
public class AddLockPasswordBean extends BaseObservable {

    private String phoneNumber;
    private String password;
    private String otherDetail;
    private String user_name;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getOtherDetail() {
        return otherDetail;
    }

    public String getUser_name() {
        return user_name;
    }
}
