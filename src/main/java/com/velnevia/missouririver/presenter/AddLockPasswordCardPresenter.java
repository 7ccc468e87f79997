package com.velnevia.missouririver.presenter;

import android.widget.TextView;

public interface AddLockPasswordCardPresenter extends BasePresenter {

    void showTimePicker(TextView view);

    void createCard(String serialId,String userName,String userPhone,
                    String cardNumber,String startTime,String endTime ,
                    String remark);

    /**
     * Parameter list is like createCard's, starting with the password id in place of the serial
     * id.
     */
    void changeCard(String passwordId,String userName,String userPhone,
                    String cardNumber,String startTime,String endTime ,
                    String remark);
}
