package com.velnevia.missouririver.presenter;

import android.widget.TextView;

public interface AddLockPassWordPresenter extends BasePresenter{
    void showTimePicker(TextView view);
    void savePassword(String serialId, String userName,
                      String userPhone, String password, String startTime,
                      String endTime, String remark, String messageContent, String type);

    /**
     * Nine String parameters like savePassword, but in another order: the password and type come
     * right after the password id.
     */
    void changePassword(String passwordId, String password,
                      String type, String userName, String userPhone,
                      String startTime, String endTime, String remark, String messageContent);

}
