/*
 * One adapter class serves both RecyclerView and ListView/GridView over a single row layout and a
 * shared data list. Both paths, onBindViewHolder and getView, end in convert(ViewHolder, T, int),
 * which by default forwards to the ItemViewHolder overload, so a subclass overrides whichever one
 * it needs. ListView's DataSetObserver API is mapped onto RecyclerView's observer list through
 * bridge objects kept in mObservers. That way notifyDataSetChanged and the ranged notifications
 * reach both kinds of list.
 */
package com.jason.mylibrary.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.util.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单一布局的通用适配器: 给RecyclerView用(构造参数 context, layoutId, datas),
 * 也可给ListView/GridView用(构造参数 context, datas, layoutId)｡
 * 子类实现 convert(ViewHolder, T, int) 或 convert(ItemViewHolder, T, int) 之一｡
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements ListAdapter {

    protected Context mContext;
    protected int mLayoutId;
    /**
     * Held by reference: the caller may change the list and then notify. A null list counts as
     * empty for the counts, but getItem and binding would fail on it.
     */
    protected List<T> mDatas;
    /**
     * Keyed by the ListView observer, so that unregisterDataSetObserver can find the bridge it
     * created for that observer.
     */
    private final Map<DataSetObserver, RecyclerView.AdapterDataObserver> mObservers = new HashMap<>();

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this(context, layoutId, datas);
    }

    /**
     * Both list paths call this overload. By default it forwards to the ItemViewHolder overload,
     * whose body is empty, so a subclass that overrides neither leaves rows unfilled.
     */
    public void convert(ViewHolder holder, T t, int position) {
        convert((ItemViewHolder) holder, t, position);
    }

    public void convert(ItemViewHolder holder, T t, int position) {
    }

    // RecyclerView

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses mLayoutId.
        return ViewHolder.create(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    // ListView

    @Override
    public int getCount() {
        // Shares the null check in getItemCount, so ListView and RecyclerView agree on the size
        // and on emptiness.
        return getItemCount();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is handed to ViewHolder.get together with the layout id, and
        // the view returned to the list is the holder's own convert view.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public int getViewTypeCount() {
        // Always one type, matching the single mLayoutId.
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /** ListView的观察者随 notifyDataSetChanged() 一起收到通知｡ */
    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // Every RecyclerView notification, ranged or not, collapses into onChanged, because
        // DataSetObserver has no range callbacks.
        RecyclerView.AdapterDataObserver bridge = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observer.onChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                observer.onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                observer.onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                observer.onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                observer.onChanged();
            }
        };
        mObservers.put(observer, bridge);
        // Registered on this adapter's own RecyclerView observable, so it fires on
        // notifyDataSetChanged and on the notifyItem* calls.
        registerAdapterDataObserver(bridge);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering an observer that was never registered does nothing: the map returns null
        // and no bridge is removed.
        RecyclerView.AdapterDataObserver bridge = mObservers.remove(observer);
        if (bridge != null) {
            unregisterAdapterDataObserver(bridge);
        }
    }
}
