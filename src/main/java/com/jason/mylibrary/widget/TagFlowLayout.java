/*
 * Shows one checkable tag per adapter item in a flow layout and tracks which positions are
 * selected. Each adapter view is wrapped in a TagView container whose checked state the inner view
 * mirrors; a click first updates the selection through doSelect and then notifies the listener.
 * Setting the adapter, or a data change reported by it, rebuilds every tag, clears the selection
 * and re-applies the adapter's pre-checked positions, so selections made by clicking are lost.
 * Child index always equals adapter position, which doSelect relies on.
 */
package com.jason.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.jason.mylibrary.adapter.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局｡ 点击标签切换选中状态(选中的标签处于 checked 状态),
 * 最多可选 maxSelectCount 个(-1 不限; 为1时点另一个标签即改选它)｡
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        /**
         * The returned boolean is not read by this class.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    /**
     * Any value of 0 or below means no limit, since doSelect enforces only positive limits.
     */
    private int mSelectedMax = -1;
    /**
     * Adapter positions, which are also child indexes here.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /** 当前选中的位置(可直接修改) */
    public Set<Integer> getSelectedList() {
        // The live set is returned, so edits change what doSelect counts but not the tags' checked
        // look.
        return mSelectedView;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter must not be null; the layout registers itself to hear of data changes.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // The pre-checked set must not be null; its positions are checked without regard to the
        // maximum.
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // The adapter builds the tag's view, with this layout passed as the parent.
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            TagView container = new TagView(getContext());
            // Lets the inner view's drawables follow the container's checked and selected state.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            // Margins move to the container so FlowLayout spaces tags by them; with other params
            // the container gets FlowLayout's default WRAP_CONTENT params on addView.
            if (lp instanceof MarginLayoutParams) {
                container.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) lp));
            }
            // The inner view keeps its width and height but not its margins, which now sit on the
            // container; without params it wraps its content.
            container.addView(tagView, new FrameLayout.LayoutParams(
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.width, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            addView(container);
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
                container.setChecked(true);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener runs, so it sees the new state; a
                    // click rejected by the limit still reaches the listener.
                    doSelect((TagView) v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        // Clicking a checked tag always unchecks it, whatever the limit.
        if (child.isChecked()) {
            child.setChecked(false);
            mSelectedView.remove(position);
            return;
        }
        // With a limit of 1, picking another tag moves the selection: the old one is unchecked,
        // looked up by child index. E.g. with position 2 selected, clicking 5 leaves only 5.
        if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            Integer pre = mSelectedView.iterator().next();
            ((TagView) getChildAt(pre)).setChecked(false);
            mSelectedView.remove(pre);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            // For larger limits a full selection ignores new picks: limit 3 with 3 chosen leaves a
            // fourth tag unchecked.
            return;
        }
        child.setChecked(true);
        mSelectedView.add(position);
    }

    /** 标签的外壳: 选中状态传给里面的标签视图 */
    static class TagView extends FrameLayout implements Checkable {
        /**
         * state_checked, merged into the drawable state while checked.
         */
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // Asks for one extra slot so state_checked fits when merged.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Only a real change updates the state and redraws.
            if (isChecked != checked) {
                isChecked = checked;
                // Also sets selected so drawables keyed on state_selected react;
                // refreshDrawableState then re-runs onCreateDrawableState.
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
