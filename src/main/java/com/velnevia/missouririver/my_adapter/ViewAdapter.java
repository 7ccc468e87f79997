/*
 * Pager adapter over a fixed set of views, copied once from the given list, where a null or empty
 * list gives zero pages. Each page's view is added to the container directly and is returned as
 * its own key object.
 */
package com.velnevia.missouririver.my_adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewAdapter<T extends View> extends PagerAdapter {

    private List<T> views = new ArrayList<>();

    public ViewAdapter(List<T> list) {
        if (list != null && !list.isEmpty())
            views.addAll(list);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object from instantiateItem is the view itself, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list never changes after construction, so the position still maps to the view that
        // instantiateItem added.
        container.removeView(views.get(position));
    }
}
