package com.velnevia.missouririver.presenter;

import android.widget.TextView;

public interface AddLockPassWordPresenter extends BasePresenter{
    void showTimePicker(TextView view);
    void savePassword(String userName, String userPhone,
                      String lockId, String BID, String password,
                      String startTime, String endTime, String type, String remark);

    /**
     * Same nine String parameters in the same order as savePassword, so callers can pass one set
     * of values to either method.
     */
    void changePassword(String userName, String userPhone,
                      String lockId, String BID, String password,
                      String startTime, String endTime, String type, String remark);

}
