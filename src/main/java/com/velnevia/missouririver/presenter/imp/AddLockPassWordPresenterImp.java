/*
 * Handles the form for adding or changing a lock password by passing its fields to an
 * AddLockPasswordInteractor that was built with this presenter as its callback. When the
 * interactor reports "save_password" or "modify" through responseSuccess, a long toast is shown
 * and the view is closed. Time fields open a picker only after the soft keyboard for that field is
 * hidden.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.KeyboardUtils;
import com.velnevia.missouririver.interactor.AddLockPasswordInteractor;
import com.velnevia.missouririver.interactor.imp.AddLockPasswordInteractorImp;
import com.velnevia.missouririver.presenter.AddLockPassWordPresenter;
import com.velnevia.missouririver.view.AddLockPasswordView;

import okhttp3.Request;

public class AddLockPassWordPresenterImp extends BasePresenterImp implements AddLockPassWordPresenter {
    /**
     * This keeps its own copy of the context for toasts and the keyboard call; the base class
     * receives the same context in the constructor.
     */
    private Context context;
    private AddLockPasswordView IView;
    private AddLockPasswordInteractor mInteractor;

    public AddLockPassWordPresenterImp(Context context, AddLockPasswordView iView) {
        super(context, iView);
        this.context = context;
        this.IView = iView;
        mInteractor = new AddLockPasswordInteractorImp(context, this);
    }

    @Override
    public void initialize() {
        // No screen-specific setup happens here; the work is left to the base implementation.
        super.initialize();
    }


    @Override
    public void responseSuccess(Object result, String controlTag, String requestTag) {
        // Only the two success tags are handled; any other tag leaves the screen open and shows
        // nothing.
        switch (controlTag) {
            case "save_password":
                ToastUtils.showWithDuration(context, "添加成功", Toast.LENGTH_LONG);
                IView.close();
                break;
            case "modify":
                ToastUtils.showWithDuration(context, "修改成功", Toast.LENGTH_LONG);
                IView.close();
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String controlTag, String requestTag) {

    }

    @Override
    public void networkError(Request call, Exception e, String requestTag) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTimePicker(TextView textView) {
        // The keyboard tied to this field is hidden first, then a picker built for the same
        // TextView is shown.
        KeyboardUtils.hideSoftInput(context, textView);
        mInteractor.getTimePicker(textView).show();
    }

    @Override
    public void savePassword(String serialId, String userName, String userPhone, String password, String startTime, String endTime, String remark, String messageContent, String type) {
        // This passes the arguments through in the order it received them; the server reply
        // arrives later as "save_password" or "modify".
        mInteractor.savePassword(serialId, userName, userPhone, password, startTime, endTime, remark, messageContent, type);
    }

    @Override
    public void changePassword(String passwordId, String password, String type, String userName, String userPhone,
                               String startTime, String endTime, String remark, String messageContent) {
        // Unlike savePassword, this takes the password and type right after the id; swapping
        // two of these Strings still compiles.
        mInteractor.changePassword(passwordId, password, type, userName, userPhone, startTime, endTime,remark, messageContent);
    }
}
