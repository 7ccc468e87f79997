/*
 * Presenter for a search screen that sends the query to a SearchHouseInteractor and gives the
 * parsed results to the view. A success reply flagged "get_search_data" is read as a JSON array of
 * SearchHouse items with Gson, and any network or response error shows the view's no-info state.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnevia.missouririver.interactor.SearchHouseInteractor;
import com.velnevia.missouririver.interactor.imp.SearchHouseInteractorImp;
import com.velnevia.missouririver.model.SearchHouse;
import com.velnevia.missouririver.presenter.SearchDianBiaoPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ISearchDianBiaoView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SearchDianBiaoPresenterImp extends BasePresenterImp implements SearchDianBiaoPresenter {

    private SearchHouseInteractor mInteractor;
    private ISearchDianBiaoView IView;


    public SearchDianBiaoPresenterImp(Context context, ISearchDianBiaoView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new SearchHouseInteractorImp(mContext,this);
    }

    @Override
    public ArrayList<SearchHouse> convertSearchHouse(List<SearchHouse> searchHouses) {
        return null;
    }

    @Override
    public void getSearch(String search, boolean shuaXin) {
        // Query text and the shuaXin flag go to the interactor unchanged; the reply returns
        // through responseSuccess.
        mInteractor.getSearchHouseData(search,shuaXin);
    }

    @Override
    public void clearSearchContent() {
        IView.clearSearchContent();
    }

    /**
     * Set to a new Gson on each search reply and read only inside responseSuccess.
     */
    private Gson gson;

    @Override
    public void networkError(Request request, Exception e, String flag) {
        // Any failed request gets the same empty state, since the flag is not checked.
        IView.setNoInfo();
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String flag, String type) {
        LogUtil.log("responseError----"+response);
        IView.setNoInfo();
    }

    @Override
    public void responseSuccess(Object object, String flag, String type) {
        LogUtil.log("responseSuccess----"+object);
        switch (flag){
            case "get_search_data":
                gson = new Gson();
                try {
                    // The anonymous TypeToken keeps the generic ArrayList<SearchHouse> type at
                    // runtime so Gson builds the right element class. If parsing fails, the error
                    // is logged and the view keeps whatever it showed before.
                    ArrayList<SearchHouse> searchHouses = gson.fromJson(
                            object.toString(), new TypeToken<ArrayList<SearchHouse>>() {}.getType());
                    IView.initHouseData(searchHouses);
                }catch (Exception e){
                    LogUtil.log(object.toString(),"gson转换错误\n",e.getMessage());
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
