package com.velnevia.missouririver.interactor;

import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

public interface AddLockPasswordInteractor extends BaseInteractor {

    TimePickerView getTimePicker(TextView textView);// 获取时间选择器

    /**
     * Unlike savePassword, changePassword takes passwordId in place of serialId and takes the
     * password and its type right after it.
     */
    void savePassword(String serialId, String userName, String userPhone, String password, String startTime, String endTime, String remark, String messageContent, String type);

    void changePassword(String passwordId, String password, String type, String userName, String userPhone, String startTime, String endTime, String remark, String messageContent);
}
