package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.AssetManageInteractor;
import com.velnevia.missouririver.interactor.imp.AssetManageInteractorImp;
import com.velnevia.missouririver.model.Goods;
import com.velnevia.missouririver.presenter.AssetManagePresenter;
import com.velnevia.missouririver.view.IAssetManageView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

/**
 * Presenter for the asset list. Counts are adjusted here, and goods go through the interactor.
 */
public class AssetManagePresenterImp extends BasePresenterImp implements AssetManagePresenter {

    private IAssetManageView IView;
    private AssetManageInteractor mInteractor;

    public AssetManagePresenterImp(Context context, IAssetManageView view) {
        super(context, view);
        IView = view;
        mInteractor = new AssetManageInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object result, String type, String message) {
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String type, String message) {
    }

    @Override
    public void networkError(Request call, Exception e, String type) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void reduceClick(int place, int num) {
        // A count never drops below 0, because a tap at 0 does nothing.
        if (num == 0) {
            return;
        }

        IView.reduce(place, num - 1);
    }

    @Override
    public void plusClick(int place, int num) {
        // There is no upper limit on the count.
        IView.plus(place, num + 1);
    }

    @Override
    public void setCount(String s, int place) {
        // The text must be an integer string. parseInt throws NumberFormatException for empty or
        // non-numeric input, and nothing here catches it.
        int count = Integer.parseInt(s);
        IView.setCount(count, place);
    }

    @Override
    public void functionClick(List<Goods> list) {
        IView.back(mInteractor.getResultIntent(list));
    }

    @Override
    public void addAssetClick(List<Goods> list) {
        IView.selectGoods(mInteractor.getGoods(list));
    }

    @Override
    public void goodsSelected(Object o) {
        // The cast is unchecked: o is the List<String> of names DialogUtil.showGoods picked.
        IView.setDatas(mInteractor.getDatas((List<String>) o));
    }

    @Override
    public void setMoney(String s, int position) {
        IView.setMoney(s, position);
    }
}
