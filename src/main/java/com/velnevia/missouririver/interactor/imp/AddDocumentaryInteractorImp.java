/*
 * Validates the fields of a new customer entry and posts them with the stored token, and also
 * supplies the option lists the form picks from. The choice lists come from DataUtil using
 * mContext. The follow-up user list is requested over the network and handed to mPresenter, and
 * analysisFollowUser and getFollowUsersName then turn a response into User objects and display
 * names. setUserId must run before addDocumentary for an operator to be sent, because mUserId is
 * read only at submission.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddDocumentaryInteractor;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.AddDocumentaryPresenter;
import com.velnevia.missouririver.presenter.imp.AddDocumentaryPresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDocumentaryInteractorImp extends BaseInteractorImp implements AddDocumentaryInteractor {

    private Context mContext;
    private AddDocumentaryPresenter mPresenter;
    /**
     * Operator id. It stays null until setUserId is called, and a value of null or "-1" leaves
     * operator out of the request.
     */
    private String mUserId;

    public AddDocumentaryInteractorImp(Context context, AddDocumentaryPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public List<String> getSex() {
        return DataUtil.getSex(mContext);
    }

    @Override
    public List<String> getFroms() {
        return DataUtil.getTenantFrom(mContext);
    }

    @Override
    public List<String> getPriorities() {
        return DataUtil.getPriorities(mContext);
    }

    @Override
    public List<String> getUserTypes() {
        return DataUtil.getUserType(mContext);
    }

    /**
     * Starts an asynchronous GET tagged get_follow_user with mPresenter as its receiver, and
     * always returns an empty list, so callers get no users from the return value itself.
     */
    @Override
    public List<String> getFollowUsers() {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlFollowUser(), "get_follow_user", "", RequestUtil.mShowError, "获取失败", mPresenter);

        return new ArrayList<>();
    }

    @Override
    public List<String> getDemand() {
        return DataUtil.getHouseDemand(mContext);
    }

    @Override
    public List<User> analysisFollowUser(Object value) {
        return JsonAnalysisUtil.analysisUsers(value);
    }

    /**
     * Maps each user to its name in list order, one entry per user, so the result lines up index
     * for index with users. An empty list gives an empty list.
     */
    @Override
    public List<String> getFollowUsersName(List<User> users) {
        List<String> names = new ArrayList<>();
        for (User user : users) {
            names.add(user.getName());
        }
        return names;
    }

    @Override
    public void setUserId(String id) {
        this.mUserId = id;
    }

    /**
     * Only name, sex, tel, from and priority are required. The checks run in that order and only
     * the first failing field is reported, with no loading shown and no request made. The other
     * fields, followUser aside, are put into the request as given, including null or empty values.
     */
    @Override
    public void addDocumentary(String name, String sex, String tel,
                               String from, String priority, String date,
                               String areaDemand, String minMoney, String maxMoney,
                               String people, String userType, String followUser,
                               String remark, String demand, String lease,
                               String appointmentDate, String appointmentTime) {
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, "请填写客户姓名");
        } else if (StringUtils.isEmpty(sex)) {
            ToastUtils.showShort(mContext, "请选择客户性别");
        } else if (StringUtils.isEmpty(tel)) {
            ToastUtils.showShort(mContext, "请填写客户联系方式");
        } else if (StringUtils.isEmpty(from)) {
            ToastUtils.showShort(mContext, "请选择客户来源");
        } else if (StringUtils.isEmpty(priority)) {
            ToastUtils.showShort(mContext, "请选择客户紧急程度");
        } else {
            // Loading is shown only after validation has passed, so every path that shows it also
            // sends the request.
            mPresenter.showLoading();

            Map<String, String> params = new HashMap<>();

            if (mUserId != null && !mUserId.equals("-1")) {
                params.put("operator", mUserId);
            }
            // The picked display texts for sex, source, urgency and customer type are turned into
            // request values through DataMapUtil. userType reaches its mapping without any check.
            params.put("sex", DataMapUtil.sexMap(sex));
            params.put("source", DataMapUtil.documentarySourceMap(from));
            params.put("urgency", DataMapUtil.documentaryPriorityMap(priority));
            params.put("customer_type", DataMapUtil.documentaryUserTypeMap(userType));
            params.put("name", name);
            params.put("phone", tel);
            params.put("wanted_day", date);
            // Booking time is optional. book_time is sent only when both appointmentDate and
            // appointmentTime pass the same check as the required fields, joined by one space. If
            // either fails, the key is omitted.
            if (!StringUtils.isEmpty(appointmentDate) && !StringUtils.isEmpty(appointmentTime)) {
                params.put("book_time", appointmentDate + " " + appointmentTime);
            }
            params.put("address", areaDemand);
            params.put("min_rent", minMoney);
            params.put("max_rent", maxMoney);
            params.put("length", lease);
            params.put("headcount", people);
            params.put("house_type", demand);

            params.put("comments", remark);

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "token " + SPHelper.getToken(mContext));

            // The post is tagged add_documentary and carries its own failure text, and its outcome
            // is routed to mPresenter.
            RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddDocumentary(), "add_documentary", "", RequestUtil.mShowError, "新增失败", mPresenter);
        }
    }

}
