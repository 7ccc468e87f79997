/*
 * Pager adapter for a banner carousel. It reports 100 pages but maps them onto 5 slots, inflates
 * item_banner for each page the pager asks for, and removes that view when the pager drops the
 * page. The page-change callbacks are empty. The banner list is only stored and returned through
 * its setter and getter.
 */
package com.velnevia.missouririver.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Banner;

import java.util.List;

public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * getCount reports this many pages, so the pager can be swiped far past the number of real
     * slots.
     */
    private int mFakeBannerSize = 100;
    /**
     * Number of real slots; instantiateItem folds every page position into 0..4 with a modulo.
     */
    private int mShowBannerSize = 5;
    private List<Banner> mBanners;
    private LayoutInflater mInflater;

    public BannerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFakeBannerSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the page key, so comparing identity
        // is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: page 7 gives 7 % 5 = 2, and page 12 also gives slot 2.
        int realPos = position % mShowBannerSize;
        View item = mInflater.inflate(R.layout.item_banner, container, false);
        ImageView itemImage = (ImageView) item.findViewById(R.id.ivItem);

        //TODO 加载图片

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        // The pager expects instantiateItem to add the page view to the container itself;
        // destroyItem later removes this same view.
        container.addView(item);
        return item;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public void setBanners(List<Banner> banners) {
        mBanners = banners;
    }
}
