package com.velnevia.missouririver.interactor;

import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

public interface AddLockPasswordInteractor extends BaseInteractor {

    TimePickerView getTimePicker(TextView tv);// 获取时间选择器

    /**
     * Only savePassword takes serialId, and only changePassword takes passwordId, which comes first
     * there, with password and type right after it.
     */
    void savePassword(String serialId, String userName, String userPhone, String password, String startTime, String endTime, String remark, String messageContent, String type);

    void changePassword(String passwordId, String password, String type, String userName, String userPhone, String startTime, String endTime, String remark, String messageContent);
}
