/*
 * Drives the add-follow-up form: initialize hands the view the demand options, picker taps open
 * lists the interactor supplies, and each selection is written back to its field. The list of
 * follow-up users is fetched over the network, and the get_follow_user reply opens the picker. The
 * chosen user's id is stored in the interactor for the save request, while only the name is shown.
 * Save passes every field to the interactor, and the add_documentary reply closes the form.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.AddDocumentaryInteractor;
import com.velnevia.missouririver.interactor.imp.AddDocumentaryInteractorImp;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.AddDocumentaryPresenter;
import com.velnevia.missouririver.view.IAddDocumentaryView;

import java.util.List;

import okhttp3.Request;

/**
 * description: 添加跟单presenter
 */

public class AddDocumentaryPresenterImp extends BasePresenterImp implements AddDocumentaryPresenter {

    private AddDocumentaryInteractor mInteractor;//接口对象
    private IAddDocumentaryView IView;

    public AddDocumentaryPresenterImp(Context context, IAddDocumentaryView IView) {
        super(context, IView);
        this.IView = IView;
        this.mInteractor = new AddDocumentaryInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        // The demand options come from the interactor and are handed to the view when it is first
        // set up.
        IView.initialize(mInteractor.getDemand());
    }


    @Override
    public void responseSuccess(Object result, String requestTag, String code) {
        // Replies are routed by request tag; other tags are ignored.
        switch (requestTag) {
            case "add_documentary":
                //添加跟单成功后执行的方法
                if (IView.isShowingLoading()) {
                    hideLoading();
                    IView.close();
                }
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.add_success));
                break;
            case "get_follow_user"://解析跟进人数据
                getFollowUser(result);
                break;
        }
    }

    /**
     * 解析跟进人数据
     */
    private void getFollowUser(Object result) {
        // The reply is parsed into User objects and shown as a list the user picks from.
        List<User> followUserList = mInteractor.analysisFollowUser(result);
        IView.selectFollowUser(followUserList);
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String requestTag, String code) {

    }

    @Override
    public void networkError(Request call, Exception e, String requestTag) {

    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }


    @Override
    public void dateClickEvent() {
        IView.selectDate();
    }

    @Override
    public void dateClick(String date) {
        IView.setDate(date);
    }

    @Override
    public void sexClickEvent() {
        IView.selectSex(mInteractor.getSex());
    }

    @Override
    public void fromClickEvent() {
        IView.selectFrom(mInteractor.getFroms());
    }

    @Override
    public void priorityClickEvent() {
        IView.selectPriority(mInteractor.getPriorities());
    }

    @Override
    public void userTypeClickEvent() {
        IView.selectUserType(mInteractor.getUserTypes());
    }

    @Override
    public void followUserClickEvent() {
        // Nothing is shown yet; the picker opens only when the get_follow_user reply comes back.
        mInteractor.getFollowUsers();
    }

    @Override
    public void sexSelected(String sex) {
        IView.setSex(sex);
    }

    @Override
    public void prioritySelected(String priority) {
        IView.setPriority(priority);
    }

    @Override
    public void FromSelected(String from) {
        IView.setFrom(from);
    }

    @Override
    public void userTypeSelected(String userType) {
        IView.setUserType(userType);
    }

    @Override
    public void followUserSelected(User item) {
        // The id is turned into a string and kept in the interactor for the save request; the view
        // only receives the name.
        mInteractor.setUserId("" + item.getId());
        IView.setFollowUser(item.getName());
    }

    @Override
    public void saveClickEvent(String name, String sex, String tel, String from, String priority, String date, String areaDemand, String minMoney, String maxMoney, String people, String userType, String followUser, String remark, String demand, String lease, String appointmentDate, String appointmentTime) {
        // Every value is passed on as entered; this presenter does no checking before the request.
        mInteractor.addDocumentary(name, sex, tel, from, priority, date, areaDemand, minMoney, maxMoney, people, userType, followUser, remark, demand, lease, appointmentDate, appointmentTime);
    }

    @Override
    public void appointmentDateClickEvent() {
        IView.selectAppointmentDate();
    }

    @Override
    public void appointmentTimeClickEvent() {
        IView.selectAppointmentTime();
    }

    @Override
    public void appointmentDateClick(String date) {
        IView.setAppointmentDate(date);
    }

    @Override
    public void appointmentTimeClick(String time) {
        IView.setAppointmentTime(time);
    }
}
