/*
 * Handles digit passwords for a lock. getTimePicker builds the same date-time picker as the card
 * interactor and writes the chosen time into the given TextView, and savePassword and
 * changePassword check five fields before posting. Both send password_type "0" along with the
 * caller's type under digit_pwd_type and the caller's messageContent, which the card interactor
 * leaves empty. savePassword posts to saveLockPassword under "save_password", keyed by serialId.
 * changePassword posts to changePassword under "modify", keyed by passwordId. Each passes the
 * presenter as receiver.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddLockPasswordInteractor;
import com.velnevia.missouririver.presenter.AddLockPassWordPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddLockPasswordInteractorImp extends BaseInteractorImp implements
        AddLockPasswordInteractor {
    /**
     * Used for the toasts, for resolving the picker background colour and for reading the token
     * from SPHelper.
     */
    private Context context;
    private AddLockPassWordPresenter mPresenter;

    public AddLockPasswordInteractorImp(Context context, AddLockPassWordPresenter
            addLockPassWordPresenter) {
        this.context = context;
        this.mPresenter = addLockPassWordPresenter;
    }

    @Override
    public TimePickerView getTimePicker(final TextView textView) {

        //时间选择器
        TimePickerView pvTime;
        //控制时间范围
        Calendar calendar = Calendar.getInstance();

        // startDate and endDate limit how far the wheels scroll. The picker opens on the current
        // time through setDate(calendar).
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);
        // Seconds stay in the pattern even though the seconds wheel is hidden, so the text set on
        // the view always has the full yyyy-MM-dd HH:mm:ss shape.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //时间选择器
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar c_calendar = Calendar.getInstance();
                c_calendar.setTime(date);
                // The chosen time exists only as the TextView's text. Callers read it back from
                // there and pass it as startTime or endTime.
                textView.setText(sdf.format(c_calendar.getTime()));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消").setSubmitText("确认")
                .setContentSize(18).setTitleSize(20).setTitleText("")
                .setOutSideCancelable(true).isCyclic(false)
                .setTitleColor(0xFF000000)
                .setSubmitColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setTitleBgColor(0xFFffffff)
                .setBgColor(ContextCompat.getColor(context, R.color.c_FFFFFF))
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        // The picker is returned unshown, and the caller must display it. setType shows year,
        // month, day, hour and minute and hides seconds. A tap outside cancels, and
        // isDialog(false) keeps it out of a dialog.
        return pvTime;

    }

    @Override
    public void savePassword(String serialId, String userName, String userPhone, String password, String
            startTime, String endTime, String remark, String messageContent, String type) {
        // Five fields are checked in this order, and only the first empty one is reported.
        // serialId, remark, messageContent and type are passed through unchecked. A null among the
        // checked strings throws NullPointerException.
        if (userName.equals("")) {
            ToastUtils.showWithDuration(context, "请输入使用人姓名", Toast.LENGTH_LONG);
        } else {
            if (userPhone.equals("")) {
                ToastUtils.showWithDuration(context, "请输入使用人手机号", Toast.LENGTH_LONG);
            } else {
                if (password.equals("")) {
                    ToastUtils.showWithDuration(context, "请输入密码", Toast.LENGTH_LONG);
                } else {
                    if (startTime.equals("")) {
                        ToastUtils.showWithDuration(context, "请选择启用时间", Toast.LENGTH_LONG);
                    } else {
                        if (endTime.equals("")) {
                            ToastUtils.showWithDuration(context, "请选择失效时间", Toast.LENGTH_LONG);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            Map<String, String> mMapHeader = new HashMap<>();
                            // The lock is identified by serialId on creation, while changePassword
                            // identifies the existing entry by passwordId.
                            map.put("serial_id", serialId);
                            map.put("password", password);
                            map.put("terminal", "Android");
                            map.put("password_type", "0");
                            // type is passed through as given, next to the fixed
                            // password_type "0".
                            map.put("digit_pwd_type", type);
                            map.put("user_name", userName);
                            map.put("mobile", userPhone);
                            map.put("enable_time", startTime);
                            map.put("disable_time", endTime);
                            map.put("remark", remark);
                            map.put("message_content", messageContent);
                            // The token is fetched from SPHelper at send time, so a token stored
                            // after construction is still used.
                            mMapHeader.put("Authorization", "token " +
                                    SPHelper.getToken(context));
                            // Shares the saveLockPassword endpoint and "save_password" tag with
                            // the card interactor's createCard. The two differ in password_type
                            // and in the fields they send.
                            RequestUtil.post(context, mMapHeader, map, MyApp.SApiconfig
                                    .saveLockPassword(), "save_password", "",
                                    RequestUtil.mShowError, "", mPresenter);
                        }
                    }
                }
            }
        }

    }

    /**
     * Parameter order differs from savePassword: password and type come before userName. Since
     * every parameter is a String, swapped arguments still compile and would be posted under the
     * wrong keys.
     */
    @Override
    public void changePassword(String passwordId, String password, String type, String userName,
                               String userPhone, String startTime, String endTime, String remark,
                               String messageContent) {
        // Runs the same five checks with the same toasts, in the same order, as savePassword. Only
        // the first empty field is reported, and passwordId, type, remark and messageContent go
        // out unchecked.
        if (userName.equals("")) {
            ToastUtils.showWithDuration(context, "请输入使用人姓名", Toast.LENGTH_LONG);
        } else {
            if (userPhone.equals("")) {
                ToastUtils.showWithDuration(context, "请输入使用人手机号", Toast.LENGTH_LONG);
            } else {
                if (password.equals("")) {
                    ToastUtils.showWithDuration(context, "请输入密码", Toast.LENGTH_LONG);
                } else {
                    if (startTime.equals("")) {
                        ToastUtils.showWithDuration(context, "请选择启用时间", Toast.LENGTH_LONG);
                    } else {
                        if (endTime.equals("")) {
                            ToastUtils.showWithDuration(context, "请选择失效时间", Toast.LENGTH_LONG);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            Map<String, String> mMapHeader = new HashMap<>();
                            map.put("terminal", "Android");
                            map.put("password", password.toString());
                            // password_id replaces serial_id here and names the stored entry being
                            // edited.
                            map.put("password_id", passwordId);
                            map.put("terminal", "Android");
                            map.put("password_type", "0");
                            // type is sent unchanged as digit_pwd_type next to the fixed
                            // password_type "0", exactly as in savePassword.
                            map.put("digit_pwd_type", type);
                            map.put("user_name", userName);
                            map.put("mobile", userPhone);
                            map.put("enable_time", startTime);
                            map.put("disable_time", endTime);
                            map.put("remark", remark);
                            map.put("message_content", messageContent);
                            mMapHeader.put("Authorization", "token " +
                                    SPHelper.getToken(context));
                            // Shares the changePassword endpoint and "modify" tag with the card
                            // interactor's changeCard.
                            RequestUtil.post(context, mMapHeader, map, MyApp.SApiconfig
                                    .changePassword(), "modify", "", RequestUtil
                                    .mShowError, "", mPresenter);
                        }
                    }
                }
            }
        }

    }

}
