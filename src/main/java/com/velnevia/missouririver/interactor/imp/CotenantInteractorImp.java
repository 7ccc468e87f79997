/*
 * Builds labels and validation for the co-tenant entry form. It numbers each co-tenant's name
 * label from a zero-based position and exposes a user's name and phone. Before the form is
 * accepted, it checks that each entry has both, showing a toast for the first gap found.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.CotenantInteractor;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.CotenantPresenter;
import com.velnevia.missouririver.presenter.imp.CotenantPresenterImp;

import java.util.List;

public class CotenantInteractorImp extends BaseInteractorImp implements CotenantInteractor {

    private Context mContext;
    private CotenantPresenter mPresenter;

    public CotenantInteractorImp(Context context, CotenantPresenterImp presenter) {
        mContext = context;
        mPresenter = presenter;
    }


    @Override
    public String getName(User user, int position) {

        // Position is zero-based, so 0 gives "合租人1姓名："; the user argument does not change the
        // text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("合租人");
        buffer.append(position + 1);
        buffer.append("姓名：");
        return buffer.toString();
    }

    @Override
    public String getUserName(User user) {
        return user.getUsername();
    }

    @Override
    public String getUserTel(User user) {
        return user.getPhone();
    }

    @Override
    public Intent getIntent(List<User> users) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public boolean isDatasValidate(List<User> users) {
        boolean isValidate = false;
        // Checks users in list order and stops at the first empty field, name before phone. An
        // empty list passes.
        for (int i = 0; i < users.size(); i++) {
            if (StringUtils.isEmpty(users.get(i).getUsername())) {
                ToastUtils.showShort(mContext, "请输入合租人" + (i + 1) + "姓名");
                return isValidate;
            } else if (StringUtils.isEmpty(users.get(i).getPhone())) {
                ToastUtils.showShort(mContext, "请输入合租人" + (i + 1) + "手机号码");
                return isValidate;
            }
        }
        isValidate = true;
        return isValidate;
    }


}
