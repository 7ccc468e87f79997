package com.velnevia.missouririver.presenter;

import android.widget.TextView;

public interface AddLockPasswordCardPresenter extends BasePresenter {

    void showTimePicker(TextView view);

    void createCard(String cardNumber,String userName,String userPhone,
                    String beginTime,String endTime,String type ,
                    String remark);

    /**
     * Parameter list is identical to createCard, starting with the card number.
     */
    void changeCard(String cardNumber,String userName,String userPhone,
                    String beginTime,String endTime,String type ,
                    String remark);
}
