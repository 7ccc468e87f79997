/*
 * Sends memo changes to the server: delete, mark done, mark to-do, and save edited content and
 * deadline. Each call adds the stored token header, targets a URL ending in the memo id, and
 * passes its own tag and mPresenter to RequestUtil. The done and to-do calls also set the memo's
 * local status before their request.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.MemoDetailInteractor;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.presenter.MemoDetailPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 待办事项相关操作
 */

public class MemoDetailInteractorImp extends BaseInteractorImp implements MemoDetailInteractor {

    private Context mContext;

    private MemoDetailPresenter mPresenter;

    public MemoDetailInteractorImp(Context context, MemoDetailPresenter pMemoDetailPresenter) {
        this.mContext = context;
        this.mPresenter = pMemoDetailPresenter;
    }

    @Override
    public void deleteMemo(Memo memo) {
        Map<String, String> params = new HashMap<>();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // A DELETE with no params, where the memo id is the last path segment.
        RequestUtil.delete(mContext, headers, params,
                MyApp.SApiconfig.getUrlMemoProcess() + "/" + memo.getId(), "del_memo", "", RequestUtil.mShowError, "", mPresenter);
    }


    @Override
    public void setMemoProcessed(Memo memo) {
        // Local status 2 is set before the PATCH and is not reset here if the request fails.
        memo.getAttributes().setStatus(2);

        Map<String, String> params = new HashMap<>();
        params.put("is_done", "true");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.patch(mContext, headers, params,
                MyApp.SApiconfig.getUrlMemoProcess() + "/" + memo.getId(), "memo_processed", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void setMemoTodo(Memo memo) {
        // Status 1 pairs with is_done=false, just as status 2 pairs with is_done=true above.
        memo.getAttributes().setStatus(1);

        Map<String, String> params = new HashMap<>();
        params.put("is_done", "false");

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.patch(mContext, headers, params,
                MyApp.SApiconfig.getUrlMemoProcess() + "/" + memo.getId(), "memo_todo", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void setSaveMemo(Memo memo, String date, String content) {

        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("deadline_time", date);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // A PUT to the add-memo URL plus the id, unlike the other calls, which use the
        // memo-process URL. Content and deadline are sent as given, null included.
        RequestUtil.put(mContext, headers, params, MyApp.SApiconfig.getUrlAddMemo() + "/" + memo.getId(), "upd_memo", "", RequestUtil.mShowError, "", mPresenter);
    }
}
