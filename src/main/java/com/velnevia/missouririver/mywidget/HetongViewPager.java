/*
 * A ViewPager of HetongLinearLayout pages that ignores touch, so only code can change pages.
 * setHetongAdapter installs a HetongAdapter and keeps every page alive. canGoforward asks each
 * page up to the current one to validate itself.
 */
package com.velnevia.missouririver.mywidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.mybase.HetongInterface;

import java.util.ArrayList;
import java.util.List;

public class HetongViewPager extends ViewPager implements HetongInterface {
    private List<HetongLinearLayout> linearlayouts = new ArrayList<>();
    private HetongAdapter<HetongLinearLayout> adapter;

    public HetongViewPager(Context context) {
        this(context, null);
    }

    public HetongViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void editMode() {

    }

    /**
     * Returning false here and from onInterceptTouchEvent ignores swipes, so paging happens only
     * through setCurrentItem calls.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void saveMode() {

    }

    public void setHetongAdapter(HetongAdapter<HetongLinearLayout> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page attached, so the values
        // entered in earlier pages remain in their views.
        setOffscreenPageLimit(adapter.getCount());
    }

    /**
     * Returns false when there is no adapter or there are no pages. Otherwise it checks pages 0
     * through the current one in order and stops at the first that fails, so only that page's
     * toast appears. With the current item at 2, pages 0, 1 and 2 are checked.
     */
    @Override
    public boolean canGoforward() {
        if (adapter == null || adapter.getViews() == null || adapter.getViews().isEmpty())
            return false;
        else {
            int currentItem = getCurrentItem();
            for (int i = 0; i <= currentItem; i++) {
                HetongLinearLayout layout = adapter.getViews().get(i);
                boolean canGoforward = layout.canGoforward();
                if (!canGoforward)
                    return false;
            }
            return true;
        }
    }

    @Override
    public boolean canGoback() {
        return false;
    }

    /**
     * Wraps a fixed list in which each position is always the same view instance. Null or empty
     * input leaves an empty list.
     */
    public static class HetongAdapter<T extends HetongLinearLayout> extends PagerAdapter {
        private List<T> views = new ArrayList<>();

        public HetongAdapter(List<T> views) {
            if (views != null && !views.isEmpty())
                this.views = views;
        }

        public List<T> getViews() {
            return views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // The page view itself is added, so it must not already have a parent; Android throws
            // IllegalStateException in that case.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Comparing identities works because instantiateItem returns the view itself as the page
         * key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
