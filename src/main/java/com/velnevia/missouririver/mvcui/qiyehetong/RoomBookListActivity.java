/*
 * Shows the booking history of one room as a pull-to-refresh list, and opens a booking's detail
 * screen when a row is tapped. A refresh starts either from the user's pull or from
 * doFirstRequest. It sends a GET with the room id from the "obj" int extra under request code 1.
 * Both response callbacks stop the spinner for that code, and a successful reply's data.history
 * array is parsed into History objects and handed to the adapter. Tapping a row passes that
 * History's id to RoomHistoryDactivity as its "obj" extra.
 */
package com.velnevia.missouririver.mvcui.qiyehetong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.Sadapter;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class RoomBookListActivity extends PythonBaseActivity {
    Sadapter<History> historySadapter;
    int itemPadding;
    SwipeRefreshLayout refreshLayout;
    final String URL_BOOKHISTORY = "api/m4/customer/roombookinglist";
    /**
     * 加载预定历史记录
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A missing extra gives room id 0, which is still sent.
            int room_id = getIntent().getIntExtra("obj", 0);
            LinkedHashMap params = new LinkedHashMap(1);
            params.put("room_id", room_id);
            // Request code 1 is the value both response callbacks test before they stop the
            // spinner and fill the list.
            request(newRequest(1, "GET", URL_BOOKHISTORY, params), false);
        }
    };
    /**
     * 条目间距,最后一条底部留白
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int size = itemPadding;
            // Every row gets itemPadding on its left, top and right and no bottom gap, so the
            // space between rows comes from the next row's top offset.
            outRect.set(size, size, size, 0);
            // Only the last adapter position gets a bottom offset of dp30, which leaves room below
            // the end of the list.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = resources.getDimensionPixelOffset(R.dimen.dp30);
            }
        }
    };

    @Override
    public void doFirstRequest() {
        // Calling the listener directly does not show the SwipeRefreshLayout spinner, so it is
        // turned on first to match a user pull.
        refreshLayout.setRefreshing(true);
        listener.onRefresh();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {
        // itemPadding must be read here, before any rows are laid out, because the decoration uses
        // it for every offset.
        itemPadding = resources.getDimensionPixelOffset(R.dimen.msg_size);
        refreshLayout = findViewById(R.id.refresh);
        RecyclerView rv = findViewById(R.id.recycleView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(decoration);
        refreshLayout.setOnRefreshListener(listener);
        /**
         * recycleview+适配
         */
        historySadapter = new Sadapter<History>(0, R.drawable.icon_no_message) {
            @Override
            public boolean isContentSame(History oldItem, History newItem) {
                // Both arguments are typed History, so this resolves to the
                // History.equals(History) overload below rather than Object.equals. That overload
                // compares the four text fields but not id.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean isItemSame(History oldItem, History newItem) {
                // Rows are matched by id alone, and a null on either side counts as a different
                // item.
                return oldItem != null && newItem != null && oldItem.id == newItem.id;
            }

            @Override
            public int getItemViewLayoutId(History object) {
                return R.layout.item_roombooklist;
            }

            @Override
            public void bindBean(ViewHodler holder, History object) {
                // The cast requires the root view of item_roombooklist to be the TextView itself.
                TextView tv = (TextView) holder.itemView;
                SpannableStringBuilder s = new SpannableStringBuilder();
                // Name, phone and company each add a labeled line ending in a newline, and only
                // when non-empty, so a missing field leaves no blank line.
                StringBuilder sb = new StringBuilder();
                if (!MyTextHelper.isEmpty(object.customer_name)) {
                    sb.append("预定人:  ").append(object.customer_name).append("\n");
                }
                if (!MyTextHelper.isEmpty(object.customer_phone)) {
                    sb.append("手机号码:  ").append(object.customer_phone).append("\n");
                }
                if (!MyTextHelper.isEmpty(object.company_name)) {
                    sb.append("公司名称:  ").append(object.company_name).append("\n");
                }
                s.append(sb);
                if (!MyTextHelper.isEmpty(object.booking_time)) {
                    // The booking time line is built on its own so that spans can cover it,
                    // shrinking it to 0.9 size and turning it gray. For example, with only a name
                    // and a time set, the text reads the name line, a newline, then a smaller gray
                    // time line.
                    sb = new StringBuilder("预定时间:  ");
                    sb.append(object.booking_time);
                    SpannableString sp = new SpannableString(sb);
                    sp.setSpan(new RelativeSizeSpan(0.9f), 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    s.append(sp);
                }
                tv.setText(s);
            }

            @Override
            public void onItemClick(View v, History item) {
                super.onItemClick(v, item);
                Intent it = new Intent(v.getContext(), RoomHistoryDactivity.class).putExtra("obj", item.id).putExtra("title", "记录明细");
                startActivity(it);
            }
        };
        rv.setAdapter(historySadapter);
    }

    @Override
    public void onResponseError(int what, int code, String errorMsg) {
        // Code 0 shows errorMsg as it is. Any other code treats errorMsg as a JSON body and shows
        // its "msg" field, falling back to "服务器错误".
        if (code == 0)
            show(errorMsg);
        else
            show(JsonUtils.getDefaultValue(errorMsg, "服务器错误", "msg"));
        if (what == 1) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResponseSuccess(int what, byte[] bytes) {
        String str = new String(bytes);
        LogUtil.log(what, str);
        if (what == 1) {
            refreshLayout.setRefreshing(false);
            // The list sits at data.history in the reply, and refreshData replaces the adapter's
            // rows with it.
            List<History> mList = JsonUtils.parseList(History.class, str, "data", "history");
            historySadapter.refreshData(mList);
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_room_book_list;
    }


    /**
     * One booking row, parsed from data.history by JsonUtils.parseList and shown by bindBean.
     */
    public static class History {
        @Override
        public String toString() {
            return "History{" +
                    "company_name='" + company_name + '\'' +
                    ", customer_name='" + customer_name + '\'' +
                    ", id=" + id +
                    ", booking_time='" + booking_time + '\'' +
                    ", customer_phone='" + customer_phone + '\'' +
                    '}';
        }

        public String company_name;
        public String customer_name;
        public int id;
        public String booking_time;
        public String customer_phone;

        /**
         * Returns true only when company_name, customer_name, booking_time and customer_phone all
         * match o under TextUtils.equals, where two nulls count as equal. Each field that differs
         * is also overwritten with o's value, so after a false result this object holds o's text.
         * The id field is neither compared nor copied.
         */
        public boolean equals(History o) {
            boolean r = true;
            if (!TextUtils.equals(company_name, o.company_name)) {
                r = false;
                company_name = o.company_name;
            }
            if (!TextUtils.equals(customer_name, o.customer_name)) {
                r = false;
                customer_name = o.customer_name;
            }
            if (!TextUtils.equals(booking_time, o.booking_time)) {
                r = false;
                booking_time = o.booking_time;
            }
            if (!TextUtils.equals(customer_phone, o.customer_phone)) {
                r = false;
                customer_phone = o.customer_phone;
            }
            return r;
        }
    }
}
