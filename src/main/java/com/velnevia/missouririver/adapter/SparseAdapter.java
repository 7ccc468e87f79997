/*
 * A RecyclerView adapter whose rows live in a SparseArrayCompat keyed by an integer that the
 * subclass's convert assigns, so rows follow ascending key order and a position is an index into
 * the sparse array. addData diffs a new list against the current rows by key: keys that are gone
 * are removed, changed items are updated in place through copy, and new keys are inserted, each
 * with its own notify call. The attached RecyclerView also gets a layered background made of a
 * colour layer and an optional centred image. The data observer shows the image only while the
 * list is empty, a posted runnable scales the image once to fit 220dp, and stateChangeListener
 * recycles the bitmaps when the view leaves the window. attchView links these parts and is null
 * while detached.
 */
package com.velnevia.missouririver.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.util.SparseArrayCompat;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class SparseAdapter<T>  extends RecyclerView.Adapter<SparseAdapter.ViewHodler> {
    /**
     * Image layer of the placeholder, replaced by the scaled copy in runnable; it stays null when
     * rid is 0, which makes the observer and runnable return early.
     */
    private BitmapDrawable oldDrawable;
    /**
     * Original unscaled bitmap, set on the first run of runnable; being non-null also marks the
     * scaling as done.
     */
    Bitmap old;
    /**
     * Cleared on every addData call; nothing else in this class reads it.
     */
    public HashSet<T> checkedIds = new HashSet<>(); //checkbox 时使用
    SparseArrayCompat<T> data = new SparseArrayCompat<>(100);
    RecyclerView attchView;
    private Activity activity;
    //数据变化时按是否为空切换占位图的显示
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Without a view or an image layer there is nothing to toggle; with rid 0 the layer at
            // index 1 does not exist.
            if (attchView == null || oldDrawable == null) {
                return;
            }
            // Layer 1 is the image: alpha 255 shows it when the list is empty and 0 hides it; the
            // colour layer is never touched.
            placeHolder.getDrawable(1).setAlpha(isEmpty() ? 255 : 0);
            //已经有了旧的图片切数据发生了变化
            attchView.invalidateDrawable(placeHolder);

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // A range change keeps the item count, so emptiness cannot change and it is only
            // logged.
            super.onItemRangeChanged(positionStart, itemCount);
            LogUtil.log(positionStart,itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inserts and removals can change emptiness, so they reuse onChanged.
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };



    /**
     * 这个构造方法是用在没有数据的情况下的直接 ,设置到rv中
     *
     * @param id 背景颜色
     * @param activity
     * @param rid 占位图资源
     */
    public SparseAdapter(@ColorInt int id, @NonNull Activity activity, @DrawableRes int rid) {
        registerAdapterDataObserver(observer);
        ColorDrawable colorDrawable = new ColorDrawable(id == 0 ? 0 : id);
        this.activity = activity;
        // With rid 0 the placeholder holds only the colour layer, and a colour id of 0 gives a
        // transparent colour.
        if (rid == 0) {
            placeHolder = new LayerDrawable(new Drawable[]{colorDrawable});
        } else {
            //先获得取图片对应的bitmap对象
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes a mutable bitmap.
            options.inMutable = true;//可变位图
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), rid, options);
            // Fails fast when the resource cannot be decoded as a bitmap.
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalStateException("位图不能为null");
            }
            //创建drawable对象
            oldDrawable = new BitmapDrawable(activity.getResources(), bitmap);
            oldDrawable.setGravity(Gravity.CENTER);
            placeHolder = new LayerDrawable(new Drawable[]{colorDrawable, oldDrawable});
        }

    }

    public SparseAdapter(int id, @NonNull Activity activity, @DrawableRes int rid, List<T> data) {
        // The placeholder is built before addData; no view is attached yet, so the observer
        // returns early on these notify calls.
        this(id, activity, rid);
        addData(data);
    }

    /**
     * Set as the RecyclerView background on attach, and rebuilt by runnable after scaling.
     */
    private LayerDrawable placeHolder;

    /**
     * 把占位图缩放到 220dp 以内，并按数据是否为空设置其透明度
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //还是这里，这里判断是不是为null, 是不是已经添加过bitmap
            if (oldDrawable == null) {
                return;
            }
            // Because old is non-null after the first run, the scaling happens at most once per
            // adapter.
            if (old != null) {
                return;
            }
            //添加过就不添加了
            Bitmap oldBitmap = oldDrawable.getBitmap();
            old = oldBitmap;
            //缩放到 220dp 以内
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                float density = attchView.getResources().getDisplayMetrics().density;
                Matrix matrix = new Matrix();
                // CENTER scaling fits the bitmap inside a 220dp square and keeps its aspect ratio,
                // scaling up as well as down; at density 2 a 600x300 bitmap becomes 440x220 and a
                // 100x100 one becomes 440x440.
                matrix.setRectToRect(new RectF(0, 0, oldBitmap.getWidth(), oldBitmap.getHeight()),
                        new RectF(0, 0, 220 * density, 220 * density), Matrix.ScaleToFit.CENTER);
                Bitmap result = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
                oldDrawable = new BitmapDrawable(attchView.getResources(), result);
                oldDrawable.setGravity(Gravity.CENTER);//不能再内边距去调整了
                // Keeps the existing colour layer and swaps in the scaled image; the new
                // LayerDrawable must be set as the background again, and its alpha must be set
                // again.
                placeHolder = new LayerDrawable(new Drawable[]{placeHolder.getDrawable(0), oldDrawable});
                attchView.setBackground(placeHolder);
                placeHolder.getDrawable(1).setAlpha(isEmpty() ? 255 : 0);
                //已经有了旧的图片切数据发生了变化
                attchView.invalidateDrawable(placeHolder);
            }
        }

    };

    /**
     * 数据额外要实现比较 是否相同
     */
    public abstract boolean isContentSame(T oldBean, T newBean);

    /**
     * 有数据发生了变化。且数据的相同主键ID。 拷贝数据
     *
     * @param oldBean 原始数据
     * @param newData 新数据
     */
    public abstract void copy(T oldBean, T newData);

    /**
     * 把列表转换为以主键为 key 的稀疏数组
     */
    @NonNull
    public abstract SparseArrayCompat<T> convert(List<T> data);


    /**
     * 需要手动调用这个addata 这个方法必须保证观察的当前页面不需要了
     */
    public void addData(List<T> datas) {
        // checkedIds is cleared even when the new list matches the current rows.
        checkedIds.clear();
        //1. 新数据为空时直接清空
        if (datas == null || datas.isEmpty()) {
            data.clear();
            notifyDataSetChanged();
            // 2. 新数据不为空时做以下工作
        } else {

            // 先删除多余的和更新数据，再添加部分数据
            ArrayList<Integer> removeds = new ArrayList<>();
            // The new list is converted to the same key space; how duplicate keys in the list are
            // resolved is up to convert.
            SparseArrayCompat<T> newSparse = convert(datas);
            LogUtil.log(newSparse);
            // First pass, in current key order: it collects keys missing from the new data and
            // copies changed content into the existing objects. Nothing is removed during this
            // pass, so i is still the position on screen when notifyItemChanged(i) is called.
            for (int i = 0; i < data.size(); i++) {
                int oldKey = data.keyAt(i);//获得索引的id
                if (newSparse.indexOfKey(oldKey) < 0) {
                    //   2. 当前数据在源列表中 不再服务器数据数据中去了
                    removeds.add(oldKey);
                } else {
                    // 3.已经存在的更新数据
                    T oldData = data.get(oldKey);
                    T newData = newSparse.get(oldKey);
                    if (!isContentSame(oldData, newData)) {
                        //更新界面数据
                        copy(oldData, newData);
                        notifyItemChanged(i);
                    }
                }
            }

            //删除掉多出的数据
            for (Integer key : removeds) {
                int index = data.indexOfKey(key);
                if (index < 0) {
                    continue;
                }
                data.removeAt(index);
                notifyItemRemoved(index);
            }
            removeds.clear();
            //  3 新服务器数据中可能部分数据和原数据中相同，不同添加
            LogUtil.log("筛选后", newSparse);
            // Third pass: keys not yet present are inserted in ascending key order; with keys
            // [2,9], key 5 lands at index 1 and notifyItemInserted(1) is sent.
            for (int i = 0; i < newSparse.size(); i++) {
                int key = newSparse.keyAt(i);
                //判断订单id是否相同，不相同说明是新数据
                if (data.indexOfKey(key) < 0) {
                    T add = newSparse.valueAt((i));
                    // len is the sorted position the key lands at after this put, and it is the
                    // position reported as inserted.
                    data.put(key, add);
                    int len = data.indexOfKey(key);
                    //这个api插入的就是当前插入一项，不会影响目标位置 不存在idex越界的问题
                    notifyItemInserted(len);
                }
            }
            LogUtil.log("----", data);
            //  4 清空临时容器
            newSparse.clear();
        }

    }

    /**
     * Merges a page without removing anything; put replaces the stored object for an existing key
     * rather than calling copy, and a null or empty list is ignored.
     */
    public void addMore(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        SparseArrayCompat<T> newSparse = convert(datas);
        // Position of the first inserted key. New keys arrive in ascending order, so later inserts
        // land after it and the value stays valid; with rows [1,10], adding [4,12] inserts 4 at 1
        // (first = 1) and then 12 at 3.
        int first = -1;
        for (int i = 0; i < newSparse.size(); i++) {
            int key = newSparse.keyAt(i);
            boolean existed = data.indexOfKey(key) >= 0;
            //按主键放入
            data.put(key, newSparse.get(key));
            int index = data.indexOfKey(key);
            if (existed) {
                notifyItemChanged(index);
            } else {
                notifyItemInserted(index);
                if (first < 0) {
                    first = index;
                }
            }
        }
        // Each key is reported at its sorted position, as a change when it already existed and
        // as an insert otherwise. The scroll goes to the first inserted position.
        if (attchView == null || first < 0) {
            return;
        }
        // Scrolling is skipped while detached. The notify calls above need no view.
        attchView.scrollToPosition(first);
    }

    public SparseArrayCompat<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map to values in key order through valueAt.
        return getItemViewLayoutId(data.valueAt(position));
    }


    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        holder.itemView.setOnClickListener(holder);
        bindBean(holder, data.valueAt(position));
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used for inflating; because there is no root, width and height
        // are set by hand.
        View inflate = View.inflate(parent.getContext(), viewType, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHodler(inflate);
    }

    /**
     * 点击一个item的事件额外增加
     */
    public void onItemClick(View view, T data) {

    }

    /**
     * rv 离开 window 时回收占位图的位图
     */
    View.OnAttachStateChangeListener stateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            LogUtil.log("View  离开window ");
            // Recycles both the current drawable's bitmap and the original kept in old, but only
            // when the view no longer shows the placeholder. After that, run never scales again:
            // it returns because old is set, or skips a recycled bitmap.
            if (oldDrawable != null && v.getBackground() != placeHolder) {
                Bitmap oldBitmap = oldDrawable.getBitmap();
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.recycle();
                }
            }
            if (old != null && !old.isRecycled() && v.getBackground() != placeHolder) {
                old.recycle();
            }
            // Drops a pending scaling run, which would otherwise read bitmaps that may now be
            // recycled.
            v.removeCallbacks(runnable);
            v.removeOnAttachStateChangeListener(this);

        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.attchView = recyclerView;
        // Removing before adding keeps exactly one registration when the same adapter is attached
        // again.
        this.attchView.removeOnAttachStateChangeListener(stateChangeListener);
        this.attchView.addOnAttachStateChangeListener(stateChangeListener);
        // The background is set before the runnable is posted, so the first alpha toggle acts on
        // the drawable in use.
        this.attchView.setBackground(placeHolder);
        this.attchView.post(runnable);
        // A missing LayoutManager is only logged; nothing is shown until one is set.
        if (this.attchView.getLayoutManager() == null) {
            LogUtil.log("你忘记设置 LayoutManager了!!!!");
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Pending work is removed before the field is nulled, so runnable never runs against a
        // null attchView.
        attchView.removeCallbacks(runnable);
        attchView = null;
    }

    @LayoutRes
    public abstract int getItemViewLayoutId(T data);

    public abstract void bindBean(ViewHodler holder, T data);

    public boolean isEmpty() {
        return data.size() == 0;
    }

    public static class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Marker annotation with source retention only, used to tag the position argument of
         * setTextDrawable.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Flags {

        }

        public ViewHodler(View itemView) {
            super(itemView);
        }

        /**
         * 以 contentDescription 为前缀拼接文本
         */
        public ViewHodler addText(int id, CharSequence text) {
            TextView textView = itemView.findViewById(id);
            StringBuilder builder = new StringBuilder(textView.getContentDescription());
            builder.append(text);
            textView.setText(builder);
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

        public ViewHodler setTextDrawable(@IdRes int id, @DrawableRes int resID, Rect rect, @Flags int position) {
            Drawable drawable = null;
            if (resID != 0) {
                // resID 0 clears that side; the drawable is mutated before setBounds, and a
                // position other than the four gravities changes nothing.
                drawable = android.support.v4.content.ContextCompat.getDrawable(itemView.getContext(),resID);
                drawable.mutate();
                //如果不这么做会出现 每次区数据的时候复用了之前的之前的状态没有充值掉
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

        public ViewHodler setText_and_color(int id, CharSequence text, @ColorInt int color) {
            TextView view = itemView.findViewById(id);
            view.setText(text);
            view.setTextColor(color);
            return this;
        }

        public ViewHodler setChecked(@IdRes int id, boolean checked) {
            CheckBox tv = itemView.findViewById(id);
            tv.setChecked(checked);
            return this;
        }

        public ViewHodler setVisibility(@IdRes int id, int vison) {
            itemView.findViewById(id).setVisibility(vison);
            return this;
        }

        public ViewHodler setEnable(@IdRes int id, boolean enable) {
            itemView.findViewById(id).setEnabled(enable);
            return this;
        }

        public ViewHodler setHint(@IdRes int id, CharSequence hint) {
            TextView tv = itemView.findViewById(id);
            tv.setHint(hint);
            return this;
        }

        public ViewHodler setSlected(@IdRes int id, boolean selected) {
            itemView.findViewById(id).setSelected(selected);
            return this;
        }

        /**
         * 带占位图和错误图加载图片
         */
        public ViewHodler setImage(@IdRes int id, Object path, @DrawableRes int placeholder, @DrawableRes int error) {
            ImageView imageView = itemView.findViewById(id);
            // Shows placeholder while loading and error if the load fails, and crops the image to
            // fill the view.
            RequestOptions option = new RequestOptions()
                    .placeholder(placeholder)
                    .centerCrop()
                    .error(error);
            Glide.with(imageView.getContext()).load(path).apply(option).into(imageView);
            return this;
        }

        @Override
        public void onClick(View v) {
            //-1 表示无效位置
            if (getAdapterPosition() == -1) {
                return;
            }
            // Guards the cast below, since the item view may already be detached from its
            // RecyclerView.
            if (itemView.getParent() == null || !(itemView.getParent() instanceof RecyclerView)) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) itemView.getParent();
            if (recyclerView.getAdapter() == null) {
                return;
            }
            if (!(recyclerView.getAdapter() instanceof SparseAdapter)) {
                return;
            }
            SparseAdapter adapter = (SparseAdapter) recyclerView.getAdapter();
            int adapterPosition = getAdapterPosition();
            // The position is turned into its key and then its item, giving the same item as
            // valueAt(position).
            int key = adapter.getData().keyAt(adapterPosition);
            adapter.onItemClick(v, adapter.getData().get(key));

        }
    }

}
