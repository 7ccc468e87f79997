/*
 * Supplies today's date for the memo form and posts a new memo after checking that a deadline and
 * content are both present. The token-authorised POST result goes back through the presenter.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.text.TextUtils;

import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddMemoInteractor;
import com.velnevia.missouririver.presenter.AddMemoPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class AddMemoInteractorImp extends BaseInteractorImp implements AddMemoInteractor {

    private AddMemoPresenter mPresenter;
    private Context mContext;

    public AddMemoInteractorImp(Context context, AddMemoPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public String getTodayDate() {

        // Delegates entirely to DateUtil, so the date format is whatever DateUtil.getToday
        // returns.
        return DateUtil.getToday();
    }
    /*
    *  提交备忘录
    * */
    @Override
    public void saveMemo(String deadline_at,String content) {

        // TextUtils.isEmpty accepts null, so a null date or content shows the toast rather than
        // failing; whitespace-only text passes.
        if (TextUtils.isEmpty(deadline_at)) {
            ToastUtils.showShort(mContext,"请选择备忘日期");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mContext,"请填写备忘内容");
            return;
        }


        mPresenter.showLoading();

        Map<String, String> data = new HashMap<>();
        data.put("content", content);
        // The parameter named deadline_at is sent under the key "deadline_time".
        data.put("deadline_time", deadline_at);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.post(mContext, headers, data, MyApp.SApiconfig.getUrlAddMemo(), "add_memo", "", RequestUtil.mShowError, "新增失败", mPresenter);

    }
}
