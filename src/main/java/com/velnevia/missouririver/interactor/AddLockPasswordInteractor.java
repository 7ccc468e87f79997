package com.velnevia.missouririver.interactor;

import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

public interface AddLockPasswordInteractor extends BaseInteractor {

    TimePickerView getTimePicker(TextView tv);// 获取时间选择器

    /**
     * End time comes before start time in both methods. Only savePassword takes random, and only
     * changePassword takes passwordId, placed after passWord.
     */
    void savePassword(String lockName, String passWord, String usedName, String phoneNumber, String changeEndTime, String changeStartTime, String remark, String random, String timePwd);

    void changePassword(String lockName, String passWord, String passwordId, String usedName, String phoneNumber, String changeEndTime, String changeStartTime, String remark, String timePwd);
}
