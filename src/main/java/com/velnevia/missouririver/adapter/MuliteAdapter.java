/*
 * Generic RecyclerView adapter that keeps its own copy of the items and lets subclasses choose and
 * fill a layout for each item. getItemViewType returns the subclass's layout resource id, which
 * onCreateViewHolder inflates as the view type. onBindViewHolder puts one shared click listener on
 * each item root and passes the item to bindBean. A click maps the view back to its position and
 * calls onItemClick. The nested holder offers chainable setters that find views by id.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public abstract class MuliteAdapter<T> extends RecyclerView.Adapter<MuliteAdapter.ViewHodler> {
    /**
     * 数据
     */
    List<T> data = new ArrayList<>();
    Context context;


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views whose direct parent is the RecyclerView, that is the item roots bound
            // below, are handled; anything else is ignored.
            if (v.getParent() == null) {
                return;
            }
            if (!(v.getParent() instanceof RecyclerView)) {
                return;
            }
            RecyclerView parent = (RecyclerView) v.getParent();
            // The position is looked up at click time rather than captured at bind time, so it
            // reflects moves made since binding.
            int position = parent.getChildAdapterPosition(v);
            ViewHodler viewHodler = (ViewHodler) parent.getChildViewHolder(v);
            onItemClick(viewHodler, MuliteAdapter.this.getData().get(position));
        }
    };

    public MuliteAdapter(List<T> list, Context context) {
        if (list != null && list.isEmpty() == false) {
            data.addAll(list);
        }
        this.context = context;
    }


    /**
     * Replaces the current data with the given list and refreshes the view.
     */
    public void addData(List<T> list) {
        // Clearing first means a null or empty list empties the adapter; notifyDataSetChanged then
        // rebinds every visible item.
        this.data.clear();
        if (list != null && list.isEmpty() == false) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changes made through it need a notify call before they show.
     */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return getData().get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {

        return getItemViewLayoutId(data.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        holder.itemView.setOnClickListener(clickListener);
        bindBean(holder, data.get(position));
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root discards the layout's root parameters, so full-width,
        // content-height parameters are set explicitly.
        View view = View.inflate(context, viewType, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHodler(view);
    }


    public abstract void bindBean(ViewHodler holder, T bean);

    /**
     * @return 获取布局的ID
     */
    public abstract int getItemViewLayoutId(T bean);

    public void onItemClick(ViewHodler holder, T bean) {
    }



    /**
     * 数据容器
     */
    public static class ViewHodler extends RecyclerView.ViewHolder {

        public ViewHodler(View itemView) {
            super(itemView);

        }


        public ViewHodler setText(int textId, CharSequence text) {
            TextView test = ((TextView) itemView.findViewById(textId));
            test.setText(text);
            return this;
        }

        public ViewHodler setCheckText(int check, CharSequence text) {
            ((CheckBox) itemView.findViewById(check)).setText(text);
            return this;
        }

        public ViewHodler addText(int textId, CharSequence text) {
            // Example: a content description of "Total: " and text "5" shows "Total: 5".
            TextView test = ((TextView) itemView.findViewById(textId));
            // the content description serves as a fixed prefix
            test.setText(new StringBuilder(test.getContentDescription()).append(text));
            return this;
        }

        public ViewHodler setTextColor(int id, int color) {
            ((TextView) itemView.findViewById(id)).setTextColor(color);
            return this;
        }

        public ViewHodler setClcikListener(int id, View.OnClickListener clcikListener) {
            itemView.findViewById(id).setOnClickListener(clcikListener);
            return this;
        }

        public ViewHodler setTextDrawable(int id, int drawableId, Rect rect, int gravity) {
            Drawable left = null;
            // A drawable id of 0 yields null, which clears the chosen side. The rect sets the
            // bounds because setCompoundDrawables uses the drawable's existing bounds.
            if (drawableId != 0) {
                left = itemView.getContext().getResources().getDrawable(drawableId);
                left.setBounds(rect);
            }
            TextView textview = (TextView) itemView.findViewById(id);
            // Only LEFT, RIGHT, TOP and BOTTOM are handled. Each sets the other three sides to
            // null, and any other gravity leaves the text view unchanged.
            switch (gravity) {
                case Gravity.LEFT:

                    textview.setCompoundDrawables(left, null, null, null);
                    break;
                case Gravity.RIGHT:
                    textview.setCompoundDrawables(null, null, left, null);
                    break;
                case Gravity.BOTTOM:
                    textview.setCompoundDrawables(null, null, null, left);
                    break;
                case Gravity.TOP:
                    textview.setCompoundDrawables(null, left, null, null);
                    break;
            }
            return this;
        }

        public ViewHodler setImageBackgroud(@IdRes int resid, Drawable draw) {
            ((ImageView) itemView.findViewById(resid)).setBackground(draw);
            return this;
        }

        public ViewHodler setImage(int resid, Object path) {
            ImageView image = (ImageView) itemView.findViewById(resid);
            // Glide loads the given model, such as a URL string or file, asynchronously and sets
            // it on the image view.
            Glide.with(image.getContext()).load(path).into(image);
            return this;
        }

    }
}
