/*
 * Backs the screen that shows and edits one record, whose id is read from the bundle key
 * "documentary_id". Loads and updates go through RequestUtil with a "token " Authorization header,
 * and results reach the presenter under the tags "get_documentary", "get_follow_user" and
 * "update_documentary". DataUtil supplies the picker option lists, and DataMapUtil converts picked
 * labels into the values sent in requests. A user chosen through setUserId is kept in mUserId and
 * sent later by updDocumentary, so it must be set before the update call to take effect.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.DocumentaryDetailInteractor;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.DocumentaryDetailPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryDetailPresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentaryDetailInteractorImp extends BaseInteractorImp implements DocumentaryDetailInteractor {

    private Context mContext;
    /**
     * Receives showLoading calls and every request started here, so the detail, follow-user and
     * update responses all come back through it.
     */
    private DocumentaryDetailPresenter mPresenter;
    //选择的用户id
    private String mUserId;

    public DocumentaryDetailInteractorImp(Context context, DocumentaryDetailPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 获取意向客详情
     */
    @Override
    public void getData(Bundle bundle) {
        // The id is read only when the bundle exists, which avoids a null dereference. A missing
        // bundle or an empty id returns quietly, before any loading indicator is shown.
        String documentaryId = bundle != null ? bundle.getString("documentary_id") : null;
        if (bundle == null || StringUtils.isEmpty(documentaryId)) {
            return;
        }
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The record URL is the documentary base URL plus "/" plus the id, so an id of "42"
        // requests ".../42". The request has no query parameters and passes an empty failure text.
        RequestUtil.get(
                mContext,
                header,
                params,
                MyApp.SApiconfig.getUrlGetDocumentary() + "/" + documentaryId,
                "get_documentary",
                "",
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    /**
     * 接析意向客
     *
     * @param jsonObject
     * @return
     */
    @Override
    public Documentary analysisDocumentary(Object jsonObject) {
        return JsonAnalysisUtil.analysisDocumentary(jsonObject);
    }

    /**
     * 获取性别
     *
     * @return
     */
    @Override
    public List<String> getSex() {
        return DataUtil.getSex(mContext);
    }

    /**
     * 获取来源
     *
     * @return
     */
    @Override
    public List<String> getFroms() {
        return DataUtil.getTenantFrom(mContext);
    }

    /**
     * 获取优先级
     *
     * @return
     */
    @Override
    public List<String> getPriorities() {
        return DataUtil.getPriorities(mContext);
    }

    @Override
    public List<String> getUserTypes() {
        return DataUtil.getUserType(mContext);
    }

    @Override
    public void getFollowUsers() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Fetches the list of users who can be picked as follower, with a non-empty failure text.
        // The presenter receives the reply under "get_follow_user" and can pass it to
        // analysisFollowUser.
        RequestUtil.get(
                mContext,
                header,
                params,
                MyApp.SApiconfig.getUrlFollowUser(),
                "get_follow_user",
                "",
                RequestUtil.mShowError,
                "获取失败",
                mPresenter);
    }

    /**
     * 获取需求
     *
     * @return
     */
    @Override
    public List<String> getDemand() {
        return DataUtil.getHouseDemand(mContext);
    }

    /**
     * 更改意向客信息
     *
     * @param bundle
     * @param name
     * @param sex
     * @param tel
     * @param from
     * @param priority
     * @param date
     * @param areaDemand
     * @param minMoney
     * @param maxMoney
     * @param people
     * @param userType
     * @param followUser
     * @param remarks
     * @param demand
     * @param lease
     * @param appointmentDate
     * @param appointmentTime
     */
    @Override
    public void updDocumentary(Bundle bundle, String name, String sex, String tel, String from, String priority, String date, String areaDemand, String minMoney, String maxMoney, String people, String userType, String followUser, String remarks, String demand, String lease, String appointmentDate, String appointmentTime) {
        // Fields are checked in this order: id, name, sex, tel, from, priority. The first empty
        // one shows its toast and stops the update before showLoading, so only one problem is
        // reported per attempt. All other fields are optional.
        String documentaryId = bundle != null ? bundle.getString("documentary_id") : null;
        if (bundle == null || StringUtils.isEmpty(documentaryId)) {
            ToastUtils.showShort(mContext, "请重新该界面");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, "请填写客户姓名");
            return;
        }
        if (StringUtils.isEmpty(sex)) {
            ToastUtils.showShort(mContext, "请选择客户性别");
            return;
        }
        if (StringUtils.isEmpty(tel)) {
            ToastUtils.showShort(mContext, "请填写客户联系方式");
            return;
        }
        if (StringUtils.isEmpty(from)) {
            ToastUtils.showShort(mContext, "请选择客户来源");
            return;
        }
        if (StringUtils.isEmpty(priority)) {
            ToastUtils.showShort(mContext, "请选择客户紧急程度");
            return;
        }
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<>();
        // The operator is sent only for a real selection. When setUserId was never called, or was
        // given "-1", the request has no "operator" key.
        if (mUserId != null && !mUserId.equals("-1"))
            params.put("operator", mUserId);
        // These four values are labels picked on screen and are mapped through DataMapUtil before
        // sending. userType is mapped even though it is never checked for emptiness.
        params.put("sex", DataMapUtil.sexMap(sex));
        params.put("source", DataMapUtil.documentarySourceMap(from));
        params.put("urgency", DataMapUtil.documentaryPriorityMap(priority));
        params.put("customer_type", DataMapUtil.documentaryUserTypeMap(userType));
        params.put("name", name);
        params.put("phone", tel);
        params.put("wanted_day", date);
        // Both parts must be present; they are joined with one space, so a date "D" and a time "T"
        // become "D T". analysisAppointmentDate and analysisAppointmentTime split that shape back
        // apart.
        if (!StringUtils.isEmpty(appointmentDate) && !StringUtils.isEmpty(appointmentTime))
            params.put("book_time", appointmentDate + " " + appointmentTime);
        // The remaining optional fields are put in unchanged, so they can be empty or null values
        // in the map.
        params.put("address", areaDemand);
        params.put("min_rent", minMoney);
        params.put("max_rent", maxMoney);
        params.put("length", lease);
        params.put("headcount", people);
        params.put("house_type", demand);
        params.put("comments", remarks);
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The update is a PATCH to the add-documentary URL plus "/" plus the id, while getData
        // reads from the get-documentary URL.
        RequestUtil.patch(
                mContext,
                header,
                params,
                MyApp.SApiconfig.getUrlAddDocumentary() + "/" + documentaryId,
                "update_documentary",
                "",
                RequestUtil.mShowError,
                "修改失败",
                mPresenter);
    }

    /**
     * 解析性别
     *
     * @param sex
     * @return
     */
    @Override
    public String analysisSex(String sex) {
        return DataMapUtil.sexMap(sex);
    }

    /**
     * 解析客户来源
     *
     * @param from
     * @return
     */
    @Override
    public String analysisFrom(String from) {
        return DataMapUtil.documentarySourceMap(from);
    }

    /**
     * 解析优先级
     *
     * @param priority
     * @return
     */
    @Override
    public String analysisPriority(String priority) {
        return DataMapUtil.documentaryPriorityMap(priority);
    }

    /**
     * 解析预约时间
     *
     * @param appointmentTime
     * @return
     */
    @Override
    public String analysisAppointmentDate(String appointmentTime) {
        // Returns the first 10 characters as the date part. A null value, an empty value or one
        // shorter than 10 characters gives "".
        if (appointmentTime == null || StringUtils.isEmpty(appointmentTime) || appointmentTime.length() < 10)
            return "";
        return appointmentTime.substring(0, 10);
    }

    /**
     * 解析预约时间
     *
     * @param appointmentTime
     * @return
     */
    @Override
    public String analysisAppointmentTime(String appointmentTime) {
        // Skips the separator at index 10 and returns everything from index 11. A 16-character
        // value returns its last 5 characters, and an 11-character value returns "". Anything of
        // length 10 or less returns "", which avoids an out-of-range substring.
        if (appointmentTime == null || StringUtils.isEmpty(appointmentTime) || appointmentTime.length() <= 10)
            return "";
        return appointmentTime.substring(11, appointmentTime.length());
    }

    /**
     * 解析客户类型
     *
     * @param type
     * @return
     */
    @Override
    public String analysisUserType(String type) {
        return DataMapUtil.documentaryUserTypeMap(type);
    }

    /**
     * 获取对应接口
     *
     * @return
     */
    @Override
    public boolean isDecentral() {
        // True only when the global API config is an ApiDecentralConfig. isCentral below returns
        // the exact opposite.
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取对应接口
     *
     * @return
     */
    @Override
    public boolean isCentral() {
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            return false;
        } else {
            return true;
        }
    }

    /***
     * 解析用户信息
     * @param jsonObject
     * @return
     */
    @Override
    public List<User> analysisFollowUser(Object jsonObject) {
        return JsonAnalysisUtil.analysisUsers(jsonObject);
    }

    @Override
    public void setUserId(String userId) {
        // Stored only here and read only by updDocumentary.
        this.mUserId = userId;
    }

    /**
     * 获取需求
     *
     * @param demands
     */
    @Override
    public String getDemand(List demands) {
        // Returns the first element cast to String, or "" for an empty list. The list must not be
        // null, and its first element must be a String.
        if (demands.size() != 0) {
            return (String) demands.get(0);
        }
        return "";
    }
}
