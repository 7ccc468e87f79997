/*
 * Backs a dialog that edits a floor's number. It fills the edit field from the FloorsBean stored
 * under "floor" in the bundle and, on save, sends the new number to the server. The same bundle
 * must reach both getEtContent and updFloor, because the floor id in the request URL comes from
 * it. The reply goes to the presenter under the tag "upd_floor".
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.EditableDialogInteractor;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.presenter.EditableDialogPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class EditableDialogInteractorImp extends BaseInteractorImp implements EditableDialogInteractor {
    private Context mContext;
    private EditableDialogPresenter mPresenter;

    public EditableDialogInteractorImp(Context context, EditableDialogPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String getEtContent(Bundle bundle) {
        // Joining with the empty string turns the floor number into text, so floor 3 fills the
        // field with "3". With no floor stored, the field starts empty.
        if (bundle != null && bundle.getSerializable("floor") != null) {
            return "" + ((ApartmentIndex.FloorsBean) bundle.getSerializable("floor")).getNum();
        }
        return "";
    }

    @Override
    public void updFloor(Bundle bundle, String content) {
        // Empty input stops here with a toast, and no request is sent.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort(mContext, "");
            return;
        }
        ApartmentIndex.FloorsBean floorsBean = bundle != null ? (ApartmentIndex.FloorsBean) bundle.getSerializable("floor") : null;
        // A missing bundle or floor also stops with a toast, because the request URL needs the
        // floor's id.
        if (bundle == null || floorsBean == null) {
            ToastUtils.showShort(mContext, "");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("num", content);
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext)); //请求携带的参数
        // A PUT goes to the update-floor URL with the floor id added as a path segment, so id 12
        // gives ".../12". It carries only the new "num", and the saved token is sent as the
        // Authorization header.
        RequestUtil.put(mContext, header, params, MyApp.SApiconfig.getUrlUpdFloor() + "/" + floorsBean.getId(), "upd_floor", "", RequestUtil.mShowError, "", mPresenter);
    }


}
