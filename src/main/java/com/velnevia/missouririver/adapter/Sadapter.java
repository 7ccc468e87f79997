/*
 * Generic RecyclerView adapter that keeps a list of items, picks each row's layout from its item,
 * and binds rows through chainable ViewHodler setters. It also paints an empty-state background on
 * the attached RecyclerView: a LayerDrawable with a colour layer and a scaled image layer whose
 * alpha is 255 when the list is empty and 0 otherwise. Attaching posts a Runnable that builds and
 * installs that background, the data observer updates the alpha, and leaving the window recycles
 * the bitmap. refreshData lines up old and new lists with the subclass's isItemSame and
 * isContentSame to send small notifications.
 */
package com.velnevia.missouririver.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 简便快速适配器
 * <br> 自带 空屏 显示处理
 */

public abstract class Sadapter<T> extends RecyclerView.Adapter<Sadapter.ViewHodler> {

    /**
     * 多item类型
     */
    @LayoutRes
    public abstract int getItemViewLayoutId(T item);

    private static final ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    private static final String KEY_INT_ARRAYLIST = ArrayList.class.getSimpleName();
    /**
     * Layer id given to the image layer (index 1) of placeHolder, so the Runnable can swap that
     * layer with setDrawableByLayerId.
     */
    private static final int ID = 0x96;
    List<T> data = new ArrayList<T>();
    /**
     * RecyclerView this adapter is attached to; set in onAttachedToRecyclerView and nulled in
     * onDetachedFromRecyclerView, so the empty-state observer returns early and getActivity
     * returns null while it is null.
     */
    private RecyclerView attchView;

    /**
     * 当前选择的
     */

    public HashSet<T> checkedIds = new HashSet<>();
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // Set on every bind so a tap on the row goes to ViewHodler.onClick, which looks up the
        // current item and calls onItemClick.
        holder.itemView.setOnClickListener(holder);
        bindBean(holder, data.get(position));
    }

    /**
     * 绑定bean
     */
    public abstract void bindBean(ViewHodler holder, T bean);

    /**
     * Futures that clear() cancels with interruption.
     */
    private List<Future> tasks = new ArrayList<Future>();


    /**
     * Resource id of the empty-state image; stays -1 when the constructor got 0, and then only the
     * colour layer is shown.
     */
    private int bitmapId = -1;


    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so each distinct layout
        // gets its own view type and view pool.
        View inflate = View.inflate(parent.getContext(), viewType, null);
        // MATCH_PARENT width and WRAP_CONTENT height, because inflating with a null
        // root gives the view no layout params.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHodler(inflate);
    }


    /**
     * Row holder whose setters look a view up by id under itemView, change it and return this, so
     * calls can be chained inside bindBean; each setter casts to the widget type it needs, so the
     * id must name such a view.
     */
    public static class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHodler(View itemView) {
            super(itemView);
        }

        public ViewHodler setText(int id, CharSequence str) {
            TextView textView = ((TextView) itemView.findViewById(id));
            textView.setText(str);
            return this;
        }


        public ViewHodler addText(int id, CharSequence str) {
            TextView textView = ((TextView) itemView.findViewById(id));
            // Starts from the view's content description, not its current text, and appends str;
            // the view needs a non-null content description, since StringBuilder does not accept
            // null.
            StringBuilder builder = new StringBuilder(textView.getContentDescription());
            builder.append(str);
            textView.setText(builder);
            return this;
        }

        public ViewHodler setHint(@IdRes int id, CharSequence str) {
            TextView textView = ((TextView) itemView.findViewById(id));
            textView.setHint(str);
            return this;
        }

        public ViewHodler setTextDrawable(@IdRes int txt, @DrawableRes int Resid, Rect bounds, int gravity) {
            Drawable drawable = null;
            // A zero resource leaves drawable null, so the chosen side is cleared.
            if (Resid != 0) {
                drawable = ContextCompat.getDrawable(itemView.getContext(), Resid);
                // mutate so changing the bounds does not affect other drawables loaded from the
                // same resource, which share state.
                drawable.mutate();
                drawable.setBounds(bounds);
            }
            TextView textView = (TextView) itemView.findViewById(txt);
            // Only TOP, BOTTOM, LEFT and RIGHT are handled; any other gravity, including START or
            // END, leaves the compound drawables unchanged.
            switch (gravity) {

                case Gravity.TOP:
                    textView.setCompoundDrawables(null, drawable, null, null);
                    break;
                case Gravity.BOTTOM:
                    textView.setCompoundDrawables(null, null, null, drawable);
                    break;
                case Gravity.LEFT:
                    textView.setCompoundDrawables(drawable, null, null, null);
                    break;
                case Gravity.RIGHT:
                    textView.setCompoundDrawables(null, null, drawable, null);
                    break;
            }
            return this;
        }


        public ViewHodler setBackGround(@IdRes int id, @DrawableRes int bg_resID) {
            // Resource 0 removes the background instead of looking up a resource.
            if (bg_resID == 0) itemView.findViewById(id).setBackground(null);
            else itemView.findViewById(id).setBackgroundResource(bg_resID);
            return this;
        }


        public ViewHodler setText_and_color(int id, CharSequence str, @ColorInt int color) {
            TextView textView = ((TextView) itemView.findViewById(id));
            textView.setText(str);
            textView.setTextColor(color);
            return this;
        }

        /**
         * 添加点击监听
         */
        public ViewHodler setClickEvent(int id) {
            // Child clicks reuse the same onClick, so onItemClick receives the child view as v and
            // can tell it apart from the row.
            itemView.findViewById(id).setOnClickListener(this);
            return this;
        }


        public ViewHodler setImage(@IdRes int id, Object obj) {
            final ImageView iv = (ImageView) itemView.findViewById(id);

            // Glide chooses how to load obj by its type and ties the request to the ImageView's
            // context.
            Glide.with(iv.getContext()).load(obj).into(iv);
            return this;
        }

        public ViewHodler setImage(@IdRes int id, Object obj, @DrawableRes int placeholderId, @DrawableRes int errorId) {
            final ImageView iv = (ImageView) itemView.findViewById(id);
            // Shows placeholderId while loading, crops to fill the view centred, and shows errorId
            // if the load fails.
            RequestOptions options = new RequestOptions().placeholder(placeholderId).centerCrop().error(errorId);
            Glide.with(iv.getContext())
                    .load(obj)
                    .apply(options)
                    .into(iv);
            return this;
        }

        public ViewHodler setChecked(@IdRes int id, boolean checked) {
            CheckBox checkBox = (CheckBox) itemView.findViewById(id);
            checkBox.setChecked(checked);
            return this;
        }

        public ViewHodler setEnable(@IdRes int id, boolean enable) {
            itemView.findViewById(id).setEnabled(enable);
            return this;
        }

        public ViewHodler setSlected(@IdRes int id, boolean slected) {
            itemView.findViewById(id).setSelected(slected);
            return this;
        }

        public ViewHodler setVisibility(@IdRes int id, int visibility) {
            itemView.findViewById(id).setVisibility(visibility);
            return this;
        }

        @Override
        public void onClick(View v) {

            // The adapter position is used as an index into the data list, so a holder without one
            // is ignored.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // The adapter is reached through itemView's parent, which is cast to RecyclerView; the
            // item is read from getData at the holder's current position.
            RecyclerView parent = (RecyclerView) itemView.getParent();
            if (parent.getAdapter() != null && parent.getAdapter() instanceof Sadapter) {
                Sadapter adapter = (Sadapter) parent.getAdapter();
                adapter.onItemClick(v, adapter.getData().get(getAdapterPosition()));
            } else {
                LogUtil.log("adapter不是这个SimpleAdapter 的实现类");
            }
        }
    }

    /**
     * Keeps the empty-state image's visibility in step with the data: full changes, insertions and
     * removals update the alpha, while item changes and moves leave the count alone and do
     * nothing.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            LogUtil.log("");
            if (attchView == null) return;

            // Layer index 1 is the image layer; while its bitmap is null or recycled (not yet
            // built by the Runnable, or recycled on window detach) nothing changes here and the
            // Runnable sets the alpha when it next runs.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) placeHolder.getDrawable(1);

            if (bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
                placeHolder.getDrawable(1).setAlpha(Sadapter.this.isEmpty() ? 255 : 0);
                attchView.invalidateDrawable(placeHolder);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            LogUtil.log();
        }


        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            LogUtil.log();
            // Calls this observer's own onChanged so the empty image is shown or hidden after
            // insertion; removal below does the same.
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
            onChanged();

        }
    };

    private LayerDrawable placeHolder;

    /**
     * Same as the two-argument constructor, then loads data through resetData; the observer is
     * already registered, but attchView is still null so its onChanged returns at once.
     */
    public Sadapter(@ColorInt int bg_color, @DrawableRes int emptyID, List<T> data) {
        this(bg_color, emptyID);

        resetData(data);
    }

    /**
     * 构造
     *
     * @param bg_color 背景颜色
     * @param emptyID  空 资源
     */
    public Sadapter(@ColorInt int bg_color, @DrawableRes int emptyID) {
        super();

        // Registered on the adapter itself, so every notify call made by this class also reaches
        // the empty-state observer.
        registerAdapterDataObserver(observer);

        bg_color = bg_color == 0 ? Color.TRANSPARENT : bg_color;

        Drawable bg = new ColorDrawable(bg_color);
        // Image layer starts with no bitmap; the Runnable fills it in once the view's resources
        // are available.
        BitmapDrawable bitmapDrawable = new BitmapDrawable((Resources) null, (Bitmap) null);

        placeHolder = new LayerDrawable(new Drawable[]{bg, bitmapDrawable});

        // Tags layer 1 with ID so setDrawableByLayerId can replace it later.
        placeHolder.setId(1, ID);

        if (emptyID != 0)
            bitmapId = emptyID;

    }


    //适配器数据改变 ,空屏 显示处理
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With no empty image the background is just the placeholder with its empty image
            // layer, so only the colour shows.
            if (bitmapId == -1) {
                attchView.setBackground(placeHolder);
            } else {

                // 资源不存在时抛出 NotFoundException
                attchView.getResources().getResourceName(bitmapId);

                // Background is cleared while layer 1 may be swapped and set again afterwards, so
                // the view installs the LayerDrawable with its new layer.
                attchView.setBackground(null);


                // Guards the layout the rest of the class relies on: exactly two layers with a
                // BitmapDrawable at index 1.
                if (placeHolder.getDrawable(1) == null
                        || placeHolder.getNumberOfLayers() > 2
                        || !(placeHolder.getDrawable(1) instanceof BitmapDrawable)) {
                    throw new IllegalArgumentException(" dont change ");
                }

                Bitmap bitmap = ((BitmapDrawable) placeHolder.getDrawable(1)).getBitmap();
                // The bitmap is rebuilt on first run and after detach recycled it; creatB may
                // return null, which leaves the layer without an image.
                if (bitmap == null || bitmap.isRecycled()) {
                    Bitmap bitmap1 = creatB();

                    BitmapDrawable drawable = new BitmapDrawable(attchView.getResources(), bitmap1);
                    drawable.setGravity(Gravity.CENTER);
                    placeHolder.setDrawableByLayerId(ID, drawable);
                }

                attchView.setBackground(placeHolder);
                // Alpha 255 shows the image over the colour when the list is empty; 0 hides it
                // while keeping the layer in place.
                placeHolder.getDrawable(1).setAlpha(Sadapter.this.isEmpty() ? 255 : 0);
                attchView.invalidateDrawable(placeHolder);
            }
        }
    };

    View.OnAttachStateChangeListener stateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Removing before posting keeps at most one pending copy of the Runnable.
            v.removeCallbacks(runnable);
            v.post(runnable);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.setBackground(null);
            LogUtil.log("View  离开window ", v.getContext());


            // Recycles the image when the view leaves the window; the Runnable rebuilds it on the
            // next attach because it checks isRecycled.
            Bitmap bitmap = ((BitmapDrawable) placeHolder.getDrawable(1)).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            v.removeCallbacks(runnable);
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attchView = recyclerView;

        // Remove then add, so attaching the adapter again does not register the listener twice.
        attchView.removeOnAttachStateChangeListener(stateChangeListener);
        attchView.addOnAttachStateChangeListener(stateChangeListener);
        // If the view is not in a window yet, the attach listener posts the Runnable later
        // instead.
        if (attchView.isAttachedToWindow()) {
            attchView.post(runnable);
        }

        if (attchView.getLayoutManager() == null) {
            LogUtil.log("你忘记设置 LayoutManager了!!!!");
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Works through attchView, set in onAttachedToRecyclerView; background, pending Runnable
        // and listener are all dropped before the reference is cleared.
        attchView.setBackground(null);
        attchView.removeCallbacks(runnable);
        attchView.removeOnAttachStateChangeListener(stateChangeListener);
        attchView = null;

    }


    /**
     * 获取当前加载的上下文
     */
    public Activity getActivity() {
        // Casts the RecyclerView's context, so it must be an Activity.
        if (attchView == null) return null;
        else return (Activity) attchView.getContext();
    }


    /**
     * Decodes the empty-state resource and scales it to fit a 150dp square, keeping aspect ratio:
     * a 300x600 px image on a density-2 screen gets a 300 px box, scale min(300/300, 300/600) =
     * 0.5, giving 150x300 px. Needs attchView to be set.
     */
    private Bitmap creatB() {
        //获取图片原宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(attchView.getResources(), bitmapId, options);

        LogUtil.log(options.outWidth, options.outHeight, options.outMimeType, options.inBitmap);

        // outHeight is -1 when the resource could not be decoded, so no bitmap is made.
        if (options.outHeight == -1) {
            LogUtil.log("bitmap 已经被玩坏了,--1");
            return null;
        }

        int c_w = options.outWidth;
        options = new BitmapFactory.Options();
        // A mutable source makes createBitmap return a new bitmap rather than the source itself,
        // so recycling the source below leaves the result intact.
        options.inMutable = true;

        Bitmap source_bitmap = BitmapFactory.decodeResource(attchView.getResources(), bitmapId, options);
        LogUtil.log(source_bitmap.getWidth(), source_bitmap.getHeight());

        Matrix matrix = new Matrix();

        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getActivity().getResources().getDisplayMetrics());

        // ScaleToFit.CENTER picks one uniform scale so the whole image fits inside the square.
        matrix.setRectToRect(new RectF(0, 0, source_bitmap.getWidth(), source_bitmap.getHeight()),
                new RectF(0, 0, dimension, dimension),
                Matrix.ScaleToFit.CENTER);
        Bitmap bitmap = Bitmap.createBitmap(source_bitmap, 0, 0, source_bitmap.getWidth(), source_bitmap.getHeight(), matrix, true);
        if (!source_bitmap.isRecycled())
            source_bitmap.recycle();

        return bitmap;
    }


    /**
     * 添加更多
     */
    public void addMore(List<T> more) {

        // Null or empty input does nothing, so no empty range is notified.
        if (more == null || more.isEmpty()) return;
        int oldl = data.size();

        data.addAll(more);
        notifyItemRangeInserted(oldl, more.size());
        if (attchView == null) return;
        // Scrolls to the first new item: with 10 items and 5 added, the range 10..14 is inserted
        // and position 10 is shown.
        attchView.scrollToPosition(data.size() - more.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 数据是否为空
     */
    public boolean isEmpty() {
        return data.isEmpty();
    }


    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type that onCreateViewHolder inflates.
        return getItemViewLayoutId(data.get(position));
    }

    /**
     * 清理资源
     */
    public void clear() {
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).cancel(true);
        }


        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    /**
     * Sends removal of all old rows and then insertion of all new ones; each reaches the observer,
     * which updates the empty image. datas must not be null.
     */
    private void replaceData(List<T> datas) {
        LogUtil.log("重置");
        int size = data.size();
        data.clear();
        if (size != 0) notifyItemRangeRemoved(0, size);
        data.addAll(datas);
        notifyItemRangeInserted(0, data.size());
        return;
    }

    /**
     * Brings data in line with datas using the smallest notifications it can detect; selection is
     * cleared in every case. Equal sizes get only change notices, a size difference of exactly one
     * becomes a single insertion or removal at the head, the tail or inside, and anything else
     * replaces all rows.
     */
    public void refreshData(List<T> datas) {
        checkedIds.clear();


        if (datas == null || datas.isEmpty()) {
            int size = data.size();
            data.clear();
            if (size != 0) notifyItemRangeRemoved(0, size);
            return;
        }


        if (data.isEmpty()) {
            data.addAll(datas);
            notifyItemRangeInserted(0, datas.size());
            return;
        }


        // Equal sizes: if every position holds the same item, only positions whose content differs
        // get notifyItemChanged; a single mismatched item makes it replace everything.
        if (data.size() == datas.size()) {
            boolean pd = false;
            for (int i = 0; i < data.size(); i++) {
                pd = isItemSame(data.get(i), datas.get(i));
                if (!pd) break;
            }
            if (pd) {
                LogUtil.log("size相同,id相同");

                for (int i = 0; i < data.size(); i++) {
                    if (!isContentSame(data.get(i), datas.get(i)))
                        notifyItemChanged(i);
                }
            } else {
                replaceData(datas);
            }
            return;
        }


        // A size difference of two or more is not analysed further.
        if (Math.abs(datas.size() - data.size()) != 1) {
            replaceData(datas);

            return;
        }


        T d_h = data.get(0);
        T n_h = datas.get(0);
        T d_e = data.get(data.size() - 1);
        T n_e = datas.get(datas.size() - 1);
        // True when one item was added, false when one was removed.
        boolean src_operator_ins = data.size() < datas.size();


        int min = Math.min(data.size(), datas.size());


        // Same head, different tail: the change is taken to be at the end, provided the first min
        // pairs all match.
        if (isItemSame(d_h, n_h) && !isItemSame(d_e, n_e)) {
            boolean pd = false;
            for (int i = 0; i < min; i++) {
                pd = isItemSame(data.get(i), datas.get(i));
                if (!pd) break;
            }

            if (pd) {
                if (src_operator_ins) {
                    data.add(n_e);
                    notifyItemInserted(data.size() - 1);
                } else {
                    data.remove(d_e);
                    // After removal data.size() equals the old last index; for example, going from
                    // 5 items to 4 notifies position 4.
                    notifyItemRemoved(data.size());
                }

                for (int i = 0; i < min; i++) {
                    if (!isContentSame(data.get(i), datas.get(i)))
                        notifyItemChanged(i);
                }

            } else {
                replaceData(datas);
            }

        } else if (!isItemSame(d_h, n_h) && isItemSame(d_e, n_e)) {
            boolean pd = false;

            // Compares the last min pairs, counting back from the end of each list.
            for (int i = 1; i <= min; i++) {
                pd = isItemSame(data.get(data.size() - i), datas.get(datas.size() - i));
                if (!pd) break;
            }

            if (pd) {
                if (src_operator_ins) {
                    data.add(0, n_h);
                    notifyItemInserted(0);
                } else {
                    data.remove(0);
                    notifyItemRemoved(0);
                }

                for (int i = 1; i <= min; i++) {
                    if (!isContentSame(data.get(data.size() - i), datas.get(datas.size() - i)))
                        notifyItemChanged(data.size() - i);
                }


            } else {
                replaceData(datas);
            }


        } else if (isItemSame(d_h, n_h) && isItemSame(d_e, n_e)) {
            // Same head and tail: the change is inside. start is the first differing index from
            // the front, end the offset from the back of the first differing pair. For old [A,B,D]
            // and new [A,B,C,D], start is 2 and end is 2, and their sum 4 equals the larger size,
            // so C is inserted at 2. If no mismatch is found, a value stays -1 and the sum check
            // fails.
            int start = -1;
            int end = -1;
            for (int i = 0; i < min; i++) {
                if (!isItemSame(data.get(i), datas.get(i))) {
                    start = i;
                    break;
                }
            }


            for (int i = 1; i < min; i++) {
                if (!isItemSame(data.get(data.size() - i), datas.get(datas.size() - i))) {
                    end = i;
                    break;
                }
            }
            LogUtil.log(start, end);


            if (start + end == Math.max(datas.size(), data.size())) {


                if (src_operator_ins) {
                    // For insertion, the new item sits at start in datas.
                    data.add(start, datas.get(start));

                    notifyItemInserted(start);
                } else {
                    data.remove(start);
                    notifyItemRemoved(start);
                }
                // Sizes now match, so each position can be compared with datas.
                for (int i = 0; i < data.size(); i++) {
                    if (!isContentSame(data.get(i), datas.get(i))) notifyItemChanged(i);
                }
            } else {
                replaceData(datas);

            }

        } else replaceData(datas);

    }

    /**
     * Replaces everything with one notifyDataSetChanged and no comparison; null or empty input
     * just empties the list.
     */
    public void resetData(List<T> datas) {
        checkedIds.clear();

        data.clear();
        if (datas != null && !datas.isEmpty()) {
            data.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Called by ViewHodler.onClick with the clicked view, either the row or a child registered
     * through setClickEvent; does nothing unless overridden.
     */
    public void onItemClick(View v, T bean) {
    }


    /**
     * Whether the same item still shows the same content; false makes refreshData send
     * notifyItemChanged for that position.
     */
    public abstract boolean isContentSame(T data1, T n_h);

    /**
     * Whether two entries are the same item; refreshData uses it to line up old and new positions.
     */
    public abstract boolean isItemSame(T data1, T d_h);

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flags {
    }

}
