/*
 * A ViewPager adapter that shows a fixed list of pre-built views, copied at construction, with
 * each page's key object being the view itself. A page's view is added to the container when it is
 * instantiated and removed when it is destroyed, with no reuse between positions.
 */
package com.velnevia.missouririver.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/*
    不带复用机制
 */
public class ViewAdapter<T extends View> extends PagerAdapter {
    /**
     * Fixed at construction; a null or empty list gives zero pages.
     */
    private List<T> views = new ArrayList<>();

    public ViewAdapter(List<T> views) {
        if (views != null && !views.isEmpty()) {
            this.views.addAll(views);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = views.get(position);
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        container.addView(itemView);
        //必须要返回原始的数据
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up again by position, so the list must not change while pages are
        // shown.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }
}
