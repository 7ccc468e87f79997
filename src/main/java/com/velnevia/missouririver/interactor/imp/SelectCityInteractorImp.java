/*
 * Requests the city list and parses the response into index letters and City items. getCityDatas
 * sends group=1 with the token header to the city search endpoint, and the presenter and tag
 * "get_city" go to RequestUtil.get. The two analysis methods each delegate one part of the
 * response object to JsonAnalysisUtil.
 */
package com.velnevia.missouririver.interactor.imp;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.content.Context;

import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.SelectCityInteractor;
import com.velnevia.missouririver.model.City;
import com.velnevia.missouririver.presenter.SelectCityPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityInteractorImp extends BaseInteractorImp implements SelectCityInteractor {
    private Context mContext;
    private SelectCityPresenter mPresenter;

    public SelectCityInteractorImp(Context context, SelectCityPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void getCityDatas() {
        Map< String, String > params = new HashMap< String, String >();
        // The group filter is fixed at "1"; the caller cannot change it.
        params.put("group", "1");
        //网络请求报头参数
        Map< String, String > headers = new HashMap< String, String >();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The endpoint comes from ApiHosts.of with a fixed path, not from MyApp.SApiconfig as in
        // the other interactors.
        RequestUtil.get(mContext, headers, params,
                ApiHosts.of("https://api.rental.example/api/v1/city/search"), "get_city", "", RequestUtil.mShowError, "",
                mPresenter);
    }

    @Override
    public List< String > analysisLetters(Object dataObj) {
        // Letters and cities are parsed separately from the same response object, so a caller
        // needs both calls to fill an indexed list.
        return JsonAnalysisUtil.analysisLetters(dataObj);
    }

    @Override
    public List< City > analysisCity(Object dataObj) {
        return JsonAnalysisUtil.analysisCity(dataObj);
    }
}
