/*
 * Generic RecyclerView adapter over its own list of T. Subclasses choose a layout per item, and
 * that layout resource id doubles as the view type, so onCreateViewHolder can inflate straight
 * from it. Binding makes the holder the row's click listener, and the holder's onClick finds its
 * adapter through the parent RecyclerView to call onItemClick with the clicked view and bean. An
 * item decoration is added on attach and removed on detach, and it paints a centred placeholder
 * while the list is empty.
 */
package com.velnevia.missouririver.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 通用列表适配器: getItemViewLayoutId 给出每项的布局(也作为 view type), bindBean 填写内容,
 * 点击整项或 setClickEvent 设置的子视图时调用 onItemClick｡
 * 没有数据时在列表中央画出 emptyDrawable(emptyMode 为 -1 或 emptyDrawable 为 null 时不画)｡
 */
public abstract class EasyAdapter<T> extends RecyclerView.Adapter<EasyAdapter.ViewHodler> {

    /**
     * This list object is never replaced, only cleared and refilled, so the reference returned by
     * getData stays valid across addData calls.
     */
    private final List<T> data = new ArrayList<>();
    /**
     * -1 turns the empty placeholder off; no other value is treated specially here.
     */
    private final int emptyMode;
    private final Drawable emptyDrawable;
    /** 用户勾选了的数据项 */
    public HashSet<T> checkedIds = new HashSet<>();

    /**
     * Returns at once when there is data, when the mode is -1 or when there is no drawable, so it
     * only paints for an empty list.
     */
    private final RecyclerView.ItemDecoration emptyDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (!data.isEmpty() || emptyMode == -1 || emptyDrawable == null) {
                return;
            }
            // With no intrinsic width, the drawable is a third of the list's width; with no
            // intrinsic height, it is square. For example, in a list 900 px wide and 600 px high
            // it gets 300 by 300, placed at left 300 and top 150.
            int w = emptyDrawable.getIntrinsicWidth() > 0 ? emptyDrawable.getIntrinsicWidth() : parent.getWidth() / 3;
            int h = emptyDrawable.getIntrinsicHeight() > 0 ? emptyDrawable.getIntrinsicHeight() : w;
            int left = (parent.getWidth() - w) / 2;
            int top = (parent.getHeight() - h) / 2;
            emptyDrawable.setBounds(left, top, left + w, top + h);
            emptyDrawable.draw(c);
        }
    };

    public EasyAdapter(int emptyMode, Drawable emptyDrawable) {
        this.emptyMode = emptyMode;
        this.emptyDrawable = emptyDrawable;
    }

    public EasyAdapter(int emptyMode, Drawable emptyDrawable, List<T> list) {
        this(emptyMode, emptyDrawable);
        // A null list is treated as empty; the items are copied into the adapter's own list.
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Must return a layout resource id, because it is passed as viewType and inflated as it is;
     * items that share a layout share recycled holders.
     */
    public abstract int getItemViewLayoutId(T bean);

    public abstract void bindBean(ViewHodler holder, T bean);

    /** 点击了 view(整项或 setClickEvent 设置的子视图), bean 为该项数据 */
    public void onItemClick(View view, T bean) {
        // By default this only logs the bean; subclasses override it to react to clicks.
        LogUtil.log(bean);
    }

    /** 用 list 替换全部数据 */
    public void addData(List<T> list) {
        // Clears first and then does a full refresh, so passing null empties the list.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** 在末尾追加数据 */
    public void addMore(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Inserting into an empty list refreshes everything so the placeholder is redrawn away.
        // Otherwise only the new range is announced; for example, 10 items plus 5 gives
        // notifyItemRangeInserted(10, 5).
        int start = data.size();
        data.addAll(list);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, list.size());
        }
    }

    /** 数据列表本身, 改动后需自己通知刷新 */
    public List<T> getData() {
        return data;
    }

    public boolean isEmpty() {
        return data.isEmpty();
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
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodler(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // Set on every bind because holders are recycled; the holder itself is the listener, so no
        // new object is made per bind.
        holder.itemView.setOnClickListener(holder);
        bindBean(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing before adding keeps the decoration from being added twice if the adapter is
        // attached to the same RecyclerView again.
        recyclerView.removeItemDecoration(emptyDecoration);
        recyclerView.addItemDecoration(emptyDecoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(emptyDecoration);
    }

    public static class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHodler(View itemView) {
            super(itemView);
        }

        /**
         * Every setter looks the view up by id on each call and fails if the id is missing or the
         * view is of another type. Each returns this so calls can be chained.
         */
        public ViewHodler setText(int id, CharSequence text) {
            TextView view = itemView.findViewById(id);
            view.setText(text);
            return this;
        }

        public ViewHodler setText_and_color(int id, CharSequence text, int color) {
            TextView view = itemView.findViewById(id);
            view.setText(text);
            view.setTextColor(color);
            return this;
        }

        public ViewHodler setHint(int id, CharSequence hint) {
            TextView view = itemView.findViewById(id);
            view.setHint(hint);
            return this;
        }

        /** 以 contentDescription 为前缀拼接文本 */
        public ViewHodler addText(int id, CharSequence text) {
            TextView textView = itemView.findViewById(id);
            CharSequence prefix = textView.getContentDescription();
            // The content description is used as a fixed prefix: with prefix 租金: and text 1200 the
            // view shows 租金:1200. A missing description adds nothing.
            textView.setText(new StringBuilder(prefix == null ? "" : prefix).append(text));
            return this;
        }

        public ViewHodler setEnable(int id, boolean enable) {
            itemView.findViewById(id).setEnabled(enable);
            return this;
        }

        public ViewHodler setSlected(int id, boolean selected) {
            itemView.findViewById(id).setSelected(selected);
            return this;
        }

        public ViewHodler setVisibility(int id, int visibility) {
            itemView.findViewById(id).setVisibility(visibility);
            return this;
        }

        public ViewHodler setChecked(int id, boolean checked) {
            ((Checkable) itemView.findViewById(id)).setChecked(checked);
            return this;
        }

        public ViewHodler setBackgroundColor(int id, int color) {
            itemView.findViewById(id).setBackgroundColor(color);
            return this;
        }

        public ViewHodler setALLBackgroundColor(int color, int... ids) {
            for (int id : ids) {
                itemView.findViewById(id).setBackgroundColor(color);
            }
            return this;
        }

        public ViewHodler setImageBackgroud(int id, Drawable drawable) {
            itemView.findViewById(id).setBackground(drawable);
            return this;
        }

        /** url 可以是网址、文件或资源id */
        public ViewHodler setImage(int id, Object url) {
            ImageView imageView = itemView.findViewById(id);
            Glide.with(imageView.getContext()).load(url).into(imageView);
            return this;
        }

        /**
         * placeholder shows while the image loads and error replaces it if the load fails; both
         * are drawable resource ids.
         */
        public ViewHodler setImage(int id, Object url, int placeholder, int error) {
            ImageView imageView = itemView.findViewById(id);
            Glide.with(imageView.getContext()).load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
            return this;
        }

        /** 文字旁的图片, position 为 Gravity.LEFT/TOP/RIGHT/BOTTOM; resID 为0时去掉图片 */
        public ViewHodler setTextDrawable(int id, int resID, Rect rect, int position) {
            Drawable drawable = null;
            if (resID != 0) {
                drawable = itemView.getContext().getResources().getDrawable(resID);
                drawable.setBounds(rect);
            }
            return setTextDrawable(id, drawable, position);
        }

        public ViewHodler setTextDrawable(int id, Drawable drawable, int position) {
            // Bounds the caller already set are kept; empty bounds are replaced by the intrinsic
            // size, since setCompoundDrawables draws with the drawable's own bounds.
            if (drawable != null && drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            TextView textView = itemView.findViewById(id);
            // setCompoundDrawables replaces all four sides at once, so setting one side clears any
            // drawables on the others. A position other than the four gravities leaves the view
            // untouched.
            switch (position) {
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

        /** 点击 id 对应的子视图时调用 onItemClick(该子视图, 数据) */
        public ViewHodler setClickEvent(int id) {
            // Reuses the holder as the listener, so a click on the child reaches onItemClick with
            // the child as the view.
            itemView.findViewById(id).setOnClickListener(this);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View v) {
            // A row that is not currently inside a RecyclerView has no adapter to ask, so its
            // click is dropped.
            if (!(itemView.getParent() instanceof RecyclerView)) {
                return;
            }
            RecyclerView.Adapter adapter = ((RecyclerView) itemView.getParent()).getAdapter();
            // NO_POSITION means the row has no current adapter position, for example while it is
            // being removed; the click is then ignored rather than reading a wrong index.
            int position = getAdapterPosition();
            if (adapter instanceof EasyAdapter && position != RecyclerView.NO_POSITION) {
                EasyAdapter easyAdapter = (EasyAdapter) adapter;
                // The bean is read from the live data list at click time, so it matches the row's
                // current position rather than what was bound earlier.
                easyAdapter.onItemClick(v, easyAdapter.getData().get(position));
            }
        }
    }
}
