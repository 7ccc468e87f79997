/*
 * Wraps one inflated item view so adapters can reach its children by id and set text, colours,
 * images, visibility, checked state and listeners in chained calls. For ListView, get stores the
 * holder in the item view's tag and finds it again when the view is recycled; for RecyclerView,
 * create inflates a fresh view each time. Every setter returns this, and the overrides re-declare
 * inherited setters with ViewHolder as return type so chains keep access to the methods added
 * here.
 */
package com.jason.mylibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder: 列表(ListView)和RecyclerView的item都可用｡
 */
public class ViewHolder extends ItemViewHolder {

    private final View mConvertView;

    public ViewHolder(Context context, View itemView) {
        super(context, itemView, null);
        // Kept so a ListView adapter can return it from getView through getConvertView.
        mConvertView = itemView;
    }

    /** ListView用: convertView为空时新建, 否则取出其中保存的ViewHolder｡ */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // Inflating against parent without attaching gives the root the parent's layout
            // params; the list itself adds the view later.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewHolder holder = new ViewHolder(context, itemView);
            // This tag link lets later calls with this view as convertView return the same holder
            // instead of inflating again.
            itemView.setTag(holder);
            return holder;
        }
        // convertView must come from this method: another tag type throws ClassCastException and a
        // missing tag returns null.
        return (ViewHolder) convertView.getTag();
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The return type is inferred from the caller's variable, so a mismatched view type fails only
     * at that assignment with ClassCastException.
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * Re-declared only to narrow the return type so chained calls stay on ViewHolder.
     */
    @Override
    public ViewHolder setText(int viewId, String text) {
        super.setText(viewId, text);
        return this;
    }

    public ViewHolder setCharSequence(int viewId, CharSequence text) {
        // Takes any CharSequence, so spanned text keeps its styling; the id must name a TextView.
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    @Override
    public ViewHolder setTextColor(int viewId, int color) {
        super.setTextColor(viewId, color);
        return this;
    }

    @Override
    public ViewHolder setBackgroundColor(int viewId, int color) {
        super.setBackgroundColor(viewId, color);
        return this;
    }

    /**
     * Applies one colour to every listed view; with no ids it does nothing.
     */
    public ViewHolder setViewsBackgroundColor(int color, int... viewIds) {
        for (int viewId : viewIds) {
            findView(viewId).setBackgroundColor(color);
        }
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        findView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false uses GONE, so the view also frees its layout space; setVisibility is needed for
        // INVISIBLE.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // Works for any view implementing Checkable, such as a CheckBox; other views throw
        // ClassCastException.
        Checkable view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    @Override
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        super.setOnClickListener(viewId, listener);
        return this;
    }
}
