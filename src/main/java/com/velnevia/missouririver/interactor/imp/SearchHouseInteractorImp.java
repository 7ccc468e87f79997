/*
 * Searches for meters by a query string. Empty input is ignored. Otherwise it shows the
 * presenter's loading state and then sends one GET whose path picks the JIZHONG or FENSAN segment
 * from isCentral, followed by the encoded query. The results go back to the
 * SearchDianBiaoPresenter under the "get_search_data" tag.
 */
package com.velnevia.missouririver.interactor.imp;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.content.Context;
import android.net.Uri;

import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.SearchHouseInteractor;
import com.velnevia.missouririver.presenter.SearchDianBiaoPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchHouseInteractorImp extends BaseInteractorImp implements SearchHouseInteractor{

    private Context mContext;
    private SearchDianBiaoPresenter mPresenter;

    public SearchHouseInteractorImp(Context context, SearchDianBiaoPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }


    @Override
    public void getSearchHouseData(String s,boolean isCentral) {
       // An empty query returns before the loading state is shown. A null query throws here.
       if(s.equals("")){
           return;
       }
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Loading starts before the request is sent, so the presenter's loading state always comes
        // before the RequestUtil.get call.
        mPresenter.showLoading();
        // With isCentral true and s "A1", the path is getUrl() +
        // "ammeter/queryAmmeterList/JIZHONG/A1". s is percent-encoded as a single path segment.
        RequestUtil.get(mContext, headers, params, getUrl()+"ammeter/queryAmmeterList/"+(isCentral?"JIZHONG":"FENSAN")+"/"+Uri.encode(s), "get_search_data", "",true,"未找到您想要的信息!",mPresenter);
    }

    /**
     * This is the base the search path is appended to. The appended part starts with no leading
     * slash, so the join relies on this value ending in its own separator.
     */
    private String getUrl(){
        return ApiHosts.of("https://api.example/sakura/");
    }

}
