/*
 * One kind of row in a multi-type list: its layout id, a test for which items and positions it
 * takes, and the code that fills the inflated holder.
 */
package com.jason.mylibrary.delegate;

import com.jason.mylibrary.util.CommonViewHolder;

/**
 * 多种item的列表里的一种item: 用哪个布局、哪些数据用它、怎样填写｡
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    /** sectionPosition 为该项所在分组第一项的位置 */
    void convert(CommonViewHolder holder, T t, int position, int sectionPosition);
}
