/*
 * Supplies a RecyclerView with item views built from one layout resource, and leaves binding each
 * list element to a subclass's getView. onCreateViewHolder inflates the layout into a ViewHolder.
 * onBindViewHolder takes the element at the given position from the shared list and hands both to
 * getView, and getItemCount reports the list size. The ViewHolder's chainable setters find a child
 * view by id and set its text, visibility, image or click listener.
 */
package com.velnevia.missouririver.my_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Generic RecyclerView adapter that inflates one item layout and lets subclasses bind each item.
 * @param <T> item type
 */
public abstract class SimpleItemAdapter<T> extends RecyclerView.Adapter<SimpleItemAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so changes made to the list returned by getDatas are what
     * getItemCount and onBindViewHolder read; RecyclerView only redraws after the matching notify
     * call.
     */
    List<T> datas;
    Context context;
    int item_layout_id;

    public SimpleItemAdapter(Context context, @NonNull List<T> datas, int item_layout_id) {
        this.context = context;
        this.datas = datas;
        this.item_layout_id = item_layout_id;
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout root's own layout_width and layout_height are not
        // applied, and RecyclerView gives the child its layout manager's default layout params
        // instead.
        View view = View.inflate(context, item_layout_id, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount() - 1, so the position indexes the
        // same list directly.
        getView(holder, datas.get(position));
    }

    /**
     * Called on every bind, often with a reused holder, so any view state left by an earlier
     * element stays unless it is set again here.
     */
    public abstract void getView(ViewHolder holder, T data);

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder setItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
            return this;
        }

        /**
         * Each setter looks the view up by id on every call and returns this so that calls chain.
         * An id missing from the layout makes findViewById return null, and the call then throws.
         */
        public ViewHolder setText(int id, CharSequence text) {
            TextView textView = (TextView) itemView.findViewById(id);
            textView.setText(text);
            return this;
        }

        public ViewHolder setVisiable(int id, int visiable) {
            itemView.findViewById(id).setVisibility(visiable);
            return this;
        }

        public ViewHolder setImage(int id, String url) {
            ImageView imageView = (ImageView) itemView.findViewById(id);
            // A reused holder may still show an earlier element's image, so a null or empty url
            // clears it rather than leaving the old picture.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageDrawable(null);
            } else {
                Glide.with(imageView.getContext()).load(url).into(imageView);
            }
            return this;
        }

        public ViewHolder setonclick(int id, View.OnClickListener listener) {
            itemView.findViewById(id).setOnClickListener(listener);
            return this;
        }
    }
}
