/*
 * Supplies the fragments for the lock message screen. The context and presenter are stored but not
 * read by getFragments.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velnevia.missouririver.interactor.LockMessageInteractor;
import com.velnevia.missouririver.presenter.LockMessagePresenter;
import com.velnevia.missouririver.ui.fragment.DeviceStatusFragment;
import com.velnevia.missouririver.ui.fragment.OpenRecordFragment;
import com.velnevia.missouririver.ui.fragment.PasswordManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class LockMessageInteractorImp extends BaseInteractorImp implements LockMessageInteractor {
    private Context mContext;
    private LockMessagePresenter mPresenter;
    public LockMessageInteractorImp(Context context,LockMessagePresenter presenter){
        mContext=context;
        mPresenter=presenter;
    }

    @Override
    public List<Fragment> getFragments() {
        // Builds a new list of fresh instances on each call, always in this order: password
        // manager, open record, device status.
        List<Fragment> list=new ArrayList<>();
        list.add(new PasswordManagerFragment());
        list.add(new OpenRecordFragment());
        list.add(new DeviceStatusFragment());
        return list;
    }
}
