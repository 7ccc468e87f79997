/*
 * Supplies tag views and a set of pre-selected positions to a flow layout. Data is read by index
 * from the list given to the constructor, and selection is kept as positions in mCheckedPositions.
 * Any change of selection, and any explicit notifyDataChanged, calls the single registered
 * listener so the layout can rebuild its tags.
 */
package com.jason.mylibrary.adapter;

import android.view.View;

import com.jason.mylibrary.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout的适配器: 每个数据项一个标签视图, 并记住预先选中的位置｡
 */
public abstract class TagAdapter<T> {

    /** TagFlowLayout 在数据或预选位置变化时重新生成标签 */
    public interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    /**
     * Stores positions, not items: if the data list is reordered, these still point at the old
     * indexes.
     */
    private final Set<Integer> mCheckedPositions = new HashSet<>();
    /**
     * Only one listener is kept. Setting another replaces it, and with none set, notifications are
     * dropped.
     */
    private OnDataChangedListener mListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mListener = listener;
    }

    public void notifyDataChanged() {
        if (mListener != null) {
            mListener.onChanged();
        }
    }

    /** 预先选中的位置 */
    public Set<Integer> getPreCheckedList() {
        // Returns the live set, so changes made through it bypass notifyDataChanged.
        return mCheckedPositions;
    }

    public void setSelectedList(Set<Integer> positions) {
        // Cleared before copying so the new set replaces the old one instead of merging with it.
        // Null means nothing is selected, and the listener is still notified.
        mCheckedPositions.clear();
        if (positions != null) {
            mCheckedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    /** 选中与 item 相等的数据项 */
    public void setSelected(T item) {
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < getCount(); i++) {
            // Every equal item is selected: data [a, b, a] with item a selects positions 0 and 2.
            // Null entries never match, and selecting null clears the selection.
            if (getItem(i) != null && getItem(i).equals(item)) {
                positions.add(i);
            }
        }
        setSelectedList(positions);
    }

    public boolean isSelected(Set<Integer> selectedPositions, int position) {
        return selectedPositions != null && selectedPositions.contains(position);
    }

    /** 选中位置对应的数据项, 按位置顺序 */
    public List<T> getSelectedList(Set<Integer> selectedPositions) {
        // Walks positions 0 to getCount()-1. Positions past the end of the data are ignored, and
        // the result follows data order, not set order.
        List<T> list = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (isSelected(selectedPositions, i)) {
                list.add(getItem(i));
            }
        }
        return list;
    }
}
