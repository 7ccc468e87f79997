/*
 * Sets up the gateway detail screen by handing the view two pages: a bound-lock fragment first and
 * a gateway message fragment second. The class has no interactor, and its response and loading
 * callbacks do nothing, so initialize is the only method with an effect.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velnevia.missouririver.presenter.GateDetailPresenter;
import com.velnevia.missouririver.ui.fragment.BoundLockFragment;
import com.velnevia.missouririver.ui.fragment.GateMessageFragment;
import com.velnevia.missouririver.view.GateDetailView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

/**
 * 网关详情业务逻辑
 *
 */

public class GateDetailPresenterImp extends BasePresenterImp implements GateDetailPresenter {
    private GateDetailView IView;
    /**
     * Kept as a separate field because this class calls the one-argument super constructor, and
     * only the context is passed up.
     */
    private Context mContext;

    public GateDetailPresenterImp(Context context, GateDetailView iView) {
        super(context);
        mContext = context;
        IView = iView;
    }

    @Override
    public void initialize() {
        // A fresh fragment list is built on each initialize call.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new BoundLockFragment());
        fragments.add(new GateMessageFragment());
        IView.setFragments(fragments);
    }

    @Override
    public void responseSuccess(Object jsonObject, String requestType, String businessString) {

    }

    @Override
    public void responseError(Request request, Response response, Exception e, String requestType, String businessString) {

    }

    @Override
    public void networkError(Request request, Exception e, String requestType) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
