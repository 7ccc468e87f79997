/*
 * Declares a time picker bound to a TextView, plus create and change calls for a card. Both calls
 * carry the holder's name, phone, card number, start and end times, and a remark.
 */
package com.velnevia.missouririver.interactor;

import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

public interface AddLockPasswordCardInbteractor extends BaseInteractor {

    TimePickerView getTimePicker(TextView textView);// 获取时间选择器

    /**
     * changeCard takes passwordId where createCard takes serialId.
     */
    void createCard(String serialId, String userName, String userPhone, String cardNumber, String startTime, String endTime, String remark);

    void changeCard(String passwordId, String userName, String userPhone, String cardNumber, String startTime, String endTime, String remark);
}
