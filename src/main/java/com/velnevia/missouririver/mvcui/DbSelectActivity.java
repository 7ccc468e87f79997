/*
 * Lets the user pick one item from two server lists, tagged "BIND" and "NOT_BIND", shown as
 * swipeable pages under a tab strip, and returns the picked item to the caller. initView builds
 * both pages in code, each a RecyclerView inside a SwipeRefreshLayout. initData attaches one
 * adapter to each list, so it needs the views from initView to exist first. Request id 1 always
 * means the "BIND" list and id 2 the "NOT_BIND" list, both for the first load and for
 * pull-to-refresh. response_success and response_error use that id to pick which adapter gets the
 * data and which refresh spinner is stopped.
 */
package com.velnevia.missouririver.mvcui;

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
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DbSelectActivity extends MyBaseActivity {


    /**
     * Both lists are created in code, not found in the layout, and later wrapped as pager pages.
     */
    RecyclerView recyclerA, recyclerB;
    EasyAdapter<ZhuBiao> bindAdapter;
    EasyAdapter<ZhuBiao> unBindAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Item spacing in pixels, set in initView and read by decoration each time it lays out a
     * child.
     */
    int padding;
    SwipeRefreshLayout refreshLayoutA, refreshLayoutB;

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_select;
    }

    @Override
    public void initView() {
        padding = getResources().getDimensionPixelOffset(R.dimen.msg_size);
        recyclerA = new RecyclerView(this);
        recyclerA.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Both lists share the one decoration instance, so spacing changes affect both pages.
        recyclerA.addItemDecoration(decoration);
        recyclerB = new RecyclerView(this);
        recyclerB.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerB.addItemDecoration(decoration);
        refreshLayoutA = new SwipeRefreshLayout(this);
        refreshLayoutA.addView(recyclerA);
        refreshLayoutB = new SwipeRefreshLayout(this);
        refreshLayoutB.addView(recyclerB);

        // Pull-to-refresh on the first page asks again for the "BIND" list under id 1, so the
        // reply reaches bindAdapter and stops refreshLayoutA; the user id falls back to 0 when
        // nobody is logged in.
        refreshLayoutA.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                get(1, false, URL_CHOOSE_ZHUBIAO,
                        MyApp.sUser == null ? 0 : MyApp.sUser.user,
                        mode(),
                        "BIND");
            }
        });
        // Same as the first page but for "NOT_BIND" under id 2, which routes the reply to
        // unBindAdapter and refreshLayoutB.
        refreshLayoutB.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                get(2, false, URL_CHOOSE_ZHUBIAO,
                        MyApp.sUser == null ? 0 : MyApp.sUser.user,
                        mode(),
                        "NOT_BIND");
            }
        });

        // List order sets page order: index 0 is the bound list and index 1 the not-bound list.
        List<View> l = new ArrayList<>();
        l.add(refreshLayoutA);
        l.add(refreshLayoutB);
        ViewAdapter<View> viewAdapter = new ViewAdapter<>(l);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.setAdapter(viewAdapter);
        // The two listeners keep the tab strip and the pager in step: swiping selects the matching
        // tab, and tapping a tab scrolls the pager.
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

    @Override
    public void initData() {
        // recyclerA must already exist here, so initView has to run before initData.
        bindAdapter = newAdapter();
        recyclerA.setAdapter(bindAdapter);
        // The not-bound adapter shows only the house name and gets a different empty-state image
        // from the bound one.
        unBindAdapter = new EasyAdapter<ZhuBiao>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {

            @Override
            public void bindBean(ViewHodler holder, final ZhuBiao bean) {
                final StringBuilder stringBuilder = new StringBuilder(bean.houseName);

                holder.setText(R.id.location, bean.name)
                        .setText(R.id.online_count, stringBuilder);
            }

            @Override
            public void onItemClick(View v, ZhuBiao bean) {
                super.onItemClick(v, bean);
                // The clicked item goes back under the "obj" extra; ZhuBiao is Serializable so
                // that putExtra accepts it.
                setResult(RESULT_OK, new Intent().putExtra("obj", bean));
                finish();
            }

            @Override
            public int getItemViewLayoutId(ZhuBiao bean) {
                return R.layout.item_dianbiao_fensanshi_install;
            }
        };
        recyclerB.setAdapter(unBindAdapter);
    }

    /**
     * Builds the bound-list adapter; its rows can also show the floor name.
     */
    private EasyAdapter<ZhuBiao> newAdapter() {
        return new EasyAdapter<ZhuBiao>(0, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_device))) {

            @Override
            public void bindBean(ViewHodler holder, final ZhuBiao bean) {
                final StringBuilder stringBuilder = new StringBuilder(bean.houseName);
                // A floor is added only when floorId is non-zero; for example houseName "A",
                // floorId 3, floorName "2F" gives "A" plus eight spaces plus "2F", while floorId 0
                // gives just "A".
                if (bean.floorId != 0) {
                    stringBuilder.append("        ").append(bean.floorName);
                }
                holder.setText(R.id.location, bean.name)
                        .setText(R.id.online_count, stringBuilder);
            }

            @Override
            public void onItemClick(View v, ZhuBiao bean) {
                super.onItemClick(v, bean);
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
    public void message(Message message) {

    }

    /**
     * Both lists are requested up front with true as the second argument, where the refresh
     * listeners pass false.
     */
    @Override
    public void dofirstRequest() {
        get(1, true, URL_CHOOSE_ZHUBIAO,
                MyApp.sUser == null ? 0 : MyApp.sUser.user,
                mode(),
                "BIND");
        get(2, true, URL_CHOOSE_ZHUBIAO,
                MyApp.sUser == null ? 0 : MyApp.sUser.user,
                mode(),
                "NOT_BIND");
    }

    /**
     * An instance field, so it already holds its value when the listeners and dofirstRequest read
     * it.
     */
    final String URL_CHOOSE_ZHUBIAO = "ammeter/allocationTerminalList";
    @Override
    public void response_success(int id, byte[] response) {
        String json = new String(response);
        LogUtil.log(id, json);
        List<ZhuBiao> zhubiaos;
        // Each branch stops only its own spinner before parsing; any other id is ignored.
        switch (id) {
            case 1:
                refreshLayoutA.setRefreshing(false);
                zhubiaos = fromGson(json, ZhuBiao.class, (String) null);
                bindAdapter.addData(zhubiaos);
                break;
            case 2:
                refreshLayoutB.setRefreshing(false);
                zhubiaos = fromGson(json, ZhuBiao.class, (String) null);
                unBindAdapter.addData(zhubiaos);
                break;
        }
    }

    @Override
    public void response_error(int id, String error) {
        // On failure only the spinner is stopped and the adapter keeps whatever it already holds.
        switch (id) {
            case 1:
                refreshLayoutA.setRefreshing(false);
                break;
            case 2:
                refreshLayoutB.setRefreshing(false);
                break;
        }
    }

    // Uniform padding around items, with extra bottom space after the last one
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Without an adapter there is no item count to compare against, so the offsets are
            // left as the superclass set them.
            if (parent.getAdapter() == null) {
                return;
            }
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Only the last row gets 50 px of bottom space; with 5 items, position 4 gets bottom
            // 50 and positions 0 to 3 get 0, and every row gets padding on the left, top and
            // right.
            boolean position = childAdapterPosition == parent.getAdapter().getItemCount() - 1;
            outRect.set(padding, padding, padding, position ? 50 : 0);
        }
    };


    /**
     * One selectable list item, filled from the JSON reply and sent back to the caller through the
     * result Intent.
     */
    public static class ZhuBiao implements Serializable {
        public String name;
        public String houseName;
        public int houseId;
        public int id;
        public int floorId;
        public String floorName;
        public String ammeterType;

        /**
         * Equality and hashCode both use only id, so two items with the same id count as equal
         * even if their names differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ZhuBiao)) return false;

            ZhuBiao zhuBiao = (ZhuBiao) o;

            return id == zhuBiao.id;

        }

        @Override
        public int hashCode() {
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
