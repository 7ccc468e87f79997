/*
 * Presenter for the user's profile page. getUserInfo sends an authorised GET with operate
 * "get_user_info". The reply returns through responseSuccess to setUserInfo, where the interactor
 * builds a User and each view field is filled from it. Row clicks are forwarded as view
 * navigation. The two power-report entries first check membership, then the smart_power_bind
 * authority.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.MineInteractor;
import com.velnevia.missouririver.interactor.imp.MineInteractorImp;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.MinePresenter;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.view.IMineView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Request;

public class MinePresenterImp extends BasePresenterImp implements MinePresenter {
    private IMineView IView;
    private MineInteractor mInteractor;

    public MinePresenterImp(Context context, IMineView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new MineInteractorImp(context, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The Authorization header is the word "token" and a space, followed by the stored token;
        // the params map is sent empty.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // This presenter is passed as callback, and the operate "get_user_info" must match the
        // case in responseSuccess for the reply to be shown.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetUserInfo(),
                "get_user_info", "", RequestUtil.mShowError, "", this);
    }

    @Override
    public void setUserInfo(Object response) {
        User mUser = mInteractor.getUserInfo(response);
        IView.setName(mInteractor.getName(mUser));
        IView.setTel(mInteractor.getTel(mUser));
        IView.setCompany(mUser.getCompany());
        IView.setApartment(mUser.getCompany_brand());
        IView.setMember(mUser.getVipName());
        // getVipColor gives a colour resource id, which is resolved here to an actual colour
        // before it reaches the view.
        IView.setMemberColor(mContext.getResources().getColor(mUser.getVipColor()));
        IView.setShuiDi(mUser.getShuiDi());
    }

    @Override
    public void onRlUserClick() {
        IView.skipUserInfo();
    }

    @Override
    public void onrRlMemberClick() {
        IView.skipWebView(mInteractor.getMemberBundle());
    }

    @Override
    public void onRlOpinionClick() {
        IView.skipOpinion();
    }

    @Override
    public void onRlHelpClick() {
        IView.skipHelp();
    }

    @Override
    public void onRlAboutUsClick() {
        IView.skipAboutUs();
    }

    @Override
    public void onRlSetClick() {
        IView.skipSetting();
    }

    @Override
    public void onRlMsgClick() {
        IView.skipMsg();
    }

    @Override
    public void getNewMsgNotifyCount() {
        IView.setNewMsgNotifyVisible(mInteractor.getNewMsgNotifyCount());
    }

    @Override
    public void toPowerBi() {
        // Non-members are sent to the show-power screen. Members without the permission get no
        // view call from this method.
        if (!isMember(MyApp.sUser.getVip_level())) {
            IView.skipShowPower();
        }else if (hasPermission(MyApp.sDecentralAuthority.getSmart_power_bind())){
            IView.toPowerBi();
        }
    }

    @Override
    public void toPowerBiTwo() {
        // Same gating as toPowerBi; only the final view call differs.
        if (!isMember(MyApp.sUser.getVip_level())) {
            IView.skipShowPower();
        }else if (hasPermission(MyApp.sDecentralAuthority.getSmart_power_bind())){
            IView.toPowerBiTwo();
        }
    }

    @Override
    public void responseSuccess(Object response, String operate, String type) {
        switch (operate) {
            case "get_user_info":
                setUserInfo(response);
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception error, String operate, String type) {

    }

    @Override
    public void networkError(Request call, Exception error, String operate) {

    }
}
