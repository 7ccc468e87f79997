/*
 * Drives the screen that shows one record in full and lets a user with edit permission change and
 * save it. getData hands the launch bundle to the interactor, and replies come back through
 * responseSuccess by action: "get_documentary" fills every field and locks them,
 * "update_documentary" shows a toast and closes the activity, and "get_follow_user" opens a user
 * picker. Most pickers work in two steps: a click event asks the view to show options taken from
 * the interactor, and the matching selected callback writes the choice back to the view. The
 * second title button switches between "编辑" and "保存", and its current label decides whether a tap
 * unlocks the fields or submits them.
 */
package com.velnevia.missouririver.presenter.imp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.DocumentaryDetailInteractor;
import com.velnevia.missouririver.interactor.imp.DocumentaryDetailInteractorImp;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.DocumentaryDetailPresenter;
import com.velnevia.missouririver.view.IDocumentaryDetailView;

import java.util.List;

import okhttp3.Request;

/**
 * (内容详情界面) 业务实现类
 */
public class DocumentaryDetailPresenterImp extends BasePresenterImp implements DocumentaryDetailPresenter {

    /**
     * Kept with its own type so the detail-specific view methods can be called. responseSuccess
     * casts it to Activity to finish the screen after a save, so the object passed in has to be
     * one.
     */
    private IDocumentaryDetailView IView;
    private DocumentaryDetailInteractor mInteractor;

    public DocumentaryDetailPresenterImp(Context context, IDocumentaryDetailView IView) {
        super(context, IView);
        this.IView = IView;
        // Uses the base class's mContext rather than the context argument. The interactor is
        // handed this presenter, so its results can come back through the response methods below.
        mInteractor = new DocumentaryDetailInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        // The demand option list is read from the interactor once and given to the view at setup.
        IView.initialize(mInteractor.getDemand());
    }

    @Override
    public void responseSuccess(Object object, String mAction, String mType) {
        // Dispatches on the action tag alone; mType is not read, and an action that matches no
        // case is ignored.
        switch (mAction) {
            case "get_documentary":
                hideLoading();
                // Loading is hidden before the fields are filled, so the indicator clears even if
                // parsing the reply throws.
                setDocumentary(object);
                break;
            case "update_documentary":
                hideLoading();
                // After a save the screen closes instead of going back to read-only mode, so the
                // "编辑" label is not restored here.
                ToastUtils.showShort(mContext, "修改成功");
                ((Activity) IView).finish();
                break;
            case "get_follow_user":
                // No loading indicator is touched for this action; the parsed list goes straight
                // to a picker.
                getFollowUser(object);
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String mAction, String mType) {

    }

    @Override
    public void networkError(Request call, Exception error, String mAction) {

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
    public void getData(Bundle bundle) {
        // The interactor starts loading from the launch bundle; showLoading is not called here.
        mInteractor.getData(bundle);
    }

    @Override
    public void sexClickEvent() {
        // Opens a picker with options from the interactor; the chosen value comes back through
        // sexSelected, which only sets the text.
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
    public void dateClickEvent() {
        // The date picker needs no option list; the picked date comes back through dateClick.
        IView.selectDate();
    }

    @Override
    public void userTypeClickEvent() {
        IView.selectUserType(mInteractor.getUserTypes());
    }

    @Override
    public void followUserClickEvent() {
        // Unlike the other pickers, nothing is shown here. The list appears when a
        // "get_follow_user" reply reaches responseSuccess.
        mInteractor.getFollowUsers();
    }

    @Override
    public void sexSelected(String sex) {
        IView.setSex(sex);
    }

    @Override
    public void FromSelected(String from) {
        IView.setFrom(from);
    }

    @Override
    public void prioritySelected(String priority) {
        IView.setPriority(priority);
    }

    @Override
    public void dateClick(String date) {
        // Picked values go to the view as text and the presenter keeps no copy, so tvTwoClick
        // receives them back from the view as arguments when saving.
        IView.setDate(date);
    }

    @Override
    public void userTypeSelected(String userType) {
        IView.setUserType(userType);
    }

    @Override
    public void appointmentDateClickEvent() {
        // Appointment date and time have separate pickers, but setDocumentary fills both from one
        // book time value.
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

    @Override
    public void tvTwoClick(Bundle bundle, String tvTwoText, String name, String sex, String tel, String from, String priority,
                           String date, String areaDemand, String minMoney, String maxMoney, String people, String userType,
                           String followUser, String remarks, String demand, String lease, String appointmentDate, String appointmentTime) {
        // Without crm_manage_edit neither branch runs. With it, the current label picks the step:
        // "编辑" unlocks every field and relabels the button "保存", and "保存" sends all values to the
        // interactor. Any other label is ignored.
        if (hasPermission(MyApp.userPerssion.crm_manage_edit)) {
            if (tvTwoText.equals("编辑")) {
                setEditable(true);
                IView.setTvTwoText("保存");
            } else if (tvTwoText.equals("保存")) {
                // The fields stay editable and the button stays "保存" while the update runs; on
                // success the activity closes.
                mInteractor.updDocumentary(bundle, name, sex, tel, from, priority, date, areaDemand,
                        minMoney, maxMoney, people, userType, followUser, remarks, demand, lease, appointmentDate, appointmentTime);
            }
        }
    }

    @Override
    public void followUserSelected(User user) {
        // The id is stored in the interactor, while the view only shows the name; for example, a
        // user with id 7 is stored as "7".
        mInteractor.setUserId(user.getId() + "");
        IView.setFollowUser(user.getName());
    }

    @Override
    public String getDemand(List datas) {
        // Converts a list from the view through the interactor; the presenter adds nothing of its
        // own.
        return mInteractor.getDemand(datas);
    }

    /**
     * 解析跟进人并弹出选择
     */
    private void getFollowUser(Object object) {
        List<User> users = mInteractor.analysisFollowUser(object);
        IView.selectFollowUser(users);
    }

    /**
     * 给界面设置数据
     */
    private void setDocumentary(Object object) {
        // The reply is parsed once. Coded fields (sex, source, urgency, customer type) go through
        // the interactor's analysis methods to get display text, and the other fields are shown as
        // stored.
        Documentary documentary = mInteractor.analysisDocumentary(object);
        IView.setTvTwoText("编辑");
        IView.setName(documentary.getAttributes().getName());
        IView.setSex(mInteractor.analysisSex(documentary.getAttributes().getSex()));
        IView.setTel(documentary.getAttributes().getPhone());
        IView.setFrom(mInteractor.analysisFrom(documentary.getAttributes().getSource()));
        // Numeric fields become strings by appending "", so an urgency of 2 becomes "2" before the
        // lookup.
        IView.setPriority(mInteractor.analysisPriority(documentary.getAttributes().getUrgency() + ""));
        IView.setDate(documentary.getAttributes().getWanted_day());
        IView.setAreaDemand(documentary.getAttributes().getAddress());
        IView.setMinMoney(documentary.getAttributes().getMin_rent());
        IView.setMaxMoney(documentary.getAttributes().getMax_rent());
        IView.setLease(documentary.getAttributes().getLength() + "");
        // The same book time value feeds both the date and the time field, each through its own
        // interactor method.
        IView.setAppointmentDate(mInteractor.analysisAppointmentDate(documentary.getAttributes().getBook_time()));
        IView.setAppointmentTime(mInteractor.analysisAppointmentTime(documentary.getAttributes().getBook_time()));
        IView.setDemand(documentary.getAttributes().getHouse_type());
        IView.setPeople(documentary.getAttributes().getHeadcount() + "");
        IView.setUserType(mInteractor.analysisUserType(documentary.getAttributes().getCustomer_type()));
        // The stored operator name is shown here; the id in the interactor is set when a user is
        // picked in followUserSelected.
        IView.setFollowUser(documentary.getAttributes().getOperator_name());
        IView.setRemarks(documentary.getAttributes().getComments());
        // Fields are locked last, after every value is in place, to match the "编辑" label set
        // above, so the next tap unlocks them.
        setEditable(false);
    }

    /**
     * 设置界面是否可编辑
     */
    private void setEditable(boolean isEditable) {
        // Text fields get their editable state and picker fields their clickable state from the
        // same flag, so read and edit mode switch together. A new field has to be added here to
        // follow the toggle.
        IView.setNameEditable(isEditable);
        IView.setTelEditable(isEditable);
        IView.setAreaDemandEditable(isEditable);
        IView.setMinMoneyEditable(isEditable);
        IView.setMaxMoneyEditable(isEditable);
        IView.setLeaseEditable(isEditable);
        IView.setPeopleEditable(isEditable);
        IView.setRemarksEditable(isEditable);
        IView.setSexClickable(isEditable);
        IView.setFromClickable(isEditable);
        IView.setPriorityClickable(isEditable);
        IView.setDateClickable(isEditable);
        IView.setAppointmentDateClickable(isEditable);
        IView.setAppointmentTimeClickable(isEditable);
        IView.setUserTypeClickable(isEditable);
        IView.setFollowUserClickable(isEditable);
        IView.setDemandChangable(isEditable);
    }
}
