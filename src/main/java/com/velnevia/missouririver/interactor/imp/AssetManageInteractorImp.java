/*
 * Converts between Goods objects and their names for asset management: getGoods extracts each name
 * in list order, and getDatas builds one Goods per name. The context and presenter are stored but
 * not read by the methods shown.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.AssetManageInteractor;
import com.velnevia.missouririver.model.Goods;
import com.velnevia.missouririver.presenter.AssetManagePresenter;
import com.velnevia.missouririver.presenter.imp.AssetManagePresenterImp;

import java.util.ArrayList;
import java.util.List;

public class AssetManageInteractorImp extends BaseInteractorImp implements AssetManageInteractor {
    private Context mContext;
    private AssetManagePresenter mPresenter;

    public AssetManageInteractorImp(Context context, AssetManagePresenterImp presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public List<String> getGoods(List<Goods> goodsList) {
        List<String> mList = new ArrayList<>();
        for (Goods goods : goodsList) {
            mList.add(goods.getName());
        }
        return mList;
    }

    /**
     * 生成返回上一界面的结果Intent
     */
    @Override
    public Intent getResultIntent(List<Goods> goodsList) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public List<Goods> getDatas(List<String> names) {
        List<Goods> mList = new ArrayList<>();
        for (String str : names) {
            // Each new Goods gets the name, an empty string and 1 for its constructor arguments,
            // so earlier values of those two fields are not carried over.
            mList.add(new Goods(str, "", 1));
        }
        return mList;
    }
}
