/*
 * Supplies a fixed list of follow-up status labels and sends one chosen status, with comments, to
 * the server for a single follow-up record. updDocumentary reads the record id from the Bundle and
 * maps the first selected label through DataMapUtil. It adds the saved token as an Authorization
 * header and hands a PATCH to RequestUtil with the presenter as receiver, so nothing is returned
 * here. Missing input ends in a short toast instead of a request.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.DocumentaryStatusChangedInteractor;
import com.velnevia.missouririver.presenter.DocumentaryStatusChangedPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryStatusChangedPresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentaryStatusChangedInteractorImp extends BaseInteractorImp implements DocumentaryStatusChangedInteractor {

    private Context mContext;
    private DocumentaryStatusChangedPresenter mPresenter;

    public DocumentaryStatusChangedInteractorImp(Context context, DocumentaryStatusChangedPresenterImp presenterImp) {
        mContext = context;
        mPresenter = presenterImp;
    }

    @Override
    public List<String> getStatus() {
        List<String> status = new ArrayList<>();
        status.add("已去电");
        status.add("已带看");
        status.add("无效");
        status.add("放弃");
        status.add("推迟");
        return status;
    }

    @Override
    public void updDocumentary(Bundle bundle, List statuses, String comments) {
        // The id is read only when a Bundle exists; a null bundle or an empty id falls through to
        // the last toast and no request is sent.
        String id = bundle != null ? bundle.getString("documentary_id") : null;
        if (bundle != null && !StringUtils.isEmpty(id)) {
            // Only the first entry is sent, converted with toString; an empty list shows a toast
            // instead.
            if (statuses.size() > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("new_status", DataMapUtil.documentaryStatusMap(statuses.get(0).toString()));
                params.put("comments", comments);

                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "token " + SPHelper.getToken(mContext));

                // The record id becomes a path segment, e.g. the documentary URL plus "/" plus
                // "42", under the "upd_documentary" tag.
                RequestUtil.patch(mContext, headers, params, MyApp.SApiconfig.getUrlGetDocumentary() + "/" +
                        id, "upd_documentary", "", RequestUtil.mShowError, "", mPresenter);
            } else ToastUtils.showShort(mContext, "请选择跟进状态");
        } else ToastUtils.showShort(mContext, "更改失败");
    }
}
