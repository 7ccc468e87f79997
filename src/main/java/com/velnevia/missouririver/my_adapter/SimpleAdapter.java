/*
 * Generic RecyclerView adapter like MuliteAdapter, with a "load more" placeholder added.
 * Subclasses give a layout id and a bind step per item; the layout id serves as view type and is
 * inflated in onCreateViewHolder. Each ViewHodler is its own click listener and sends clicks to
 * the adapter's onItemClick. Load more has a set order: the adapter must be attached (which sets
 * attchView), then startLoadMore appends the placeholder held in loadTag, and loadMorefinish
 * removes it, appends the new page and scrolls to the end; addData resets this state.
 */
package com.velnevia.missouririver.my_adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<SimpleAdapter.ViewHodler> {
    List<T> data = new ArrayList<>();
    Context context;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach; both load-more methods need it, and
     * loadMorefinish also uses it to scroll.
     */
    RecyclerView attchView;

    public SimpleAdapter(List<T> data, Context context) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
        this.context = context;
    }

    /**
     * Counts a pending load-more placeholder as an item, so the result is false while loading.
     */
    public boolean isEmpty() {
        return data.isEmpty();
    }

    public void addData(List<T> data) {
        this.data.clear();
        // Clearing the list also drops any placeholder, so loadTag is reset too; otherwise
        // isloadingMore would stay true with nothing to remove.
        loadTag = null;
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 这里面绑定bean数据
     */
    public abstract void bindBean(ViewHodler hodler, T data);


    /**
     * 对应的layout
     */
    public abstract int getItemViewLayoutId(T t);

    /**
     * Default only logs the clicked item; subclasses override it to react.
     */
    public void onItemClick(View view, T t) {
        LogUtil.log(t);

    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // The holder is the listener, so a click finds its position through getAdapterPosition.
        holder.itemView.setOnClickListener(holder);
        bindBean(holder, data.get(position));
    }

    /**
     * The placeholder now in the list, or null when no load is running; isloadingMore reads this.
     */
    private T loadTag;

    /**
     * 加载更多时追加到列表末尾的占位条目，子类需重写
     */
    public T getLoadMoreView() {
        return null;
    }

    /**
     * Can be checked before startLoadMore, since that method does not stop a second placeholder
     * from being added.
     */
    public boolean isloadingMore() {
        return loadTag != null;
    }

    /**
     * Throws IllegalArgumentException unless getLoadMoreView is overridden to return non-null and
     * the adapter is attached; getLoadMoreView is called twice here, for the check and for the
     * stored value.
     */
    public void startLoadMore() {
        if (getLoadMoreView() == null || attchView == null) {
            throw new IllegalArgumentException("请重写 getLoadMoreView 这个方法");
        }
        loadTag = getLoadMoreView();
        getData().add(loadTag);
        // The placeholder always goes last; with 10 items it lands at index 10.
        notifyItemInserted(getData().size() - 1);
    }

    public void loadMorefinish(List<T> abstractTag) {
        // If any condition fails, nothing changes, and loadTag stays set.
        if (loadTag != null && (data.contains(loadTag)) && attchView != null && attchView.getLayoutManager() != null) {
            // The index is taken before removal, so the same slot serves both the removed notice
            // and the start of the inserted range; with the placeholder at 10 and 5 new items,
            // index 10 is removed, then 10 to 14 are inserted.
            final int indexOf = data.indexOf(loadTag);
            final boolean remove = data.remove(loadTag);
            if (remove) {
                notifyItemRemoved(indexOf);
                loadTag = null;
                if (abstractTag != null && !abstractTag.isEmpty()) {
                    data.addAll(abstractTag);
                    notifyItemRangeInserted(indexOf, abstractTag.size());
                }
                // Scrolls to the new last row, index 14 in that example, or to the last old row
                // when the page was empty.
                if (!data.isEmpty())
                    attchView.getLayoutManager().scrollToPosition(data.size() - 1);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.attchView = recyclerView;
        LogUtil.log(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.attchView = null;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {//viewType is layout res id
        final View view = View.inflate(context, viewType, null);
        //给个条目布局参数，不然界面显示不全
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHodler(view);
    }

    @Override
    public int getItemViewType(int position) {

        return getItemViewLayoutId(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewHodler(View itemView) {
            super(itemView);
        }

        public ViewHodler setClickEvent(int id) {
            itemView.findViewById(id).setOnClickListener(this);
            return this;
        }

        /**
         * 可以使用 TextView.setContentDescription(String msg); 填入一些提示文字
         * 这里在使用本方法的时候会把contentDescription内容首先显示，紧接着才是添加的文本。
         */
        public ViewHodler addText(int id, CharSequence text) {
            TextView view = (TextView) itemView.findViewById(id);
            CharSequence contentDescription = view.getContentDescription();
            // The text is rebuilt from the content description each call, so a second call
            // replaces the first rather than appending; with description "Room " and text "301"
            // the view shows "Room 301".
            view.setText(new StringBuilder(contentDescription == null ? "" : contentDescription).append(text));
            return this;
        }

        public ViewHodler setText(int id, CharSequence text) {
            TextView view = (TextView) itemView.findViewById(id);
            view.setText(text);
            return this;
        }

        public ViewHodler setCheckText(int id, CharSequence text) {
            CheckBox view = (CheckBox) itemView.findViewById(id);
            view.setText(text);
            return this;
        }

        public ViewHodler setTextDrawable(int id, @DrawableRes int drawableid, Rect rect, int gravity) {
            Drawable drawable = null;
            if (drawableid != 0) {
                // Bounds are required by setCompoundDrawables; drawableid 0 leaves the drawable
                // null, which clears the chosen side.
                drawable = itemView.getContext().getResources().getDrawable(drawableid);
                drawable.setBounds(rect);
            }
            TextView view = (TextView) itemView.findViewById(id);
            // The chosen side replaces all four compound drawables; any other gravity value leaves
            // the view unchanged.
            switch (gravity) {
                case Gravity.RIGHT:
                    view.setCompoundDrawables(null, null, drawable, null);
                    break;
                case Gravity.TOP:
                    view.setCompoundDrawables(null, drawable, null, null);
                    break;
                case Gravity.LEFT:
                    view.setCompoundDrawables(drawable, null, null, null);
                    break;
                case Gravity.BOTTOM:
                    view.setCompoundDrawables(null, null, null, drawable);
                    break;
            }
            return this;
        }

        public ViewHodler setImage(int id, Object o) {
            ImageView iv = (ImageView) itemView.findViewById(id);
            Glide.with(iv.getContext()).load(o).into(iv);
            return this;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Assumes this row sits directly in a RecyclerView.
            final RecyclerView recyclerView = (RecyclerView) itemView.getParent();
            // The click is handled only when that RecyclerView's adapter is a SimpleAdapter;
            // otherwise it is just logged.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof SimpleAdapter) {
                SimpleAdapter adapter = (SimpleAdapter) recyclerView.getAdapter();
                final int position = getAdapterPosition();
                // NO_POSITION means the row is being removed or the data changed before layout, so
                // the click is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The item comes from the live list at click time, which can be the load-more
                // placeholder if that row is clicked.
                adapter.onItemClick(v, adapter.getData().get(position));
            } else {
                LogUtil.log("adapter不是这个SimpleAdapter 的实现类");
            }
        }
    }
}
