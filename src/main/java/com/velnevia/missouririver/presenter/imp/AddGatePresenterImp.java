/*
 * Drives the add-gateway screen. On start it shows a short toast naming the central or decentral
 * mode, based on the type of the app-wide config object. Gateway details go to the interactor,
 * with separate calls for house-based and floor-based registration. The add_gate reply shows a
 * success dialog, and the screen closes only when that dialog is confirmed. getFloors turns a
 * chosen apartment into its list of floor names, or returns null after a toast when no usable
 * apartment was chosen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.interactor.AddGateInteractor;
import com.velnevia.missouririver.interactor.imp.AddGateInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.presenter.AddGatePresenter;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.AddGateWayView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * description:添加网关页面的presenter层
 */

public class AddGatePresenterImp extends BasePresenterImp implements AddGatePresenter {

    private Context mContext;
    private AddGateWayView IView;
    private AddGateInteractor mInteractor;

    public AddGatePresenterImp(Context context, AddGateWayView IView) {
        super(context, IView);
        this.mContext = context;
        this.IView = IView;
        this.mInteractor = new AddGateInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        // The two checks are independent; if the config is neither type, no toast appears.
        if (MyApp.SApiconfig instanceof ApiCentralConfig) {
            ToastUtils.showWithDuration(mContext, "集中式", 1);
        }
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            ToastUtils.showWithDuration(mContext, "分散式", 1);
        }
    }

    /**
     * 请求成功后，执行的方法，根据不同的请求类型执行不同的代码
     */
    @Override
    public void responseSuccess(Object result, String requestTag, String code) {
        switch (requestTag) {
            case "add_gate"://添加网关请求成功
                LogUtil.log(result, requestTag, code);
                // The reply is logged and a dialog is shown; the screen closes only after the user
                // confirms, not when the reply arrives.
                DialogUtil.showAddSuccess(mContext, new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object obj) {
                        LogUtil.log(obj);
                        IView.close();
                    }
                });
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String requestTag, String code) {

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
    public void upLoadMessage(String gatewayCode, String verifyCode, String houseId, String remark) {
        // Registration by house id; the interactor builds and sends the request, and the add_gate
        // reply comes back to responseSuccess.
        mInteractor.upLoadMessage(gatewayCode, verifyCode, houseId, remark);
    }

    @Override
    public List<String> getFloors(Apartment apartment) {
        List<String> floors = null;
        // A null apartment and an apartment with id 0 each show their own toast and return null,
        // so callers must handle null. Otherwise the floor names are returned in the same order as
        // getFloors gives them.
        if (apartment == null) {
            ToastUtils.showShort(mContext, "请选择公寓");
        } else if (apartment != null && apartment.getId() != 0) {
            floors = new ArrayList<>();
            for (Apartment.FloorsBean floorsBean : apartment.getFloors()) {
                floors.add(floorsBean.getNumName());
            }
        } else {
            ToastUtils.showShort(mContext, "请重新选择公寓");
        }
        return floors;
    }

    @Override
    public void upLoadMessageCentral(String gatewayCode, String verifyCode, String floorId, String remark) {
        // Registration by floor id instead of house id; otherwise it passes the same code, verify
        // code and remark on to the interactor.
        mInteractor.upLoadMessageCentral(gatewayCode, verifyCode, floorId, remark);
    }
}
