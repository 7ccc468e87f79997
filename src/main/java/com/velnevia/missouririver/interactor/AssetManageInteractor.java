/*
 * Declares conversions between Goods lists, their name strings and a result Intent, so a goods
 * selection can be shown by name and returned.
 */
package com.velnevia.missouririver.interactor;

import android.content.Intent;

import com.velnevia.missouririver.model.Goods;

import java.util.List;

public interface AssetManageInteractor extends BaseInteractor {
    Intent getResultIntent(List<Goods> goodsList);

    List<String> getGoods(List<Goods> goodsList);

    List<Goods> getDatas(List<String> names);
}
