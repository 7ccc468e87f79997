/*
 * Lists houses fetched from the server in a pull-to-refresh list, and returns the tapped house to
 * the caller as the "obj" extra with RESULT_OK. The initial load and each pull-to-refresh issue
 * the same request under code 1, and response_success feeds the parsed list into a SimpleAdapter.
 * When the adapter is still empty after a response, a toast and the empty-state view are shown.
 * Houses whose exist flag is true are drawn with a meter icon after their name.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.my_adapter.SimpleAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

public class DbSelectHouseActivity extends MyBaseActivity{
    final String URL_DIANBIAO_SEARCH_HOUSE = "ammeter/simpleHouseList";
    RecyclerView recycler;
    SwipeRefreshLayout refreshLayout;
    SimpleAdapter<SimpleHouse> adapter;
    /**
     * Re-reads the spacing from resources on every call. The last row gets a 50-pixel bottom inset
     * and all other rows get none.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() != null) {
                boolean isLast = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
                int spacing = getResources().getDimensionPixelOffset(R.dimen.msg_size);
                outRect.set(spacing, spacing, spacing, isLast ? 50 : 0);
            }
        }
    };
    /**
     * Attached in initListener. It repeats the first request under the same code 1, so its
     * response goes through the same case in response_success.
     */
    SwipeRefreshLayout.OnRefreshListener listener =new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {//下拉刷新
            get(1, false, URL_DIANBIAO_SEARCH_HOUSE, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode());
        }
    };
    @Override
    public void message(Message msg) {

    }

    /**
     * The user id falls back to 0 when MyApp.sUser is null.
     */
    @Override
    public void dofirstRequest() {
        get(1, true, URL_DIANBIAO_SEARCH_HOUSE, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode());
    }

    /**
     * Every error stops the spinner, whatever the request code, because this screen issues only
     * one request.
     */
    @Override
    public void response_error(int requestCode, String error_message) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        String data = new String(result);
        LogUtil.log(requestCode, data);
        List<SimpleHouse> items;
        switch (requestCode) {
            case 1:
                refreshLayout.setRefreshing(false);
                items = fromGson(data, SimpleHouse.class, null);
                adapter.addData(items);
                // Checked after adding, so it reflects everything the adapter holds. A reply that
                // adds rows to a non-empty list does not trigger the empty message.
                if(adapter.isEmpty()){
                    show("没有公寓可供选择");
                    showDataEmpty();
                }
                break;
        }
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_select_house;
    }

    @Override
    public void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycleView);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(decoration);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    public ViewGroup getOverLayView() {
        // The overlay is drawn over the list itself.
        return recycler;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void initData() {
        adapter = new SimpleAdapter<SimpleHouse>(null, this) {
            @Override
            public void bindBean(ViewHodler hodler, final SimpleHouse bean) {
                // String.valueOf turns a null name into the text "null" instead of throwing.
                String name = String.valueOf(bean.name);
                if (!bean.exist) {
                    hodler.setText(R.id.deviceName, name);
                } else {
                    // Nine spaces are appended, and the last two characters are then replaced by
                    // the icon span. For example, "A1" (length 2) becomes 11 characters, and the
                    // span covers indices 9 to 10.
                    StringBuilder sb = new StringBuilder(name);
                    sb.append("         ");
                    SpannableString spanStr = new SpannableString(sb);
                    // The icon is a square 1.3 times the row's text size. For example, 40 px text
                    // gives a 52 px icon, with bounds (0, 0, 52, 52).
                    int size = (int) (((TextView) hodler.itemView.findViewById(R.id.deviceName)).getTextSize() * 1.3f);
                    Rect bounds = new Rect(0, 0, size, size);
                    // Each bound row gets its own mutated copy of the meter drawable, with bounds
                    // set just before it is wrapped in the span.
                    Drawable drawable = getResources().getDrawable(R.drawable.meter).mutate();
                    drawable.setBounds(bounds);
                    ImageSpan span = new ImageSpan(drawable);
                    spanStr.setSpan(span, spanStr.length() - 2, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hodler.setText(R.id.deviceName, spanStr);
                }
            }

            @Override
            public void onItemClick(View view, SimpleHouse bean) {
                super.onItemClick(view, bean);
                Intent intent = new Intent().putExtra("obj", bean);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public int getItemViewLayoutId(SimpleHouse bean) {
                return R.layout.item_dianbiao_fensanshi;
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * A house row parsed from JSON and returned through the Intent, which is why it is
     * Serializable. The exist flag only controls whether the icon is drawn. Equality and hashing
     * use the id alone.
     */
    public static class SimpleHouse implements Serializable {
        public boolean exist;
        public int id;
        public String name;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if ((o instanceof SimpleHouse)) {
                SimpleHouse house = (SimpleHouse) o;
                return this.id == house.id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return "SimpleHouse{" +
                    "exist=" + exist +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }

        public SimpleHouse(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public SimpleHouse() {
        }
    }
}
