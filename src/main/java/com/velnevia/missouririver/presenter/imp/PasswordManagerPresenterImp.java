/*
 * Presenter for a lock's password list, with delete and freeze actions. Unlike the other
 * presenters, it creates its interactor only in initialize, so deletePassword, freezePassword and
 * success need initialize to run first. Results are handled in success, keyed by operate: the list
 * becomes an adapter, a delete shows a toast and reloads the list, and a status change only shows
 * a toast. responseSuccess and the other base callbacks are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.interactor.imp.PasswordManagerInteractor;
import com.velnevia.missouririver.interactor.imp.PasswordManagerInteractorImp;
import com.velnevia.missouririver.presenter.PasswordManagerPresenter;
import com.velnevia.missouririver.view.PasswordManagerView;

import okhttp3.Request;

public class PasswordManagerPresenterImp extends BasePresenterImp implements PasswordManagerPresenter {
    private Context context;
    private PasswordManagerView IView;
    private PasswordManagerInteractor mInteractor;

    public PasswordManagerPresenterImp(Context context, PasswordManagerView IView) {
        super(context, IView);
        this.context = context;
        this.IView = IView;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initialize() {
        // Created here rather than in the constructor; until initialize runs, mInteractor is null.
        mInteractor = new PasswordManagerInteractorImp(context, this);
        mInteractor.getPasswordList((String) IView.getIntent().getExtras().get("serial_id"));
    }

    @Override
    public void skipAddLPassword() {
        IView.skipAddLPassword();
    }

    @Override
    public void success(Object response, String operate, String tag) {
        switch (operate) {
            case "password_manager_list":
                IView.setAdapter(mInteractor.getAdapter(response.toString()));
                break;
            case "delete_password":
                // Uses the mContext inherited from BasePresenterImp, not the context field, to
                // show the "deleted" toast.
                ToastUtils.showWithDuration(mContext, "删除成功", 1);
                // Re-fetches the list for the same serial_id, so the deleted entry disappears once
                // the "password_manager_list" reply arrives.
                mInteractor.getPasswordList((String) IView.getIntent().getExtras().get("serial_id"));
                break;
            case "is_delete":
                // Only a toast is shown here; the list is not reloaded after a status change.
                ToastUtils.showWithDuration(mContext, "密码状态已更改", 1);
                break;
        }
    }

    @Override
    public void error(Request call, okhttp3.Response response, Context context, Exception error, String operate, String tag) {

    }

    @Override
    public void inProgress(int inProgress) {

    }

    @Override
    public void deletePassword(String passwordId) {
        mInteractor.deletePwd(passwordId);
    }

    @Override
    public void freezePassword(String passwordId, String enable) {
        // The enable string is passed to the interactor unchanged.
        mInteractor.freezePassword(passwordId, enable);
    }

    /**
     * Empty; this class handles its results in success instead.
     */
    @Override
    public void responseSuccess(Object response, String operate, String type) {

    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception error, String operate, String type) {

    }

    @Override
    public void networkError(Request call, Exception error, String operate) {

    }

}
