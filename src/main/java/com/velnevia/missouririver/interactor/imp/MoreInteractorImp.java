/*
 * Stores the context and presenter passed to its constructor and declares no methods besides that
 * constructor.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.MoreInteractor;
import com.velnevia.missouririver.presenter.MorePresenter;

/**
 * 更多业务处理
 */

//实现MoreInteractor类
public class MoreInteractorImp extends BaseInteractorImp implements MoreInteractor{

    private Context mContext;//上下文
    private MorePresenter mPresenter;//传递参数

    public MoreInteractorImp(Context context, MorePresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }
}
