/*
 * Adapts a list of beans to a RecyclerView, leaving subclasses to bind each bean, pick its layout
 * and say when two beans are the same item or have the same content. refreshData compares the new
 * list with the held one and, where it can, turns the change into a single insert, remove or
 * change notification, falling back to a full reset. While attached, the adapter sets the
 * RecyclerView's background to a rectangle filled with paintColor, which also draws a placeholder
 * bitmap when the list is empty. An observer of the adapter's own notifications invalidates that
 * background so the empty state redraws. ViewHodler offers chained setters on child views and
 * forwards clicks to onItemClick.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnevia.missouririver.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

public abstract class MyAdapter<T> extends RecyclerView.Adapter<MyAdapter.ViewHodler> {

    /**
     * Called from onBindViewHolder with the bean at the bound position; the holder's setters can
     * be chained here.
     */
    public abstract void bindBean(ViewHodler holder, T bean);

    /**
     * The returned layout id serves as the view type, and onCreateViewHolder inflates it directly,
     * so beans that share a layout share recycled holders.
     */
    @LayoutRes
    public abstract int getItemViewLayoutId(T bean);

    /**
     * Identity test used by refreshData and compareData to match old and new beans position by
     * position; a false result ends a matching run.
     */
    public abstract boolean isItemSame(T oldBean, T newBean);

    /**
     * Only asked for pairs already matched by identity; false makes comprarecontent store the new
     * bean and notify a change at that index.
     */
    public abstract boolean isContentSame(T oldBean, T newBean);


    /**
     * Receives the clicked view, which is either the item view or a child registered with
     * setClickEvent, along with the bean at the holder's current adapter position; does nothing
     * unless overridden.
     */
    public void onItemClick(View v, T bean) {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flags {
    }

    /**
     * Emptied at the start of every refreshData, so entries never survive a data refresh.
     */
    public HashSet<T> checkedIds = new HashSet<>();

    /**
     * The adapter's own list; replaceData copies references into it rather than keeping the
     * caller's list.
     */
    private List<T> data = new ArrayList<>();

    /**
     * -1 means no placeholder image; the constructor leaves it at -1 when given 0.
     */
    private int bitmapId = -1;
    /**
     * -1 selects Color.WHITE in the background shape, which is the same int value, so both give a
     * white fill.
     */
    private int paintColor = -1;

    /**
     * Field initializers run before this body, so observer and options already exist here even
     * though they are declared further down. inMutable makes decoded placeholder bitmaps mutable.
     */
    public MyAdapter(@ColorInt int paintColor, @DrawableRes int bitmapId) {
        registerAdapterDataObserver(observer);
        options.inMutable = true;
        this.paintColor = paintColor;
        if (bitmapId != 0)
            this.bitmapId = bitmapId;
    }

    /**
     * The list starts empty, so refreshData does a plain copy and one notifyDataSetChanged.
     */
    public MyAdapter(@ColorInt int paintColor, @DrawableRes int bitmapId, List<T> dataToAdd) {
        this(paintColor, bitmapId);
        refreshData(dataToAdd);
    }


    /**
     * Listens to this adapter's own notifications so the background shape can redraw its
     * empty-state placeholder.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            // attchView is null before attachment and after detachment.
            if (attchView == null) {
                return;
            }
            if (attchView.getBackground() == null) {
                return;
            }
            Drawable background = attchView.getBackground();
            // Forces the background to redraw, so the placeholder appears or disappears as the
            // list becomes empty or not.
            attchView.invalidateDrawable(background);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // Range changes only log; they cannot change emptiness, so the background is not
            // redrawn.
            LogUtil.log();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            LogUtil.log();
            // Insertions can end the empty state, so the background is redrawn.
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            LogUtil.log();
            // Removals can start the empty state, so the background is redrawn.
            onChanged();
        }
    };

    /**
     * Null or empty input clears the list. Example: old [A,B,C] and new [A,B',C] with matching ids
     * take the same-size branch, and only index 1 is notified as changed if B' differs in content.
     */
    public void refreshData(List<T> data) {
        checkedIds.clear();
        if (data == null || data.isEmpty()) {
            this.data.clear();
            notifyDataSetChanged();
            return;
        }
        // From an empty list there is nothing to diff against.
        if (this.data.isEmpty()) {
            replaceData(data);
            return;
        }
        // 特殊情况
        if (this.data.size() == data.size()) {
            // Ends true only if every position matched, since the loop stops at the first
            // mismatch; the list is non-empty here, so the loop runs at least once.
            boolean flag_same_id = false;
            for (int i = 0, size = this.data.size(); i < size; i++) {
                flag_same_id = isItemSame(this.data.get(i), data.get(i));
                if (!flag_same_id) {
                    break;
                }
            }
            if (!flag_same_id) {
                replaceData(data);
            } else {
                LogUtil.log("size相同,id相同");
                comprarecontent(data);
            }
        } else {
            // 如果是相差一个，用这个方法
            if (Math.abs(data.size() - this.data.size()) == 1) {
                // Both lists are non-empty here, which the scans in compareData rely on.
                compareData(data);
            } else {
                // 如果超过1,说明不能保证,一一对应 的  比如 size 是 5   4,5最后对不上
                replaceData(data);
            }
        }
    }


    /**
     * Used whenever no finer-grained change can be proven.
     */
    private void replaceData(List<T> adata) {

        LogUtil.log("重置");

        data.clear();
        data.addAll(adata);
        notifyDataSetChanged();
    }

    /**
     * 相差一个数据时,从前往后、再从后往前比较,找出删除或插入的位置,找不到则整体重置
     */
    private void compareData(List<T> data) {
        // Both iterators advance in step, so their indexes are equal during the forward scan;
        // flag_delete only picks which index is read.
        ListIterator<T> iterator = this.data.listIterator();

        ListIterator<T> listIterator = data.listIterator();

        //判断是删除还是增加
        boolean flag_delete = this.data.size() > data.size();

        //比较的是公共部分
        int min = Math.min(this.data.size(), data.size());

        // Count of leading items that match; stays 0 if the first pair differs.
        int pos_from_beggin = 0;
        // Set by the backward scan to previousIndex in the shorter list, one less than the index
        // of the earliest matched tail item; -1 means the whole shorter list matched from the end,
        // and it stays 0 if the last items differ.
        int pos_from_end = 0;
        // 从前往后,检测有没有对应上
        while (iterator.hasNext() && listIterator.hasNext()) {
            T ori_bean = iterator.next();
            T new_bean = listIterator.next();
            boolean same = isItemSame(ori_bean, new_bean);
            if (same) {
                if (flag_delete) {
                    // nextIndex after a match equals the number of pairs matched so far.
                    pos_from_beggin = listIterator.nextIndex();
                } else {
                    pos_from_beggin = iterator.nextIndex();
                }
            } else {
                break;
            }
        }
        // Equality with min below means every item of the shorter list matched in front, so the
        // extra item is the last. Example: old [A,B,C], new [A,B] gives 2, and index 2 is removed.
        LogUtil.log("从前往后", pos_from_beggin);
        // 如果全相同
        if (pos_from_beggin == min) {
            // 说明是最后的数据,删除了或者加了一个item
            if (flag_delete) {
                // 也就是说 是最后一个被删了
                this.data.remove(pos_from_beggin);
                notifyItemRemoved(pos_from_beggin);
            } else {
                // 最后 加了一个
                this.data.add(data.get(pos_from_beggin));
                notifyItemInserted(pos_from_beggin);
            }
            // 开始比较内容
            comprarecontent(data);
            return;
        }

        //迭代器 从后 检查
        while (iterator.hasNext()) {
            // The forward scan stopped mid-list, so both iterators move to their ends before
            // scanning backward.
            iterator.next();
        }
        while (listIterator.hasNext()) {
            listIterator.next();
        }
        LogUtil.log(iterator.hasPrevious(), listIterator.hasPrevious());
        // Stops at the first mismatch or when the shorter list runs out.
        while (iterator.hasPrevious() && listIterator.hasPrevious()) {
            T old = iterator.previous();
            T _new = listIterator.previous();
            if (isItemSame(old, _new)) {
                if (flag_delete) {
                    pos_from_end = listIterator.previousIndex();
                } else {
                    pos_from_end = iterator.previousIndex();
                }
            } else {
                break;
            }
        }

        // 说明 从后往前一直对应到了开头  直接处理第一个
        boolean flag_m = pos_from_end == -1;
        // The shorter list matched the other's tail entirely, so the extra item is at index 0.
        // Example: old [X,A,B], new [A,B]: forward stops at 0, backward matches B then A ending at
        // -1, and index 0 is removed.
        if (flag_m) {
            if (flag_delete) {
                this.data.remove(0);
                notifyItemRemoved(0);
            } else {
                this.data.add(0, data.get(0));
                notifyItemInserted(0);
            }
            comprarecontent(data);
            return;
        }
        LogUtil.log("从后往前数", pos_from_end);

        // The extra item is then at index pos_from_beggin. Example: old [A,B,X,C], new [A,B,C]:
        // prefix 2, backward matches C at new index 2 giving 1, and 2+1 == 3, so index 2 (X) is
        // removed; other splits fall through to a full replace.
        if (pos_from_end + pos_from_beggin == min) {
            if (flag_delete) {
                this.data.remove(pos_from_beggin);
                notifyItemRemoved(pos_from_beggin);
            } else {
                this.data.add(pos_from_beggin, data.get(pos_from_beggin));
                notifyItemInserted(pos_from_beggin);
            }
            // After the single insert or remove both lists have equal length, which
            // comprarecontent needs because it indexes the new list by the held list's positions.
            comprarecontent(data);
            return;
        }
        replaceData(data);
    }

    /**
     * Walks the held list and compares each bean with the new bean at the same index, so the new
     * list must be at least as long. Differing beans replace the old ones in place through the
     * iterator and get notifyItemChanged, while matching beans keep their old instances.
     */
    private void comprarecontent(List<T> data) {
        ListIterator<T> iterator = this.data.listIterator();
        int idx;
        while (iterator.hasNext()) {
            T o = iterator.next();
            // nextIndex after next() is one past the current element.
            idx = iterator.nextIndex() - 1;
            T t = data.get(idx);
            boolean content = isContentSame(o, t);
            if (!content) {
                iterator.set(t);
                notifyItemChanged(idx);
            }
        }
    }


    /**
     * 加载更多
     */
    public void addMore(List<T> data) {
        // Appends after whatever is held, without comparing. Example: 10 held plus 5 new notifies
        // 5 insertions starting at 10, which also makes the observer redraw the background.
        if (data == null || data.isEmpty()) {
            return;
        }
        this.data.addAll(data);
        notifyItemRangeInserted(this.data.size() - data.size(), data.size());
    }

    /**
     * Casts the RecyclerView's context; null while not attached.
     */
    public Activity getActivity() {
        if (attchView == null) {
            return null;
        }
        return (Activity) attchView.getContext();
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
        // Set again on each bind; the holder looks up the bean at click time by adapter position,
        // so no bean is captured here.
        holder.itemView.setOnClickListener(holder);
        bindBean(holder, data.get(position));
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int layoutId) {
        // Inflated without a parent, so the root gets no layout params from the XML; they are set
        // here to full width and wrapped height.
        View inflate = View.inflate(parent.getContext(), layoutId, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHodler(inflate);
    }

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; the background
     * shape, the observer and getActivity read it.
     */
    private RecyclerView attchView;

    private BitmapFactory.Options options = new BitmapFactory.Options();

    /**
     * Cache of the decoded placeholder; it is weak so it can be collected, and draw rebuilds it
     * when it is cleared or recycled.
     */
    private WeakReference<Bitmap> bitmapWeakReference;

    /**
     * Background for the attached RecyclerView: a filled rectangle, plus a centered placeholder
     * when the list is empty and a bitmap id was given.
     */
    private RectShape shape = new RectShape() {
        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setColor(paintColor == -1 ? Color.WHITE : paintColor);
            super.draw(canvas, paint);
            // 列表为空时才画占位图
            if (bitmapId == -1 || !isEmpty()) {
                return;
            }


            // 用 matrix 画上去
            canvas.save();
            RectF rectF = rect();
            WeakReference<Bitmap> bitmapWeakReference = MyAdapter.this.bitmapWeakReference;

            // Decodes again when nothing is cached, when the referent was collected, or when the
            // detach listener recycled it.
            if (bitmapWeakReference == null || bitmapWeakReference.get() == null || bitmapWeakReference.get().isRecycled()) {
                Bitmap bit = BitmapFactory.decodeResource(attchView.getResources(), bitmapId, options);
                bitmapWeakReference = new WeakReference<Bitmap>(bit);
                MyAdapter.this.bitmapWeakReference = bitmapWeakReference;
            }
            Bitmap bit = bitmapWeakReference.get();

            // The first inset turns the bounds into a centered square whose side is the shorter
            // edge, and the second leaves a square 0.35 of that side. Example: 1080x1920 bounds
            // give min 540 and insets of 0 and 420, so a 1080 square, then 351 on each side for a
            // 378-pixel square.
            RectF dst = new RectF(rectF);
            float min = Math.min(dst.width(), dst.height());
            min = min * 0.5f;
            float v = dst.width() * 0.5f - min;
            float v1 = dst.height() * 0.5f - min;
            dst.inset(v, v1);

            float delta = min * 0.65f;
            dst.inset(delta, delta);

            Matrix matrix = new Matrix();
            // CENTER keeps the bitmap's aspect ratio and centers it within dst.
            matrix.setRectToRect(new RectF(0, 0, bit.getWidth(), bit.getHeight()), dst, Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(bit, matrix, null);
            canvas.restore();
        }
    };

    private ShapeDrawable shapeDrawable = new ShapeDrawable(shape);


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attchView = recyclerView;
        // Removing first keeps the listener registered only once when the adapter is attached
        // again.
        attchView.removeOnAttachStateChangeListener(stateChangeListener);
        attchView.addOnAttachStateChangeListener(stateChangeListener);
        // Replaces any background the RecyclerView had.
        attchView.setBackground(shapeDrawable);
        if (attchView.getLayoutManager() == null) {
            LogUtil.log("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!你忘记设置 LayoutManager了!!!!");
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The detached view no longer draws this adapter's shape.
        attchView.setBackground(null);
        attchView = null;
    }

    private View.OnAttachStateChangeListener stateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Recycles the cached placeholder when the view leaves the window; the next draw sees
            // isRecycled and decodes it again.
            if (bitmapWeakReference == null) {
                return;
            }
            if (bitmapWeakReference.get() == null) {
                return;
            }
            if (bitmapWeakReference.get().isRecycled()) {
                return;
            }
            bitmapWeakReference.get().recycle();
        }
    };

    public List<T> getData() {
        // Returns the live list; changing it directly sends no notifications.
        return data;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Each setter looks up the child by id on every call, so the id must exist in the item layout,
     * and returns the holder for chaining.
     */
    public static class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHodler(View itemView) {
            super(itemView);
        }

        public ViewHodler setClickEvent(int id) {
            // Routes that child's clicks to onClick, which passes the child to onItemClick.
            itemView.findViewById(id).setOnClickListener(this);
            return this;
        }

        public ViewHodler setEnable(@IdRes int id, boolean enable) {
            itemView.findViewById(id).setEnabled(enable);
            return this;
        }

        public ViewHodler setVisibility(@IdRes int id, int visibility) {
            itemView.findViewById(id).setVisibility(visibility);
            return this;
        }

        public ViewHodler setSlected(@IdRes int id, boolean selected) {
            itemView.findViewById(id).setSelected(selected);
            return this;
        }

        public ViewHodler setHint(@IdRes int id, CharSequence hint) {
            ((TextView) itemView.findViewById(id)).setHint(hint);
            return this;
        }

        public ViewHodler setText(int id, CharSequence charSequence) {
            ((TextView) itemView.findViewById(id)).setText(charSequence);
            return this;
        }

        public ViewHodler setText_and_color(int id, CharSequence charSequence, @ColorInt int color) {
            TextView textView = (TextView) itemView.findViewById(id);
            textView.setText(charSequence);
            textView.setTextColor(color);
            return this;
        }

        public ViewHodler setChecked(@IdRes int id, boolean checked) {
            ((CheckBox) itemView.findViewById(id)).setChecked(checked);
            return this;
        }

        public ViewHodler setBackGround(@IdRes int id, @DrawableRes int drawRes_id) {
            // 0 clears the background instead of loading a resource.
            if (drawRes_id == 0) {
                itemView.findViewById(id).setBackground(null);
            } else {
                itemView.findViewById(id).setBackgroundResource(drawRes_id);
            }
            return this;
        }

        /**
         * The text is rebuilt from the TextView's content description plus charSequence, not from
         * its current text, so repeated calls replace rather than accumulate; the description must
         * be non-null.
         */
        public ViewHodler addText(int id, CharSequence charSequence) {
            TextView textView = (TextView) itemView.findViewById(id);
            CharSequence des = textView.getContentDescription();
            StringBuilder sb = new StringBuilder(des);
            sb.append(charSequence);
            textView.setText(sb);
            return this;
        }

        public ViewHodler setImage(@IdRes int id, Object obj) {
            ImageView imageView = (ImageView) itemView.findViewById(id);
            Glide.with(imageView.getContext())
                    .load(obj)
                    .into(imageView);
            return this;
        }

        /**
         * Glide shows defaultId while loading and errorId on failure, and center-crops the result.
         */
        public ViewHodler setImage(@IdRes int id, Object obj, @DrawableRes int defaultId, @DrawableRes int errorId) {
            ImageView imageView = (ImageView) itemView.findViewById(id);
            Glide.with(imageView.getContext())
                    .load(obj)
                    .apply(new RequestOptions().error(errorId).centerCrop().placeholder(defaultId))
                    .into(imageView);
            return this;
        }


        /**
         * setCompoundDrawables uses the drawable's own bounds, so rect sets its size, and it
         * clears the other three sides. drawable_id 0 leaves every side empty, and a direction
         * other than LEFT, RIGHT, TOP or BOTTOM leaves the TextView unchanged.
         */
        public ViewHodler setTextDrawable(@IdRes int id, @DrawableRes int drawable_id, Rect rect, int direction) {
            Drawable mDrawable = null;
            if (drawable_id != 0) {
                mDrawable = ContextCompat.getDrawable(itemView.getContext(), drawable_id);
                mDrawable.mutate();
                mDrawable.setBounds(rect);
            }

            TextView tv = (TextView) itemView.findViewById(id);
            switch (direction) {
                case Gravity.LEFT:
                    tv.setCompoundDrawables(mDrawable, null, null, null);
                    break;
                case Gravity.RIGHT:
                    tv.setCompoundDrawables(null, null, mDrawable, null);
                    break;
                case Gravity.TOP:
                    tv.setCompoundDrawables(null, mDrawable, null, null);
                    break;
                case Gravity.BOTTOM:
                    tv.setCompoundDrawables(null, null, null, mDrawable);
                    break;
                default:
                    break;
            }
            return this;
        }

        @Override
        public void onClick(View v) {
            // Skips clicks on holders with no adapter position, as during a pending removal or
            // full update.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The item view's parent is taken to be the RecyclerView, and the bean is read at
            // click time from the adapter's current list.
            RecyclerView parent = (RecyclerView) itemView.getParent();
            if (parent.getAdapter() != null && parent.getAdapter() instanceof MyAdapter) {

                MyAdapter adapter = (MyAdapter) parent.getAdapter();
                adapter.onItemClick(v, adapter.getData().get(getAdapterPosition()));
            } else {
                LogUtil.log("adapter不是这个SimpleAdapter 的实现类");
            }

        }
    }
}
