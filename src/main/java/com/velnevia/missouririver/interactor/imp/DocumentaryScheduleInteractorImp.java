/*
 * Backs the follow-up screen for one record identified by "documentary_id". It loads the record
 * under the tag "get_documentary_schedule", lists users under "get_follow_user", assigns a
 * follower with a PATCH sending "new_operator", and marks the record signed with a PATCH sending
 * "new_status". Each request carries the "token " Authorization header, and its reply goes to the
 * presenter. The remaining methods format the record's phone, source and appointment text, choose
 * row colors and button visibility, and build a call Intent.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jason.mylibrary.util.IntentUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.DocumentaryScheduleInteractor;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.DocumentarySchedulePresenter;
import com.velnevia.missouririver.presenter.imp.DocumentarySchedulePresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentaryScheduleInteractorImp extends BaseInteractorImp implements DocumentaryScheduleInteractor {
    private Context mContext;
    private DocumentarySchedulePresenter mPresenter;

    public DocumentaryScheduleInteractorImp(Context context, DocumentarySchedulePresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 获取意向客Bundle
     *
     * @param bundle
     * @return
     */
    @Override
    public Bundle getDocumentaryBundle(Bundle bundle) {
        // Never returns null: a missing bundle becomes an empty one.
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * 获取意向客详情Bundle
     *
     * @param bundle
     * @return
     */
    @Override
    public Bundle getDocumentaryDetailBundle(Bundle bundle) {
        // Passes the bundle through unchanged, including null.
        return bundle;
    }

    /**
     * 获取跟进记录日期文字颜色
     *
     * @param position
     * @return
     */
    @Override
    public int getDateColor(int position) {
        // Only the first row (position 0) gets the highlight color; every later row gets the plain
        // color. getContentColor follows the same rule.
        if (position == 0) {
            return mContext.getResources().getColor(R.color.c_59ACFF);
        } else {
            return mContext.getResources().getColor(R.color.c_666666);
        }
    }

    /**
     * 获取跟进记录内容文字颜色
     *
     * @param position
     * @return
     */
    @Override
    public int getContentColor(int position) {
        if (position == 0) {
            return mContext.getResources().getColor(R.color.c_59ACFF);
        } else {
            return mContext.getResources().getColor(R.color.c_666666);
        }
    }

    /**
     * 获取意向客
     *
     * @param bundle
     */
    @Override
    public void getData(Bundle bundle) {
        // Quits silently without showing loading when the bundle or id is missing.
        String documentaryId = bundle != null ? bundle.getString("documentary_id") : null;
        if (bundle == null || StringUtils.isEmpty(documentaryId)) {
            return;
        }
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(
                mContext,
                header,
                params,
                MyApp.SApiconfig.getUrlGetDocumentary() + "/" + documentaryId,
                "get_documentary_schedule",
                "",
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    /**
     * 解析意向客
     *
     * @param jsonObject
     * @return
     */
    @Override
    public Documentary analysisDocumentray(Object jsonObject) {
        return JsonAnalysisUtil.analysisDocumentary(jsonObject);
    }

    /**
     * 获取意向客状态
     *
     * @param status
     * @return
     */
    @Override
    public String getStatus(String status) {
        return DataMapUtil.documentaryStatusMap(status);
    }

    /**
     * 获取意向客联系方式
     *
     * @param documentary
     * @return
     */
    @Override
    public String getTel(Documentary documentary) {
        // Joins the phone number and the mapped source label with "/", so a phone "P" and source
        // "S" give "P/" plus the label for "S".
        return documentary.getAttributes().getPhone() + "/" + DataMapUtil.documentarySourceMap(documentary.getAttributes().getSource());
    }

    /**
     * 获取预约时间
     *
     * @param documentary
     * @return
     */
    @Override
    public String getAppointmentTime(Documentary documentary) {
        // The text is the fixed prefix followed by book_time as stored, or "无" when it is empty.
        StringBuffer sb = new StringBuffer();
        sb.append("预约时间：");
        if (!StringUtils.isEmpty(documentary.getAttributes().getBook_time())) {
            sb.append(documentary.getAttributes().getBook_time());
        } else {
            sb.append("无");
        }
        return sb.toString();
    }

    /**
     * 获取分配按钮显示隐藏
     *
     * @param status
     * @return
     */
    @Override
    public int getDistributionVisible(String status) {
        // The distribute button is shown only when the mapped status is one of the two labels
        // checked here; every other status hides it with GONE, so it takes no layout space.
        if (DataMapUtil.documentaryStatusMap(status).equals("待分配") || DataMapUtil.documentaryStatusMap(status).equals("已签约")) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * 获取员工列表
     */
    @Override
    public void getFollowUsers() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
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
     * 解析跟进员
     *
     * @param jsonObject
     * @return
     */
    @Override
    public List<User> analysisFollowUser(Object jsonObject) {
        return JsonAnalysisUtil.analysisUsers(jsonObject);
    }

    /**
     * 分配跟进员
     *
     * @param bundle
     * @param user
     */
    @Override
    public void distributeFollowUser(Bundle bundle, User user) {
        // Unlike getData, no loading indicator is shown before this request.
        String documentaryId = bundle != null ? bundle.getString("documentary_id") : null;
        if (bundle == null || StringUtils.isEmpty(documentaryId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Adding "" turns the id into a String whatever type getId returns.
        params.put("new_operator", user.getId() + "");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.patch(
                mContext,
                header,
                params,
                MyApp.SApiconfig.getUrlGetDocumentary() + "/" + documentaryId,
                "distribute_documentary",
                "",
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    /**
     * 客户签约
     *
     * @param bundle
     */
    @Override
    public void signedDocumentary(Bundle bundle) {
        String documentaryId = bundle != null ? bundle.getString("documentary_id") : null;
        if (bundle == null || StringUtils.isEmpty(documentaryId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The status code comes from the same mapping used for display, applied to the signed
        // label. comments is sent empty.
        params.put("new_status", DataMapUtil.documentaryStatusMap("已签约"));
        params.put("comments", "");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.patch(
                mContext,
                header,
                params,
                MyApp.SApiconfig.getUrlGetDocumentary() + "/" + documentaryId,
                "upd_documentary",
                "",
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    /**
     * 拨打电话
     * @param tel
     * @return
     */
    @Override
    public Intent getCall(String tel) {
        // Only builds the dialing Intent; the caller must start it.
        return IntentUtils.getInstance().getCallIntent(tel);
    }
}
