/*
 * Shows work orders in three tabs, each a swipe-to-refresh list with its own EasyAdapter, plus
 * buttons to add and search orders. initView builds one page per tab and stores its refresh
 * layout, list and adapter in fields that every later method reads, so it must run before any
 * request or listener fires. Loading a tab's first page sends a request code equal to the tab
 * position (0–2). Scrolling to the end of a full list sends codes 11–13 for the next page.
 * response_success and response_error route on those codes, and current_page, shared by all tabs,
 * tracks the last page asked for.
 */
package com.velnevia.missouririver.otherui.workorder;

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
import android.widget.ImageView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.OrderItem;
import com.velnevia.missouririver.model.StatusChoice;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.activity.CentralSearchActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 工单
 */
public class WorkOrderActivity extends HanBaseActivity {

    /**
     * Put into the intent as "title" in initTitleBar.
     */
    public static String WORK_ORDER_TITLE = "工单管理";
    /**
     * Relative list path passed to the inherited get for both first-page and next-page requests;
     * status_type in the params picks the tab's list.
     */
    private static String GONGDAN_LIST_URL = "api/v2/worktickets";

    TabLayout tabLayout;

    ViewPager viewPager;

    SwipeRefreshLayout refresh1;

    SwipeRefreshLayout refresh2;

    SwipeRefreshLayout refresh3;

    RecyclerView recyclerView1;

    RecyclerView recyclerView2;

    RecyclerView recyclerView3;

    EasyAdapter<OrderItem> adapter1;

    EasyAdapter<OrderItem> adapter2;

    EasyAdapter<OrderItem> adapter3;

    /**
     * Shared by all three lists: every row gets a top gap of R.dimen.msg_size pixels and no other
     * offset.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, parent.getResources().getDimensionPixelOffset(R.dimen.msg_size), 0, 0);
        }
    };

    //tablayout设置点击事件
    TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener;

    /**
     * Pages in tab order, handed to ViewAdapter at the end of initView.
     */
    List<View> viewList = new ArrayList<>();

    /**
     * Holds only the data list parsed from the latest response; response_success overwrites it on
     * each reply.
     */
    List<OrderItem> orderItemList;

    int current_page = 1;   //当前页

    /**
     * Sent as page_size. Also divides the item count in autoLoad, and is the minimum list length
     * before onViewAttachedToWindow asks for more.
     */
    private final int COUNT = 12;  //每页请求的数量

    /**
     * Ticket types from the meta of the latest response; stays null until one arrives, which keeps
     * the add button inert.
     */
    List<StatusChoice> choices;

    //刷新回调
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // This one listener serves all three swipe layouts, so it always reloads the selected
            // tab, whichever list was pulled.
            current_page = 1;
            doget(false);
        }
    };

    /**
     * 自动加载
     */
    private void autoLoad() {
        LogUtil.log("自动加载开始 了");
        // The page number comes from how many rows the selected tab holds: 12 rows gives 12 / 12 +
        // 1 = 2, and 24 gives 3. A short last page such as 20 rows still gives 2, which the check
        // below skips once page 2 was asked for. Request codes 11–13 match the cases in
        // response_success and response_error.
        int type = tabLayout.getSelectedTabPosition();
        int page = 1;
        int request = 10;

        if (type == 0) {
            page = adapter1.getItemCount() / COUNT + 1;
            request = 11;
        }
        if (type == 1) {
            page = adapter2.getItemCount() / COUNT + 1;
            request = 12;
        }
        if (type == 2) {
            page = adapter3.getItemCount() / COUNT + 1;
            request = 13;
        }

        // current_page is shared by all three tabs. A page at or below the last one requested is
        // skipped, so the same page is never fetched twice until a refresh or a tab switch resets
        // it to 1. A failed page is given back in response_error.
        if (page <= current_page) return;
        current_page = page;
        //请求关键参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page_size", String.valueOf(COUNT));
        params.put("page", String.valueOf(current_page));
        // status_type is the tab position plus one, the same numbering doget uses.
        params.put("status_type", String.valueOf(type + 1));

        get(request, null, params, GONGDAN_LIST_URL, false);
    }

    /**
     * Always asks for page 1 of the selected tab and uses the tab position as request code, so the
     * reply lands in case 0, 1 or 2 of response_success. The refresh flag is passed straight to
     * get; only dofirstRequest sets it true.
     */
    private void doget(boolean refresh) {
        int pos = tabLayout.getSelectedTabPosition();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page_size", String.valueOf(COUNT));
        params.put("page", "1");
        params.put("status_type", String.valueOf(pos + 1));
        get(pos, null, params, GONGDAN_LIST_URL, refresh);
    }

    @Override
    public void dofirstRequest() {
        current_page = 1;
        doget(true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_order;
    }

    @Override
    public void initTitleBar() {
        // The title goes into the launching intent before the base call, so it is already there
        // when super.initTitleBar runs.
        getIntent().putExtra("title", WORK_ORDER_TITLE);
        super.initTitleBar();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Extends the pager-syncing listener: super.onTabSelected moves the pager to the tab, then
        // page 1 of that tab is requested.
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

            //选中tablayout时，更新数据
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Asks for page 1 of the newly selected tab under request code = tab position.
                // current_page is reset to 1 here, as for a refresh.
                current_page = 1;
                doget(false);
                // Stops the spinner of the newly shown tab; positions other than 0–2 have no
                // refresh layout field and are ignored.
                switch (tab.getPosition()) {
                    case 0:
                        refresh1.setRefreshing(false);
                        break;
                    case 1:
                        refresh2.setRefreshing(false);
                        break;
                    case 2:
                        refresh3.setRefreshing(false);
                }


            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Paired with the tab listener above, swiping the pager also selects the matching tab,
        // which in turn runs onTabSelected and its reload.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // i counts from 1 to match the switch below. Tabs past the third still get a page but no
        // field, so request codes and adapter routing cover only three tabs.
        for (int i = 1; i <= tabLayout.getTabCount(); i++) {
            View view = View.inflate(this, R.layout.inflate_new_paidan_item, null);
            // The shared item layout has a radio group this screen hides.
            view.findViewById(R.id.radioGroup).setVisibility(View.GONE);
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
            swipeRefresh.setOnRefreshListener(refreshListener);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
            //adapter绘画item
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Each tab gets its own adapter instance; adapter1–adapter3 are set from it in the
            // switch below.
            final EasyAdapter<OrderItem> adapter = new EasyAdapter<OrderItem>(0, new BitmapDrawable(getResources(),
                    BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_gongdan))) {
                /**
                 * 绑定数据，改写基类为子类方法
                 */
                @Override
                public void bindBean(ViewHodler hodler, OrderItem bean) {
                    hodler.addText(R.id.name, bean.getTicket_type());
                    hodler.addText(R.id.book_time, bean.getService_datetime());
                    hodler.setText(R.id.flag, bean.getTicket_status());
                    // Customer name and phone share one text view, joined by two spaces.
                    hodler.addText(R.id.operator_man, bean.getCustomer_name() + "  " + bean.getCustomer_phone());
                    hodler.addText(R.id.date, bean.getRoom_location());

                    //动态隐藏
                    if (bean.getActual_phone() != null && !bean.getActual_phone()
                            .equals("")) {
                        // The actual phone row is shown only when the value is non-null and
                        // non-empty. Otherwise it is set to GONE, so a recycled row keeps no stale
                        // text.
                        hodler.setVisibility(R.id.operator_status,
                                View.VISIBLE);
                        hodler.addText(R.id.operator_status, bean
                                .getActual_phone());

                    } else {
                        hodler.setVisibility(R.id.operator_status, View.GONE);
                    }

                    //动态隐藏
                    if (bean.getService_name() != null && !bean
                            .getService_name().equals("")) {
                        // Same rule for the service name.
                        hodler.setVisibility(R.id.connect_people,
                                View.VISIBLE);
                        hodler.addText(R.id.connect_people,
                                bean.getService_name());

                    } else {
                        hodler.setVisibility(R.id.connect_people, View.GONE);
                    }
                }

                /**
                 * 子类实现点击事件
                 * @param view
                 * @param bean
                 */
                @Override
                public void onItemClick(View view, OrderItem bean) {
                    super.onItemClick(view, bean);
                    // Opens the detail screen with the order id as a string under obj, plus title
                    // and right-button text extras.
                    startActivity(new Intent(view.getContext(), WorkOrderDetailActivity.class)
                            .putExtra("title", "工单详情")
                            .putExtra("obj", String.valueOf(bean.getId()))
                            .putExtra("right_text", "删除"));
                }

                @Override
                public void onViewAttachedToWindow(ViewHodler holder) {
                    // After the base call, more rows are requested only when the list already
                    // holds at least COUNT rows and the attached row is the last one; with 12
                    // rows, attaching position 11 qualifies.
                    super.onViewAttachedToWindow(holder);
                    //自动加载逻辑
                    if (getItemCount() < COUNT || holder.getAdapterPosition() + 1 != getItemCount())
                        return;
                    OrderItem item = getData().get(holder.getAdapterPosition());
                    // The check uses the selected tab, not the tab that owns this adapter. A
                    // running refresh on that tab blocks the load, so a page-1 reload and a
                    // next-page load do not overlap.
                    int index = tabLayout.getSelectedTabPosition();
                    if (index == 0) {
                        if (refresh1.isRefreshing())
                            return;
                    }
                    if (index == 1) {
                        if (refresh2.isRefreshing())
                            return;
                    }
                    if (index == 2) {
                        if (refresh3.isRefreshing())
                            return;
                    }
                    autoLoad();
                }

                /**
                 * 返回item layout_id
                 * @param orderItem
                 * @return
                 */
                @Override
                public int getItemViewLayoutId(OrderItem orderItem) {
                    // Every order uses the same row layout.
                    return R.layout.item_gongdan_1;
                }
            };
            // 添加间距
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
            // The fields are filled here, so each stays null until initView has reached its tab.
            switch (i) {
                case 1:
                    refresh1 = swipeRefresh;
                    recyclerView1 = recyclerView;
                    adapter1 = adapter;
                    break;
                case 2:
                    refresh2 = swipeRefresh;
                    recyclerView2 = recyclerView;
                    adapter2 = adapter;
                    break;
                case 3:
                    refresh3 = swipeRefresh;
                    recyclerView3 = recyclerView;
                    adapter3 = adapter;
                    break;
            }
            viewList.add(view);
        }

        ViewAdapter adapter = new ViewAdapter(viewList);
        viewPager.setAdapter(adapter);
        // Keeps every page alive off screen, so no tab's list is torn down when another tab is
        // shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());

    }


    @Override
    public void message(Message msg) {

    }

    @Override
    public void onRightImageClick(ImageView rightImage) {
        super.onRightImageClick(rightImage);
        // Adding needs the ticket types from a response and the worktickets_add permission;
        // without types the click is silently ignored.
        if (choices == null || choices.size() < 1) return;
        if (!MyApp.userPerssion.worktickets_add) {
            show("无工单新增权限");
            return;
        }
        startActivity(new Intent(rightImage.getContext(), AddWorkOrderActivity.class)
                .putExtra("ticket_types", (Serializable) choices));
    }

    @Override
    public void onSearchImageClick(ImageView searchImage) {
        super.onSearchImageClick(searchImage);
        // title carries the tab position plus one as an int, the same number sent as status_type.
        startActivity(new Intent(searchImage.getContext(), CentralSearchActivity.class)
                .putExtra("title", tabLayout.getSelectedTabPosition() + 1)
                .putExtra("search_type", "search_work_order"));
    }

    @Override
    public void response_success(final int requestCode, byte[] result) {
        String response = new String(result);
        LogUtil.log(requestCode, response);
        // Both lists are parsed from every response, first-page or next-page, so choices is
        // refreshed on each reply.
        choices = JsonUtils.parseList(StatusChoice.class, response, "meta", "ticket_types");
        orderItemList = JsonUtils.parseList(OrderItem.class, response, "data");

        switch (requestCode) {
            case 0:
                // The spinner is stopped before the null check, so a reply whose data cannot be
                // parsed still ends the refresh.
                refresh1.setRefreshing(false);
                if (orderItemList == null) return;
                adapter1.addData(orderItemList);
                break;
            case 1:
                refresh2.setRefreshing(false);
                if (orderItemList == null) return;
                adapter2.addData(orderItemList);
                break;
            case 2:
                refresh3.setRefreshing(false);
                if (orderItemList == null) return;
                adapter3.addData(orderItemList);
                break;
            // Next-page replies append to the adapter's list and notify only the inserted range.
            // The start is counted after addAll: 12 rows plus 12 new gives 24 − 12 = 12. An empty
            // page leaves current_page as set, so that page is not asked for again until a reset.
            case 11:  //auto load
                if (orderItemList == null || orderItemList.isEmpty())
                    return;

                adapter1.getData().addAll(orderItemList);
                adapter1.notifyItemRangeInserted(adapter1.getItemCount() - orderItemList.size(), orderItemList.size());
                break;
            case 12:
                if (orderItemList == null || orderItemList.isEmpty())
                    return;

                adapter2.getData().addAll(orderItemList);
                adapter2.notifyItemRangeInserted(adapter2.getItemCount() - orderItemList.size(), orderItemList.size());

                break;
            case 13:
                if (orderItemList == null || orderItemList.isEmpty())
                    return;

                adapter3.getData().addAll(orderItemList);
                adapter3.notifyItemRangeInserted(adapter3.getItemCount() - orderItemList.size(), orderItemList.size());
                break;
        }

    }

    @Override
    public void response_error(int requestCode, String result) {
        // First-page failures only stop the tab's spinner.
        switch (requestCode) {
            case 0:
                refresh1.setRefreshing(false);
                break;
            case 1:
                refresh2.setRefreshing(false);
                break;
            case 2:
                refresh3.setRefreshing(false);
                break;
            // A failed next page rolls current_page back by one, so the next attach of the last
            // row can ask for the same page again.
            case 11:
            case 12:
            case 13:
                current_page--;
                break;
        }
    }

}
