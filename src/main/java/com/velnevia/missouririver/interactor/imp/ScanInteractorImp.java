/*
 * Keeps the Context and ScanPresenter passed in at construction; apart from that constructor, this
 * class adds no methods of its own.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.ScanInteractor;
import com.velnevia.missouririver.presenter.ScanPresenter;

public class ScanInteractorImp extends BaseInteractorImp implements ScanInteractor {
    private ScanPresenter mPresenter;
    private Context mContext;

    public ScanInteractorImp(Context context, ScanPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }
}
