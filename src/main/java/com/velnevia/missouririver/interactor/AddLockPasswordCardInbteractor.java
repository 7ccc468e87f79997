package com.velnevia.missouririver.interactor;

import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

public interface AddLockPasswordCardInbteractor extends BaseInteractor {

    TimePickerView getTimePicker(TextView tv);// 获取时间选择器

    /**
     * Both methods take end time before start time. changeCard takes cardId and no card number.
     */
    void createCard(String cardName, String cardNo, String changeEndTime, String changeStartTime, String lockName, String phoneNumber, String remark);

    void changeCard(String cardId, String cardName, String changeEndTime, String changeStartTime, String lockName, String phoneNumber, String remark);
}
