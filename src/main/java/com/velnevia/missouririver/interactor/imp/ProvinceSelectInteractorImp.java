/*
 * Supports province selection. analysisProvince hands the raw response to JsonAnalysisUtil, and
 * getCitySelectBundle adds the chosen province to a Bundle under key_province.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.ProvinceSelectInteractor;
import com.velnevia.missouririver.presenter.ProvinceSelectPresenter;
import com.velnevia.missouririver.presenter.imp.ProvinceSelectPresenterImp;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;

import java.util.List;

/**
 * 省份选择逻辑
 */

public class ProvinceSelectInteractorImp extends BaseInteractorImp implements ProvinceSelectInteractor {

    private Context mContext;

    private ProvinceSelectPresenter mPresenter;

    /**
     * Accepts the concrete ProvinceSelectPresenterImp but stores it as the ProvinceSelectPresenter
     * interface type.
     */
    public ProvinceSelectInteractorImp(Context context , ProvinceSelectPresenterImp presenter){
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public List<String> analysisProvince(Object response) {
        return JsonAnalysisUtil.analysisProvince(response);
    }

    @Override
    public Bundle getCitySelectBundle(Bundle bundle, String province) {
        bundle.putString("key_province",province);
        return bundle;
    }
}
