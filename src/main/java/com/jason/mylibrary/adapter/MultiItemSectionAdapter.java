/*
 * RecyclerView adapter that lets several ItemViewDelegate objects share one list, each supplying a
 * layout and a binder. A row's view type is the index of the first registered delegate that
 * accepts it. Registration order therefore decides ties, and the type number indexes straight back
 * into mDelegates in onCreateViewHolder and onBindViewHolder. Subclasses supply
 * getPositionForSection, whose result is passed to the delegate on every bind.
 */
package com.jason.mylibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jason.mylibrary.delegate.ItemViewDelegate;
import com.jason.mylibrary.util.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种item并分组的RecyclerView适配器: 每项交给第一个 isForViewType 为真的 ItemViewDelegate,
 * getPositionForSection 给出该项所在分组的第一项位置(没有分组时为-1)｡
 */
public abstract class MultiItemSectionAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemSectionAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public abstract int getPositionForSection(T item);

    /**
     * Add all delegates before the list is shown; returning this allows chaining. Registering in a
     * different order changes which delegate wins for an item that two of them accept.
     */
    public MultiItemSectionAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate accepts fails here, both when RecyclerView asks for its type
        // and again when binding.
        throw new IllegalArgumentException("没有可以显示第" + position + "项的ItemViewDelegate");
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.inflate2(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        T item = mDatas.get(position);
        // Recomputes the type instead of reading it from the holder, so the delegate search runs
        // again on every bind.
        mDelegates.get(getItemViewType(position)).convert(holder, item, position, getPositionForSection(item));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
