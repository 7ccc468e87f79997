/*
 * Declares an asset list presenter whose positions change through counts and money, and which
 * receives the goods list on function and add actions.
 */
package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Goods;

import java.util.List;

public interface AssetManagePresenter extends BasePresenter{

    @Override
    void initialize();
    void goodsSelected(Object o);

    void plusClick(int position, int count);

    void reduceClick(int position, int count);

    void setCount(String countText, int position);

    void setMoney(String money, int position);

    void functionClick(List<Goods> goodsList);

    void addAssetClick(List<Goods> goodsList);

}
