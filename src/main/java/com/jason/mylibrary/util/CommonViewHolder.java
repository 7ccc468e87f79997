/*
 * Wraps one RecyclerView item view and gives chained setters that each find a child by id, change
 * one property of it and return the holder. Every setter finds its child through findView, which
 * remembers found views in viewCache for as long as the holder lives. A holder comes from the
 * constructor, from create for an existing view, or from inflate2, which inflates a layout first.
 * The stored context is used only to turn color resource ids into colors.
 */
package com.jason.mylibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * <p>通用ViewHolder的实现</p>
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    /**
     * Maps a child id to the view found for it, so repeated binds skip the view tree search.
     */
    private SparseArray<View> viewCache;

    public CommonViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.rootView = view;
        this.viewCache = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, View view) {
        return new CommonViewHolder(context, view);
    }

    public CommonViewHolder setText2(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setSpannableText(int viewId, Spannable spannable) {
        TextView tv = findView(viewId);
        tv.setText(spannable);
        return this;
    }

    public CommonViewHolder setImageResource2(int viewId, int resourceId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resourceId);
        return this;
    }

    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundResource2(int viewId, int resource) {
        View view = findView(viewId);
        view.setBackgroundResource(resource);
        return this;
    }

    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha2(int viewId, float value) {
        // API 11 and later set the alpha directly. Older devices get a zero-length AlphaAnimation
        // with fillAfter, so the view stays at the given alpha after the animation ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder linkify(int viewId) {
        TextView view = findView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // Applies the same typeface to each id in turn. With no ids passed, nothing changes.
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            // ORing keeps the paint flags already set and adds subpixel text rendering.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * <p>设置进度条</p>
     */
    public CommonViewHolder setProgress2(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public CommonViewHolder setProgressMax(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public CommonViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. In the reverse order, progress 150 under an old max of 100 would become 100 and
        // stay 100 after setMax(200).
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * <p>设置评分条</p>
     */
    public CommonViewHolder setRating2(int viewId, float rating) {
        RatingBar ratingBar = findView(viewId);
        ratingBar.setRating(rating);
        return this;
    }

    /**
     * Same order as setProgressAndMax: setNumStars first, so the rating is bounded by the new star
     * count.
     */
    public CommonViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar ratingBar = findView(viewId);
        ratingBar.setNumStars(max);
        ratingBar.setRating(rating);
        return this;
    }

    public CommonViewHolder setTag2(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public CommonViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public CommonViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, or the cast fails.
        Checkable checkable = findView(viewId);
        checkable.setChecked(checked);
        return this;
    }

    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * The result is cast unchecked to the caller's type, so a wrong target type fails with
     * ClassCastException at the caller's assignment.
     */
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            // On a miss the tree is searched and the result is cached. An id that is not found
            // caches null, which reads back as a miss, so the search runs again on every later
            // call.
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Will set the text color of this TextView to a different color specified by the
     * new color resource.
     */
    public CommonViewHolder setTextColorRes(int viewId, int colorId) {
        TextView view = findView(viewId);
        // Resolves the color resource through the context given at construction.
        view.setTextColor(context.getResources().getColor(colorId));
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }

    public static CommonViewHolder inflate2(Context context, ViewGroup parent, int layoutResId) {
        // Inflates with attachToRoot false: the parent supplies layout params only, and
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    /**
     * Retrieve the overall item view that this CommonViewHolder is managing.
     */
    public View getItemView() {
        return this.rootView;
    }

}
