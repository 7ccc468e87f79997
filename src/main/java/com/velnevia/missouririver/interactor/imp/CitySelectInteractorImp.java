/*
 * Interactor for the city-selection screen: it keeps the context and presenter it was built with,
 * and it turns a parsed server reply into a list of city strings by passing it to
 * JsonAnalysisUtil.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.CitySelectInteractor;
import com.velnevia.missouririver.presenter.CitySelectPresenter;
import com.velnevia.missouririver.presenter.imp.CitySelectPresenterImp;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;

import java.util.List;

public class CitySelectInteractorImp extends BaseInteractorImp implements CitySelectInteractor {
    private Context mContext;
    private CitySelectPresenter mPresenter;

    /**
     * The constructor takes the concrete presenter class but stores it under the
     * CitySelectPresenter interface type.
     */
    public CitySelectInteractorImp(Context context, CitySelectPresenterImp presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public List<String> analysisCity(Object jo) {
        return JsonAnalysisUtil.analysisCityList(jo);
    }


}
