/*
 * Generic RecyclerView adapter in which a subclass supplies, for each item, a layout resource id
 * and a bind step. getItemViewType returns that layout id, and onCreateViewHolder inflates the
 * same value, so the view type doubles as the layout. Items live in an internal list that the
 * constructor and addData fill by copying. One shared click listener, attached on every bind, maps
 * the clicked row back to its item and calls onItemClick. ViewHodler offers chained setters that
 * find child views by id.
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
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class MuliteAdapter<T> extends RecyclerView.Adapter<MuliteAdapter.ViewHodler> {
    /**
     * Owned by the adapter: callers' lists are copied in, so later adds or removes on them do not
     * reach it, but getData hands out this live list, and edits made through it need their own
     * notify call.
     */
    List<T> data = new ArrayList<>();
    Context context;
    /**
     * One listener shared by all rows; it acts only when the clicked view's direct parent is a
     * RecyclerView.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View itemView) {
            VdsAgent.onClick(this, itemView);
            ViewParent parent = itemView.getParent();
            if (parent == null) {
                return;
            }
            if (parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                int pos = recyclerView.getChildAdapterPosition(itemView);
                // The position is NO_POSITION while the row is being removed or the data changed
                // before the next layout, so the click is dropped.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                ViewHodler viewHodler = (ViewHodler) recyclerView.getChildViewHolder(itemView);
                // The item is looked up at click time, not bind time, so it matches the current
                // list even after inserts above the row.
                onItemClick(viewHodler, getData().get(pos));

            }
        }
    };

    public MuliteAdapter(List<T> data, Context context) {
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
        this.context = context;
    }

    /**
     * Replaces rather than appends: the list is cleared first, so null or empty input leaves the
     * adapter empty, and notifyDataSetChanged redraws every row.
     */
    public void addData(List<T> data) {
        this.data.clear();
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

    public void onItemClick(ViewHodler h, T t) {

    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // Set again on each bind because holders are recycled between positions.
        holder.itemView.setOnClickListener(clickListener);
        bindBean(holder, data.get(position));

    }

    //方便获取
    public T getItem(int position) {
        return getData().get(position);
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {//viewType is layout res id
        // With a null root the inflater drops the layout root's own layout_ attributes, which is
        // why explicit params are set on the next line.
        final View view = View.inflate(context, viewType, null);
        //给个条目布局参数，不然界面显示不全
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHodler(view);
    }

    @Override
    public int getItemViewType(int position) {

        // The returned layout id becomes the view type; for example, if an item maps to layout id
        // L, onCreateViewHolder receives L and inflates it.
        return getItemViewLayoutId(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHodler extends RecyclerView.ViewHolder {
        public ViewHodler(View itemView) {
            super(itemView);
        }

        public ViewHodler setText(int id, CharSequence text) {
            // The id must name a TextView inside this row; each call searches the row again with
            // findViewById.
            TextView view = (TextView) itemView.findViewById(id);
            view.setText(text);
            return this;
        }

        public ViewHodler setCheckText(int id, CharSequence text) {
            CheckBox view = (CheckBox) itemView.findViewById(id);
            view.setText(text);
            return this;
        }

        /**
         * Each drawable needs bounds before setCompoundDrawables will draw it, hence
         * setBounds(rect); drawableid 0 leaves the drawable null and clears that side, the chosen
         * side replaces all four, and a gravity other than the four listed changes nothing.
         */
        public ViewHodler setTextDrawable(int id, @DrawableRes int drawableid, Rect rect, int gravity) {
            Drawable drawable = null;
            if (drawableid != 0) {
                drawable = itemView.getContext().getResources().getDrawable(drawableid);
                drawable.setBounds(rect);
            }
            TextView view = (TextView) itemView.findViewById(id);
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

        public ViewHodler setClcikListener(int vid, View.OnClickListener listener) {
            View view = itemView.findViewById(vid);
            view.setOnClickListener(listener);
            return this;
        }

        public ViewHodler setImage(int id, Object o) {
            ImageView iv = (ImageView) itemView.findViewById(id);
            // The source can be anything Glide accepts, loaded with the image view's own context.
            Glide.with(iv.getContext()).load(o).into(iv);
            return this;
        }
    }


}
