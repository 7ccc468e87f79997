/*
 * Extends BaseView for an asset list whose rows are addressed by position. plus, reduce and
 * setCount take a position and a count, setMoney takes a string amount and a position, and back
 * returns an Intent to the caller.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;

import java.util.List;

public interface IAssetManageView extends BaseView {

    void initialize();

    /**
     * goodsBeans and datas are raw Lists, so implementations have to cast their elements.
     */
    void selectGoods(List goodsBeans);

    void plus(int position, int count);

    void reduce(int position, int count);

    void setCount(int position, int count);

    void back(Intent intent);

    void setMoney(String money ,int position);

    void setDatas(List datas);

}
