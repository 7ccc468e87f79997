/*
 * Forwards notification setting changes to the presenter: postSetting passes the id and status
 * flag straight to MsgNotifySetPresenter.postSetting and sends no request of its own.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.MsgNotifySetInteractor;
import com.velnevia.missouririver.presenter.MsgNotifySetPresenter;

public class MsgNotifySetInteractorImp implements MsgNotifySetInteractor {
    private Context mContext;
    MsgNotifySetPresenter mPresenter;

    public MsgNotifySetInteractorImp(Context context, MsgNotifySetPresenter presenter) {
        mContext = context;
        mPresenter = presenter;


    }

    @Override
    public void postSetting(int id, boolean status) {
        mPresenter.postSetting(id, status);

    }
}
