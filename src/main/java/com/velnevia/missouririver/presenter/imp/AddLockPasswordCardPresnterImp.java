/*
 * Handles the door-card version of the lock form: it creates a new card or changes an existing one
 * through an AddLockPasswordCardInteractor that reports back to this presenter. On "save_password"
 * or "modify" it shows a long toast and closes the view. The time picker is shown after the
 * field's soft keyboard is hidden.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.KeyboardUtils;
import com.velnevia.missouririver.interactor.AddLockPasswordCardInbteractor;
import com.velnevia.missouririver.interactor.imp.AddLockPasswordCardInteractorImp;
import com.velnevia.missouririver.presenter.AddLockPasswordCardPresenter;
import com.velnevia.missouririver.view.AddLockPasswordCardView;

import okhttp3.Request;

public class AddLockPasswordCardPresnterImp extends BasePresenterImp implements AddLockPasswordCardPresenter {
    /**
     * This declaration hides the base class field of the same name, which file one's presenter
     * uses directly; both fields hold the same context.
     */
    private Context mContext;
    private AddLockPasswordCardView IView;
    private AddLockPasswordCardInbteractor mInteractor;

    public AddLockPasswordCardPresnterImp(Context context, AddLockPasswordCardView IView) {
        super(context, IView);
        this.mContext = context;
        this.IView = IView;
        mInteractor = new AddLockPasswordCardInteractorImp(context, this);
    }



    @Override
    public void responseSuccess(Object result, String controlTag, String requestTag) {
        // These tags are the same as in the password presenter, and only the toast text differs,
        // so the interactor's replies must use these exact strings.
        switch (controlTag) {
            case "save_password"://门卡
                ToastUtils.showWithDuration(mContext, "新增门卡成功", Toast.LENGTH_LONG);
                IView.close();
                break;
            case "modify"://门卡修改
                ToastUtils.showWithDuration(mContext, "修改门卡成功", Toast.LENGTH_LONG);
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
        KeyboardUtils.hideSoftInput(mContext, textView);
        // A new picker is built for each call, tied to the given TextView.
        mInteractor.getTimePicker(textView).show();
    }

    @Override
    public void createCard(String serialId, String userName, String userPhone, String cardNumber, String startTime, String endTime, String remark) {
        // The card number goes in where the password form sends a password; the other fields keep
        // the same order as the password form.
        mInteractor.createCard(serialId, userName, userPhone, cardNumber, startTime, endTime, remark);
    }

    @Override
    public void changeCard(String passwordId, String userName, String userPhone, String cardNumber, String startTime, String endTime, String remark) {
        // passwordId identifies the existing card to change; the remaining fields are passed
        // through in the same order as createCard.
        mInteractor.changeCard(passwordId, userName, userPhone, cardNumber, startTime, endTime, remark);
    }
}
