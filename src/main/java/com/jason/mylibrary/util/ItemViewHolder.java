/*
 * Wraps a RecyclerView item view and gives chained setters for text, images, backgrounds,
 * visibility and listeners on its children. Each setter except setTextDrawable finds its child
 * through findView, which caches found views by id in viewCache. create inflates the layout
 * without attaching it to the parent and then passes the new view to AutoUtils.autoSize before it
 * returns the holder. The context is used for resources and for converting dp to pixels.
 */
package com.jason.mylibrary.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>对ViewHolder的封装</p>
 */

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    /**
     * Maps a child id to its found view for the holder's lifetime.
     */
    private SparseArray<View> viewCache;

    public ItemViewHolder(Context context, View view, ViewGroup viewGroup) {
        super(view);
        this.context = context;
        this.rootView = view;
        this.viewCache = new SparseArray<>();
    }

    public static ItemViewHolder create(Context context, ViewGroup viewGroup, int layoutId) {
        final View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        final ItemViewHolder holder = new ItemViewHolder(context, view, viewGroup);
        com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        return holder;
    }

    //功能性方法
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            // A miss searches the tree and caches the result. An id that is absent caches null,
            // which reads as a miss again, so the search repeats on each call.
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public ItemViewHolder setStrokeColor(int viewId, int color) {
        View view = findView(viewId);
        // The background must already be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();

        // Sets a 4-pixel stroke and a fill in the same color, so the shape shows as one solid
        // color.
        drawable.setStroke(4, color);
        drawable.setColor(color);
        return this;
    }

    //追加文本
    public ItemViewHolder appendText(int viewId, String text) {
        TextView tv = findView(viewId);
        CharSequence oldText = tv.getContentDescription();

        StringBuilder builder = new StringBuilder(oldText);
        builder.append(text);

        tv.setText(builder);
        return this;
    }

    public ItemViewHolder setSpannableText(int viewId, SpannableString spannableString) {
        TextView tv = findView(viewId);
        tv.setText(spannableString);
        return this;
    }

    /**
     * 根据Drawable设置图片
     *
     * @param viewId   目标控件
     * @param drawable 目标资源
     * @return 本实例
     */
    public ItemViewHolder setImageDrawable3(int viewId, Drawable drawable) {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ItemViewHolder setOnClickListener3(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ItemViewHolder setVisibility2(int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * @param color   目标背景色
     * @param viewIds 目标Ids
     * @return 本实例
     */
    public ItemViewHolder setALLBackgroundColor(int color, int... viewIds) {
        // Paints every listed id the same color. An empty list changes nothing.
        for (int i = 0; i < viewIds.length; i++) {
            View view = findView(viewIds[i]);
            view.setBackgroundColor(color);
        }
        return this;
    }

    public ItemViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置圆角背景色
     *
     * @param viewId 目标viewId
     * @param color  目标颜色
     * @return 本实例
     */
    public ItemViewHolder setRoundedBackgroundColor(int viewId, int color) {
        TextView textView = findView(viewId);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // Turns 3 dp into pixels for the corner radius. On a screen with density 2.0 this gives 6
        // px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
        gradientDrawable.setCornerRadius(px);
        // A new GradientDrawable is built on each call, so the view's earlier background is
        // replaced, not tinted.
        textView.setBackground(gradientDrawable);
        // ViewCompat makes the elevation call callable on every API level. Devices without
        // elevation support show no shadow.
        android.support.v4.view.ViewCompat.setElevation(textView, 1.0f);
        return this;
    }

    public ItemViewHolder setRoundedBackgroundHex(int viewId, String colorHex) {
        TextView textView = findView(viewId);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        gradientDrawable.setColor(Color.parseColor(colorHex));
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
        gradientDrawable.setCornerRadius(px);
        textView.setBackground(gradientDrawable);
        android.support.v4.view.ViewCompat.setElevation(textView, 1.0f);
        return this;
    }

    public ItemViewHolder setBackgroundDrawableRes(int viewId, int drawableRes) {
        View tv = findView(viewId);
        // Loads the drawable from resources through the holder's context.
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        tv.setBackground(drawable);
        return this;
    }

    /**
     * Overload that takes a ready Drawable and sets it as the background.
     */
    public ItemViewHolder setBackgroundDrawableRes(int viewId, Drawable drawable) {
        View view = findView(viewId);
        view.setBackground(drawable);
        return this;
    }

    /**
     * 设定TextColor
     *
     * @param viewId   目标viewId
     * @param colorRes 目标颜色值
     * @return 本实例
     */
    public ItemViewHolder setTextColor(int viewId, int colorRes) {
        TextView tv = findView(viewId);
        // The int is used as a color value as it stands. It is not looked up as a resource id.
        tv.setTextColor(colorRes);
        return this;
    }

    public ItemViewHolder setImageRes(int viewId, int imageRes) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(imageRes);
        return this;
    }

    public ItemViewHolder setImageVisibility(int viewId, int visibilityMode) {
        ImageView imageView = findView(viewId);
        imageView.setVisibility(visibilityMode);
        return this;
    }

    public ItemViewHolder setText(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public ItemViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public View getItemView() {
        return rootView;
    }

    public ItemViewHolder setText3(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public ItemViewHolder setLeftText(int viewId, String text) {
        TextView textView = findView(viewId);
        // Gravity.LEFT replaces the whole gravity, so any vertical gravity set earlier is dropped.
        textView.setGravity(Gravity.LEFT);
        textView.setText(text);
        return this;
    }

    public ItemViewHolder setEditText(int viewId, String content) {
        EditText editText = findView(viewId);
        editText.setText(content);
        return this;
    }

    public ItemViewHolder setTextDrawable(int viewId, int drawableId, Rect rect, int location) {
        Drawable drawable = null;
        // An id of 0 leaves drawable null, which clears the chosen side instead of loading a
        // resource.
        if (drawableId != 0) {
            drawable = itemView.getContext().getResources().getDrawable(drawableId);
            // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
            // own bounds.
            drawable.setBounds(rect);
        }
        // Looks the view up directly on itemView, bypassing viewCache.
        TextView textView = (TextView) itemView.findViewById(viewId);

        // Only the four Gravity constants match. Any other value, such as Gravity.START, leaves
        // the text view unchanged. Each matching case passes null for the other three sides, so
        // drawables already on those sides are removed.
        switch (location) {
            case Gravity.LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case Gravity.TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case Gravity.RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case Gravity.BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * 显示隐藏textView
     *
     * @param resId：TextView的id
     * @param visibility：显示隐藏的标志
     * @return：链式调用
     */
    public ItemViewHolder setTextVisibility(int resId, int visibility) {
        TextView textView = findView(resId);
        textView.setVisibility(visibility);
        return this;
    }

}
