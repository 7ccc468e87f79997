/*
 * Connects the apartment-list presenter to the network and intent layers. getApartment sends an
 * authorized GET for apartments, and analysisApartment turns the reply into Apartment objects. The
 * two getResultIntent methods wrap either a chosen Apartment or a blank one as an intent result.
 * The presenter given to the constructor is passed into each request.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ApartmentResourceInteractor2;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.ApartmentResourcePresenter2;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApartmentResourceInteractorImp2 extends BaseInteractorImp implements
        ApartmentResourceInteractor2 {
    private Context mContext;
    private ApartmentResourcePresenter2 mPresenter;

    public ApartmentResourceInteractorImp2(Context context, ApartmentResourcePresenter2 presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public List<Apartment> analysisApartment(Object data) {
        return JsonAnalysisUtil.analysisApartment(data);
    }

    @Override
    public void getApartment(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            ParamModel model = (ParamModel) bundle.getSerializable("param_bean");
            if (model != null) {
                map.putAll(model.getParams());
            }
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerMap, map, MyApp.SApiconfig.getUrlGetApartment(), "get_apartment", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Intent getResultIntent(Apartment apart) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("apartment", apart);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public Intent getResultIntent() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("apartment", new Apartment());
        intent.putExtras(bundle);
        return intent;
    }
}
