/*
 * Declares the view for following one documentary record over time. It has a log list and the
 * customer's name, phone, room source, appointment time and status. It also has controls for
 * assigning a follow user, changing status, opening details and placing a call.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.User;

import java.util.List;

public interface IDocumentaryScheduleView extends BaseView {
    void initialize();

    void setLogs(List<Documentary.AttributesBean.LogsBean> logs);

    void close();

    void setInfoClickable(boolean clickable);

    void setName(String name);

    void setTel(String tel);

    void setRoomSource(String roomSource, String roomSourceDetail);

    void setAppointmentTime(String appointmentTime);

    /**
     * Status and room source each take a main text plus a second detail or remark text.
     */
    void setStatus(String status, String statusRemark);

    void setDistributionVisible(int visiable);

    void setFunctionVisible(int visiable);

    void setDistributionText();

    void selectFollowUser(List<User> userList);

    void skipDocumentaryDetail(Bundle bundle);

    void skipDocumentaryStatusChanged(Bundle bundle);

    void showPopwindow();

    /**
     * The call is handed over as a prepared Intent.
     */
    void call(Intent param);
}
