/*
 * Pages through contract forms held in HetongAdapter, whose pages are the HetongLinearLayout views
 * themselves. Touch interception and touch handling both return false, so swipes do not move pages
 * and page changes come from code. canGoforward checks every page from the first up to the current
 * one. setHetongAdapter keeps all pages instantiated, so the values entered in them stay in place.
 */
package com.velnevia.missouririver.mvcwidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.mvcui.hetong.HetongInterface;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 合同总viewpager
 *
 */

public class HetongViewPager extends ViewPager implements HetongInterface {
    private HetongAdapter<HetongLinearLayout> adapter;

    public HetongViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean canGoback() {
        return false;
    }

    @Override
    public boolean canGoforward() {
        // No adapter or no pages means forward is refused. Otherwise the first page failing its
        // own check stops the loop; on page 2, pages 0, 1 and 2 must all pass.
        if( adapter==null || adapter.getViews()==null || adapter.getViews().isEmpty()){
            return false;
        }
        int i=getCurrentItem();
        for(int j=0;j<=i;j++){
            HetongLinearLayout layout= adapter.getViews().get(j);
            if(!layout.canGoforward()){
                return false;
            }
        }
        return true;
    }

    public static class HetongAdapter<T extends HetongLinearLayout>extends PagerAdapter {
        private List<T> views = new ArrayList<>();

        /**
         * A null or empty list is ignored and the adapter keeps its own empty list, so getCount
         * returns 0 and getViews never returns null.
         */
        public HetongAdapter(List<T> views) {
            if (views != null && !views.isEmpty()) {
                this.views = views;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }
        public List<T> getViews() {
            return views;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }


    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
    @Override
    public void editMode() {

    }
    @Override
    public void saveMode() {

    }
    private List<HetongLinearLayout> linearlayouts =  new ArrayList<>();

    public void setHetongAdapter(HetongAdapter<HetongLinearLayout> hetongAdapter) {
        this.adapter=hetongAdapter;
        setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page alive instead of destroying
        // pages far from the current one.
        setOffscreenPageLimit(hetongAdapter.getCount());
    }

    public HetongViewPager(Context context,AttributeSet attrs){
        super(context,attrs);
    }
}
