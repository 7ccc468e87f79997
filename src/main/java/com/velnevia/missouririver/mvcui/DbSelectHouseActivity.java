/*
 * Shows the server's house list in one pull-to-refresh list and returns the tapped house to the
 * calling screen. The list is loaded under request id 1, both for the first request and for each
 * refresh. The reply goes into a SimpleAdapter. An empty result shows a message and the
 * empty-state view. Rows for houses marked exist get a meter icon drawn after the name.
 */
package com.velnevia.missouririver.mvcui;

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
import com.velnevia.missouririver.adapter.SimpleAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

public class DbSelectHouseActivity extends MyBaseActivity {

    RecyclerView recycler;
    SwipeRefreshLayout refreshLayout;
    SimpleAdapter<SimpleHouse> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_select_house;
    }

    @Override
    public void initView() {
        // The list and the refresh layout come from the layout file, so initView must run before
        // initListener and initData use them.
        recycler = (RecyclerView) findViewById(R.id.recycleView);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(decoration);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    public ViewGroup getOverLayView() {
        // The list itself serves as the overlay container for the base class.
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
            public int getItemViewLayoutId(SimpleHouse object) {
                return R.layout.item_dianbiao_fensanshi;
            }

            @Override
            public void bindBean(ViewHodler hodler, SimpleHouse bean) {
                // String.valueOf turns a null name into the text "null" instead of throwing.
                CharSequence charSequence = String.valueOf(bean.name);
                if (!bean.exist) {
                    hodler.setText(R.id.deviceName, charSequence);
                    return;
                }
                // Houses that already have a meter get a meter icon after the name
                SpannableString spannableString = new SpannableString(new StringBuilder(charSequence).append("         "));
                final float textSize = ((TextView) hodler.itemView.findViewById(R.id.deviceName)).getTextSize();
                // The icon is a square 1.3 times the text size; for example, a 40 px text size
                // gives 52 by 52 px bounds.
                int maxWidth = (int) (1.3f * textSize);
                Rect rect = new Rect(0, 0, maxWidth, maxWidth);
                // mutate gives this row a drawable whose state is not shared with other uses of
                // the same resource.
                Drawable drawable = getResources().getDrawable(R.drawable.meter).mutate();
                drawable.setBounds(rect);
                spannableString.setSpan(new ImageSpan(drawable), spannableString.length() - 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                hodler.setText(R.id.deviceName, spannableString);
            }

            @Override
            public void onItemClick(View v, SimpleHouse bean) {
                super.onItemClick(v, bean);
                // The house goes back under the "obj" extra, which SimpleHouse allows by being
                // Serializable.
                Intent intent = new Intent().putExtra("obj", bean);
                setResult(RESULT_OK, intent);
                finish();
            }

        };
        recycler.setAdapter(adapter);
    }

    /**
     * Refresh repeats the first request with false as the second argument, and the user id falls
     * back to 0 when nobody is logged in.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            get(1, false, URL_DIANBIAO_SEARCH_HOUSE, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode());
        }
    };

    @Override
    public void message(Message message) {

    }

    @Override
    public void dofirstRequest() {
        get(1, true, URL_DIANBIAO_SEARCH_HOUSE, MyApp.sUser == null ? 0 : MyApp.sUser.user, mode());
    }

    final String URL_DIANBIAO_SEARCH_HOUSE = "ammeter/simpleHouseList";

    @Override
    public void response_success(int id, byte[] response) {
        String json = new String(response);
        LogUtil.log(id, json);
        List<SimpleHouse> houses;
        switch (id) {
            case 1:
                refreshLayout.setRefreshing(false);
                houses = fromGson(json, SimpleHouse.class, (String) null);
                adapter.addData(houses);
                // Checked after addData, so the empty state shows only when the adapter holds no
                // houses at all.
                if (adapter.isEmpty()) {
                    show("没有公寓可供选择");
                    showDataEmpty();
                }
                break;
        }
    }

    @Override
    public void response_error(int id, String error) {
        // Any failure stops the spinner whatever the request id.
        refreshLayout.setRefreshing(false);
    }

    // Uniform padding around items, with extra bottom space after the last one
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With no adapter there is nothing to compare the position against, so the superclass
            // offsets stay.
            if (parent.getAdapter() == null) {
                return;
            }
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            boolean position = childAdapterPosition == parent.getAdapter().getItemCount() - 1;
            // Reads the spacing dimension on every call. The last row also gets 50 px at the
            // bottom.
            int dimension = getResources().getDimensionPixelOffset(R.dimen.msg_size);
            outRect.set(dimension, dimension, dimension, position ? 50 : 0);
        }
    };

    /**
     * Image used by showDataEmpty when the house list comes back empty.
     */
    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_device;
    }

    public static class SimpleHouse implements Serializable {
        public boolean exist;
        public int id;
        public String name;

        public SimpleHouse(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public SimpleHouse() {
        }

        /**
         * Equality and hashCode use only id; exist and name are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SimpleHouse)) return false;

            SimpleHouse that = (SimpleHouse) o;

            return id == that.id;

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
    }
}
