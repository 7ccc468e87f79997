/*
 * Builds the two tabs of the daily lock screen: initialize creates a lock history fragment and an
 * operation record fragment and gives them to the view's adapter. No requests are made, so the
 * loading and network callbacks are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velnevia.missouririver.presenter.DailyLockPresenter;
import com.velnevia.missouririver.ui.fragment.LockHistoryFragment;
import com.velnevia.missouririver.ui.fragment.OperationRecordFragment;
import com.velnevia.missouririver.view.DailyLockView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class DailyLockPresenterImp extends BasePresenterImp implements DailyLockPresenter {
    private DailyLockView IView;
    private Context mContext;

    public DailyLockPresenterImp(Context mContext, DailyLockView view) {
        super(mContext, view);
        this.mContext = mContext;
        this.IView = view;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseSuccess(Object data, String api, String msg) {

    }

    @Override
    public void responseError(Request call, Response respose, Exception e, String api, String msg) {

    }

    @Override
    public void networkError(Request call, Exception e, String api) {

    }

    @Override
    public void initialize() {
        List<Fragment> fragments = new ArrayList<>();
        // Fresh fragment instances are created on every initialize call, and the view receives
        // them in this order: history first, then operation records.
        fragments.add(new LockHistoryFragment());
        fragments.add(new OperationRecordFragment());
        IView.setAdapter(fragments);
    }
}
