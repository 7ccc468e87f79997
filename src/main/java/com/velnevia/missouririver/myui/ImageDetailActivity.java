/*
 * Shows a swipeable gallery of the pictures passed in the "obj" intent extra, with a
 * "current/total" counter. initData builds one ScaleImageView per picture, starts a Glide load
 * into each, and hands that fixed list to a PagerAdapter that only adds and removes those same
 * views. The view's init Runnable runs when its image finishes loading, and again on the
 * neighbouring views whenever a page is selected. initData reads pager and text, so it needs
 * initView to have run first.
 */
package com.velnevia.missouririver.myui;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mywidget.ScaleImageView;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends HanBaseActivity {
    ViewPager pager;
    TextView text;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // The counter is 1-based: selecting position 2 of 5 pages shows "3/5".
            text.setText((position + 1) + "/" + pager.getAdapter().getCount());
            // Runs init on the children at indices position-1 and position+1. getChildAt returns
            // null outside the child range, so the first and last pages skip the side that has no
            // child.
            if (pager.getChildAt(position - 1) != null) {
                ((ScaleImageView) pager.getChildAt(position - 1)).init.run();
            }
            if (pager.getChildAt(position + 1) != null) {
                ((ScaleImageView) pager.getChildAt(position + 1)).init.run();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Holds the pictures from the intent; initData replaces the whole list.
     */
    ArrayList<ImageHorizontalScrollView.Picture> urls = new ArrayList<>();
    /**
     * Holds one view per picture, in the same order as urls, and the adapter indexes into it by
     * page position.
     */
    List<ScaleImageView> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_detail;
    }

    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.viewpager);
        text = (TextView) findViewById(R.id.text);
    }

    @Override
    public ViewGroup getOverLayView() {
        return root;
    }

    @Override
    public void initListener() {
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    public void initData() {
        urls = getIntent().getParcelableArrayListExtra("obj");
        LogUtil.log(urls);
        // A missing or empty extra leaves the pager without an adapter and shows "0/0".
        if (urls != null && !urls.isEmpty()) {
            for (ImageHorizontalScrollView.Picture url : urls) {
                final ScaleImageView view = new ScaleImageView(this, null);
                list.add(view);
                // Each view gets its own Glide request, and the final local lets the listener
                // reach that view.
                Glide.with(this)
                   .load(url.getUrl())
                   .listener(new RequestListener<Drawable>() {
                       @Override
                       public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                           // Returning false lets Glide handle the failure as usual.
                           return false;
                       }

                       @Override
                       public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                           // run the view's init once the image is ready
                           view.post(view.init);
                           // Returning false lets Glide still set the drawable on the view.
                           // Because post only queues init, init runs after the drawable is set.
                           return false;
                       }
                   })
                   .into(view);
            }
            PagerAdapter adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return list.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the view itself as the page key, so an identity
                    // check is enough.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    final ScaleImageView view = list.get(position);
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(list.get(position));
                }
            };
            pager.setAdapter(adapter);
            text.setText("1/" + adapter.getCount());
            // Keeping every page offscreen means the pager never destroys a page once it is built.
            // With 4 pictures, the limit is 4.
            pager.setOffscreenPageLimit(adapter.getCount());
        } else {
            text.setText("0/0");
        }
    }

    @Override
    public void response_success(int id, byte[] response) {

    }

    @Override
    public void response_error(int id, String response) {

    }
}
