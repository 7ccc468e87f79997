/*
 * Backs the asset list screen: count buttons and typed counts are relayed to IAssetManageView with
 * the new value, while building the goods picker choices, the chosen goods data and the result
 * intent is left to an AssetManageInteractor. The network and loading callbacks do nothing here.
 */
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
    public void reduceClick(int position, int count) {
        // Counts never drop below zero: at 0 the click is ignored, otherwise 3 becomes 2.
        if (count == 0) {
            return;
        }

        IView.reduce(position, count - 1);
    }

    @Override
    public void plusClick(int position, int count) {
        // No upper limit is applied here, so 3 becomes 4.
        IView.plus(position, count + 1);
    }

    @Override
    public void setCount(String countText, int position) {
        int count = Integer.parseInt(countText);
        IView.setCount(count, position);
    }

    @Override
    public void functionClick(List<Goods> goodsList) {
        // The interactor turns the current list into the intent the view finishes with.
        IView.back(mInteractor.getResultIntent(goodsList));
    }

    @Override
    public void addAssetClick(List<Goods> goodsList) {
        // The current list goes to the interactor to build the picker choices; the picked names
        // come back through goodsSelected.
        IView.selectGoods(mInteractor.getGoods(goodsList));
    }

    @Override
    public void goodsSelected(Object o) {
        // The cast is unchecked: o is the List<String> of names DialogUtil.showGoods picked.
        IView.setDatas(mInteractor.getDatas((List<String>) o));
    }

    @Override
    public void setMoney(String money, int position) {
        IView.setMoney(money, position);
    }
}
