/*
 * Handles door cards for a lock. getTimePicker builds a date-time picker that writes the chosen
 * time into a given TextView, and createCard and changeCard check the user name, phone and card
 * number before posting. A card is sent as a password entry: the password field holds the card
 * number and password_type is "1", while AddLockPasswordInteractorImp sends "0" to the same
 * endpoints. Creation goes to saveLockPassword under the tag "save_password", editing goes to
 * changePassword under "modify", and both pass the presenter as receiver.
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
import com.velnevia.missouririver.interactor.AddLockPasswordCardInbteractor;
import com.velnevia.missouririver.presenter.AddLockPasswordCardPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddLockPasswordCardInteractorImp extends BaseInteractorImp
        implements AddLockPasswordCardInbteractor {
    private AddLockPasswordCardPresenter mPresenter;
    private Context mContext;

    public AddLockPasswordCardInteractorImp(Context context, AddLockPasswordCardPresenter
            presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public TimePickerView getTimePicker(final TextView textView) {

        //时间选择器
        TimePickerView pvTime;
        //控制时间范围
        Calendar calendar = Calendar.getInstance();

        // startDate and endDate bound the range the wheels can scroll to. The picker opens on the
        // current time through setDate(calendar).
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);
        // The pattern keeps seconds even though the seconds column is hidden, so the TextView
        // always gets the full yyyy-MM-dd HH:mm:ss shape.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The selection is only written into the passed TextView and nothing is stored
                // here. Callers read the chosen time back from that view.
                Calendar c_calendar = Calendar.getInstance();
                c_calendar.setTime(date);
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
                .setBgColor(ContextCompat.getColor(mContext, R.color.c_FFFFFF))
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        // The picker is only built here, and the caller must show it. setType shows year, month,
        // day, hour and minute and hides seconds. A tap outside cancels it, and isDialog(false)
        // shows it in the window rather than as a dialog.
        return pvTime;

    }

    /**
     * The user name, phone and card number are checked in that order, and only the first empty one
     * gets a toast. A null among them throws NullPointerException. serialId, startTime, endTime
     * and remark are not checked, so empty times are posted as they are.
     */
    @Override
    public void createCard(String serialId, String userName, String userPhone, String cardNumber,
                           String startTime, String endTime, String remark) {
        if (userName.equals("")) {
            ToastUtils.showWithDuration(mContext, "请输入使用人姓名", Toast.LENGTH_LONG);
        } else {
            if (userPhone.equals("")) {
                ToastUtils.showWithDuration(mContext, "请输入手机号", Toast.LENGTH_LONG);
            } else {
                if (cardNumber.equals("")) {
                    ToastUtils.showWithDuration(mContext, "请输入门卡号", Toast.LENGTH_LONG);
                } else {
                    Map<String, String> map = new HashMap<>();
                    Map<String, String> mMapHeader = new HashMap<>();
                    // On create, serialId is sent under serial_id; changeCard sends passwordId under
                    // password_id.
                    map.put("serial_id", serialId);
                    // The card number travels in the password field. password_type is "1" in both
                    // card methods and "0" in the digit-password interactor.
                    map.put("password", cardNumber);
                    map.put("terminal", "Android");
                    map.put("password_type", "1");
                    map.put("user_name", userName);
                    map.put("mobile", userPhone);
                    map.put("enable_time", startTime);
                    map.put("disable_time", endTime);
                    map.put("remark", remark);
                    map.put("remark", remark);
                    // message_content is always empty for cards, while the digit-password methods
                    // pass the caller's messageContent.
                    map.put("message_content", "");
                    mMapHeader.put("Authorization", "token " +
                            SPHelper
                                    .getToken(mContext));
                    // Uses the same saveLockPassword endpoint and "save_password" tag as
                    // AddLockPasswordInteractorImp.savePassword.
                    RequestUtil.post(mContext, mMapHeader, map, MyApp.SApiconfig
                            .saveLockPassword(), "save_password", "", RequestUtil
                            .mShowError, "", mPresenter);
                }
            }
        }
    }

    /**
     * Runs the same three checks with the same toasts as createCard. The existing record is
     * identified by passwordId instead of serialId.
     */
    @Override
    public void changeCard(String passwordId, String userName, String userPhone, String cardNumber, String
            startTime, String endTime, String remark) {
        if (userName.equals("")) {
            ToastUtils.showWithDuration(mContext, "请输入使用人姓名", Toast.LENGTH_LONG);
        } else {
            if (userPhone.equals("")) {
                ToastUtils.showWithDuration(mContext, "请输入手机号", Toast.LENGTH_LONG);
            } else {
                if (cardNumber.equals("")) {
                    ToastUtils.showWithDuration(mContext, "请输入门卡号", Toast.LENGTH_LONG);
                } else {
                    Map<String, String> map = new HashMap<>();
                    Map<String, String> mMapHeader = new HashMap<>();
                    map.put("password_id", passwordId);
                    map.put("password", cardNumber);
                    map.put("terminal", "Android");
                    map.put("password_type", "1");
                    map.put("user_name", userName);
                    map.put("mobile", userPhone);
                    map.put("enable_time", startTime);
                    map.put("disable_time", endTime);
                    map.put("remark", remark);
                    map.put("remark", remark);
                    map.put("message_content", "");
                    mMapHeader.put("Authorization", "token " +
                            SPHelper
                                    .getToken(mContext));
                    // Uses the same changePassword endpoint and "modify" tag as the digit-password
                    // edit.
                    RequestUtil.post(mContext, mMapHeader, map, MyApp.SApiconfig
                            .changePassword(), "modify", "", RequestUtil
                            .mShowError, "", mPresenter);
                }
            }
        }
    }

}
