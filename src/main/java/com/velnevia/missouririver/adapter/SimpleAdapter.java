/*
 * A generic RecyclerView adapter over a plain list, in which each item's view type is the layout
 * resource id from getItemViewLayoutId, so onCreateViewHolder inflates the view type directly.
 * Binding registers the holder as the row click listener, and the holder's onClick finds this
 * adapter through the parent RecyclerView and passes the clicked item to onItemClick. Paging uses
 * a sentinel item: startLoadMore appends the item from getLoadMoreView, and loadMorefinish removes
 * it, appends the new page and scrolls to the end. addData replaces everything and drops the
 * sentinel. attchView holds the RecyclerView between attach and detach, and both paging steps need
 * it.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<SimpleAdapter.ViewHodler> {
    //内部数据
    List<T> data = new ArrayList<>();
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while it is null,
     * startLoadMore throws and loadMorefinish does nothing.
     */
    RecyclerView attchView;
    Context context;

    public SimpleAdapter(List<T> list, Context context) {
        super();
        // A null or empty list leaves the adapter empty; items are copied, so later changes to the
        // caller's list do not reach the adapter.
        if (list != null && !list.isEmpty()) {
            data.addAll(list);
        }
        this.context = context;
    }

    public void addData(List<T> list) {
        data.clear();
        // The sentinel was removed by clear(), so the reference is dropped too; otherwise
        // isloadingMore would keep returning true.
        loadTag = null;
        if (list != null && !list.isEmpty()) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items that return the same layout id share a view type and therefore share recycled
        // holders.
        return getItemViewLayoutId(data.get(position));
    }


    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // The listener is set on every bind, so a recycled holder always reports clicks through
        // its current adapter position.
        holder.itemView.setOnClickListener(holder);
        bindBean(holder, data.get(position));
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent loses the root's layout params, so width MATCH_PARENT and
        // height WRAP_CONTENT are set by hand.
        View inflate = View.inflate(context, viewType, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHodler(inflate);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attchView = recyclerView;
        LogUtil.log(recyclerView);

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attchView = null;

    }

    /**
     * 点击一个item的事件额外增加
     */
    public void onItemClick(View view, T data) {
        LogUtil.log(data);
    }

    /**
     * The returned value must be a layout resource id, because it is used both as the view type
     * and as the layout to inflate.
     */
    public abstract int getItemViewLayoutId(T data);

    public abstract void bindBean(ViewHodler holder, T data);

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Sentinel item kept in data while a load-more is pending; it is null at all other times.
     */
    private T loadTag;

    /**
     * * 在适配器结尾添加 loadmore tag
     */
    public void startLoadMore() {
        // Throws when the subclass keeps the default getLoadMoreView (null) or when no
        // RecyclerView is attached; each successful call appends one more entry.
        if (getLoadMoreView() == null || attchView == null) {
            throw new IllegalArgumentException("请重写 getLoadMoreView 这个方法");
        }
        loadTag = getLoadMoreView();
        getData().add(loadTag);
        // The sentinel goes at the last index; with 10 items it lands at position 10.
        notifyItemInserted(getData().size() - 1);

    }

    /**
     * 移除 loadtag 后添加数据
     */
    public void loadMorefinish(List<T> data) {
        // Returns silently with nothing pending, with the sentinel already gone, or with no
        // attached view or layout manager; the page passed in is then dropped.
        if (loadTag == null || !this.data.contains(loadTag) || attchView == null || attchView.getLayoutManager() == null) {
            return;
        }
        // The index is taken before removal so the page goes where the sentinel was; with 10 items
        // plus the sentinel at 10, adding 5 items inserts positions 10 to 14.
        int index = this.data.indexOf(loadTag);
        if (!this.data.remove(loadTag)) {
            return;//这样处理防止重复添加数据
        }
        notifyItemRemoved(index);
        loadTag = null;
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
            notifyItemRangeInserted(index, data.size());
        }
        if (!this.data.isEmpty()) {
            // Scrolls to the new last item so the appended page comes into view.
            attchView.getLayoutManager().scrollToPosition(this.data.size() - 1);
        }
    }

    public boolean isloadingMore() {
        return loadTag != null;
    }

    /**
     * 获得 loadmore 的model
     */
    public T getLoadMoreView() {

        return null;
    }

    /**
     * Holder with chainable setters keyed by view id; each setter looks the view up with
     * findViewById on every call.
     */
    public static class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHodler(View itemView) {
            super(itemView);
        }

        /**
         * 以 contentDescription 为前缀拼接文本
         */
        public ViewHodler addText(int id, CharSequence text) {
            TextView textView = itemView.findViewById(id);
            // The view's contentDescription is the prefix; a description "Price: " with text "12"
            // displays "Price: 12".
            StringBuilder builder = new StringBuilder(textView.getContentDescription());
            builder.append(text);
            textView.setText(builder);
            return this;
        }
        public ViewHodler setCheckText(int id, CharSequence text) {
            CheckBox tv = itemView.findViewById(id);
            tv.setText(text);
            return this;
        }

        public ViewHodler setImage(int id, Object url) {
            ImageView imageView = itemView.findViewById(id);
            Glide.with(imageView.getContext()).load(url).into(imageView);
            return this;
        }

        public ViewHodler setClickEvent(int id) {
            itemView.findViewById(id).setOnClickListener(this);
            return this;
        }

        public ViewHodler setText(int id, CharSequence text) {
            TextView view = itemView.findViewById(id);
            view.setText(text);
            return this;
        }

        /**
         * setCompoundDrawables draws at the drawable's bounds, hence setBounds; resID 0 clears
         * that side, and a position other than the four gravities leaves the TextView unchanged.
         */
        public ViewHodler setTextDrawable(int id, int resID, Rect rect, int position) {
            Drawable drawable = null;
            if (resID != 0) {
                drawable = itemView.getContext().getResources().getDrawable(resID);
                drawable.setBounds(rect);
            }
            TextView textView = itemView.findViewById(id);
            switch (position) {
                case Gravity.LEFT:
                    textView.setCompoundDrawables(drawable, null, null, null);
                    break;
                case Gravity.RIGHT:
                    textView.setCompoundDrawables(null, null, drawable, null);
                    break;
                case Gravity.TOP:
                    textView.setCompoundDrawables(null, drawable, null, null);
                    break;
                case Gravity.BOTTOM:
                    textView.setCompoundDrawables(null, null, null, drawable);

            }
            return this;
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes up for a row being removed or not yet laid out, and such clicks
            // are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            RecyclerView recyclerView = (RecyclerView) itemView.getParent();
            if (recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof SimpleAdapter)) {
                LogUtil.log("adapter不是这个SimpleAdapter 的实现类");
            } else {
                SimpleAdapter adapter = (SimpleAdapter) recyclerView.getAdapter();
                // The adapter position indexes getData directly, so clicking the load-more row
                // passes the sentinel item.
                adapter.onItemClick(v, adapter.getData().get(getAdapterPosition()));
            }
        }
    }

}
