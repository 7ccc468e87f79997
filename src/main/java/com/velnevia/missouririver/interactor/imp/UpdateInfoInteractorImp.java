/*
 * Picks the title of the single-field edit screen from the "key_type" string in its bundle.
 * "name", "company_brand" and "company" each map to a fixed title. A null bundle or any other
 * non-null type gives an empty title.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.UpdateInfoInteractor;
import com.velnevia.missouririver.presenter.UpdateInfoPresenter;
import com.velnevia.missouririver.presenter.imp.UpdateInfoPresenterImp;

public class UpdateInfoInteractorImp extends BaseInteractorImp implements UpdateInfoInteractor {

    private Context mContext;
    private UpdateInfoPresenter mPresenter;

    public UpdateInfoInteractorImp(Context context, UpdateInfoPresenterImp presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * The bundle must carry a non-null "key_type", because a switch on a null String throws
     * NullPointerException. The three keys match the ones UserInfoInteractorImp puts in its edit
     * bundles.
     */
    @Override
    public String getTitle(Bundle bundle) {
        if (bundle == null) return "";
        String titleName = "";
        String type = bundle.getString("key_type");
        switch (type) {
            case "name":
                titleName = "修改昵称";
                break;
            case "company_brand":
                titleName = "修改公寓品牌";
                break;
            case "company":
                titleName = "修改公司名称";
                break;
        }
        return titleName;
    }
}
