/*
 * Shows two pull-to-refresh lists as pages of a ViewPager kept in step with a TabLayout. Both
 * lists load from the same endpoint: request code 1 passes "BIND" and fills the first list, and
 * request code 2 passes "NOT_BIND" and fills the second. Responses and errors are routed by
 * request code to the matching SwipeRefreshLayout and adapter. Tapping a row in either list
 * returns that ZhuBiao to the caller as the "obj" extra with RESULT_OK and closes the screen.
 * initData attaches adapters to the RecyclerViews that initView creates, so initView must run
 * first.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.my_adapter.ViewAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DbSelectActivity extends MyBaseActivity {
    /**
     * One endpoint serves both tabs; the trailing "BIND" or "NOT_BIND" argument picks which set
     * the server returns.
     */
    final String URL_CHOOSE_ZHUBIAO = "ammeter/allocationTerminalList";
    SwipeRefreshLayout refreshLayoutA, refreshLayoutB;
    RecyclerView bindRecycler, unBindRecycler;
    /**
     * Pixel size read from R.dimen.msg_size in initView. The decoration reads this field at layout
     * time, so it is 0 until initView has set it.
     */
    int spacing;
    EasyAdapter<ZhuBiao> bindAdapter, unBindAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Shared by both RecyclerViews. Every row gets `spacing` on its left, top and right. Only the
     * last row gets a bottom inset of 50 raw pixels, so the final item clears the screen edge. For
     * example, with 3 items, positions 0 and 1 get bottom 0 and position 2 gets 50.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Without an adapter there is no item count, so the offsets are left as the superclass
            // set them.
            if (parent.getAdapter() != null) {
                boolean isLast = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
                outRect.set(spacing, spacing, spacing, isLast ? 50 : 0);
            }
        }
    };

    @Override
    public void message(Message msg) {

    }

    /**
     * Both lists are requested at once. The user id falls back to 0 when no user is stored in
     * MyApp.sUser.
     */
    @Override
    public void dofirstRequest() {
        get(1, true, URL_CHOOSE_ZHUBIAO, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(),"BIND");
        get(2, true, URL_CHOOSE_ZHUBIAO, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(),"NOT_BIND");
    }

    /**
     * Only stops the spinner of the list whose request failed. That list keeps whatever rows it
     * already shows.
     */
    @Override
    public void response_error(int requestCode, String error_message) {
        switch (requestCode) {
            case 1:
                refreshLayoutA.setRefreshing(false);
                break;
            case 2:
                refreshLayoutB.setRefreshing(false);
                break;
        }
    }

    /**
     * The bytes are decoded with the platform default charset, then logged. Request codes other
     * than 1 and 2 are ignored.
     */
    @Override
    public void response_success(int requestCode, byte[] result) {
        String data = new String(result);
        LogUtil.log(requestCode, data);
        List<ZhuBiao> items;
        switch (requestCode) {
            case 1:
                refreshLayoutA.setRefreshing(false);
                // The JSON is parsed as a list of ZhuBiao and handed to the adapter of the tab
                // that issued the request.
                items = fromGson(data, ZhuBiao.class, null);
                bindAdapter.addData(items);
                break;
            case 2:
                refreshLayoutB.setRefreshing(false);
                items = fromGson(data, ZhuBiao.class, null);
                unBindAdapter.addData(items);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_select;
    }

    @Override
    public void initView() {
        // Must be read before any row is laid out, because the decoration uses it.
        spacing = getResources().getDimensionPixelOffset(R.dimen.msg_size);
        // The lists are built in code rather than inflated. Each one is wrapped in its own
        // SwipeRefreshLayout, and those layouts become the pager pages.
        bindRecycler = new RecyclerView(this);
        bindRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindRecycler.addItemDecoration(decoration);

        unBindRecycler = new RecyclerView(this);
        unBindRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        unBindRecycler.addItemDecoration(decoration);

        refreshLayoutA = new SwipeRefreshLayout(this);
        refreshLayoutA.addView(bindRecycler);

        refreshLayoutB = new SwipeRefreshLayout(this);
        refreshLayoutB.addView(unBindRecycler);

        // Pull-to-refresh reissues the same request with the same code as dofirstRequest, so the
        // response lands in the same list.
        refreshLayoutA.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                get(1, false, URL_CHOOSE_ZHUBIAO, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(),"BIND");
            }
        });
        refreshLayoutB.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                get(2, false, URL_CHOOSE_ZHUBIAO, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode(),"NOT_BIND");
            }
        });

        // The order of this list sets the page order: page 0 is the bound list and page 1 the
        // unbound list. Tab positions in the layout must follow the same order.
        List<View> views = new ArrayList<>();
        views.add(refreshLayoutA);
        views.add(refreshLayoutB);
        ViewAdapter viewAdapter = new ViewAdapter(views);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.setAdapter(viewAdapter);
        // These two listeners couple the pager and the tabs both ways: swiping moves the tab
        // indicator, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initListener() {

    }

    /**
     * Builds the adapter for the bound list, with icon_no_device as its empty-state image.
     */
    private EasyAdapter<ZhuBiao> newAdapter() {
        return new EasyAdapter<ZhuBiao>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_device))) {
            @Override
            public void bindBean(ViewHodler hodler, final ZhuBiao bean) {
                // houseName must be non-null, because the StringBuilder constructor rejects null.
                // The floor name is appended after eight spaces only for a nonzero floorId. For
                // example, house "A", floorId 3, floorName "2F" gives "A        2F", while floorId
                // 0 gives just "A".
                StringBuilder sb = new StringBuilder(bean.houseName);
                if (bean.floorId != 0) {
                    sb.append("        ").append(bean.floorName);
                }
                hodler.setText(R.id.location, bean.name).setText(R.id.online_count, sb);
            }

            @Override
            public void onItemClick(View view, ZhuBiao bean) {
                super.onItemClick(view, bean);
                // ZhuBiao is Serializable so it can travel as the "obj"
                // extra.
                setResult(RESULT_OK, new Intent().putExtra("obj", bean));
                finish();
            }

            @Override
            public int getItemViewLayoutId(ZhuBiao bean) {
                return R.layout.item_dianbiao_fensanshi_install;
            }
        };
    }

    @Override
    public void initData() {
        bindAdapter = newAdapter();
        bindRecycler.setAdapter(bindAdapter);

        // Differs from newAdapter in two ways: it uses the icon_no_message empty image, and it
        // never shows a floor name.
        unBindAdapter = new EasyAdapter<ZhuBiao>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {
            @Override
            public void bindBean(ViewHodler hodler, final ZhuBiao bean) {
                StringBuilder sb = new StringBuilder(bean.houseName);
                hodler.setText(R.id.location, bean.name).setText(R.id.online_count, sb);
            }

            @Override
            public void onItemClick(View view, ZhuBiao bean) {
                super.onItemClick(view, bean);
                setResult(RESULT_OK, new Intent().putExtra("obj", bean));
                finish();
            }

            @Override
            public int getItemViewLayoutId(ZhuBiao bean) {
                return R.layout.item_dianbiao_fensanshi_install;
            }
        };
        unBindRecycler.setAdapter(unBindAdapter);
    }

    /**
     * A row record filled from the JSON response. It must stay Serializable to travel in the
     * result Intent.
     */
    public static class ZhuBiao implements Serializable {
        public int id, houseId, floorId;
        public String name, houseName, floorName, ammeterType;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if ((o instanceof ZhuBiao)) {
                ZhuBiao zhuBiao = (ZhuBiao) o;
                // Identity is the id alone, so two entries with the same id are equal even if
                // their names or floors differ.
                return this.id == zhuBiao.id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Returning the id keeps hashCode consistent with equals.
            return id;
        }

        @Override
        public String toString() {
            return "ZhuBiao{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", houseName='" + houseName + '\'' +
                    ", houseId=" + houseId +
                    ", floorId=" + floorId +
                    ", floorName=" + floorName +
                    ", ammeterType='" + ammeterType + '\'' +
                    '}';
        }
    }
}
